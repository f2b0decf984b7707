/*
 * Runs on the UI thread after the camera accepts a record command. It closes the wait dialog and
 * sets the record button and recording flag from whether the command is "start". For "start" it
 * then zeroes both timers and restarts timing; any other command resets the record state.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

/**
 * 修改录制状态
 */
class RecordStateUpdate implements Runnable {
    final CommandCallback callback;
    final Object result;

    RecordStateUpdate(final CommandCallback callback, final Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException if the client delivers a result that is not a String.
        String response = (String) result;
        LiveHiActivity.hideWaitDialog(callback.activity);
        LiveHiActivity.updateRecordView(callback.activity, callback.command.equals("start"));
        LiveHiActivity.setRecording(callback.activity, callback.command.equals("start"));
        if (callback.command.equals("start")) {
            callback.activity.mTimer.setText("00:00");
            callback.activity.mLiveVideoTimeH.setText("00:00");
            LiveHiActivity.setRecording(callback.activity, true);
            LiveHiActivity.refreshRecordTime(callback.activity);
            LiveHiActivity.restoreRecordUi(callback.activity);
        } else {
            LiveHiActivity.setRecording(callback.activity, false);
            LiveHiActivity.resetRecordState(callback.activity);
        }
    }
}
