/*
 * Hosts the dash-camera album: a tab strip over a pager of up to three fragments, plus a select
 * mode and a WiFi watch. initView asks the presenter for tab titles, and the presenter answers
 * through showTabList, which builds the tabs, the fragments and the pager listeners. The select
 * button, event 10004 with value 996, and back() switch select mode on and off. Select mode hides
 * the tab strip and back button, locks pager swiping, and broadcasts the mode on event 10007 (1
 * on, 0 off). onStart binds the WiFi monitor service, and onDestroy unbinds it and drops the event
 * subscription.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.MstarVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveGSActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs.GsDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs.GsDashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs.GsDashVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.dueeeke.videoplayer.player.VideoViewManager;
import cn.com.privemex.base.BasePresenter;
import unnamed.BaseObserver;
import unnamed.CameraRepository;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Subscribe;
import com.flyco.tablayout.listener.CustomTabEntity;
import cn.com.jalnenor.dashcam.contract.cam.child.GsCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.GsCameraPhotosMainPresenter;

public class GsCameraPhotosActivity extends BaseMVPCompatActivity<GsCameraPhotosMainContract.GsCameraPhotosMainPresenter> implements GsCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback  {


    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
    @BindView(R.id.img_back)
    RelativeLayout img_back;
    @BindView(R.id.re_select)
    RelativeLayout re_select;
    @BindView(R.id.txt_select)
    TextView txt_select;
    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;

    /**
     * Pages for the pager, filled by showTabList in tab order; initView creates the list empty, so
     * it must run before the presenter replies.
     */
    private List<Fragment> fragments;
    /**
     * True while browsing, false in select mode; back() uses it to choose between leaving the
     * screen and leaving select mode.
     */
    private boolean normalMode = true;
    /**
     * Set on each page selection and cleared one second later; while it is set, back() returns
     * without doing anything.
     */
    private boolean pageSwitching;
    private boolean tabSwitchEnabled = true;

    /**
     * Tab entries handed to the tab strip, one per title passed to showTabList.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    @BindView(R.id.base_text)
    TextView base_text;

    @Override
    public void initData() {
        super.initData();
        // Registers the @Subscribe handler rxBusEvent; the matching unregister is in onDestroy.
        EventBus2.getDefault().register(this);
    }

    public static int instanceCount = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }
    /**
     * Created once in onStart; a non-null value also marks that the service is already bound.
     */
    private WifiServiceConnection serviceConnection;
    /**
     * Service handed over by the binder; null before the connection is made and after a
     * disconnect.
     */
    private WiFiMonitorService wifiService;
    // WiFi连接状态的内部类
    public class WifiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the in-process LocalBinder; registering this activity as callback
            // is what makes the service call wifiStatus.
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(GsCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }
    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so this guard keeps it to one bind per
        // activity instance.
        if (serviceConnection != null) {
            return;
        }
        // 初始化并绑定服务
        serviceConnection = new GsCameraPhotosActivity.WifiServiceConnection();
        Intent intent = new Intent(this, WiFiMonitorService.class);
        bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void wifiStatus(boolean connected) {
        // Each callback from the service opens this note dialog, whatever the flag holds; its OK
        // button finishes the screen through onNoteDialogClick.
        MessageDialog.show(GsCameraPhotosActivity.this, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener(this::onNoteDialogClick);
    }
    private boolean onNoteDialogClick(BaseDialog baseDialog, View v) {
        finish();
        return false;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The presenter replies through showTabList, which adds to fragments, so the list has to
        // exist before this call.
        mPresenter.getTabList();
    }
    //用于判断相册界面中当前显示的是哪个Fragment界面
    public String  showCurrentFragment(){
        String currentFragmentName = "";
        switch (vpFragment.getCurrentItem()) {
            case 0:
                currentFragmentName  = "CameraFragment";
                break;

            case 1:
                currentFragmentName  = "VideoFragment";
                break;

            case 2:
                currentFragmentName  = "EmergencyFragment";
                break;

            default:

                break;
        }
        return  currentFragmentName;

    }

    @Override
    public void showIjkVideo() {
        // Finishing after the launch keeps this screen off the back stack, so backing out of the
        // player does not return here.
        LoadingDialog.dismissLoading();
        Intent intent = new Intent();
        startActivity(MstarVideoActivity.class, intent);
        finish();
    }

    @Override
    public BasePresenter initPresenter() {
        return GsCameraPhotosMainPresenter.newInstance();
    }

    @Override
    public void showTabList(String[] tabTitles) {
        IpLogger.log(Arrays.toString(tabTitles));
        // Every title gets a tab, but only indices 0, 1 and 2 get a fragment, so a fourth title
        // would add a tab with no page behind it.
        for (int i = 0; i < tabTitles.length; i++) {
            tabItems.add(new TabItem(tabTitles[i]));
            switch (i) {
                case 0:
                    fragments.add(GsDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(GsDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(GsDashEmerFragment.newInstance());
                    break;
            }
        }

        tlTabs.setTabData(tabItems);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            // Keeps title sizes in step with the page: selecting page 1 of three sets title 1 to
            // 16sp and titles 0 and 2 to 13sp, then moves the tab indicator.
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < tabTitles.length; j++) {
                    if (i == j) {
                        tlTabs.getTitleView(i).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(j).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(i);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // A limit of 2 keeps both neighbours of the current page alive, so with three pages none
        // of them is destroyed while switching.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps drive the pager; the pager's listeners then update the tab strip and the title
        // sizes.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }
            @Override
            public void onTabReselect(int position) {

            }
        });

        // Second listener: it marks a page switch as in progress, so back() ignores presses for
        // the next second.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
                pageSwitching = true;
                // Each selection posts its own reset: selections at 0 ms and 500 ms clear the flag
                // at 1000 ms and again at 1500 ms.
                new Handler().postDelayed(this::resetPageSwitching, 1000);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            private void resetPageSwitching() {
                pageSwitching = false;
            }
        });

    }
    @Override
    public void error() {
        // Only closes the loading dialog; the screen stays as it is.
        LoadingDialog.dismissLoading();
    }

    @Override
    public void back() {
        // 页面切换期间忽略返回
        if (pageSwitching) {
            return;
        }

        // In browse mode, back() releases the shared player, opens the live view and finishes; in
        // select mode it restores the browse layout instead of leaving.
        if (normalMode){
            VideoViewManager.instance().releaseVideoPlayer();
            Intent intent = new Intent();
            // Both channel cases are empty, so every channel reaches the same launch below.
            switch (DashCamApplication.getChannel(GsCameraPhotosActivity.this)) {
                case "Domestic":
                    break;
                case "KaCam":
                    break;
            }
            startActivity(LiveGSActivity.class, intent);
            finish();
        }else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10007, 0);
            normalMode = true;
        }

    }
    /**
     * 结束相册连接
     */
    private void reportPlaybackExit(){
        // Sends set/Playback/exit to the camera and ignores both the reply and any error.
        new CameraRepository().getPropertyWithValue("set", "Playback", "exit", new BaseObserver<String>() {
            @Override
            protected void handleError(Throwable e) {
            }
            @Override
            protected void handleNext(String value) {

            }
        });
    }

    /**
     * Event 10004 carries either a number shown in text_digital or the value 996, which leaves
     * select mode the same way back() does.
     */
    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer num){
        if (num!=996){
            text_digital.setText(num.toString());
        }else{
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10007, 0);
            normalMode = true;
        }
    }
    @OnClick({R.id.img_back,R.id.re_select})
    public void onViewClicked(View View) {
        switch (View.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.re_select:
                // The label text serves as the mode test here: if it reads the select string,
                // select mode starts; otherwise it ends. contentEquals compares against the
                // CharSequence directly.
                if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    EventBus2.getDefault().post(10007, 1);
                    normalMode = !normalMode;
                }else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    EventBus2.getDefault().post(10007, 0);
                    normalMode = true;
                }
                break;
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed, even while back() ignores it, so a press within a
        // second of a page change does nothing.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Text-only tab entry; it returns 0 for both icon ids.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return this.title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }

    /**
     * unbindService depends on onStart having set serviceConnection earlier in the lifecycle.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // 退出时移除订阅
        EventBus2.getDefault().unregister(this);
        // 解绑服务
        unbindService(serviceConnection);
    }
}
