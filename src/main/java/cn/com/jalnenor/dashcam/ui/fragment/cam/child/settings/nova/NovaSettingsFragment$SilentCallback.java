/*
 * Ignores both the reply and any error of date request 3005, so sendSettingRequests reports only
 * through the 3006 callback.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import unnamed.BaseObserver;

class NovaSettingsFragment$SilentCallback extends BaseObserver<CamListCmdBean> {
    final NovaSettingsFragment fragment;

    NovaSettingsFragment$SilentCallback(final NovaSettingsFragment fragment) {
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
