/*
 * Hosts the dash cam album: a tab strip and a swipe pager whose pages are built from the titles
 * the presenter returns, plus a selection mode and an idle disconnect. The camera is told to enter
 * playback when data is initialised and to exit it on destroy, both through sendSettingCommand.
 * Tapping re_select toggles normalMode, hides or restores the browsing header, locks or unlocks
 * paging and posts event 10007 with 1 or 0; back() and event 996 restore the same browsing state.
 * When the activity stops, timerRunnable counts seconds on a background HandlerThread. Unless
 * onStart or event 8888 cancels it first, it then sends a disconnect command, stops two services
 * and finishes. The handler is created in initData and is used by onStart, onStop, onDestroy and
 * event 8888.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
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
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.ota_tool.jieli.service.CommunicationService;
import com.ld.wifi.dashcam.data.bean.haisi.HiSocketMessage;
import cn.com.privemex.service.WiFiMonitorService;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LiveJlActivity;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseMVPCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;

import com.flyco.tablayout.CommonTabLayout;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.jieli.lib.dv.control.json.bean.SettingCmd;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.JlCameraPhotosMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.JlCameraPhotosMainPresenter;
import unnamed.CameraRepository;
import unnamed.EventBus2;
import unnamed.IpLogger;
import unnamed.LoadingDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Subscribe;
import com.flyco.tablayout.listener.CustomTabEntity;

/**
 * Album screen listing the camera, video and emergency files of a JieLi dash cam.
 */
public class JlCameraPhotosActivity extends BaseMVPCompatActivity<JlCameraPhotosMainContract.JlCameraPhotosMainPresenter> implements JlCameraPhotosMainContract.ICameraPhotosView {

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;
    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;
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

    // true while browsing, false while in selection mode
    private boolean normalMode = true;
    /**
     * Pages for the pager, appended in tab order by showTabList and handed to the FragmentAdapter.
     */
    private List<Fragment> fragments;

    /**
     * Tab entries, one per title passed to showTabList.
     */
    private ArrayList<CustomTabEntity> tabItems = new ArrayList<>();
    private CameraRepository mediaHelper = new CameraRepository();
    private PreferencesUtil preferencesUtil ;

    public static int instanceCount;
    /**
     * Bound to the background HandlerThread made in initData, so timerRunnable and its reposts run
     * off the main thread; it is null until initData has run.
     */
    private Handler handler;
    /**
     * Cleared only by event 8888, so the next onStop does not start the countdown; onStart sets it
     * back to true.
     */
    private boolean timerEnabled = true;
    /**
     * Number of timerRunnable runs since the last reset; onStart and event 8888 reset it to 0, and
     * nothing resets it after the disconnect is sent.
     */
    private int elapsedSeconds = 0;

