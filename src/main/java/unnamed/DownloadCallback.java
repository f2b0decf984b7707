/*
 * Callbacks for a download: progress updates, then success with a file path, cancellation, or an
 * error text.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface DownloadCallback {

    void onProgress(int progress);

    void onSuccess(@NonNull String filePath);

    void onCancelled();

    void onError(@NonNull String error);

}
