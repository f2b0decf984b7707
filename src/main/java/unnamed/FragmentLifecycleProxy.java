package unnamed;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import cn.com.jalnenor.community.utils.ImmersionOwner;

/**
 * Applies a tab fragment's status bar styling when the fragment is the one the user sees. The
 * fragment forwards its lifecycle and visibility callbacks here; when it is an ImmersionOwner with
 * immersionBarEnabled(), initImmersionBar() runs once its activity exists and it is visible
 * (user-visible hint set and not hidden), and again on a configuration change while visible.
 */
public class FragmentLifecycleProxy {
    private Fragment fragment;
    private final ImmersionOwner owner;
    private boolean activityCreated;

    public FragmentLifecycleProxy(Fragment fragment) {
        this.fragment = fragment;
        this.owner = fragment instanceof ImmersionOwner ? (ImmersionOwner) fragment : null;
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            applyImmersionBar();
        }
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        activityCreated = true;
        if (fragment != null && fragment.getUserVisibleHint()) {
            applyImmersionBar();
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (fragment != null && fragment.getUserVisibleHint()) {
            applyImmersionBar();
        }
    }

    public void onHiddenChanged(boolean hidden) {
        if (fragment != null) {
            fragment.setUserVisibleHint(!hidden);
        }
    }

    public void onDestroy() {
        fragment = null;
    }

    private void applyImmersionBar() {
        if (fragment == null || owner == null || !activityCreated || fragment.isHidden()) {
            return;
        }
        if (owner.immersionBarEnabled()) {
            owner.initImmersionBar();
        }
    }
}
