/*
 * Fits the shared hi settings screen to one device group. It runs the inherited initView first,
 * then relabels resolution and reduction from resource lists and hides the LDC, OSD, monitor and
 * reduction rows.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;

import java.util.Arrays;

import unnamed.AppConstants;

public class GS63EKPTSettingFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        // The label is the hi_resolution_list_kpt entry at index deviceType, so deviceType 2 shows
        // the third entry.
        hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_kpt)).get(AppConstants.DeviceState.deviceType));
        mLdc.setVisibility(View.GONE);
        mOsd.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.DeviceState.deviceBattery));
    }

}
