/*
 * Applies a resolution change on the UI thread. A reply containing "Success" restarts the video
 * and updates both labels and the stored index; any other reply only shows the error tip.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

/**
 * 分辨率设置结果处理
 */
class ResolutionSuccess implements Runnable {
    final ResolutionCallback callback;
    final Object result;

    ResolutionSuccess(final ResolutionCallback callback, final Object result) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
       String response = (String) result;
        // This substring check is case-sensitive, so a reply containing only "success" in
        // lowercase takes the error branch.
        if (response.contains("Success")) {
            // Playback is stopped and released before initVideo sets the player up again.
            callback.activity.video_view.stopPlayback();
            callback.activity.video_view.release();
            callback.activity.initVideo();
            // resolutionIndex must lie within getResolutionList. If it does not, this line throws
            // after the video has already been restarted.
            callback.activity.mResolutionText.setText(LiveHiActivity.getResolutionList(callback.activity)[callback.resolutionIndex]);
            callback.activity.tvRes.setText(LiveHiActivity.getResolutionList(callback.activity)[callback.resolutionIndex]);
            LiveHiActivity.setResolutionIndex(callback.activity,callback.resolutionIndex);
            LiveHiActivity.showTipDialog(callback.activity, callback.activity.getResources().getString(R.string.note_settings_done), TipDialog.TYPE.SUCCESS);
        } else {
            LiveHiActivity.showTipDialog(callback.activity, callback.activity.getResources().getString(R.string.dash_setting_error), TipDialog.TYPE.ERROR);

        }
    }
}
