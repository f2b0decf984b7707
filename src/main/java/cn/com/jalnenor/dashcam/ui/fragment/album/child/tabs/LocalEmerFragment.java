/*
 * Shows local emergency recordings in a three-column grid grouped under date headers, and handles
 * taps, long presses and bus-driven selection, select-all and deletion. updateContentList and
 * updateRefreshList sort the presenter's list newest first, keep it in files, insert header
 * entries and build a new LocalTimeAdapter of type_emergency over that list. Taps, long presses
 * and code-10008 bus events change the checked flags on the items along with selectedCount,
 * allSelected and selectMode, publishing counts on bus code 10009. A tap outside select mode opens
 * NewIjkPlayerActivity; deletion and pull-to-refresh end in a presenter reload.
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
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalEmerContract;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalEmerPresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

public class LocalEmerFragment extends BaseRecycleFragment<LocalEmerContract.LocalEmerPresenter> implements LocalEmerContract.ILocalEmerView, LocalTimeAdapter.LocalActionListener,OnRefreshListener {

    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;


    private LocalTimeAdapter adapter;
    /**
     * Sorted list plus the header entries setupGridLayout inserts; sortFiles replaces it with the
     * list passed to either update method, and the adapter receives that same list.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Files checked so far; its new value is passed to setCheckedWithIndex on each check or
     * uncheck.
     */
    private int selectedCount = 0;
    /**
     * Time text of the last inserted header, reset to a fixed seed by both update methods.
     */
    private String lastDate;
    /**
     * Sent unchanged as the arg_key_file_browse_file extra when a recording is opened.
     */
    private String browseFile = "Ro";
    private boolean allSelected = false;
    private int total;
    /**
     * True between bus events 1 and 0; it makes taps toggle selection instead of opening the
     * player.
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
        // Relies on the list being sorted. Inserting at i pushes the current file to i+1, where
        // its time now matches lastDate; times A, A, B become header A, A, A, header B, B.
        for(int i = 0;i < files.size(); i++){
            if(!lastDate.contains(files.get(i).getFileTime())){
                lastDate = files.get(i).getFileTime();
                DashCamFileLocal date =new DashCamFileLocal(lastDate,true);
                files.add(i,date);
            }
        }
        // Entries with isFileLocal() true span all three columns; others take one cell, looked up
        // in this.files by adapter position.
        final GridLayoutManager linearLayoutManager = new GridLayoutManager(getActivity(),3);
        linearLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                if(files.get(i).isFileLocal()){
                    return 3;
                }else{
                    return 1;
                }
            }
        });
        rv_local.setLayoutManager(linearLayoutManager);
    }

    /**
     * 删除所有选择的文件
     */
    private void deleteSelected() {
        boolean deleted = false;
        // Walking backward keeps the unvisited indices in place if removal hits the list being
        // walked.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal currentFile = files.get(i - 1);
            if (currentFile.isChecked()) {
                String currentPath = currentFile.getFilePath();
                // The path is rebased onto the default subdirectory before the file and its media
                // row are deleted.
                currentPath = ToolUtil.rebaseToDefaultSubDir(currentPath);
                ToolUtil.deleteFileAndMediaRow(getActivity(),currentPath);
                adapter.getDisplayItems().remove(currentFile);
                adapter.notifyDataSetChanged();
                deleted = true;
                // 重置选择状态
                selectedCount = 0;

                // Publishes 0 once for every deleted file, inside the walk.
                EventBus2.getInstance().post(10009,selectedCount);

            }
        }
        if (deleted) {
            // Queued so the toast and reload run after this bus event is handled, and only when
            // something was deleted.
            this.handler.post(this::onDeleteDone);
        }
    }

    private void resetItems() {
        for (int i = this.adapter.getDisplayItems().size(); i > 0; i--) {
            DashCamFileLocal currentFile = this.adapter.getDisplayItems().get(i - 1);
            String currentPath = currentFile.getFilePath();
        }
    }

    private void onDeleteDone() {
        ToastUtils2.show(R.string.album_del_done);
        mPresenter.loadRefresh();
    }

    private void dismissRefresh() {
        // Only asks the presenter to reload; finishRefresh in updateRefreshList closes the header.
        mPresenter.loadRefresh();
    }

    /**
     * 降序
     */
    private static int compareFilesDesc(@NonNull final DashCamFileLocal fi0,@NonNull final DashCamFileLocal fi1) {
        // Negated string comparison: with times A < B the result is B, A.
        return -fi0.getFileTime().compareTo(fi1.getFileTime());
    }

    public static LocalEmerFragment newInstance() {
        final Bundle args = new Bundle();
        final LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Does nothing before an adapter exists. Otherwise it flips all items and publishes the new
     * count of files, headers left out, on 10009.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if(allSelected){
            for (int i = 0, e = adapter.getDisplayItems().size(); i < e; i++) {
                DashCamFileLocal item = adapter.getItems().get(i);
                item.setChecked(false);
            }
            allSelected = false;
            selectedCount = 0;
        }else{
            selectedCount = 0;
            for (int i = 0, e = adapter.getDisplayItems().size(); i < e; i++) {
                DashCamFileLocal item = adapter.getItems().get(i);
                // Checking covers every item, header entries included, while the count below skips
                // entries with isFileLocal() true; header, f1, f2 publishes 2.
                item.setChecked(true);
                if (!item.isFileLocal()) {
                    selectedCount++;
                }
            }
            allSelected = true;
        }
        EventBus2.getInstance().post(10009,selectedCount);
        adapter.notifyDataSetChanged();
    }

    private void clearSelection() {
        // Needs an adapter; bus event 0, its caller, checks for one first.
        for (int i = 0, e = adapter.getItems().size(); i < e; i++) {
            DashCamFileLocal item = adapter.getItems().get(i);
            item.setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        EventBus2.getInstance().post(10009,selectedCount);
    }


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer;
    }

    @Override
    public void initView(View root, @Nullable Bundle savedInstanceState) {
        // 刷新布局
        mRefreshLayout = root.findViewById(R.id.rv_srl);
        // The header moves with the content and uses white as primary and black as accent colour.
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
        // Sorts in place and keeps the caller's list, so header insertions reach the list the
        // adapter is built from.
        Collections.sort(files, (fi0, fi1) -> compareFilesDesc(fi0, fi1));
        this.files = files;
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> files) {
        if (selectMode) {
            try {
                total = position;
                DashCamFileLocal item = files.get(position);

                if(!item.isChecked()){
                    // The new count becomes the item's index, so the second pick gets 2;
                    // unchecking passes the lowered count.
                    item.setCheckedWithIndex(true,++selectedCount);
                    // Compared with the size of the list the adapter passed in.
                    if(selectedCount == files.size()){
                        allSelected = true;
                    }
                }else{
                    item.setCheckedWithIndex(false, --selectedCount);
                    allSelected = false;
                }
                EventBus2.getInstance().post(10009,selectedCount);
                adapter.notifyDataSetChanged();
            } catch (ArrayIndexOutOfBoundsException e) {
                // Index or null failures are printed and the tap goes no further.
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            // Browse mode only checks for a null list before reading the entry at position.
            if (files == null){
                return;
            }
            Bundle bundle = new Bundle();
            // The player receives the device flag 1, the path, the duration and browseFile.
            bundle.putInt("arg_key_device", 1);
            bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
            bundle.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
            bundle.putString("arg_key_file_browse_file", browseFile);
            startNewActivity(NewIjkPlayerActivity.class, bundle);
        }

    }

    @Override
    public void updateContentList(List<DashCamFileLocal> files) {
        lastDate = "1980/09/21";
        sortFiles(files);
        // total counts the sorted files before any headers are inserted.
        total = files.size();
        mRefreshLayout.setEnableRefresh(false);
        // An empty list shows rv_ijk_preview and keeps whatever adapter already existed, null if
        // none.
        if(files.size() != 0){
            // 通知创建网格布局
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            // A new adapter is built on each load over the list now holding the headers.
            adapter = new LocalTimeAdapter(getActivity(), files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> files) {
        lastDate = "1980/09/21";
        // Empties the previously held list before files switches to the new one.
        this.files.clear();
        sortFiles(files);
        total = files.size();
        // Closes the refresh header; pulling stays off until bus event 0.
        mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);
        if(files.size() != 0){
            // 通知创建网格布局
            setupGridLayout();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), files, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Registered before the first load and unregistered in onDestroyView.
        EventBus2.getInstance().register(this);
        mPresenter.loadLatestList();
        // Pulling starts disabled; within this class only bus event 0 enables it.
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
        return LocalEmerPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reloads one second after the pull, posted through the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissRefresh();
            }
        }, 1000);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getInstance().unregister(this);
    }


    /**
     * Case 4 uses adapter, which is created only after a non-empty list has been shown; 1, 0 and
     * 5 skip it until then.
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
                if (adapter != null) {
                    adapter.setSelectMode(true);
                }
                // Pull-to-refresh stays off while selecting.
                mRefreshLayout.setEnableRefresh(false);
                selectMode = true;
                break;
            case 5:
                if (adapter != null) {
                    resetItems();
                }
                break;
            case 6:
                // Reloads 300 ms after the event.
                mRefreshLayout.getLayout().postDelayed(this::dismissRefresh, 300);
                break;
            case 0://取消选择事件发布
                if (adapter != null) {
                    // Without an adapter no clearing or count is published, yet select mode still
                    // ends and pulling is enabled.
                    clearSelection();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                selectMode = false;
                break;
            default:
                break;
        }
    }

    @Override
    protected void showLoading() {

    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> files) {
        if (files == null) {
            return;
        }
        // Publishes 8888 on 10009 first, then toggles the item as a select-mode tap does, whatever
        // selectMode holds.
        EventBus2.getInstance().post(10009,8888);
        try {
            total = position;
            DashCamFileLocal item = files.get(position);
            if(!item.isChecked()){
                item.setCheckedWithIndex(true,++selectedCount);
                if(selectedCount == files.size()){
                    allSelected = true;
                }
            }else{
                item.setCheckedWithIndex(false, --selectedCount);
                allSelected = false;
            }
            EventBus2.getInstance().post(10009,selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            // Only index failures are caught; a null adapter is not.
            e.printStackTrace();
        }
    }

}
