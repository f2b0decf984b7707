/*
 * Hosts the album screen: a tab bar over a pager of camera fragments, a select mode toggled from
 * the title bar, and an exit path that tells the camera to change page before opening the live
 * view. initView asks the presenter for tabs, and the presenter answers through showTabList, which
 * builds the tabs and pages. normalMode is shared by back, the select button and the event handler
 * for code 10004; entering select mode hides the tab bar, back button and title, shows the action
 * row and posts event 10007 with 1, and leaving it reverses each step and posts 0. onStart binds
 * the Wi-Fi monitor service, whose callbacks raise a note dialog, while socket messages arriving
 * as code 9002 can raise a start dialog.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage;
import cn.com.jalnenor.dashcam.service.MessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.cam.HiVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveHiActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs.HiDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs.HiDashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs.HiDashVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import unnamed.CameraHttpClient;
import unnamed.CameraRepository;
import unnamed.IpLogger;
import com.jalnenor.fourth.NetWorkUtil;
import unnamed.EventBus2;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.LoadingDialog;
import cn.com.jalnenor.dashcam.contract.cam.child.HiCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.HiCameraPhotosMainPresenter;
import unnamed.Subscribe;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.ToastUtils2;

/**
 * <p>
 * 相机 Activity类
 * <p>
 */
