/*
 * Holds process-wide state in static fields behind a single INSTANCE: a session id, the
 * Application, and two nullable Network references. Every getter and setter reads or writes the
 * same static field, so all callers share one value, and nothing synchronizes access.
 * setApplication must run before getApplication is called.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

import android.app.Application;
import android.net.Network;

public final class AppContext {
   @NonNull
   private static String sessionId;
   @Nullable
   private static Network boundNetwork;
   @Nullable
   private static Network activeNetwork;
   public static Application application;
   @NonNull
   public static final AppContext INSTANCE;

   private AppContext() {
   }

   @NonNull
   public final String getSessionId() {
      return sessionId;
   }

   public final void setSessionId(@NonNull String sessionId) {
      Intrinsics.checkNotNullParameter(sessionId, "<set-?>");
      AppContext.sessionId = sessionId;
   }

   /**
    * Throws UninitializedPropertyAccessException through the Kotlin intrinsics while the field is
    * still null, so the null return after it is never reached.
    */
   @NonNull
   public final Application getApplication() {
      Application app = application;
      if (app != null) {
         return app;
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("instance");
         return null;
      }
   }

   public final void setApplication(@NonNull Application application) {
      Intrinsics.checkNotNullParameter(application, "<set-?>");
      AppContext.application = application;
   }

   @Nullable
   public final Network getActiveNetwork() {
      return activeNetwork;
   }

   public final void setActiveNetwork(@Nullable Network network) {
      activeNetwork = network;
   }

   @Nullable
   public final Network getBoundNetwork() {
      return boundNetwork;
   }

   public final void setBoundNetwork(@Nullable Network network) {
      boundNetwork = network;
   }

   public final void initialize(@NonNull Application application) {
      Intrinsics.checkNotNullParameter(application, "application");
   }

   static {
      // The session id is assigned here, so getSessionId never returns null, even before any
      // setter runs.
      AppContext instance = new AppContext();
      INSTANCE = instance;
      sessionId = "";
   }
}
