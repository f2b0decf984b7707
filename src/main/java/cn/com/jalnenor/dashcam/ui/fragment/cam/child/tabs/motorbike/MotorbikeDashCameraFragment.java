/*
 * Shows the motorbike dash camera's files as a three-column grid grouped under day headers, and
 * lets the user open, select and delete files on the device. The presenter loads the files and
 * calls updateContentList, which hands the movie list to showFileList on the UI thread.
 * showFileList fills the shared files list, builds a new adapter over it and inserts header rows.
 * In edit mode, taps toggle selection and the host MotorbikeCameraPhotosActivity gets the selected
 * count. Deleting asks for confirmation first, then sends one remote delete per second and reloads
 * once every reply has been counted.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs.motorbike;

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
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.dashcam.ui.activity.cam.motorbike.MotorbikeCameraPhotosActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.HttpRequest2;
import unnamed.LoadingDialog;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs.MotorbikeDashCameraMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.motorbike.MotorbikeDashCameraMainPresenter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.CameraUtilsKt;
import unnamed.Subscribe;

/**
 * 摩托车记录仪文件列表
 */
public class MotorbikeDashCameraFragment extends BaseRecycleFragment<MotorbikeDashCameraMainContract.CameraPresenter> implements MotorbikeDashCameraMainContract.ICameraMainView, MotorbikeDashCameraTimeAdapter.OnItemClickListener, OnRefreshListener {

    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;

    /**
     * Backs the adapter built in showFileList and the span lookup; it holds file entries plus the
     * header entries that insertDateHeaders adds, so positions count headers too.
     */
    private List<DashCamFile> files = new ArrayList<>();
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;
    /**
     * When true, item taps toggle selection instead of opening a viewer; it changes only through
     * setEditMode.
     */
    private boolean editMode = false;


    /**
     * Date prefix of the last header inserted. showFileList resets it to a fixed seed before each
     * rebuild, so a header is added for the first file whose date the seed does not contain.
     */
    private String currentDateKey;
    private MotorbikeDashCameraTimeAdapter timeAdapter;
    /**
     * Runs the delayed reloads and the one-per-second delete runnable.
     */
    private Handler handler = new Handler();

    /**
     * Request code for both viewer activities; onActivityResult checks it before looking at
     * RESULT_DELETED.
     */
    public static final int REQUEST_CODE_PREVIEW = 0x17;


    public static MotorbikeDashCameraFragment newInstance() {
        Bundle args = new Bundle();
        MotorbikeDashCameraFragment fragment = new MotorbikeDashCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    @Override
    public void initData() {
        super.initData();
        // Registering here and unregistering in onDestroy lets rxBusReFlushUIEvent receive bus
        // events while the fragment lives.
        EventBus2.getDefault().register(this);
    }


    @Override
    public BasePresenter initPresenter() {
        return MotorbikeDashCameraMainPresenter.newInstance();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    protected void onErrorViewClick(View root) {

    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        ((SimpleItemAnimator) rv_ijk_camera.getItemAnimator()).setSupportsChangeAnimations(false);
        rv_ijk_camera.setVisibility(View.VISIBLE);
        rv_ijk_preview.setVisibility(View.GONE);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Pull refresh and load-more are both off, so the listener set above is not triggered by a
        // pull while this holds.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableAutoLoadMore(false);
        mRefreshLayout.setEnableOverScrollDrag(false);
    }


    /**
     * m[0] is one reply counter shared by every request in a batch, and z is the batch size. Any
     * reply or failure that brings the count to z closes the dialog and reloads. A failure also
     * closes the dialog at once.
     */
    private void deleteRemoteFile(int[] m, List<DashCamFile> files, int p, int z) {
        // Strips the device host prefix from the remote directory, so the delete call gets a path
        // relative to the device.
        CameraUtilsKt.deleteFile(files.get(p).getRemoteDir().replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), ""), new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object result) {
                String str = result.toString();
                // A reply containing "result":0 counts as success, but both branches add one to
                // the shared counter, so a rejected delete still advances the batch.
                if (str.contains("\"result\":0")) {
                    try {
                        m[0]++;
                        // Only the reply that makes the count equal z closes the dialog and
                        // reloads. For example, with z = 3 the third reply does it, whichever file
                        // it belongs to.
                        if (m[0] == z) {
                            LoadingDialog.dismissLoading();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    mPresenter.loadRefresh(getActivity());
                                }
                            }, 1000);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    m[0]++;
                    if (m[0] == z) {
                        LoadingDialog.dismissLoading();
                        handler.postDelayed(() -> mPresenter.loadRefresh(getActivity()), 1000);
                    }
                }
            }

