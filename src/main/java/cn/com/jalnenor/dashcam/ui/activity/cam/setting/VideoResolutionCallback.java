/*
 * Turns the device's reply to a front video resolution change into a toast: code 1 shows
 * dash_setting_toast and any other code shows dash_setting_error.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import cn.com.jalnenor.dashcam.R;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import unnamed.ToastUtils2;

/** 视频清晰度设定回调 */
class VideoResolutionCallback implements SendResponse {

    final JlSettinglistActivity activity;

    VideoResolutionCallback(final JlSettinglistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Integer code) {
        // The Integer is unboxed for the comparison, and any value other than 1 counts as failure.
        if (code != 1) {
            //失败提示
            ToastUtils2.show(R.string.dash_setting_error);
            return;
        }
        //成功提示
        ToastUtils2.show(R.string.dash_setting_toast);
    }
}
