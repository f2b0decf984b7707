package unnamed;

public abstract interface TaskRunner {

    /**
     * Both request and callback are marked non-null.
     */
    void start(@NonNull2 final Request2 request, final @NonNull2 DownloadCallback callback);

    void cancel();

    boolean isRunning();

    void release();
}