            @Override
            public void onError(int code, String t) {
                // The dialog is closed on any error before the count is checked; the reload still
                // waits until the count reaches z.
                LoadingDialog.dismissLoading();
                m[0]++;
                if (m[0] == z) {
                    handler.postDelayed(() -> mPresenter.loadRefresh(getActivity()), 1000);
                }
            }
        });
    }

    /**
     * 显示文件列表
     *
     * @param clips 视频列表
     */
    private void showFileList(List<DashCamFile> clips) {
        // A null or empty result shows the empty view and hides the grid, the preview and the
        // error views.
        if (clips == null || clips.size() == 0) {
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            // Only a single leftover entry is cleared here. timeAdapter has been built whenever
            // files holds anything, since files is filled only in the branch below.
            if (files.size() == 1) {
                files.clear();
                timeAdapter.notifyDataSetChanged();
            }
        } else {
            // Seed key for the date grouping in insertDateHeaders.
            currentDateKey = "1980/09/21";
            files.clear();
            files.addAll(clips);
            mRefreshLayout.finishRefresh();
            if (files.size() != 0) {
                rv_ijk_camera.setVisibility(View.VISIBLE);
                // A new adapter and click listener are made for each non-empty load instead of
                // reusing the old adapter.
                timeAdapter = new MotorbikeDashCameraTimeAdapter(getActivity(), files);
                rv_ijk_camera.setAdapter(timeAdapter);
                timeAdapter.notifyDataSetChanged();
                timeAdapter.setOnItemClickListener(this);
                rv_ijk_null.setVisibility(View.GONE);
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_error.setVisibility(View.GONE);
                // Headers go into files after the adapter is attached, and the grid layout manager
                // set inside insertDateHeaders gives them full-width rows.
                insertDateHeaders();
            } else {
                rv_ijk_preview.setVisibility(View.GONE);
                rv_ijk_null.setVisibility(View.VISIBLE);
            }
        }
        // After a reload in edit mode, edit mode is applied again, which clears every selection
        // and resets the count to 0; it also closes the loading dialog left by a delete.
        if (editMode) {
            ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(0);
            setEditMode(true);
            LoadingDialog.dismissLoading();
        }
    }

    private void reloadFiles() {
        mPresenter.loadRefresh(getContext());
    }

    private void insertDateHeaders() {
        for (int i = 0; i < files.size(); i++) {
            // The first ten characters of the time are taken as the day, so every time string must
            // be at least that long.
            if (!currentDateKey.contains(files.get(i).getTime().substring(0, 10))) {
                currentDateKey = files.get(i).getTime().substring(0, 10);
                DashCamFile header = new DashCamFile(currentDateKey.replaceAll("/", "-"), true);
                // Inserting at i pushes the file to i + 1. The next pass sees that its day now
                // matches the key, so no second header is added. For example, days A, A, B become
                // header A, A, A, header B, B.
                files.add(i, header);
            }
        }

        // 用 GridLayoutManager 并让分组头独占一整行
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        // The lookup reads files by adapter position, so files must stay in step with the
        // adapter's items.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // isTimeValid() 表示是否为分组头
                if (files.get(position).isTimeValid()) {
                    return 3;      // 占满 3 列
                } else {
                    return 1;      // 普通文件占 1 列
                }
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);

    }


    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) { // 下拉刷新
        // Reloads 500 ms after the refresh gesture.
        mRefreshLayout.getLayout().postDelayed(
                () -> reloadFilesDelayed(), 500);
    }

    private void reloadFilesDelayed() { // 延迟下拉刷新
        mPresenter.loadRefresh(mContext);
    }

    @Override
    public void onItemClick(int position, List<?> mediaFiles, ImageView sharedImageView, ImageView deleteBtn) {
        if (editMode) {
            // Flips the flag on the adapter's own entry, redraws only that cell, then recounts all
            // selections for the host activity.
            timeAdapter.getDashFiles().get(position).selected = !timeAdapter.getDashFiles().get(position).selected;
            timeAdapter.notifyItemChanged(position);

            updateSelectedCount();
        } else {
            DashCamFile bMediaFile = (DashCamFile) mediaFiles.get(position);
            // Entries without a raw URL do nothing when tapped.
            if (bMediaFile.getRemoteRawUrl() != null) {
                // A name containing ".mp4" or ".mov" in any letter case opens the video player;
                // any other name opens the image viewer.
                if (bMediaFile.getDisplayName().toLowerCase().contains(".mp4") || bMediaFile.getDisplayName().toLowerCase().contains(".mov")) {
                    Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                    intent.putExtra("arg_key_device", 0);
                    intent.putExtra("arg_key_file_browse_url", bMediaFile.getRemoteRawUrl());
                    intent.putExtra("arg_key_file_browse_name", bMediaFile.getFileName());
                    intent.putExtra("arg_key_file_browse_name_", bMediaFile.getDisplayName());
                    intent.putExtra("arg_key_file_browse_local_file", bMediaFile.getRemoteDir());
                    intent.putExtra("arg_key_file_browse_file", "Movie");
                    intent.putExtra("arg_key_file_browse_file_pos", position);
                    // The same remark value is passed under two keys.
                    intent.putExtra("arg_key_file_gps_path", bMediaFile.remark);
                    intent.putExtra("gps_url", bMediaFile.remark);
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                    mActivity.overridePendingTransition(2130772114, 2130772116);
                } else {
                    Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                    intent.putExtra("arg_key_device", 0);
                    intent.putExtra("arg_key_file_browse_file_pos", position);
                    intent.putExtra("arg_key_file_browse_file_url", bMediaFile.getRemoteRawUrl());
                    intent.putExtra("arg_key_file_browse_file_name", bMediaFile.getDisplayName());
                    intent.putExtra("arg_key_file_browse_file_name_path", bMediaFile.getRemoteDir());
                    startActivityForResult(intent, REQUEST_CODE_PREVIEW);
                    mActivity.overridePendingTransition(2130772114, 2130772116);


                }
            }
        }


    }

    @Override
    public void updateContentList(List<DashCamFile> movies, List<DashCamFile> parks, List<DashCamFile> photos) {
        // Only the movie list is shown, and parks and photos are ignored. The update is posted to
        // the UI thread because showFileList touches views.
        getActivity().runOnUiThread(() -> showFileList(movies));
    }

    @Override
    public void updateContentList(List<DashCamFile> clips) {

    }

    @Override
    public void updateRefreshList(List<DashCamFile> photos) {

    }

    @Override
    public void loadFinish() {

    }

    @Override
    public void updateDele() {
        // The reload is posted through the handler, then the host activity is told to reset.
        handler.post(() -> reloadFiles());
        ((MotorbikeCameraPhotosActivity) getActivity()).setReset();
    }

    @Override
    public void showNetworkError() {

    }


    @Override
    protected void showLoading() {
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first load runs when the fragment is lazily initialised, not in initView.
        mPresenter.DashCameraLatestList(getActivity());


    }

    public void setEditMode(boolean edit) {
        // With no adapter or an empty adapter this returns early, so editMode keeps its old value.
        if (timeAdapter == null || timeAdapter.getItemCount() < 1) return;
        int size = timeAdapter.getDashFiles().size();
        // Every selection is cleared, whether edit mode is being turned on or off.
        for (int i = 0; i < size; ++i) {
            timeAdapter.getDashFiles().get(i).setSelected(false);
        }
        ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(0);
        editMode = edit;
        timeAdapter.setSelectMode(edit);
    }

    public void updateSelectedCount() {
        if (timeAdapter == null || timeAdapter.getItemCount() < 1) return;
        int selectCount = 0;
        // Bounded by getItemCount but reads getDashFiles, so both must report the same length.
        for (int i = 0; i < timeAdapter.getItemCount(); ++i) {
            if (timeAdapter.getDashFiles().get(i).selected) {
                selectCount++;
            }
        }
        ((MotorbikeCameraPhotosActivity) getActivity()).setPosNumText(selectCount);
    }

    public void showFileOperations() {
        // Gets the adapter so the presenter can read the current selections.
        mPresenter.loadDownFile(getFragmentManager(), timeAdapter);
    }


    /**
     * Result code a viewer returns when it has deleted the file it showed.
     */
    public static final int RESULT_DELETED = -8;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_PREVIEW) {
            // Reloads 200 ms after a viewer reports a deletion, so the deleted file leaves the
            // grid.
            if (resultCode == RESULT_DELETED) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.loadRefresh(getActivity());
                    }
                }, 200);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(code = 65535)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        // Redraws the current items from the bus event with code 65535 without reloading from the
        // device.
        if (timeAdapter != null && files != null) {
            Logger4.log("rxBusReFlushUIEvent");
            timeAdapter.notifyDataSetChanged();
        }
    }


    public void deleteSelectedFiles() {
        // The dialog stays open until deleteRemoteFile counts z replies or gets an error.
        LoadingDialog.showCancelable(getActivity(), getResources().getString(R.string.dash_cam_del), true);
        // m counts replies and p holds the next index. They are one-element arrays so the
        // callbacks and the runnable can change them.
        final int[] m = {0};
        List<DashCamFile> files = new ArrayList<>();
        int z = 0;
        // z ends equal to files.size(), so count and finalZ match.
        for (int i = 0; i < timeAdapter.getDashFiles().size(); i++) {
            if (timeAdapter.getDashFiles().get(i).selected) {
                z++;
                files.add(timeAdapter.getDashFiles().get(i));
            }
        }
        final int count = files.size();
        int[] p = {0};
        final int finalZ = z;
        // 每隔一秒删除一个所选文件
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // With three files selected, deletes are sent at about 1, 2 and 3 seconds; the
                // fourth run finds p = 3 and stops posting itself.
                if (p[0] < count) {
                    deleteRemoteFile(m, files, p[0], finalZ);
                    p[0]++;
                    handler.postDelayed(this, 1000);
                }
            }
        };
        // The first delete is sent one second after confirmation.
        handler.postDelayed(runnable, 1000);
    }

    private void removeItem(int position) {
        if (position != -1) {
            // position must be a valid index into files; -1 is skipped above.
            files.remove(position);//移除数据
            timeAdapter.setHasStableIds(true);
            timeAdapter.notifyItemRemoved(position);//刷新被删掉的item
        }
    }

    //确认删除所选文件
    public void showDeleteConfirmDialog() {
        int selected = 0;

        for (int i = 0; i < timeAdapter.getDashFiles().size(); ++i) {
            if (timeAdapter.getDashFiles().get(i).selected) {
                selected++;
            }
        }
        // With nothing selected, a toast is shown and no dialog opens.
        if (selected == 0) {
            ToastUtils.showShort(getString(R.string.album_del_null));
            return;
        }
        // The OK button leads to onDeleteConfirmed, which starts the batch delete.
        MessageDialog.show((AppCompatActivity) mActivity,
                        getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> onDeleteConfirmed(baseDialog, v));
    }


    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelectedFiles();
        return false;
    }


}
