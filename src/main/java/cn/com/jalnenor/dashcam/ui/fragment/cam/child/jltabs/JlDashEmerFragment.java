/*
 * Shows the dashcam's emergency clips in a three-column grid, grouped under full-width date
 * headers, and lets the user play, select, download or delete them. The view callbacks
 * updateContentList and updateRefreshList receive loaded lists, and showNetworkError receives a
 * failure. The two list callbacks rebuild cameraList (newest first, with date headers inserted)
 * and a fresh adapter, then choose which of the grid, empty or error panels is visible. Selection
 * mode is switched on and off by bus events with code 10007, and each change to the selected count
 * is posted on the bus with code 10004. Tapping a clip outside selection mode opens the player for
 * a result, and a returned result code of -8 deletes that clip and removes its row.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashEmerMainContract;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.IpLogger;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.jalnenor.dashcam.persenter.cam.child.jltabs.JlDashEmerMainPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ViewAnimator;

/**
 * Serves as the presenter's view, the adapter's item listener and the pull-to-refresh listener;
 * mPresenter, mContext and mActivity come from the base class.
 */
public class JlDashEmerFragment extends BaseRecycleFragment<JlDashEmerMainContract.DashEmerPresenter> implements JlDashEmerMainContract.IEmerMainView, JlDashCameraTimeAdapter.OnItemActionListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * Bound to the rv_ijk_swipere id; pull-to-refresh stays disabled except after a network error.
     */
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Request code for the player; onActivityResult acts only on results that carry it.
     */
    public static final int REQUEST_PLAYER = 23;
    private JlDashCameraTimeAdapter cameraAdapter;
    /**
     * Backs the grid and holds both clips and inserted date header items, so positions in it count
     * headers too.
     */
    private List<JlCameraDevice> cameraList = new ArrayList<>();
    /**
     * Last date key seen while inserting headers; it is reset to a fixed default before each
     * rebuild.
     */
    private String lastNameTime;
    private boolean allSelected = false;
    /**
     * Set by bus event codes 1 and 0; it decides whether a tap toggles selection or opens the
     * player.
     */
    private boolean selectMode = false;
    /**
     * Counts selected clips only, never headers; allSelected turns true when it reaches the clip
     * count and tells toggleSelectAll which way to go.
     */
    private int selectedCount = 0;

    /**
     * Built without a looper argument, so it posts to the looper of the thread that creates the
     * fragment.
     */
    private final Handler handler = new Handler();

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static JlDashEmerFragment newInstance(){
        Bundle args = new Bundle();

        JlDashEmerFragment fragment = new JlDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jl_fragment_ijk_emer;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // The refresh header is set up here, but refresh and load-more start disabled and only
        // showNetworkError turns refresh on.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts the first load once the host activity exists.
        mPresenter.DashCameraLatestList();
    }

    /**
     * 相关功能按钮点击监听
     */
    @Override
    public void onItemAction(int position, List<?> list, ImageView iv_thumb, ImageView mIvPlay) {
        // In selection mode a tap toggles the item. Selecting raises selectedCount and passes the
        // new count with the flag; deselecting lowers it and always clears allSelected. Example:
        // with 3 clips and 2 selected, tapping the third makes the count 3, which equals
        // countClips, so allSelected turns true.
        if (selectMode) {
            try {
                JlCameraDevice dialog = (JlCameraDevice) list.get(position);
                if (!dialog.isSelect()) {
                    ++selectedCount; // 选中使+1
                    dialog.setFileSelectSize(true, selectedCount);

                    // The count is compared with the number of clips in the passed list, leaving
                    // out date header items.
                    if (selectedCount == countClips(list)) {
                        allSelected = true; // 如果选中数与列表相同，则标记为全选
                    }
                } else {
                    --selectedCount;
                    dialog.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                // Each toggle posts the new count on code 10004, then only the tapped row is
                // rebound.
                EventBus2.getDefault().post(10004, selectedCount);
                cameraAdapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            JlCameraDevice dialog = (JlCameraDevice) list.get(position);
            // Items without a URL are ignored outside selection mode.
            if (dialog.getStrUrlPath() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url",
                        dialog.getStrUrlPath());
                intent.putExtra("arg_key_file_browse_name",
                        dialog.getStrFileName());
                intent.putExtra("arg_key_file_browse_name_",
                        dialog.getStrFileName());
                intent.putExtra("arg_key_file_browse_local_file",
                        dialog.getStrPath());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                // This position counts date headers, and removeCameraItem removes by an index
                // against the same header-inclusive cameraList.
                intent.putExtra("arg_key_file_browse_file_pos", position);
                startActivityForResult(intent, REQUEST_PLAYER);

                mActivity.overridePendingTransition(R.anim.alpha_in_300,
                        R.anim.alpha_out_300);// 界面跳转动画

                // After launching, 8888 is posted on code 10004, the same channel that carries
                // selected counts.
                EventBus2.getDefault()
                        .post(10004, 8888);
            }
        }
    }

    @Override
    public void updateContentList(List<JlCameraDevice> t) {
        lastNameTime = "1980/09/21";// 默认日期
        // The list is rebuilt from scratch, and headers are inserted only after sorting so they
        // fall between date groups.
        cameraList.clear();
        addSortedCameras(t); // 排序
        // After clearing, cameraList holds only the sorted input, so this check gives the same
        // result as the size check in updateRefreshList.
        if (t.size() != 0) {
            setupGridLayout(); // 判断更换时间
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // 设置适配器
            cameraAdapter = new JlDashCameraTimeAdapter(getActivity(), cameraList, AppConstants.CameraConstants.frontEmr);
            rv_ijk_camera.setAdapter(cameraAdapter);
            cameraAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<JlCameraDevice> t) {
        // Pull-to-refresh stays off after a successful load. Only showNetworkError turns it on for a
        // retry.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";// 默认日期
        cameraList.clear();
        addSortedCameras(t); // 排序
        // Stops the spinner whether or not the list is empty.
        mRefreshLayout.finishRefresh();
        if (cameraList.size() != 0) {
            setupGridLayout(); // 判断更换时间
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            // 设置适配器
            cameraAdapter = new JlDashCameraTimeAdapter(getActivity(), cameraList, AppConstants.CameraConstants.frontEmr);
            rv_ijk_camera.setAdapter(cameraAdapter);
            cameraAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError() {
        // Stops the spinner and enables pull-to-refresh so the user can retry; of the three
        // panels, only the error panel stays visible.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);

        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateDele() {
        // Queues the reload on the handler instead of running it inside this callback.
        handler.post(this::requestData);
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void loadFinish() {
        // Rebinds every row, using the adapter built by the last non-empty load.
        cameraAdapter.notifyDataSetChanged();
    }


    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65533)
    public void rxBusReFlushUIEvent() {
        // Ignored until a non-empty load has created the adapter.
        if (cameraAdapter == null)
            return;
        if (cameraList == null)
            return;
        Logger4.debug("rxBusReFlushUIEvent");
        cameraAdapter.notifyDataSetChanged();
    }

    private void showSelectedItems() {
        // Runs only after the delete confirmation; the presenter gets the current adapter and the
        // activity.
        mPresenter.loaddelList(cameraAdapter, getActivity());
    }

    private void downloadSelected() {
        // Runs from the download row; the presenter gets the fragment manager and the current
        // adapter.
        mPresenter.loadDownFile(getFragmentManager(), cameraAdapter);
    }

    // 重新请求数据
    private void requestData() {
        // Used by updateDele; refreshData makes the same call after a pull.
        mPresenter.loadRefresh(true);
    }

    // 下拉刷新时重新请求数据
    private void refreshData() {
        mPresenter.loadRefresh(true);
    }

    // 插入日期标题项，并为按日期分组的列表设置 GridLayoutManager。
    private void setupGridLayout() {
        // Inserts a header before each clip whose date key is not contained in lastNameTime. After
        // an insert at i the loop moves to i+1, the clip itself, which now matches and is skipped;
        // the size is read again on each pass, so inserted items are walked too. Example: keys
        // x_1, x_1, x_2 become header x-1, two clips, header x-2, one clip.
        for (int i = 0; i < cameraList.size(); i++) {
            if (!lastNameTime.contains(cameraList.get(i).getStrNameTime())) {
                lastNameTime = cameraList.get(i).getStrNameTime();
                JlCameraDevice cameraClip = new JlCameraDevice(
                        lastNameTime.replaceAll("_", "-"), true);
                cameraList.add(i, cameraClip);
            }
        }
        // Three columns; headers span all three, so each date starts its own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return cameraList.get(position).isTime() ? 3 : 1; // 针对是否为日期的适配
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    // 如果项目位置有效，则在从播放器返回后删除对应的项目。
    private void removeCameraItem(int selectedPosition) {
        // -1 is the default when the result carries no index extra.
        if (selectedPosition != -1) {
            IpLogger.e(String.valueOf(cameraList.size()));
            cameraList.remove(selectedPosition);
            rv_ijk_camera.getAdapter().notifyItemRemoved(selectedPosition);
            // Rebinds the rows from the removed spot onward so their positions stay in step with
            // cameraList.
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(selectedPosition, cameraList.size());
        }
    }

    // 切换所有项目的选择状态。
    private void toggleSelectAll() {
        // Does nothing until the first non-empty load has created the adapter. Selecting all
        // selects only the clips, not the date headers, and sets the count to their number.
        if (cameraAdapter == null) return;
        if (!allSelected) {
            // Each clip is selected and each header is left unselected.
            for (int i = 0, len = cameraAdapter.getDevices().size(); i < len; i++) {
                JlCameraDevice device = cameraAdapter.getDevices().get(i);
                device.setSelect(!device.isTime());
            }
            // Example: 2 headers and 5 clips give a selectedCount of 5.
            selectedCount = countClips(cameraAdapter.getDevices());
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            // Clears headers and clips alike.
            for (int i = 0, len = cameraAdapter.getDevices().size(); i < len; i++) {
                cameraAdapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        // Rebinds every row, since any item's flag may have changed.
        cameraAdapter.notifyDataSetChanged();
    }

    // 统计列表中非日期标题的项目数
    private int countClips(List<?> items) {
        int count = 0;
        for (Object item : items) {
            // Casts each item to JlCameraDevice; any other item type throws ClassCastException.
            if (!((JlCameraDevice) item).isTime()) count++;
        }
        return count;
    }

    // 重置所有选择状态
    private void clearSelection() {
        // Needs the adapter; the only caller is rxBusEvent, which checks it first.
        for (int i = 0, len = cameraAdapter.getDevices().size(); i < len; i++) {
            cameraAdapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    // 按创建时间降序排序后添加设备。
    private void addSortedCameras(List<JlCameraDevice> cameras) {
        // Sorts the caller's list in place, newest first, by comparing create-time strings, so the
        // order is the text order of those strings.
        Collections.sort(cameras, (o1, o2) -> -o1.getStrCreateTime().compareTo(o2.getStrCreateTime()));
        cameraList.addAll(cameras);
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for the 65533 and 10007 bus events; onDestroy unregisters.
        EventBus2.getDefault().register(this);
    }

    @Override
    public BasePresenter initPresenter() {
        return JlDashEmerMainPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms on the refresh layout's view before reloading.
        mRefreshLayout.getLayout().postDelayed(this::refreshData, 500L);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLAYER) {
            // Only result code -8 leads to deletion, and every result still reaches the superclass
            // below.
            if (resultCode == -8) {
                // 处理从播放器活动返回的结果。
                int index = data.getIntExtra("index", -1);
                String localPath = data.getStringExtra("mLocal");
                // The presenter deletes by the returned local path, then the row is removed by the
                // returned index.
                mPresenter.loadDeleVideo(localPath);
                removeCameraItem(index);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // Delete asks for confirmation first, and only the OK button reaches
                // showSelectedItems.
                MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener((dialog, v) -> onDeleteDialogClick(dialog, v));
                break;
        }
    }

    private boolean onDeleteDialogClick(BaseDialog dialog, View v) {
        showSelectedItems();
        return false;
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Events that arrive before the first non-empty load are logged and dropped.
        if (cameraAdapter == null) {
            Logger4.log("mCameraAdapter is null | emer");
            return;
        }
        switch (code) {
            case 0: // 隐藏视图的事件
                // Leaving selection mode clears every selection and posts a count of 0 before the
                // header bar is hidden.
                clearSelection();
                cameraAdapter.setSelectMode(Boolean.FALSE);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                // 隐藏选择布局标题
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 1:// 显示布局的事件
                cameraAdapter.setSelectMode(Boolean.TRUE);
                // Refresh stays off both inside and outside selection mode.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                // 显示选择布局标题
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 2: // 全选切换
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @Override
    protected void initImmersionBar() {

        super.initImmersionBar();

        mImmersionBar = ImmersionBar.with(this);
        // Status bar text is light when AppConstants.isReady is set and dark otherwise.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }

        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
}
