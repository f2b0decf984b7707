/*
 * Hosts the camera album as a tab bar over a pager of up to four file-list fragments, and handles
 * leaving the album for live view. initView asks the presenter for tab titles, and showTabList
 * builds one tab per title and wires tabs and pager to follow each other. Select mode is switched
 * by the select button, by back, or by event 10004 with value 996, and each switch posts event
 * 10007 with 1 on entering and 0 on leaving. For some device models, self-reposting runnables on
 * one Handler keep a stream or playback session alive until onDestroy, while a bound WiFi monitor
 * service reports through wifiStatus.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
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
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveMStarActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashParkingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs.MstarDashVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;

import com.flyco.tablayout.CommonTabLayout;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import cn.com.jalnenor.dashcam.global.GlobalVariables;
import unnamed.BaseObserver;
import cn.com.privemex.base.BasePresenter;
import unnamed.CameraRepository;
import cn.com.jalnenor.dashcam.persenter.cam.child.MstarCameraPhotosMainPresenter;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.jalnenor.dashcam.contract.cam.child.MstarCameraPhotosMainContract;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Subscribe;
import com.dueeeke.videoplayer.player.VideoViewManager;

public class MstarCameraPhotosActivity extends BaseMVPCompatActivity<MstarCameraPhotosMainContract.MstarCameraPhotosMainPresenter> implements MstarCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    /**
     * True while browsing and false in select mode. Back leaves select mode first instead of
     * leaving the screen.
     */
    private boolean isNormalMode = true;//普通模式,非编辑模式

    private boolean isEnabled = true;
    /**
     * Set for 1000 ms after each page change, and while it is set, back() ignores presses.
     */
    private boolean switching;//切换页面时屏蔽返回
    private ArrayList<com.flyco.tablayout.listener.CustomTabEntity> tabs = new ArrayList<>();
    /**
     * Pager pages, appended in showTabList in tab order.
     */
    private List<Fragment> fragments;
    public static int sPendingAction;
    private WiFiMonitorService wifiService;
    /**
     * Created in initView. It sends the stream keep-alive and playback exit requests.
     */
    private CameraRepository cameraClient;// 发送视频心跳 停止、操作
    /**
     * Both repeating runnables run on this handler. onDestroy removes them from it by reference.
     */
    private Handler handler = new Handler();

    private WiFiServiceConnection wifiConnection;

    @BindView(R.id.base_text)
    TextView base_text;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.re_select)
    RelativeLayout re_select;

    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    /* F500H 流保持任务 */
    Runnable streamKeepAlive = new Runnable() {
        @Override
        public void run() {
            cameraClient.getPropertyWithValue("set", "StreamStatus", "ON",
                    new BaseObserver<String>() {
                        @Override
                        protected void handleError(Throwable e) {
                        }

                        @Override
                        protected void handleNext(String s) {
                        }
                    });
            handler.postDelayed(this, 2000); // 2秒间隔
        }
    };

    /* 心跳任务 */
    Runnable heartbeatRunnable = new Runnable() {
        @Override
        public void run() {
            // 发送心跳请求
            GlobalVariables.getInstance().getRepository().getPropertyWithValue("set", "Playback", "heartbeat", new BaseObserver<String>() {
                @Override
                protected void handleNext(String result) {
                    IpLogger.d("heartbeat", "leLianHeartbeatRunnable 相册界面 aaaaaaaaaaaaaaaaaaa-->" + result);
                }

                @Override
                protected void handleError(Throwable e) {
                }
            });

            handler.postDelayed(this, 30000); // 每30秒执行一次
        }
    };

    /**
     * post runs the first request as soon as the main loop is free, without a delay.
     */
    private void startStreamKeepAlive() {
        handler.post(streamKeepAlive);
    }

    /**
     * Finishes the activity. The false return value goes back to the dialog library.
     */
    private boolean onExitDialogClick(BaseDialog dialog, View v) {
        finish();
        return false;
    }

    private void sendExitCommand() {
        cameraClient.getPropertyWithValue("set", "Playback", "exit", new BaseObserver<String>() {
            @Override
            protected void handleNext(String result) {
                // 无需处理回调
            }

            @Override
            protected void handleError(Throwable e) {
                // 无需处理异常
            }
        });
    }

    @Override
    public void back() {
        if (switching) return;
        if (isNormalMode) {
            /* 返回键退出，直播页 */
            VideoViewManager.instance().releaseVideoPlayer();
            Intent liveIntent = new Intent();
            liveIntent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://203.0.113.1/liveRTSP/v1"));

            // The listed models first get a Playback exit request behind a waiting dialog. Live
            // view opens 500 ms after the reply, whether the request succeeded or failed, and
            // other models open live view at once.
            if ("Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S31") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990")) {
                DialogHelper.showWaiting(this, null);
                cameraClient.getPropertyWithValue(
                        "set",
                        "Playback",
                        "exit",
                        new BaseObserver<String>() {
                            @Override
                            protected void handleNext(String result) {
                                new Handler().postDelayed(() -> openLiveFromSuccess(liveIntent), 500);
                            }

                            @Override
                            protected void handleError(Throwable e) {
                                new Handler().postDelayed(() -> openLiveFromError(liveIntent), 500);
                            }

                            private void openLiveFromSuccess(Intent intent) {
                                TipDialog.I();
                                startActivity(LiveMStarActivity.class, intent);
                                finish();
                            }

                            private void openLiveFromError(Intent intent) {
                                TipDialog.I();
                                startActivity(LiveMStarActivity.class, intent);
                                finish();
                            }
                        }
                );
            } else {
                // Every channel value, including unknown ones, opens LiveMStarActivity and
                // finishes.
                switch (DashCamApplication.getChannel(this)) {
                    case "Domestic":
                        startActivity(LiveMStarActivity.class, liveIntent);
                        finish();
                        break;
                    case "KaCam":
                    default:
                        startActivity(LiveMStarActivity.class, liveIntent);
                        finish();
                        break;
                }
            }
        } else {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10007, 0);
            isNormalMode = true;
        }
    }

    @Override
    public void error() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public void initData() {
        super.initData();
        EventBus2.getDefault().register(this);
        if (AppConstants.deviceModel.contains("F500H")) {
            startStreamKeepAlive(); // 保活
        }
        if ("Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S31") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990")) {
            handler.postDelayed(heartbeatRunnable, 3000);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return MstarCameraPhotosMainPresenter.newInstance();
    }

    @Override
    protected void initView(Bundle b) {
        fragments = new ArrayList<>();
        mPresenter.getTabList();
        cameraClient = new CameraRepository();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        unbindService(wifiConnection);

        /* 退出保活 */
        if (AppConstants.deviceModel.contains("F500H")) {
            handler.removeCallbacks(streamKeepAlive);
        }
        if ("Z280".equals(AppConstants.deviceModel) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S31") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.equals("V280S PRO_Dynamic") || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.contains("LD-Dash") || AppConstants.deviceModel.contains("BL990")) {
            handler.removeCallbacks(heartbeatRunnable);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The connection is made on the first start only, and onServiceConnected registers this
        // activity as a WiFi status listener.
        if (wifiConnection == null) {
            wifiConnection = new WiFiServiceConnection();
            bindService(new Intent(this, WiFiMonitorService.class), wifiConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.img_back) {
            back();
        } else if (i == R.id.re_select) {
            if (getResources().getString(R.string.album_select).contentEquals(txt_select.getText())) {
                txt_select.setText(getResources().getString(R.string.album_cancel));
                tlTabs.setVisibility(View.INVISIBLE);
                img_back.setVisibility(View.INVISIBLE);
                base_text.setVisibility(View.GONE);
                line_display.setVisibility(View.VISIBLE);
                vpFragment.setNoScroll(true);
                // 发送当前编辑模式
                EventBus2.getDefault().post(10007, 1);
                isNormalMode = !isNormalMode;
            } else {
                txt_select.setText(getResources().getString(R.string.album_select));
                tlTabs.setVisibility(View.VISIBLE);
                img_back.setVisibility(View.VISIBLE);
                base_text.setVisibility(View.VISIBLE);
                line_display.setVisibility(View.GONE);
                vpFragment.setNoScroll(false);
                EventBus2.getDefault().post(10007, 0);
                isNormalMode = true;
            }
        }
    }


    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer i) {
        if (i != 996) {
            text_digital.setText(i.toString());
        } else {
            // 退出编辑模式
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            // 发送当前编辑模式
            EventBus2.getDefault().post(10007, 0);
            isNormalMode = true;
        }

    }

    /**
     * Maps pager index 0 to 3 to a fragment label. Any other index returns the empty string.
     */
    public String showCurrentFragment() {
        String currentFragment = "";
        Log.i("bieji", "vpFragment.getCurrentItem():" + vpFragment.getCurrentItem());
        switch (vpFragment.getCurrentItem()) {
            case 0:
                currentFragment = "CameraFragment";
                break;

            case 1:
                currentFragment = "VideoFragment";
                break;

            case 2:
                currentFragment = "EmergencyFragment";
                break;

            case 3:
                currentFragment = "ParkingFragment";
                break;
        }
        Log.i("bieji", "vpFragment.currentFragment():" + currentFragment);
        return currentFragment;
    }

    @Override
    public void showIjkVideo() {
        LoadingDialog.dismissLoading();

        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", com.jalnenor.common_repository.DeviceHost.url("rtsp://203.0.113.1/liveRTSP/v1"));
        startActivity(MstarVideoActivity.class, intent);
        finish();
    }

    @Override
    public void showTabList(String[] titles) {
        IpLogger.e((Arrays.toString(titles)));
        for (int i = 0; i < titles.length; i++) {
            tabs.add(new CustomTabEntity(titles[i]));
            switch (i) {
                case 0:
                    fragments.add(MstarDashCameraFragment.newInstance());
                    break;
                case 1:
                    fragments.add(MstarDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(MstarDashEmerFragment.newInstance());
                    break;
                case 3:
                    fragments.add(MstarDashParkingFragment.newInstance());
                    break;
            }
        }
        tlTabs.setTabData(tabs);
        // TabEntity选中的Title文字大小
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < titles.length; i++) {
                    if (position == i) {
                        // TabEntity选中的Title文字大小
                        tlTabs.getTitleView(position).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));

        // Keeps two pages on each side of the current one alive. On page 0, for example, pages 1
        // and 2 are kept and page 3 may be dropped.
        vpFragment.setOffscreenPageLimit(2);//设置缓存个数
        vpFragment.setCurrentItem(0);//设置当前选中项
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(View.SCROLLBAR_POSITION_DEFAULT);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            // 绑定
            @Override
            public void onTabSelect(int i) {
                vpFragment.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageSelected(int arg0) {
                tlTabs.setCurrentTab(arg0);
                switching = true;
                // switching goes back to false 1000 ms after the page change.
                new Handler().postDelayed(() -> clearSwitching(), 1000);
            }

            private void clearSwitching() {
                switching = false;
            }
        });
    }

    @Override
    public void wifiStatus(boolean state) {
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener((baseDialog, v) -> onExitDialogClick(baseDialog, v));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    /**
     * On connect, takes the service from its local binder and registers this activity as its
     * callback. On disconnect, it only drops the reference.
     */
    public class WiFiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            wifiService.setCallback(MstarCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    /**
     * Tab entity holding only a title. Both icon getters return 0.
     */
    public class CustomTabEntity implements com.flyco.tablayout.listener.CustomTabEntity {

        public String title;

        CustomTabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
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
}
