/*
 * Shows the camera's video files in a three-column grid with a date header row before each new
 * date, and lets the user page through them, open one in a player, or select several to download
 * or delete. The presenter fetches lists and calls back updateContentList, updateRefreshList,
 * loadFinish or showNetworkError. setDeviceList refills the devices list handed to the adapter, so
 * the adapter shows the new data after notifyDataSetChanged. Selection mode changes on bus events
 * with code 10007, and each change to selectedCount is posted with code 10004. The callbacks use
 * adapter, which initView creates. initData registers the fragment on the bus and onDestroy
 * unregisters it.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.gs;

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
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.gstabs.GsDashVideoMainPresenter;
import unnamed.Logger4;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.DialogHelper;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Each instance keeps its own page counter. initData sets it to 1, onDestroy sets it to
 * 0, and a reload or delete resets it to 1.
 */
public class GsDashVideoFragment extends BaseRecycleFragment<GsDashVideoMainContract.DashVideoPresenter> implements
        GsDashVideoMainContract.IVideoMainView, GsDashMediaAdapter.MediaClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Passed to startActivityForResult in onMediaClick and matched in onActivityResult to
     * recognise the player's result.
     */
    public static final int REQUEST_CODE_PLAYER = 23;
    /**
     * Page number sent to the presenter's loadData; loadNextPage raises it 2 seconds after each
     * load-more request.
     */
    private int page;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;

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

    private GsDashMediaAdapter adapter;

    /**
     * Handed to the adapter when it is built; setDeviceList clears and refills this same object
     * rather than replacing it, and it holds both file items and inserted date-title items.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();

    /**
     * Set only when every file item, not counting title rows, is selected; it decides whether
     * toggleSelectAll selects or clears.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    private boolean noMoreData = false;
    /**
     * Counts selected file items only; onMediaClick, toggleSelectAll and clearSelection keep it in
     * step and post it with code 10004.
     */
    private int selectedCount = 0;
    /**
     * Adapter position of the first visible row, saved before a rebuild and scrolled back to
     * afterwards; it stays 0 until the first save.
     */
    private int firstVisiblePosition;
    private String fileType = "Movie";
    private Handler handler = new Handler();

    /**
     * Date of the most recent header inserted; reset before each rebuild so the first file gets a
     * header unless its date equals this value.
     */
    String lastDate = "1970-01-01";
    /**
     * False until the first rebuild, so the scroll position is read only once setDeviceList has
     * installed its GridLayoutManager.
     */
    private boolean loaded = false;

    public static GsDashVideoFragment newInstance() {

        Bundle args = new Bundle();
        GsDashVideoFragment fragment = new GsDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // Builds the adapter on the shared devices list in video mode and routes item taps back to
        // onMediaClick.
        adapter = new GsDashMediaAdapter(getActivity(), devices, "type_video");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setMediaClickListener(this);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelectedFiles();
                break;
            case R.id.lien_del:
                // Deleting needs at least one selected file; the confirm button of the dialog
                // leads to deleteSelectedFiles through onDeleteConfirmed.
                if (selectedCount <= 0) {
                    ToastUtils2.show(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Asks for the current page, then loadNextPage runs 2 seconds later whatever the response,
        // so with page 1 the request is loadData(1) and page then becomes 2.
        mPresenter.loadData(page);
        refreshLayout.getLayout().postDelayed(() -> loadNextPage(), 2000);
    }

    @Override
    public void loadFinish() {
        // Kept true until a reload, so leaving selection mode does not call T(true) again.
        noMoreData = true;
        // Both gestures stay off once the end is reached; a player result of -8 or a delete turns
        // load-more back on, and updateContentList turns refresh back on.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh asks for no data here; finishRefresh only ends the animation and
        // updates the empty or filled view 3 seconds later.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 3000);
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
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
    protected void onViewReady(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogHelper.init((AppCompatActivity) getActivity(), null);
        // First list request; its answer arrives through updateContentList or showNetworkError.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public BasePresenter initPresenter() {
        return GsDashVideoMainPresenter.newInstance(requireActivity());
    }

    @Override
    public void onMediaClick(int position, List<?> list, ImageView view, ImageView checkbox) {
        // In selection mode a tap toggles the item's selection; otherwise it opens the file in the
        // player.
        if (selectMode) {
            try {
                GsCameraDevice gsCameraDevice = (GsCameraDevice) list.get(position);
                if (!gsCameraDevice.getSelect()) {
                    // The counter changes before the call, so the item gets the new total: with 2
                    // selected, tapping an unselected file stores 3 on it.
                    gsCameraDevice.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == countFiles()) {
                        allSelected = true;
                    }
                } else {
                    gsCameraDevice.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            GsCameraDevice gsCameraDevice = (GsCameraDevice) list.get(position);
            Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_url", gsCameraDevice.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_name", gsCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_name_", gsCameraDevice.getStrFileName());
            intent.putExtra("arg_key_file_browse_local_file", gsCameraDevice.getStrNamePath());
            intent.putExtra("arg_key_file_browse_file", fileType);
            // The position is the adapter position, which counts the date-title rows.
            intent.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(intent, REQUEST_CODE_PLAYER);
            mActivity.overridePendingTransition(2130772114, 2130772116);
        }
    }


    @Override
    public void updateContentList(List<GsCameraDevice> gsbeans) {
        // An empty result shows the empty view instead of the grid; either way refresh is
        // re-enabled and any running refresh animation ends.
        if (gsbeans.size() != 0) {
            setDeviceList(gsbeans);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();
    }

    private void setDeviceList(List<GsCameraDevice> deviceList) {
        if (loaded) {
            // Saves the scroll position before the list is rebuilt so the user's place is kept.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        this.devices.clear();
        this.devices.addAll(deviceList);
        // insert a date title item before each new date
        lastDate = "1970-01-01";
        for (int i = 0; i < devices.size(); i++) {
            // The date key is the first 10 characters of the file time, and substring throws if
            // that string is shorter. Inserting a header at i moves the file to i+1, and the loop
            // then reaches that file with a matching date, so only one header is added. For files
            // A and B on day 1 and C on day 2 the list becomes H1, A, B, H2, C. A date shows up
            // again as a new header if its files are not next to each other.
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0,10))) {
                lastDate = devices.get(i).getStrFileTime().substring(0,10);
                GsCameraDevice gs = new GsCameraDevice(lastDate, true);
                devices.add(i, gs);
            }
        }

        // Title rows take all 3 columns, so each date starts a new grid line.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
        loaded = true;
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void updateRefreshList(List<GsCameraDevice> devices) {
        // Rebuilds the list without changing view visibility or refresh state, unlike
        // updateContentList.
        setDeviceList(devices);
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PLAYER) {
            // Result -8 resets paging and reloads from page 1; result -9 with the isDownload extra
            // only redraws the items.
            if (resultCode == -8) {
                page = 1;
                noMoreData = false;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.DashCameraLatestList();
            } else if (resultCode == -9 && data.getBooleanExtra("isDownload", false)) {
                this.adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer id) {
        // 0 leaves selection mode and clears choices, 1 enters it and blocks load-more so the list
        // cannot change while choosing, and 2 toggles select-all.
        switch (id) {
            case 0:
                clearSelection();
                adapter.setSelectionMode(false);

                // Load-more comes back only if the end of the list has not yet been reached.
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                selectMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                adapter.setSelectionMode(true);

                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Subscribe(code = 65533)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        if (adapter != null && devices != null) {
            Logger4.debug("rxBusReFlushUIEvent");
            adapter.notifyDataSetChanged();
        }
    }

    private void showNoMoreData() {
        new NoticeTip.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    private void loadNextPage() {
        // Advances the page only after the request for the current page is made, then ends the
        // load-more animation.
        page++;
        mRefreshLayout.finishLoadMore();
    }

    private void finishRefresh() {
        // This runs 3 seconds after a refresh, when the views may already have been unbound and
        // set to null.
        if (mRefreshLayout == null) {
            return;
        }
        mRefreshLayout.finishRefresh();
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }
        TipDialog.I();
        // Refresh stays off after a pull until updateContentList turns it back on.
        this.mRefreshLayout.setEnableRefresh(false);

    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    private void deleteSelectedFiles() {
        if (selectedCount == 0) {
            return;
        }
        // Paging is reset and load-more re-enabled before the presenter deletes the adapter's
        // selected files.
        page = 1;
        noMoreData = false;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(adapter, getActivity());
    }

    private void downloadSelectedFiles() {
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    /**
     * 点击全选
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Selecting all skips title rows, so selectedCount equals countFiles(); clearing sets
        // every row, headers included, to unselected.
        if (!allSelected) {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                }
            }
            // The count becomes the number of file items in the adapter list.
            this.selectedCount = countFiles();
            this.allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            this.selectedCount = 0;
            this.allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the adapter's non-title rows by walking the whole list each call, so it is the total
     * of files with date headers left out.
     */
    private int countFiles() {
        int count = 0;
        for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
            if (!adapter.getDevices().get(i).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

    /**
     * 退出编辑模式
     */
    private void clearSelection() {
        // Unselects every row, posts a count of 0, and leaves the adapter's selection mode to the
        // caller.
        for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        this.selectedCount = 0;
        this.allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the registration in initData, so no bus events reach this
        // fragment once it is destroyed.
        page = 0;
        EventBus2.getDefault().unregister(this);
    }
}
