/*
 * Shows the files listed by the presenter as a three-column grid grouped under per-day header
 * rows, and lets the user open, select, download or delete them. The presenter's results come back
 * through updateRefreshList or updateContentList, which rebuild the backing list, insert day
 * headers and install a fresh adapter; showNetworkError switches to the error view instead. Taps
 * arrive through onItemAction: outside edit mode they open a video player or image viewer for a
 * result, and a deletion reported back removes the item and reloads. Edit mode and select-all are
 * driven by event-bus messages, and the selection count is published back on the bus after each
 * change. The fragment registers on the bus in initData and unregisters in onDestroy.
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
import cn.com.jalnenor.dashcam.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.cam.hi.NewCameraImageActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashCameraMainContract;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.IpLogger;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.DashCameraMainPresenter;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ViewAnimator;

public class DashCameraFragment extends BaseRecycleFragment<DashCameraMainContract.CameraPresenter> implements DashCameraMainContract.ICameraMainView, DashCameraTimeAdapter.TimeItemListener, OnRefreshListener {

    /**
     * Request code for both viewer activities; onActivityResult acts only on results for this
     * code.
     */
    public static final int REQUEST_BROWSE = 23;
    /**
     * Result code a viewer returns when it deleted the shown file, with that file's position in
     * the "index" extra.
     */
    public static final int RESULT_DELETED = -8;
    public static final int RESULT_ERROR = -9;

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
     * Passed to each new adapter and read by the span lookup; it holds the files plus the inserted
     * day header items, and removeFile removes from it at the same position it reports to the
     * adapter.
     */
    private List<DashCamFile> files = new ArrayList<>();
    /**
     * Day prefix (first ten characters of a file time) of the last header inserted; reset before
     * each rebuild so grouping starts over.
     */
    private String currentDate;
    private boolean allSelected = false;
    private DashCameraTimeAdapter adapter;
    private boolean editMode = false;
    /**
     * Number of selected items; published under bus code 10004 whenever it changes, and
     * onViewClicked refuses to act while it is zero.
     */
    private int selectedCount = 0;
    /**
     * Handler bound to the looper of the thread that creates the fragment; used to defer list
     * reloads.
     */
    private Handler handler = new Handler();

    /**
     * Hands the adapter to the presenter's loadDelList; called only from confirmDelete, the OK
     * action of the delete dialog.
     */
    private void shareSelected() {
        mPresenter.loadDelList (adapter, getActivity ());
    }

    private void downloadSelected() {
        // getActivity returns null once the fragment is detached, and the download needs the
        // activity's fragment manager, so it is skipped then.
        if (getActivity () != null) {
            mPresenter.loadDownFile (getActivity ().getSupportFragmentManager (), adapter);
        }
    }

    private void requestRefresh() {
        mPresenter.loadRefresh (mContext);
    }

    private boolean confirmDelete(BaseDialog v, View actionView1) {
        shareSelected ();
        return false;
    }

    /**
     * Requests the list again after a viewer deleted a file, so the grid and its day headers are
     * rebuilt.
     */
    private void reloadAfterRemoval() {
        mPresenter.DashCameraLatestList (getContext());
    }

    private void loadMoreFiles() {
        mPresenter.DashCameraLatestList (getContext());
    }

    private void setupGridLayout() {
        // Insert a date header item before the first file of each day
        for (int i = 0; i < files.size (); i++) {
            // A header is inserted wherever a file's day prefix is not contained in currentDate;
            // inserting at i shifts that file to i+1, where its prefix now matches, and size() is
            // re-read each pass. Days A, A, B become header A, A, A, header B, B. Each time must
            // be at least ten characters long for substring.
            if (!currentDate.contains (files.get (i).getTime ().substring (0, 10))) {
                currentDate = files.get (i).getTime ().substring (0, 10);
                // The header label is the day with slashes replaced by dashes.
                DashCamFile file1 = new DashCamFile(currentDate.replaceAll("/", "-"), true);
                files.add (i, file1);
            }
        }
        GridLayoutManager manager = new GridLayoutManager (getActivity(), 3);
        manager.setSpanSizeLookup (new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose isTimeValid is true take all three columns, a row of their own;
                // every other item fills one cell. The lookup reads files live, so it must stay in
                // step with adapter positions.
                return files.get (position).isTimeValid () ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager (manager);
    }

    public static DashCameraFragment newInstance() {
        Bundle args = new Bundle();
        DashCameraFragment fragment = new DashCameraFragment();
        fragment.setArguments (args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_camera;
    }

    protected void onErrorViewClick(View view) {

    }

    @Override
    public void initView(View contentView, @Nullable Bundle instanceState) {
        // Pull-to-refresh is set up but starts disabled; only showNetworkError turns it on, so
        // pulling acts as a retry after a failed load.
        mRefreshLayout.setRefreshHeader (new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);//绑定刷新事件
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    public BasePresenter initPresenter() {
        return DashCameraMainPresenter.newInstance();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView (savedInstanceState);
        // Requests the first file list; the result comes back through the view callbacks below.
        mPresenter.DashCameraLatestList (getActivity());
    }

    @Override
    public void loadFinish() {

    }

    private void removeFile(int pos) {
        // -1 is the default when the viewer returned no index, so nothing is removed.
        if (pos != -1) {
            IpLogger.e (String.valueOf (files.size()));
            files.remove (pos);
            adapter.notifyItemRemoved (pos);
            // The item disappears at once, and the full reload 200 ms later rebuilds the list and
            // its day headers.
            handler.postDelayed (() -> reloadAfterRemoval (), 200);
        }
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void onItemAction(int position, List<?> list, ImageView selectView, ImageView previewView) {
        // In edit mode a tap toggles the item's selection; selectedCount is incremented or
        // decremented before being passed to setSelection.
        if (editMode) {
            try {
                DashCamFile file = (DashCamFile) list.get(position);
                if (!file.isSelected()) {
                    file.setSelection(true, ++selectedCount);
                    // allSelected turns true once the count reaches the size of the list passed
                    // in, e.g. the third selection in a three-item list.
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    file.setSelection(false, --selectedCount);
                    allSelected = false;
                }
                // Publishes the new count under event code 10004 so subscribers to that code see
                // it.
                EventBus2.getDefault().post(10004, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            final DashCamFile file = (DashCamFile) list.get(position);
            // Items with no remote URL do nothing when tapped outside edit mode.
            if (file.getRemoteRawUrl() != null) {
                // Names containing .mp4 or .mov, in any case, open the video player and every
                // other file opens the image viewer; both start for a result so a deletion there
                // comes back through onActivityResult.
                if (file.getDisplayName().toLowerCase().contains(".mp4") || file.getDisplayName().toLowerCase().contains(".mov")) {
                    Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                    intent.putExtra("arg_key_device", 0);
                    intent.putExtra("arg_key_file_browse_url", file.getRemoteRawUrl());
                    intent.putExtra("arg_key_file_browse_name", file.getFileName());
                    intent.putExtra("arg_key_file_browse_name_", file.getDisplayName());
                    intent.putExtra("arg_key_file_browse_local_file", file.getRemoteDir());
                    intent.putExtra("arg_key_file_browse_file", "Movie");
                    intent.putExtra("arg_key_file_browse_file_pos", position);
                    startActivityForResult(intent, REQUEST_BROWSE);
                    // Applies the enter and exit transition animations given by these resource
                    // ids.
                    mActivity.overridePendingTransition(2130772114, 2130772116);
                } else {
                    Intent intent = new Intent(getActivity(), NewCameraImageActivity.class);
                    intent.putExtra("arg_key_device", 0);
                    intent.putExtra("arg_key_file_browse_file_pos", position);
                    intent.putExtra("arg_key_file_browse_file_url", file.getRemoteRawUrl());
                    intent.putExtra("arg_key_file_browse_file_name", file.getDisplayName());
                    intent.putExtra("arg_key_file_browse_file_name_path", file.getRemoteDir());
                    startActivityForResult(intent, REQUEST_BROWSE);
                    mActivity.overridePendingTransition(2130772114, 2130772116);
                }
            }
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFile> files) {
        // A refresh result disables pull-to-refresh again until the next network error.
        mRefreshLayout.setEnableRefresh(false);
        // Resetting currentDate to a fixed sentinel day restarts header grouping for the new list.
        currentDate = "1980/09/21";
        this.files.clear ();
        this.files.addAll (files);
        mRefreshLayout.finishRefresh();
        // A non-empty list gets headers, a new adapter with this fragment as listener, and the
        // visible grid; an empty one shows the empty-state view instead.
        if (this.files.size() != 0) {
            setupGridLayout();
            adapter = new DashCameraTimeAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
    }

    /**
     * Same rebuild as updateRefreshList, but leaves the pull-to-refresh enabled state as it is.
     */
    @Override
    public void updateContentList(List<DashCamFile> files) {
        currentDate = "1980/09/21";
        this.files.clear();
        this.files.clear();
        this.files.addAll(files);
        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            setupGridLayout();
            adapter = new DashCameraTimeAdapter(getActivity(), this.files);
            rv_ijk_camera.setAdapter(adapter);
            adapter.setListener(this);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
            rv_ijk_error.setVisibility(View.GONE);
        }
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

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The refresh request runs 500 ms later, posted on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> requestRefresh(), 500);
    }

    @Override
    public void updateDele() {
        // Posts the reload through the handler instead of calling it directly, so it runs after
        // the current message finishes.
        handler.post(() -> loadMoreFiles());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only deletions reported by a viewer opened from onItemAction are handled; every result
        // still reaches super.
        if (requestCode == REQUEST_BROWSE && resultCode == RESULT_DELETED) {
            removeFile(data.getIntExtra("index", -1));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Edit-mode control from bus code 10007: 0 leaves edit mode and clears the selection, 1 enters
     * edit mode, 2 toggles select-all, and other values are ignored. Pull-to-refresh stays
     * disabled on entering and leaving.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer action) {
        switch (action) {
            case 0:
                if (adapter != null) {
                    clearSelection ();
                    adapter.setEditMode(false);
                }
                mRefreshLayout.setEnableRefresh(false);
                editMode = false;
                // line_heading is hidden over 300 ms on leaving edit mode and shown over 300 ms on
                // entering it.
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                if (adapter != null) {
                    adapter.setEditMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                editMode = true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                toggleSelectAll ();
                break;
        }
    }

    /**
     * Chooses from allSelected whether to select or clear every item in the adapter's list, sets
     * the count to match, publishes it and redraws; nothing happens before the first adapter
     * exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!allSelected) {
            for (int i = 0, len = adapter.getFiles().size(); i < len; i++) {
                adapter.getFiles().get(i).setSelected(true);
            }
            selectedCount = adapter.getFiles().size();
            allSelected = true;
            EventBus2.getDefault().post(10004, selectedCount);
        } else {
            for (int i = 0, len = adapter.getFiles().size(); i < len; i++) {
                adapter.getFiles().get(i).setSelected(false);
            }
            selectedCount = 0;
            allSelected = false;
            EventBus2.getDefault().post(10004, selectedCount);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Has no null check of its own, so callers must ensure an adapter exists; rxBusEvent does.
     */
    private void clearSelection() {
        for (int i = 0, len = adapter.getFiles().size(); i < len; i++) {
            adapter.getFiles().get(i).setSelected(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10004, selectedCount);
    }

    @OnClick({
            R.id.lien_down,
            R.id.lien_del
    })
    public void onViewClicked(View v) {
        // Both buttons need at least one selected item; otherwise a toast is shown and nothing
        // else happens.
        if (selectedCount <= 0) {
            ToastUtils2.show(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (v.getId()) {
            case R.id.lien_down:
                downloadSelected ();
                break;
            case R.id.lien_del:
                // Delete asks for confirmation first; the dialog's OK button runs confirmDelete.
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener((v1, actionView) -> confirmDelete(v1, actionView));
                break;
        }
    }

    /**
     * 初始化bar
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with (this);
        mImmersionBar .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public void initData() {
        super.initData();
        // Paired with the unregister in onDestroy, so bus events stop reaching a destroyed
        // fragment.
        EventBus2.getDefault().register (this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister (this);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65535)
    public void rxBusReFlushUIEvent() {
        if (adapter != null && files != null) {
            Logger4.log ("rxBusReFlushUIEvent");
            adapter.notifyDataSetChanged();
        }
    }

}
