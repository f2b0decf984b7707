/*
 * Shows the camera's album as a tabbed pager of up to three fragment pages, built once the
 * presenter hands back the tab titles through showTabList. A select mode, entered by the re_select
 * button or an event with code 10012, hides the tabs, back button and base text, shows the counter
 * row, locks paging and posts event 10007 with 1; each way out of it restores the views and posts
 * 10007 with 0. Back in normal mode sends a command through the presenter and shows a loading
 * dialog, while showIjkVideo opens the live view and error only dismisses the dialog. On each
 * start the activity binds WiFiMonitorService once to receive wifiStatus callbacks and starts
 * NovaMessageService. Socket messages with code 9002 whose cmd is "3020" and status is 8 show a
 * note dialog that returns to the main screen.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import com.ld.wifi.dashcam.service.NovaMessageService;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveNovaActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.DashVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.jalnenor.dashcam.contract.cam.child.CameraPhotosMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.CameraPhotosMainPresenter;
import unnamed.AlertDialogHelper;
import unnamed.AppConstants;
import unnamed.ArouterRouter;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import unnamed.Subscribe;
import com.kongzue.dialog.v3.MessageDialog;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

/**
 * The activity is both the MVP view driven by the presenter and the WiFiMonitorService callback,
 * which WifiServiceConnection registers once the service is bound.
 */
public class CameraPhotosActivity extends BaseMVPCompatActivity<CameraPhotosMainContract.CameraPhotosMainPresenter> implements CameraPhotosMainContract.ICameraPhotosView, WiFiMonitorService.Callback {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    /**
     * Filled in showTabList in the same order as the tabs, so pager page i belongs to tab i.
     */
    private List<Fragment> fragments;

