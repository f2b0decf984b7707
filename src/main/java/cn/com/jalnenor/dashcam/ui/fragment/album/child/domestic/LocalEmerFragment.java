/*
 * Lists locally stored emergency recordings in a three-column grid grouped under date header rows,
 * lets the user pick files to delete, and opens a tapped file in a player. The presenter delivers
 * data through updateContentList (first load) or updateRefreshList (reloads). Each one sorts the
 * list newest first, inserts header rows via getGridQty and installs a new LocalTimeAdapter.
 * Selection state lives in count, isCheckAll and isCheckMode and is driven by item clicks and by
 * EventBus2 events on code 10008. Counts go back out on code 10009, and deletion runs through
 * refreshList after a confirmation dialog.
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
import cn.com.jalnenor.dashcam.contract.album.tabs.LocalEmerContract;
import unnamed.EventBus2;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import cn.com.jalnenor.dashcam.persenter.album.tabs.LocalEmerPresenter;
import unnamed.Logger4;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.kongzue.dialog.v3.MessageDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Subscribe;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;
import unnamed.ViewAnimator;

/**
 * Receives taps and long presses from LocalTimeAdapter and pull-to-refresh callbacks from
 * mRefreshLayout, and gets its presenter from initPresenter.
 */
public class LocalEmerFragment extends BaseRecycleFragment<LocalEmerContract.LocalEmerPresenter> implements LocalEmerContract.ILocalEmerView , LocalTimeAdapter.LocalActionListener, OnRefreshListener {
    @BindView(R.id.rv_local)
    RecyclerView rv_local; // 视频列表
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
     * Last header time seen while getGridQty walks the list, and reset to a fixed string before
     * each rebuild. A file gets a new header when its time is not a substring of this value.
     */
    private String date;

    /**
     * Holds the last clicked index, or the list size right after a new list arrives.
     */
    private int position;

    private LocalTimeAdapter adapter;
    /**
     * The sorted list with header rows inserted, handed to the adapter and read by the grid's span
     * lookup.
     */
    private List<DashCamFileLocal> fileList = new ArrayList<>(); // 文件列表第一层

    /**
     * Number of checked files, passed to setCheckedWithIndex as the selection order and posted on
     * code 10009.
     */
    private int count = 0;  //选择的个数
    private boolean isCheckAll = false;
    private boolean isCheckMode = false;

    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment. It is
     * used to post the toast and the reload that follow a deletion.
     */
    private Handler mainHandler = new Handler();
    //社区模式
    private boolean communityMode = false;
    private static String communityKey = "community";

    /**
     * Walks fileList from last to first and, for each checked entry, deletes the file at its
     * rebased path along with its media row, removes it from the adapter's display items and
     * resets count. For example, with four entries and indexes 1 and 3 checked, index runs 4 down
     * to 1 and deletes entries 3 and 1.
     */
    private void refreshList() {
        int index = fileList.size();
        boolean deleted = false;
        while (index > 0) {
            final DashCamFileLocal file = fileList.get(index - 1);
            if (file.isChecked()) {
                String filePath = file.getFilePath();
                ToolUtil.deleteFileAndMediaRow(getActivity(), ToolUtil.rebaseToDefaultSubDir(filePath));
                adapter.getDisplayItems().remove(file);
                adapter.notifyDataSetChanged();
                count = 0;
                deleted = true;
            }
            index--;
        }
        //2.提示已经删除
        EventBus2.getDefault().post(10009, 9999);
        if (deleted) {
            mainHandler.post(() -> {
                ToastUtils2.show(R.string.album_del_done);
                mPresenter.loadRefresh();
            });
        }
    }

    /**
     * 分类排序
     *
     * @param fileList
     */
    private void handleClassification(List<DashCamFileLocal> fileList) {
        // Sorts the caller's list in place in descending order of getFileTime using the negated
        // compareTo, then adopts that same list object as fileList.
        Collections.sort(fileList, (o1, o2) -> -o1.getFileTime().compareTo(o2.getFileTime()));
        this.fileList = fileList;
    }

