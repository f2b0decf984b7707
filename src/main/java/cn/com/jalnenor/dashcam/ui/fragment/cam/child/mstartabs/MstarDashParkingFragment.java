/*
 * Shows the camera's parking recordings as a three-column grid with a full-width date title row
 * before each day's clips, and supports pull-to-refresh, paged load-more, tap-to-play and a
 * multi-select edit mode. The presenter delivers file lists through updateContentList or
 * updateRefreshList, which rebuild cameraDevices so that titles and clips share one list, and
 * every position-based lookup must account for the title rows. Bus events with code 10007 switch
 * edit mode, and each selection change posts the current count on code 10004. The fragment
 * registers with EventBus2 in initData and unregisters in onDestroy.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashParkingMainContract;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import unnamed.DialogHelper;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashParkingMainPresenter;

public class MstarDashParkingFragment extends BaseRecycleFragment<MstarDashParkingMainContract.DashParkingPresenter> implements MstarDashParkingMainContract.IParkingMainView, MStarDashMediaAdapter.MstarItemClickListener, OnRefreshListener, OnLoadMoreListener {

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
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    private MStarDashMediaAdapter adapter;
    /**
     * Passed to the adapter in initView; refreshList clears and refills this same list object
     * instead of assigning a new one.
     */
    private List<MstarCameraDevice> cameraDevices = new ArrayList<>();

    /**
     * Each instance keeps its own page counter. initData sets it to 1 and onDestroy sets it to 0.
     */
    private int currentPage;

    /**
     * Kept in step with selectedCount: it becomes true once the count equals the number of
     * non-title rows, and any deselection sets it back to false.
     */
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Set only by loadFinish and never reset, so leaving edit mode does not turn load-more back on
     * once paging has ended.
     */
    private boolean noMoreData = false;
    /**
     * Counts selected clip rows only, never date titles.
     */
    private int selectedCount = 0;

    public static final int REQUEST_PLAYER = 23;

    private String mediaType = "Parking";

    /**
     * Saved before refreshList installs a new layout manager and scrolled back to afterwards, so a
     * rebuild keeps the user's place.
     */
    private int firstVisiblePosition;

    private Handler handler = new Handler();

    /**
     * Day of the previously seen file while refreshList inserts title rows; it is reset at the
     * start of each rebuild.
     */
    String lastDate = "1970-01-01";

    /**
     * Guards the GridLayoutManager cast in refreshList, which only holds once refreshList has
     * installed one.
     */
    private boolean layoutInitialized = false;

    /**
     * Reached from the lien_down click; hands the fragment manager and the adapter to the
     * presenter's download flow.
     */
    private void showSelectDialog() {
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_parking;
    }

    private void refreshList(List<MstarCameraDevice> cameraDevices) {
        if (layoutInitialized) {
            // Only read after the first rebuild, because the grid layout manager is installed at
            // the end of this method.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        this.cameraDevices.clear();
        this.cameraDevices.addAll(cameraDevices);
        lastDate = "1970-01-01";
        // Insert a date title item before the first file of each day
        for (int i = 0; i < this.cameraDevices.size(); i++) {
            // Compares the first ten characters of each file time, so getStrFileTime must be at
            // least ten characters long. Inserting at i moves the current file to i+1, where its
            // day already equals lastDate, so it is not titled twice. Example: clips on days A, A,
            // B become title A, clip, clip, title B, clip.
            if (!lastDate.equals(this.cameraDevices.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = this.cameraDevices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice m = new MstarCameraDevice(lastDate, true);
                this.cameraDevices.add(i, m);
            }
        }
        // A new layout manager is built on every call, which loses the scroll offset; that is why
        // scrollToPosition runs at the end.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Date titles span the whole row
                if (MstarDashParkingFragment.this.cameraDevices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
        layoutInitialized = true;
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        lien_del.setVisibility(View.GONE);
        adapter = new MStarDashMediaAdapter(getActivity(), cameraDevices, "type_parking");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void onViewReady(View view) {
    }

    /**
     * Called when the presenter has no further pages; both load-more switches are turned off and
     * the tip appears 500 ms later.
     */
    @Override
    public void loadFinish() {
        noMoreData = true;
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreDataTip(), 500);
    }

    private void showNoMoreDataTip() {
        new NoticeTip.Builder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000L).setGravity(Gravity.BOTTOM).show();
    }

    @Override
    public void updateContentList(List<MstarCameraDevice> devices) {
        // An empty result keeps the previous rows in cameraDevices and only swaps the visible
        // panel to the empty view.
        if (devices.size() != 0) {
            refreshList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so a pull-to-refresh in progress is always ended here.
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.finishRefresh();
    }

    /**
     * Rebuilds the rows without changing which panel is visible.
     */
    @Override
    public void updateRefreshList(List<MstarCameraDevice> newDevices) {
        refreshList(newDevices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateDele() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The loading dialog is shown before the first request for the latest list.
        DialogHelper.showLoadingDialog((AppCompatActivity) getActivity(), null);
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void onItemClick(int position, List<?> list1, ImageView v, ImageView img_select) {
        // The cast assumes the adapter hands back its list of MstarCameraDevice rows.
        List<MstarCameraDevice> list = (List<MstarCameraDevice>) list1;
        if (list == null || position < 0) {
            Logger4.error("mDashFile is null or pos illegal");
            return;
        }
        if (editMode) {
            try {
                MstarCameraDevice e = list.get(position);
                if (!e.getSelect()) {
                    // Pre-increment stores the new count, e.g. selecting a third clip while two
                    // are selected stores 3.
                    e.setFileSelectSize(true, ++selectedCount);
                    // Compares against clips only, so title rows never have to be selected to
                    // reach select-all.
                    if (selectedCount == countClips(list)) {
                        allSelected = true;
                    }
                } else {
                    e.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getInstance().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // The position indexes the list including title rows and is passed to the player
            // unchanged.
            MstarCameraDevice dashFile = list.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", dashFile.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", dashFile.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", dashFile.getStrNamePath());
            intent.putExtra("arg_key_file_thumbnail_url", dashFile.getStrUrlImg());
            intent.putExtra("arg_key_file_browse_file", mediaType);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, REQUEST_PLAYER);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        }
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true).fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
        // The page counter restarts at 1 each time initData runs.
        currentPage = 1;
        EventBus2.getInstance().register(this);
    }

    public static MstarDashParkingFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashParkingFragment fragment = new MstarDashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public BasePresenter initPresenter() {
        return MstarDashParkingMainPresenter.newInstance(requireActivity());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the current page at once; the counter only advances in loadNextPage 2000 ms
        // later, together with ending the load-more animation.
        mPresenter.loadData(currentPage);
        refreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Requests no data; it only ends the refresh after 3000 ms and updates the panels from the
        // current list.
        mRefreshLayout.getLayout().postDelayed(this::finishRefresh, 3000);
    }

    private void loadNextPage() {
        currentPage++;
        mRefreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        // The delayed call can run after the binding's unbind has set the views to null, so it
        // returns early in that case.
        if (mRefreshLayout == null) return;
        mRefreshLayout.finishRefresh();
        if (cameraDevices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(android.view.View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.I();
        mRefreshLayout.setEnableAutoLoadMore(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the subscriber added in initData so the bus stops delivering events to a
        // destroyed fragment.
        currentPage = 0;
        EventBus2.getInstance().unregister(this);
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        // Only the lien_down view triggers an action here.
        if (view.getId() == R.id.lien_down) {
            showSelectDialog();
        }
    }

    /**
     * Other state values are ignored.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer state) {
        switch (state) {
            case 0:
                // Leaving edit mode clears every selection and re-enables load-more unless
                // loadFinish has ended paging.
                clearSelection();
                adapter.setSelectMode(false);
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                // Entering edit mode turns load-more off.
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    /**
     * Selecting skips title rows so that selectedCount matches countClips, while deselecting
     * clears every row, titles included. Both paths post the new count on code 10004 and redraw
     * all rows.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                if (adapter.getDevices().get(i).isTimeTitle()) continue;
                adapter.getDevices().get(i).setSelect(true);
                selectedCount++;
            }
            allSelected = true;
            EventBus2.getInstance().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Number of clip rows, ignoring date titles; e.g. title, clip, clip, title, clip gives 3.
     */
    private int countClips(List<MstarCameraDevice> list) {
        int count = 0;
        for (MstarCameraDevice d : list) {
            if (!d.isTimeTitle()) count++;
        }
        return count;
    }

    /**
     * Resets every row and both counters, then posts a count of zero on code 10004.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getInstance().post(10004, selectedCount);
    }

    /**
     * Redraws all rows from the current list when code 65533 arrives, and does nothing if initView
     * has not yet created the adapter.
     */
    @Subscribe(code = 65533)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        if (adapter == null || cameraDevices == null)
            return;
        Logger4.debug("rxBusReFlushUIEvent");
        adapter.notifyDataSetChanged();
    }
}
