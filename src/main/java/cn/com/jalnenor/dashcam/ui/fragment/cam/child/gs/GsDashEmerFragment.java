/*
 * Shows a camera's emergency recordings in a three-column grid, grouped under day header rows, and
 * lets the user play one file or pick files for download. The presenter delivers lists through
 * updateContentList and updateRefreshList. Both rebuild the devices list through setupCameraList
 * before the adapter is notified. onLoadMore asks the presenter for the current page, and
 * loadFinish turns paging off for good. Selection mode is switched by bus events with code 10007,
 * and each change to the selected count is posted on the bus under code 10004.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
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
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.DialogHelper;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.gstabs.GsDashEmerMainPresenter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Acts as its own media-click, pull-to-refresh and load-more listener; its view fields are filled
 * by the binding class and set back to null on unbind.
 */
public class GsDashEmerFragment extends BaseRecycleFragment<GsDashEmerMainContract.DashEmerPresenter> implements GsDashEmerMainContract.IEmerMainView, GsDashMediaAdapter.MediaClickListener, OnRefreshListener, OnLoadMoreListener {
    /**
     * Sent with the player launch and matched in onActivityResult, so that only the player's
     * result triggers a redraw.
     */
    public static final int REQUEST_CODE_PLAYER = 23;

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Day prefix (the first ten characters of a file time) of the last header inserted;
     * setupCameraList resets it before each rebuild, so a header is always added for the first
     * file.
     */
    String lastDate = "1970-01-01";
    /**
     * setupCameraList refills this list in place, and the span lookup indexes into it, so its rows
     * and positions must match what the grid shows.
     */
    private List<GsCameraDevice> devices = new ArrayList();
    private GsDashMediaAdapter adapter;
    /**
     * Holds the scroll position saved before a rebuild and restored after it; it stays 0 until
     * setupCameraList has run once.
     */
    private int firstVisiblePosition;
    private boolean allSelected = false; // 全选状态标记
    private boolean selectMode = false;
    /**
     * Set by loadFinish; it stops the exit from selection mode from turning load-more back on.
     */
    private boolean loadMoreRequested = false;
    /**
     * Number of selected file rows; header rows are never counted.
     */
    private int selectedCount=0 ;
    private boolean listReady = false;   // 首次布局是否完成
    /**
     * Each instance of this fragment keeps its own. Set to 1 in initData and reset to 0 in
     * onDestroy.
     */
    private int pageIndex;

    /**
     * Redraws every row when the bus delivers code 65533; the event is ignored until initView has
     * created the adapter.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65533)
    public void rxBusReFlushUIEvent() {
        if (adapter!=null&& devices!=null){
            Logger4.log("rxBusReFlushUIEvent");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void showLoading() {

    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Type 0 leaves selection mode, 1 enters it and 2 toggles select-all; any other value does
        // nothing.
        switch (type) {
            case 0:
                // Selections are cleared before selection mode is switched off, so a zero count is
                // posted and no row keeps its checked state.
                clearSelection();
                adapter.setSelectionMode(false);
                if (!loadMoreRequested) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                selectMode = false;
                ViewAnimator.getInstance().hide(line_heading,300);
                break;
            case 1:
                adapter.setSelectionMode(true);
                // Load-more is turned off while selecting, so no page can be appended during a
                // selection.
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                ViewAnimator.getInstance().show(line_heading,300);

                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Override
    protected void onViewReady(View view) {
    }
    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        lien_del.setVisibility(View.GONE);
        // The devices list is still empty here; rows appear only after a presenter callback has
        // filled it and notified the adapter.
        adapter = new GsDashMediaAdapter(getActivity(), devices,"type_emergency");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setMediaClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        DialogHelper.init((AppCompatActivity) getActivity(), null);
        // The first load runs when the fragment is first shown, not when its view is created.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        EventBus2.getDefault().register(this);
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
    public void updateDele() {

    }

    @Override
    public void showNetworkError() {
        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
        // Only the error panel stays visible; the preview, grid and empty panels are hidden.
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateRefreshList(List<GsCameraDevice> videoList) {
        setupCameraList(videoList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void updateContentList(List<GsCameraDevice> videoList) {
        // An empty list shows the empty panel instead of the grid; in both cases refresh is turned
        // back on and any running refresh animation is stopped.
        if (videoList.size() != 0){
            setupCameraList(videoList);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageIndex = 0;
        EventBus2.getDefault().unregister(this);
    }


    @Override
    public void onMediaClick(int position, List<?> mediaList, ImageView gsImageView ,ImageView imagePlay) {

        if (selectMode) {
            try {
                GsCameraDevice device = (GsCameraDevice) mediaList.get(position);
                if (!device.getSelect()) {

                    // The count is incremented before it is passed, so the first pick gets 1, the
                    // second 2, and so on.
                    device.setFileSelectSize(true, ++selectedCount);
                    // allSelected is set only when the count reaches the number of files in
                    // mediaList as passed in, header rows excluded.
                    if (selectedCount == fileCount(mediaList)) {

                        // Example: with 7 rows, 2 of them day headers, the fifth pick makes
                        // selectedCount 5 and sets this flag.
                        allSelected = true;
                    }
                } else {
                    // Deselecting any file clears allSelected.
                    --selectedCount;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Outside selection mode, the tapped file opens in the player activity, which reports
            // back through onActivityResult under REQUEST_CODE_PLAYER.
            GsCameraDevice device = (GsCameraDevice) mediaList.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name",device.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_",device.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file",device.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file","Ro");
            intent.putExtra("arg_key_file_browse_file_pos",position);
            startActivityForResult(intent, REQUEST_CODE_PLAYER);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        }
    }

    @Override
    public BasePresenter initPresenter() {
        return GsDashEmerMainPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh requests no data; after 3 seconds, onRefreshDone stops the animation and
        // turns off further pulls.
        mRefreshLayout.getLayout().postDelayed(this::onRefreshDone, 3000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests page pageIndex; 2 seconds later onLoadMoreDelayed advances the counter and
        // stops the animation, whatever the presenter returned.
        mPresenter.loadData(pageIndex);
        refreshLayout.getLayout().postDelayed(this::onLoadMoreDelayed, 2000);
    }

    @Override
    public void loadFinish() {
        // Refresh and load-more are both turned off, and loadMoreRequested keeps load-more off
        // after selection mode ends.
        loadMoreRequested = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        //没有更多数据
        mRefreshLayout.getLayout().postDelayed(this::showNoMoreData, 500);
    }

    public static GsDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        GsDashEmerFragment fragment = new GsDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * show no more data tips
     */
    private void showNoMoreData() {
        new NoticeTip.Builder(mActivity).setMessage(R.string.note_no_more_data).setDuration(1000).setGravity(Gravity.BOTTOM).show();
    }

