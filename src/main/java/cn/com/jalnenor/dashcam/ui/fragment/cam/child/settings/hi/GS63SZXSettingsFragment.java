/*
 * Runs the inherited initView, hides the monitor row, and then overwrites the reduction and
 * resolution labels from resource arrays indexed by the cached device state.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;

import java.util.Arrays;

import unnamed.AppConstants;

public class GS63SZXSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);

        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_reduction_list_t)).get(AppConstants.DeviceState.deviceBattery));
        // The list choice rests only on whether AppConstants.currentUrl contains this substring
        // anywhere in it. Both lists are indexed by deviceType, so each must have at least
        // deviceType + 1 entries.
        if (AppConstants.currentUrl.contains("W2-K4")) {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_k4)).get(AppConstants.DeviceState.deviceType));
        } else {
            hi_resolution_get.setText(Arrays.asList(getResources().getStringArray(R.array.hi_resolution_list_s_zx)).get(AppConstants.DeviceState.deviceType));
        }
    }

}
