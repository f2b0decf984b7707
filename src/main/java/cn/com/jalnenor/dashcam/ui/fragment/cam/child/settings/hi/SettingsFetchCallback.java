/*
 * Handles the settings fetch started when a 1046 or 1014 row is tapped. It replaces the shared
 * current values with the camera's reply. If cmd 1093's value lacks "1", it stops with a tip
 * toast. Otherwise it loads the row's options into the fragment's static options list and opens
 * the chooser through the fragment's static helpers. The fragment, the adapter list and the
 * position are captured at click time, and the row is read from that list when the reply arrives.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiGetSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingBean;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.HiSettingListBean;

import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import unnamed.ToastUtils2;

class SettingsFetchCallback extends BaseObserver<HiGetSettingBean> {
    final NewHiSettingsFragment fragment;
    final List list;
    final int position;

    SettingsFetchCallback(final NewHiSettingsFragment fragment, final List list, final int position) {
        this.fragment = fragment;
        this.list = list;
        this.position = position;
    }

    /**
     * Only the loading dialog is closed and the error logged; no chooser opens and the shared
     * values stay as they were.
     */
    protected void handleError(Throwable throwable) {
        LoadingDialog.dismissLoading();
        Logger4.log("ltnq", String.valueOf(throwable));
    }

    protected void handleNext(HiGetSettingBean hiGetSettingBean) {
        LoadingDialog.dismissLoading();
        // The list is cleared before the null check, so a null reply leaves the shared values
        // empty and the loops below find nothing.
        DashCamApplication.hiCurrentValues.clear();
        if (hiGetSettingBean != null) {
            DashCamApplication.hiCurrentValues = hiGetSettingBean.getCurrentValues();
        }

        boolean found = false;
        boolean accValue = false;
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            if (bean.getCmd() == 1093) {
                found = true;
                accValue = bean.getId().contains("1");
                break;
            }
        }

        // A missing 1093 entry lets the flow continue. Example: id "0" gives found = true and
        // accValue = false, so only the tip toast appears.
        if (found && !accValue) {
            ToastUtils2.show(fragment.mActivity.getResources().getString(R.string.mstar_settings_acc_tips));
            return;
        }

        NewHiSettingsFragment.options = ((HiSettingListBean.MainTopicBean.ItemBean) DashCamApplication.hiSettingTopics
                .get(((HiSettingBean) list.get(position)).getId())
                .getItem()
                .get((((HiSettingBean) list.get(position)).getItem())))
                .getOption();
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            if (bean.getCmd() == ((HiSettingBean) list.get(position)).getCmd()) {
                NewHiSettingsFragment.setSettingValue(fragment, bean.getId());
                NewHiSettingsFragment.openSettingListFor(fragment, ((HiSettingBean) list.get(position)).getName(), ((HiSettingBean) list.get(position)).getCmd(), bean.getId(), "0");
                // With deviceModel set, a cmd 1014 click finishes the hosting activity right after
                // starting the chooser.
                if (AppConstants.deviceModel != null && (bean.getCmd() == 1014)) {
                    fragment.getActivity().finish();
                }
            }
        }
    }
}
