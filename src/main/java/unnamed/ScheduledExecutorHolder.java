package unnamed;

import androidx.annotation.NonNull;

import java.util.concurrent.ScheduledExecutorService;

/**
 * A holder class for the {@link ScheduledExecutorService}.
 */
@Deprecated
@KeepForSdkApi
public class ScheduledExecutorHolder {

  /** An interface describing a factory/wrapper class for the {@link ScheduledExecutorService}. */
  public interface ScheduledExecutorFactory {
    @Deprecated
    @NonNull
    @KeepForSdkApi
    ScheduledExecutorService createExecutor();
  }

  /**
   * Created lazily. Only getInstance assigns this field.
   */
  private static ScheduledExecutorFactory instance;

  /**
   * Only static access; no instances.
   */
  private ScheduledExecutorHolder() {}

  /**
   * Gets the {@link ScheduledExecutorFactory} instance.
   *
   * @return A {@link ScheduledExecutorFactory} instance
   */
  @Deprecated
  @NonNull
  @KeepForSdkApi
  public static synchronized ScheduledExecutorFactory getInstance() {
    // The method is synchronized, so concurrent first calls still create exactly one
    // DefaultExecutorFactory.
    if (instance == null) {
      instance = new DefaultExecutorFactory();
    }
    return instance;
  }
}
