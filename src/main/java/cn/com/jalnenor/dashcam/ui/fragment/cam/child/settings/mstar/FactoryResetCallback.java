package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.BaseObserver;
import unnamed.ToastUtils2;

/**
 * Handles the factory reset reply. A reply without "OK" leaves the loading tip showing.
 */
class FactoryResetCallback
        extends BaseObserver<String> {
    final MstarBL990SSettingFragment fragment;

    FactoryResetCallback(final MstarBL990SSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Throwable throwable) {
        TipDialog.dismiss();
        ToastUtils2.show(this.fragment.getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
    }

    @Override
    protected void handleNext(String s) {
        if (s.contains("OK")) {
            TipDialog.dismiss();
            ToastUtils2.show(this.fragment.getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
        }
    }
}
