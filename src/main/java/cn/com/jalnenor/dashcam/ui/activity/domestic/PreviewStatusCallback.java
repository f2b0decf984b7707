/*
 * Reads the preview-status reply fetched after a record command and brings the live screen's
 * recording state into line with it. The recording flag is set when the reply contains
 * "Recording", and the play or stop icon, the record toast and, for some models, the record timer
 * then follow that flag. It reaches the activity and the showToast choice through its runnable's
 * RecordStatusCallback.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.AppConstants;
import unnamed.BaseObserver;

class PreviewStatusCallback extends BaseObserver<String> {
    final PreviewStatusRunnable runnable;

    PreviewStatusCallback(final PreviewStatusRunnable runnable) {
        this.runnable = runnable;
    }

    /**
     * A failed query only closes the tip; the recording flag, icons and timer keep their previous
     * state.
     */
    @Override
    protected void handleError(Throwable t) {
        TipDialog.dismiss();
    }

    @Override
    protected void handleNext(String ret) {
        // Any reply containing the text Recording counts as recording; the flag is written here
        // and read back by the check two lines below.
        LiveMStarActivity.setRecordingFlag(runnable.callback.activity, ret.contains("Recording"));
        TipDialog.dismiss();
        if (LiveMStarActivity.isRecording(runnable.callback.activity)) {
            // The toast here is gated by the original command's showToast, while the other branch
            // calls showRecordToastNow with false whatever showToast was.
            if (runnable.callback.showToast) {
                LiveMStarActivity.showRecordToastNow(runnable.callback.activity, true);
            }
            LiveMStarActivity.showPlayIconNow(runnable.callback.activity);
            // Only these models get a running timer; matching is by exact name, by the M29_
            // prefix, or by the substrings LD-Dash and BL990. Other models show the play icon
            // without a timer started here.
            if ("Z600_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("T625_Dynamic")
                    || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_")
                    || "LNDU-S31".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("LNDU-S2M_")
                    || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("V680_Dynamic")
                    || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990")
                    || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                    || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("M2E_Dynamic")) {
                // Both branches restart the timer from the seconds already counted (0 when none),
                // with the loop length; e.g. 42 counted seconds restart it at 42.
                if (LiveMStarActivity.getRecordedSeconds(runnable.callback.activity) == 0) {
                    LiveMStarActivity.startRecordTimerNow(runnable.callback.activity, 0, LiveMStarActivity.getLoopSeconds(runnable.callback.activity));
                } else {
                    LiveMStarActivity.startRecordTimerNow(runnable.callback.activity, LiveMStarActivity.getRecordedSeconds(runnable.callback.activity), LiveMStarActivity.getLoopSeconds(runnable.callback.activity));
                }
            }
        } else {
            LiveMStarActivity.showRecordToastNow(runnable.callback.activity, false);
            LiveMStarActivity.showStopIconNow(runnable.callback.activity);
            LiveMStarActivity.stopRecordTimerNow(runnable.callback.activity);
        }
    }
}
