/*
 * Shows the dash camera's emergency recordings in a three-column grid grouped under day headers,
 * and lets the user either open a recording in the video player or select several for a later
 * operation. Loading starts in onLazyInitView through the presenter, and the view callbacks below
 * are how the presenter reports back. The three-list updateContentList passes only the emer list
 * to showFiles on the UI thread; showFiles fills the field list and calls groupFilesByDate, which
 * inserts header items and sets the span rules, before the adapter is built over that same list.
 * Selection counts are pushed to the host activity, which must be a MotorbikeCameraPhotosActivity.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.jalnenor.common_constant.AppHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.motorbike.MotorbikeDashCameraMainPresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs.MotorbikeDashCameraMainContract;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SpUtils;

public class MotorbikeDashEmerFragment extends BaseRecycleFragment<MotorbikeDashCameraMainContract.CameraPresenter>
        implements MotorbikeDashCameraMainContract.ICameraMainView, MotorbikeDashVideoRoTimeAdapter.OnItemClickListener,
        OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    private MotorbikeDashVideoRoTimeAdapter adapter;

    /**
     * Request code for the player launch; onActivityResult only reacts to results that carry it.
     */
    public static final int REQUEST_CODE_PLAYER = 0x18;

    /**
     * Day prefix of the most recent header inserted, i.e. the first ten characters of a file time;
     * showFiles resets it before each grouping pass.
     */
    private String currentDate;

    /**
     * Files plus inserted header items; in this class it is only appended to, never cleared, and
     * the span lookup indexes it by adapter position.
     */
    private List<DashCamFile> files = new ArrayList<>();

    /**
     * When true, item clicks toggle selection instead of opening the player; it changes only
     * through setSelectionMode.
     */
    private boolean selectionMode = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        ((SimpleItemAnimator) rv_ijk_camera.getItemAnimator()).setSupportsChangeAnimations(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled; showNetworkError is the only place that turns it on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }


    public static MotorbikeDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MotorbikeDashEmerFragment fragment = new MotorbikeDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is requested here, when the fragment is lazily initialised, not in
        // initView.
        mPresenter.loadLatestList();
    }

    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus2.getInstance().register(this);
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    protected void showLoading() {
    }

    public boolean dataLoaded = false;

    @Override
    public void updateContentList(List<DashCamFile> video, List<DashCamFile> gps, final List<DashCamFile> emer) {
        // Set before the activity check, so it is true even when the fragment is detached and
        // nothing gets displayed.
        dataLoaded = true;
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The video and gps lists are ignored. Posting through runOnUiThread means the views are
        // touched only on the UI thread, whichever thread delivers the result.
        activity.runOnUiThread(() -> showFiles(emer));
    }

    @Override
    public void updateDele() {
    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void updateContentList(List<DashCamFile> files) {

    }

    @Override
    public void updateRefreshList(List<DashCamFile> files) {

    }

    private void showFiles(List<DashCamFile> files) {

        // Null or empty input shows the empty view and refreshes the count; an adapter from an
        // earlier load is left in place.
        if (files == null || files.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            updateSelectedCount();
        } else {

            // Sentinel date so the first file always gets a date header
            currentDate = "2008/09/03";

            // Appended, so items from an earlier call remain ahead of the new ones.
            this.files.addAll(files);
            // Stops any spinner started by onRefresh.
            mRefreshLayout.finishRefresh();
            if (files.size() != 0) {
                groupFilesByDate();
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.VISIBLE);
                adapter = new MotorbikeDashVideoRoTimeAdapter(getActivity(), this.files);
                rv_ijk_camera.setAdapter(adapter);
                adapter.setOnItemClickListener(this);
            } else {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_camera.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
        }
    }

    private void groupFilesByDate() {
        // Insert a date header item before the first file of each day
        for (int i = 0; i < files.size(); i++) {
            // Each file time must be at least ten characters long. With days A, A, B the list
            // becomes header A, A, A, header B, B: after an insert at i the loop moves on to i+1,
            // which is the file just compared, and it now matches currentDate, so it gets no
            // second header.
            if (!currentDate.contains(files.get(i).getTime().substring(0, 10))) {
                currentDate = files.get(i).getTime().substring(0, 10);
                // The header label is the day prefix with slashes replaced by dashes.
                DashCamFile dashCamFile = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add(i, dashCamFile);
            }
        }

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header items span the whole row
                return files.get(position).isTimeValid() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    @Override
    public void showNetworkError() {
        // Shows the error view, and enabling refresh gives the user a way to retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public BasePresenter initPresenter() {
        return MotorbikeDashCameraMainPresenter.newInstance();
    }

    @Override
    public void onItemClick(int position, List<?> obj, ImageView iv, ImageView select) {

        if (selectionMode) {
            // Toggles the flag on the adapter's list at the clicked position, then pushes the new
            // total to the host.
            adapter.getDashFiles().get(position).selected = !adapter.getDashFiles().get(position).selected;
            adapter.notifyItemChanged(position);
            updateSelectedCount();
        } else {
            DashCamFile fileInfo = (DashCamFile) obj.get(position);
            // Outside selection mode, items without a remote raw URL do nothing when clicked.
            if (fileInfo.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                // The player reads these extras by key; the position passed is the index in the
                // list that includes header items.
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", fileInfo.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", fileInfo.getFileName());
                intent.putExtra("arg_key_file_browse_name_", fileInfo.getDisplayName());
                intent.putExtra("arg_key_file_browse_local_file", fileInfo.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_gps_path", fileInfo.remark);
                intent.putExtra("arg_key_device_model_softer", SpUtils.get(AppHolder.application, "device_softver", "").toString());
                // Started for a result so that onActivityResult can redraw the grid after the
                // player reports a download.
                startActivityForResult(intent, REQUEST_CODE_PLAYER);
                mActivity.overridePendingTransition(R.anim.pop_scale_enter, R.anim.pop_alpha_exit);
            }
        }
    }

    public void showOperationDialog() {
        // Passes the adapter, with its items and selection flags, to the presenter along with the
        // fragment manager.
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh(mContext);
            }
        }, 500);
    }

    public void updateSelectedCount() {
        // Does nothing without an adapter or items, so after an empty first load the host counter
        // is not updated.
        if (adapter != null && adapter.getItemCount() >= 1) {
            int maxSelected = 0;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getDashFiles().get(i).selected) {
                    ++maxSelected;
                }
            }
            ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(maxSelected);
        }
    }

    public void setSelectionMode(boolean value) {
        // Without an adapter or items, the mode itself stays unchanged.
        if (adapter != null && adapter.getItemCount() >= 1) {
            int size = adapter.getDashFiles().size();
            for (int i = 0; i < size; i++) {
                // Selections are cleared and the host counter reset to 0 both when entering and
                // when leaving selection mode.
                adapter.getDashFiles().get(i).setSelected(false);
            }

            ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(0);
            selectionMode = value;
            adapter.setSelectMode(selectionMode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code -9 from the player is handled; isDownload is read from the returned
        // intent in that case only.
        if (resultCode == -9
                && requestCode == REQUEST_CODE_PLAYER) {
            boolean downloaded = data.getBooleanExtra("isDownload",false);
            if (downloaded){
                // Redraws every item when the player reports that a download happened.
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
    }

}
