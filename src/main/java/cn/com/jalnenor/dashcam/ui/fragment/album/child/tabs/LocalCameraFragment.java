/*
 * Shows the locally stored recorder files in a three-column grid grouped under date headers, and
 * handles taps, long presses and bus-driven selection, select-all and deletion. The presenter
 * hands a list to updateContentList or updateRefreshList, which sort it newest first, keep it in
 * files, insert header entries and build a new LocalTimeAdapter over that same list. Taps, long
 * presses and code-10008 bus events change the checked flags on the items together with
 * selectedCount, allSelected and selectMode, and selection changes publish the count on bus code
 * 10009. Deletion, pull-to-refresh and bus event 6 all end in a presenter reload.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.tabs;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.album.LocalImageBrowseActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalCameraContract;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalCameraPresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

/**
 * 本地模式下的记录仪文件
 */
public class LocalCameraFragment extends BaseRecycleFragment<LocalCameraContract.LocalAlbumPresenter> implements LocalCameraContract.ILocalCameraView, LocalTimeAdapter.LocalActionListener, OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    private LocalTimeAdapter adapter;
    /**
     * Sorted files plus the date-header entries added by setupGridLayout. sortFiles replaces this
     * with the list passed to updateContentList or updateRefreshList, and the adapter receives that same list.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Number of files checked so far; each check or uncheck passes its new value to
     * setCheckedWithIndex, and select-all or clearing resets it.
     */
    private int selectedCount = 0;
    /**
     * Time text of the last header inserted by setupGridLayout; both update methods reset it to a
     * fixed seed before the headers are rebuilt.
     */
    private String lastDate;
    /**
     * Decides which way toggleSelectAll flips; any uncheck or clearSelection sets it back to
     * false.
     */
    private boolean allSelected = false;
    private int total;
    /**
     * True between bus events 1 and 0, and makes onItemClick toggle the checked state instead of
     * opening the browser.
     */
    private boolean selectMode = false;
    /**
     * Built with the fragment, so posted work runs on the looper of the thread that constructed
     * it.
     */
    private Handler handler = new Handler();

    /**
     * 设置网格栏
     */
    private void setupGridLayout() {
        // Needs files sorted so equal times sit together. Inserting at i moves the current file to
        // i+1, where its time now matches lastDate and is skipped. Example: times A, A, B become
        // header A, A, A, header B, B.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal date = new DashCamFileLocal(lastDate, true);
                files.add(i, date);
            }
        }
        // Entries whose isFileLocal() is true fill all three columns as a full row; every other
        // entry takes one cell. The lookup indexes this.files by adapter position, so it depends
        // on the adapter showing that list in that order.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(), 3);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (files.get(i).isFileLocal()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(linearLayoutManager);
    }

    /**
     * 删除所有choosed文件
     */
    private void deleteSelected() {
        boolean delete = false;
        // Walks from the end, so removing an entry from the list being walked does not shift the
        // indices still to be visited.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal currentFile = files.get(i - 1);
            if (currentFile.isChecked()) {
                String currentPath = currentFile.getFilePath();
                // The stored path is rebased onto the default subdirectory before the file and its
                // media row are deleted.
                currentPath = ToolUtil.rebaseToDefaultSubDir(currentPath);
                ToolUtil.deleteFileAndMediaRow(getActivity(), currentPath);
                adapter.getDisplayItems().remove(currentFile);
                adapter.notifyDataSetChanged();
                delete = true;
                // 重置选择状态
                selectedCount = 0;
            }
        }
        // Posted once after the walk, whether or not anything was deleted.
        EventBus2.getInstance().post(10009, 9999);

        if (delete) {
            // Queued on the handler, so the toast and the reload run after this bus event has been
            // handled, and only when at least one file was removed.
            handler.post(this::onDeleteDone);
        }
    }

    private void resetItems() {
        for (int i = adapter.getDisplayItems().size(); i > 0; i--) {
            DashCamFileLocal currentFile = adapter.getDisplayItems().get(i - 1);
            String currentPath = currentFile.getFilePath();
        }
    }

    private void onDeleteDone() {
        ToastUtils2.show(R.string.album_del_done);
        mPresenter.loadRefresh();
    }

    private void dismissRefresh() {
        // Only asks the presenter to reload; the refresh header is closed by finishRefresh in
        // updateRefreshList.
        mPresenter.loadRefresh();
    }

    /**
     * 降序
     */
    private static int compareFilesDesc(@NonNull final DashCamFileLocal fi0, @NonNull final DashCamFileLocal fi1) {
        // Negating the string comparison puts the greater time text first, so with times A < B the
        // order becomes B, A.
        return -fi0.getFileTime().compareTo(fi1.getFileTime());
    }

    public static LocalCameraFragment newInstance() {
        final Bundle args = new Bundle();
        final LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Flips between all files checked and none checked, then publishes the new count on 10009 and
     * redraws. Nothing happens before an adapter exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (allSelected) {
            for (int i = 0, e = adapter.getDisplayItems().size(); i < e; i++) {
                DashCamFileLocal item = adapter.getItems().get(i);
                item.setChecked(false);
            }
            allSelected = false;
            selectedCount = 0;
        } else {
            selectedCount = 0;
            for (int i = 0, e = adapter.getDisplayItems().size(); i < e; i++) {
                DashCamFileLocal item = adapter.getItems().get(i);
                // Entries with isFileLocal() true stay unchecked and uncounted; for items header,
                // f1, f2, header, f3 this checks three and publishes 3.
                item.setChecked(!item.isFileLocal());
                if (!item.isFileLocal()) selectedCount++;
            }
            allSelected = true;
        }
        EventBus2.getInstance().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // With no adapter the loop runs zero times, yet the count is still reset and 0 is
        // published.
        for (int i = 0, e = adapter == null ? 0 : adapter.getItems().size(); i < e; i++) {
            DashCamFileLocal item = adapter.getItems().get(i);
            item.setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getInstance().post(10009, selectedCount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera;
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        // 刷新布局
        mRefreshLayout = root.findViewById(R.id.rv_srl);
        // The header moves with the content and uses white as its primary and black as its accent
        // colour.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        //去除刷新时的闪烁
        rv_local.setItemAnimator(null);
    }


    @Override
    protected void onViewReady(final View root) {
    }


    private void sortFiles(List<DashCamFileLocal> files) {
        // Sorts the caller's list in place and keeps that same list, so later header insertions
        // land in the list the adapter is built from.
        Collections.sort(files, (fi0, fi1) -> compareFilesDesc(fi0, fi1));
        this.files = files;
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> files) {
        if (selectMode) {
            try {
                total = position;
                DashCamFileLocal item = files.get(position);

                if (!item.isChecked()) {
                    // Checking passes the incremented count as the item's index, so the third file
                    // picked gets 3; unchecking passes the count after it drops.
                    item.setCheckedWithIndex(true, ++selectedCount);
                    // Compared with the size of the list handed in by the adapter.
                    if (selectedCount == files.size()) {
                        allSelected = true;
                    }
                } else {
                    item.setCheckedWithIndex(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getInstance().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                // An index or null failure is printed and the tap goes no further.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // In browse mode, an entry without a file path does nothing.
            if (files.get(position).getFilePath() == null)
                return;
            Bundle bundle = new Bundle();
            // The browser receives both the tapped position and the file path.
            bundle.putInt("arg_key_file_browse_sele", position);
            bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
            startNewActivity(LocalImageBrowseActivity.class, bundle);
        }
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> files) {
        final DashCamApplication application = (DashCamApplication) mActivity.getApplicationContext();
        // The list is handed to the application before sortFiles reorders it in place.
        application.setLocalFiles(files);
        lastDate = "1980/09/21";
        sortFiles(files);
        mRefreshLayout.setEnableRefresh(false);
        // total is read from the application's static localFiles list, not from the list passed
        // in.
        total = DashCamApplication.localFiles.size();
        // An empty list shows the rv_ijk_preview layout instead of the grid and leaves adapter
        // unchanged, null if nothing was shown before.
        if( this.files.size() != 0){
            // 通知创建网格布局
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter is built on each load, over the same list that setupGridLayout has
            // just filled with headers.
            adapter = new LocalTimeAdapter(getActivity(), files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> files) {
        final DashCamApplication application = (DashCamApplication) mActivity.getApplicationContext();
        application.setLocalFiles(files);
        lastDate = "1980/09/21";
        total = DashCamApplication.localFiles.size();
        // Empties the previously held list before files is switched to the new one.
        this.files.clear();
        sortFiles(files);
        // Closes the refresh header but keeps pulling disabled until bus event 0 enables it.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if( this.files.size() != 0){
            // 通知创建网格布局
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), files , "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registered before the first load and unregistered in onDestroyView.
        EventBus2.getInstance().register(this);
        mPresenter.loadLatestList();
        // Pulling starts disabled; within this class only bus event 0 turns it on.
        mRefreshLayout.setEnableRefresh(false);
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
    public BasePresenter initPresenter() {
        return LocalCameraPresenter.newInstance();
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads one second after the pull, posted through the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(this::dismissRefresh, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Case 4 uses adapter, which exists only after a non-empty list has been shown; 1, 0 and 5
     * skip it until then.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        switch (integer) {
            case 4:
                deleteSelected();
                break;
            case 2:
                toggleSelectAll();
                break;
            case 7://回到顶部
                rv_local.smoothScrollToPosition(0);
                break;
            case 1://点击选择标记的替换
                if (adapter != null) adapter.setSelectMode(true);
                // Pull-to-refresh stays off while selecting.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 5:
                if (adapter != null) resetItems();
                break;
            case 6:
                // Reloads through the presenter 300 ms after the event.
                mRefreshLayout.getLayout().postDelayed(this::dismissRefresh, 300);
                break;
            case 0://取消选择事件发布
                // Unchecks every item and publishes 0 before leaving select mode and enabling
                // pull-to-refresh.
                clearSelection();
                if (adapter != null) adapter.setSelectMode(false);
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> files) {
        if (files == null) {
            return;
        }
        // A long press first publishes 8888 on 10009, then toggles the item as a select-mode tap
        // does, whatever selectMode holds.
        EventBus2.getInstance().post(10009, 8888);
        try {
            total = position;
            DashCamFileLocal item = files.get(position);
            if (!item.isChecked()) {
                item.setCheckedWithIndex(true, ++selectedCount);
                if (selectedCount == files.size()) {
                    allSelected = true;
                }
            } else {
                item.setCheckedWithIndex(false, --selectedCount);
                allSelected = false;
            }
            EventBus2.getInstance().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only index failures are caught here; the item's state change stops at that point.
            e.printStackTrace();
        }
    }

}
