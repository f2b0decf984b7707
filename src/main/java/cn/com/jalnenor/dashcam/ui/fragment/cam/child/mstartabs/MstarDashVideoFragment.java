/*
 * Shows the camera's video files in a three-column grid grouped under per-day header rows, with
 * pull-to-refresh, load-more paging and a multi-select mode for bulk download and delete. The
 * presenter fetches lists and calls back updateContentList or updateRefreshList, and both refill
 * the shared devices list that the adapter draws. Selection mode is switched by integer events
 * with code 10007, and each change to selectedCount is broadcast with code 10004. Tapping a file
 * outside selection mode opens the player for a result, and result code -8 reloads the whole list.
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
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashVideoMainContract;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import unnamed.DialogHelper;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashVideoMainPresenter;

/**
 * Lifecycle order matters: initData sets the page and registers for bus events, onViewCreated
 * marks the view active, onLazyInitView starts the first fetch, onDestroyView marks the view
 * inactive, and onDestroy unregisters.
 */
public class MstarDashVideoFragment extends BaseRecycleFragment<MstarDashVideoMainContract.DashVideoPresenter> implements MstarDashVideoMainContract.IVideoMainView, MStarDashMediaAdapter.MstarItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Each instance keeps its own page counter. initData sets it to 1, a player result of
     * -8 or a delete resets it to 1, loadNextPage advances it, and onDestroy sets it back to 0.
     */
    private int page = 0;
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

    /**
     * updateList clears and refills this list in place instead of assigning a new one, and it
     * mixes date header rows in among the file rows.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Request code that onActivityResult matches to handle the player's result codes.
     */
    public static final int REQUEST_PLAYER = 0x17;
    private MStarDashMediaAdapter adapter;
    /**
     * True only after every file row has been selected, either by toggleSelectAll or by tapping
     * items one at a time.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    private boolean listLoaded = false;
    /**
     * Number of file rows currently selected; header rows are not counted when selecting all.
     */
    private int selectedCount = 0;
    /**
     * True between onViewCreated and onDestroyView, so delayed callbacks can skip touching the
     * refresh layout once the view is gone.
     */
    private boolean viewActive = false;
    /**
     * Scroll position saved before a rebuild and restored after it, so reloading does not jump
     * back to the top.
     */
    private int firstVisiblePosition;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)//set style
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new MStarDashMediaAdapter(getActivity(), devices, "type_video");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The wait dialog comes up before the first fetch, whose result arrives through
        // updateContentList or showNetworkError.
        DialogHelper.showWaitDialog((AppCompatActivity) getActivity(), null);
        mPresenter.DashCameraLatestList();
    }

    /**
     * Sent to the player as the browse file type.
     */
    private String fileType = "Movie";

    @Override
    public void onItemClick(int pos, List<?> devices, ImageView mDownload, ImageView mShare) {

        // A null list or a negative position only logs the problem and returns.
        if (devices == null || pos < 0) {
            Logger4.error("mDashFile is null or pos illegal");
            return;
        }

        // In selection mode a tap toggles the item. With two items already selected, tapping an
        // unselected third sets the count to 3 and passes 3 to that item. Any deselect clears
        // allSelected.
        if (selectMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) devices.get(pos);
                if (!device.getSelect()){
                    selectedCount++;
                    device.setFileSelectSize(true,selectedCount);
                    if (selectedCount == devices.size()){
                        allSelected = true;
                    }
                }else {
                    selectedCount--;
                    device.setFileSelectSize(false,selectedCount);
                    allSelected = false;
                }

                EventBus2.getInstance().post(10004,selectedCount);
                adapter.notifyItemChanged(pos);

            } catch (IndexOutOfBoundsException it) {
                it.printStackTrace();
            }
        } else {
            // Outside selection mode the tapped row's URL, name, local path and thumbnail go to
            // the player as extras, together with its position.
            MstarCameraDevice device = (MstarCameraDevice) devices.get(pos);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
            intent.putExtra("arg_key_file_thumbnail_url", device.getStrUrlImg());
            intent.putExtra("arg_key_file_browse_file", fileType);
            intent.putExtra("arg_key_file_browse_file_pos", pos);
            // Started for a result so that onActivityResult can reload or redraw when the player
            // closes.
            startActivityForResult(intent, REQUEST_PLAYER);
            mActivity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out_fast);
        }
    }


    /**
     * A non-empty list rebuilds the grid and shows it. An empty list hides the grid and shows the
     * empty view. In both cases pull-to-refresh is turned back on and the refresh animation is
     * stopped.
     */
    @Override
    public void updateContentList(List<MstarCameraDevice> devices) {

        if (devices.size() != 0) {

            updateList(devices);

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            adapter.notifyDataSetChanged();

        } else {
            //0 data
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

    }

    protected void onErrorViewClick(View view) {

    }

    /**
     * Rebuilds the rows without changing which state view is shown and without touching the
     * refresh layout.
     */
    @Override
    public void updateRefreshList(List<MstarCameraDevice> devices) {
        updateList(devices);
        adapter.notifyDataSetChanged();
    }

    private boolean layoutReady = false;

    private void updateList(List<MstarCameraDevice> devicess) {
        //save currently postion index
        if (layoutReady) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) rv_ijk_camera.getLayoutManager();
            firstVisiblePosition = gridLayoutManager.findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        devices.clear();
        devices.addAll(devicess);

        // the list is rebuilt from scratch, so the first date group needs its header again
        lastDate = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice dash = new MstarCameraDevice(lastDate, true);
                devices.add(i, dash);
            }
        }

        // A new layout manager is set on every rebuild, so its span lookup always reads the
        // refilled list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows fill all three columns so each day starts on its own line, and file
                // rows take one cell each.
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
        layoutReady = true;
        //revert data
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    /**
     * Shows a toast and switches to the error view, hiding the grid, preview and empty views.
     */
    @Override
    public void showNetworkError() {
        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    private Handler handler = new Handler();
    String lastDate = "1970-01-01";

    @Override
    public void updateDele() {
    }

    /**
     * Asks for the current page, then 2 seconds later advances the page and stops the load-more
     * spinner, whether or not the data has arrived by then.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadData(page);
        refreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    /**
     * Marks the end of the data and turns off both gestures. listLoaded keeps load-more off when
     * selection mode is left. The no-more-data tip follows after 500 ms.
     */
    @Override
    public void loadFinish() {
        listLoaded = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(this::showNoMoreData, 500);
    }

    /**
     * Registration here is paired with the unregister in onDestroy.
     */
    @Override
    public void initData() {
        super.initData();
        page = 1;
        EventBus2.getInstance().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return MstarDashVideoMainPresenter.newInstance(this.requireActivity());
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        mPresenter.loadData(page);
        refreshLayout.getLayout().postDelayed(this::loadNextPage, 2000);
    }

    /**
     * Runs posted with a delay, so it does nothing if the view has been destroyed in the meantime.
     */
    private void loadNextPage() {
        //To prevent error of null objects while refreshing
        if (mRefreshLayout == null || viewActive == false) {
            return;
        }
        page++;
        mRefreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        //To prevent error of null objects while refreshing
        if (mRefreshLayout == null || viewActive == false) {
            return;
        }
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0){
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.I();
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * Shows a one-second notice at the bottom, only while the view is still active.
     */
    private void showNoMoreData() {
        if (mRefreshLayout != null && viewActive == true) {
            new NoticeTip.Builder(mActivity)
                    .setMessage(R.string.note_no_more_data)
                    .setDuration(1000)
                    .setGravity(Gravity.BOTTOM)
                    .show();
        }
    }


    @Override
    protected void showLoading() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result -8 resets paging to page 1, turns load-more back on and refetches the latest
        // list. Result -9 only redraws, and only when the returned intent carries isDownload set
        // to true.
        if (requestCode == REQUEST_PLAYER) {
            // come back refresh
            if (resultCode == -8) {
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.DashCameraLatestList();
                // single update List item
            } else if (resultCode == -9) {
                if (data.getBooleanExtra("isDownload", false))
                    adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page = 0;
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewActive = false;
    }

    /**
     * Delete needs at least one selected item and asks for confirmation first. Otherwise a toast
     * is shown and nothing is deleted.
     */
    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                onDownloadClicked();
                break;
            case R.id.lien_del:
                if (selectedCount > 0)
                    MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                else
                    ToastUtils2.show(R.string.album_del_null);
                break;
        }
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        refreshAll();
        return false;
    }

    /**
     * Paging is reset and load-more turned back on before the presenter removes the selected items
     * through the adapter, so the reloaded list starts again from page 1.
     */
    private void refreshAll() {
        if (selectedCount == 0)
            return;
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(adapter, getActivity());
    }

    private void onDownloadClicked() {
        //get download file
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewActive = true;
    }

    /**
     * 0 clears the selection and leaves selection mode, 1 enters it, and 2 toggles select-all. Any
     * other value is ignored.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer count) {
        switch (count) {
            case 0:
                //退出编辑模式
                // no select
                clearSelection();
                // exitSelectMode
                adapter.setSelectMode(false);

                //无更多数据则不刷新
                if (!listLoaded)
                    mRefreshLayout.setEnableLoadMore(true);

                selectMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(true);
                // Load-more stays off while selecting, so new pages cannot change the rows during
                // selection.
                mRefreshLayout.setEnableLoadMore(false);

                selectMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                //全选和取消全选
                toggleSelectAll();
                break;
        }
    }

    /**
     * Selecting all counts only file rows. For example, 2 headers and 5 files give a count of 5.
     * Deselecting clears every row, headers included. Either way the new count is broadcast and
     * the grid is redrawn.
     */
    private void toggleSelectAll() {
        if (adapter == null)
            return;
        if (!allSelected) {
            int l = adapter.getDevices().size();
            selectedCount = 0;
            for (int i = 0; i < l; i++) {
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                    selectedCount++;
                }
            }
            allSelected = true;
            EventBus2.getInstance().post(10004, selectedCount);
        } else {
            int l = adapter.getDevices().size();
            for (int i = 0; i < l; i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getInstance().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears every row and broadcasts a count of 0, but does not redraw. The caller follows this
     * with setSelectMode on the adapter.
     */
    private void clearSelection() {
        int l = adapter.getDevices().size();
        for (int i = 0; i < l; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        // reset
        selectedCount = 0;
        allSelected = false;
        EventBus2.getInstance().post(10004, selectedCount);
    }

    /**
     * Bus code 65533 only redraws the current rows and does not fetch new ones.
     */
    @Subscribe(code = 65533)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {

        if (adapter != null && devices != null) {
            Logger4.debug("rxBusReFlushUIEvent");
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static MstarDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashVideoFragment fragment = new MstarDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
