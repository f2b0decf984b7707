/*
 * Applies a camera response on the Handler's thread. If the response counts as success, it records
 * the clicked item as the activity's selection and saves its id under "fenbianlv_ddd". It then
 * either resets Wi-Fi for the "wifi" menu or shows the settings-done popup. SYSDiaLogUtils.d()
 * runs whether or not the response matched.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import cn.com.jalnenor.dashcam.R;

import com.fingerth.supdialogutils.SYSDiaLogUtils;

import unnamed.PopupHelper;
import unnamed.SpUtils;

class DelayedSuccessRunnable
implements Runnable {
    final DelayedSettingCallback callback;
    final String response;

    DelayedSuccessRunnable(DelayedSettingCallback delayedSettingCallback, String response) {
        this.callback = delayedSettingCallback;
        this.response = response;
    }

    @Override
    public void run() {
        // Any response containing "OK" counts as success; otherwise nothing is recorded.
        if (this.response.contains("OK")) {
            MstarSettingItemActivity.setSelectedItem(this.callback.listener.settingActivity, this.callback.item);
            if (this.callback.itemId.contains("*")) {
                // Only the part after the last '*' is kept: "a*b*c" stores "c", and "a*" stores
                // "a" because split drops trailing empty strings.
                String[] stringArray = this.callback.itemId.split("\\*");
                SpUtils.put(this.callback.listener.settingActivity, "fenbianlv_ddd", stringArray[stringArray.length - 1]);
            } else {
                SpUtils.put(this.callback.listener.settingActivity, "fenbianlv_ddd", this.callback.itemId);
            }
            // The menu id is lower-cased first, so "WiFi" or "WIFI" also triggers the reset.
            if ("wifi".equals(MstarSettingItemActivity.getMenu(this.callback.listener.settingActivity).getId().toLowerCase())) {
                MstarSettingItemActivity.triggerWifiReset(this.callback.listener.settingActivity);
            } else {
                PopupHelper.showStatusPopup(this.callback.listener.settingActivity, R.string.note_settings_done);
            }
        }
        SYSDiaLogUtils.d();
    }
}
