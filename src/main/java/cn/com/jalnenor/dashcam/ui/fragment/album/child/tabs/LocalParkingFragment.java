/*
 * Shows the files handed over by its presenter as a three-column grid grouped under time headers,
 * opens a file in NewIjkPlayerActivity on a tap, and lets the user select and delete files. The
 * presenter is asked for data through loadFiles or refreshFiles and answers through onFilesLoaded
 * or onFilesDeleted. Both callbacks sort the list, insert header entries in setupGridLayout and
 * build a fresh LocalTimeAdapter over that same list. Commands arrive as integers on EventBus2
 * code 10008, and the selection count is posted back on code 10009. This means selectMode,
 * selectedCount and allSelected are shared by the click handlers, select-all and delete, and must
 * be kept in step. The bus registration made in initData is undone in onDestroyView.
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
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.DashCamFileContract2;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import unnamed.ParkingFilesPresenter;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Serves as the presenter's view callback, the adapter's item listener and the pull-to-refresh
 * listener at once.
 */
public class LocalParkingFragment extends BaseRecycleFragment<DashCamFileContract2.Presenter>
        implements DashCamFileContract2.Listener, LocalTimeAdapter.LocalActionListener, OnRefreshListener {
    /**
     * Filled in by LocalParkingFragment_ViewBinding; shown only when the loaded list is non-empty.
     */
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    /**
     * 当无录像文件时，显示的布局
     */
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    /**
     * Bound by the view binding and looked up again in initView; the only place in this class that
     * turns pull-to-refresh on is bus command 0.
     */
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    /**
     * Built anew on every non-empty load and still null until the first one, which is why the bus
     * handlers test it before use.
     */
    private LocalTimeAdapter adapter;
    /**
     * Time of the most recent header while setupGridLayout walks the list; it is reset to a fixed
     * starting string before each pass so that header grouping starts over.
     */
    private String lastDate;
    private int itemCount;
    /**
     * Sorted file list with header entries inserted among the files; the adapter is built over
     * this same object, so the span lookup and the adapter index the same positions.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Count of checked entries, also used as the order number given to setCheckedWithIndex; each
     * change is posted on bus code 10009.
     */
    private int selectedCount = 0;
    /**
     * Passed to the player as arg_key_file_browse_file.
     */
    private String mediaType = "Movie";
    /**
     * 全选标志
     */
    private boolean allSelected = false;
    /**
     * 判断当前是否处于删除模式
     */
    private boolean selectMode = false;


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_parking;
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the fragment;
     * deleteSelectedFiles posts its reload here so it runs after the current bus event is handled.
     */
    private Handler handler = new Handler();

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = v.findViewById(R.id.rv_srl);
        // The header slides with the content and uses white as its primary color and black as its
        // accent color.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, the frequent notifyDataSetChanged calls after check changes
        // redraw without animation.
        rv_local.setItemAnimator(null);
    }

    /**
     * 逐项读取文件路径，读取结果未被使用
     */
    private void releaseItems() {
        for (int i = adapter.getDisplayItems().size(); i > 0; i--) {
            DashCamFileLocal fileLocal = adapter.getDisplayItems().get(i - 1);
            String filePath = fileLocal.getFilePath();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Waits 1000 ms on the refresh layout's view before asking the presenter to reload; the
        // animation is ended only by finishRefresh in onFilesDeleted.
        mRefreshLayout.getLayout().postDelayed(this::reloadAfterRefresh, 1000);
    }

    private void reloadAfterRefresh() {
        mPresenter.refreshFiles();
    }

    /**
     * Posted from deleteSelectedFiles once at least one file has been removed.
     */
    private void reloadAfterDelete() {
        mPresenter.refreshFiles();
    }

    private void deleteSelectedFiles() {
        boolean hasDeleted = false;
        // Walks files from the last entry to the first and handles every checked one.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal local = files.get(i - 1);
            if (local.isChecked()) {
                // Rebases the stored path with ToolUtil before deleting the file and its media
                // entry.
                ToolUtil.deleteFileAndMediaRow(getActivity(), ToolUtil.rebaseToDefaultSubDir(local.getFilePath()));
                // Removes the entry from the adapter's display list and redraws right away, before
                // the presenter reload arrives.
                adapter.getDisplayItems().remove(local);
                adapter.notifyDataSetChanged();
                hasDeleted = true;
                selectedCount = 0;
                allSelected = false;
                // Posts 0 once for each deleted file, so listeners see the selection cleared.
                EventBus2.getDefault().post(10009, selectedCount);
            }
        }
        if (hasDeleted) {
            ToastUtils2.show(getResources().getString(R.string.album_del_done));
            // Toast and reload happen once per delete command, not once per file.
            handler.post(this::reloadAfterDelete);
        }
    }

    /**
     * 加载完成的文件显示
     */
    @Override
    public void onFilesLoaded(List<DashCamFileLocal> fileLocal) {
        // Resets the header tracker so that setupGridLayout regroups the new list from scratch.
        lastDate = "1980" + "/" + "09" + "/" + "21";
        // Sorts the presenter's list in place and keeps that object as files.
        sortAndSetFiles(fileLocal);
        itemCount = files.size();
        // Keeps pull-to-refresh off after the first load until bus command 0 enables it.
        mRefreshLayout.setEnableRefresh(false);
        if (files.size() != 0) {
            // Headers are inserted before the adapter is built over files, so the adapter's first
            // layout already includes them.
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter replaces the old one, which drops any check marks it was showing.
            adapter = new LocalTimeAdapter(getActivity(), files, "type_parking");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            // For an empty list, the empty-state layout replaces the grid and the adapter keeps
            // its previous value.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewCreated(View view) {

    }

    @Override
    protected void showLoading() {

    }

    /**
     * 刷新完成后的文件显示
     */
    @Override
    public void onFilesDeleted(List<DashCamFileLocal> fileLocal) {
        lastDate = "1980" + "/" + "09" + "/" + "21";
        // Empties the current list object before the reference is replaced by the new sorted list.
        files.clear();
        sortAndSetFiles(fileLocal);
        itemCount = files.size();
        // Ends the refresh animation started by onRefresh, then turns pull-to-refresh off again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), files, "type_parking");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registers for bus events before the first load starts; onDestroyView unregisters.
        EventBus2.getDefault().register(this);
        mPresenter.loadFiles();
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 初始化通知栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status bar icons, layout fitted to system windows, and the toolbar color behind the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> list) {
        // In select mode a tap toggles the entry's check mark instead of opening it.
        if (selectMode) {
            try {
                itemCount = position;
                DashCamFileLocal bean = list.get(position);
                if (!bean.isChecked()) {
                    // Pre-increment gives the new mark its order: with two entries already
                    // checked, this one gets 3, and if the list holds three entries allSelected
                    // becomes true.
                    bean.setCheckedWithIndex(true, ++selectedCount);
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    // Pre-decrement first, so with three checked, unchecking one stores 2 and
                    // passes 2.
                    bean.setCheckedWithIndex(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getDefault().post(10009, selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (list == null) {
                return;
            }
            Bundle bundle = new Bundle();
            // The player receives device 1, the file path, its duration and mediaType.
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", list.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", list.get(position).getDuration());
            bundle.putString("arg_key_file_browse_file", mediaType);
            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getDefault().unregister(this);
    }

    /**
     * 4 deletes checked files, 1 enters select mode and disables refresh, 0 clears the selection
     * and leaves select mode, 2 toggles select-all, 5 runs releaseItems, 6 reloads after 300 ms, 7
     * scrolls to the top. Other codes are ignored. Codes 0, 1 and 5 skip the adapter work until a
     * non-empty list has created it.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        // The switch unboxes code, so a null Integer would throw NullPointerException here.
        switch (code) {
            case 4:
                deleteSelectedFiles();
                break;
            case 1:
                if (adapter != null) adapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 0:
                clearSelection();
                if (adapter != null) adapter.setSelectMode(Boolean.FALSE);
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            case 2:
                //全选
                toggleSelectAll();
                break;
            case 5:
                if (adapter != null) releaseItems();
                break;
            case 6:
                // Waits 300 ms on the refresh layout's view before the presenter reload.
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterScroll, 300);
                break;

            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Reload scheduled by bus command 6.
     */
    private void reloadAfterScroll() {
        mPresenter.refreshFiles();
    }

    /**
     * 定制grid布局view,宽度占满
     */

    private void setupGridLayout() {
        // Inserts a header in front of each new run of times; for times A, A, B the list becomes
        // header A, A, A, header B, B. After each insertion, i lands on the header, and the next
        // step reaches the file that caused it, whose time now matches.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal fileDate = new DashCamFileLocal(lastDate, true);
                files.add(i, fileDate);
            }
        }
        // Three columns; entries whose isFileLocal() is true fill a whole row, and all others take
        // one cell.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if (files.get(i).isFileLocal()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(gridLayoutManager);
    }

    /**
     * Arguments are an empty Bundle; the fragment reads none of them.
     */
    public static LocalParkingFragment newInstance() {
        Bundle args = new Bundle();
        LocalParkingFragment fragment = new LocalParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Negates the String comparison of getFileTime(), so times that compare greater come first and
     * equal times return 0.
     */
    private static int compareByDateDesc(DashCamFileLocal file1, DashCamFileLocal file2) {
        return -file1.getFileTime().compareTo(file2.getFileTime());
    }

    /**
     * 全选处理
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        // Checks as many entries as the display list holds, counting from the start of getItems(),
        // and sets the count to that size; for 5 display items the count becomes 5.
        if (!allSelected) {
            int len = adapter.getDisplayItems().size();
            for (int index = 0; index < len; index++) {
                adapter.getItems().get(index).setChecked(true);
            }
            selectedCount = adapter.getDisplayItems().size();
            allSelected = true;
        } else {
            int len = adapter.getDisplayItems().size();
            for (int index = 0; index < len; index++) {
                adapter.getItems().get(index).setChecked(false);

            }
            selectedCount = 0;
            allSelected = false;
        }
        EventBus2.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();

    }

    /**
     * 清空选中状态和计数
     */
    private void clearSelection() {
        // With no adapter nothing is unchecked, but the counters are still reset and 0 is posted.
        int len = adapter == null ? 0 : adapter.getItems().size();
        for (int index = 0; index < len; index++) {
            adapter.getItems().get(index).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getDefault().post(10009, selectedCount);
    }

    /**
     * 按日期倒序排序后替换当前list集合
     */
    private void sortAndSetFiles(List<DashCamFileLocal> newFiles) {
        // Sorts the list object in place, so the caller's list changes order too.
        Collections.sort(newFiles, (file1, file2) -> compareByDateDesc(file1, file2));
        this.files = newFiles;
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> list) {
        if (list == null) {
            return;
        }
        // Posts 8888 on code 10009 before the toggle, whether or not select mode is active.
        EventBus2.getDefault().post(10009, 8888);
        // Same toggle and counting as onItemClick in select mode.
        try {
            itemCount = position;
            DashCamFileLocal bean = list.get(position);
            if (!bean.isChecked()) {
                bean.setCheckedWithIndex(true, ++selectedCount);
                if (selectedCount == list.size()) {
                    allSelected = true;
                }
            } else {
                bean.setCheckedWithIndex(false, --selectedCount);
                allSelected = false;
            }
            EventBus2.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

    }

    @Override
    public BasePresenter initPresenter() {
        // Supplies a ParkingFilesPresenter, whose refreshFiles and loadFiles the fragment calls
        // through mPresenter.
        return ParkingFilesPresenter.newInstance();
    }
}
