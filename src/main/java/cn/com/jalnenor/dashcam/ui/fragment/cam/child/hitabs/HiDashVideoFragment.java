/*
 * Shows a dashcam's video list as a three-column grid grouped under full-width date header rows,
 * and lets the user play, select, download or delete entries. The presenter loads the list and
 * calls back updateContentList or updateRefreshList; these sort the items into devices, insert
 * header rows in setupGridLayout and build a fresh adapter over that same list. Edit mode and
 * select-all are driven by bus events under code 10007, and every selection change republishes
 * selectedCount under code 10004. Selections reach the presenter through the adapter for deletion
 * or download, and a player launched for one file can report back a deletion or a download.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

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

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashVideoMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.hitabs.HiDashVideoMainPresenter;
import unnamed.Logger4;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

public class HiDashVideoFragment extends BaseRecycleFragment<HiDashVideoMainContract.DashVideoPresenter> implements HiDashVideoMainContract.IVideoMainView, HiDashCameraTimeAdapter.TimeItemClickListener, OnRefreshListener {

    /**
     * Request code that pairs the player launch in onItemClick with the result handled in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_PLAYER = 23;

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
     * Rebuilt on every non-empty list update and null until the first one arrives, which is why
     * the bus handlers check it before use.
     */
    private HiDashCameraTimeAdapter adapter;
    /**
     * Group key of the most recent header inserted by setupGridLayout; reset to a fixed string
     * before each rebuild so grouping starts over instead of continuing from the previous list.
     */
    private String lastNameTime;
    /**
     * The list the adapter shows, holding both file items and inserted header rows (isTime()
     * true), so adapter positions index straight into it.
     */
    private List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * True when every file item is selected; toggleSelectAll uses it to choose between selecting
     * all and clearing all.
     */
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Bound to the looper of the thread that constructs the fragment; updateDele posts its reload
     * through it.
     */
    private Handler handler = new Handler();
    /**
     * Counts selected file items only, never header rows, and is published on the bus after each
     * change.
     */
    private int selectedCount = 0;

    private int selectedPosition;

    public static HiDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        HiDashVideoFragment fragment = new HiDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    /**
     * Pull-to-refresh starts disabled, and only showNetworkError turns it on, so the gesture acts
     * as a retry after a failed load.
     */
    @Override
    public void initView(View rootView, @Nullable Bundle savedInstanceState) {
        // 初始化 RefreshLayout
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener( this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The initial list load is triggered from the lazy-init callback, not from initView.
        mPresenter.DashCameraLatestList();
    }

    /**
     * In edit mode a tap toggles the item's selection and keeps selectedCount and allSelected in
     * step; otherwise it opens the file in the player.
     */
    @Override
    public void onItemClick(int position, List<?> data, ImageView imageView1, ImageView imageView2) {
        if (editMode) {
            try {
                HiCameraDevice device = (HiCameraDevice) data.get(position);
                // Example: with 5 file items and 4 already selected, selecting the fifth makes
                // selectedCount 5, equal to fileCount, so allSelected becomes true; deselecting
                // any item sets it back to false.
                if (!device.getSelect()) {
                    selectedCount++;
                    device.setFileSelectSize(true, selectedCount);
                    if (selectedCount == fileCount(data)) {
                        allSelected = true;
                    }
                } else {
                    selectedCount--;
                    device.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            HiCameraDevice device = (HiCameraDevice) data.get(position);
            // Only entries with a URL path open the player; others ignore the tap.
            if (device.getStrUrlPath() != null) {
                Intent mIntent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                mIntent.putExtra("arg_key_device", 0);
                mIntent.putExtra("arg_key_file_browse_url", device.getStrUrlPath());
                mIntent.putExtra("arg_key_file_browse_name", device.getStrFileName());
                mIntent.putExtra("arg_key_file_browse_name_", device.getStrFileName());
                mIntent.putExtra("arg_key_file_browse_local_file", device.getStrNamePath());
                mIntent.putExtra("arg_key_file_browse_file", "Movie");
                // This is the adapter position, which counts header rows; onActivityResult later
                // removes whatever index comes back in the result's "index" extra from the same
                // devices list.
                mIntent.putExtra("arg_key_file_browse_file_pos", position);
                selectedPosition = position;
                startActivityForResult(mIntent, REQUEST_CODE_PLAYER);
                mActivity.overridePendingTransition(R.anim.pt_common_fade_in, R.anim.pt_common_fade_out);
            }
        }
    }

    /**
     * Rebuilds from scratch: addDevices sorts or groups first, then setupGridLayout inserts
     * headers, which must come second because it walks the sorted order. Unlike updateRefreshList
     * it leaves the error view and the refresh spinner untouched.
     */
    @Override
    public void updateContentList(List<HiCameraDevice> list) {
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new HiDashCameraTimeAdapter(getActivity(), devices, AppConstants.CameraConstants.frontNorm);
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
        // Same rebuild as updateContentList, but it also turns refresh back off, ends the spinner
        // and hides the error view that showNetworkError may have shown.
        mRefreshLayout.setEnableRefresh(false);
        lastNameTime = "1980/09/21";
        devices.clear();
        addDevices(list);
        mRefreshLayout.finishRefresh();
        if (devices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter = new HiDashCameraTimeAdapter(getActivity(), devices, AppConstants.CameraConstants.frontNorm);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setItemClickListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void showNetworkError() {
        // Ends any running refresh and enables pull-to-refresh so the user can retry the load.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateDele() {
        // Queues the reload on handler instead of running it inline.
        handler.post(this::refreshData);
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with unregister in onDestroy; the @Subscribe handlers below only receive events
        // between the two calls.
        EventBus2.getDefault().register(this);
        // Change animations are switched off and then the animator is removed altogether, so the
        // notifyItemChanged calls from selection toggles rebind rows without animating.
        if (rv_ijk_camera.getItemAnimator() instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) rv_ijk_camera.getItemAnimator()).setSupportsChangeAnimations(false);
        }
        rv_ijk_camera.setItemAnimator(null); // 关闭默认动画
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // 初始化沉浸式状态栏的逻辑
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return HiDashVideoMainPresenter.newInstance();
    }

    // 刷新数据方法
    private void refreshData() {
        // refreshData and loadMoreData issue the same presenter call with true.
        mPresenter.loadRefresh(true);
    }

    private void loadMoreData() {
        mPresenter.loadRefresh(true);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 500 ms, posted on the refresh layout's view, before reloading.
        mRefreshLayout.getLayout().postDelayed(this::loadMoreData, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result -8 carries an "index" and an "mLocal" path: the presenter is asked to delete that
        // path and the row is removed locally at once. Result -9 with "isDownload" true only
        // redraws the grid. Other codes are ignored.
        if (requestCode == REQUEST_CODE_PLAYER) {
            if (resultCode == -8) {
                int removedPosition = data.getIntExtra("index", -1);
                String path = data.getStringExtra("mLocal");
                mPresenter.loadDeleVideo(path);
                removeItem(removedPosition);
            } else if (resultCode == -9) {
                boolean isDownloadSuccess = data.getBooleanExtra("isDownload", false);
                if (isDownloadSuccess) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * An index of -1 is skipped. After the removal, notifyItemRangeChanged rebinds the rows from
     * that position on so they pick up their shifted positions.
     */
    private void removeItem(int position) {
        if (position != -1) {
            devices.remove(position);
            this.rv_ijk_camera.getAdapter().notifyItemRemoved(position);
            this.rv_ijk_camera.getAdapter().notifyItemRangeChanged(position, devices.size());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_del, R.id.lien_down})
    public void onViewClicked(View view) {
        // Delete asks for confirmation only when something is selected and otherwise shows a
        // toast; download goes to the presenter without that check.
        switch (view.getId()) {
            case R.id.lien_del:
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

    private void deleteSelected() {
        // The presenter receives the adapter and works out the selected items from it.
        mPresenter.loaddelList(adapter,getActivity());
    }

    private void downloadSelected() {
        mPresenter.loadDownFile(getFragmentManager(),adapter);
    }

    /**
     * Redraws the whole grid on bus code 65533; ignored until the first adapter exists.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65533)
    public void rxBusReFlushUIEvent() {
        if (adapter == null || devices == null) {
            return;
        }
        Logger4.log("rxBusReFlushUIEvent");
        adapter.notifyDataSetChanged();
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        if (adapter == null) return;
        switch (type) {
            case 0:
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

    /**
     * Header rows are never selected: setSelect(!isTime()) marks only file items, and
     * selectedCount comes from fileCount rather than the list size. Example: 2 headers and 7 files
     * give selectedCount 7.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        } else if (!allSelected) {
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                HiCameraDevice device = adapter.getDevices().get(i);
                device.setSelect(!device.isTime());
            }
            selectedCount = fileCount(adapter.getDevices());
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
     * Unlike toggleSelectAll it does not notify the adapter itself; rxBusEvent case 0 follows it
     * with setSelectMode(false).
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    /**
     * Inserts a header before each item whose time key is not contained in lastNameTime. Inserting
     * at i shifts the current item to i+1, where the next pass finds its key already in
     * lastNameTime and skips it. Example: [A(t1), B(t1), C(t2)] becomes [H(t1), A, B, H(t2), C].
     * Header labels replace underscores with hyphens.
     */
    private void setupGridLayout() {
        // 每遇到新的日期，在该位置插入一个日期标题项
        for (int i = 0; i < devices.size(); i++) {
            if (!lastNameTime.contains(devices.get(i).getStrNameTime())) {
                lastNameTime = devices.get(i).getStrNameTime();
                HiCameraDevice device = new HiCameraDevice(lastNameTime.replaceAll("_", "-"), true);
                devices.add(i, device);
            }
        }

        // Three columns, with header rows spanning all three so each date starts on its own row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                HiCameraDevice device = devices.get(position);
                return device.isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    /**
     * Only the last element's file number decides the mode: empty or null, which includes an empty
     * list, sorts everything by file name; otherwise items are grouped by time key. Either way the
     * sorted items are appended to devices.
     */
    private void addDevices(List<HiCameraDevice> list) {
        // 以最后一个文件的序号判断：无序号按文件名排序，有序号按日期分组后排序
        String mFileNum = null;
        for (HiCameraDevice device : list) {
            Log.d("ltnq 旧------数据", device.getStrFileName());
            mFileNum = device.getStrFileNum();
        }
        if (TextUtils.isEmpty(mFileNum)) {
            addUngroupedDevices(list);
        } else {
            addGroupedDevices(list);
        }
    }

    private void addUngroupedDevices(List<HiCameraDevice> list) {
        // Sorts the caller's list in place before copying it into devices.
        Collections.sort(list, (o1, o2) -> compareByFileName(o1, o2));
        for (HiCameraDevice device : list) {
            Log.d("hiphop", "排序之后 list fileName-->" + device.getStrFileName() + ";strNameTime-->" + device.getStrNameTime());
        }
        devices.addAll(list);
    }

    private void addGroupedDevices(List<HiCameraDevice> list) {
        // LinkedHashMap keeps the groups in the order their time key first appears in the input;
        // the groups themselves are not reordered.
        Map<String, List<HiCameraDevice>> strNameTimeMap = new LinkedHashMap<>();
        for (int i = 0; i < list.size(); i++) {
            String strNameTime = list.get(i).getStrNameTime();
            List<HiCameraDevice> tempList = strNameTimeMap.get(strNameTime);
            if (tempList == null) {
                tempList = new ArrayList<>();
                tempList.add(list.get(i));
                strNameTimeMap.put(strNameTime, tempList);
            } else {
                tempList.add(list.get(i));
            }
        }
        for (Map.Entry<String, List<HiCameraDevice>> entry : strNameTimeMap.entrySet()) {
            List<HiCameraDevice> tempList = entry.getValue();
            Collections.sort(tempList, (o1, o2) -> compareByFileNum(o1, o2));
            devices.addAll(tempList);
        }
    }

    private static int compareByFileNum(HiCameraDevice o1, HiCameraDevice o2) {
        // Descending plain string order, compared character by character, so "9" comes before
        // "10".
        return -o1.getStrFileNum().compareTo(o2.getStrFileNum());
    }

    private static int compareByFileName(HiCameraDevice o1, HiCameraDevice o2) {
        // Descending by file name, as a plain string comparison.
        return -o1.getStrFileName().compareTo(o2.getStrFileName());
    }

    /**
     * Counts entries that are not header rows; every element must be a HiCameraDevice or the cast
     * throws.
     */
    private static int fileCount(List<?> data) {
        int count = 0;
        for (Object item : data) {
            if (!((HiCameraDevice) item).isTime()) {
                count++;
            }
        }
        return count;
    }



}
