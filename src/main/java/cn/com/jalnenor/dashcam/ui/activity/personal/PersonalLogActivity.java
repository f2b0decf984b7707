/*
 * Hosts a two-page login and registration screen. A ViewPager holds the login fragment at index 0
 * and the registration fragment at index 1. A swipe reaches onPageSelected and a tap on a tab
 * label reaches onViewClicked, and both set the matching background on the centre layout. The two
 * paths must therefore keep the same index-to-image mapping. The toolbar's up arrow ends the
 * activity through supportFinishAfterTransition, and initPresenter supplies a ReaderPresenter to
 * the MVP base class.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.tabs.PersonalLogFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.child.tabs.PersonalRegFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.ReaderPresenter;
import unnamed.ReaderContract;

public class PersonalLogActivity extends BaseMVPCompatActivity<ReaderContract.RequestResponseHandler> implements ReaderContract.Response2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.relative_center)
    RelativeLayout relative_center;
    @BindView(R.id.personal_viewpager)
    BanViewPager mViewPager;
    @BindView(R.id.personal_login)
    TextView mlogin;
    @BindView(R.id.personal_registered)
    TextView mReg;

    /**
     * Order matters because the adapter maps list position to page index. onPageSelected and
     * onViewClicked both assume login at 0 and registration at 1.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.ic_toolbar_).init();//初始化immersionBar
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personallog;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // 给左上角图标的左边加上一个返回的图标
            // Hides the title so only the up arrow shows. Its taps go to the navigation listener
            // set just below.
            actionBar.setDisplayShowTitleEnabled(false);
        }
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        fragments.add(PersonalLogFragment.newInstance());
        fragments.add(PersonalRegFragment.newInstance());

        mViewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate either one.
        mViewPager.setOffscreenPageLimit(2);//左右缓存
        mViewPager.setNoScroll(false);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int i) {
                // Only indexes 0 and 1 exist with this two-fragment adapter, so the default branch
                // does nothing.
                switch (i) {
                    case 0:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                        break;
                    case 1:
                        relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public BasePresenter initPresenter() {
        return ReaderPresenter.newInstance();
    }

    @OnClick({R.id.personal_login, R.id.personal_registered})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.personal_login:
                mViewPager.setCurrentItem(0);
                // The background is set here as well because ViewPager does not call
                // onPageSelected when the requested page is already current. When the page does
                // change, setting the same image twice is harmless.
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personallog_bg));
                break;
            case R.id.personal_registered:
                mViewPager.setCurrentItem(1);
                relative_center.setBackground(getResources().getDrawable(R.mipmap.ic_personalreg_bg));
                break;
        }
    }

    private void onBackClicked(View view) {
        // Reverses any shared-element entry transition before finishing. Without such a transition
        // it acts like finish.
        supportFinishAfterTransition();
    }
}
