/*
 * Runnable base that stores a start time and a callback runner, and reports as its priority
 * whatever progress the callback currently returns.
 */
package unnamed;

import androidx.annotation.NonNull;

@InternalApi2
public abstract class BaseTask implements Runnable {
   @DebugToggle
   public long startTime;
   @NonNull
   @DebugToggle
   public TimedTaskRunner callback;

   public BaseTask(long startTime, @NonNull TimedTaskRunner callback) {
      this.startTime = startTime;
      this.callback = callback;
   }

   public final int getPriority() {
      return this.callback.getProgress();
   }

   public BaseTask() {
      // The no-argument form starts at zero and uses the shared default runner.
      this(0L, TaskRunnerDefaults.DEFAULT);
   }
}
