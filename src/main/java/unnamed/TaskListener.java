/*
 * Callbacks for work on one file URL under a scene key: start, completion and failure, each
 * reporting the retry count.
 */
package unnamed;

public interface TaskListener {

    void onStart(String sceneKey, String fileURL, int retryCount);

    void onComplete(String sceneKey, String fileURL, int retryCount);

    void onFailure(String sceneKey, String fileURL, int retryCount);
}
