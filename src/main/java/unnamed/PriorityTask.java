/*
 * Wraps a queued operation with the emitter of its subscriber. Tasks are ordered by the
 * operation's own ordering, with creation order breaking ties between distinct operations.
 * scheduleSubscription releases the queue handle at once if the subscriber has already disposed.
 * Otherwise it runs the operation on the scheduler and relays every event to the emitter.
 */
package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicLong;

class PriorityTask<T> implements Comparable<PriorityTask> {
  private static final AtomicLong SEQUENCE = new AtomicLong(0);

  final QueueOperation<T> source;
  final ObservableEmitter<T> emitter;
  private final long sequence;

  PriorityTask(QueueOperation<T> source, ObservableEmitter<T> emitter) {
    // The shared counter gives each task a unique creation index used only for tie-breaking.
    this.sequence = SEQUENCE.getAndIncrement();
    this.source = source;
    this.emitter = emitter;
  }

  @Override
  public int compareTo(@NonNull PriorityTask otherTask) {
    int diff = source.compareTo(otherTask.source);
    // The same source object yields 0, while distinct sources that compare equal never do. For
    // example, sequences 3 and 7 give -1, so sorted queues keep both tasks and serve them first
    // come, first served.
    if (diff != 0 || otherTask.source == source) {
      return diff;
    } else {
      return sequence < otherTask.sequence ? -1 : 1;
    }
  }

  public void scheduleSubscription(QueueReleaseHandle resourceManager, Scheduler scheduler) {
    if (emitter.isDisposed()) {
      // already cancelled: skip the operation and release the queue
      OperationLogger.logSkipped(this.source);
      resourceManager.release();
    } else {
      //start running
      scheduler.scheduleDirect(new Runnable() {
        @Override
        public void run() {
          source.run(resourceManager)
              .unsubscribeOn(scheduler)
              .subscribe(new Observer<T>() {
                @Override
                public void onSubscribe(Disposable d) {
                  // Linking the disposable lets a disposal of the emitter cancel the running
                  // operation, and unsubscribeOn moves that cancellation onto the scheduler.
                  emitter.setDisposable(d);
                }

                @Override
                public void onNext(T t) {
                  emitter.onNext(t);
                }

                @Override
                public void onError(Throwable e) {
                  // tryOnError drops the error when the emitter is already disposed instead of
                  // sending it to the global error handler.
                  emitter.tryOnError(e);
                }

                @Override
                public void onComplete() {
                  emitter.onComplete();
                }
              });
        }
      });
    }
  }
}
