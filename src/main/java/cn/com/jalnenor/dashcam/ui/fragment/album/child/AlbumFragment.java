/*
 * Shows the album screen: a title bar, a tab strip over a pager of local media pages, and a
 * select/cancel control that puts the screen into a selection mode. Tab titles are requested in
 * onLazyInitView, and showTabList turns each title into one tab plus one page, with listeners
 * keeping tab and page in step. Selection mode is coordinated over EventBus2: this fragment posts
 * code 10008 (1 to enter, 0 to leave, 7 on a double tap of the top bar) to page subscribers such
 * as LocalCameraFragment. It receives code 10009, where 8888 asks to enter, 9999 asks to leave and
 * other values are shown as the selected count.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs.LocalVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.fragment.BaseMVPCompatFragment;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AlbumContract;
import unnamed.AlbumListener;
import unnamed.AlbumPresenter;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import unnamed.IpLogger;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Subscribe;

public class AlbumFragment extends BaseMVPCompatFragment<AlbumContract.Presenter> implements AlbumContract.View, View.OnClickListener {
    public static AlbumFragment newInstance() {
        Bundle args = new Bundle();
        AlbumFragment fragment = new AlbumFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_album_;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

    }
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Tab setup waits for the base class's lazy-init callback rather than running in initView.
        mPresenter.getTabList();
    }
    @BindView(R.id.base_text)TextView base_text;
    @BindView(R.id.app_bar)LinearLayout appBar;
    @BindView(R.id.tl_tabs)CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)BanViewPager vpFragment;
    @BindView(R.id.line_display)LinearLayout line_display;
    @BindView(R.id.re_select)RelativeLayout re_select;
    @BindView(R.id.txt_select)TextView txt_select;
    @BindView(R.id.text_digital)TextView text_digital;
    @BindView(R.id.img_back)RelativeLayout img_back;
    @BindView(R.id.line_top)LinearLayout line_top;
    private AlbumListener listener;
    /**
     * True while browsing normally and false while items are being selected; only onClick and the
     * 10009 subscriber change it.
     */
    private boolean normalMode=true;
    /**
     * Pages in tab order; onAttach makes a new empty list and showTabList fills it.
     */
    private List<Fragment> fragmentList;


    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initData() {
        super.initData();
        // Without this registration the 10009 subscriber below receives nothing; the matching
        // unregister is in onDetach.
        EventBus2.getDefault().register(this);//初始化eventbus
        img_back.setVisibility(View.INVISIBLE);//隐藏 返回
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        line_top.setOnClickListener((View v) -> onDoubleClick(v));
    }


    /**
     * Times in milliseconds of the two latest top-bar taps, both reset to 0 once a double tap is
     * detected.
     */
    long previousClickTime = 0;
    long lastClickTime = 0;
    /**
     * 双击事件
     */
    private void onDoubleClick(View v){
        previousClickTime = lastClickTime;
        lastClickTime = System.currentTimeMillis();
        // Two taps at 1000 and 1200 give a gap of 200, which is under 300, so code 10008 with 7 is
        // posted. The very first tap is compared against 0, so its gap is the whole clock value
        // and nothing is posted.
        if (lastClickTime - previousClickTime < 300){
            // Clearing both means a third quick tap is measured against 0 again, so three fast
            // taps post only once.
            lastClickTime = 0;
            previousClickTime = 0;
            EventBus2.getDefault().post(10008,7);
        }
    }


    @Override
    public BasePresenter initPresenter() {
        return AlbumPresenter.newInstance();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        fragmentList = new ArrayList<>();//初始化 fragment列表
    }
    /**
     * Created once per instance and never cleared, unlike fragmentList, so each showTabList call
     * appends its titles after any earlier ones.
     */
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabEntities=new ArrayList<>();
    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.re_select){
            // Entering selection: the button now offers cancel, the select-all row shows, tabs and
            // title hide, and the pager is locked so a swipe can't change page while items are
            // picked; code 10008 with 1 puts the pages into select mode.
            if(normalMode){
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);//全部选择
                tlTabs.setVisibility(View.INVISIBLE);//标题啊
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);//设置ViewPager 是否可以滚动
                EventBus2.getDefault().post(10008,1);//1
                normalMode=!normalMode;
            }else{
                txt_select.setText(getResources().getString(R.string.album_select));
                line_display.setVisibility(View.GONE);
                tlTabs.setVisibility(View.VISIBLE);//标题啊
                base_text.setVisibility(View.VISIBLE);
                vpFragment.setNoScroll(false);
                EventBus2.getDefault().post(10008,0);//0
                normalMode=true;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        //关闭eventbus
        EventBus2.getDefault().unregister(this);
    }

    @Subscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer integer) {
        // 9999, posted after a delete, returns to normal mode exactly as the cancel branch of
        // onClick does, even when already in normal mode.
        if(integer.toString().equals("9999")){
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);//标题啊
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10008,0);//0
            normalMode=true;
        }
        if(integer.toString().equals("8888")){
            // 8888 comes from a long press on a page item; the guard stops repeated long presses
            // from posting 1 again while selection is already on.
            if(normalMode){
                txt_select.setText(getResources().getString(R.string.album_cancel));
                line_display.setVisibility(View.VISIBLE);//全部选择
                tlTabs.setVisibility(View.INVISIBLE);//标题啊
                base_text.setVisibility(View.GONE);
                vpFragment.setNoScroll(true);//设置ViewPager 是否可以滚动
                EventBus2.getDefault().post(10008,1);//1
                normalMode=!normalMode;
            }
        }else{
            // Every value other than 8888, the 9999 above included, is written as text into
            // text_digital; the pages post their selected count on this code.
            text_digital.setText(""+integer.toString());
        }

    }


    /*初始化界面-*/
    @Override
    public void showTabList(String[] tiles) {
        IpLogger.e(Arrays.toString(tiles));
        // Each title adds one tab entry and one page at the same index, so within one call tab i
        // and page i match.
        for (int i = 0; i < tiles.length; i++) {
            tabEntities.add(new CustomTabEntity(tiles[i]));//添加 页签
            // Index 0 gets LocalCameraFragment, 1 gets LocalVideoFragment and 2 gets
            // LocalEmerFragment; a fourth title or any later one falls back to another
            // LocalCameraFragment.
            switch (i){
                case 0:
                    fragmentList.add(LocalCameraFragment.newInstance());
                    break;
                case 1:
                    fragmentList.add(LocalVideoFragment.newInstance());
                    break;
                case 2:
                    fragmentList.add(LocalEmerFragment.newInstance());
                    break;
                default:
                    fragmentList.add(LocalCameraFragment.newInstance());
            }
        }

        /*初始化标题*/
        tlTabs.setTabData(tabEntities);
        /*数据设置*/
        vpFragment.setAdapter(new FragmentAdapter(getChildFragmentManager(), fragmentList));//设置 fragment中的管理者
        /*设置缓存的数量*/
        vpFragment.setOffscreenPageLimit(2);
        //设置当前页面
        vpFragment.setCurrentItem(0);
        //设置 允许滑动
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);//设置滚动条
        // Tab clicks move the pager, and the page listener below moves the tab marker on swipes,
        // which keeps the two in step in both directions; reselecting the current tab does
        // nothing.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                /*设置当前页面*/
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    /**
     * Supplies the tab strip with one title per tab. It shares its simple name with the library
     * interface, which is why the interface is written fully qualified and why the unqualified new
     * CustomTabEntity in showTabList builds this inner class.
     */
    public class CustomTabEntity implements com.flyco.tablayout.listener.CustomTabEntity{
        public String title;
       CustomTabEntity(String title){
           this.title=title;
        }
        @Override
        public String getTabTitle() {
            return title;
        }
        @Override
        public int getTabSelectedIcon() {
            // 0 is Android's null resource id, so no icon is supplied for either tab state.
            return 0;
        }
        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