    @Override
    public void showIjkVideo() {
        // Opens the live view with the dynamic stream URL and finishes this screen, which leads to
        // onDestroy and its EXIT_PLAYBACK command.
        Intent intent = new Intent();
        intent.putExtra("arg_key_file_browse_url", AppConstants.Urls.urlDynamicH);
        startActivity(LiveJlActivity.class, intent);
        this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(JlCameraPhotosActivity.this);
        // Drops any pending countdown step before the looper quits; quitSafely then ends the
        // HandlerThread started in initData.
        handler.removeCallbacks(timerRunnable);
        handler.getLooper().quitSafely();
        // Leaving playback is sent last, after the event bus and timer are torn down; the result
        // code goes to an empty callback.
        sendSettingCommand(JlCameraPhotosActivity::onExitPlaybackResult, "EXIT_PLAYBACK");
    }
    @Override
    protected void onStart() {
        super.onStart();
        // Reset the timer
        timerEnabled = true;
        elapsedSeconds = 0;
        // Coming back while the countdown is running cancels it here, so the disconnect only
        // happens if the screen stays stopped for the full count.
        handler.removeCallbacks(timerRunnable);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The first run is posted with no delay, so elapsedSeconds moves from 0 to 1 at once.
        if (timerEnabled){
            handler.post(timerRunnable);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        // Dark status bar text is used while AppConstants.isReady is false.
        mImmersionBar.statusBarDarkFont(!AppConstants.isReady);
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return JlCameraPhotosMainPresenter.newInstance();
    }

    @Override
    public void error() {
        LoadingDialog.dismissLoading();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        // The list is created before the tab list is requested because showTabList appends pages
        // to it.
        mPresenter.getTabList();
    }

    @Override
    public void initData() {
        super.initData();

        // Registering here enables the @Subscribe handlers for codes 10004 and 9002; onDestroy
        // unregisters.
        EventBus2.getDefault().register(JlCameraPhotosActivity.this);
        preferencesUtil = new PreferencesUtil(this,true);
        // Setup handler for scheduling the timer runnable
        HandlerThread handlerThread = new HandlerThread("Thread for Setting CGI");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        // Puts the camera into playback; the matching EXIT_PLAYBACK is sent in onDestroy.
        sendSettingCommand(JlCameraPhotosActivity::onEnterPlaybackResult, "ENTER_PLAYBACK");
    }

    /**
     * Wraps a topic in a PUT SettingCmd and sends it through the shared client; the listener
     * receives the Integer result code. It is used for ENTER_PLAYBACK, EXIT_PLAYBACK and
     * CTP_CLI_DISCONNECT.
     */
    public void sendSettingCommand(SendResponse listener, String topic) {
        SettingCmd camSettingCmd = new SettingCmd();
        camSettingCmd.setTopic(topic);
        camSettingCmd.setOperation("PUT");
        ClientManager.getClient().tryToPut(camSettingCmd, listener);
    }

    private static void onEnterPlaybackResult(Integer code) {

    }

    private static void onExitPlaybackResult(Integer code) {

    }

    // Runs every second while the activity is stopped; after ten runs it disconnects from the camera
    // once and stops
    Runnable timerRunnable = new Runnable() {

        // Trace after onStop: the runs at about 0 s, 1 s, and so on up to 9 s raise the count to
        // 10. The run at about 10 s then takes the disconnect branch.
        @Override
        public void run() {
            // Check if 10 seconds have passed
            if (elapsedSeconds >= 10) {
                // Send the disconnect command
                sendSettingCommand(new SendResponse() {
                    // The client teardown, the service stops and finish only happen once the
                    // camera answers the disconnect command.
                    @Override
                    public void onResponse(Integer integer) {
                        // Disconnect the client
                        ClientManager.getClient().disconnect();
                        // Stop the services
                        stopService(new Intent(JlCameraPhotosActivity.this, CommunicationService.class));
                        stopService(new Intent(JlCameraPhotosActivity.this, WiFiMonitorService.class));
                        // Finish the current activity
                        finish();
                    }
                }, "CTP_CLI_DISCONNECT");
                // Returning without reposting ends the countdown; elapsedSeconds stays at 10 until
                // onStart resets it.
                return;
            }

            // Increment the elapsed seconds
            elapsedSeconds++;

            // Run again in one second
            handler.postDelayed(this, 1000L);
        }

    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handled entirely by back(); super is not called for this key, so the framework's
        // default back handling does not run here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.img_back, R.id.re_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                back();
                break;
            case R.id.re_select:
                // Entering selection mode: the tabs and back button go INVISIBLE, so the header
                // keeps its layout, paging is locked and event 10007 carries 1.
                if (normalMode) {
                    // enter selection mode
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    tlTabs.setVisibility(View.INVISIBLE);
                    img_back.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    line_display.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(true);
                    EventBus2.getDefault().post(10007, 1);
                } else {
                    // back to normal browsing
                    txt_select.setText(getResources().getString(R.string.album_select));
                    tlTabs.setVisibility(View.VISIBLE);
                    img_back.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    line_display.setVisibility(View.GONE);
                    vpFragment.setNoScroll(false);
                    // This is the same restore as back() and event 996, with event 10007 carrying
                    // 0.
                    EventBus2.getDefault().post(10007, 0);

                }
                // Flipped after either branch, so each tap alternates between the two modes.
                normalMode = !normalMode;
                break;
            default:
                break;

        }
    }