    /**
     * Observable.create is subscribed with no scheduler, so each onNext runs synchronously inside
     * the loop. Each header is therefore already inserted before the next index is read. Trace
     * with [A(t1), B(t1), C(t2)]: i=0 inserts H(t1), giving [H, A, B, C]; i=1 and i=2 match t1;
     * i=3 inserts H(t2), giving [H, A, B, H2, C].
     */
    private void getGridQty() {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                for (int i = 0; i < fileList.size(); i++) {
                    if (!date.contains(fileList.get(i).getFileTime())) {
                        e.onNext(i);
                    }
                }
                e.onComplete();
            }
        }).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                // Inserting at the emitted index shifts the file to integer+1, which the loop
                // visits next and finds already covered by the updated date.
                date = fileList.get(integer).getFileTime();
                DashCamFileLocal local = new DashCamFileLocal(date, true);
                fileList.add(integer, local);
            }

            // An exception from the loop lands here and is ignored, so onComplete and the
            // layout-manager setup are skipped.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Entries whose isFileLocal is true take all three columns and the rest take one.
                // Because the lookup reads fileList at layout time, fileList must stay in step
                // with the adapter's items.
                GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        if (fileList.get(position).isFileLocal()) {
                            return 3;
                        } else {
                            return 1;
                        }
                    }
                });
                rv_local.setLayoutManager(manager);

            }
        });

    }

    /**
     * Empty arguments leave communityMode false in initData.
     */
    public static LocalEmerFragment newInstance() {
        Bundle args = new Bundle();
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Stores the flag under communityKey so that initData can restore it after recreation.
     */
    public static LocalEmerFragment newInstanceForCommunity(boolean communityMode) {
        Bundle args = new Bundle();
        args.putBoolean(communityKey, communityMode);
        LocalEmerFragment fragment = new LocalEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.album_fragment_emer_d;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Reassigns the already bound refresh layout and gives it a translating classic header.
        mRefreshLayout = view.findViewById(R.id.rv_srl);//获取
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext)
                .setSpinnerStyle(SpinnerStyle.Translate)
                .setPrimaryColorId(android.R.color.white)
                .setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        // A null item animator means notifyItemChanged redraws a row in place without a change
        // animation.
        rv_local.setItemAnimator(null);
        lien_del.setOnClickListener(vi -> {
            // Asks for confirmation only when at least one file is checked; otherwise it shows a
            // nothing-selected toast.
            if (count > 0) {
                MessageDialog.show((AppCompatActivity) mActivity,
                        mActivity.getResources().getString(R.string.album_note),
                        mActivity.getResources().getString(R.string.album_del_confirm),
                        mActivity.getResources().getString(R.string.album_del),
                        mActivity.getResources().getString(R.string.album_cancel)
                ).setOnOkButtonClickListener((dialog, v) -> {
                    refreshList();

                    return false;
                });
            } else {
                ToastUtils2.show(R.string.album_del_null);
            }
        });
    }

    /*刷新*/
    private void refreshLayout() {
        // Reloads through the presenter one second after a pull, on the refresh layout's view.
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh();
        }, 1000);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout();
    }

    /**
     * Triggered by event case 6, this reloads the whole list after 300 ms rather than appending a
     * page.
     */
    private void loadMore() {
        mRefreshLayout.getLayout().postDelayed(() -> {
            mPresenter.loadRefresh();
        }, 300);
    }

    @Override
    public void initData() {
        super.initData();
        // Pull-to-refresh is disabled here and whenever a list arrives; only the exit-select-mode
        // event turns it back on. EventBus2 registration is undone in onDestroyView.
        if (getArguments() != null) {
            communityMode = getArguments().getBoolean(communityKey);
        }
        EventBus2.getDefault().register(this);
        mPresenter.loadLatestList();
        mRefreshLayout.setEnableRefresh(false);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void onItemClick(int position, List<DashCamFileLocal> fileList) {
        // In check mode the tap toggles the file. count is incremented before use, so the first
        // pick gets index 1. Select-all is reached when count equals countFiles, which excludes
        // headers: for two headers and five files, that happens at 5.
        if (isCheckMode) {
            try {
                this.position = position;
                DashCamFileLocal file = fileList.get(position);
                if (!file.isChecked()) {
                    file.setCheckedWithIndex(true, ++count);
                    if (count == countFiles(fileList)) {
                        isCheckAll = true;
                    }
                } else {
                    file.setCheckedWithIndex(false, --count);
                    isCheckAll = false;
                }
                EventBus2.getDefault().post(10009, count);
                adapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException | NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            if (fileList == null) return;

            // activity is only used for logging. The AR flag comes from the repository lookup on
            // the file's base name.
            LocalVideoActivity activity = (LocalVideoActivity) getActivity();
            DashCamFileLocal dashCamFileZero = fileList.get(position);
            String fileName = dashCamFileZero.getFileName();
            String s = VideoInfoRepository.Companion.getInstance().getBaseName(fileName);

            boolean query = VideoInfoRepository.Companion.getInstance().isVideoSupportAr(s);

            if(activity!=null){
                Logger4.log("arLog 342 "+"查询回来了:"+s);
            }else{
                Logger4.log("arLog 344 "+"activity 空:");
            }
            Log.i("bieji","isSupportAr:"+query);

            Logger4.log("arLog 345 "+"baseName:"+s+" fileName:"+fileName);

            // Community mode passes the path, name and AR flag to the share screen; otherwise the
            // AR player or the Ijk player is chosen by that flag.
            if (communityMode) {
                Intent intent = new Intent();
                intent.putExtra("arg_key_file_browse_url", fileList.get(position).getFilePath());
                intent.putExtra("arg_key_community", communityMode);
                intent.putExtra("arg_key_file_browse_name", fileList.get(position).getFileName());
                intent.putExtra("arg_key_file_browse_local", fileList.get(position).getFilePath());
                intent.putExtra("is_support_ar", query);
                super.startActivity(NewVideoShareActivity.class, intent);
            } else {
                Bundle bundle = new Bundle();
                bundle.putInt("arg_key_device", 1);
                bundle.putString("arg_key_file_browse_local", fileList.get(position).getFilePath());
                bundle.putInt("arg_key_file_browse_videotime", fileList.get(position).getDuration());
                bundle.putString("arg_key_file_browse_file", "Ro");
                bundle.putString("arg_key_file_browse_name", fileName);
                if (query) {
                    startNewActivity(ARVideoPlayActivity.class, bundle);
                } else {
                    startNewActivity(NewIjkPlayerActivity.class, bundle);
                }
            }
        }


    }

    /**
     * Counts entries whose isFileLocal is false, meaning real files rather than header rows.
     */
    private int countFiles(List<DashCamFileLocal> list) {
        int n = 0;
        for (DashCamFileLocal f : list) {
            if (!f.isFileLocal()) {
                n++;
            }
        }
        return n;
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

    protected void onViewClicked(View view) {

    }

    @Override
    public void updateContentList(List<DashCamFileLocal> fileBeans) {
        // Resetting date before sorting means the newest file always starts a fresh header group
        // unless its time appears inside the reset string.
        date = "1980/09/21";
        handleClassification(fileBeans);
        position = fileList.size();
        mRefreshLayout.setEnableRefresh(false);

        if (fileList.size() != 0) {
            // getGridQty runs before the adapter is built, so the adapter receives a list that
            // already contains its headers.
            getGridQty();
            rv_local.setVisibility(View.VISIBLE);        //显示文件列表
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_loading.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);        //显示无文件内容
            rv_ijk_loading.setVisibility(View.GONE);
            rv_local.setVisibility(View.GONE);
        }

    }

    /**
     * Like updateContentList, except that it clears the old list, ends the refresh animation and
     * leaves rv_ijk_loading untouched.
     */
    @Override
    public void updateRefreshList(List<DashCamFileLocal> dashCamFiles) {
        date = "1980/09/21";
        fileList.clear();
        handleClassification(dashCamFiles);
        position = fileList.size();
        this.mRefreshLayout.finishRefresh();
        mRefreshLayout.setEnableRefresh(false);

        if (fileList.size() != 0) {
            getGridQty();
            rv_local.setVisibility(View.VISIBLE);        //显示文件列表
            rv_ijk_preview.setVisibility(View.GONE);
            adapter = new LocalTimeAdapter(getActivity(), fileList, "type_emergency");
            rv_local.setAdapter(adapter);
            adapter.setItemListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.VISIBLE);        //显示无文件内容
            rv_local.setVisibility(View.GONE);
        }

    }


    @Override
    public BasePresenter initPresenter() {
        return LocalEmerPresenter.newInstance();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus2.getDefault().unregister(this);
    }

    /**
     * Case 1 enters select mode, case 0 clears all selections and leaves it, case 2 toggles
     * select-all, and case 6 reloads.
     */
    @Subscribe(code = 10008)
    public void rxBusEvent(Integer code) {
        switch (code) {
            case 1: //进入选择模式
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(true);
                }
                mRefreshLayout.setEnableRefresh(false);
                isCheckMode = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 0: //退出选择模式
                cancelAll();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    adapter.setSelectMode(false);
                }
                mRefreshLayout.setEnableRefresh(true);
                isCheckMode = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 2: //全选
                checkAll();
                break;
            case 6:
                loadMore();
                break;
        }
    }

    /**
     * Posts 8888 on code 10009 before toggling, whether or not select mode is on. Here select-all
     * compares count with the full list size, header rows included, and every row is redrawn.
     */
    @Override
    public void onItemLongClick(int position, List<DashCamFileLocal> fileList) {
        if (fileList == null) return;

        //发事件-显示删除按钮文件个数
        EventBus2.getDefault().post(10009, 8888);
        try {
            this.position = position;
            DashCamFileLocal file = fileList.get(position);
            if (!file.isChecked()) {
                file.setCheckedWithIndex(true, ++count);
                if (count == fileList.size()) {
                    isCheckAll = true;
                }
            } else {
                file.setCheckedWithIndex(false, --count);
                isCheckAll = false;
            }
            EventBus2.getDefault().post(10009, count);
            adapter.notifyDataSetChanged();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between all checked and none, looping over as many getItems entries as there are
     * display items. count becomes the display-item count or 0.
     */
    private void checkAll() {
        if (adapter == null) {
            return;
        }
        if (!isCheckAll) {
            for (int i = 0, len = adapter.getDisplayItems().size(); i < len; i++) {
                adapter.getItems().get(i).setChecked(true);
            }
            count = adapter.getDisplayItems().size();
            isCheckAll = true;
        } else {
            for (int i = 0, len = adapter.getDisplayItems().size(); i < len; i++) {
                adapter.getItems().get(i).setChecked(false);
            }
            count = 0;
            isCheckAll = false;
        }
        EventBus2.getDefault().post(10009, count);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tolerates a null adapter by looping zero times, and still resets count and posts 0 on code
     * 10009.
     */
    private void cancelAll() {
        for (int i = 0, len = adapter == null ? 0 : adapter.getItems().size(); i < len; i++) {
            adapter.getItems().get(i).setChecked(false);
        }
        count = 0;
        isCheckAll = false;
        EventBus2.getDefault().post(10009, count);
    }
}
