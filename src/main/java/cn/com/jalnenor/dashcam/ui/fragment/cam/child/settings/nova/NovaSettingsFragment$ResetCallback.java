/*
 * Handles the reply to factory-reset request 3011, which resetDevice sends. Status 0 stops
 * WiFiMonitorService and NovaMessageService, then hands over to requestCameraReset through
 * startCameraReset. Any other status, or a failed request, only dismisses the tip dialog through
 * dismissTipAndRestart.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.nova;

import android.content.Intent;
import android.util.Log;

import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.getbean.NovaResetBean;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;

import unnamed.BaseObserver;

class NovaSettingsFragment$ResetCallback extends BaseObserver<NovaResetBean> {
    final NovaSettingsFragment fragment;

    NovaSettingsFragment$ResetCallback(final NovaSettingsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected void handleNext(NovaResetBean resetBean) {
        Log.d("test", "sss恢复出厂设置 = " + resetBean.getStatus());
        if (resetBean.getStatus() == 0) {
            // Both stops use the fragment's activity and context, so the fragment must still be
            // attached when the reply arrives.
            fragment.mActivity.stopService(new Intent(fragment.mContext, WiFiMonitorService.class));
            fragment.mActivity.stopService(new Intent(fragment.mContext, NovaMessageService.class));
            NovaSettingsFragment.startCameraReset(fragment);
        } else {
            NovaSettingsFragment.dismissTipAndRestart(fragment);
        }
    }

    @Override
    protected void handleError(Throwable e) {
        NovaSettingsFragment.dismissTipAndRestart(fragment);
    }
}
