/*
 * Shows the dash camera's recorded videos as a three-column grid grouped under date headers, and
 * drives playback, selection, download and delete of those files. Loaded lists arrive through
 * updateContentList or updateRefreshList. Each copies the list into fileList, inserts headers in
 * groupFilesByDate and builds a fresh DashVideoTimeAdapter. Taps come back through onItemAction:
 * outside select mode they open the player for a result, and inside it they toggle selection and
 * broadcast the running count on event code 10004. Bus events on code 10007 switch select mode and
 * select-all, while the download and delete buttons hand the current adapter to the presenter. The
 * bus registration made in initData is undone in onDestroy, which also drops queued handler work
 * and cancels the adapter's tasks.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs;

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
import cn.com.jalnenor.dashcam.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashVideoMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.DashVideoMainPresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

public class DashVideoFragment extends BaseRecycleFragment<DashVideoMainContract.DashVideoPresenter> implements
        DashVideoMainContract.IVideoMainView, DashVideoTimeAdapter.VideoActionListener, OnRefreshListener {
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
     * Request code given to startActivityForResult when the player opens; onActivityResult ignores
     * results that do not carry it.
     */
    public static final int REQUEST_PLAY = 23;
    /**
     * Date prefix of the last header inserted by groupFilesByDate; each load resets it to a fixed
     * date string, so the first file normally starts a new header.
     */
    private String lastDate;
    private DashVideoTimeAdapter timeAdapter;
    /**
     * Holds the loaded files plus the inserted header items; the adapter is built from this list
     * and the span lookup indexes into it.
     */
    private List<DashCamFile> fileList = new ArrayList<>();
    /**
     * Tells toggleSelectAll whether the next select-all event should clear the selection instead
     * of selecting everything.
     */
    private boolean allSelected = false;
    private boolean selectMode = false;
    /**
     * Number of selected files, also handed to setSelection as the item's order number; while it
     * is zero the download and delete buttons only show a toast.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player as the browse file type extra.
     */
    private String browseFileType = "Movie";
    /**
     * Bound to the looper of the thread that builds the fragment, so posted reloads run there;
     * onDestroy drops anything still queued.
     */
    private Handler handler = new Handler();

    public static DashVideoFragment newInstance() {
        Bundle args = new Bundle();
        DashVideoFragment fragment = new DashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void loadFinish() {
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        ClassicsHeader mClassicsHeader = new ClassicsHeader(mContext);
        mClassicsHeader.setSpinnerStyle(SpinnerStyle.Translate);
        mClassicsHeader.setPrimaryColorId(android.R.color.white);
        mClassicsHeader.setAccentColorId(android.R.color.black);
        mRefreshLayout.setRefreshHeader(mClassicsHeader);
        mRefreshLayout.setOnRefreshListener(this);
        // Pull-to-refresh starts off, and showNetworkError is the only method here that turns it
        // on, so pulling serves as a retry after a failed load.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Starts the first load when the lazy init callback fires, not when the view is created.
        mPresenter.loadLatestList();
    }

    @Override
    public void onItemAction(int position, List<?> files, ImageView img, ImageView ivEvent) {
        // Selecting increments the count before passing it, so items get 1-based order numbers,
        // and deselecting decrements it. Example: selecting three files gives them 1, 2 and 3;
        // deselecting one then passes 2 and leaves the count at 2.
        if (selectMode) {
            try {
                DashCamFile file = (DashCamFile) files.get(position);
                if (!file.isSelected()) {
                    file.setSelection(true, ++selectedCount);
                    // allSelected turns true only when the count reaches the number of items
                    // countFiles counts, and any deselect turns it false.
                    if (selectedCount == countFiles(files)) {
                        allSelected = true;
                    }
                } else {
                    file.setSelection(false, --selectedCount);
                    allSelected = false;
                }
                // Broadcasts the new count, then redraws only the tapped cell.
                EventBus2.getDefault().post(10004, selectedCount);
                timeAdapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            // Only files with a remote URL open the player. The tapped position goes along as an
            // extra, and a later delete result supplies an index that removeFileAt removes from
            // fileList.
            DashCamFile file = (DashCamFile) files.get(position);
            if (file.getRemoteRawUrl() != null) {
                Intent playIntent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                playIntent.putExtra("arg_key_device", 0);
                playIntent.putExtra("arg_key_file_browse_url", file.getRemoteRawUrl());
                playIntent.putExtra("arg_key_file_browse_name", file.getFileName());
                playIntent.putExtra("arg_key_file_browse_name_", file.getDisplayName());
                playIntent.putExtra("arg_key_file_browse_local_file", file.getRemoteDir());
                playIntent.putExtra("arg_key_file_browse_file", browseFileType);
                playIntent.putExtra("arg_key_file_browse_file_pos", position);
                playIntent.putExtra("arg_key_device_model_softer", AppConstants.ModelNames.modelDefault);
                startActivityForResult(playIntent, REQUEST_PLAY);
                mActivity.overridePendingTransition(2130772114, 2130772116);
            }
        }
    }

    @Override
    public void updateContentList(List<DashCamFile> files) {
        // The header tracker is reset and fileList replaced wholesale, so headers from the
        // previous load never carry over.
        lastDate = "1980/09/21";
        fileList.clear();
        fileList.addAll(files);
        mRefreshLayout.finishRefresh();
        // An empty list shows the empty-state panel instead of the grid and leaves the existing
        // adapter in place.
        if (fileList.size() != 0) {
            groupFilesByDate();
            // A new adapter is built for every load, so tasks on the previous one are cancelled
            // first.
            if (timeAdapter != null) {
                timeAdapter.cancelAllTasks();
            }
            timeAdapter = new DashVideoTimeAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setItemListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFile> files) {
        // Unlike updateContentList, this turns pull-to-refresh back off, so a successful retry
        // returns the screen to its non-pullable state.
        mRefreshLayout.setEnableRefresh(false);
        lastDate = "1980/09/21";
        fileList.clear();
        fileList.addAll(files);
        mRefreshLayout.finishRefresh();
        if (fileList.size() != 0) {
            groupFilesByDate();
            if (timeAdapter != null) {
                timeAdapter.cancelAllTasks();
            }
            timeAdapter = new DashVideoTimeAdapter(getActivity(), fileList);
            rv_ijk_camera.setAdapter(timeAdapter);
            timeAdapter.setItemListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError() {
        // Stops any running refresh animation and enables pulling, which then becomes the way to
        // retry.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    public void updateDele() {
        // Posting defers the reload until the current message on the handler's thread has
        // finished.
        handler.post(() -> reloadListDelayed());
    }

    @Override
    public void initData() {
        super.initData();
        // Registers the @Subscribe handlers below; onDestroy unregisters them.
        EventBus2.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public BasePresenter initPresenter() {
        return DashVideoMainPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Waits 500 ms after the pull before asking the presenter for a fresh list.
        mRefreshLayout.getLayout().postDelayed(() -> refreshFiles(), 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PLAY) {
            // Result code -8 carries an "index" extra naming the item to remove; a missing extra
            // gives -1, which removeFileAt ignores.
            if (resultCode == -8) {
                int deletePos = data.getIntExtra("index", -1);
                data.getStringExtra("mLocal");
                removeFileAt(deletePos);
            } else if (resultCode == -9) {
                boolean isDownload = data.getBooleanExtra("isDownload", false);
                if (isDownload) {
                    timeAdapter.notifyDataSetChanged();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Queued reloads are removed so they cannot reach the presenter after destruction.
        handler.removeCallbacksAndMessages(null);
        EventBus2.getDefault().unregister(this);
        if (timeAdapter != null) {
            timeAdapter.cancelAllTasks();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        // Both buttons need at least one selected file; otherwise a toast is shown and the
        // presenter is not called.
        if (selectedCount <= 0) {
            ToastUtils2.show(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            case R.id.lien_down:
                downloadSelected();
                break;
            case R.id.lien_del:
                // Delete asks for confirmation first, and only the OK button leads to
                // onDeleteConfirmed and the presenter.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel)).
                        setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
                break;
        }
    }

    // 0 leaves select mode, 1 enters it, 2 toggles select-all
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer type) {
        // Events that arrive before the first non-empty load are dropped, because the selection
        // flags live in the adapter's items.
        if (timeAdapter == null) {
            return;
        }
        switch (type) {
            case 0:
                // The selection is cleared and a count of 0 broadcast before select mode is
                // switched off.
                clearSelection();
                timeAdapter.setSelectMode(Boolean.FALSE);
                // Pull-to-refresh is turned off both when entering and when leaving select mode.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = false;
                ViewAnimator
                        .getInstance()
                        .hide(line_heading, 300);
                break;
            case 1:
                timeAdapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                ViewAnimator
                        .getInstance()
                        .show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll();
                break;
            default:
                break;
        }
    }

    @Subscribe(code = 65533)
    @SuppressLint({"NotifyDataSetChanged"})
    public void rxBusReFlushUIEvent() {
        // Redraws every cell when code 65533 arrives, without changing the list.
        if (timeAdapter != null && fileList != null) {
            Logger4.log("rxBusReFlushUIEvent");
            timeAdapter.notifyDataSetChanged();
        }
    }

    private void downloadSelected() {
        // Passes the adapter, whose items carry the selection flags, to the presenter.
        mPresenter.loadDownFile(getFragmentManager(), timeAdapter);
    }

    private void deleteSelected() {
        mPresenter.loaddelList(timeAdapter, getActivity());
    }

    private void refreshFiles() {
        mPresenter.loadRefresh(mContext);
    }

    private boolean onDeleteConfirmed(BaseDialog baseDialog, View v) {
        deleteSelected();
        return false;
    }

    private void reloadList() {
        mPresenter.loadRefresh(getContext());
    }

    private void reloadListDelayed() {
        // Makes the same call as reloadList; any delay comes from how the caller schedules it.
        mPresenter.loadRefresh(getContext());
    }

    // Inserts a date header item before the first file of each day
    private void groupFilesByDate() {
        // The list is modified while walking it. After an insert at i, the loop's i++ lands on the
        // same file, whose date now matches lastDate, so it gets no second header. Example: files
        // dated A, A, B become [header A, file, file, header B, file]. A time shorter than ten
        // characters makes substring throw.
        for (int i = 0; i < fileList.size(); i++) {
            // With lastDate holding a ten-character prefix, this contains check agrees with an
            // equality test.
            if (!lastDate.contains(fileList.get(i).getTime().substring(0, 10))) {
                lastDate = fileList.get(i).getTime().substring(0, 10);
                // Header text is the date prefix with its slashes turned into dashes.
                DashCamFile file = new DashCamFile(lastDate.replaceAll("/", "-"), true);
                fileList.add(i, file);
            }
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        // Items whose isTimeValid() returns true fill all three columns and the rest take one cell
        // each.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (fileList.get(position).isTimeValid()) {
                    return 3;
                }
                return 1;
            }
        });
        rv_ijk_camera.setLayoutManager(gridLayoutManager);
    }

    private void removeFileAt(int deletpos) {
        if (deletpos != -1) {
            // Removes the item from fileList, then asks the presenter for a fresh list 200 ms
            // later.
            fileList.remove(deletpos);
            handler.postDelayed(() -> reloadList(), 200);
        }
    }

    private void toggleSelectAll() {
        if (timeAdapter == null) {
            return;
        }
        if (!allSelected) {
            // Select-all marks only items whose isTimeValid() is false, which are the items
            // countFiles counts, so the count matches. It uses setSelected, which takes no order
            // number. Deselect clears every item.
            for (int i = 0; i < timeAdapter.getFiles().size(); i++) {
                DashCamFile item = timeAdapter.getFiles().get(i);
                if (!item.isTimeValid()) {
                    item.setSelected(true);
                }
            }
            selectedCount = countFiles(timeAdapter.getFiles());
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0; i < timeAdapter.getFiles().size(); i++) {
                timeAdapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        // Redraws every cell because any item may have changed.
        timeAdapter.notifyDataSetChanged();
    }

    /**
     * Counts items whose isTimeValid() is false; every element must be a DashCamFile, or the cast
     * throws.
     */
    private int countFiles(List<?> files) {
        int count = 0;
        for (Object o : files) {
            if (!((DashCamFile) o).isTimeValid()) {
                count++;
            }
        }
        return count;
    }

    private void clearSelection() {
        // Needs a non-null timeAdapter; rxBusEvent checks this before calling.
        for (int i = 0; i < timeAdapter.getFiles().size(); i++) {
            timeAdapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }
}
