/*
 * Shows local dashcam pictures as a three-column grid, newest first, with a full-width header row
 * before each new time value, and lets the user check items and delete them. Load results arrive
 * in updateContentList or updateRefreshList, which sort the list, let setupGridLayout insert the
 * headers into it and build a LocalTimeAdapter over that same list. Selection state (editMode,
 * selectedCount, allSelected and each item's checked flag) changes on taps and long presses here
 * and on EventBus2 code 10008 from AlbumFragment, and count changes are posted back on code 10009.
 * Deletion removes the checked files, posts 9999 to end selection mode and, if any were deleted,
 * reloads.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.album.LocalImageBrowseActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;
import cn.com.privemex.widgets.OnVerticalScrollListener;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalCameraContract;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalCameraPresenter;
import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;
import unnamed.ViewAnimator;

public class LocalCameraFragment extends BaseRecycleFragment<LocalCameraContract.LocalAlbumPresenter> implements LocalCameraContract.ILocalCameraView, LocalTimeAdapter.LocalActionListener, OnRefreshListener {
    public static LocalCameraFragment newInstance() {
        Bundle args = new Bundle();
        LocalCameraFragment fragment = new LocalCameraFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_camera_d;
    }
    @BindView(R.id.lien_del)LinearLayout lien_del;
    @BindView(R.id.rv_ijk_loading)LinearLayout rv_ijk_loading;
    @BindView(R.id.rv_ijk_preview)LinearLayout rv_ijk_preview;
    @BindView(R.id.main_heading)LinearLayout line_heading;
    @BindView(R.id.rv_local)RecyclerView rv_local;
    @BindView(R.id.rv_srl)RefreshLayout mRefreshLayout;
    /*数据*/
    private LocalTimeAdapter adapter;
    /**
     * Time string of the newest header row inserted by setupGridLayout; it is reset before each
     * grouping so the last date of a previous load can't suppress the first header.
     */
    private String date;
    private int selectedPosition;
    /**
     * The same list the adapter displays; after setupGridLayout it also holds header rows between
     * the files.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();
    /**
     * Number of checked files, also handed to each newly checked file as its selection index.
     */
    private int selectedCount = 0;
    private boolean allSelected = false;

    /**
     * True between code 10008 with 1 and code 10008 with 0; it decides whether a tap checks an
     * item or opens it.
     */
    private boolean editMode = false;


    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {

        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);

        // With no item animator, notifyItemChanged on a check redraws the cell without the default
        // change fade.
        rv_local.setItemAnimator(null);//设置動畫
        /*刪除*/
        lien_del.setOnClickListener((View v) -> onDeleteClick(v));
        /*列表监听*/
        rv_local.setOnScrollListener(new OnVerticalScrollListener() {

            // The scroll callbacks only log; they don't load more items.
            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                Logger4.log( "ltnq 最低下","111");
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                Logger4.log( "ltnq 最顶上","111");
            }

            @Override
            public void onScrollDown() {
                super.onScrollDown();
                Logger4.log( "ltnq 向下滑","333");

            }

            @Override
            public void onScrollUp() {
                super.onScrollUp();
                Logger4.log( "ltnq 向上滑","222");

            }
        });

    }


    @Override
    public void onItemClick(int position, List<DashCamFileLocal> items) {
        // In selection mode a tap toggles the item's check instead of opening it.
        if(editMode){
            try {
                selectedPosition = position;
                DashCamFileLocal e = items.get(position);
                /*判断是否已经检查*/
                if (!e.isChecked()) {
                    // The pre-increment numbers picks in order: with two files already checked,
                    // this one gets index 3 and the count becomes 3. Everything counts as selected
                    // once the count equals items.size().
                    e.setCheckedWithIndex(true, ++selectedCount);
                    if(selectedCount == items.size()) {
                        allSelected = true;
                    }
                } else {
                    // Unchecking lowers the count and clears allSelected, so the next select-all
                    // toggle checks everything again.
                    e.setCheckedWithIndex(false, --selectedCount);
                    allSelected = false;
                }
                // 通知UI刷新选中数量
                EventBus2.getDefault().post(10009,selectedCount);
                // The count was posted on 10009 above for AlbumFragment's counter; only this cell
                // is redrawn.
                adapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }else{
            try{
                // Outside selection mode the tapped position and the file path are passed to
                // LocalImageBrowseActivity.
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_file_browse_sele", position);
                bundle.putString("arg_key_file_browse_local", items.get(position).getFilePath());
                startNewActivity(LocalImageBrowseActivity.class, bundle);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> items) {
        // With no items nothing is posted, so selection mode isn't entered.
        if (items == null) return;
        // 8888 asks AlbumFragment to enter selection mode; from normal mode it posts 10008 with 1
        // back here to set editMode. The pressed item is then toggled like a tap.
        EventBus2.getDefault().post(10009,8888);
        try {
            selectedPosition = position;
            DashCamFileLocal e = items.get(position);
            if(!e.isChecked()) {
                e.setCheckedWithIndex(true, ++selectedCount);
                if(selectedCount == items.size()) {
                    allSelected = true;
                }
            } else {
                e.setCheckedWithIndex(false, --selectedCount);
                allSelected = false;
            }
            // 通知UI刷新选中数量
            EventBus2.getDefault().post(10009,selectedCount);
            // A full redraw lets every cell show the selection state, not just the pressed one.
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }


    protected void onRetry(View container) {

    }

    @Override
    public void updateContentList(List<DashCamFileLocal> files) {
        ((DashCamApplication) mContext.getApplicationContext()).setLocalFiles(files);
        date = "1980/09/21";
        // Sorts the given list in place, newest first, and makes it this.files.
        sortAndSetFiles(files);
        selectedPosition = DashCamApplication.localFiles.size();
        mRefreshLayout.setEnableRefresh(false);
        if(this.files.size()!=0){
            // Runs before the adapter is built, so the header rows are already in this.files and
            // the grid's span lookup is in place when the adapter binds.
            setupGridLayout();
            // 隐藏占位图
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            // Every non-empty load makes a new adapter over the list with its headers.
            adapter = new LocalTimeAdapter(getActivity(), this.files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            // 显示占位图
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }
    @Override
    public void updateRefreshList(List<DashCamFileLocal> files) {
        ((DashCamApplication) mContext.getApplicationContext()).setLocalFiles(files);
        date = "1980/09/21";
        selectedPosition = DashCamApplication.localFiles.size();
        // Empties the previous list object before the reference is swapped for the new sorted one.
        this.files.clear();

        sortAndSetFiles(files);
        // Stops the spinner that onRefresh left running.
        mRefreshLayout.finishRefresh();
        if(this.files.size()!=0){
            setupGridLayout();
            // 隐藏占位图
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), this.files, "type_picture");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        }else{
            // 显示占位图
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }
    /**
     * Bound to the Looper of the thread that creates the fragment; onDeleteDone runs through it.
     */
    private Handler handler = new Handler();
    @Override
    public void initData() {
        super.initData();
        /*---------------------------------------实例化eventbus------------------------------------*/
        EventBus2.getDefault().register(this);//实例化eventbus
        mPresenter.loadLatestList();
        // Pull-to-refresh is enabled only by code 10008 with 0, so it stays off from the first
        // load until selection mode has been left once.
        mRefreshLayout.setEnableRefresh(false);
    }
    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Dark status-bar icons on the toolbar color, with the content kept clear of the system
        // bars.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }
    @Override
    protected void showLoading() {

    }

    @Override
    public BasePresenter initPresenter() {
        return LocalCameraPresenter.newInstance();
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // The reload starts one second after the pull; the spinner keeps running until
        // updateRefreshList finishes it.
        mRefreshLayout.getLayout().postDelayed(() -> finishRefresh(), 1000);
    }


    /**
     * This and finishLoadMore both call loadRefresh; they differ only in which delay schedules
     * them.
     */
    private void finishRefresh() {
        mPresenter.loadRefresh();//刷新
    }
    private void finishLoadMore() {
        mPresenter.loadRefresh();//上拉
    }
    private void deleteSelectedFiles() {
        boolean done = false;
        // Walking files from the last index down, each checked file is deleted through ToolUtil,
        // removed by object from the adapter's display list and redrawn.
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                ToolUtil.deleteFileAndMediaRow(getActivity(), ToolUtil.rebaseToDefaultSubDir(file.getFilePath()));
                adapter.getDisplayItems().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                done = true;
            }
        }
        // Posted even when nothing was checked, so AlbumFragment leaves selection mode, which
        // sends 10008 with 0 back here to clear the checks.
        EventBus2.getDefault().post(10009,9999);//刷新
        if (done) {
            // Posting defers the toast and the reload until the current event handling has
            // finished.
            handler.post(()->onDeleteDone());
        }
    }
    /**
     * 刪除确认
     */
    private boolean onDeleteConfirm(BaseDialog dialog, View a) {
        // Deletion runs only from the dialog's OK button.
        deleteSelectedFiles();
        return false;
    }
    /**
     * 通知已删除
     */
    private void onDeleteDone() {
        ToastUtils2.show(R.string.album_del_done);
        // Reloads so the grid and its date headers are rebuilt without the deleted files.
        mPresenter.loadRefresh();//已经删除完毕
    }
    /**
     * 点击删除
     */
    private void onDeleteClick(View v) {
        // With nothing checked a toast is shown instead of the confirmation dialog; mContext must
        // be an AppCompatActivity for the dialog cast.
        if (selectedCount > 0) {
            MessageDialog.show((AppCompatActivity) mContext,
                    mContext.getResources().getString(R.string.album_note),
                    mContext.getResources().getString(R.string.album_del_confirm),
                    mContext.getResources().getString(R.string.album_del),
                    mContext.getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener((dialog, confirm) -> onDeleteConfirm(dialog, confirm));
        } else {
            ToastUtils2.show(R.string.album_del_null);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register in initData, so events stop arriving once the view is gone.
        EventBus2.getDefault().unregister(this);//销毁eventbus
    }

    @Override
    public void onStart() {
        super.onStart();

    }
    /**
     * 传递消息代码
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer type) {
        // 0 and 1 skip the adapter calls while no non-empty load has created an adapter. 0
        // clears the checks before the redraw so cells come back unchecked. Codes not listed, such
        // as 7, are ignored here.
        switch (type){
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);/*选择模式*/
                }
                // Refresh is allowed only outside selection mode.
                mRefreshLayout.setEnableRefresh(true);/*刷新*/
                editMode=false;
                // The heading bar is hidden with a 300 ms animation.
                ViewAnimator.getInstance().hide(line_heading, 300);
                break;
            case 1:
                // Entering selection redraws the cells in select mode, blocks refresh and shows
                // the heading bar.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                editMode=true;
                ViewAnimator.getInstance().show(line_heading, 300);
                break;
            case 2:
                // 2 flips between all checked and none checked.
                toggleSelectAll();
                break;
            case 6:
                // 6 reloads after a 300 ms delay.
                mRefreshLayout.getLayout().postDelayed(() -> finishLoadMore(), 300);
                break;
        }
    }
    /**
     * With 5 display items and allSelected false, the first 5 entries of getItems() are checked
     * and the count becomes 5; a second call unchecks them and sets the count to 0.
     */
    private void toggleSelectAll() {
        if (adapter == null) return;
        if (!allSelected) {
            // 如果未全选，则执行全选操作
            for (int i = 0; i < adapter.getDisplayItems().size(); i++) {
                adapter.getItems().get(i).setChecked(true);
            }
            selectedCount = adapter.getDisplayItems().size();
            allSelected = true;
        } else {
            // 如果已全选，则执行取消全选操作
            for (int i = 0; i < adapter.getDisplayItems().size(); i++) {
                adapter.getItems().get(i).setChecked(false);
            }
            selectedCount = 0;
            allSelected = false;
        }
        // 通知UI刷新选中数量
        EventBus2.getDefault().post(10009,selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * 清除所有选择
     */
    private void clearSelection() {
        // Callers must check adapter for null first, as case 0 does.
        for (int i = 0; i < adapter.getItems().size(); i++) {
            adapter.getItems().get(i).setChecked(false);
        }
        selectedCount = 0;
        allSelected = false;
        // 通知UI刷新选中数量
        EventBus2.getDefault().post(10009,selectedCount);
    }
    //---------------------------------------------辅助-------------------------------------------------------------//
    private void setupGridLayout() {
        /*在主线程中执行操作*/
        Observable.create(new ObservableOnSubscribe<Integer>() {
            // With no scheduler given, subscribe runs on the calling thread and each onNext runs
            // inside this loop, so a header is inserted before the loop reads the next index.
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                // files.size() is read again on each pass, so the bound grows as headers go in.
                // With [A(d1), B(d1), C(d2)], index 0 emits and gives [H(d1), A, B, C]; indexes 1
                // and 2 match d1; index 3 emits and gives [H(d1), A, B, H(d2), C]; index 4 matches
                // d2.
                for (int i = 0; i < files.size(); i++) {
                    // A file whose time text appears inside date, the time of the last header,
                    // belongs to the current group and is skipped.
                    if (!date.contains(files.get(i).getFileTime())) {
                        emitter.onNext(i);
                    }
                }
                emitter.onComplete();//操作完成
            }
        })
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull Integer i) {
                        // date moves to this file's time, then the header is inserted at i, which
                        // pushes the file to i + 1.
                        date = files.get(i).getFileTime();
                        // 添加标签模型
                        DashCamFileLocal tag = new DashCamFileLocal(date, true);
                        // 这里把生成的tag模型加到集合中，如果用adapter的请加到集合中然后调notifyDataSetChanged，先后不能错
                        files.add(i, tag);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // The layout manager is set only after every header is in place, since the
                        // span lookup reads files by position.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int position) {
                                // Entries whose isFileLocal() is true span all 3 columns as a
                                // full-width row; others take one cell, so three pictures fill a
                                // row.
                                if (files.get(position).isFileLocal()) {
                                    // 返回标签所占列数（总列数）
                                    return 3;/*必须为可整除*/
                                } else {
                                    // 返回图片所占列数
                                    return 1;
                                }
                            }
                        });
                        rv_local.setLayoutManager(gridLayoutManager);
                    }
                });
    }
    /**
     * 按时间倒序排列
     */
    private void sortAndSetFiles(List<DashCamFileLocal> files) {
        Collections.sort(files, (o1, o2) -> compareByTimeDesc(o1, o2));
        // this.files becomes the caller's own list object, so the headers added later go into that
        // same list.
        this.files = files;
    }
    /*---------------------------------反向排序---------------------------------------*/
    private static int compareByTimeDesc(DashCamFileLocal o1, DashCamFileLocal o2) {
        // Negating compareTo reverses the natural string order, so of two time strings the one
        // that compares greater comes first; the order is textual, not parsed.
        return -o1.getFileTime().compareTo(o2.getFileTime());
    }
}
