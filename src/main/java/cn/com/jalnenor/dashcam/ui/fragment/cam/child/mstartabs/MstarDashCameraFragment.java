/*
 * Shows a camera's picture files in a three-column grid, grouped under one title row per day, with
 * pull-to-refresh, paged load-more, an edit mode for multi-select, and delete or download of the
 * selection through the presenter. New lists arrive through the contract's view methods, which
 * rebuild deviceList with the title rows and install a fresh grid layout manager. Edit mode is
 * switched by bus events with code 10007, and each selection change posts the selected file count
 * with code 10004. Bus handlers can only fire between the register call in initData and the
 * unregister call in onDestroy. The page counter goes up after each load-more and goes back to 1
 * when the list is reloaded after a delete.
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
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashCameraMainPresenter;
import unnamed.DialogHelper;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashCameraMainContract;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;

public class MstarDashCameraFragment extends BaseRecycleFragment<MstarDashCameraMainContract.CameraPresenter> implements MstarDashCameraMainContract.ICameraMainView,
        MStarDashMediaAdapter.MstarItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Result code that the image activity started with REQUEST_CODE_IMAGE can return;
     * onActivityResult reloads the list from page 1 when it sees it.
     */
    public static final int RESULT_DEVICE_DELETED = -0x8;
    public static final int REQUEST_CODE_IMAGE = 0x17;
    /**
     * Each instance keeps its own page counter. It is set to 1 on init, reset to 1 after a
     * delete, and set to 0 in onDestroy.
     */
    private int page;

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

    private MStarDashMediaAdapter mediaAdapter;

    /**
     * Holds both file rows and the inserted day-title rows. It is handed to the adapter, and the
     * span lookup reads it by adapter position, so it must stay in step with what the adapter
     * shows.
     */
    private List<MstarCameraDevice> deviceList = new ArrayList<>();


    /**
     * Set once selectedCount reaches the number of file rows and cleared on any deselect;
     * toggleSelectAll uses it to choose between select-all and clear-all.
     */
    private boolean allSelected = false;
    /**
     * True only between mode 1 and mode 0 events; item clicks then toggle selection instead of
     * opening the viewer.
     */
    private boolean editMode = false;

    /**
     * Set by loadFinish so that leaving edit mode does not turn load-more back on after the last
     * page.
     */
    private boolean noMoreData = false;
    /**
     * Counts selected file rows only, never title rows. It is compared against countFiles and
     * posted on code 10004 after every change.
     */
    private int selectedCount = 0;
    private Handler handler = new Handler();
    private int firstVisiblePosition;
    /**
     * Day of the last title inserted; updateDeviceList resets it before each rebuild so the first
     * file gets a title unless its day matches this starting value.
     */
    String lastDate = "1970-01-01";

    public static MstarDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashCameraFragment fragment = new MstarDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 初始化沉浸式
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public BasePresenter initPresenter() {
        // requireNonNull makes this throw NullPointerException if the fragment is not attached to
        // an activity when the presenter is created.
        return MstarDashCameraMainPresenter.newInstance(Objects.requireNonNull(getActivity()));
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void initData() {
        super.initData();
        // The counter starts at page 1, and onLoadMore passes it to the presenter.
        page = 1;
        // Must stay paired with the unregister in onDestroy, or events keep reaching a destroyed
        // fragment.
        EventBus2.getDefault().register(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    protected void onRetryClick(View view) {

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        // The adapter is built on the same deviceList that updateDeviceList clears and refills, so
        // the list is rebuilt in place rather than replaced.
        mediaAdapter = new MStarDashMediaAdapter(getActivity(), deviceList, "type_picture");
        rv_ijk_camera.setAdapter(mediaAdapter);
        mediaAdapter.setItemClickListener(this);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The waiting dialog goes up before the first fetch; the result is expected back through
        // updateContentList or showNetworkError.
        DialogHelper.showWaiting((AppCompatActivity) getActivity(), null);
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void onItemClick(int position, List<?> devices, ImageView thumb, ImageView state) {
        if (editMode) {
            try {
                MstarCameraDevice data = (MstarCameraDevice) devices.get(position);
                // A click on an unselected row selects it, raising the count before it is stored
                // on the row. A click on a selected row lowers the count and always drops
                // allSelected.
                if (!data.getSelect()) {
                    data.setFileSelectSize(true, ++selectedCount);
                    // The count is compared with the number of file rows; title rows are left out.
                    if (selectedCount == countFiles(devices)) {
                        allSelected = true;
                    }
                } else {
                    data.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10004, selectedCount);
                mediaAdapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice data = (MstarCameraDevice) devices.get(position);

            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            // Position, URL, file name and name path go to the viewer, and the result is routed
            // back to onActivityResult under REQUEST_CODE_IMAGE.
            intent.putExtra("arg_key_file_browse_file_url", data.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", data.getStrFileName());
            intent.putExtra("StrNamePath", data.getStrNamePath());
            startActivityForResult(intent, REQUEST_CODE_IMAGE);
            mActivity.overridePendingTransition(2130772114, 2130772116);

        }
    }

    @Override
    public void updateContentList(List<MstarCameraDevice> list) {
        // A non-empty list rebuilds the grid and shows only the RecyclerView. An empty list shows
        // the empty view and leaves deviceList as it was.
        if (list.size() != 0) {
            this.updateDeviceList(list);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mediaAdapter.notifyDataSetChanged();

        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh is turned back on here because showRefreshResult and loadFinish turn it
        // off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();


    }

    @Override
    public void updateRefreshList(List<MstarCameraDevice> list) {
        // Unlike updateContentList, this does not toggle the empty or error views.
        updateDeviceList(list);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65535)
    public void rxBusReFlushUIEvent() {
        if (mediaAdapter != null && deviceList != null) {
            Logger4.debug("rxBusReFlushUIEvent");
            mediaAdapter.notifyDataSetChanged();
        }
    }

    private void updateDeviceList(List<MstarCameraDevice> devices) {

        // On the first call there is no layout manager to read, so firstVisiblePosition keeps its
        // default 0 and the grid opens at the top.
        if (layoutInitialized) {
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }

        deviceList.clear();
        deviceList.addAll(devices);
        // insert a date title before the first file of each day
        lastDate = "1970-01-01";
        for (int i = 0; i < deviceList.size(); i++) {
            // getStrFileTime must have at least 10 characters, or substring throws. Example with
            // days A and B: [A1, A2, B1] gets a title at index 0, giving [tA, A1, A2, B1]. At
            // index 1 A1 matches, and at index 3 B1 does not, giving [tA, A1, A2, tB, B1]. After
            // each insert the next index is the file that caused it, so it matches and is skipped.
            if (!lastDate.equals(deviceList.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = deviceList.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice device = new MstarCameraDevice(lastDate, true);
                deviceList.add(i, device);
            }
        }

        GridLayoutManager mGridLayoutManager = new GridLayoutManager(getActivity(), 3);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Title rows fill all three columns and file rows take one, so each day starts on
                // a new grid row.
                return deviceList.get(position).isTimeTitle() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(mGridLayoutManager);

        layoutInitialized = true;
        // Restores the scroll position read before the rebuild. The position counts title rows, so
        // it can point to a different item if titles were added or removed.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    @Override
    public void updateDele() {

    }

    private boolean layoutInitialized = false;

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only finishes the refresh animation after three seconds through showRefreshResult; no
        // new fetch is made here.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {

            @Override
            public void run() {
                showRefreshResult();
            }
        }, 3000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
        // Requests the current page. The counter is only raised two seconds later in loadNextPage,
        // so a second load-more within that window asks for the same page again.
        mPresenter.loadData(page);
        mRefreshLayout.getLayout().postDelayed(new Runnable() {


            @Override
            public void run() {
                loadNextPage();
            }
        }, 2000);
    }

    private void showRefreshResult() {
        mRefreshLayout.finishRefresh();
        if (deviceList.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            mediaAdapter.notifyDataSetChanged();
        }
        TipDialog.I();
        // Pull-to-refresh stays off after one use until updateContentList turns it back on.
        mRefreshLayout.setEnableRefresh(false);
    }

    private void loadNextPage() {
        page++;
        mRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadFinish() {
        // Both gestures are turned off for good. noMoreData also stops mode 0 in rxBusEvent from
        // turning load-more back on.
        noMoreData = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                showNoMoreDataTip();
            }
        }, 500);
    }

    private void showNoMoreDataTip() {
        new NoticeTip.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                // Delete asks for confirmation only when at least one file is selected; otherwise
                // a toast explains that nothing is selected.
                if (selectedCount > 0) {
                    MessageDialog.show((AppCompatActivity) mActivity,
                            getResources().getString(R.string.album_note),
                            getResources().getString(R.string.album_del_undone),
                            getResources().getString(R.string.album_del),
                            getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener(this::onDeleteConfirmed);
                } else {
                    ToastUtils2.show(R.string.album_del_null);
                }
                break;
            case R.id.lien_down:
                downloadSelected();
                break;
        }
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer mode) {
        switch (mode) {
            case 1:
                mediaAdapter.setSelectMode(true);
                // Load-more is disabled while selecting so new pages do not shift rows under the
                // current selection.
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 0:
                // Clearing runs before select mode is turned off, so the count of 0 is posted
                // before the adapter leaves select mode.
                clearSelection();
                mediaAdapter.setSelectMode(false);
                if (!noMoreData) {
                    mRefreshLayout.setEnableLoadMore(true);
                }
                editMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    private void toggleSelectAll() {
        if (mediaAdapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0, len = mediaAdapter.getDevices().size(); i < len; i++) {
                MstarCameraDevice device = mediaAdapter.getDevices().get(i);
                // Title rows are set unselected on purpose, so that countFiles matches
                // selectedCount.
                device.setSelect(!device.isTimeTitle());
            }
            // Only file rows count as selected here; title rows stay unselected.
            selectedCount = countFiles(mediaAdapter.getDevices());
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, len = mediaAdapter.getDevices().size(); i < len; i++) {
                mediaAdapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        mediaAdapter.notifyDataSetChanged();
    }

    private int countFiles(List<?> devices) {
        int count = 0;
        for (Object item : devices) {
            if (!((MstarCameraDevice) item).isTimeTitle()) {
                count++;
            }
        }
        return count;
    }

    private void clearSelection() {
        for (int i = 0, len = mediaAdapter.getDevices().size(); i < len; i++) {
            mediaAdapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }


    /**
     * The selectedCount check repeats the one in onViewClicked as a guard. The page resets to 1
     * and load-more is turned back on because the presenter's delete changes the list that paging
     * works from.
     */
    private void deleteSelected() {
        if (selectedCount == 0) {
            return;
        }
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(mediaAdapter, getActivity());
    }

    private void downloadSelected() {
        // Download works from the adapter's current selection and does not check selectedCount
        // first.
        mPresenter.loadDownFile(getFragmentManager(), mediaAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_IMAGE) {
            // Only a deletion inside the viewer forces a full reload from page 1; other results
            // leave the list as it is.
            if (resultCode == RESULT_DEVICE_DELETED) {
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.DashCameraLatestList();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here balances the register call in initData.
        page = 0;
        EventBus2.getDefault().unregister(this);
    }
}
