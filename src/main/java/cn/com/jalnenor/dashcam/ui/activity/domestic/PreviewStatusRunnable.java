/*
 * Deferred step, posted by RecordStatusCallback, that asks the camera for its preview status and
 * passes the reply to a PreviewStatusCallback that reads back this runnable's callback.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

class PreviewStatusRunnable implements Runnable {
    final RecordStatusCallback callback;

    PreviewStatusRunnable(final RecordStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LiveMStarActivity.getApiClient(callback.activity).getPropertyBasic("get", "Camera.Preview.MJPEG.status.*", new PreviewStatusCallback(this));
    }
}
