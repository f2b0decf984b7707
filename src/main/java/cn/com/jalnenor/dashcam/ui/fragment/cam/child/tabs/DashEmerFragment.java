/*
 * Shows a date-grouped grid of camera files supplied by the presenter, and lets the user open one
 * in the player or select several for download. The presenter pushes lists into updateContentList
 * or updateRefreshList, which refill mFileList, insert date headers in setParams and build a new
 * adapter over that same list. Selection state is kept in three places that must stay in step:
 * each file's selected flag, the iSelect counter and isAll; every change posts the new count on
 * bus code 10004. Edit mode is switched by bus events on code 10007, and the bus registration made
 * in initData is released in onDestroy.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.tabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.DashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.header.ClassicsHeader;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import cn.com.privemex.base.BasePresenter;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashEmerMainContract;
import cn.com.jalnenor.dashcam.persenter.cam.child.tabs.DashEmerMainPresenter;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;

public class DashEmerFragment extends BaseRecycleFragment<DashEmerMainContract.DashEmerPresenter> implements DashEmerMainContract.IEmerMainView, DashVideoRoTimeAdapter.VideoItemListener, OnRefreshListener {
    /**
     * Request code passed to startActivityForResult when opening the player; onActivityResult only
     * reacts to results carrying this code.
     */
    public static final int PLAYER_REQUEST_CODE = 23;
    @BindView(R.id.rv_ijk_camera)
    RecyclerView rv_ijk_camera;//录像回放的内容
    @BindView(R.id.rv_ijk_preview)
    LinearLayout rv_ijk_preview;//预览图
    @BindView(R.id.rv_ijk_error)
    LinearLayout rv_ijk_error;//加载出错
    @BindView(R.id.rv_ijk_null)
    LinearLayout rv_ijk_null;//没有数据
    @BindView(R.id.rv_ijk_swipere)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.line_heading)
    LinearLayout line_heading;
    @BindView(R.id.lien_down)
    LinearLayout lien_down;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    /**
     * Both update methods refill this same list object and hand it to a new adapter, and setParams
     * inserts header entries into it, so the adapter and the span lookup index the same positions.
     */
    private List<DashCamFile> mFileList = new ArrayList<>();
    private DashVideoRoTimeAdapter mAdapter;
    /**
     * Date of the last header inserted by setParams; each update method seeds it with a fixed
     * string before grouping.
     */
    private String mCurrentDate;
    /**
     * True after select-all; tow_select uses it to decide whether the next call selects or clears
     * everything.
     */
    private boolean isAll = false;
    /**
     * When true, item taps toggle selection instead of opening the player; set by bus events on
     * code 10007.
     */
    private boolean isEdit = false;

    /*选择数量*/
    private int iSelect = 0;


    /**
     * Hands the adapter and the fragment manager to the presenter; onViewClicked only calls this
     * when at least one item is selected.
     */
    private void download() {
        mPresenter.loadDownFile(getFragmentManager(), mAdapter);
    }

    /**
     * The loop reads the live size, so entries inserted during it are visited too. For files a1
     * and a2 of one day and b1 of the next: i=0 inserts header A, giving [HA,a1,a2,b1]; i=1 and
     * i=2 see a1 and a2, whose date matches; i=3 sees b1 and inserts header B; i=4 sees b1 again
     * and matches. A header is added at each change of date, so the input must be ordered by date
     * to get one header per day. Every time string needs at least 10 characters, or substring
     * throws.
     */
    private void setParams() {
        // 按日期插入分组标题，标题占满一行
        for (int i = 0; i < mFileList.size(); i++) {
            if (!mCurrentDate.contains(mFileList.get(i).getTime().substring(0, 10))) {
                mCurrentDate = mFileList.get(i).getTime().substring(0, 10);
                // The header text uses dashes instead of slashes, while mCurrentDate keeps the
                // original form for the comparison.
                DashCamFile f = new DashCamFile(mCurrentDate.replaceAll("/", "-"), true);
                mFileList.add(i, f);
            }
        }
        // Three columns: full-row entries take all 3 spans and all others take 1, so three files
        // fit per row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (mFileList.get(position).isTimeValid()) {
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        rv_ijk_camera.setLayoutManager(manager);
    }

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static DashEmerFragment newInstance() {
        Bundle args = new Bundle();
        DashEmerFragment fragment = new DashEmerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void showLoading() {

    }


    /**
     * Toggles between selecting every entry whose isTimeValid is false and clearing every entry.
     * Selecting recounts iSelect from zero, so with 2 such full-row entries and 7 files it ends at
     * 7. Either way the new count is posted on code 10004 and the whole grid is redrawn. Does
     * nothing before an adapter exists.
     */
    private void tow_select() {
        if (mAdapter == null) {
            return;
        }
        if (!isAll) {
            iSelect = 0;
            for (int i = 0; i < mAdapter.getFiles().size(); i++) {
                if (!mAdapter.getFiles().get(i).isTimeValid()) {
                    mAdapter.getFiles().get(i).setSelected(true);
                    iSelect++;
                }
            }
            Logger4.debug("nq Emer 全选", String.valueOf(mAdapter.getFiles().size()));
            isAll = true;
            EventBus2.getDefault().post(10004, iSelect);
        } else {
            for (int i = 0; i < mAdapter.getFiles().size(); i++) {
                mAdapter.getFiles().get(i).setSelected(false);
            }
            Logger4.debug("nq Emer 取消", String.valueOf(mAdapter.getFiles().size()));
            iSelect = 0;
            isAll = false;
            EventBus2.getDefault().post(10004, iSelect);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Clears all selections, resets both counters and posts 0 without redrawing the grid;
     * rxBusEvent case 0 calls it just before leaving edit mode.
     */
    private void tow_cencel() {
        for (int i = 0; i < mAdapter.getFiles().size(); i++) {
            mAdapter.getFiles().get(i).setSelected(false);
        }
        iSelect = 0;
        isAll = false;
        EventBus2.getDefault().post(10004, iSelect);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_emer;
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Pull-to-refresh is wired here but disabled; only showNetworkError enables it, so a pull
        // acts as a retry after a failed load.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        lien_del.setVisibility(View.GONE);
    }

    @Override
    protected void onViewReady(View rootView) { }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The first load runs lazily, when the fragment is first shown, not in initView.
        mPresenter.loadLatestList();
    }

    @Override
    public void updateDele() {

    }

    /**
     * In edit mode a tap flips one item's selection. Selecting pre-increments iSelect and passes
     * the new count to setSelection; deselecting pre-decrements it and always clears isAll. isAll
     * is set once the count reaches data.size(), and index errors are logged and ignored. Outside
     * edit mode the item opens in the player only if it has a remote URL.
     */
    @Override
    public void onItemAction(int pos, @NonNull List<?> data, ImageView coverView, ImageView actionView) {
        if (isEdit) {
            try {
                final DashCamFile entity = (DashCamFile) data.get(pos);

                if (!entity.isSelected()) {
                    entity.setSelection(true, ++iSelect);
                    if (iSelect == data.size()) {
                        isAll = true;
                    }
                } else {
                    entity.setSelection(false, --iSelect);
                    isAll = false;
                }
                EventBus2.getDefault().post(10004, iSelect);
                mAdapter.notifyItemChanged(pos);
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        } else {
            final DashCamFile entity = (DashCamFile) data.get(pos);
            if (entity.getRemoteRawUrl() != null) {
                // The extras carry the remote URL, both names, the directory and the tapped
                // position; the player's reply comes back through onActivityResult under
                // PLAYER_REQUEST_CODE.
                Intent intent = new Intent(getActivity(), NewIjkPlayerActivity.class);
                intent.putExtra("arg_key_device", 0);
                intent.putExtra("arg_key_file_browse_url", entity.getRemoteRawUrl());
                intent.putExtra("arg_key_file_browse_name", entity.getFileName());
                intent.putExtra("arg_key_file_browse_name_", entity.getDisplayName());
                intent.putExtra("arg_key_file_browse_local_file", entity.getRemoteDir());
                intent.putExtra("arg_key_file_browse_file", "Ro");
                intent.putExtra("arg_key_file_browse_file_pos", pos);//位置
                intent.putExtra("arg_key_device_model_softer", AppConstants.ModelNames.modelDefault);
                startActivityForResult(intent, PLAYER_REQUEST_CODE);
                // Replaces the default transition with a slide in from the bottom.
                mActivity.overridePendingTransition(R.anim.app_slide_bottom_in, R.anim.app_fade_out);
            }
        }
    }

    /**
     * Applies the first load requested in onLazyInitView. The adapter is only built for a
     * non-empty list, so after an empty first result mAdapter stays null and the edit and redraw
     * events are ignored.
     */
    @Override
    public void updateContentList(List<DashCamFile> fileList) {
        Log.d("test", "-updateContentList-=" + fileList.size());
        // mCurrentDate is reset so grouping restarts from the first file. The list is replaced,
        // so setParams regroups it from scratch.
        mCurrentDate = "2008/09/03";
        mFileList.clear();
        mFileList.addAll(fileList);

        // Runs before either branch, so a running refresh indicator always stops.
        mRefreshLayout.finishRefresh();
        // An empty batch shows the no-data view.
        if (fileList.size() != 0) {
            //有数量
            setParams();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mAdapter = new DashVideoRoTimeAdapter(getActivity(), mFileList);
            rv_ijk_camera.setAdapter(mAdapter);
            // Registers this fragment on the fresh adapter so taps reach onItemAction.
            mAdapter.setListener(this);
        } else {
            //无数量
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a reload started from onRefresh. It turns pull-to-refresh off again and hides the
     * error view left by showNetworkError before choosing between the grid and the no-data view.
     */
    @Override
    public void updateRefreshList(List<DashCamFile> fileList) {
        Log.d("test", "-updateRefreshList-=" + fileList.size());

        mRefreshLayout.setEnableRefresh(false);

        mCurrentDate = "1980/09/21";
        // Like updateContentList, a refresh replaces the list and regroups it from scratch.
        mFileList.clear();
        mFileList.addAll(fileList);

        mRefreshLayout.finishRefresh();
        rv_ijk_error.setVisibility(View.GONE);
        if (mFileList.size() != 0) {
            //有数量
            setParams();
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mAdapter = new DashVideoRoTimeAdapter(getActivity(), mFileList);
            rv_ijk_camera.setAdapter(mAdapter);
            mAdapter.setListener(this);
        } else {
            //无数量
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stops the refresh indicator, enables pull-to-refresh so onRefresh can retry, and leaves only
     * the error view visible.
     */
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
    public void loadFinish() {

    }

    @Override
    public void initData() {
        super.initData();
        // Registration lets the @Subscribe methods below receive bus events; onDestroy unregisters
        // it.
        EventBus2.getDefault().register(this);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).statusBarColor(R.color.ic_toolbar_).init();
    }

    @Override
    public BasePresenter initPresenter() {
        return DashEmerMainPresenter.newInstance();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Posts the presenter reload 500 ms later on the refresh layout's view, on the main
        // thread; the indicator keeps running until updateRefreshList or showNetworkError calls
        // finishRefresh.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh(mContext);
            }
        }, 500);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only the player's result code -9 is handled, and the grid is redrawn when its isDownload
        // extra is true. data is read without a null check, so this path needs the player to
        // return an Intent.
        if (requestCode == PLAYER_REQUEST_CODE && resultCode == -9) {
            boolean mDelete = data.getBooleanExtra("isDownload", false);
            if (mDelete) {
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus2.getDefault().unregister(this);
    }

    @OnClick({R.id.lien_down})
    public void onViewClicked(View view) {
        // With nothing selected a toast is shown and no action runs.
        if (iSelect <= 0) {
            ToastUtils2.show(getActivity().getString(R.string.album_del_null));
            return;
        }
        switch (view.getId()) {
            case R.id.lien_down:
                download();
                break;
        }
    }

    /**
     * Edit-mode commands on code 10007: 0 clears selections and leaves edit mode, 1 enters it and
     * 2 toggles select-all. Both mode changes keep pull-to-refresh off and slide line_heading out
     * or in over 300 ms. All are ignored until an adapter exists.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer n) {
        if (mAdapter == null) {
            return;
        }
        switch (n) {
            case 0:
                tow_cencel();
                mAdapter.setEditMode(false);
                mRefreshLayout.setEnableRefresh(false);
                isEdit = false;
                ViewAnimator.getInstance().hide(line_heading, 300L);
                break;
            case 1:
                mAdapter.setEditMode(true);
                mRefreshLayout.setEnableRefresh(false);
                isEdit = true;
                ViewAnimator.getInstance().show(line_heading, 300L);
                break;
            case 2:
                tow_select();
                break;
        }
    }

    /**
     * Redraws the grid when code 65533 is posted; skipped before the first non-empty load.
     */
    @SuppressLint("NotifyDataSetChanged")
    @Subscribe(code = 65533)
    public void rxBusReFlushUIEvent() {
        if (mAdapter == null || mFileList == null) {
            return;
        }
        Logger4.log("rxBusReFlushUIEvent");
        mAdapter.notifyDataSetChanged();
    }
}
