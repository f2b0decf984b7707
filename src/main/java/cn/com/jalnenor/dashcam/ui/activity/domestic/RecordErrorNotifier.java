package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * 录制状态错误处理
 */
class RecordErrorNotifier implements Runnable {
    final CommandCallback callback;

    RecordErrorNotifier(final CommandCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        LiveHiActivity.showTipDialog(callback.activity, callback.activity.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);
        // The button and setRecording both get the inverse of the requested state, so a failed "start"
        // leaves recording false and a failed stop leaves it true.
        LiveHiActivity.updateRecordView(callback.activity, !callback.command.equals("start"));
        LiveHiActivity.setRecording(callback.activity, !callback.command.equals("start"));
    }
}
