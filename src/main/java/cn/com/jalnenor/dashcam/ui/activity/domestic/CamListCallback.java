/*
 * Handles the camera's reply to a camera-list setting change on LiveNovaActivity. On success it
 * saves the chosen index as both the cached and the persisted value for the activity's current
 * settingCmd, shows a success tip, and sets the camera badge and switch-button images to match the
 * chosen option's label. The label is read from activity.settingValues at the chosen index, so
 * index must still be a valid position in that list when the reply arrives. A failed request is
 * ignored, so the earlier badge and saved value stay as they were.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.text.TextUtils;
import android.view.View;

import cn.com.jalnenor.dashcam.R;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.AppConstants;
import unnamed.BaseObserver;

/**
 * index is the position the user picked in settingValues; it is saved as its decimal string, e.g.
 * index 2 becomes "2".
 */
class CamListCallback extends BaseObserver<CamListCmdBean> {
    final LiveNovaActivity activity;
    final int index;

    CamListCallback(final LiveNovaActivity activity, final int index) {
        this.activity = activity;
        this.index = index;
    }

    /**
     * A failed request leaves the cache, prefs and images untouched and shows no tip.
     */
    @Override
    protected void handleError(Throwable t) {

    }

    @Override
    protected void handleNext(CamListCmdBean ret) {
        String indexStr = Integer.toString(index);
        activity.updateCachedValue(activity.settingCmd, indexStr);
        // The prefs key is settingCmd as text, e.g. a settingCmd of 5 and index 2 store "2" under
        // key "5".
        activity.prefs.putString(Integer.toString(activity.settingCmd), indexStr);
        activity.ShowWaitTypeDialog(activity.getResources().getString(R.string.note_settings_done),
                TipDialog.TYPE.SUCCESS);

        // Turns the string back into the index to look up the label; an index outside
        // settingValues throws here, after the value has already been saved and the tip shown.
        String selValue = activity.settingValues.get(Integer.parseInt(indexStr));
        if (!TextUtils.isEmpty(indexStr)) {
            // Each recognised label shows the badge and sets both the portrait and landscape badge
            // images. 1T1F and FRONT share the f image and the front selector, while 2T2F and
            // BEHIND share the r image and the rear selector.
            if ("1T1F".equals(selValue)) {
                activity.ivCamId.setVisibility(View.VISIBLE);
                activity.ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                activity.ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                activity.ivSwitchCam.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.selector_live_cam_f_btn_bg));
            } else if ("2T2F".equals(selValue)) {
                activity.ivCamId.setVisibility(View.VISIBLE);
                activity.ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                activity.ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                activity.ivSwitchCam.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.selector_live_cam_r_btn_bg));
            } else if ("3T3F".equals(selValue)) {
                activity.ivCamId.setVisibility(View.VISIBLE);
                activity.ivCamId.setImageResource(R.mipmap.ic_hifile_i);
                activity.ivCamIdH.setImageResource(R.mipmap.ic_hifile_i);
            } else if ("BEHIND".equals(selValue)) {
                activity.ivCamId.setVisibility(View.VISIBLE);
                activity.ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                activity.ivCamIdH.setImageResource(R.mipmap.ic_hifile_r);
                activity.ivSwitchCam.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.selector_live_cam_r_btn_bg));
            } else if ("FRONT".equals(selValue)) {
                activity.ivCamId.setVisibility(View.VISIBLE);
                activity.ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                activity.ivCamIdH.setImageResource(R.mipmap.ic_hifile_f);
                activity.ivSwitchCam.setImageDrawable(activity.getResources().getDrawable(
                        R.drawable.selector_live_cam_f_btn_bg));
            } else {
                activity.ivCamId.setVisibility(View.GONE);
            }
        }

        // Runs after the chain above, so for LNDU-S41 it overrides ivCamId only, and ivCamIdH and
        // ivSwitchCam keep what the chain set. A label outside the four cases leaves the chain's
        // result in place.
        if ("LNDU-S41".equals(AppConstants.deviceModel)) {
            switch (selValue) {
                case "1T1F":
                    activity.ivCamId.setVisibility(View.VISIBLE);
                    activity.ivCamId.setImageResource(R.mipmap.ic_hifile_f);
                    break;
                case "2T2F":
                    activity.ivCamId.setVisibility(View.VISIBLE);
                    activity.ivCamId.setImageResource(R.mipmap.ic_hifile_r);
                    break;
                case "3T3L":
                    activity.ivCamId.setVisibility(View.VISIBLE);
                    activity.ivCamId.setImageResource(R.mipmap.ic_hifile_x);
                    break;
                case "4T4R":
                    activity.ivCamId.setVisibility(View.VISIBLE);
                    activity.ivCamId.setImageResource(R.mipmap.ic_hifile_y);
                    break;
            }
        }
    }
}
