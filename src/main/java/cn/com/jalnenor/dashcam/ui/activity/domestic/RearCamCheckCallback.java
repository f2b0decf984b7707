/*
 * Checks whether a rear camera is present before switching the live resolution. The reply is
 * scanned line by line, and the rear flag is updated from any line that mentions rearcam. The
 * chosen resolution is then applied, unless a rear camera is present and the choice is 2160P25fps,
 * in which case a not-supported toast is shown instead.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.BaseObserver;
import unnamed.ToastUtils2;

class RearCamCheckCallback extends BaseObserver<String> {
    final LiveMStarActivity activity;
    final String resolution;
    final int index;

    RearCamCheckCallback(final LiveMStarActivity activity, final String resolution, final int index) {
        this.activity = activity;
        this.resolution = resolution;
        this.index = index;
    }

    /**
     * On failure the tip closes and no resolution is applied.
     */
    @Override
    protected void handleError(Throwable t) {
        TipDialog.dismiss();
    }

    @Override
    protected void handleNext(String ret) {
        TipDialog.dismiss();
        String[] arr = ret.split("\n");
        for (String str : arr) {
            if (str.contains("rearcam")) {
                // The flag is true when that line contains the character 1 anywhere; with several
                // rearcam lines, each one overwrites the flag and is checked right away.
                LiveMStarActivity.setRearAvailable(activity, str.contains("1"));
                if (LiveMStarActivity.isRearAvailable(activity) && "2160P25fps".equals(resolution)) {
                    ToastUtils2.show(activity.getResources().getString(R.string.live_not_support_4k));
                    return;
                }
            }
        }
        // Reached only when no rearcam line blocked the change, including replies with no rearcam
        // line at all, where the earlier rear flag is left unchanged.
        LiveMStarActivity.applyResolutionNow(activity, index, resolution);
    }
}
