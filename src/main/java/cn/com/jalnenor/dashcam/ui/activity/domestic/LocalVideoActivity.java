/*
 * Shows the locally stored album as tabbed fragment pages and runs a selection mode that it shares
 * with those pages through an event bus. initView picks a title set from the community flag and
 * from whether the parking folder exists. It then builds one fragment per recognised tab, links
 * the tab strip and the pager in both directions, refreshes the video cache and registers a
 * broadcast receiver. The header select button and code-10009 bus events turn selection mode on or
 * off and post code 10008 so the pages follow. The receiver refreshes the cache whenever a
 * video-cut broadcast arrives, and onDestroy unregisters both the bus subscription and the
 * receiver.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalParkingFragment;
import cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic.LocalVideoFragment;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.common_roomdb.VideoInfoRepository;
import com.flyco.tablayout.CommonTabLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.flyco.tablayout.listener.CustomTabEntity;
import unnamed.EventBus2;
import com.flyco.tablayout.listener.OnTabSelectListener;
import unnamed.Logger4;
import com.alibaba.android.arouter.facade.annotation.Route;
import unnamed.Subscribe;
import unnamed.ToolUtil;

/**
 * Reached through the router path /local/video. Callers may pass the boolean extra
 * arg_key_community to open the community variant.
 */
@Route(path = "/local/video")
public class LocalVideoActivity extends BaseCompatActivity implements View.OnClickListener {
    @BindView(R.id.base_text)
    TextView base_text;

    @BindView(R.id.img_back)
    RelativeLayout img_back;

    @BindView(R.id.txt_select)
    TextView txt_select;

    @BindView(R.id.tl_tabs)
    CommonTabLayout tlTabs;

    @BindView(R.id.vp_fragment)
    BanViewPager vpFragment;

    @BindView(R.id.text_digital)
    TextView text_digital;

    @BindView(R.id.line_display)
    LinearLayout line_display;

    @BindView(R.id.re_select)
    RelativeLayout re_select;

    /**
     * Pages for the pager, filled in title order by showTabList. The adapter is given this same
     * list.
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Null until registerCutReceiver runs, so onDestroy unregisters it only when it has been set.
     */
    private VideoCutReceiver cutReceiver;

