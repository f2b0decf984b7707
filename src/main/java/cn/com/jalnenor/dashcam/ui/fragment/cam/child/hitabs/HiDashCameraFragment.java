/*
 * Shows a dashcam's photo list as a three-column grid, grouped under full-width date rows, and
 * handles selecting, deleting and downloading those photos. The presenter delivers lists through
 * updateContentList or updateRefreshList. Each of these clears the shared devices list, orders it
 * through addDevices, inserts header rows in setupGridLayout and attaches a new adapter. Selection
 * state (editMode, selectedCount, allSelected) lives here and changes through item clicks and
 * event-bus code 10007, and each count change is posted under code 10004. The bus registration in
 * initData is paired with the unregister in onDestroy.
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
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewCameraImageActivity;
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

import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashCameraMainContract;
import com.jalnenor.fourth.NetWorkUtil;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import cn.com.jalnenor.dashcam.persenter.cam.child.hitabs.HiDashCameraMainPresenter;
import unnamed.IpLogger;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

/**
 * Acts as the presenter's view, the adapter's item-click listener and the pull-to-refresh
 * listener, so all three kinds of callback arrive on this one object.
 */
public class HiDashCameraFragment extends BaseRecycleFragment<HiDashCameraMainContract.CameraPresenter> implements HiDashCameraMainContract.ICameraMainView, HiDashCameraTimeAdapter.TimeItemClickListener, OnRefreshListener {

    /**
     * Request code for the photo browser; onActivityResult removes a row only when this code comes
     * back together with RESULT_DELETE.
     */
    public static final int REQUEST_CODE_BROWSE = 23;
    public static final int RESULT_DELETE = -8;

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /*下拉刷新*/
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Replaced on every non-empty list update and null until the first one, which is why the event
     * handlers check it before use.
     */
    private HiDashCameraTimeAdapter timeAdapter;
    /**
     * Date of the last header row inserted by setupGridLayout; it is reset to a fixed sentinel
     * before each rebuild so the first date group gets a header.
     */
    private String lastNameTime;

    /**
     * Backing rows for the grid, passed to each new adapter and read by the span lookup; after
     * setupGridLayout it holds header rows (isTime true) mixed with file rows.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();

    private boolean allSelected = false; // 当前是否全选状态

    private boolean editMode = false; // 是否处于选择模式

    /**
     * Every change is also sent to subscribers under event code 10004.
     */
    private int selectedCount = 0; // 当前选中数量


