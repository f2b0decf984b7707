/*
 * Callbacks reporting that a trim started, finished with a result URL, or was cancelled.
 */
package cn.com.jalnenor.dashcam.ui.widgets.video;

public interface VideoTrimListener {
    void onStartTrim();
    void onFinishTrim(String url);
    void onCancel();
}
