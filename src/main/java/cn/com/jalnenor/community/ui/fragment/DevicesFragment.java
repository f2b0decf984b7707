/*
 * Device tab that hosts a child DeviceFragment, styles the status and navigation bars through
 * ImmersionBar, and forwards lifecycle and visibility callbacks to a FragmentLifecycleProxy. When
 * setUserVisibleHint reports the page as visible, it sends the scan broadcast and calls the
 * child's onResume. When the page is hidden, it sends the stop broadcast instead. An
 * activity-scoped SharedViewModel lets other screens trigger a re-styling of the bars whenever its
 * boolean changes. The fragment registers on EventBus2 in initView and unregisters in
 * onDestroyView, so each created view is registered once.
 */
package cn.com.jalnenor.community.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.base.BaseFragment;
import cn.com.jalnenor.community.databinding.FragmentDevicesBinding;
import cn.com.jalnenor.community.repository.FindRepository;

import com.jalnenor.fourth.fragment.DeviceFragment;
import com.jalnenor.fourth.model.SharedViewModel;
import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppContextHolder;
import unnamed.DebugLog3;
import unnamed.EventBus2;
import unnamed.FragmentLifecycleProxy;
import androidx.annotation.NonNull;
import unnamed.ResumeCallback;

/**
 * 设备页面
 */
public class DevicesFragment extends BaseFragment<FragmentDevicesBinding> {
    /**
     * Created in showDeviceFragment, so it stays null until initView has run; setUserVisibleHint
     * checks for that before calling onResume on it.
     */
    private DeviceFragment deviceFragment;

    /**
     * Taken from the activity's ViewModelProvider, so other fragments of the same activity that
     * ask for SharedViewModel share this instance.
     */
    private SharedViewModel sharedViewModel;

    private ConstraintLayout rootConstraint;

    /**
     * Built in the constructor so it already exists when the first lifecycle callback forwards to
     * it.
     */
    private FragmentLifecycleProxy visibilityHelper;
    private boolean immersionEnabledFlag = true;
    /**
     * Holds the last value passed to setUserVisibleHint; it picks which broadcast is sent and is
     * logged in onResume.
     */
    private boolean isVisible = false;
    private boolean initialized = false;


    public DevicesFragment() {
        visibilityHelper = new FragmentLifecycleProxy(this);
    }

    @Override
    public void initData() {
        repository = new FindRepository();
    }

    private FindRepository repository;

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // 动态设置状态栏
        setImmersion(true);
    }

    /**
     * Every caller passes true, so the status bar font is dark by default, and auto dark mode may
     * still switch it based on the bar colour. The bars are fitted to the system windows, so
     * content is laid out below the status bar.
     */
    private void setImmersion(boolean isTransparent) {
        Log.i("bieji","setImmersion setImmersion");

        ImmersionBar.with(this)
                .navigationBarColor(R.color.color_toolbar)
                .statusBarColor(R.color.keymap_text_)
                .statusBarDarkFont(isTransparent)
                .fitsSystemWindows(true)
                .autoDarkModeEnable(true, 0.2f)
                .init();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Forwarded after super, like the other overrides, so the proxy sees each callback once
        // the base fragment has handled it.
        visibilityHelper.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        visibilityHelper.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        visibilityHelper.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in initView, so a view that is destroyed and created again
        // does not leave a second subscription behind.
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visibilityHelper.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog3.log("onResume isVisible " + isVisible);
        ResumeCallback.INSTANCE.onResume(mContext);
        Log.i("bieji","onResume():");
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    protected void initView(@NonNull View view) {
        // Registered per view creation; onDestroyView undoes it.
        EventBus2.getInstance().register(this);
        rootConstraint = view.findViewById(R.id.dev_root_constraint);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(SharedViewModel.class);
        // The view's lifecycle is the owner here. Each change of the shared value
        // reapplies the status bar styling.
        sharedViewModel.getSharedBoolean().observe(getViewLifecycleOwner(), this::onSharedBooleanChanged);

        // getActivity is non-null here because initView runs on an attached fragment's view.
        AppContextHolder.init(getActivity());

        showDeviceFragment();
    }

    /**
     * replace removes any fragment already in the device_fragment container, so creating the view
     * again swaps the child instead of stacking a second one.
     */
    private void showDeviceFragment() {
        deviceFragment = new DeviceFragment();
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.device_fragment, deviceFragment)
                .commit();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;

        DebugLog3.log("*********************** isVisible:"+isVisible);

        // The proxy is told before the activity check, so it tracks visibility even while this
        // fragment is detached.
        visibilityHelper.setUserVisibleHint(isVisibleToUser);

        Log.i("bieji","setUserVisibleHint:"+isVisible);

        // setUserVisibleHint may be called before the fragment is attached; then getActivity is
        // null and only the flag and the proxy are updated, and no broadcast is sent.
        Context activity = getActivity();
        if (activity == null) {
            return;
        }
        if (isVisible){
            activity.sendBroadcast(new Intent("com.cn.ld.scan.ble"));
            // Null until initView has created the child, so a visibility hint that arrives earlier
            // only sends the broadcast.
            if (deviceFragment != null) {
                deviceFragment.onResume();
            }
        }else {
            activity.sendBroadcast(new Intent("com.cn.ld.stop.ble"));
        }
    }

    /**
     * Observer for the shared value, bound to the view lifecycle. Whatever the value, it reapplies
     * the bar styling with dark font.
     */
    private void onSharedBooleanChanged(Boolean aBoolean) {
        Log.i("bieji","aBoolean:"+aBoolean);
        if (aBoolean) {
        }
        setImmersion(true);
    }

}
