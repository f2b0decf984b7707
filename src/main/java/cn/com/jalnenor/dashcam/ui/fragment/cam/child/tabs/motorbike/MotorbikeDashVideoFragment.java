/*
 * Shows the dash camera's event recordings as a three-column grid grouped under date header rows.
 * It lets the user pick files in a selection mode and delete them, and opens a player for a tapped
 * file. The presenter loads lists and answers through updateContentList, which rebuilds fileList
 * and the adapter on the UI thread and then inserts headers. Loads start on lazy init and again
 * each time the tab becomes visible. Selection counts and resets are pushed to the host activity,
 * which must be a MotorbikeCameraPhotosActivity for those casts to work. Deletion sends one
 * request per second for the selected files and reloads once every request has answered.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike;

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

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.jalnenor.common_constant.AppHolder;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.HttpRequest2;
import unnamed.LoadingDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.motorbike.MotorbikeDashCameraMainPresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs.MotorbikeDashCameraMainContract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.CameraUtilsKt;
import unnamed.SpUtils;

public class MotorbikeDashVideoFragment extends BaseRecycleFragment<MotorbikeDashCameraMainContract.CameraPresenter>
        implements MotorbikeDashCameraMainContract.ICameraMainView, MotorbikeDashVideoTimeAdapter.MotorbikeItemClickListener, OnRefreshListener {

    /**
     * Request code for the player launch; onActivityResult reloads the list only for results that
     * carry this code.
     */
    public static final int REQUEST_CODE_PLAYER = 23;

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;

    /**
     * Backing list passed to each new adapter in updateContentList; it holds both file rows and
     * the inserted header rows, so positions index into this mixed list.
     */
    private List<DashCamFile> fileList = new ArrayList<>();
    private MotorbikeDashVideoTimeAdapter adapter;

    private boolean pendingRefresh = false;
    /**
     * Date prefix of the most recent header; addDateHeaders compares each file's first ten time
     * characters against it, and updateContentList resets it to a fixed sentinel before each
     * rebuild so headers start over.
     */
    private String currentDate;
    /**
     * When true, taps toggle selection instead of opening the player; it is also reapplied to each
     * new adapter after a reload.
     */
    private boolean selectionMode = false;
    private int selectedCount = 0;
    /**
     * Sent to the player as the browse mode extra.
     */
    private String browseMode = "Movie";

    /**
     * Handler created with the fragment and used for the staggered deletes and the delayed
     * reloads.
     */
    private Handler handler = new Handler();

    public static MotorbikeDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        MotorbikeDashVideoFragment fragment = new MotorbikeDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Clears every file's selection and zeroes the host's counter before switching modes, so no
     * old picks carry across; does nothing until an adapter exists.
     */
    public void setSelectionMode(boolean selectionMode){
        if(adapter != null && adapter.getFiles() != null){
            for (int i = 0; i < adapter.getFiles().size(); i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
                ((MotorbikeCameraPhotosActivity)getActivity()).setPosNumText(0);
            this.selectionMode = selectionMode;
            adapter.setSelectMode(selectionMode);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video_bi;
    }
    @Override
    protected void showLoading() {
    }


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Disable item change animations
        ((androidx.recyclerview.widget.SimpleItemAnimator) rv_ijk_camera.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_ijk_camera.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh is turned off here, so onRefresh fires only if something else enables
        // it.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First load of the list; the presenter answers through updateContentList.
        mPresenter.loadLatestList();
    }

    @Override
    public void updateContentList(List<DashCamFile> loopFiles, List<DashCamFile> eventFiles, List<DashCamFile> emrFiles) {
        // All view and list changes in this callback are done on the UI thread via runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only eventFiles fill the list; a null or empty event list takes the empty-view
                // branch.
                if (eventFiles != null && eventFiles.size() != 0) {
                    currentDate = "1980/09/21";
                    fileList.clear();
                    fileList.addAll(eventFiles);

                    mRefreshLayout.finishRefresh(); // 停止刷新

                    if (fileList.size() != 0) {
                        // 有数据，显示列表
                        rv_ijk_camera.setVisibility(View.VISIBLE);
                        // A new adapter is built on each load, so earlier selection state is lost;
                        // the selectionMode block at the end reapplies the mode.
                        adapter = new MotorbikeDashVideoTimeAdapter(getActivity(), fileList);
                        rv_ijk_camera.setAdapter(adapter);
                        // 刷新列表数据并重绘
                        adapter.notifyDataSetChanged();
                        // 设置点击事件监听器
                        adapter.setItemClickListener(MotorbikeDashVideoFragment.this);

                        rv_ijk_null.setVisibility(View.GONE); // 隐藏空视图
                        rv_ijk_preview.setVisibility(View.GONE); // 隐藏预览
                        // Headers go into the same list object after the adapter is set, and the
                        // grid layout manager is attached there.
                        addDateHeaders(); // 添加日期标题

                    } else {
                        // 无数据，显示空视图
                        rv_ijk_preview.setVisibility(View.GONE); // 隐藏预览
                        rv_ijk_null.setVisibility(View.VISIBLE); // 显示空视图
                    }
                } else {
                    rv_ijk_preview.setVisibility(View.GONE); // 隐藏预览
                    rv_ijk_null.setVisibility(View.VISIBLE); // 显示空视图

                    // 针对特定设备进行特殊处理
                    if (AppConstants.deviceModel.contains("T650") ||
                            AppConstants.pendingPath.equals("LNDU-GB-X9") ||
                            AppConstants.pendingPath.equals("LNDU-GB-X10") ||
                            AppConstants.deviceModel.contains("LNDU-M2I") ||
                            AppConstants.deviceModel.contains("LNDU-M2J") ||
                            AppConstants.deviceModel.contains("M500") ||
                            AppConstants.deviceModel.contains("LNDU-A901-4K") ||
                            (AppConstants.deviceModel.contains("LNDU-M200S") && fileList != null && adapter != null)) {
                        // For the device models matched by AppConstants.deviceModel or pendingPath
                        // above, rows left from an earlier load are emptied; for other models they
                        // stay in fileList.
                        fileList.clear(); // 清空数据
                        if (adapter != null) {
                            adapter.notifyDataSetChanged(); // 通知数据变化
                        }
                    }

                    // 处理只有一个文件的情况
                    if (fileList.size() == 1) {
                        // A leftover list of exactly one row is emptied as well.
                        fileList.clear(); // 清空数据
                        if (adapter != null) {
                            adapter.notifyDataSetChanged(); // 通知数据变化
                        }
                    }
                }
                // After a reload in selection mode, the counter is zeroed, the mode is pushed onto
                // the new adapter and the loading dialog shown by a delete is dismissed.
                if (selectionMode) {
                    ((MotorbikeCameraPhotosActivity)getActivity()).setPosNumText(0);
                    setSelectionMode(true);
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    public void showTimeDialog() {
        // Hands the current adapter to the presenter with the fragment manager; adapter stays null
        // until a non-empty list has loaded.
        mPresenter.loadDownFile(getFragmentManager(), adapter);
    }
    @Override
    public void initData() {
        super.initData();
        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        EventBus2.getInstance().register(this);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (mImmersionBar = ImmersionBar.with(this)).statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return MotorbikeDashCameraMainPresenter.newInstance();
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The reload runs half a second after the pull gesture.
        mRefreshLayout.getLayout().postDelayed(() -> {
            reloadOnRefresh();
        }, 500);
    }


    /**
     * The three reload helpers differ only in which context they pass to loadRefresh.
     */
    private void reloadAfterResult() {
        mPresenter.loadRefresh(getActivity());
    }

    private void reloadOnRefresh() {
        mPresenter.loadRefresh(mContext);
    }

    private void reloadFromHandler() {
        mPresenter.loadRefresh(getContext());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PLAYER) {
            // Only this one result code from the player triggers a reload, 200 ms later; any other
            // result leaves the list as it is.
            if (resultCode == -8) {
                handler.postDelayed(() -> {
                    reloadAfterResult();
                }, 200);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(int position, List<?> files, ImageView imageView, ImageView playImageView) {
        if (selectionMode) {
            // Flips the flag directly on the adapter's item and redraws only that row before
            // recounting.
            adapter.getFiles().get(position).selected = !adapter.getFiles().get(position).selected;
            adapter.notifyItemChanged(position);
            updateSelectedCount();
        } else {
            // Outside selection mode the tapped row opens in the player, but only when it has a
            // remote raw URL; rows without one do nothing.
            DashCamFile media = (DashCamFile) files.get(position);
            if (media.getRemoteRawUrl() != null) {
                Intent error = new Intent(getActivity(), NewIjkPlayerActivity.class);
                error.putExtra("arg_key_device", 0);
                error.putExtra("arg_key_file_browse_url", media.getRemoteRawUrl());
                error.putExtra("arg_key_file_browse_name", media.getFileName());
                error.putExtra("arg_key_file_browse_name_", media.getDisplayName());
                error.putExtra("arg_key_file_browse_local_file", media.getRemoteDir());
                error.putExtra("arg_key_file_browse_file", this.browseMode);
                error.putExtra("arg_key_file_browse_file_pos", position);
                error.putExtra("arg_key_file_gps_path", media.remark);
                // Also sends the software version stored under device_softver.
                error.putExtra("arg_key_device_model_softer", SpUtils.get(AppHolder.application, "device_softver", "").toString());
                // Started for a result so that onActivityResult can reload after the player
                // closes.
                this.startActivityForResult(error, REQUEST_CODE_PLAYER);
                this.mActivity.overridePendingTransition(R.anim.scale_in_bottom, R.anim.scale_out_top);
            }
        }
    }

    @Override
    public void updateContentList(List<DashCamFile> dashCamFiles) {
    }

    @Override
    public void updateRefreshList(List<DashCamFile> files) {
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void updateDele() {
        // After the presenter reports a deletion, the reload is posted to the handler and the host
        // activity is reset.
        handler.post(this::reloadFromHandler);
        ((MotorbikeCameraPhotosActivity)getActivity()).setReset();
    }

    @Override
    public void showNetworkError() {
    }

    public void deleteSelectedFiles() {
        // The dialog stays up until the shared counter reaches the total in deleteRemoteFile's
        // callbacks.
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.dash_cam_del), true);
        // One-element arrays serve as mutable counters, because the anonymous classes below can
        // capture only effectively final locals.
        int[] deletedCount = {0};
        List<DashCamFile> filesToDelete = new ArrayList<>();
        int count = 0;
        // Selected files are collected into filesToDelete up front; the runnable then works from
        // this list, not from the adapter's list.
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).selected) {
                count += 1;
                filesToDelete.add(adapter.getFiles().get(i));
            }
        }

        int totalCount = count;
        final int totalFiles = filesToDelete.size();
        final int[] currentIndex = {0};

        // Each run sends one delete request and reposts itself one second later until every
        // collected file has been sent; for example, three files are sent at about 1 s, 2 s and 3
        // s, and then the runnable stops reposting.
        Runnable deleteFileRunnable = new Runnable() {
            @Override
            public void run() {
                if (currentIndex[0] < totalFiles) {
                    deleteRemoteFile(deletedCount, filesToDelete, currentIndex[0], totalCount);
                    currentIndex[0]++;
                    handler.postDelayed(this, 1000); // 延时1秒后执行下一个删除操作
                }
            }
        };

        handler.postDelayed(deleteFileRunnable, 1000); // 初次延时1秒后开始删除第一个文件
    }

    private void deleteRemoteFile(int[] deletedCount, List<DashCamFile> filesToDelete, int index, int totalCount) {
        // The device host prefix from DeviceHost.url is stripped from the remote directory, so the
        // delete call gets only the path part.
        CameraUtilsKt.deleteFile(filesToDelete.get(index).getRemoteDir().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), ""), new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object o) {
                // Success requires the response text to contain "result":0. The loading dialog is
                // dismissed and the list reloaded once deletedCount reaches totalCount, whatever
                // the outcome of each request.
                if (o.toString().contains("\"result\":0")) {
                    try {
                        deletedCount[0]++;
                        // Only the answer that brings the count up to totalCount clears the list
                        // and schedules the reload; with three files, the third answer finishes
                        // the batch whatever the outcomes were.
                        if (deletedCount[0] == totalCount) {
                            LoadingDialog.dismissLoading();
                            adapter.getFiles().clear();
                            adapter.notifyDataSetChanged();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // 重新加载数据
                                    mPresenter.loadRefresh(getActivity());
                                }
                            }, 1000); // 延时1秒后执行
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A non-zero result still counts toward totalCount and runs the dismiss and
                    // reload check.
                    deletedCount[0]++; // 如果删除失败也需要增加计数，继续处理下一个文件
                    finishDeleteIfDone(deletedCount, totalCount);
                }
            }

            @Override
            public void onError(int i, String s) {
                // A failed request dismisses the loading dialog at once, even while other requests
                // are still pending, and then counts toward the total.
                LoadingDialog.dismissLoading();
                deletedCount[0]++;
                finishDeleteIfDone(deletedCount, totalCount);
            }
        });
    }

    /**
     * Same finish step as the success path: once all answers are in, empty the list and reload one
     * second later.
     */
    private void finishDeleteIfDone(int[] deletedCount, int totalCount) {
        if (deletedCount[0] == totalCount) {
            LoadingDialog.dismissLoading();
            adapter.getFiles().clear();
            adapter.notifyDataSetChanged();
            handler.postDelayed(() -> mPresenter.loadRefresh(getActivity()), 1000);
        }
    }

    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelectedFiles();
        return false;
    }

    public void onDeleteClicked() {
        int count = 0;
        // Counts selected rows; with none selected, only a toast appears and no dialog opens.
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).selected) {
                count += 1;
            }
        }
        if (count == 0) {
            ToastUtils.showShort(getString(R.string.album_del_null));
        } else {
            // Deletion starts only from this dialog's OK button.
            MessageDialog.show((AppCompatActivity) mActivity, this.getResources().getString(R.string.album_note), this.getResources().getString(R.string.album_del_undone),
                    this.getResources().getString(R.string.album_del),
                    this.getResources().getString(R.string.album_cancel)
            ).setOnOkButtonClickListener((baseDialog, v) -> {
                return onDeleteConfirmed(baseDialog, v);
            });

        }

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the list is requested again from the presenter and
        // the current rows are redrawn.
        if (isVisibleToUser) {
            mPresenter.loadLatestList();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            rv_ijk_camera.scrollBy(0, 0);
        }
    }

    public void updateSelectedCount() {
        // Walks every adapter position, header rows included, and pushes the selected total to the
        // host; with no items, the host count is left unchanged.
        if (adapter != null && adapter.getItemCount() >= 1) {
            int count = 0;
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (adapter.getFiles().get(i).selected) {
                    count += 1;
                }
            }
            ((MotorbikeCameraPhotosActivity)getActivity()).setPosNumText(count);
        }

    }

    private void removeItemAt(int position) {
        // Ignores -1 and an empty adapter; otherwise removes the row from fileList and notifies
        // the adapter at that position.
        if (adapter != null && adapter.getItemCount() >= 1 && position != -1) {
            fileList.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    private void addDateHeaders() {
        // Inserts a header before each file whose first ten time characters are not in
        // currentDate; the file moves to i+1, where its prefix now matches, so it gets no second
        // header. For example, f1 and f2 with prefix P and f3 with prefix Q become header P, f1,
        // f2, header Q, f3.
        for ( int i = 0; i < this.fileList.size(); i++) {
            if (!this.currentDate.contains(this.fileList.get(i).getTime().substring(0, 10))) {
                this.currentDate = this.fileList.get(i).getTime().substring(0, 10);
                DashCamFile headerMedia = new DashCamFile(this.currentDate.replaceAll("/", "-"), true);
                this.fileList.add(i, headerMedia);
            }
        }

        // Three columns: rows whose isTimeValid() is true take all three spans, and every other
        // row takes one.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position < fileList.size() && MotorbikeDashVideoFragment.this.fileList.get(position).isTimeValid() ? 3 : 1;
            }
        });
        this.rv_ijk_camera.setLayoutManager(layoutManager);
    }

}
