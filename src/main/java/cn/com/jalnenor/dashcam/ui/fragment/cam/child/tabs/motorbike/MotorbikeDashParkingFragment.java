/*
 * Lists the dash camera's parking recordings in a three-column grid with a full-width header row
 * for each day, and lets the user play a clip or select clips and delete them from the camera. The
 * presenter starts in onLazyInitView and again each time the tab becomes visible. Its
 * onLoadMediaSuccess callback copies the last list into files, which the adapter was built over,
 * then rebuilds the day headers and grid spans. The editMode flag and each file's selected flag
 * decide what a tap does, which count the host activity shows, and which files get deleted.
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
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoParkingTimeAdapter;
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
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.MotorbikeDashCameraMainPresenter;
import unnamed.MotorbikeDashCameraMainContract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.SpUtils;
import unnamed.CameraUtilsKt;

/**
 * Several methods cast getActivity() to MotorbikeCameraPhotosActivity, so this fragment must be
 * hosted by that activity.
 */
public class MotorbikeDashParkingFragment extends BaseRecycleFragment<MotorbikeDashCameraMainContract.Presenter> implements MotorbikeDashCameraMainContract.ParkingView, MotorbikeDashVideoParkingTimeAdapter.OnItemClickListener, OnRefreshListener {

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

    private MotorbikeDashVideoParkingTimeAdapter adapter;

    private List<DashCamFile> files = new ArrayList<>();

    /**
     * Day prefix of the last header inserted by setupGridLayout; it must be non-null before that
     * method runs.
     */
    private String lastDate;

    //编辑模式
    private boolean editMode = false;

    private int pageIndex = 0;
    /**
     * Request code for the player screen; onActivityResult matches on it.
     */
    public static final int REQUEST_PLAYER = 23;

    /**
     * Sent to the player as the file-browse category extra.
     */
    private String parkingTag = "Parking";


    @Override
    protected void showLoading() {

    }

    @Override
    public int getLayoutId() {
        // Declares the views bound below: the grid, the preview, error and empty panels, and the
        // refresh layout.
        return R.layout.fragment_ijk_video_bi;
    }