    /**
     * Selecting all skips day headers and sets the count to the number of files, so 7 rows with 2
     * headers give 5; clearing resets every row, headers included, and sets the count to 0.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected){
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                }
            }
            Logger4.log("nq Emer 全选", String.valueOf(adapter.getDevices().size()));
            selectedCount = fileCount(adapter.getDevices());
            allSelected = true;
            EventBus2.getDefault().post(10004,selectedCount);
        }else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            Logger4.log("nq Emer 取消", String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;

            EventBus2.getDefault().post(10004,selectedCount);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the rows that are not day headers; each element must be a GsCameraDevice, or the cast
     * throws ClassCastException.
     */
    private int fileCount(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((GsCameraDevice) item).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Unselects every row and posts a count of 0, whether or not anything was selected.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0; // 重置计数器
        allSelected = false; // 重置全选标记
        EventBus2.getDefault().post(10004,selectedCount);
    }

    private void onRefreshDone() {
        //刷新成功
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();
        }
        // An empty list after a refresh shows the empty panel; otherwise the grid is redrawn.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.I();
        mRefreshLayout.setEnableRefresh(false);
    }

    private void onLoadMoreDelayed() {
        pageIndex++;
        mRefreshLayout.finishLoadMore();
    }


    private void setupCameraList(List<GsCameraDevice> devicesList) {
        // Before the first rebuild this code has installed no GridLayoutManager, so the read is
        // skipped and the saved position stays 0.
        if (listReady) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager())
                    .findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        devices.clear();
        devices.addAll(devicesList);
        lastDate = "1970-01-01";
        // Inserting at i shifts the file to i+1, where its day then matches lastDate, so no second
        // header is added; for example, two files from day A and one from day B become A, a1, a2,
        // B, b1.
        for (int i = 0; i < devices.size(); i++) {
            // Each file time must be at least ten characters long, or substring throws
            // StringIndexOutOfBoundsException.
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = devices.get(i).getStrFileTime().substring(0, 10);
                GsCameraDevice deviceTime = new GsCameraDevice(lastDate, true);
                devices.add(i, deviceTime);
            }
        }


        // A new layout manager is installed on each rebuild; headers span all 3 columns and files
        // take 1.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle())
                    return 3; //时间标题占满一行
                else
                    return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);

        listReady = true;
        // Restores the position saved before the list was replaced; on the first rebuild this
        // scrolls to 0.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.lien_down) {
            showDownloadDialog();
        }
    }

    private void showDownloadDialog() {
        // The download step is handed to the presenter, which receives the whole adapter rather
        // than a list of selected files.
        mPresenter.loadDownFile(getFragmentManager(),adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a player result with code -9 and isDownload set to true redraws the grid; the super
        // call runs in every case.
        if (requestCode == REQUEST_CODE_PLAYER && resultCode == -9 && data.getBooleanExtra("isDownload", false)) {
            adapter.notifyDataSetChanged();

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
