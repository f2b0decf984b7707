package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.ToastUtils2;
import unnamed.BaseObserver;

/**
 * Handles the reply to the "FactoryReset" request started in
 * MstarF300SettingFragment.factoryReset.
 */
class FactoryResetCallback extends BaseObserver<String> {
    
    final MstarF300SettingFragment fragment;

    FactoryResetCallback(final MstarF300SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Throwable error) {
        TipDialog.I();
        ToastUtils2.show(fragment.getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
    }

    @Override
    protected void handleNext(String data) {

        // Replies that do not contain "OK" are ignored. Both an error and an "OK" reply show the
        // same string resource.
        if(data.contains("OK"))
        {
            TipDialog.I();
            ToastUtils2.show(fragment.getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
        }
    }
}
