package unnamed;

/**
 * onSuccess and onError always take non-null strings.
 */
public interface DownloadCallback {

    void onProgress(int progress);

    void onSuccess(@NonNull2 String filePath);

    void onCancelled();

    void onError(@NonNull2 String error);

}
