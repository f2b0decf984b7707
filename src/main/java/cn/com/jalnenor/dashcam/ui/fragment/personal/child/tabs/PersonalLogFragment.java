/*
 * Log tab built on the MVP base fragment: it inflates fragment_personallog and hands the base
 * class a new ReaderPresenter through initPresenter. It also sets up a light-icon status bar, and
 * initView adds no view logic of its own.
 */
package cn.com.jalnenor.dashcam.ui.fragment.personal.child.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;

import com.gyf.immersionbar.ImmersionBar;

import cn.com.privemex.base.BasePresenter;
import unnamed.ReaderContract;
import unnamed.ReaderPresenter;

public class PersonalLogFragment extends BaseMVPCompatFragment<ReaderContract.RequestResponseHandler> implements ReaderContract.Response2 {

    public static PersonalLogFragment newInstance() {

        Bundle args = new Bundle();

        PersonalLogFragment fragment = new PersonalLogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personallog;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();

        // Light status-bar icons over the toolbar colour, with content kept clear of the system
        // bars by fitsSystemWindows.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();

    }
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {

    }
    @Override
    public BasePresenter initPresenter() {
        return ReaderPresenter.newInstance();
    }
}