    public static HiDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        HiDashCameraFragment fragment = new HiDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initData() {
        super.initData();
        // Needed for the @Subscribe handlers in this class to receive events; onDestroy
        // unregisters.
        EventBus2.getDefault().register(this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts disabled and is switched on only by showNetworkError, so it works
        // as a retry after a failed load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashCameraMainPresenter.newInstance(getContext());
    }


    @Override
    public void onItemClick(int position, List<?> datas, ImageView imagePreview, ImageView imageSelect) {
        // In edit mode a tap toggles the row's selection; otherwise it opens the photo browser.
        if (editMode) {
            try {
                // 选择模式处理
                HiCameraDevice currentDevice = ((HiCameraDevice) datas.get(position));
                if (!currentDevice.getSelect()) {
                    // 选中
                    currentDevice.setFileSelectSize(true, ++selectedCount);
                    if (selectedCount == datas.size()) {
                        allSelected = true; // 全选状态更新
                    }
                } else {
                    // 取消选中
                    currentDevice.setFileSelectSize(false, --selectedCount);
                    allSelected = false; // 取消全选状态
                }
                // Subscribers get the new count under code 10004, and only the tapped row is
                // rebound.
                EventBus2.getDefault().post(10004, selectedCount);
                timeAdapter.notifyItemChanged(position); // 刷新单项
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // 正常查看图片
            HiCameraDevice device = (HiCameraDevice) datas.get(position);
            // Rows whose URL path is null do not open the browser.
            if (device.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_browse_file_url", device.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_file_name", device.getStrFileName());
                intent.putExtra("arg_key_file_browse_file_name_path", device.getStrNamePath());
                // The browser's result comes back to onActivityResult under REQUEST_CODE_BROWSE.
                startActivityForResult(intent, REQUEST_CODE_BROWSE);
                mActivity.overridePendingTransition(2130772114, 2130772116);
            }
        }
    }


    @Override
    public void updateContentList(List<HiCameraDevice> devicesList) {
        // The sentinel is reset before the rebuild so setupGridLayout starts a fresh header for
        // the first date.
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(devicesList);
        // With rows present, headers are inserted, only the grid is shown and a new adapter is
        // attached over devices; with none, the empty-state view is shown.
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            timeAdapter = new HiDashCameraTimeAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<HiCameraDevice> devicesList) {
        // Works like updateContentList, but also disables pull-to-refresh again and stops the
        // spinner, whether or not the list is empty.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(devicesList);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            timeAdapter = new HiDashCameraTimeAdapter(getActivity(), devices, "photo");
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError() {
        // Stops any running spinner and enables pull-to-refresh so the user can retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        // With no Wi-Fi name, the currently visible views are left as they are.
        if (TextUtils.isEmpty(NetWorkUtil.getWifiName(mContext))) {
            return;
        }
        // A Wi-Fi name containing this text shows the empty view rather than the error view.
        if (NetWorkUtil.getWifiName(mContext).contains("S12L")) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
        }
    }

    /**
     * The sort mode depends only on the file number of the last device. An empty or null value,
     * which includes an empty input list, sorts the whole list by file name; otherwise rows are
     * grouped by date.
     */
    private void addDevices(List<HiCameraDevice> cameraDevices) {
        String strFileNum = null;
        for (HiCameraDevice device : cameraDevices) {
            Log.d("ltnq 旧------数据", device.toString());
            strFileNum = device.getStrFileNum();
        }
        if (TextUtils.isEmpty(strFileNum)) {
            addSortedByName(cameraDevices);
        } else {
            groupAndAddByTime(cameraDevices);
        }

    }

    /**
     * 按日期分组，组内按 StrFileNum 降序排列后添加
     */
    private void groupAndAddByTime(List<HiCameraDevice> cameraDevices) {
        // LinkedHashMap keeps the groups in the order their date first appears in the input; only
        // the rows inside each group are re-sorted.
        Map<String, List<HiCameraDevice>> nameGroups = new LinkedHashMap<>();

        // 第一步：分组
        for (int i = 0; i < cameraDevices.size(); i++) {
            String key = cameraDevices.get(i).getStrNameTime();
            List<HiCameraDevice> group = nameGroups.get(key);
            if (group == null) {
                group = new ArrayList<>();
                group.add(cameraDevices.get(i));
                nameGroups.put(key, group);
            } else {
                group.add(cameraDevices.get(i));
            }
        }

        // 第二步：对每组内的数据按 StrFileNum 降序排序
        for (Map.Entry<String, List<HiCameraDevice>> entry : nameGroups.entrySet()) {
            List<HiCameraDevice> groupList = entry.getValue();
            // The comparison is on strings, so in this descending order "9" sorts ahead of "10".
            Collections.sort(groupList, (a, b) -> compareByFileNum(a, b));

            devices.addAll(groupList);
        }
    }

    /**
     * 整体排序后一起添加
     */
    private void addSortedByName(List<HiCameraDevice> cameraDevices) {
        // 按 StrFileName 降序排序
        Collections.sort(cameraDevices, (a, b) -> compareByFileName(a, b));
        // The caller's list has already been reordered in place by the sort above.
        devices.addAll(cameraDevices);
    }

    /**
     * 排序比较器：按 StrFileName 降序排列
     */
    private static int compareByFileName(HiCameraDevice a, HiCameraDevice b) {
        // Negating compareTo gives descending order; a null file name on either side throws
        // NullPointerException.
        return -a.getStrFileName().compareTo(b.getStrFileName());
    }

    /**
     * 排序比较器：按 StrFileNum 降序排列
     */
    private static int compareByFileNum(HiCameraDevice a, HiCameraDevice b) {
        // Negating compareTo gives descending order; a null file number on either side throws
        // NullPointerException.
        return -a.getStrFileNum().compareTo(b.getStrFileNum());
    }

    /**
     * Inserts a header row before the first row of each new date. For example, dates [t1, t1, t2]
     * become [H1, t1, t1, H2, t2]. At i=0, H1 is inserted; at i=1 the original row is reached and
     * its date now matches; at i=3, H2 is inserted before t2.
     */
    private void setupGridLayout() {
        // 遍历插入日期行
        for (int i = 0; i < devices.size(); i++) {
            // The check uses contains, and rows of one date must be adjacent to share a single
            // header.
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                lastNameTime = devices.get(i).getStrNameTime();
                // lastNameTime keeps the raw date; only the header text has underscores replaced
                // by hyphens.
                HiCameraDevice pdl = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, pdl);
            }
        }