public class HiCameraPhotosActivity extends BaseMVPCompatActivity<HiCameraPhotosMainContract.HiCameraPhotosMainPresenter> implements HiCameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;


    @BindView(R.id.img_back)
    RelativeLayout img_back;
    //编辑等按钮
    @BindView(R.id.txt_select)
    TextView txt_select;

    /**
     * True while browsing and false in select mode; back, the select button and the 10004 handler
     * all flip or reset it together with the toolbar views.
     */
    private boolean normalMode = true;


    @BindView(R.id.line_display)
    LinearLayout line_display;
    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;


    private PreferencesUtil preferences;
    private Handler handler;
    private CameraRepository repository = new CameraRepository() ;
    private ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
    private List<Fragment> fragments;
    public static int pageIndex = 0;

    private MessageDialog messageDialog;
    private WiFiMonitorService wifiService;
    private WiFiServiceConnection serviceConnection;
    //为 false 时不再响应开始录制消息的弹窗
    private boolean startDialogEnabled = true;

    @BindView(R.id.base_text)
    TextView base_text;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    public BasePresenter initPresenter() {
        return HiCameraPhotosMainPresenter.newInstance(getApplicationContext());
    }

    @Override
    public void initData() {
        super.initData();
        EventBus2.getDefault().register(this);

        preferences = new PreferencesUtil(this, true);
        // A background looper thread is started here and is quit in onDestroy.
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }


    @Override
    protected void initView(final Bundle savedInstanceState) {
        fragments = new ArrayList();
        // Tabs and pages are built only when the presenter calls showTabList back.
        mPresenter.getTabList();

    }

    /**
     * Presenter接口回调，根据标签创建对应的Fragment
     */
    @Override
    public void showTabList(String[] tabs, boolean hasCam) {

        IpLogger.e(Arrays.toString(tabs));
        // Each title gets a tab, and the page depends on its index and hasCam. With hasCam, 0, 1
        // and 2 map to the camera, video and emergency fragments; without it, 0 and 1 map to the
        // video and emergency fragments. A title beyond those indexes still gets a tab but no
        // page.
        for (int i = 0; i < tabs.length; i++) {
            tabEntities.add(new TabItem(tabs[i]));
            if (hasCam) {
                switch (i) {
                    case 0:
                        fragments.add(HiDashCameraFragment.newInstance());
                        break;
                    case 1:
                        fragments.add(HiDashVideoFragment.newInstance());
                        break;
                    case 2:
                        fragments.add(HiDashEmerFragment.newInstance());
                        break;
                }
            } else {
                switch (i) {
                    case 0:
                        fragments.add(HiDashVideoFragment.newInstance());
                        break;
                    case 1:
                        fragments.add(HiDashEmerFragment.newInstance());
                        break;
                }
            }

        }
        tlTabs.setTabData(tabEntities);
        vpFragment.setOffscreenPageLimit(3);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        //滑动监听器
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            // The selected title gets size 16 and the rest size 13; with three tabs and page 1
            // selected, the sizes become 13, 16, 13.
            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < tabs.length; j++) {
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
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpFragment.setAdapter(adapter);
        // This later call is the one in effect, so the pager keeps two pages on each side of the
        // current one.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {
                // A tab tap moves the pager, and the pager's listeners then set the same tab as
                // current again.
                vpFragment.setCurrentItem(i);
            }

            @Override
            public void onTabReselect(int i) {

            }
        });

        // A second listener; both run on every page change, and both end by selecting the matching
        // tab.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                tlTabs.setCurrentTab(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void back() {
        if (normalMode) {
            // Normal mode: leaving this screen goes through the camera, which is asked to switch
            // its page back before the live view opens.
            LoadingDialog.showCancelable(this, getResources().getString(R.string.main_loading) , true);

            // Blocks the start dialog from this point on; no other line sets the flag back to
            // true.
            startDialogEnabled = false;
            CameraHttpClient.request("setcommparam.cgi?&-type=APP_SET_PAGE&-value=0", new CameraHttpClient.CameraResponseCallback() {
                @Override
                public void onSuccess(Object o) {
                    // Success and failure both end in showIjkVideo on the UI thread, so the screen
                    // leaves either way, and a failure also shows a toast.
                    HiCameraPhotosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showIjkVideo();
                        }
                    });
                }

                @Override
                public void onFailure(int i, String s) {
                    HiCameraPhotosActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
                            showIjkVideo();
                        }
                    });

                }
            });

        } else {
            //字体
            txt_select.setText(getResources().getString(R.string.album_select));
            //图片视频切换
            tlTabs.setVisibility(View.VISIBLE);
            //返回键
            img_back.setVisibility(View.VISIBLE);
            //标题
            base_text.setVisibility(View.VISIBLE);
            //删除下载
            line_display.setVisibility(View.GONE);
            //恢复滑动
            vpFragment.setNoScroll(false);
            //发送广播关闭多选
            EventBus2.getDefault().post(10007, 0);

            // Only reached in select mode, so the flip always restores normal mode.
            normalMode = !normalMode;

        }
    }

    @Override
    public void error() {
        LoadingDialog.dismissLoading();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key always goes through back(), and returning false keeps it from reaching
            // the superclass.
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each onStart starts MessageService; the Wi-Fi service is bound on the first start only.
        initStartService();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the looper thread created in initData, then unbinds the connection made on the
        // first onStart.
        handler.getLooper().quitSafely();
        unbindService(serviceConnection);
    }

    @OnClick({R.id.img_back,R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Returns early when the base class reports a repeated tap.
                if (isFastClick())
                    return;
                back();
                break;
            case R.id.re_select:
                if (normalMode) {
                    //字体
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    //图片视频切换
                    tlTabs.setVisibility(View.INVISIBLE);
                    //返回键
                    img_back.setVisibility(View.INVISIBLE);
                    //标题
                    base_text.setVisibility(View.GONE);
                    //删除下载
                    line_display.setVisibility(View.VISIBLE);
                    //禁止滑动
                    vpFragment.setNoScroll(true);
                    //发送广播开启多选
                    EventBus2.getDefault().post(10007, 1);
                } else {
                    //字体
                    txt_select.setText(getResources().getString(R.string.album_select));
                    //图片视频切换
                    tlTabs.setVisibility(View.VISIBLE);
                    //返回键
                    img_back.setVisibility(View.VISIBLE);
                    //标题
                    base_text.setVisibility(View.VISIBLE);
                    //删除下载
                    line_display.setVisibility(View.GONE);
                    //恢复滑动
                    vpFragment.setNoScroll(false);
                    //发送广播关闭多选
                    EventBus2.getDefault().post(10007, 0);
                }
                // Runs after either branch, so each tap on the select button switches between the
                // two modes.
                normalMode = !normalMode;
                break;
        }
    }

    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer itemSelectedNum) {
        // This particular value forces normal mode whatever the current mode; any other value is
        // shown in text_digital as the number of selected items.
        if (itemSelectedNum == 0x03e4) {
            //字体
            txt_select.setText(getResources().getString(R.string.album_select));
            //图片视频切换
            tlTabs.setVisibility(View.VISIBLE);
            //返回键
            img_back.setVisibility(View.VISIBLE);
            //标题
            base_text.setVisibility(View.VISIBLE);
            //删除下载
            line_display.setVisibility(View.GONE);
            //恢复滑动
            vpFragment.setNoScroll(false);
            //发送广播关闭多选
            EventBus2.getDefault().post(10007, 0);

            normalMode = true;

            return;
        }
        text_digital.setText(itemSelectedNum.toString());

    }

    public String showCurrentFragment() {
        String fragmentState = "";
        // When the Wi-Fi name contains this marker, the two-page layout is assumed: 0 is video and
        // 1 is emergency. Otherwise 0, 1 and 2 are camera, video and emergency, matching the
        // hasCam layout in showTabList. Any other index returns an empty string.
        if (NetWorkUtil.getWifiName(mContext).contains("S12L")) {
            if (vpFragment.getCurrentItem() == 0) {
                fragmentState = "VideoFragment";
            } else if (vpFragment.getCurrentItem() == 1) {
                fragmentState = "EmergencyFragment";
            }
        } else {
            if (vpFragment.getCurrentItem() == 0) {
                fragmentState = "CameraFragment";
            } else if (vpFragment.getCurrentItem() == 1) {
                fragmentState = "VideoFragment";
            } else if (vpFragment.getCurrentItem() == 2) {
                fragmentState = "EmergencyFragment";
            }
        }

        return fragmentState;
    }

    /**
     * Tab entity with text only; both icon ids are 0.
     */
    public class TabItem implements CustomTabEntity {

        public TabItem(String title) {
            this.title = title;
        }

        public String title;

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

    @Override
    public void showIjkVideo() {
        // Closes the loading dialog that back() opened before the camera request.
        LoadingDialog.dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicI);
        int domestic = preferences.getInt("Domestic", 0);
        // The "Domestic" preference picks the live screen: 1 or 2 opens LiveHiActivity, and any
        // other value, including the default 0, opens HiVideoActivity. The album then finishes.
        if (domestic == 1 || domestic == 2) {
            startActivity(LiveHiActivity.class, intent);
        } else {
            startActivity(HiVideoActivity.class, intent);
        }
        finish();
    }


    @Override
    public void wifiStatus(boolean wifiConnected) {
        //获取Wi-Fi连接状态
        Log.d("test","相册");
        // The dialog is shown on every callback unless one is already on screen; its OK button
        // closes the album.
        if (messageDialog != null && messageDialog.isShow) {
            return;
        }
        messageDialog = MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    this.finish();
                    return false;
                });
    }


    /**
     * 开启并绑定service
     */
    private void initStartService() {
        // serviceConnection stays non-null once set, so the Wi-Fi service is bound on the first
        // onStart only, while MessageService is started on every call.
        if (serviceConnection == null) {
            serviceConnection = new WiFiServiceConnection();
            bindService(new Intent(this, WiFiMonitorService.class), serviceConnection, Context.BIND_AUTO_CREATE);
        }
        Intent msgIntent = new Intent(this, MessageService.class);
        msgIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(msgIntent);
    }

    /**
     * 服务绑定
     */
    public class WiFiServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's local binder, which gives the service object,
            // and this activity is then registered to receive wifiStatus calls.
            wifiService = ((WiFiMonitorService.LocalBinder) service).getService();
            //添加回调
            wifiService.setCallback(HiCameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            wifiService = null;
        }
    }

    @Subscribe(code = 9002)
    public void rxBusEvent(String s) {
        // Once back() has started leaving, start messages are ignored.
        if (!startDialogEnabled)
            return;
        // The payload is JSON; only the event id "STATEMNG_START" raises the dialog, which is
        // posted to the UI thread.
        HiSocketMessage msg = new Gson().fromJson(s, HiSocketMessage.class);
        if (msg.getEventid().equals("STATEMNG_START")) {
            runOnUiThread(this::showStartDialog);
        }
    }


    private void showStartDialog() {
        Log.d("test","show dailog");
        MessageDialog.show(this, getResources().getString(R.string.album_note),
                getResources().getString(R.string.dialog_activity_start),
                getResources().getString(R.string.cam_album_confirm)).
                setOnOkButtonClickListener((baseDialog, v) -> {
                    // Confirming runs back(), which in normal mode asks the camera to switch page
                    // and opens the live view.
                    this.back();
                    return false;
                });
    }
}
