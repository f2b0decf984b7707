/*
 * Handles the reply to the TF-card format request sent from
 * MstarBL990SSettingFragment.formatTfCard. Both outcomes first dismiss the loading tip and then
 * show a status popup: the failure text on error, or the done text for any reply, whatever it
 * contains.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.BaseObserver;
import unnamed.PopupHelper;

class FormatTfCardCallback
        extends BaseObserver<String> {
    final MstarBL990SSettingFragment fragment;

    FormatTfCardCallback(final MstarBL990SSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Throwable throwable) {
        TipDialog.dismiss();
        PopupHelper.showStatusPopup(this.fragment.getActivity(), R.string.mstar_settings_restart_format_fail);
    }

    @Override
    protected void handleNext(String s) {
        TipDialog.dismiss();
        PopupHelper.showStatusPopup(this.fragment.getActivity(), R.string.note_settings_done);
    }
}
