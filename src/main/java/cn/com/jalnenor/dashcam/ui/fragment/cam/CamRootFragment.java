package cn.com.jalnenor.dashcam.ui.fragment.cam;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.CamFragment;
import cn.com.privemex.base.fragment.BaseCompatFragment;

public class CamRootFragment extends BaseCompatFragment {

    public static CamRootFragment newInstance() {
        Bundle args = new Bundle();
        CamRootFragment fragment = new CamRootFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cam;
    }

    @Override
    public void initView(View rootView, @Nullable Bundle data) {
        // Loads the child only when none is found, so running initView again after a restore does
        // not put a second CamFragment into fl_container.
        CamFragment porcelainRankingFragment = findChildFragment(CamFragment.class);
        if (porcelainRankingFragment == null) {
            loadRootFragment(R.id.fl_container, CamFragment.newInstance());
        }
    }
}
