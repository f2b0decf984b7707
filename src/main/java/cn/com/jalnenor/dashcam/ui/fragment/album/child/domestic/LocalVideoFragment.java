/*
 * Shows the locally stored dashcam videos in a three-column grid grouped under date headers, with
 * a select mode for batch deletion and tap-to-play outside it. The presenter delivers file lists
 * through updateContentList or updateRefreshList. Each of these sorts the list newest-first by
 * time string, inserts header entries through setupGridObserver, and then builds a fresh
 * LocalTimeAdapter over that same list. Integer codes arriving on bus channel 10008 drive select
 * mode, select-all and delayed reloads, and selection counts are posted back on channel 10009.
 * Tapping an item outside select mode opens the share screen in community mode, or otherwise an AR
 * or standard player chosen by the video repository.
 */
package cn.com.jalnenor.dashcam.ui.fragment.album.child.domestic;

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
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.com.privemex.base.BasePresenter;
import unnamed.EventBus2;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalVideoPresenter;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalVideoContract;
import unnamed.ViewAnimator;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class LocalVideoFragment extends BaseRecycleFragment<LocalVideoContract.LocalVideoPresenter> implements LocalVideoContract.ILocalVideoView,
        LocalTimeAdapter.LocalActionListener, OnRefreshListener {

    /**
     * Argument key under which newInstance(boolean) stores the community flag that initData reads
     * back.
     */
    private static String KEY_COMMUNITY = "community";

    @BindView(R.id.rv_local)
    RecyclerView rv_local;

    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;

    @BindView(R.id.rv_ijk_loading)
    LinearLayout rv_ijk_loading;

    @BindView(R.id.rv_srl)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.main_heading)
    LinearLayout line_heading;

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Time of the most recent group header. setupGridObserver tests each file time against it with
     * String.contains, and both update methods reset it before regrouping.
     */
    private String filterDate;

    private LocalTimeAdapter adapter;

    /**
     * Backing list shared with the adapter. After grouping it holds both video entries and
     * inserted header entries, so its indices match adapter positions.
     */
    private List<DashCamFileLocal> files = new ArrayList<>();

    /**
     * Running count of checked items. It also supplies the order index passed to
     * setCheckedWithIndex.
     */
    private int selectedCount = 0;
    private boolean isSelectedALL = false;
    private boolean isSelectMode = false;
    private Handler handler = new Handler();
    /**
     * Last tapped or long-pressed index, set to the list size after each load.
     */
    private int position;

    /**
     * When true, a normal tap opens the share screen instead of a player.
     */
    private boolean community = false;

    /**
     * Sorts the given list in place, newest first, and adopts that same list object as files, so
     * later header insertion changes the caller's list too.
     */
    private void sortFiles(List<DashCamFileLocal> fileLocals) {
        Collections.sort(fileLocals, (file1, file2) -> compareByTimeDesc(file1, file2));

        for (int i = 0; i < fileLocals.size(); i++) {
            DashCamFileLocal f = fileLocals.get(i);
            // Logs every entry after sorting; the loop changes nothing.
            android.util.Log.i("VIDEO_SORT_RESULT",
                    "排序后 index:" + i +
                            " | name:" + f.getFileName() +
                            " | fileTime:" + f.getFileTime());
        }

        this.files = fileLocals;
    }

    /**
     * Walks files from the end. For each checked entry it passes the rebased path to
     * ToolUtil.deleteFileAndMediaRow and drops the entry from the adapter's display list. The
     * 10009 post follows whether or not anything was removed, and a reload is queued only when at
     * least one file was deleted.
     */
    private void deleteSelected() {
        boolean isDelete = false;
        for (int i = files.size(); i > 0; i--) {
            DashCamFileLocal file = files.get(i - 1);
            if (file.isChecked()) {
                ToolUtil.deleteFileAndMediaRow(getActivity(),
                        ToolUtil.rebaseToDefaultSubDir(file.getFilePath()));
                adapter.getDisplayItems().remove(file);
                adapter.notifyDataSetChanged();
                selectedCount = 0;
                isDelete = true;
            }
        }
        EventBus2.getDefault().post(10009, 9999);
        if (isDelete) {
            ToastUtils2.show(R.string.album_del_done);
            // Posting the reload to the handler defers it until this click dispatch, including the
            // loop and the toast, has finished.
            handler.post(() -> refreshAfterDelete());
        }
    }

    private void refreshAfterDelete() {
        mPresenter.loadRefresh();
    }

    /**
     * Opens the confirm dialog only when something is checked, and confirming runs deleteSelected.
     * With nothing checked, a toast reports that instead.
     */
    private void onDeleteClicked(View view) {
        if (selectedCount > 0) {
            MessageDialog.show((AppCompatActivity) mContext,
                    mContext.getResources().getString(R.string.album_note),
                    mContext.getResources().getString(R.string.album_del_confirm),
                    mContext.getResources().getString(R.string.album_del),
                    mContext.getResources().getString(R.string.album_cancel))
                    .setOnOkButtonClickListener((dialog, v) -> onDeleteConfirmed(dialog, v));
        } else {
            ToastUtils2.show(R.string.album_del_null);
        }
    }

    /**
     * Emits the index of every file whose date is not yet covered by the current group header.
     */
    private void emitUnmatchedIndices(ObservableEmitter emitter) throws Exception {
        // files.size() is read on each pass because onNext runs synchronously and inserts a header
        // at index i, which shifts that file to i+1. The next pass meets the same file, whose time
        // now matches filterDate, so it is skipped. Example with times A, A, B: index 0 is emitted
        // (list becomes H, A, A, B), 1 and 2 are skipped, then 3 is emitted (list becomes H, A, A,
        // H, B).
        for (int i = 0; i < files.size(); i++) {
            if (!filterDate.contains(files.get(i).getFileTime())) {
                emitter.onNext(i);
            }
        }
        emitter.onComplete();
    }

    /**
     * Targets of the one-second pull delay and the 300 ms bus-triggered delay. Both only ask the
     * presenter to reload.
     */
    private void refreshOnPull() {
        mPresenter.loadRefresh();
    }

    private void refreshDelayed() {
        mPresenter.loadRefresh();
    }

    /**
     * Negates the string comparison so that larger time strings sort first. The order is
     * lexicographic, so it follows chronology when all times share one zero-padded layout.
     */
    private static int compareByTimeDesc(DashCamFileLocal file1, DashCamFileLocal file2) {
        return -file1.getFileTime().compareTo(file2.getFileTime());
    }

    /**
     * Static accessors that let the anonymous observer in setupGridObserver read and write the
     * fragment's fields.
     */
    static String getFilterDate(LocalVideoFragment fragment) {
        return fragment.filterDate;
    }

    static List getFiles(LocalVideoFragment fragment) {
        return fragment.files;
    }

    static void setFilterDate(LocalVideoFragment fragment, String filter) {
        fragment.filterDate = filter;
    }

    /**
     * Inserts a date header before each new date and lets headers span the whole grid row.
     */
    private void setupGridObserver() {
        // Observable.create with no scheduler runs emitUnmatchedIndices on the calling thread
        // during subscribe. All headers are therefore inserted, and the layout manager installed,
        // before the caller builds the adapter.
        Observable.<Integer>create(emitter -> emitUnmatchedIndices(emitter))
                .subscribe(new Observer<Integer>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Integer integer) {
                        // Advancing filterDate before the insert is what makes the emitter skip
                        // the remaining files of the same date.
                        setFilterDate(LocalVideoFragment.this,
                                ((DashCamFileLocal) getFiles(LocalVideoFragment.this).get(integer)).getFileTime());
                        // The header entry is built from the date string with the true flag.
                        // Inserting it at the emitted index places it directly ahead of the first
                        // file of that date.
                        DashCamFileLocal filter = new DashCamFileLocal(
                                getFilterDate(LocalVideoFragment.this), true);
                        getFiles(LocalVideoFragment.this).add(integer, filter);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Each regroup installs a new three-column manager in place of any earlier
                        // one. The span lookup reads files by adapter position, which lines up
                        // because the adapter is built over this same list.
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
                        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                return ((DashCamFileLocal) getFiles(LocalVideoFragment.this).get(i)).isFileLocal() ? 3 : 1;
                            }
                        });
                        rv_local.setLayoutManager(gridLayoutManager);
                    }
                });
    }

    /**
     * Arguments stay empty, so community keeps its default of false.
     */
    public static LocalVideoFragment newInstance() {
        Bundle args = new Bundle();
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag in the fragment arguments so that it is kept when the fragment is recreated.
     */
    public static LocalVideoFragment newInstance(boolean community) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_COMMUNITY, community);
        LocalVideoFragment fragment = new LocalVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Alternates between checking and unchecking items, sets the count to the display size or to
     * zero, posts the count on 10009 and redraws. It returns early before the first adapter
     * exists.
     */
    private void toggleSelectAll() {
        if (adapter == null) {
            return;
        }
        if (!isSelectedALL) {
            for (int i = 0, size = adapter.getDisplayItems().size(); i < size; i++) {
                adapter.getItems().get(i).setChecked(true);
            }
            selectedCount = adapter.getDisplayItems().size();
            isSelectedALL = true;
        } else {
            for (int i = 0, size = adapter.getDisplayItems().size(); i < size; i++) {
                adapter.getItems().get(i).setChecked(false);
            }
            selectedCount = 0;
            isSelectedALL = false;
        }
        EventBus2.getDefault().post(10009, selectedCount);
        adapter.notifyDataSetChanged();
    }

    /**
     * Unchecks every item and posts a zero count, but leaves redrawing to the caller.
     */
    private void clearSelection() {
        for (int i = 0, size = adapter.getItems().size(); i < size; i++) {
            adapter.getItems().get(i).setChecked(false);
        }
        selectedCount = 0;
        isSelectedALL = false;
        EventBus2.getDefault().post(10009, selectedCount);
    }

    /**
     * Dialog OK handler that runs the deletion and returns false to the dialog library.
     */
    private boolean onDeleteConfirmed(BaseDialog dialog, View v) {
        deleteSelected();
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_video_d;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Looks up the refresh layout again by id and gives it a classic header. Removing the item
        // animator stops the frequent whole-list redraws from animating.
        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.rv_srl);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mActivity)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(view1 -> onDeleteClicked(view1));
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void onItemClick(final int position, List<DashCamFileLocal> files) {
        // In select mode a tap toggles the item. Checking takes the next count as its index, while
        // unchecking decrements the count and clears select-all. Only the tapped row is redrawn.
        if (isSelectMode) {
            try {
                this.position = position;
                DashCamFileLocal dashCamFileLocal = files.get(position);
                if (!dashCamFileLocal.isChecked()) {
                    dashCamFileLocal.setCheckedWithIndex(true, ++selectedCount);
                    if (selectedCount == files.size()) {
                        isSelectedALL = true;
                    }
                } else {
                    dashCamFileLocal.setCheckedWithIndex(false, --selectedCount);
                    isSelectedALL = false;
                }

                EventBus2.getDefault().post(10009, selectedCount);
                adapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e1) {
                e1.printStackTrace();
            } catch (NullPointerException e2) {
                e2.printStackTrace();
            }
        } else {
            if (files == null) {
                return;
            }
            LocalVideoActivity activity = (LocalVideoActivity) getActivity();

            String fileName = files.get(position).getFileName();
            // Outside select mode the repository maps the file name to a base name and reports
            // whether that video has AR support, which chooses the player.
            String baseName = VideoInfoRepository.Companion.getInstance().getBaseName(fileName);

            boolean isSupport = VideoInfoRepository.Companion.getInstance().isVideoSupportAr(baseName);

            if (activity != null) {
                Logger4.log("arLog 342 查询回来了:" + baseName);
            } else {
                Logger4.log("arLog 344 activity 空:" );
            }

            Log.i("bieji","isSupportAr:" + isSupport);
            Logger4.log("arLog 345 baseName:" + baseName +" fileName:" + fileName);

            // In community mode, the path, name, community flag and AR flag go to the share screen
            // in an Intent.
            if (community) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", files.get(position).getFilePath());
                intent.putExtra("arg_key_community", community);
                intent.putExtra("arg_key_file_browse_name", files.get(position).getFileName());
                intent.putExtra("arg_key_file_browse_local", files.get(position).getFilePath());
                intent.putExtra("is_support_ar", isSupport);

                startActivity(NewVideoShareActivity.class, intent);
            } else {
                // Otherwise the bundle carries device value 1, the local path, duration and file
                // name to the AR player when it is supported, or to the IJK player if not.
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_device", 1);
                bundle.putString("arg_key_file_browse_local", files.get(position).getFilePath());
                bundle.putInt("arg_key_file_browse_videotime", files.get(position).getDuration());
                bundle.putString("arg_key_file_browse_file", "Movie");
                bundle.putString("arg_key_file_browse_name", fileName);

                if (isSupport) {
                    startNewActivity(ARVideoPlayActivity.class, bundle);
                } else {
                    startNewActivity(NewIjkPlayerActivity.class, bundle);
                }
            }
        }
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void updateContentList(List<DashCamFileLocal> files) {
        // Initial load: resets filterDate, sorts and groups the list, and keeps pull-to-refresh
        // off. An empty list shows the preview panel instead of the grid.
        filterDate = "1980/09/21";
        sortFiles(files);
        position = this.files.size();

        mRefreshLayout.setEnableRefresh(false);
        if (this.files.size() != 0) {
            // Grouping must run before the adapter is built, because it inserts headers into the
            // list the adapter receives.
            setupGridObserver();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            adapter = new LocalTimeAdapter(getActivity(), this.files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateRefreshList(List<DashCamFileLocal> files) {
        // Same steps as updateContentList, except that it first clears the previous list and ends
        // the refresh animation instead of disabling refresh.
        filterDate = "1980/09/21";
        this.files.clear();
        sortFiles(files);
        position = this.files.size();

        mRefreshLayout.finishRefresh();
        if (this.files.size() != 0) {
            setupGridObserver();
            rv_local.setVisibility(View.VISIBLE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);

            adapter = new LocalTimeAdapter(getActivity(), this.files, "type_video");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Reads the community flag and registers for bus events before loading. Pull-to-refresh
        // stays off until a code 0 event leaves select mode.
        if (getArguments() != null) {
            community = getArguments().getBoolean(KEY_COMMUNITY);
        }
        EventBus2.getDefault().register(this);
        mPresenter.loadLatestList();
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public BasePresenter initPresenter() {
        return LocalVideoPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout layout) {
        // Pull-to-refresh waits one second before asking the presenter to reload.
        mRefreshLayout.getLayout().postDelayed(() -> refreshOnPull(), 1000L);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bus registration in initData.
        EventBus2.getDefault().unregister(this);
    }

    /**
     * Commands on channel 10008: 0 leaves select mode, clears checks and re-enables refresh; 1
     * enters select mode and shows line_heading; 2 toggles select-all; 6 reloads after 300 ms.
     * Other values are ignored.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer integer) {
        int id = integer;
        switch (id) {
            case 0:
                if (adapter != null) {
                    clearSelection();
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                isSelectMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 1:
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                isSelectMode = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 2:
                toggleSelectAll();
                break;
            case 6:
                mRefreshLayout.getLayout().postDelayed(() -> refreshDelayed(), 300L);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> files) {
        if (files == null) return;
        // A long press posts 8888 on 10009 and then toggles the item the same way a select-mode
        // tap does, but redraws the whole list instead of one row.
        EventBus2.getDefault().post(10009, 8888);
        try {
            this.position = position;
            DashCamFileLocal dashCamFileLocal = files.get(position);
            if (!dashCamFileLocal.isChecked()) {
                dashCamFileLocal.setCheckedWithIndex(true, ++selectedCount);
                if (selectedCount == files.size()) {
                    isSelectedALL = true;
                }
            } else {
                dashCamFileLocal.setCheckedWithIndex(false, --selectedCount);
                isSelectedALL = false;
            }
            EventBus2.getDefault().post(10009, selectedCount);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e1) {
            e1.printStackTrace();
        }
    }
}