    /**
     * On API 26 and above, the flags overload is used and the receiver is marked exported, so
     * broadcasts from outside the app can reach it. Older versions use the two-argument form.
     */
    private void registerCutReceiver() {
        Log.i("bieji", "注册广播 ACTION_VIDEO_CUT");
        cutReceiver = new VideoCutReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.cn.ld.video.cut");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(cutReceiver, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(cutReceiver, intentFilter);
        }
    }

    /**
     * Called once when the view is built and again on every cut broadcast, so the repository cache
     * is refreshed after each cut.
     */
    private void clearVideoRecords() {
        VideoInfoRepository.Companion.getInstance().refreshNonDefaultCache(null);
    }

    /**
     * True while browsing and false while in selection mode. It is toggled by the select button
     * and by code-10009 events 8888 and 9999.
     */
    private boolean normalMode = true;

    /**
     * Tab models handed to CommonTabLayout. They are added in the same loop as the fragments, one
     * per title.
     */
    private ArrayList<CustomTabEntity> tabEntries = new ArrayList<>();

    /**
     * Text-only tab model. Both icon getters return 0, so no icon resource is supplied.
     */
    public class TabEntry implements CustomTabEntity {
        TabEntry(String title) {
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

    /**
     * Read from the intent in initView before showTabList runs, because it decides which fragments
     * are created.
     */
    protected boolean communityMode = false;

    /**
     * Adds one tab for every title and one fragment for each recognised index. Community mode maps
     * indices 0, 1 and 2 to the video, emergency and parking pages with the community flag set,
     * and a later index adds a tab but no fragment. Normal mode maps 1 to video, 2 to emergency, 3
     * to parking and every other index to the camera page, so a four-title array gives camera,
     * video, emergency and parking.
     */
    private void showTabList(String[] titles) {
        for (int i = 0; i < titles.length; i++) {
            tabEntries.add(new TabEntry(titles[i]));
            if (communityMode) {
                switch (i) {
                    case 0:
                        fragments.add(LocalVideoFragment.newInstance(true));
                        break;
                    case 1:
                        fragments.add(LocalEmerFragment.newInstanceForCommunity(true));
                        break;
                    case 2:
                        fragments.add(LocalParkingFragment.newInstanceWithCommunity(true));
                        break;
                }
            }else{
                switch (i) {
                    case 1:
                        fragments.add(LocalVideoFragment.newInstance());
                        break;
                    case 2:
                        fragments.add(LocalEmerFragment.newInstance());
                        break;
                    case 3:
                        fragments.add(LocalParkingFragment.newInstance());
                        break;
                    default:
                        fragments.add(LocalCameraFragment.newInstance());
                        break;
                }
            }

        }
        // The tab data has to be set before any title view can be fetched by index on the next
        // line or in the listener.
        tlTabs.setTabData(tabEntries);
        tlTabs.getTitleView(vpFragment.getChildCount()).setTextSize(16);
        vpFragment.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                // The selected title grows to size 16 and every other title drops to 13. For
                // example, with three titles and position 1, titles 0 and 2 become 13 and title 1
                // becomes 16.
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
            public void onPageScrollStateChanged(int i) {

            }
        });
        // The adapter is attached only after the loop, so it sees the fully filled fragment list.
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        vpFragment.setOffscreenPageLimit(0);
        vpFragment.setCurrentItem(0);
        // Swiping stays enabled while browsing. Selection mode turns it off so the page cannot
        // change while items are being picked.
        vpFragment.setNoScroll(false);
        tlTabs.setVerticalScrollbarPosition(0);
        // Tab taps move the pager, and the page listeners move the tab indicator back, which keeps
        // the two in step whichever one the user touches.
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

    @Override
    protected void initData() {
        super.initData();
        EventBus2.getDefault().register(LocalVideoActivity.this);
        base_text.setText(getResources().getString(R.string.album_title));
        re_select.setOnClickListener(this);
        img_back.setOnClickListener(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Whether the parking folder exists decides if the four-title arrays are used. The
        // community variant also hides the select text, so there selection mode changes only
        // through bus events 8888 and 9999.
        communityMode = getIntent().getBooleanExtra("arg_key_community", false);
        if (communityMode){
            txt_select.setVisibility(View.GONE);
            if (ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking)) {
                String[] titles2 = getResources().getStringArray(R.array.album_title_four_comm);
                showTabList(titles2);
            } else {
                String[] titles1 = getResources().getStringArray(R.array.album_title_comm);
                showTabList(titles1);
            }
        }else {

            if (ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking)) {
                String[] titles2 = getResources().getStringArray(R.array.album_title_four);
                showTabList(titles2);
            } else {
                String[] titles1 = getResources().getStringArray(R.array.album_title);
                showTabList(titles1);
            }
        }
        // The cache refresh and receiver registration run only after the pages have been created.
        clearVideoRecords();
        registerCutReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                Logger4.log("LocalVideoActivity back click taskId:" + getTaskId());
                finish();
                break;
            // Posts value 4 under code 10008 to the pages.
            case R.id.lien_del:
                EventBus2.getDefault().post(10008, 4);
                break;
            case R.id.re_select:
                // Entering selection mode changes the button to cancel, shows line_display, makes
                // the tabs INVISIBLE (they keep their space), hides the title, locks paging and
                // posts 1. Leaving reverses each of these steps and posts 0.
                if (normalMode) {
                    txt_select.setText(getResources().getString(R.string.album_cancel));
                    line_display.setVisibility(View.VISIBLE);
                    tlTabs.setVisibility(View.INVISIBLE);
                    base_text.setVisibility(View.GONE);
                    vpFragment.setNoScroll(true);
                    EventBus2.getDefault().post(10008, 1);
                    normalMode = false;
                } else {
                    txt_select.setText(getResources().getString(R.string.album_select));
                    line_display.setVisibility(View.GONE);
                    tlTabs.setVisibility(View.VISIBLE);
                    base_text.setVisibility(View.VISIBLE);
                    vpFragment.setNoScroll(false);
                    EventBus2.getDefault().post(10008, 0);
                    normalMode = true;
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger4.log("LocalVideoActivity onCreate taskId:" + getTaskId() + " restored:" + (savedInstanceState != null));
    }

    @Override
    protected void onDestroy() {
        // Logged before teardown, so the isFinishing and isChangingConfigurations flags record why
        // the activity is going away.
        Logger4.log("LocalVideoActivity onDestroy taskId:" + getTaskId() + " isFinishing:" + isFinishing() + " isChangingConfigurations:" + isChangingConfigurations());
        super.onDestroy();
        EventBus2.getDefault().unregister(LocalVideoActivity.this);//这里必须要取消相应事件的监听
        if (cutReceiver != null) {
            unregisterReceiver(cutReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger4.log("LocalVideoActivity onResume taskId:" + getTaskId() + " isFinishing:" + isFinishing());
    }

    @Override
    protected void onStop() {
        super.onStop();
        Logger4.log("LocalVideoActivity onStop taskId:" + getTaskId() + " isFinishing:" + isFinishing());
    }

    /**
     * Receives code-10009 values: 9999 leaves selection mode, 8888 enters it, and any other value
     * is a count of selected items shown in text_digital.
     */
    @Subscribe(code = 10009)
    @SuppressLint("SetTextI18n")
    public void rxBusEvent(Integer val) {

        //接收图片或者视频的选中实时数量
        if (val.toString().equals("9999")) {
            // These are the same steps as cancelling with the select button, so the pages are also
            // sent value 0 and normalMode becomes true again.
            txt_select.setText(getResources().getString(R.string.album_select));
            line_display.setVisibility(View.GONE);
            tlTabs.setVisibility(View.VISIBLE);
            base_text.setVisibility(View.VISIBLE);
            vpFragment.setNoScroll(false);
            EventBus2.getDefault().post(10008, 0);
            normalMode = true;
        } else {
            text_digital.setText(val.toString());
        }
        // Both checks run for every value, so the text is written from whichever else branch
        // applies. For 9999, this second check's else also writes 9999 into text_digital. For
        // 8888, the first check's else writes it before selection mode is entered.
        if (val.toString().equals("8888")) {
            txt_select.setText(getResources().getString(R.string.album_cancel));
            line_display.setVisibility(View.VISIBLE);
            tlTabs.setVisibility(View.INVISIBLE);
            base_text.setVisibility(View.GONE);
            vpFragment.setNoScroll(true);
            EventBus2.getDefault().post(10008, 1);
            normalMode = false;
        } else {
            text_digital.setText(val.toString());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_localvideo;
    }

    /**
     * An inner class, so that onReceive can call clearVideoRecords on this activity. It checks the
     * action again even though its filter already admits only that one action.
     */
    class VideoCutReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.cn.ld.video.cut".equals(action)) {
                Log.i("bieji", "收到广播 ACTION_VIDEO_CUT");
                clearVideoRecords();
                // Posted after the refresh call returns, with value 6 under code 10008 for the
                // subscribed pages.
                EventBus2.getDefault().post(10008, 6);
            }
        }
    }
}