    @Override
    public BasePresenter initPresenter() {
        return MotorbikeDashCameraMainPresenter.newInstance();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        (mImmersionBar = ImmersionBar.with(this))
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    protected void initListener(View view) {

    }

    @Override
    public void initData() {
        super.initData();
        // Unregistered in onDestroy, so each register here is paired with one unregister.
        EventBus2.getDefault().register(this);

        // The adapter holds the same files list that onLoadMediaSuccess and setupGridLayout
        // change, so those methods must call a notify method after each change.
        adapter = new MotorbikeDashVideoParkingTimeAdapter(getActivity(), files);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onRefresh(@NonNull final RefreshLayout refreshLayout) {
        // Waits 500 ms on the layout's view queue before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(this::reloadOnRefresh, 500L);
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        ((SimpleItemAnimator) rv_ijk_camera.getItemAnimator()).setSupportsChangeAnimations(false);

        rv_ijk_camera.setVisibility(View.VISIBLE);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh and load-more are switched off, so the refresh listener set above does
        // not fire from a pull gesture.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
    }

    /**
     * Inserts a date header before each group of files of the same day and
     * lets the headers span the whole row.
     */
    private void setupGridLayout() {
        Logger4.debug("mGridLayout()");
        // The loop inserts a header at i; the next pass reads the original file, now at i+1, whose
        // day matches lastDate, so each day gets one header. Example: two files from day A and one
        // from day B become [header A, a1, a2, header B, b1], five rows.
        for (int i = 0; i < files.size(); i++) {
            // The first ten characters of getTime() are used as the day key; the header's label
            // swaps slashes for dashes.
            if (!lastDate.contains(files.get(i).getTime().substring(0, 10))) {
                lastDate = files.get(i).getTime().substring(0, 10);
                DashCamFile headerFile = new DashCamFile(lastDate.replaceAll("/", "-"), true);
                files.add(i, headerFile);
            }
        }

        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Rows whose isTimeValid() is true fill all three columns. Other rows, and
                // positions past the list end, take one cell.
                if (i < files.size() && files.get(i).isTimeValid()) {
                    Logger4.debug("mGridLayout() 3");
                    return 3;
                } else {
                    Logger4.debug("mGridLayout() 1");
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    public static MotorbikeDashParkingFragment newInstance() {
        // The arguments bundle is empty; the fragment needs no start parameters.
        Bundle args = new Bundle();

        MotorbikeDashParkingFragment fragment = new MotorbikeDashParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onLoadEnd() {

    }

    @Override
    public void onReload() {
        // Reloads on the handler's thread, then tells the host activity to reset.
        handler.post(this::reloadWithContext);

        ((MotorbikeCameraPhotosActivity) getActivity()).setReset();
    }

    @Override
    public void onLoadStart() {

    }

    @Override
    public void onFilesLoaded(List<DashCamFile> dashCamFiles) {

    }

    @Override
    public void onFilesRefreshed(List<DashCamFile> dashCamFiles) {

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // First load of parking media when the tab is first shown.
        mPresenter.init(mContext);
    }

    @Override
    public void onLoadMediaSuccess(List<DashCamFile> medias, List<DashCamFile> playbackFiles, List<DashCamFile> parkingFiles, List<DashCamFile> callbackFiles) {

        // The body touches views, so it runs on the UI thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only callbackFiles is used; the other three lists are ignored here.
                if (callbackFiles == null || callbackFiles.size() == 0) {
                    rv_ijk_preview.setVisibility(View.GONE);
                    rv_ijk_null.setVisibility(View.VISIBLE);

                    if (AppConstants.deviceModel.contains("T650") || AppConstants.pendingPath.equals("LNDU-GB-X9") || AppConstants.pendingPath.equals("LNDU-GB-X10")
                            && files != null && adapter != null) {
                        files.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // Clears a list left holding a single entry when the new result is empty.
                    if (files.size() == 1) {
                        files.clear();
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    // Gives lastDate a fixed start value so the contains check in setupGridLayout
                    // has a non-null string to test.
                    lastDate = "1980/09/21";//初始化之前的数据
                    files.clear();
                    files.addAll(callbackFiles);
                    // Ends any refresh animation once data has arrived.
                    mRefreshLayout.finishRefresh();

                    if (files.size() != 0) {
                        rv_ijk_camera.setVisibility(View.VISIBLE);
                        rv_ijk_camera.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        rv_ijk_null.setVisibility(View.GONE);
                        rv_ijk_preview.setVisibility(View.GONE);
                        // Runs after setAdapter so the headers go into the same list the adapter
                        // displays.
                        setupGridLayout();
                    } else {
                        rv_ijk_preview.setVisibility(View.GONE);
                        rv_ijk_null.setVisibility(View.VISIBLE);
                    }
                }
                // After a reload in edit mode, such as the one that follows a deletion, selection
                // is reset to zero and the loading dialog is closed.
                if (editMode) {
                    ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(0);
                    enterEditMode(true);
                    LoadingDialog.dismissLoading();
                }
            }
        });
    }

    /**
     * 编辑模式设置
     */
    public void enterEditMode(boolean select) {
        // Clears every selection before the mode changes, so no stale selection carries over.
        for (int j = 0; j < adapter.getDashFiles().size(); j++) {
            adapter.getDashFiles().get(j).setSelected(false);
        }
        ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(0);

        // This flag decides whether onItemClick toggles selection or opens the player.
        editMode = select;
        adapter.setSelectMode(select);
    }


    @Override
    public void onItemClick(int position, List<?> beanList, ImageView imageView, ImageView icon) {
        if (editMode) {
            // Flips the selection flag of the tapped item, then redraws only that row and updates
            // the count shown by the host activity.
            adapter.getDashFiles().get(position).selected = !adapter.getDashFiles().get(position).selected;
            adapter.notifyItemChanged(position);
            updateSelectedCount();
        } else {
// 跳转播放
            DashCamFile bean = (DashCamFile) beanList.get(position);
            // Items without a raw remote URL do nothing when tapped.
            if (bean.getRemoteRawUrl() != null) {
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", bean.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", bean.getFileName());
                intent.putExtra("arg_key_file_browse_name_", bean.getFileName());
                intent.putExtra("arg_key_file_browse_local_file", bean.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", parkingTag);
                intent.putExtra("arg_key_file_browse_file_pos", position);
                intent.putExtra("arg_key_file_gps_path", bean.remark);
                // Sends the stored device software version, or an empty string when none is
                // stored.
                intent.putExtra("arg_key_device_model_softer", SpUtils.get(AppHolder.application, "device_softver", "").toString());
                startActivityForResult(intent, REQUEST_PLAYER);
                mActivity.overridePendingTransition(R.anim.in_anim_bottom_activity, R.anim.out_anim_bottom_activity);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The player result code -8 triggers a reload after 200 ms.
        if (requestCode == REQUEST_PLAYER && resultCode == -8) {
            handler.postDelayed(this::reloadWithActivity, 200);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, the presenter is started again and the grid is
        // redrawn.
        if (isVisibleToUser) {
            Logger4.debug("isVisibleToUser");
            mPresenter.init(mContext);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            Logger4.debug("******************** thread:" + Thread.currentThread().getName().toString());
            rv_ijk_camera.scrollBy(0, 0);
        }
    }

    /**
     * 文件批量删除
     * 步骤：删除操作 -- 设备删除 --界面数据源删除 --界面更新删除数据
     */
    public void deleteSelected() {
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.dash_cam_del), true);

        // A one-element array, so the anonymous callbacks can share and increment one reply
        // counter.
        final int[] count = {0};
        int selectedCount = 0;
        final List<DashCamFile> selectedFiles = new ArrayList<>();

        for (int i = 0; i < adapter.getDashFiles().size(); i++) {
            if (adapter.getDashFiles().get(i).selected) {
                selectedCount++;
                selectedFiles.add(adapter.getDashFiles().get(i));
            }
        }

        final int total = selectedFiles.size();
        final int[] index = {0};
        final int deleteCount = selectedCount;
        // one deletion request per second
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (index[0] < total) {
                    deleteRemoteFile(count, selectedFiles, index[0], deleteCount);
                    index[0]++;
                    handler.postDelayed(this, 1000);
                }
            }
        }, 1000);
    }

    private void deleteRemoteFile(final int[] counter, List<DashCamFile> deletefiles, int position, final int total) {
        // The device address prefix is removed so only the path is sent to deleteFile.
        CameraUtilsKt.deleteFile(deletefiles.get(position).getRemoteDir().replace("http://192.168.169.1", ""), new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object obj) {
                // A reply without result 0 still counts toward the total, so one failed file does
                // not stop the list from being cleared and reloaded.
                if (obj.toString().contains("\"result\":0")) {
                    try {
                        // The counter counts every reply. The clear and the refresh one second
                        // later run when the last reply brings it to total.
                        if (++counter[0] == total) {
                            finishDeleting();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (++counter[0] == total) {
                    finishDeleting();
                }
            }

            @Override
            public void onError(int code, String errorMessage) {
                // Any error closes the loading dialog right away, even while other requests are
                // still waiting for replies.
                LoadingDialog.dismissLoading();
                if (++counter[0] == total) {
                    finishDeleting();
                }

            }
        });
    }

    private void finishDeleting() {
        LoadingDialog.dismissLoading();
        // Empties the adapter's list at once and asks the presenter to reload one second later.
        adapter.getDashFiles().clear();
        adapter.notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.refresh(getActivity());
            }
        }, 1000);
    }

