/*
 * Receives the reply to the card-format request that MstarF300SettingFragment.formatTfCard sends.
 * Both outcomes call TipDialog.I() and then show a status popup over the fragment's activity: the
 * format-failure string on error, the done string on a reply.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.mstar;

import cn.com.jalnenor.dashcam.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.PopupHelper;
import unnamed.BaseObserver;

class FormatCardCallback extends BaseObserver<String> {
    final MstarF300SettingFragment fragment;

    FormatCardCallback(final MstarF300SettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected void handleError(Throwable error) {

        TipDialog.I();
        PopupHelper.showStatusPopup(fragment.getActivity(), R.string.mstar_settings_restart_format_fail);
    }

    @Override
    protected void handleNext(String data) {
        TipDialog.I();
        PopupHelper.showStatusPopup(fragment.getActivity(), R.string.note_settings_done);
    }
}
