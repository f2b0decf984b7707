/*
 * Shows the camera's emergency recordings in a three-column grid, grouped under one title row per
 * day, with pull-to-refresh, paged load-more, a multi-select edit mode and playback on tap. The
 * presenter reports back through updateContentList, updateRefreshList, showNetworkError and
 * loadFinish. Each list it delivers is copied into the devices field, which the adapter shares,
 * and then the adapter is notified. Edit mode is driven from outside through the event bus:
 * messages under code 10007 enter or leave it or toggle select-all, and each selection change
 * posts the new count under code 10004. Bus registration starts in initData and ends in onDestroy.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.mstartabs;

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
import androidx.fragment.app.FragmentActivity;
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
import java.util.Objects;

import cn.com.privemex.base.BasePresenter;
import unnamed.DialogHelper;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashEmerMainPresenter;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

/**
 * The fragment is its own refresh listener, load-more listener and adapter item click listener, so
 * all gestures and taps arrive at the methods below.
 */
public class MstarDashEmerFragment extends BaseRecycleFragment<MstarDashEmerMainContract.DashEmerPresenter> implements MstarDashEmerMainContract.IEmerMainView, MStarDashMediaAdapter.MstarItemClickListener, OnRefreshListener, OnLoadMoreListener {

    /**
     * Each instance keeps its own page counter. initData sets it to 1 and onDestroy
     * sets it to 0.
     */
    private int pageIndex;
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
     * This list is handed to the adapter in initView. It is cleared and refilled in place rather
     * than replaced, so the adapter always sees the current rows, which are file rows plus
     * inserted title rows.
     */
    private List<MstarCameraDevice> devices = new ArrayList<>();
    /**
     * Decides which branch toggleSelectAll takes. A tap that deselects a row sets it back to
     * false.
     */
    private boolean allSelected = false;
    private boolean editMode = false;
    /**
     * Only loadFinish sets it, and nothing here resets it. It keeps load-more off when edit mode
     * ends.
     */
    private boolean noMoreData = false;
    /**
     * Counts the selected file rows. It is posted to the bus under code 10004 whenever it changes.
     */
    private int selectedCount = 0;
    /**
     * Holds the date of the most recent title row. It is reset at the start of each call to
     * setupDeviceList.
     */
    String lastDate = "1970-01-01";
    /**
     * Request code used when the player is started. onActivityResult only passes results on to the
     * superclass.
     */
    public static final int REQUEST_PLAYER = 23;

    /**
     * Grid position saved before the layout manager is replaced, so setupDeviceList can scroll
     * back to it.
     */
    private int firstVisiblePosition;
    /**
     * Stays false until the first setupDeviceList call installs a GridLayoutManager. Before that
     * there is no grid position to read.
     */
    private boolean layoutReady = false;


    @Override
    protected void showLoading() {

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }


    @Override
    public BasePresenter initPresenter() {
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        return MstarDashEmerMainPresenter.newInstance(activity);
    }

