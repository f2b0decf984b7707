/*
 * Routes clock reads, thread park and unpark, lifecycle callbacks and runnable wrapping through
 * one replaceable static hook. With no hook installed, time comes from System.currentTimeMillis
 * and System.nanoTime, parking uses LockSupport, lifecycle calls do nothing and runnables pass
 * through unchanged. install and setHook both replace the hook, and null removes it.
 */
package unnamed;

import androidx.annotation.Nullable;
import java.util.concurrent.locks.LockSupport;

public final class ProbeHolder {
  public static final ProbeHooks getHook() {
    return hook;
  }

  public static final void setHook( ProbeHooks hook) {
    ProbeHolder.hook = hook;
  }

  @InlineOnly
  private static final long currentMillis() {
    ProbeHooks probeHooks = getHook();
    return probeHooks != null ? probeHooks.currentMillis() : System.currentTimeMillis();
  }

  /**
   * Same as setHook; passing null restores the built-in fallbacks.
   */
  public static final void install(@Nullable ProbeHooks hook) {
    setHook(hook);
  }

  @Nullable
  private static ProbeHooks hook = null;

  @InlineOnly
  private static final long currentNanos() {
    ProbeHooks probeHooks = getHook();
    return probeHooks != null ? probeHooks.currentNanos() : System.nanoTime();
  }

  // falls back to LockSupport when no hook is installed
  @InlineOnly
  private static final void park(Object $this$park, long nanos) {
    ProbeHooks probeHooks = getHook();
    // unit is null only when there is no hook, so exactly one of the hook and LockSupport parks
    // the thread.
    Unit unit;
    if (probeHooks != null) {
      probeHooks.park($this$park, nanos);
      unit = Unit.INSTANCE;
    } else {
      unit = null;
    }
    if (unit == null) {
      LockSupport.parkNanos($this$park, nanos);
    }
  }

  @InlineOnly
  private static final void onStart() {
    ProbeHooks probeHooks = getHook();
    if (probeHooks != null) {
      probeHooks.onStart();
    }
  }

  @InlineOnly
  private static final void onFinish() {
    ProbeHooks probeHooks = getHook();
    if (probeHooks != null) {
      probeHooks.onFinish();
    }
  }

  @InlineOnly
  private static final void onCancel() {
    ProbeHooks probeHooks = getHook();
    if (probeHooks != null) {
      probeHooks.onCancel();
    }
  }

  @InlineOnly
  private static final void unpark(Thread $this$unpark) {
    ProbeHooks probeHooks = getHook();
    // As in park, the hook takes the call when present, and otherwise LockSupport unparks the
    // thread.
    Unit unit;
    if (probeHooks != null) {
      probeHooks.unpark($this$unpark);
      unit = Unit.INSTANCE;
    } else {
      unit = null;
    }
    if (unit == null) {
      LockSupport.unpark($this$unpark);
    }
  }

  @InlineOnly
  private static final void onEnd() {
    ProbeHooks probeHooks = getHook();
    if (probeHooks != null) {
      probeHooks.onEnd();
    }
  }

  @InlineOnly
  private static final Runnable wrapRunnable(Runnable $this$wrapRunnable) {
    ProbeHooks probeHooks = getHook();
    if (probeHooks != null) {
      Runnable r = probeHooks.wrapRunnable($this$wrapRunnable);
      // A hook that returns null keeps the original runnable instead of replacing it with null.
      if (r != null) $this$wrapRunnable = r;
    }
    return $this$wrapRunnable;
  }
}
