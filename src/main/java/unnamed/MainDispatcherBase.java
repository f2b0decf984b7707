/*
 * Base for coroutine dispatchers that name themselves in toString. The name is "Dispatchers.Main"
 * when the dispatcher is the same object as Dispatchers.getMain(), or "Dispatchers.Main.immediate"
 * when it is that dispatcher's immediate form. Otherwise toString falls back to the class name and
 * hex address.
 */
package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;

public abstract class MainDispatcherBase extends CoroutineDispatcher {
  @InternalApi
  @Nullable
  protected final String mainDispatcherName() {
    MainDispatcherBase main = Dispatchers.getMain();
    if (this == main) {
      return "Dispatchers.Main";
    }
    MainDispatcherBase immediate;
    // getImmediate may throw UnsupportedOperationException. That case counts as having no
    // immediate form, so only the identity check with main can produce a name.
    try {
      immediate = main.getImmediate();
    } catch (UnsupportedOperationException unused) {
      immediate = null;
    }
    if (this == immediate) {
      return "Dispatchers.Main.immediate";
    }
    return null;
  }

  @NotNull
  public abstract MainDispatcherBase getImmediate();

  @Override
  @NotNull
  public CoroutineDispatcher limitedParallelism(int parallelism) {
    // The parallelism value is only validated; for any accepted value, the dispatcher itself is
    // returned.
    ParallelismChecks.checkParallelism(parallelism);
    return this;
  }

  @Override
  @NotNull
  public String toString() {
    String name = mainDispatcherName();
    if (name != null) {
      return name;
    } else {
      return DebugStrings.getClassSimpleName(this) + '@' + DebugStrings.getHexAddress(this);
    }
  }
}
