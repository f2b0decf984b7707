/*
 * Lifecycle contract for a download runner: start it with a request and callback, cancel it, check
 * whether it is running, and release it.
 */
package unnamed;

import androidx.annotation.NonNull;

public abstract interface TaskRunner {

    void start(@NonNull final Request2 request, final @NonNull DownloadCallback callback);

    void cancel();

    boolean isRunning();

    void release();
}
