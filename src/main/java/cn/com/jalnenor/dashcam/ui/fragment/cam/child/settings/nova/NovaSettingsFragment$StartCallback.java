/*
 * Ignores the reply and any error of command 2001, which onRecordingStart sends; the dialog shown
 * there appears whatever the outcome.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import unnamed.BaseObserver;

class NovaSettingsFragment$StartCallback extends BaseObserver<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    NovaSettingsFragment$StartCallback(final NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleNext(CamListCmdBean listCmdBean) {
    }

    @Override
    protected void handleError(Throwable e) {
    }
}
