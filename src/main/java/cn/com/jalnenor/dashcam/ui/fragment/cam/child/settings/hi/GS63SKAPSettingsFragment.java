/*
 * Runs the inherited initView and then hides only the LDC, monitor and reduction rows. Every other
 * row stays as the base class left it.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

public class GS63SKAPSettingsFragment extends BaseHiSettingsFragment {

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        super.initView(view, savedInstanceState);
        mLdc.setVisibility(View.GONE);
        hi_monitor_set.setVisibility(View.GONE);
        hi_reduction_set.setVisibility(View.GONE);
    }

}