    /**
     * 删除操作
     */
    public void onDeleteClick() {
        // Counts the selected files; with none selected, the user sees a toast and no dialog
        // opens.
        int listNum = 0;
        for (int i = 0; i < adapter.getDashFiles().size(); i++) {
            if (adapter.getDashFiles().get(i).selected) {
                listNum++;
            }
        }
        if (listNum == 0) {
            ToastUtils.showShort(getString(R.string.album_del_null));

            return;
        }
        MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                getResources().getString(R.string.album_del_undone),
                getResources().getString(R.string.album_del),
                getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener(this::onDeleteConfirmed);
    }


    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        // Returning false from the OK listener.
        return false;
    }

    public void showAdapterDialog() {
        // Hands the adapter to the presenter, which runs the parking-video download dialog.
        mPresenter.downloadParkingVideos(getFragmentManager(), adapter);
    }

    /**
     * The no-argument Handler is tied to the looper of the thread that builds the fragment; every
     * delayed step in the fragment is posted here.
     */
    private Handler handler = new Handler();

    private void reloadWithActivity() {
        mPresenter.refresh(getActivity());
    }

    private void reloadOnRefresh() {
        mPresenter.refresh(mContext);
    }

    private void reloadWithContext() {
        mPresenter.refresh(getContext());
    }

    /**
     * 更新选中的数量
     */
    public void updateSelectedCount() {
        // Loops over getItemCount() but indexes getDashFiles(), so the two sizes must match.
        if (adapter != null && adapter.getItemCount() >= 1) {
            int count = 0;
            for (int s = 0; s < adapter.getItemCount(); s++) {
                if (adapter.getDashFiles().get(s).selected) {
                    ++count;
                }
            }
            ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(count);
        }
    }

    private void removeItem(int position) {
        // Does nothing for an empty adapter or an item that has no position.
        if (adapter == null || adapter.getItemCount() < 1 || position == RecyclerView.NO_POSITION) {
            return;
        }
        files.remove(position);
        adapter.notifyItemRemoved(position);
    }
}
