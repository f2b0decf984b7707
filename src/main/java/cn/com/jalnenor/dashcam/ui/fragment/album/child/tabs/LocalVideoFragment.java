/*
 * Shows the files handed over by its presenter as a three-column grid grouped under time headers,
 * plays a tapped file in NewIjkPlayerActivity, and supports selecting and deleting files. Loading
 * is started with loadLatestList and reloading with loadRefresh, and the presenter answers through
 * updateContentList or updateRefreshList. Each answer sorts the list, adds header entries and
 * builds a new LocalTimeAdapter tagged type_video. Integer commands come in on EventBus2 code
 * 10008 and the checked count goes out on code 10009, so selectMode, selectedCount and allSelected
 * must stay consistent across the click, select-all and delete paths. The registration made in
 * initData is undone in onDestroyView.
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
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalVideoPresenter;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalVideoContract;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Acts as the presenter's view, the adapter's item listener and the pull-to-refresh listener in
 * one object.
 */
public class LocalVideoFragment extends BaseRecycleFragment<LocalVideoContract.LocalVideoPresenter>
        implements LocalVideoContract.ILocalVideoView, LocalTimeAdapter.LocalActionListener, OnRefreshListener {
    /**
     * Set by LocalVideoFragment_ViewBinding; visible only while the list has entries.
     */
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    /**
     * 当无录像文件时，显示的布局
     */
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    /**
     * Bound by the view binding and fetched again in initView; pull-to-refresh is switched on only
     * by bus command 0 in this class.
     */
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    /**
     * Stays null until the first non-empty list arrives and is replaced on each later one, so bus
     * handlers guard against null.
     */
    private LocalTimeAdapter adapter;
    /**
     * Tracks the time of the last inserted header during setupGridLayout; both update callbacks
     * reset it first.
     */
    private String lastDate;
    private int itemCount;
    /**
     * Sorted entries with headers inserted; the adapter and the span lookup read this same list
     * object.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Checked-entry count, doubling as the order index for setCheckedWithIndex; every change is
     * posted on code 10009.
     */
    private int selectedCount = 0;
    /**
     * Sent to the player under arg_key_file_browse_file.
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
        return R.layout.album_fragment_video;
    }

    /**
     * Created with the Looper of the constructing thread; the post-delete reload is queued on it
     * so it runs after the bus event returns.
     */
    private Handler handler = new Handler();

    @Override
    public void initView(View v, @Nullable Bundle savedInstanceState) {
        mRefreshLayout = v.findViewById(R.id.rv_srl);
        // The refresh header translates with the content and uses white as its primary color and
        // black as its accent color.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // Removing the animator makes check-mark redraws via notifyDataSetChanged immediate.
        rv_local.setItemAnimator(null);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Delays the reload by 1000 ms; finishRefresh is called only in updateRefreshList.
        mRefreshLayout.getLayout().postDelayed(this::reloadAfterRefresh, 1000);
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

    /**
     * Asks the presenter to reload, and the result returns through a presenter callback.
     */
    private void reloadAfterRefresh() {
        mPresenter.loadRefresh();
    }

    /**
     * Queued by deleteSelectedFiles after at least one deletion.
     */
    private void reloadAfterDelete() {
        mPresenter.loadRefresh();
    }

    private void deleteSelectedFiles() {
        boolean hasDeleted = false;
        // Goes through files from the end toward the start, acting on each checked entry.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal local = files.get(i - 1);
            if (local.isChecked()) {
                // The stored path is rebased by ToolUtil before the file and its media entry are
                // deleted.
                ToolUtil.deleteFileAndMediaRow(getActivity(), ToolUtil.rebaseToDefaultSubDir(local.getFilePath()));
                // Drops the entry from the display list and redraws at once, ahead of the reload.
                adapter.getDisplayItems().remove(local);
                adapter.notifyDataSetChanged();
                hasDeleted = true;
                selectedCount = 0;
                // Posts a count of 0 after each deleted file; allSelected is left as it was.
                EventBus2.getDefault().post(10009, selectedCount);
            }
        }
        if (hasDeleted) {
            // One toast and one queued reload per delete command, however many files were removed.
            ToastUtils2.show(getResources().getString(R.string.album_del_done));
            handler.post(this::reloadAfterDelete);
        }
    }

    /**
     * 加载完成的文件显示
     */
    @Override
    public void updateContentList(List<DashCamFileLocal> fileLocal) {
        // Restarts header grouping for the incoming list.
        lastDate = "1980" + "/" + "09" + "/" + "21";
        // Sorts the presenter's list in place and adopts it as files.
        sortAndSetFiles(fileLocal);
        itemCount = files.size();
        // Pull-to-refresh stays off after loading until bus command 0.
        mRefreshLayout.setEnableRefresh(false);
        if (files.size() != 0) {
            // Headers go into files before the adapter is created over it, so its first layout
            // already shows them.
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter replaces the previous one, so earlier check marks are no longer
            // displayed.
            adapter = new LocalTimeAdapter(getActivity(), files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);

        } else {
            // With nothing to show, the empty-state layout is displayed and the old adapter is
            // left in place.
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewReady(View view) {

    }

    @Override
    protected void showLoading() {

    }

    /**
     * 刷新完成后的文件显示
     */
    @Override
    public void updateRefreshList(List<DashCamFileLocal> fileLocal) {
        lastDate = "1980" + "/" + "09" + "/" + "21";
        // Clears the current list object before switching files to the new sorted list.
        files.clear();
        sortAndSetFiles(fileLocal);
        itemCount = files.size();
        // Stops the animation begun by onRefresh, then disables pull-to-refresh again.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if (files.size() != 0) {
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), files, "type_video");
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
        // Subscribes before requesting the first list; the matching unregister is in
        // onDestroyView.
        EventBus2.getDefault().register(this);
        mPresenter.loadLatestList();
        mRefreshLayout.setEnableRefresh(false);
    }

    /**
     * 初始化通知栏
     */
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Sets dark status bar text, fits the layout to system windows and colors the bar with the
        // toolbar color.
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> list) {
        // While selecting, a tap toggles the check mark rather than opening the player.
        if (selectMode) {
            try {
                itemCount = position;
                DashCamFileLocal bean = list.get(position);
                if (!bean.isChecked()) {
                    // Incremented before use: if one entry is checked, this one is marked 2;
                    // allSelected turns true once the count equals list.size().
                    bean.setCheckedWithIndex(true, ++selectedCount);
                    if (selectedCount == list.size()) {
                        allSelected = true;
                    }
                } else {
                    // Decremented before use: going from 2 checked to 1 passes 1 with the cleared
                    // mark.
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
            // Passes device 1, the path, the duration and mediaType to the player.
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
     * 4 deletes checked files, 1 enters select mode without refresh, 0 clears the selection and
     * leaves select mode, 2 toggles select-all, 5 runs releaseItems, 6 reloads after 300 ms, 7
     * scrolls to the top. Other codes are ignored. Codes 0, 1 and 5 skip the adapter work until a
     * non-empty list has created it.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        // Switching on the Integer unboxes it; a null code throws NullPointerException.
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
                /**全选*/
                toggleSelectAll();
                break;
            case 5:
                if (adapter != null) releaseItems();
                break;
            case 6:
                // Reloads after a 300 ms delay on the refresh layout's view.
                mRefreshLayout.getLayout().postDelayed(this::reloadAfterScroll, 300);
                break;

            case 7:
                rv_local.smoothScrollToPosition(0);
                break;
        }
    }

    /**
     * Reload triggered by bus command 6.
     */
    private void reloadAfterScroll() {
        mPresenter.loadRefresh();
    }


    /**
     * 定制grid布局view,宽度占满
     */
    private void setupGridLayout() {
        // Adds a header before each change of time; the list B, C, C becomes header B, B, header
        // C, C, C. After an insertion, i points at the header, and the next pass reaches the
        // original file, whose time now matches lastDate.
        for (int i = 0; i < files.size(); i++) {
            if (!lastDate.contains(files.get(i).getFileTime())) {
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal fileDate = new DashCamFileLocal(lastDate, true);
                files.add(i, fileDate);
            }
        }
        // Three spans per row; an entry with isFileLocal() true spans all three, and any other
        // takes one.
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
     * Creates the fragment with an empty argument Bundle.
     */
    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reverses the natural String order of getFileTime(), placing greater times first.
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
        // Checks entries by index up to the display list's size and sets the count to that size; 4
        // display items give a count of 4.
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
        // A null adapter means nothing to uncheck, yet the counters still reset and 0 is posted.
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
        // Sorting happens in place on the list the presenter passed in.
        Collections.sort(newFiles, (file1, file2) -> compareByDateDesc(file1, file2));
        this.files = newFiles;
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> list) {
        if (list == null) {
            return;
        }
        // 8888 is posted on code 10009 before any toggling, even outside select mode.
        EventBus2.getDefault().post(10009, 8888);
        // Toggles and counts exactly as a select-mode tap does.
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
        // Provides a LocalVideoPresenter, whose loadLatestList and loadRefresh are called through
        // mPresenter.
        return LocalVideoPresenter.newInstance();
    }
}
