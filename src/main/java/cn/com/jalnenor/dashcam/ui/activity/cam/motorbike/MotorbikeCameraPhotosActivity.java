/*
 * The album screen places three pages in a pager with a tab strip and keeps the two in step.
 * Header buttons forward select, download and delete to whichever page is current, choosing the
 * call by the page's type. Entering select mode pins the pager to that page, so every later call,
 * including setReset, reaches the same page. isNormalMode is the one shared flag, and it decides
 * what the select button and back do.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.motorbike;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.brisarel.motorcyclelib.aty.LiveBicycleActivity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike.MotorbikeDashCameraFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike.MotorbikeDashEmerFragment;
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike.MotorbikeDashVideoFragment;
import cn.com.privemex.adapter.FragmentAdapter;
import cn.com.privemex.base.activity.BaseCompatActivity;

/**
 * Album of the motorbike (YZ) camera, opened by LiveBicycleActivity.openAlbumActivity. One page
 * each for photos, videos and emergency clips. The header's select button puts the current page
 * into select mode; the pages report the selected count through setPosNumText and ask to leave
 * select mode through setReset after a delete. Back leaves select mode first, then returns to the
 * live screen.
 */
public class MotorbikeCameraPhotosActivity extends BaseCompatActivity {

    /**
     * These views are looked up in initView and are null before it runs.
     */
    private CommonTabLayout tlTabs;
    private BanViewPager vpFragment;
    private TextView txtSelect;
    private TextView textDigital;
    private TextView baseText;
    private LinearLayout lineDisplay;
    private LinearLayout lineHeading;

    /**
     * Index i of this list is page i of the pager, and tab i is expected to name it, so the titles
     * in album_title follow the order photos, videos, emergency.
     */
    private final List<Fragment> fragments = new ArrayList<>();
    /**
     * This flag is true while browsing and false while the current page is in select mode.
     */
    private boolean isNormalMode = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        tlTabs = findViewById(R.id.tl_tabs);
        vpFragment = findViewById(R.id.vp_fragment);
        txtSelect = findViewById(R.id.txt_select);
        textDigital = findViewById(R.id.text_digital);
        baseText = findViewById(R.id.base_text);
        lineDisplay = findViewById(R.id.line_display);
        lineHeading = findViewById(R.id.line_heading);

        String[] titles = getResources().getStringArray(R.array.album_title);
        ArrayList<CustomTabEntity> tabs = new ArrayList<>();
        for (String title : titles) {
            // TabItem returns 0 for both icons, so the strip shows titles only.
            tabs.add(new TabItem(title));
        }
        fragments.add(MotorbikeDashCameraFragment.newInstance());
        fragments.add(MotorbikeDashVideoFragment.newInstance());
        fragments.add(MotorbikeDashEmerFragment.newInstance());

        tlTabs.setTabData(tabs);
        vpFragment.setAdapter(new FragmentAdapter(getSupportFragmentManager(), fragments));
        // With three pages, a limit of 2 keeps every page alive, so switching tabs does not
        // rebuild a page and lose its list.
        vpFragment.setOffscreenPageLimit(2);
        vpFragment.setCurrentItem(0);
        // The tab listener moves the pager, and the page listener below moves the tab, so a swipe
        // and a tap end on the same index.
        tlTabs.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                vpFragment.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        vpFragment.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tlTabs.setCurrentTab(position);
            }
        });

        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // A single button both enters and leaves select mode, and isNormalMode picks which.
        findViewById(R.id.re_select).setOnClickListener(v -> {
            if (isNormalMode) {
                enterSelectMode();
            } else {
                setReset();
            }
        });
        findViewById(R.id.lien_down).setOnClickListener(v -> downloadSelected());
        findViewById(R.id.lien_del).setOnClickListener(v -> deleteSelected());
    }

    /** Shows the number of selected files in the header. */
    public void setPosNumText(int count) {
        textDigital.setText(String.valueOf(count));
    }

    /** Leaves select mode: clears the current page's selection and restores the header. */
    public void setReset() {
        isNormalMode = true;
        // The page's selection is cleared before the pager is unpinned, so it still reaches the
        // page that entered select mode.
        setPageSelectMode(false);
        vpFragment.setNoScroll(false);
        lineDisplay.setVisibility(View.GONE);
        lineHeading.setVisibility(View.GONE);
        baseText.setVisibility(View.VISIBLE);
        txtSelect.setText(R.string.album_select);
    }

    private void enterSelectMode() {
        isNormalMode = false;
        setPageSelectMode(true);
        // The pager stays on this page while files are selected.
        vpFragment.setNoScroll(true);
        // The count restarts at 0 on each entry. After that the page reports its own counts
        // through setPosNumText.
        setPosNumText(0);
        baseText.setVisibility(View.GONE);
        lineDisplay.setVisibility(View.VISIBLE);
        lineHeading.setVisibility(View.VISIBLE);
        txtSelect.setText(android.R.string.cancel);
    }

    private Fragment currentPage() {
        // The pager position indexes the list directly, so fragments must stay in pager order.
        return fragments.get(vpFragment.getCurrentItem());
    }

    /**
     * Each page type names its select switch differently, so the call is dispatched by type. A
     * fragment of any other type is ignored.
     */
    private void setPageSelectMode(boolean select) {
        Fragment page = currentPage();
        if (page instanceof MotorbikeDashCameraFragment) {
            ((MotorbikeDashCameraFragment) page).setEditMode(select);
        } else if (page instanceof MotorbikeDashVideoFragment) {
            ((MotorbikeDashVideoFragment) page).setSelectionMode(select);
        } else if (page instanceof MotorbikeDashEmerFragment) {
            ((MotorbikeDashEmerFragment) page).setSelectionMode(select);
        }
    }

    /**
     * The button opens a different dialog per page: file operations for photos, a time dialog for
     * videos, and an operation dialog for emergency clips.
     */
    private void downloadSelected() {
        Fragment page = currentPage();
        if (page instanceof MotorbikeDashCameraFragment) {
            ((MotorbikeDashCameraFragment) page).showFileOperations();
        } else if (page instanceof MotorbikeDashVideoFragment) {
            ((MotorbikeDashVideoFragment) page).showTimeDialog();
        } else if (page instanceof MotorbikeDashEmerFragment) {
            ((MotorbikeDashEmerFragment) page).showOperationDialog();
        }
    }

    /** The emergency page has no delete: locked clips stay on the camera. */
    private void deleteSelected() {
        Fragment page = currentPage();
        if (page instanceof MotorbikeDashCameraFragment) {
            ((MotorbikeDashCameraFragment) page).showDeleteConfirmDialog();
        } else if (page instanceof MotorbikeDashVideoFragment) {
            ((MotorbikeDashVideoFragment) page).onDeleteClicked();
        }
    }

    @Override
    public void onBackPressed() {
        // In select mode, back only leaves select mode and stays on the album.
        if (!isNormalMode) {
            setReset();
            return;
        }
        // A new live screen is started and this one is finished, rather than popping back to an
        // earlier instance.
        startActivity(new Intent(this, LiveBicycleActivity.class));
        finish();
    }

    /**
     * This is a minimal tab entry for CommonTabLayout that carries only a title.
     */
    private static class TabItem implements CustomTabEntity {
        private final String title;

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
}