        // Three columns; the lookup gives header rows the full width, so each date starts a new
        // line.
        GridLayoutManager mGridManager = new GridLayoutManager(getActivity(), 3);
        mGridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTime()) {
                    //日期行占3列
                    return 3;
                } else {
                    //内容占1列
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(mGridManager);

    }

    @Override
    protected void showLoading() {

    }

    @Override
    protected void onViewReady(View container) {

    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void updateDele() {
        // Queues the reload on the handler instead of running it inside the presenter's callback.
        handler.post(() -> enableRefreshDelayed());
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first data request happens when the fragment is first shown, not in initView.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> enableRefresh(), 500);
    }


    private void enableRefresh() {
        mPresenter.loadRefresh(true);
    }


    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65535)
    public void rxBusReFlushUIEvent() {
        if (timeAdapter != null && devices != null) {
            Logger4.log("rxBusReFlushUIEvent");
            timeAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        // Delete with nothing selected only shows a toast; otherwise it asks for confirmation
        // first. Download hands the current adapter to the presenter.
        switch (view.getId()) {
            case R.id.lien_del:
                if (selectedCount <= 0) {
                    ToastUtils2.show(R.string.album_del_null);
                } else {
                    MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                            .setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
                }

                break;
            case R.id.lien_down:
                showFileManager();
                break;
        }
    }

    /**
     * Runs the delete through the presenter using the current adapter and its rows.
     */
    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        showAlbumShare();
        return false;
    }

    private void showAlbumShare() {
        mPresenter.loaddelList(timeAdapter, getActivity());
    }

    private void showFileManager() {
        mPresenter.loadDownFile(getFragmentManager(), timeAdapter);
    }

    /**
     * Code 10007 carries a command: 0 leaves edit mode and clears the selection, 1 enters edit
     * mode, and 2 toggles select-all; other values do nothing. Both mode changes keep
     * pull-to-refresh disabled.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer integer) {
        if (timeAdapter == null) return;
        switch (integer) {
            case 0:
                clearSelection();
                timeAdapter.notifyDataSetChanged();
                timeAdapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                timeAdapter.notifyDataSetChanged();
                timeAdapter.setSelectMode(true);
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }


    /**
     * Deselecting clears every row, headers included. Both branches post the resulting count on
     * code 10004 and finish with a full rebind.
     */
    private void toggleSelectAll() {
        // 如果没数据就不做处理
        if (timeAdapter == null) return;

        if (!allSelected) {
            // 全选
            selectedCount = 0;
            // Counting restarts from zero so rows that were already selected are not counted
            // twice.
            for (int i = 0, size = timeAdapter.getDevices().size(); i < size; i++) {
                HiCameraDevice item = timeAdapter.getDevices().get(i);
                if (!item.isTime()) {
                    item.setSelect(true);
                    selectedCount++;
                }
            }
            // Counts only file rows; date header rows are left unselected.
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            // 取消全选
            for (int i = 0, size = timeAdapter.getDevices().size(); i < size; i++) {
                timeAdapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }

        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Position -1, the default when the result has no index, is ignored. After a removal the
     * following rows are rebound because their positions shift down by one.
     */
    private void removeItem(int position) {
        if (position != -1) {
            IpLogger.e(String.valueOf(devices.size()));
            devices.remove(position);
            Objects.requireNonNull(rv_ijk_camera.getAdapter()).notifyItemRemoved(position);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a delete reported back by the browser removes a row.
        if (requestCode == REQUEST_CODE_BROWSE && resultCode == RESULT_DELETE) {
            final int index = data.getIntExtra("index", -1);
            removeItem(index);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called only from rxBusEvent, after its null check on timeAdapter.
     */
    private void clearSelection() {
        for (int i = 0, size = timeAdapter.getDevices().size(); i < size; i++) {
            timeAdapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    /**
     * Created with the looper of the thread that constructs the fragment; updateDele posts to it.
     */
    private Handler handler = new Handler();

    private void enableRefreshDelayed() {
        mPresenter.loadRefresh(true);
    }

}
