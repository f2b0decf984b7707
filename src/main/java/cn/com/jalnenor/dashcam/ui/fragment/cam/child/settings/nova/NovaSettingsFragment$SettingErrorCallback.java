/*
 * Toasts the outcome of time request 3006, which sendSettingRequests sends. Any reply shows the
 * done message without its status being checked; only a failed request shows the error toast.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import cn.com.jalnenor.dashcam.R;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import unnamed.BaseObserver;
import unnamed.ToastUtils2;

class NovaSettingsFragment$SettingErrorCallback extends BaseObserver<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    NovaSettingsFragment$SettingErrorCallback(final NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleNext(CamListCmdBean listCmdBean) {
        ToastUtils2.show(R.string.note_settings_done);
    }

    @Override
    protected void handleError(Throwable e) {
        ToastUtils2.show(R.string.dash_setting_error);
    }
}
