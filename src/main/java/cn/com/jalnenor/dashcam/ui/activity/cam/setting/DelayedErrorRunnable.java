/*
 * Runs on the activity's Handler after a setting request fails: shows the dash_setting_error popup
 * on the owning activity, then calls SYSDiaLogUtils.d(), which pairs with the SYSDiaLogUtils.L()
 * call ItemClickListener makes before sending.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import cn.com.jalnenor.dashcam.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import unnamed.PopupHelper;

class DelayedErrorRunnable
implements Runnable {
    final DelayedSettingCallback callback;

    DelayedErrorRunnable(DelayedSettingCallback delayedSettingCallback) {
        this.callback = delayedSettingCallback;
    }

    @Override
    public void run() {
        PopupHelper.showStatusPopup(this.callback.listener.settingActivity, R.string.dash_setting_error);
        SYSDiaLogUtils.d();
    }
}
