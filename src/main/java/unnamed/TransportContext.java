/*
 * Value holding an application Context, two CreationContext clocks and a backend name. The
 * AutoValue_TransportContext subclass supplies the accessor bodies.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

@ValueClass
public abstract class TransportContext {
  private static final String DEFAULT_BACKEND_NAME = "cct";

  public static TransportContext create(Context context, CreationContext wallClock, CreationContext monotonicClock) {
      // create always uses the backend name "cct", the same text as DEFAULT_BACKEND_NAME; use
      // createWithBackend for any other name.
      return new AutoValue_TransportContext(context, wallClock, monotonicClock, "cct");
  }

  public static TransportContext createWithBackend(Context context, CreationContext wallClock, CreationContext monotonicClock, String backendName) {
      return new AutoValue_TransportContext(context, wallClock, monotonicClock, backendName);
  }

  public abstract Context getApplicationContext();

  @NonNull
  public abstract String getBackendName();

  public abstract CreationContext getWallClock();

  public abstract CreationContext getMonotonicClock();
}
