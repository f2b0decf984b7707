/*
 * Supplies an Executor by returning ExecutorModule.executor() after passing it through
 * NullChecks.checkNotNull. get() and provideExecutor() give the same result, and create() returns
 * one shared factory that the holder class builds on first use.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ExecutorFactory implements InstanceProvider<Executor> {
  @Override
  public Executor get() {
    return provideExecutor();
  }

  public static ExecutorFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static Executor provideExecutor() {
    return NullChecks.checkNotNull(
        ExecutorModule.executor(), "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class InstanceHolder {
    private static final ExecutorFactory INSTANCE = new ExecutorFactory();
  }
}