    public static MstarDashEmerFragment newInstance() {
        Bundle args = new Bundle();
        MstarDashEmerFragment fragment = new MstarDashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds the shared list from devicesnew. A title row is inserted before each file whose
     * first ten characters of getStrFileTime differ from lastDate. Inserting at i shifts that file
     * to i+1, where its date now equals lastDate, so no second title is added. For files on days
     * A, A, B the list becomes title A, A, A, title B, B. Every file time must be at least ten
     * characters long, or substring throws.
     */
    private void setupDeviceList(List<MstarCameraDevice> devicesnew) {
        if (layoutReady) {
            // The position is read before the layout manager is swapped, because a fresh manager
            // starts at the top.
            firstVisiblePosition = ((GridLayoutManager) rv_ijk_camera.getLayoutManager()).findFirstVisibleItemPosition();
            Log.i(TAG, "mFirstVisiblePosition:" + firstVisiblePosition);
        }
        devices.clear();
        lastDate = "1970-01-01";
        devices.addAll(devicesnew);
        for (int i = 0; i < devices.size(); i++) {
            if (!lastDate.equals(devices.get(i).getStrFileTime().substring(0, 10))) {
                lastDate = devices.get(i).getStrFileTime().substring(0, 10);
                MstarCameraDevice tTitle = new MstarCameraDevice(lastDate, true);
                devices.add(i, tTitle);
            }
        }
        // Title rows take all three spans, so each day starts on its own full-width line. File
        // rows take one span each.
        GridLayoutManager gl = new GridLayoutManager(getActivity(), 3);
        gl.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return devices.get(position).isTimeTitle() ? 3 : 1;
            }
        });

        rv_ijk_camera.setLayoutManager(gl);

        // 标记布局已准备好
        layoutReady = true;

        // Restores the position saved above. On the first call it is still 0.
        rv_ijk_camera.scrollToPosition(firstVisiblePosition);
    }


    /**
     * 显示"已加载全部"提示
     */
    private void showNoMoreDataTip() {
        NoticeTip.Builder noticeTip = new NoticeTip.Builder(mActivity)
                .setMessage(R.string.note_no_more_data)
                .setDuration(1000)
                .setGravity(Gravity.BOTTOM);
        noticeTip.show();
    }

    /**
     * 递增页码后结束本次加载
     */
    private void loadNextPage() {
        // The page advances only in this delayed callback, so the request just sent used the old
        // index. Starting from 1, the first load-more asks for page 1 and leaves pageIndex at 2.
        pageIndex++;
        mRefreshLayout.finishLoadMore();
    }

    /**
     * 刷新完成回调
     */
    private void onRefreshFinished() {
        // 数据刷新完成
        if (mRefreshLayout != null) {
            mRefreshLayout.finishRefresh();

        }

        // Checks the shared list, which holds rows only after setupDeviceList has run. When it is
        // empty, the grid is hidden and the empty-state view is shown.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            adapter.notifyDataSetChanged();
        }

        TipDialog.I();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        // 设置刷新头
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));


        // 监听
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);


        lien_del.setVisibility(View.GONE);

        // The adapter holds the same devices list object, so in-place changes to devices appear
        // after a notify call.
        adapter = new MStarDashMediaAdapter(getActivity(), devices, "type_emergency");
        rv_ijk_camera.setAdapter(adapter);
        adapter.setItemClickListener(this);


    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DialogHelper.init((AppCompatActivity) getActivity(), null);


        // Starts the first fetch once the activity exists, after the dialog helper has been bound
        // to it.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void updateContentList(List<MstarCameraDevice> devices) {

        // The parameter shadows the field. An empty result leaves the old rows in the devices
        // field and only switches to the empty-state view.
        if (devices.size() == 0) {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        } else {
            setupDeviceList(devices);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }

        // 开启加载功能
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.finishRefresh();

    }

    @Override
    public void updateRefreshList(List<MstarCameraDevice> devices) {
        // Unlike updateContentList, this makes no empty check, so an empty result gives an empty
        // grid rather than the empty-state view.
        setupDeviceList(devices);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showNetworkError() {
        // Shows a toast and swaps the grid for the error view. The devices field and the adapter
        // are left as they were.
        ToastUtils2.show(getResources().getString(R.string.dash_setting_error));

        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateDele() {

    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65533)
    public void rxBusReFlushUIEvent() {
        // Returns early if a bus message arrives before initView has created the adapter.
        if (adapter == null || devices == null) {
            return;
        }
        Logger4.log("rxBusReFlushUIEvent");
        adapter.notifyDataSetChanged();
    }


    @Override
    public void initData() {
        super.initData();
        pageIndex = 1;
        // Pairs with the unregister in onDestroy. Both Subscribe methods receive events only
        // between these two calls.
        EventBus2.getDefault().register(this);
    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets paging and asks for the latest list. The refresh is finished after a fixed three
        // seconds, whether or not the answer has arrived.
        pageIndex = 1;
        mPresenter.DashCameraLatestList();
        mRefreshLayout.getLayout().postDelayed(() -> {
            onRefreshFinished();
        }, 3000);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Requests the current page. The index moves on two seconds later, in loadNextPage.
        mPresenter.loadData(pageIndex);

        refreshLayout.getLayout().postDelayed(() -> {
            loadNextPage();
        }, 2000);
    }

    @Override
    public void loadFinish() {
        // 所有数据加载完毕
        noMoreData = true;
        // From here on neither gesture works. updateContentList re-enables refresh, but load-more
        // stays off because leaving edit mode checks noMoreData.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);  // 禁用下拉刷新

        // 显示提示
        mRefreshLayout.getLayout().postDelayed(() -> {
            showNoMoreDataTip();
        }, 500);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pageIndex = 0;
        EventBus2.getDefault().unregister(this);
    }

    @Subscribe(code = 10007)
    public void rxBusEvent(final Integer code) {
        // Code 1 enters edit mode, 2 toggles select-all, and 0 leaves edit mode and clears the
        // selection. Any other value is ignored.
        switch (code) {
            case 0:
                clearSelection();
                adapter.setSelectMode(false);

                // Load-more is restored only if the end of the list has not been reached.
                if (noMoreData == false)
                    mRefreshLayout.setEnableLoadMore(true); // 开启下拉刷新

                editMode = false;

                ViewAnimator.getInstance()
                        .hide(line_heading, 300);

                break;

            case 2:
                toggleSelectAll();
                break;

            case 1:
                adapter.setSelectMode(true);

                // Load-more is blocked while in edit mode, so no new page is appended while rows
                // are being selected.
                mRefreshLayout.setEnableLoadMore(false);
                editMode = true;

                ViewAnimator.getInstance()
                        .show(line_heading, 300);
                break;
        }
    }


    @Override
    public void onItemClick(int position, List<?> downloadlist, ImageView tv_layout_image_player, ImageView img) {
        // In edit mode a tap toggles the row's selection and passes the running count; for
        // example, the third pick is stored with count 3. Outside edit mode a tap opens the
        // player.
        if (editMode) {
            try {
                MstarCameraDevice device = (MstarCameraDevice) downloadlist.get(position);
                if (!device.getSelect()) {
                    device.setFileSelectSize(true, ++selectedCount);
                    // Compares the count against the full list passed in, title rows included.
                    if (selectedCount == downloadlist.size()) {
                        allSelected = true;
                    }
                } else {
                    device.setFileSelectSize(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            MstarCameraDevice mediaItem = (MstarCameraDevice) downloadlist.get(position);

            // Starts the player for a result under REQUEST_PLAYER, passing the file's url, name,
            // local path, thumbnail url and grid position.
            Intent browse = new Intent(getActivity(), NewIjkPlayerActivity.class);
            browse.putExtra("arg_key_device", 0);
            browse.putExtra("arg_key_file_browse_url", mediaItem.getStrUrlPath());
            browse.putExtra("arg_key_file_browse_name", mediaItem.getStrFileName());
            browse.putExtra("arg_key_file_browse_name_", mediaItem.getStrFileName());
            browse.putExtra("arg_key_file_browse_local_file", mediaItem.getStrNamePath());
            browse.putExtra("arg_key_file_thumbnail_url", mediaItem.getStrUrlImg());
            browse.putExtra("arg_key_file_browse_file", "Ro");
            browse.putExtra("arg_key_file_browse_file_pos", position);
            startActivityForResult(browse, REQUEST_PLAYER);
            mActivity.overridePendingTransition(cn.com.jalnenor.dashcam.R.anim.icrop_anim_enter, cn.com.jalnenor.dashcam.R.anim.icrop_anim_exit);
        }
    }

    /**
     * 显示下载对话框
     */
    private void showDownloadDialog() {
        // Passes the adapter itself to the presenter, together with the fragment manager.
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_down:
                showDownloadDialog();
                break;
            default:
                break;
        }
    }


    /**
     * If not everything is selected, this selects every non-title row and sets the count to their
     * number; a list with two title rows and five files gives 5. Otherwise it clears every row and
     * resets the count. Both branches post the count under 10004 and redraw the whole grid.
     */
    private void toggleSelectAll() {

        if (adapter == null) {
            return;
        }

        if (!allSelected) {
            selectedCount = 0;
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++)
                if (!adapter.getDevices().get(i).isTimeTitle()) {
                    adapter.getDevices().get(i).setSelect(true);
                    selectedCount++;
                }

            Logger4.log("nq Emer \u5168\u9009", String.valueOf(adapter.getDevices().size()));
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, size = adapter.getDevices().size(); i < size; i++)
                adapter.getDevices().get(i).setSelect(false);
            Logger4.log("nq Emer \u53d6\u6d88", String.valueOf(adapter.getDevices().size()));
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * 清除选择
     */
    private void clearSelection() {


        // Clears every row, titles included. The adapter is not notified here; the caller calls
        // setSelectMode straight after.
        for (int i = 0, size = adapter.getDevices().size(); i < size; i++) {
            adapter.getDevices().get(i).setSelect(false);
        }
        selectedCount = 0;
        allSelected = false;


        EventBus2.getDefault().post(10004, selectedCount);

    }

}
