package cn.com.privemex.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import me.yokeyword.fragmentation.SupportFragment;

/**
 * Base of the layout-id fragments. onCreateView inflates getLayoutId and binds the ButterKnife
 * fields; onViewCreated runs initImmersionBar, initData and initView(view, state) in that order.
 * onLazyInitView runs once, the first time the fragment is shown: resumed, not hidden, and the
 * current page of its pager (a pager's other pages have no user-visible hint until selected).
 */
public abstract class BaseCompatFragment extends SupportFragment {

    protected String TAG = getClass().getSimpleName();

    public Context mContext;

    public Activity mActivity;

    protected ImmersionBar mImmersionBar;

    private Unbinder binder;

    private boolean lazyInitDone;

    private Bundle savedState;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        if (context instanceof Activity) {
            mActivity = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        binder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        lazyInitDone = false;
        initImmersionBar();
        initData();
        initView(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyInitIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            lazyInitIfShown();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            lazyInitIfShown();
        }
    }

    private void lazyInitIfShown() {
        if (!lazyInitDone && getUserVisibleHint() && !isHidden()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public abstract int getLayoutId();

    public void initView(View view, @Nullable Bundle savedInstanceState) {
    }

    public void initData() {
    }

    protected void initImmersionBar() {
    }

    /**
     * Runs once per view, when the fragment is first shown.
     */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binder != null) {
            binder.unbind();
            binder = null;
        }
    }

    /**
     * Opens the screen of the given class with the extras of the given intent.
     */
    public void startActivity(Class<?> cls, android.content.Intent intent) {
        intent.setClass(requireContext(), cls);
        startActivity(intent);
    }

    /**
     * Opens the screen of the given class.
     */
    public void startNewActivity(Class<?> cls) {
        startActivity(new android.content.Intent(mContext, cls));
    }

    /**
     * Opens the screen of the given class with the given extras (none when null).
     */
    public void startNewActivity(Class<?> cls, Bundle bundle) {
        android.content.Intent intent = new android.content.Intent(mContext, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    private long lastClickTime;

    /**
     * True for a click within 1500 ms of the last accepted one; an accepted click becomes the new
     * baseline.
     */
    protected boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastClickTime) && (curClickTime - lastClickTime) < 1500) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
