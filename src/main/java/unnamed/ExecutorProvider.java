package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executor;

/**
 * Provides an {@link Executor}, falling back to a supplied default one.
 *
 */
@InternalApi
public class ExecutorProvider {

  /**
   * Consulted only when no executor is passed in. It is called on every such request, so whether
   * the same instance comes back depends on the supplier.
   */
  private final Provider2<? extends Executor> executorSupplier;

  public ExecutorProvider(@RecentlyNonNull Provider2<? extends Executor> provider) {
    executorSupplier = provider;
  }

  /**
   * Provides appropriate executor given a nullable passed in parameter.
   */
  @RecentlyNonNull
  @InternalApi
  public Executor getExecutorOrDefault(@Nullable Executor exec) {
    // A non-null argument always takes precedence over the supplier.
    if (exec != null) {
      return exec;
    }
    return executorSupplier.get();
  }
}
