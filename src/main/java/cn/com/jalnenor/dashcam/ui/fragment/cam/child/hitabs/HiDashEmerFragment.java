/*
 * Shows a camera's emergency recordings as a three-column grid grouped under date header rows, and
 * supports a selection mode for batch delete and download, playback in a player screen, and
 * pull-to-refresh as a retry after network errors. Each incoming list is reordered by addDevices,
 * gets header rows from setupGridLayout, and is then handed to a new adapter. Event bus messages
 * switch edit mode and select-all. Item taps, selectedCount, allSelected and posts with code 10004
 * keep the selection count in step. Deletes and downloads are passed to the presenter together
 * with the adapter.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.hitabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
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
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import unnamed.AppConstants;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.persenter.cam.child.hitabs.HiDashEmerMainPresenter;
import unnamed.IpLogger;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashEmerMainContract;

/**
 * ijk 视频 （紧急）  fragment
 */

public class HiDashEmerFragment extends BaseRecycleFragment<HiDashEmerMainContract.DashEmerPresenter>
        implements HiDashEmerMainContract.IEmerMainView, HiDashCameraTimeAdapter.TimeItemClickListener, OnRefreshListener {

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
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;


    /**
     * Display rows: recordings in sorted order plus date header rows inserted by setupGridLayout;
     * the span lookup reads this list by adapter position.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();

    /**
     * Name time of the most recent group seen while header rows are inserted; reset before each
     * rebuild.
     */
    private String lastNameTime;

    private HiDashCameraTimeAdapter adapter;
    private boolean allSelected = false;
    /**
     * Number of selected non-header rows, kept in step by onItemClick, toggleSelectAll and
     * clearSelection and posted with event code 10004 after each change.
     */
    private int selectedCount = 0;
    /**
     * When true, taps toggle selection instead of opening the player.
     */
    private boolean editMode = false;


    /**
     * Created with the looper of the thread that constructs the fragment; updateDele posts its
     * reload through it.
     */
    private Handler handler = new Handler();


    /**
     * Request code matched in onActivityResult for results from the player screen.
     */
    public static final int REQUEST_PLAYER = 0x0017;


    @Override
    public int getLayoutId() {
        return R.layout.hi_fragment_ijk_emer;
    }

    public static HiDashEmerFragment newInstance() {
        Bundle args = new Bundle();

        HiDashEmerFragment fragment = new HiDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();//调用父类方法
        ImmersionBar.with(this)
                .statusBarDarkFont(true)//使用深色图标
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();

    }

    @Override
    public void initData() {
        super.initData();
        // Registers for the event bus codes handled below; onDestroy unregisters.
        EventBus2.getDefault().register(this);

    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts off and is switched on only by showNetworkError, so a pull is
        // offered just as a retry after a failure.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        lien_del.setVisibility(View.GONE);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load is deferred until the lazy init callback rather than done at view
        // creation.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashEmerMainPresenter.newInstance();
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void updateContentList(List<HiCameraDevice> list) {
        // Resets the header tracker so setupGridLayout starts a fresh grouping.
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        // An empty input keeps the previous adapter and shows only the empty view; unlike
        // updateRefreshList, this path leaves the error view's visibility unchanged.
        if (list.size() != 0) {
            // Header rows must be in devices before the adapter is built over it.
            setupGridLayout();

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            adapter = new HiDashCameraTimeAdapter(getActivity(), devices, AppConstants.CameraConstants.frontEmr);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<HiCameraDevice> list) {

        // The refresh has finished, so pull-to-refresh is switched off again until the next
        // network error.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        rv_ijk_null.setVisibility(View.GONE);
        if (devices.size() != 0) {
            setupGridLayout();

            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);

            adapter = new HiDashCameraTimeAdapter(getActivity(), devices, AppConstants.CameraConstants.frontEmr);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void updateDele() {
        // Posts the reload instead of calling it inline, so it runs later on the handler's thread.
        handler.post(
                () -> requestFiles()
        );
    }

    private void requestFiles() {
        mPresenter.loadRefresh(true);
    }

    @Override
    public void showNetworkError() {
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }


    /**
     * The ordering is chosen from the file number of the last item only: if that is empty, or the
     * list is empty, everything is sorted by file name, otherwise items are grouped by name time.
     * The parameter shadows the devices field, which receives the result.
     */
    private void addDevices(List<HiCameraDevice> devices) {
        String filenum = null;
        for (HiCameraDevice file : devices) {
            Log.d("ltnq 旧------数据", file.getStrFileName());
            filenum = file.getStrFileNum();
        }
        if (TextUtils.isEmpty(filenum)) {
            addSortedByName(devices);
        } else {
            addGroupedByFileNum(devices);
        }
    }

    private void addGroupedByFileNum(List<HiCameraDevice> devices) {

        // LinkedHashMap keeps groups in the order their first item appears; for name times X, Y, X
        // the groups are X with two items, then Y with one.
        Map<String, List<HiCameraDevice>> map = new LinkedHashMap<>();
        for (int i = 0; i < devices.size(); i++) {
            String nameTime = devices.get(i).getStrNameTime();
            List<HiCameraDevice> files = map.get(nameTime);
            if (files == null) {
                files = new ArrayList();
                files.add(devices.get(i));
                map.put(nameTime, files);
            } else {
                files.add(devices.get(i));
            }
        }

        Set<Map.Entry<String, List<HiCameraDevice>>> entries = map.entrySet();
        for (Map.Entry<String, List<HiCameraDevice>> entry : entries) {
            List<HiCameraDevice> dd = entry.getValue();
            // Descending by file number as strings, so "9" comes before "10" because the
            // comparison is character by character.
            Collections.sort(dd, (file1, file2) -> {
                String result1 = file1.getStrFileNum();
                String result2 = file2.getStrFileNum();
                return -result1.compareTo(result2);
            });

            this.devices.addAll(dd);
        }

    }

    private void addSortedByName(List<HiCameraDevice> videos) {
        // Sorts the caller's list in place, descending by file name string, before copying it into
        // devices.
        Collections.sort(videos, (file1, file2) -> {
            String result1 = file1.getStrFileName();
            String result2 = file2.getStrFileName();
            return -result1.compareTo(result2);
        });

        this.devices.addAll(videos);
    }

    private void setupGridLayout() {
        // The bound re-reads the size because rows are inserted during the loop. For name times A,
        // A, B the result is header A, A, A, header B, B: after an insert at i, index i+1 holds
        // the shifted recording, whose name time is now contained in lastNameTime.
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                lastNameTime = devices.get(i).getStrNameTime();
                //日期完整数据（需要去掉_）
                String nameTimeAll = lastNameTime;

                // The header label is the name time with every underscore replaced by a dash; the
                // true flag marks the row as a time row.
                HiCameraDevice date = new HiCameraDevice(nameTimeAll.replaceAll("_", "-"), true);
                devices.add(i, date);
            }
        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows span all three columns so each date starts its own line; recordings
                // take one column.
                if (devices.get(position).isTime()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    @Override
    public void onItemClick(int position, List<?> listDevice, ImageView ivImg, ImageView ivPath) {
        if (editMode) {
            try {
                // In edit mode a tap flips the row's selection. Reaching the number of non-header
                // rows sets allSelected, and any deselection clears it; with 4 recordings and 3
                // selected, selecting the fourth makes the count 4 and sets allSelected.
                HiCameraDevice device = (HiCameraDevice) listDevice.get(position);
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);

                    if (selectedCount == countFiles(listDevice)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }

                // Broadcasts the new count under code 10004 and redraws only the tapped row.
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                // An out-of-range position is logged and the tap is ignored.
                e.printStackTrace();
            }

        } else {
            HiCameraDevice device = (HiCameraDevice) listDevice.get(position);

            String file_url = device.getStrUrlPath();
            // Rows with a null URL do not open the player.
            if (file_url != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_", device.getStrFileName());

                intent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", position);
                // The result returns to onActivityResult under REQUEST_PLAYER.
                startActivityForResult(intent, REQUEST_PLAYER);
                mActivity.overridePendingTransition(2130772114, 2130772116);
            }
        }


    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms after the pull before asking the presenter to reload, posted on the refresh
        // layout's view.
        mRefreshLayout.getLayout().postDelayed(
                () -> reloadFiles(), 500);
    }

    private void reloadFiles() {
        mPresenter.loadRefresh(true);
    }

    @Subscribe(code = 65533)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        // Ignored until a list has been shown and an adapter exists.
        if (adapter == null || devices == null) return;
        Logger4.log("rxBusReFlushUIEvent");
        adapter.notifyDataSetChanged();
    }

    /**
     * 编辑模式事件：0 退出编辑，1 进入编辑，2 全选/取消全选
     *
     * @param data
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer data) {
        // Edit events that arrive before any list has been loaded are dropped.
        if (adapter == null) return;
        switch (data) {
            case 0:
                // Leaving edit mode clears every selection and posts a zero count before the
                // adapter leaves selection mode.
                clearSelection();
                adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                adapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            // Select-all marks only non-header rows and sets the count to their number; deselect
            // clears every row, headers included.
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                HiCameraDevice device = adapter.getDevices().get(i);
                if (!device.isTime()) {
                    device.setSelect(true);
                }
            }
            selectedCount = countFiles(adapter.getDevices());
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts rows that are not headers; each element must be a HiCameraDevice or the cast throws.
     */
    private int countFiles(List<?> list) {
        int count = 0;
        for (Object item : list) {
            if (!((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }

    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                // With nothing selected a toast is shown; otherwise a confirmation dialog runs
                // onDeleteConfirmed when OK is pressed.
                if (selectedCount <= 0) {
                    ToastUtils2.show(R.string.album_del_null);
                    return;
                }
                MessageDialog.show((AppCompatActivity) mActivity
                        , getResources().getString(R.string.album_note)
                        , getResources().getString(R.string.album_del_undone)
                        , getResources().getString(R.string.album_del)
                        , getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener(
                        (baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                break;
            case R.id.lien_down:
                showDownloadDialog();
                break;
        }
    }

    /**
     * Hands the delete to the presenter and returns false to the dialog's OK listener.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    // 删除方法
    private void deleteSelected() {
        mPresenter.loaddelList(adapter, getActivity());
    }
    // 下载方法
    private void showDownloadDialog() {
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLAYER) {
            // Result -8 means the file was deleted from the player: the presenter deletes the path
            // in "mLocal" and the row at "index" is removed. Result -9 with isDownload true
            // redraws the list.
            if (resultCode == -8) {  //播放删除的控制处理
                // Defaults to -1 when the extra is absent, which removeItemAt treats as nothing to
                // remove.
                int index = data.getIntExtra("index", -1);
                String mLocal = data.getStringExtra("mLocal");
                mPresenter.loadDeleVideo(mLocal);
                removeItemAt(index);
            } else if (resultCode == -9) {

                boolean isDownload = data.getBooleanExtra("isDownload", false);
                if (isDownload) {
                    adapter.notifyDataSetChanged();
                }
            }
        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    private void removeItemAt(int index) {
        if (index == -1) return;
        IpLogger.e(String.valueOf(devices.size()));
        // Removes the row, then notifies a removal and rebinds from index onward so rows after it
        // get their new positions.
        devices.remove(index);
        Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(index);
        rv_ijk_camera.getAdapter().notifyItemRangeChanged(index, devices.size());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus2.getDefault().unregister(this);

    }

}