    /**
     * 是否为正常模式
     */
    private boolean isNormalMode = true;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.text_digital)
    TextView text_digital;
    @BindView(R.id.re_select)
    RelativeLayout re_select;

    @BindView(R.id.base_text)
    TextView base_text;

    /**
     * Runs on the HandlerThread made in initData, and its looper is quit in onDestroy, so initData
     * must run before the activity is destroyed.
     */
    private Handler handler;

    private PreferencesUtil preferences;

    public static int sequence = 0;

    private WifiServiceConnection serviceConnection;
    private WiFiMonitorService wifiService;
    private boolean isReady = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The titles come back through showTabList, which adds to fragments, so the list is
        // created before this call.
        mPresenter.getTabList();

    }

    @Override
    public void initData() {
        super.initData();
        EventBus2.getDefault().register(this);

        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        preferences = new PreferencesUtil(this, true);
    }

    @Override
    public BasePresenter initPresenter() {
        return CameraPhotosMainPresenter.newInstance();
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.re_select:
                toggleSelectMode();
                break;
        }
    }

    /**
     * The callback passed to the helper leaves the album for the main screen through returnToMain.
     */
    private void showCameraNoteDialog() {
        AlertDialogHelper dialogHelper = AlertDialogHelper.create(this);
        dialogHelper.show(dialogHelper, false, R.string.album_note, R.string.note_rear_camera, () -> {
            returnToMain();
        });
    }

    private void returnToMain(){
        // The main screen is started first, then this activity is finished so it is not left
        // behind it.
        ArouterRouter.navigate("/main/activity");
        finish();
    }


    /**
     * 切换选择模式
     */
    private void toggleSelectMode() {
        // The restore steps in the else branch also appear in rxBusEvent and back, so a change to
        // either mode's views has to be made in all three places.
        if (isNormalMode) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            tlTabs.setVisibility(View.INVISIBLE);
            img_back.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            line_display.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(true);
            EventBus2.getDefault().post(10007, 1);
            // Inside this branch isNormalMode is true, so this sets it to false.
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

    @Override
    public void showTabList(String[] titles) {
        IpLogger.e(Arrays.toString(titles));

        // Each title becomes a tab, and index 0, 1 and 2 get the camera, video and emergency
        // fragments in that order.
        for (int i = 0; i < titles.length; i++) {
            tabItems.add(new TabItem(titles[i]));
            switch (i) {
                case 0: {
                    fragments.add(DashCameraFragment.newInstance());
                    break;
                }
                case 1: {
                    fragments.add(DashVideoFragment.newInstance());
                    break;
                }
                case 2: {
                    fragments.add(DashEmerFragment.newInstance());
                    break;
                }
            }
        }
        tlTabs.setTabData(tabItems);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        // Highlights the selected tab by font size and keeps the tab bar on the page that was
        // swiped to.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For example, selecting page 1 of three sets titles 0 and 2 to size 13 and title
                // 1 to size 16.
                for (int i = 0; i < titles.length; i++) {
                    if (position == i) {
                        tlTabs.getTitleView(position).setTextSize(16);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The adapter is set only after every fragment has been added. An offscreen limit of 2
        // keeps all three pages alive from any position, so switching tabs does not recreate a
        // fragment.
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab clicks move the pager, and the pager listeners move the tab back, so the two stay in
        // step whichever one the user touches.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

    }

    /**
     * Code 10004 carries either the value 996, which leaves select mode just like back, or any
     * other number, which is shown as text in the counter; for example, 3 shows "3".
     */
    @Subscribe(code = 10004)
    public void rxBusEvent(Integer action) {
        if (action == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10007, 0);
            isNormalMode = true;
        } else {
            text_digital.setText(action.toString());
        }
    }

    /**
     * Code 10012 has the same effect as tapping re_select.
     */
    @Subscribe(code = 10012)
    public void rxBusEvent() {
        toggleSelectMode();
    }

    @Override
    public void onDestroy() {
        // Listeners are unregistered and the background looper is quit here, after which the
        // service binding made in initStartService is released.
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
        handler.getLooper().quitSafely();
        unbindService(serviceConnection);
    }

    /**
     * 错误逻辑
     */
    @Override
    public void error() {
        LoadingDialog.dismissLoading();
    }

    /**
     * In normal mode this asks the presenter to send the command and shows a cancelable loading
     * dialog, which error or showIjkVideo later dismisses. In select mode it only leaves select
     * mode and stays on this screen. The AppConstants.isReady flag picks between two branches that
     * run the same steps.
     */
    @Override
    public void back() {
        if(AppConstants.isReady){
            if (isNormalMode) {
                mPresenter.btnCmdVideoStart(1, 3001, 1);
                LoadingDialog.showCancelable(this, getResources().getString(R.string.main_loading), true);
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

        }else{
            if (isNormalMode) {
                mPresenter.btnCmdVideoStart(1, 3001, 1);
                LoadingDialog.showCancelable(this, getResources().getString(R.string.main_loading), true);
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

    /**
     * 获取当前正在使用的fragment
     */
    public String showCurrentFragment() {
        String tag = "";
        int currentItem = vpFragment.getCurrentItem();
        switch (currentItem) {
            case 0:
                tag = "CameraFragment";
                break;
            case 1:
                tag = "VideoFragment";
                break;
            case 2:
                tag = "EmergencyFragment";
                break;
        }
        return tag;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to back() and super.onKeyDown is skipped, so the default back
        // handling does not finish the activity here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created at construction, so it already exists when showTabList adds to it.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();

    /**
     * A text-only tab for CommonTabLayout that returns 0 for both icon resource ids.
     */
    public class TabItem implements CustomTabEntity {
        public String title;

        TabItem(String title) {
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

    /**
     * The rtspPrefix is passed under the browse-url key, and the activity finishes so that leaving
     * the live view does not come back here.
     */
    @Override
    public void showIjkVideo() {
        LoadingDialog.dismissLoading();
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.rtspPrefix);
        startActivity(LiveNovaActivity.class, intent);
        finish();
    }


    @Subscribe(code = 9002)
    public void rxSocketBusEvent(String action) {
        // Only a message whose cmd is "3020" and whose status is 8 leads to any action, and all
        // other messages are ignored.
        CamListCmdBean bean = JsonUtil.parse(action, CamListCmdBean.class);
        if ("3020".equals(bean.getCmd())) {
            if (bean.getStatus() == 8) {
                // The dialog is posted to the main thread rather than built in this callback,
                // which runs on the thread that posted the event.
                runOnUiThread(() -> showCameraNoteDialog());
            }
        }
    }

    /**
     * The isConected flag is not read, so every callback shows the same dialog, and its OK button
     * closes the activity.
     */
    @Override
    public void wifiStatus(boolean isConected) {
        MessageDialog.show(this, getResources().getString(R.string.album_note), getResources().getString(R.string.dialog_activity_content))
                .setOnOkButtonClickListener((dialog, v) -> {
                    finish();
                    return false;
                });
    }

    @Override
    protected void onStart() {
        // Runs on every start; the connection is made and bound on the first start only.
        super.onStart();
        // The same dialog instance is reused.
        initStartService();
    }

    /**
     * The null check keeps the WiFi service to a single binding for each activity instance.
     * NovaMessageService is started on every onStart, and starting a service that is already
     * running delivers another start command to it rather than creating a second instance.
     */
    private void initStartService() {
        if (serviceConnection == null) {
            serviceConnection = new WifiServiceConnection();
            Intent serviceIntent = new Intent(this, WiFiMonitorService.class);
            bindService(serviceIntent, serviceConnection, BIND_AUTO_CREATE);
        }
        //开启后台服务
        Intent intent = new Intent(this, NovaMessageService.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startService(intent);
    }

    /**
     * Keeps the bound service in wifiService and makes this activity its callback. The reference
     * is cleared if the service connection drops.
     */
    public class WifiServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            wifiService = ((WiFiMonitorService.LocalBinder) iBinder).getService();
            wifiService.setCallback(CameraPhotosActivity.this);
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            wifiService = null;
        }
    }

}
