/*
 * Handles the reply to the format request that NovaSettingsFragment.formatTfCard sends, and holds
 * the fragment, the storage label and the confirmation dialog. Any reply clears the app's cached
 * file lists, closes the loading dialog, toasts the outcome and then requests command 3017, so
 * TfStorageCallback can redraw the label. A failed request only dismisses the dialog and toasts an
 * error.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import android.content.DialogInterface;
import android.widget.TextView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.LoadingDialog;
import unnamed.ToastUtils2;

class NovaSettingsFragment$FormatTfCallback extends BaseObserver<CamListCmdBean> {
    /**
     * fragment and view are read by the nested TfStorageCallback; dialog is used only on error.
     */
    final NovaSettingsFragment fragment;
    final TextView view;
    final DialogInterface dialog;

    NovaSettingsFragment$FormatTfCallback(final NovaSettingsFragment fragment, final TextView view, final DialogInterface dialog) {
        super();
        this.fragment = fragment;
        this.view = view;
        this.dialog = dialog;
    }

    @Override
    protected void handleNext(CamListCmdBean listCmdBean) {
        // The lists are cleared before the status is checked, so a non-zero status empties them
        // too.
        DashCamApplication.cameraFiles.clear();
        DashCamApplication.checkedFiles.clear();
        DashCamApplication.remoteFiles.clear();
        LoadingDialog.dismissLoading();
        if (listCmdBean.getStatus() == 0) {
            // Setting isBusy makes initView show stored storage and lets onFormatClicked open the
            // format dialog.
            AppConstants.isBusy = true;
            ToastUtils2.show(R.string.note_settings_done);
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
        // The storage query runs after both outcomes, so the label is refreshed even when
        // formatting reported an error.
        NovaSettingsFragment.getRequestClient(fragment).getSdCard(1, 3017, new NovaSettingsFragment$FormatTfCallback$TfStorageCallback(this));
    }

    @Override
    protected void handleError(Throwable e) {
        dialog.dismiss();
        ToastUtils2.show(R.string.dash_setting_error);
    }
}
