/*
 * Receives the camera's reply to a record command and moves it to the UI thread. A failure goes to
 * RecordErrorNotifier, and a success goes with its raw result to RecordStateUpdate.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import unnamed.CameraHttpClient;

/**
 * 录制控制回调
 */
class CommandCallback implements CameraHttpClient.CameraResponseCallback {
    /**
     * Both runnables compare this with "start", so any other value is handled as a stop.
     */
    final String command;
    final LiveHiActivity activity;

    CommandCallback(final LiveHiActivity activity, final String command) {
        this.activity = activity;
        this.command = command;
    }

    @Override
    public void onFailure(int code, String message) {
        activity.runOnUiThread(new RecordErrorNotifier(this));
    }

    @Override
    public void onSuccess(Object object) {
        activity.runOnUiThread(new RecordStateUpdate(this, object));
    }

}
