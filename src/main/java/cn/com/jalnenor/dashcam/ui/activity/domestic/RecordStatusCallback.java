/*
 * Handles the camera's reply to a record on/off command, updating the SD-card label, the global
 * busy and Wi-Fi flags, and the record icons. An OK reply schedules a preview-status query 800 ms
 * later, and that query decides the final recording state. A reply containing 709, or 716 for the
 * listed models, marks the card unusable but keeps the flags set. Any other reply marks the card
 * as missing, clears the flags and stops recording. command is the command text that was sent and
 * is compared only against recordoff.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.IpLogger;

class RecordStatusCallback extends BaseObserver<String> {
    final LiveMStarActivity activity;
    final boolean showToast;
    final String command;

    RecordStatusCallback(final LiveMStarActivity activity, final boolean showToast, final String command) {
        this.activity = activity;
        this.showToast = showToast;
        this.command = command;
    }

    /**
     * A failed request closes the tip and changes no other state.
     */
    @Override
    protected void handleError(Throwable t) {
        TipDialog.dismiss();
    }

    @Override
    protected void handleNext(String ret) {
        IpLogger.d("设置录像状态返回值：" + ret);
        TipDialog.dismiss();
        // Checked in the order OK, then 709, then everything else, so a reply containing both OK
        // and 709 is treated as OK.
        if (ret.contains("OK")) {
            // The delayed runnable keeps this object, which gives the later callback access to
            // activity and showToast; the recording flag is therefore settled by
            // PreviewStatusCallback, not here.
            LiveMStarActivity.getHandler(activity).postDelayed(new PreviewStatusRunnable(this),
                    800L);

            //设置sd卡ok
            activity.tvSdDevicesLive.setDrawableLeft(activity.tvSdDevicesLive, R.mipmap.devices_live_ime_sd);
            activity.tvSdDevicesLive.setText("SD卡");
            AppConstants.isBusy = true;
            AppConstants.isWifiOn = true;

            // For D100 and F500H the icon is set from the command at once: recordoff gives the
            // stop icon and any other command the play icon. The delayed status check may change
            // it later.
            if (AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F500H")) {
                if ("recordoff".equals(command)) {
                    LiveMStarActivity.showStopIconNow(activity);
                } else {
                    LiveMStarActivity.showPlayIconNow(activity);
                }
            }

        } else if (ret.contains("709")) {
            IpLogger.e("SD卡问题");
            // Unlike the final branch, 709 leaves the busy and Wi-Fi flags true and disables the
            // capture buttons.
            LiveMStarActivity.setRecordingFlag(activity, false);
            LiveMStarActivity.showStopIconNow(activity);
            AppConstants.isBusy = true;
            AppConstants.isWifiOn = true;
            activity.tvSdDevicesLive.setDrawableLeft(activity.tvSdDevicesLive, R.mipmap.domestic_live_no_sd);
            activity.tvSdDevicesLive.setText("SD卡");
            LiveMStarActivity.disableCaptureButtonsNow(activity);

        } else {
            // Only the listed models treat 716 as an SD-card problem; for other models, such a
            // reply goes straight to the block below.
            if (("Z600_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS996S_Dynamic")
                    || AppConstants.deviceModel.equals("LNDU-S1G_") || "LNDU-S31".equals(AppConstants.deviceModel)
                    || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_")
                    || "T625_Dynamic".equals(AppConstants.deviceModel)
                    || "V680_Dynamic".equals(AppConstants.deviceModel)
                    || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                    || AppConstants.deviceModel.equals("V530S_Dynamic") || "A800WiFi_Dynamic".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")
                    || AppConstants.deviceModel.equals("S2C_Dynamic") || "V280S PRO_Dynamic".equals(AppConstants.deviceModel)) && ret.contains("716")) {
                IpLogger.e("SD卡问题");
                LiveMStarActivity.setRecordingFlag(activity, false);
                LiveMStarActivity.showStopIconNow(activity);
                AppConstants.isBusy = true;
                AppConstants.isWifiOn = true;
                activity.tvSdDevicesLive.setDrawableLeft(activity.tvSdDevicesLive, R.mipmap.domestic_live_no_sd);
                activity.tvSdDevicesLive.setText("SD卡");
                LiveMStarActivity.disableCaptureButtonsNow(activity);

            }

            // Runs for every reply that is neither OK nor 709, including after the 716 block
            // above, so its values are the ones left in place: busy and Wi-Fi flags end up false
            // and the label reads 缺失.
            IpLogger.e("SD卡问题");
            AppConstants.isBusy = false;
            AppConstants.isWifiOn = false;
            activity.tvSdDevicesLive.setDrawableLeft(activity.tvSdDevicesLive, R.mipmap.domestic_live_no_sd);
            activity.tvSdDevicesLive.setText("缺失");
            LiveMStarActivity.setRecordingFlag(activity, false);
            LiveMStarActivity.showStopIconNow(activity);
            // Sends message 3 to the activity's handler with no delay, then shows the no-card
            // toast.
            LiveMStarActivity.getHandler(activity).sendEmptyMessage(3);
            LiveMStarActivity.showToastRes(activity, R.string.live_no_tf);
        }
    }
}
