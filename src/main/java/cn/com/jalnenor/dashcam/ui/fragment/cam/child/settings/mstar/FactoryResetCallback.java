package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.dashcam.R;

import androidx.fragment.app.Fragment;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.ToastUtils2;
import unnamed.BaseObserver;

/**
 * Handles the reply to the "FactoryReset" request started in
 * MstarF300SettingFragment.factoryReset and MstarBL990SSettingFragment.
 * A reply without "OK" leaves the loading tip showing.
 */
class FactoryResetCallback extends BaseObserver<String> {
    
    final Fragment fragment;

    FactoryResetCallback(final MstarF300SettingFragment fragment) {
        this.fragment = fragment;
    }

    FactoryResetCallback(final MstarBL990SSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Throwable error) {
        TipDialog.dismiss();
        ToastUtils2.show(fragment.getActivity().getResources().getString(R.string.mstar_settings_restart_format_fail));
    }

    @Override
    protected void handleNext(String data) {

        // Replies that do not contain "OK" are ignored. An "OK" reply shows the done message.
        if(data.contains("OK"))
        {
            TipDialog.dismiss();
            ToastUtils2.show(fragment.getActivity().getResources().getString(R.string.note_settings_done));
        }
    }
}
