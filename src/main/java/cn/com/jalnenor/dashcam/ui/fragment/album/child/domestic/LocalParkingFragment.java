/*
 * Shows the locally stored parking recordings as a three-column grid, newest first, grouped under
 * date header items. The presenter delivers lists through updateContentList and updateRefreshList.
 * Each one sorts the list, lets setupGridLayout insert headers into it, then builds a new
 * LocalTimeAdapter over that same list. A tap either opens a player or, in edit mode, toggles the
 * item's selection. Edit mode, select-all and reloads are driven by code 10008 events on
 * EventBus2, and selection counts go out as code 10009 events. Deleting removes the checked files
 * and then asks the presenter to reload.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.com.jalnenor.common_ar.activity.ARVideoPlayActivity;
import cn.com.jalnenor.common_play.NewVideoShareActivity;
import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFileLocal;
import cn.com.jalnenor.dashcam.ui.activity.domestic.LocalVideoActivity;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.jalnenor.common_roomdb.VideoInfoRepository;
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

import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalParkingContract;
import unnamed.EventBus2;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalParkingPresenter;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import unnamed.ViewAnimator;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * 本地停车录像文件列表页面（含日期分组）。
 */
public class LocalParkingFragment extends BaseRecycleFragment<LocalParkingContract.LocalParkingPresenter> implements LocalParkingContract.ILocalParkingView, LocalTimeAdapter.LocalActionListener, OnRefreshListener {
    /**
     * Argument-bundle key for the community flag; newInstanceWithCommunity writes it and initData
     * reads it.
     */
    private static String communityArgKey = "community";
    /**
     * Date of the last header inserted by setupGridLayout; it is reset to a sentinel before each
     * rebuild.
     */
    private String dateMarker;
    private LocalTimeAdapter adapter;
    /**
     * Sorted files plus inserted header items; the adapter and the span lookup both read this same
     * list object.
     */
    private List<DashCamFileLocal> fileList;
    /**
     * Created in the constructor, so it posts to the looper of the thread that constructs the
     * fragment; it queues onDeleteDone after a deletion pass.
     */
    private Handler handler;
    /**
     * Number of checked files; clicks, select-all, clear and delete keep it current, and it is
     * broadcast as a code 10009 event after each change.
     */
    private int selectedCount;
    private int selectedPosition;
    /**
     * True once every item is checked; toggleSelectAll uses it to decide whether to check or
     * uncheck.
     */
    private boolean allSelected;
    /**
     * Set and cleared only by code 10008 events 1 and 0; it switches onItemClick between selecting
     * and playing.
     */
    private boolean editMode;
    @BindView(R.id.rv_local)
    RecyclerView rv_local;
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;
    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.main_heading)
    LinearLayout line_heading;
    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Stays false unless the arguments carry the flag; on a tap it chooses the share screen over
     * the player.
     */
    private boolean isCommunity;


    public LocalParkingFragment() {
        this.fileList = new ArrayList<>();
        this.selectedCount = 0;
        this.allSelected = false;
        this.editMode = false;
        this.handler = new Handler();
        this.isCommunity = false;
    }

    /**
     * Sorts the caller's list in place by negating the ascending comparison of getFileTime, then
     * keeps that list itself rather than a copy.
     */
    private void setFileList(List<DashCamFileLocal> fileList) {
        // newest first
        Collections.sort(fileList, (t1, t2) -> -t1.getFileTime().compareTo(t2.getFileTime()));
        this.fileList = fileList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_parking_d;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        this.mRefreshLayout = view.findViewById(R.id.rv_srl);
        RefreshLayout refreshLayout = this.mRefreshLayout;
        Context context = this.mContext;
        // The classic header translates with the content and uses white as its primary colour and
        // black as its accent colour.
        refreshLayout.setRefreshHeader(new ClassicsHeader(context).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        this.mRefreshLayout.setOnRefreshListener(this);
        // With no item animator, notifyItemChanged on a selection toggle redraws the cell without
        // a change animation.
        this.rv_local.setItemAnimator(null);
        this.lien_del.setOnClickListener(this::onDeleteClick);
    }

    protected void onStateViewClick(View view) {
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> fileList) {
        // sentinel date so that the first real date always gets a header
        this.dateMarker = "1980/09/21";
        this.setFileList(fileList);
        // Records the file count before setupGridLayout adds any headers.
        this.selectedPosition = this.fileList.size();
        // Pull-to-refresh stays off here; only leaving edit mode (event 0) turns it back on.
        this.mRefreshLayout.setEnableRefresh(false);
        if (this.fileList.size() != 0) {
            // Must run before the adapter is built, because it synchronously inserts header items
            // into fileList and installs the span lookup that reads that list.
            this.setupGridLayout();
            this.rv_local.setVisibility(View.VISIBLE);
            this.rv_ijk_preview.setVisibility(View.GONE);
            this.rv_ijk_loading.setVisibility(View.GONE);
            this.adapter = new LocalTimeAdapter(this.getActivity(), this.fileList, "type_parking");
            this.rv_local.setAdapter(this.adapter);
            this.adapter.setItemListener(this);
        } else {
            // An empty list hides the grid and shows the rv_ijk_preview panel instead.
            this.rv_ijk_preview.setVisibility(View.VISIBLE);
            this.rv_ijk_loading.setVisibility(View.GONE);
            this.rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> fileList) {
        this.dateMarker = "1980/09/21";
        // Empties the previous list before the reference is replaced by the newly sorted one.
        this.fileList.clear();
        this.setFileList(fileList);
        this.selectedPosition = this.fileList.size();
        // Stops the spinner started by a pull, then disables refresh again as updateContentList
        // does.
        this.mRefreshLayout.finishRefresh();
        this.mRefreshLayout.setEnableRefresh(false);
        if (this.fileList.size() != 0) {
            this.setupGridLayout();
            this.rv_local.setVisibility(View.VISIBLE);
            this.rv_ijk_preview.setVisibility(View.GONE);
            this.adapter = new LocalTimeAdapter(this.getActivity(), this.fileList, "type_parking");
            this.rv_local.setAdapter(this.adapter);
            this.adapter.setItemListener(this);
        } else {
            this.rv_ijk_preview.setVisibility(View.VISIBLE);
            this.rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // newInstance passes an empty bundle, so getBoolean returns its default of false in that
        // case.
        if (this.getArguments() != null) {
            this.isCommunity = this.getArguments().getBoolean(communityArgKey);
        }
        // This registration delivers code 10008 events to rxBusEvent; onDestroyView undoes it.
        EventBus2.getInstance().register(this);
        mPresenter.loadLatestList();
        this.mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalParkingPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull waits 1000 ms and then asks the presenter to reload; only finishRefresh in
        // updateRefreshList stops the spinner.
        this.mRefreshLayout.getLayout().postDelayed(this::onLoadFinished, 1000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getInstance().unregister(this);
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> fileList) {
        // In edit mode a tap toggles the item's check mark instead of opening it.
        if (this.editMode) {
            try {
                this.selectedPosition = position;
                DashCamFileLocal file = fileList.get(position);
                if (!file.isChecked()) {
                    this.selectedCount++;
                    // A check passes the new count as the item's index, so the third pick gets
                    // index 3; an uncheck decrements the count first and passes the lowered value.
                    file.setCheckedWithIndex(true, this.selectedCount);
                    if (this.selectedCount == fileList.size()) {
                        this.allSelected = true;
                    }
                } else {
                    this.selectedCount--;
                    file.setCheckedWithIndex(false, this.selectedCount);
                    this.allSelected = false;
                }
                EventBus2.getInstance().post(10009, this.selectedCount);
                // Only the tapped cell is redrawn.
                this.adapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        } else {
            if (fileList == null) {
                return;
            }
            // The cast activity only feeds the log message below.
            LocalVideoActivity activity = (LocalVideoActivity) this.getActivity();
            String fileName = fileList.get(position).getFileName();
            String baseName = VideoInfoRepository.Companion.getInstance().getBaseName(fileName);
            // The file name is reduced to a base name, which is looked up in VideoInfoRepository
            // to see whether AR playback is available.
            boolean arSupported = VideoInfoRepository.Companion.getInstance().isVideoSupportAr(baseName);
            if (activity != null) {
                Logger4.log("arLog 342 查询回来了:" + baseName);
            } else {
                Logger4.log("arLog 344 activity 空:");
            }
            Log.i("bieji", "isSupportAr:" + arSupported);
            Logger4.log("arLog 345 baseName:" + baseName + " fileName:" + fileName);
            // Community mode opens the share screen with the path, the name and the AR flag.
            if (this.isCommunity) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", fileList.get(position).getFilePath());
                intent.putExtra("arg_key_community", this.isCommunity);
                intent.putExtra("arg_key_file_browse_name", fileList.get(position).getFileName());
                intent.putExtra("arg_key_file_browse_local", fileList.get(position).getFilePath());
                intent.putExtra("is_support_ar", arSupported);
                this.startActivity(NewVideoShareActivity.class, intent);
            } else {
                // Otherwise a bundle tagged as device 1 and "Parking" goes to the AR player when
                // AR is supported, or to the Ijk player.
                Bundle extra = new Bundle();
                extra.putInt("arg_key_device", 1);
                extra.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
                extra.putInt("arg_key_file_browse_videotime", fileList.get(position).getDuration());
                extra.putString("arg_key_file_browse_file", "Parking");
                extra.putString("arg_key_file_browse_name", fileName);
                if (arSupported) {
                    this.startNewActivity(ARVideoPlayActivity.class, extra);
                } else {
                    this.startNewActivity(NewIjkPlayerActivity.class, extra);
                }
            }
        }
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> fileList) {
        if (fileList == null) {
            return;
        }
        // Posts 8888 on code 10009 before toggling, a value separate from any selection count; the
        // toggle below runs whether or not edit mode is on.
        EventBus2.getInstance().post(10009, 8888);
        try {
            this.selectedPosition = position;
            DashCamFileLocal file = fileList.get(position);
            if (!file.isChecked()) {
                this.selectedCount++;
                file.setCheckedWithIndex(true, this.selectedCount);
                if (this.selectedCount == fileList.size()) {
                    this.allSelected = true;
                }
            } else {
                this.selectedCount--;
                file.setCheckedWithIndex(false, this.selectedCount);
                this.allSelected = false;
            }
            EventBus2.getInstance().post(10009, this.selectedCount);
            // Redraws the whole list, unlike the single-item redraw used for a tap.
            this.adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(code = 10008)
    public void rxBusEvent(Integer type) {
        int intValue = type;
        switch (intValue) {
            case 6: {
                this.mRefreshLayout.getLayout().postDelayed(this::onRefreshFinished, 300L);
                break;
            }
            case 2: {
                this.toggleSelectAll();
                break;
            }
            case 1: {
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                    // The adapter is told to redraw before its select mode is changed.
                    this.adapter.setSelectMode(Boolean.TRUE);
                }
                this.mRefreshLayout.setEnableRefresh(false);
                this.editMode = true;
                ViewAnimator.getInstance().show(this.line_heading, 300L);
                break;
            }
            case 0: {
                // Leaving edit mode unchecks everything and broadcasts a count of 0 before
                // pull-to-refresh is re-enabled.
                this.clearSelection();
                if (this.adapter != null) {
                    this.adapter.notifyDataSetChanged();
                    this.adapter.setSelectMode(Boolean.FALSE);
                }
                this.mRefreshLayout.setEnableRefresh(true);
                this.editMode = false;
                ViewAnimator.getInstance().hide(this.line_heading, 300L);
            }
        }
    }

    private void clearSelection() {
        // Unchecks every entry in getItems(); the adapter null test in the loop condition makes
        // this a no-op before the first list arrives.
        for (int i = 0; this.adapter != null && i < this.adapter.getItems().size(); ++i) {
            this.adapter.getItems().get(i).setChecked(false);
        }
        this.selectedCount = 0;
        this.allSelected = false;
        EventBus2.getInstance().post(10009, this.selectedCount);
    }

    private void toggleSelectAll() {
        if (this.adapter == null) {
            return;
        }
        if (!this.allSelected) {
            // Checks the first N entries of getItems(), where N is the size of getDisplayItems(),
            // and sets the count to N; the next press unchecks the same range and resets the count
            // to 0.
            for (int i = 0; i < this.adapter.getDisplayItems().size(); ++i) {
                this.adapter.getItems().get(i).setChecked(true);
            }
            this.selectedCount = this.adapter.getDisplayItems().size();
            this.allSelected = true;
        } else {
            for (int i = 0; i < this.adapter.getDisplayItems().size(); ++i) {
                this.adapter.getItems().get(i).setChecked(false);
            }
            this.selectedCount = 0;
            this.allSelected = false;
        }
        EventBus2.getInstance().post(10009, this.selectedCount);
        this.adapter.notifyDataSetChanged();
    }

    private void onDeleteClick(View view) {

        // The confirmation dialog appears only when something is selected, and its OK button runs
        // onDeleteConfirmed.
        if (this.selectedCount > 0) {
            MessageDialog.show((AppCompatActivity)this.mActivity, this.mActivity.getResources().getString(R.string.album_note), this.mActivity.getResources().getString(R.string.album_del_confirm), this.mActivity.getResources().getString(R.string.album_del), this.mActivity.getResources().getString(R.string.album_cancel)).setOnOkButtonClickListener(this::onDeleteConfirmed);
        } else {
            ToastUtils2.show(R.string.album_del_null);
        }
    }

    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        this.deleteSelected();
        return false;
    }

    private void deleteSelected() {
        boolean anyDeleted = false;
        // Walks fileList from the last index down. For each checked entry, ToolUtil rebases its
        // path and deletes the file and its media row, and the entry is dropped from the adapter's
        // display items.
        for (int i = this.fileList.size(); i > 0; --i) {
            DashCamFileLocal file = this.fileList.get(i - 1);
            if (file.isChecked()) {
                anyDeleted = true;
                String relativePath = ToolUtil.rebaseToDefaultSubDir(file.getFilePath());
                ToolUtil.deleteFileAndMediaRow(this.getActivity(), relativePath);
                this.adapter.getDisplayItems().remove(file);
                this.adapter.notifyDataSetChanged();
                // The count is reset inside the loop, so it is 0 after any deletion.
                this.selectedCount = 0;
            }
        }
        // Posts 9999 on code 10009 whether or not anything was deleted.
        EventBus2.getInstance().post(10009, 9999);
        if (anyDeleted) {
            // The success toast and the reload are queued on the handler only when at least one
            // file was removed.
            this.handler.post(this::onDeleteDone);
        }
    }

    private void onDeleteDone() {
        ToastUtils2.show(R.string.album_del_done);
        mPresenter.loadRefresh();
    }

    /**
     * Reached after a pull-to-refresh delay.
     */
    private void onLoadFinished() {
        mPresenter.loadRefresh();
    }

    /**
     * Reached 300 ms after a code 10008 event with value 6.
     */
    private void onRefreshFinished() {
        mPresenter.loadRefresh();
    }

    /**
     * The arguments are empty, so the fragment runs with the community flag off.
     */
    public static LocalParkingFragment newInstance() {
        Bundle args = new Bundle();
        LocalParkingFragment fragment = new LocalParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static LocalParkingFragment newInstanceWithCommunity(boolean in_Com) {
        Bundle args = new Bundle();
        // Stores the flag under communityArgKey so that initData can read it.
        args.putBoolean(communityArgKey, in_Com);
        LocalParkingFragment fragment = new LocalParkingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inserts a date header item before each new date and lets headers span the whole row.
     */
    private void setupGridLayout() {
        // Observable.create with no scheduler runs subscribe on the calling thread, so each onNext
        // inserts its header before the loop checks its next index.
        Observable.create(new ObservableOnSubscribe<Integer>() {

            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (int i = 0; i < LocalParkingFragment.this.fileList.size(); ++i) {
                    // A file starts a new group when its getFileTime string is not contained in
                    // dateMarker. With times d1, d1, d2: i=0 inserts a header, giving H,d1,d1,d2;
                    // i=1 and i=2 match d1; i=3 inserts a header; i=4 matches. The result is
                    // H,d1,d1,H,d2.
                    if (LocalParkingFragment.this.dateMarker.contains(LocalParkingFragment.this.fileList.get(i).getFileTime())) continue;
                    emitter.onNext(i);
                }
                emitter.onComplete();
            }
        }).subscribe(new Observer<Integer>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Integer integer) {
                LocalParkingFragment.this.dateMarker = LocalParkingFragment.this.fileList.get(integer).getFileTime();
                DashCamFileLocal date = new DashCamFileLocal(LocalParkingFragment.this.dateMarker, true);
                LocalParkingFragment.this.fileList.add(integer.intValue(), date);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
                // Three columns; items whose isFileLocal() is true fill a whole row and all others
                // take one cell. The lookup reads fileList by adapter position.
                final GridLayoutManager gridLayoutManager = new GridLayoutManager(LocalParkingFragment.this.getActivity(), 3);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup(){

                    @Override
                    public int getSpanSize(int position) {
                        if (LocalParkingFragment.this.fileList.get(position).isFileLocal()) {
                            return 3;
                        }
                        return 1;
                    }
                });
                LocalParkingFragment.this.rv_local.setLayoutManager(gridLayoutManager);
            }
        });
    }
}