    @Override
    public void back() {
        // In browsing mode, back leaves for the live view; in selection mode it only restores
        // browsing and stays on this screen.
        if (normalMode) {
            this.showIjkVideo();
        } else {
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

    @Subscribe(code = 10004)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer i) {
        Log.d("ltnq rxbus", String.valueOf(i));
        // 996 leaves selection mode, 8888 cancels the disconnect countdown, and any other value is
        // shown as text, e.g. 3 shows "3".
        if (i == 996) {
            txt_select.setText(getResources().getString(R.string.album_select));
            tlTabs.setVisibility(View.VISIBLE);
            img_back.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            line_display.setVisibility(View.GONE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10007, 0);
            normalMode = true;
        } else if (i == 8888) {
            // stop the disconnect timer
            timerEnabled = false;
            elapsedSeconds = 0;
            handler.removeCallbacks(timerRunnable);
        } else {
            text_digital.setText(i.toString());
        }
    }

    /**
     * Maps the pager's current index to a tag: 0 is CameraFragment, 1 is VideoFragment, 2 is
     * EmergencyFragment, and any other index gives an empty string.
     */
    public String showCurrentFragment() {
        String fragmenTag = "";

        switch (vpFragment.getCurrentItem()) {
            case 0:
                fragmenTag = "CameraFragment";
                break;
            case 1:
                fragmenTag = "VideoFragment";
                break;
            case 2:
                fragmenTag = "EmergencyFragment";
                break;

        }
        return fragmenTag;
    }
    /**
     * OK handler for the album note dialog; it runs back(), so from browsing mode it leaves for
     * the live view.
     */
    private boolean onAlbumNoteClicked(BaseDialog dialog, View v) {
        back();
        return false;
    }
    private void showAlbumNoteDialog() {
        MessageDialog.show(JlCameraPhotosActivity.this,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.dialog_activity_start),
                        getResources().getString(R.string.cam_album_confirm))
                .setOnOkButtonClickListener(this::onAlbumNoteClicked);
    }
    @Subscribe(code = 9002)
    public void rxBusEvent(String string) {
        // The payload is JSON for HiSocketMessage, and only its event id is read.
        HiSocketMessage val = new Gson().fromJson(string, HiSocketMessage.class);
        String id = val.getEventid();
        // Only STATEMNG_START has an effect, and the dialog is posted to the main thread.
        if (id.equals("STATEMNG_START")){
            runOnUiThread(this::showAlbumNoteDialog);
        }
    }

    /**
     * Text-only tab entry; both icon getters return 0, so no icon resource is given.
     */
    public class TabItem implements CustomTabEntity {

        public String tabTitle;

        TabItem(String tab){
            this.tabTitle = tab;
        }

        @Override
        public String getTabTitle() {
            return tabTitle;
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
    public void showTabList(String[] titles) {
        IpLogger.e(Arrays.toString(titles));
        // Every title gets a tab, but only positions 0, 1 and 2 create a page, in camera, video,
        // emergency order.
        for (int position = 0; position < titles.length; position++) {
            tabItems.add(new TabItem(titles[position]));
            switch (position){
                case 0:
                    fragments.add(JlDashCameraFragment.newInstance());
                    break;

                case 1:
                    fragments.add(JlDashVideoFragment.newInstance());
                    break;
                case 2:
                    fragments.add(JlDashEmerFragment.newInstance());
                    break;
                default:
                    break;
            }
        }
        tlTabs.setTabData(tabItems);
        // Enlarges one title to the selected size; its index is the pager's child count, read
        // before the adapter is set below.
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16f);
        // Keeps title sizes in step with swipes: the selected title is 16 sp and the others are 13
        // sp.
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // enlarge the selected tab title
                for (int i = 0; i < titles.length; i++) {
                    if (position == i) {
                        tlTabs.getTitleView(position).setTextSize(16f);
                    } else {
                        tlTabs.getTitleView(i).setTextSize(13f);
                    }
                }
                tlTabs.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With a limit of 2 and three pages, selecting page 0 keeps pages 1 and 2 alive too, so
        // switching does not recreate a page.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(final int position) {
                // Only tab taps post these events, 65535 for the first tab and 65533 for any
                // other; swiping the pager posts neither.
                vpFragment.setCurrentItem(position);
                if(position == 0){
                    EventBus2.getDefault().post(65535);
                }else {
                    EventBus2.getDefault().post(65533);
                }
            }

            @Override
            public void onTabReselect(int position) {
            }
        });

        // A second page listener that also syncs the selected tab, so both listeners run on each
        // page change.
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
}
