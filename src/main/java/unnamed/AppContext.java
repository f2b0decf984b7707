package unnamed;

import android.app.Application;
import android.net.Network;

/**
 * All state is static, so every use of INSTANCE reads and writes the same process-wide values.
 */
public final class AppContext {
   @NeverNull
   private static String sessionId;
   @MaybeNull
   private static Network boundNetwork;
   @MaybeNull
   private static Network activeNetwork;
   public static Application application;
   @NeverNull
   public static final AppContext INSTANCE;

   private AppContext() {
   }

   @NeverNull
   public final String getSessionId() {
      return sessionId;
   }

   public final void setSessionId(@NeverNull String sessionId) {
      KotlinChecks.checkNotNullParameter(sessionId, "<set-?>");
      AppContext.sessionId = sessionId;
   }

   /**
    * If no application has been set, this hands off to throwUninitializedProperty instead of
    * returning null.
    */
   @NeverNull
   public final Application getApplication() {
      Application app = application;
      if (app != null) {
         return app;
      } else {
         KotlinChecks.throwUninitializedProperty("instance");
         return null;
      }
   }

   public final void setApplication(@NeverNull Application application) {
      KotlinChecks.checkNotNullParameter(application, "<set-?>");
      AppContext.application = application;
   }

   @MaybeNull
   public final Network getActiveNetwork() {
      return activeNetwork;
   }

   public final void setActiveNetwork(@MaybeNull Network network) {
      activeNetwork = network;
   }

   @MaybeNull
   public final Network getBoundNetwork() {
      return boundNetwork;
   }

   public final void setBoundNetwork(@MaybeNull Network network) {
      boundNetwork = network;
   }

   /**
    * This only null-checks its argument and stores nothing. getApplication still depends on
    * setApplication having been called.
    */
   public final void initialize(@NeverNull Application application) {
      KotlinChecks.checkNotNullParameter(application, "application");
   }

   static {
      AppContext instance = new AppContext();
      INSTANCE = instance;
      // The session id starts as an empty string so the never-null contract holds before
      // setSessionId runs.
      sessionId = "";
   }
}
