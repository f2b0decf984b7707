/*
 * Shows a dashcam's media files in a three-column grid, grouped under date headers, with
 * pull-to-refresh, paged load-more, multi-select, delete and download. Lists from the presenter
 * arrive in updateContentList or updateRefreshList, which pass them to bindDevices. That method
 * rebuilds the devices list, which is also given to the adapter's constructor, and inserts a
 * full-width header wherever the first ten characters of a file's time change. Bus event 10007
 * switches selection mode and select-all, and each change to the selection count is posted on
 * event 10004. Tapping a file outside selection mode opens an image viewer for a result, and a
 * RESULT_REFRESH result reloads from page 1.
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
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.dashcam.ui.widgets.NoticeTip;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.DialogHelper;
import unnamed.EventBus2;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashCameraMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.gstabs.GsDashCameraMainPresenter;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

public class GsDashCameraFragment extends BaseRecycleFragment<GsDashCameraMainContract.CameraPresenter>
        implements GsDashCameraMainContract.ICameraMainView, GsDashMediaAdapter.MediaClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Request code given to startActivityForResult in onMediaClick and matched in
     * onActivityResult.
     */
    public static final int REQUEST_IMAGE_BROWSE = 0x17;
    /**
     * Result code from the viewer that makes onActivityResult reset paging and reload the list;
     * the viewer's code -9 is handled separately there.
     */
    public static final int RESULT_REFRESH = -8;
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
    private GsDashMediaAdapter adapter;
    /**
     * Holds files plus the inserted header items, in display order; the span lookup in bindDevices
     * indexes it by adapter position, so it must match what the adapter shows.
     */
    private List<GsCameraDevice> devices = new ArrayList<>();
    /**
     * Page passed to loadData; set to 1 by initData, deleteSelected and a refresh result,
     * incremented by loadNextPage, and set to 0 in onDestroy.
     */
    private int page = 0;
    private boolean allSelected = false;
    private boolean selectMode = false;

    /**
     * Saved before each rebind so bindDevices can scroll back to it after installing a new layout
     * manager.
     */
    private int firstVisiblePosition;
    /**
     * Stays false until the first bindDevices has installed a GridLayoutManager, so the cast above
     * is never tried on whatever manager was there before.
     */
    private boolean layoutReady = false;

    /**
     * Set once the presenter reports the last page, so leaving selection mode does not turn
     * load-more back on.
     */
    private boolean loadingStopped = false;

    /**
     * Count of selected files; deleteSelected does nothing and the delete button shows a toast
     * while it is zero.
     */
    private int selectedCount = 0;
    String lastDate = "1970-01-01";

    private void deleteSelected() {
        if (selectedCount == 0)
            return;
        // Paging restarts at 1 and load-more is reopened before the delete request is sent.
        page = 1;
        mRefreshLayout.setEnableLoadMore(true);
        mPresenter.loaddelList(adapter, getActivity());
    }

    private void downloadSelected() {
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    private void bindDevices(List<GsCameraDevice> newDevices) {
        /// 刷新数据前保存当前可见的第一个位置
        if (layoutReady) {
            firstVisiblePosition = ((GridLayoutManager) (rv_ijk_camera.getLayoutManager())).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        devices.clear();
        devices.addAll(newDevices);
        // After a header is added at i, the loop moves to i + 1, which is the file that triggered
        // it. Its date now equals lastDate, so no second header is added. lastDate is reset at the
        // start of each call.
        lastDate = "1970-01-01";
        // The bound is re-read each pass because the list grows as headers are inserted; files A
        // and B on day D1 and C on D2 become header D1, A, B, header D2, C, five items.
        for (int i = 0; i < devices.size(); i++) {
            // Every file time must have at least ten characters, or substring throws
            // StringIndexOutOfBoundsException.
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
//                每组布局分为二级
//                一级标题，表明当前条目的日期数
//                二级条目为当前日期数下的文件
                lastDate = devices.get(i).getStrFileTime().substring(0, 10);
                // 日期变化时在该位置插入一级标题
                GsCameraDevice d = new GsCameraDevice(lastDate, true); // 一级标题属性
                devices.add(i, d);
            }
        }
        // A new manager is installed on each bind; its span lookup reads devices, so header items
        // fill all three columns and files take one.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (devices.get(position).isTimeTitle()) return 3;//当前模型为标题时占满整行
                else return 1;//非标题布局长度为1
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
        layoutReady = true;
        // Both shown callers scroll to the last item right after this returns.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }

    private void showNoMoreData() {
        new NoticeTip.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000L)
                .setGravity(Gravity.BOTTOM)
                .show();
    }

    /**
     * Each instance of this fragment keeps its own page.
     */
    private void loadNextPage() {
        // Runs 2 seconds after onLoadMore, so the page just requested was the value before this
        // increment.
        page++;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * Runs 3 seconds after a pull-to-refresh. It closes the header, shows the empty view when no
     * items are held and otherwise redraws, then turns pull-to-refresh off until updateContentList
     * enables it again. The null check covers a delayed call after unbind has cleared the bound
     * views.
     */
    private void finishLoadMore() {
        if (mRefreshLayout == null)
            return;
        mRefreshLayout.finishRefresh();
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

    private boolean onDeleteConfirm(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    /**
     * The arguments bundle is empty.
     */
    public static GsDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        GsDashCameraFragment fragment = new GsDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips between selecting every file and clearing every item the adapter holds. The new count goes out on
     * event 10004.
     */
    private void toggleSelectAll() {
        // Nothing happens before initView has created the adapter.
        if (adapter == null) return;

        if (!allSelected) {
            // Headers are skipped when counting, so header, A, B, header, C selects three files
            // and posts 3.
            selectedCount = 0;
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                if (adapter.getDevices().get(i).isTimeTitle()) continue;
                adapter.getDevices().get(i).setSelect(true);
                selectedCount++;
            }
            allSelected = true;
        } else {
            // Clearing sets every item to unselected, headers included, and zeroes the count.
            for (int i = 0; i < adapter.getDevices().size(); i++) {
                adapter.getDevices().get(i).setSelect(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus2.getInstance().post(10004, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Posts the zero count but does not notify the adapter itself.
     */
    private void clearSelection() {
        for (int i = 0; i < adapter.getDevices().size(); i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getInstance().post(10004, selectedCount);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initView(View mRoot, @Nullable Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        //加载适配器(布局样式、数据)
        adapter = new GsDashMediaAdapter(getActivity(), devices, "type_picture");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setMediaClickListener(this);

    }

    @Override
    protected void onViewReady(View mRoot) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogHelper.setupActivity((AppCompatActivity) getActivity(), null);
        // Starts the first load once the hosting activity exists, after the dialog helper has been
        // set up on it.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public BasePresenter initPresenter() {
        return GsDashCameraMainPresenter.newInstance(getActivity());
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        // Registered here for the @Subscribe methods below and unregistered in onDestroy.
        EventBus2.getInstance().register(this);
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
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh requests no data here; it only waits 3 seconds and then runs
        // finishLoadMore.
        mRefreshLayout.getLayout().postDelayed(() -> finishLoadMore(), 3000L);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        //加载指定页码的数据
        mPresenter.loadData(page);//将页码参数传递给加载器
        // The footer is closed and the page advanced after 2 seconds, whether or not the requested
        // data has arrived.
        mRefreshLayout.getLayout().postDelayed(() -> loadNextPage(), 2000L);
    }

    @Override
    public void onMediaClick(int position, List<?> media, ImageView imageView, ImageView play) {
        if (selectMode) { //存在选择模式
            try {
                GsCameraDevice file = (GsCameraDevice) media.get(position);
                if (!file.getSelect()) { //当前选择条目为非选择时执行
                    // With 2 files selected, tapping an unselected one makes the count 3, and 3 is
                    // passed to setFileSelectSize with the selected flag.
                    selectedCount++;
                    file.setFileSelectSize(true, selectedCount);//设置选择角标对应属性
                    if (selectedCount == media.size()) //如果已选数量等于文件数量，说明应该进入全选模式
                        allSelected = true;
                } else { //取消当前条目选择时候
                    selectedCount--;
                    file.setFileSelectSize(false, selectedCount);
                    allSelected = false;
                }
                EventBus2.getInstance().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            //跳转到文件预览列表
            GsCameraDevice file = (GsCameraDevice) media.get(position);
            Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
            intent.putExtra("arg_key_device", 0);
            intent.putExtra("arg_key_file_browse_file_pos", position);
            intent.putExtra("arg_key_file_browse_file_url", file.getStrUrlPath());
            intent.putExtra("arg_key_file_browse_file_name", file.getStrFileName());
            intent.putExtra("StrNamePath", file.getStrNamePath());
            startActivityForResult(intent, REQUEST_IMAGE_BROWSE);
            mActivity.overridePendingTransition(R.anim.bounce_left_enter,
                    R.anim.bounce_right_exit);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_IMAGE_BROWSE) {
            if (resultCode == RESULT_REFRESH) {
                page = 1;
                mRefreshLayout.setEnableLoadMore(true);
                mPresenter.DashCameraLatestList();
            }
            // A -9 result only redraws, and only when the returned intent says a download
            // happened.
            if (resultCode == -9) {
                if (data.getBooleanExtra("isDownload", false)) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 数据加载成功
     *
     * @param data
     */
    @Override
    public void updateContentList(List<GsCameraDevice> data) {
        // An empty result shows the empty view and leaves the grid and its data untouched.
        if (data.size() != 0) {
            bindDevices(data);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            //滚动到列表最后一行
            rv_ijk_camera.scrollToPosition(devices.size() - 1);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
        // Turns pull-to-refresh back on after finishLoadMore or loadFinish turned it off.
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void updateRefreshList(List<GsCameraDevice> newDevices) {
        // Unlike updateContentList, this leaves the empty and error views as they are and does not
        // touch the refresh header.
        bindDevices(newDevices);
        adapter.notifyDataSetChanged();
        rv_ijk_camera.scrollToPosition(devices.size() - 1);
    }

    /**
     * 数据加载失败
     */
    @Override
    public void showNetworkError() {
        // Shows a toast and the error view, hiding the grid, the preview and the empty view.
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
    public void loadFinish() {
        // Pull-to-refresh and load-more are both turned off, and the no-more-data tip appears half
        // a second later.
        loadingStopped = true;
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.getLayout().postDelayed(() -> showNoMoreData(), 500L);
    }

    @Override
    protected void showLoading() {

    }

    @OnClick({R.id.lien_del,R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // With nothing selected a toast is shown instead of the dialog; otherwise the
                // dialog's OK button runs deleteSelected.
                if (selectedCount<=0){
                    ToastUtils2.show(R.string.album_del_null);
                    break;
                }
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note), getResources().getString(R.string.album_del_undone), getResources().getString(R.string.album_del), getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirm(baseDialog, v));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        page = 0;
        EventBus2.getInstance().unregister(this);

    }

    @Subscribe(code = 10007)
    public void rxBusEvent(Integer code) {
        // Code 1 enters selection mode, turning load-more off and showing the heading bar; code 0
        // clears the selection and leaves it; code 2 toggles select-all; other codes are ignored.
        switch (code) {
            case 1:
                adapter.setSelectionMode(Boolean.TRUE);
                mRefreshLayout.setEnableLoadMore(false);
                selectMode = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 0:
                clearSelection();
                adapter.setSelectionMode(Boolean.FALSE);
                if (!loadingStopped) mRefreshLayout.setEnableLoadMore(true);
                selectMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
        }
    }

    @Subscribe(code = 0xffff)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        // The adapter check covers events that arrive before initView has created it.
        if ((adapter != null) && (devices != null)){
            Logger4.log("rxBusReFlushUIEvent");
            adapter.notifyDataSetChanged();
        }
    }

}
