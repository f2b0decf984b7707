/*
 * Hosts three root fragments for camera, album and personal in one container, and switches between
 * them through a bottom bar. Header buttons for share, delete and back post the values 3, 4 and 5
 * under event code 10008. The same code is received by rxBusEvent here, where 0 hides the header
 * and shows the bottom bar and 1 does the reverse. The activity registers with the bus in initData
 * and unregisters in onDestroy. Back pops an inner fragment first; otherwise two presses within
 * two seconds finish every activity.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.album.AlbumRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.CamRootFragment;
import cn.com.jalnenor.dashcam.ui.fragment.personal.PersonalRootFragment;
import cn.com.jalnenor.dashcam.ui.widgets.view.BottomBar;
import cn.com.jalnenor.dashcam.ui.widgets.view.BottomBarTab;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.kongzue.dialog.util.BaseDialog;

import me.yokeyword.fragmentation.SupportFragment;

import unnamed.ActivityStack;
import unnamed.EventBus2;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

/**
 * main activity
 */
public class MainActivity extends BaseCompatActivity implements View.OnClickListener {
    /**
     * Tab constants are indexes into fragments and follow the order in which tabs are added to the
     * bottom bar, so a tab position can index the array directly.
     */
    public static final int TAB_CAM = 0;
    public static final int TAB_ALBUM = 1;
    public static final int TAB_PERSONAL = 2;
    @BindView(R.id.fl_container)
    FrameLayout fl_container;
    @BindView(R.id.bottomBar)
    BottomBar bottomBar;
    @BindView(R.id.dl_root)
    FrameLayout dl_root;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_share)
    LinearLayout lien_share;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    @BindView(R.id.lien_bf)
    LinearLayout lien_bf;

    private SupportFragment[] fragments = new SupportFragment[3];

    /**
     * Starts at 0, so the first back press always lands in the toast branch.
     */
    private long lastBackPressTime = 0; // last back press time
    private static final long BACK_PRESS_INTERVAL = 2000;
    public  Activity activity = this;

    @Override
    protected void initData() {
        super.initData();
        EventBus2.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // If the camera root already exists in the fragment manager, all three are looked up again
        // instead of being added twice; otherwise all three are created and loaded, with TAB_CAM
        // shown.
        SupportFragment firstFragment = findFragment(CamRootFragment.class);
        if (firstFragment == null) {
            fragments[TAB_CAM] = CamRootFragment.newInstance();
            fragments[TAB_ALBUM] = AlbumRootFragment.newInstance();
            fragments[TAB_PERSONAL] = PersonalRootFragment.newInstance();

            loadMultipleRootFragment(R.id.fl_container, TAB_CAM,
                    fragments[TAB_CAM],
                    fragments[TAB_ALBUM],
                    fragments[TAB_PERSONAL]);
        } else {
            fragments[TAB_CAM] = firstFragment;
            fragments[TAB_ALBUM] = findFragment(AlbumRootFragment.class);
            fragments[TAB_PERSONAL] = findFragment(PersonalRootFragment.class);
        }
        // The order of these addItem calls must match TAB_CAM, TAB_ALBUM and TAB_PERSONAL.
        bottomBar.addItem(new BottomBarTab(this, R.mipmap.ic_discover_white_24dp, getString(R.string.cam)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_message_white_24dp, getString(R.string.album)))
                .addItem(new BottomBarTab(this, R.mipmap.ic_account_circle_white_24dp, getString(R.string.personal)));

        bottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                // Shows the fragment for the new tab and hides the one for the previous tab.
                showHideFragment(fragments[position], fragments[prePosition]);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {
            }
        });

        lien_share.setOnClickListener(this);
        lien_del.setOnClickListener(this);
        lien_bf.setOnClickListener(this);

    }

    @Override
    public void onBackPressedSupport() {
        // With more than one back stack entry, back pops a fragment instead of counting toward
        // exit.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            pop();
        } else {
            // Example: a press at 10000 ms stores the time and shows the toast; a press at 11500
            // ms is 1500 ms later, under 2000, so everything finishes; a press at 12500 ms instead
            // would store the new time and show the toast again.
            if (System.currentTimeMillis() - lastBackPressTime < BACK_PRESS_INTERVAL) {
                setIsTransAnim(false);
                ActivityStack.finishAll();
            } else {
                lastBackPressTime = System.currentTimeMillis();
                ToastUtils2.show(R.string.press_again);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lien_share: //分享选中的视频
                // rxBusEvent in this class does nothing for 3, 4 or 5.
                EventBus2.getDefault().post(10008, 3);
                break;

            case R.id.lien_del:  //删除选中的视频
                // Delete posts 4 only after the OK button of this confirmation dialog is pressed.
                MessageDialog.show(this, getResources().getString(R.string.album_note)
                        , getResources().getString(R.string.album_del_confirm)
                        , getResources().getString(R.string.album_del)
                        , getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((dialog, v1) -> onDeleteConfirmed(dialog, v1));

                break;
            case R.id.lien_bf:   //返回到列表界面
                EventBus2.getDefault().post(10008, 5);
                break;

            default:
                break;
        }
    }

    private static boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        EventBus2.getDefault().post(10008, 4);
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initData, so this activity no longer gets 10008 events once it
        // is destroyed.
        EventBus2.getDefault().unregister(this);
    }

    /**
     * rxbus event
     *
     * @param type
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer type) {
        // Both cases animate the header over 300 and switch the bottom bar the opposite way; other
        // values change nothing.
        switch (type) {
            case 0:
                ViewAnimator.getInstance().hide(line_heading, 300);
                bottomBar.setVisibility(View.VISIBLE);
                break;
            case 1:
                ViewAnimator.getInstance().show(line_heading, 300);
                bottomBar.setVisibility(View.GONE);
                break;
        }
    }
}
