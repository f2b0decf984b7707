/*
 * Hands a failed task's exception to a FailureListener on a given Executor, unless cancel() has
 * cleared the listener first.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class CancellableFailureListener<TResult> implements CompletionListener<TResult> {
	private final Object lock = new Object();
	private FailureListener listener;
	private Executor executor;

	CancellableFailureListener(Executor executor, FailureListener listener) {
		this.listener = listener;
		this.executor = executor;
	}

	@Override
	public final void cancel() {
		synchronized(this.lock) {
			this.listener = null;
		}
	}

	@Override
	public final void onComplete(final Task2<TResult> task) {
		// Successful and canceled tasks produce no callback; only a failed task posts work.
		if (!task.isSuccessful() && !task.isCanceled()) {
			this.executor.execute(new Runnable() {
				@Override
				public final void run() {
					// The listener is re-read under the lock on the executor thread, so a cancel()
					// that takes the lock before this runs suppresses the callback.
					synchronized(CancellableFailureListener.this.lock) {
						if (CancellableFailureListener.this.listener != null) {
							CancellableFailureListener.this.listener.onFailure(task.getException());
						}

					}
				}
			});
		}

	}
}
