/*
 * Shows the dashcam's video files as a three-column grid grouped under date header rows, and lets
 * the user play, select, download or delete them. The presenter loads data and calls back with
 * updateContentList, updateRefreshList or showNetworkError, which rebuild mDevices, insert header
 * rows and create a new adapter. Event-bus code 10007 switches between browse and edit mode, and
 * that mode decides whether a tap opens the player or toggles selection. Selection state lives on
 * the device objects, while mSelectedCount and mAllSelected track totals and are posted on bus
 * code 10004. Registration on EventBus2 in initData must be matched by the unregister in
 * onDestroy.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.ui.activity.video.NewIjkPlayerActivity;
import cn.com.privemex.base.fragment.BaseRecycleFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.kongzue.dialog.util.BaseDialog;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import unnamed.AppConstants;
import unnamed.ToolUtil;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashVideoMainContract;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import unnamed.ViewAnimator;
import unnamed.Subscribe;
import com.kongzue.dialog.v3.MessageDialog;
import cn.com.privemex.base.BasePresenter;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import cn.com.jalnenor.dashcam.persenter.cam.child.jltabs.JlDashVideoMainPresenter;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import unnamed.Logger4;

/**
 * The fragment is its own item listener and refresh listener, so taps and pull-to-refresh both
 * land in this class.
 */
public class JlDashVideoFragment extends BaseRecycleFragment<JlDashVideoMainContract.DashVideoPresenter> implements JlDashVideoMainContract.IVideoMainView, JlDashCameraTimeAdapter.OnItemActionListener, OnRefreshListener {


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

    @BindView(R.id.lien_del)
    LinearLayout lien_del;

    @BindView(R.id.lien_down)
    LinearLayout lien_down;

    /**
     * Holds the sorted devices plus the inserted header rows, so adapter positions include
     * headers.
     */
    private List<JlCameraDevice> mDevices = new ArrayList<>();

    /**
     * Set only when the selection covers every row, and cleared on any deselect; toggleSelectAll
     * reads it to choose between select-all and clear-all.
     */
    private boolean mAllSelected = false;//默认没有选中
    private boolean mEditMode = false;//编辑模式

    /**
     * Running count of selected files, adjusted per tap in onItemAction and reset by
     * toggleSelectAll and clearSelection.
     */
    private int mSelectedCount = 0;//用来记录选中的个数

    private JlDashCameraTimeAdapter mAdapter;
    /**
     * Text of the most recent header; setupGridLayout compares each device's name time against it
     * to decide where a new header goes.
     */
    private String mLastNameTime;

    /**
     * Sent to the player as the browse file type.
     */
    private String mBrowseFileType = "Movie";

    /**
     * Request code for the player; onActivityResult only reacts to results carrying this code.
     */
    public static final int REQUEST_CODE_PLAYER = 23;

    /**
     * Created with no looper argument, so posted work runs on the thread that built the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * Creates the fragment with an empty arguments bundle.
     */
    public static JlDashVideoFragment newInstance() {
        Bundle args = new Bundle();
        JlDashVideoFragment fragment = new JlDashVideoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ijk_video;
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The first list load happens when the fragment first becomes visible, not at view
        // creation.
        mPresenter.DashCameraLatestList();
    }

    @Override
    public void initView(View view, @Nullable Bundle savedInstanceState) {
        // Pull-to-refresh starts disabled and load-more is never turned on; only showNetworkError
        // enables refresh.
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(mContext).setSpinnerStyle(SpinnerStyle.Translate).setPrimaryColorId(android.R.color.white).setAccentColorId(android.R.color.black));
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
    }

    @Override
    protected void onViewReady(View view) {
    }

    @Override
    public void initData() {
        super.initData();
        // Subscribes this fragment's @Subscribe methods; onDestroy must unregister it.
        EventBus2.getDefault().register(this);
    }


    /**
     * Handles mode events: 0 leaves edit mode and clears selection, 1 enters it, 2 toggles
     * select-all; other values are ignored, as are all events before the first adapter exists.
     */
    @Subscribe(code = 10007)
    public void rxBusEvent(Integer tabEvent) {
        if (mAdapter == null) {
            Logger4.error("mCameraAdapter is null | video");
            return;
        }
        switch (tabEvent) {
            case 0:
                //退出编辑模式
                clearSelection();
                mAdapter.setSelectMode(Boolean.FALSE);
                mRefreshLayout.setEnableRefresh(false);
                mEditMode = false;
                ViewAnimator.getInstance()
                        .hide(line_heading, 300L);
                break;
            case 1:
                //进入编辑模式
                mAdapter.setSelectMode(Boolean.TRUE);
                mRefreshLayout.setEnableRefresh(false);
                mEditMode = true;
                ViewAnimator.getInstance()
                        .show(line_heading, 300L);
                break;
            case 2:
                //全选 / 取消全选
                toggleSelectAll();
                break;

        }
    }

    /**
     * Redraws every row of the current adapter; does nothing before the first successful load.
     */
    @Subscribe(code = 65533)
    @SuppressLint("NotifyDataSetChanged")
    public void rxBusReFlushUIEvent() {
        if (mAdapter == null || mDevices == null) return;
        Logger4.debug("rxBusReFlushUIEvent");
        mAdapter.notifyDataSetChanged();
    }


    /**
     * Both action buttons route here; delete asks for confirmation first, download goes straight
     * to the presenter's dialog.
     */
    @OnClick({R.id.lien_down, R.id.lien_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.lien_del:
                //删除
                MessageDialog.show((AppCompatActivity) mActivity, getResources().getString(R.string.album_note),
                        getResources().getString(R.string.album_del_undone),
                        getResources().getString(R.string.album_del),
                        getResources().getString(R.string.album_cancel))
                        .setOnOkButtonClickListener(this::confirmDelete);
                break;
            case R.id.lien_down:

                showDownloadDialog();
                break;
        }
    }


    /**
     * The presenter works out the selected files from the adapter and calls updateDele once
     * deletion is done.
     */
    private void deleteSelectedFiles() {
        mPresenter.loaddelList(mAdapter, getActivity());
    }

    private void showDownloadDialog() {
        mPresenter.loadDownFile(getFragmentManager(), mAdapter);
    }

    /**
     * Paces thumbnail work by zipping the device list with a 1500 ms interval, so one device is
     * handled every 1.5 s and the stream ends after the last device. A thumbnail is made only when
     * its image file is not already in the cache directory.
     */
    private void generateThumbnails(List<JlCameraDevice> mDevices) {
        Observable<JlCameraDevice> devicesObservable = Observable.fromIterable(mDevices);
        Observable<Long> observable = Observable.interval(1500L, TimeUnit.MILLISECONDS);

        Observable.zip(devicesObservable, observable,
                        new BiFunction<JlCameraDevice, Long, JlCameraDevice>() {
                            @Override
                            public JlCameraDevice apply(JlCameraDevice jlCameraDevice, Long aLong) throws Exception {
                                return jlCameraDevice;
                            }
                        }).doOnNext(new Consumer<JlCameraDevice>() {
                    @Override
                    public void accept(JlCameraDevice jlCameraDevice) throws Exception {
                        Log.d("ltnq Rxjava", jlCameraDevice.getStrUrlPath());

                        File imgFile = new File(ToolUtil.cacheDir + "/" + jlCameraDevice.getStrUrlImg());
                        if (!imgFile.exists()) {
                            generateThumbnail(jlCameraDevice);
                        }
                    }
                }).compose(RxSchedulers.applySchedulers())
                .subscribe(new Observer<JlCameraDevice>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JlCameraDevice jlCameraDevice) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    /**
     * 生成缩略图
     *
     * @param jlCameraDevice
     */
    private void generateThumbnail(JlCameraDevice jlCameraDevice) {
        // Builds an ffmpeg command that writes one 80x80 frame from the video URL to the cache
        // path the adapter reads; the string is split on spaces into arguments.
        String commandStr1 = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s", jlCameraDevice.getStrUrlPath(), ToolUtil.cacheDir + "/" + jlCameraDevice.getStrUrlImg());

        String[] commandStr = commandStr1.split(" ");

        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commandStr)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        Log.d("ltnq", "onFinish");
                        // Redraws the list so the new thumbnail shows up.
                        loadFinish();
                    }

                    @Override
                    public void onCancel() {
                        Log.d("ltnq", "onCancel");
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        Log.d("ltnq", "onProgress" + progressTime);
                    }

                    @Override
                    public void onError(String message) {
                        Log.d("ltnq", "onError" + message);
                    }
                });

    }

    /**
     * 确认删除
     *
     * @param baseDialog
     * @param v
     * @return
     */
    private boolean confirmDelete(BaseDialog baseDialog, View v) {
        deleteSelectedFiles();
        return false;
    }


    /**
     * Called after deletion; the reload is posted to mHandler instead of running inside the
     * presenter callback.
     */
    @Override
    public void updateDele() {
        mHandler.post(() -> {
            refreshData();
        });
    }

    private void refreshData() {
        mPresenter.loadRefresh(true);
    }

    @Override
    public void updateContentList(List<JlCameraDevice> mData) {
        // Resets the header tracker to a fixed seed so setupGridLayout starts a fresh set of
        // headers for the new list.
        mLastNameTime = "1980/09/21";
        mDevices.clear();
        sortAndAddDevices(mData);

        if (mDevices.size() != 0) {
            // Headers must be inserted before the adapter is built, because the adapter is created
            // over the same mDevices list.
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mAdapter = new JlDashCameraTimeAdapter(getActivity(), mDevices, AppConstants.CameraConstants.frontNorm);
            rv_ijk_camera.setAdapter(mAdapter);
            mAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sorts newest first by reversing String.compareTo on the creation-time strings; for example
     * "20" sorts before "10". The order is by text, not by parsed time.
     */
    private static int compareByCreateTime(JlCameraDevice o1, JlCameraDevice o2) {
        return -o1.getStrCreateTime().compareTo(o2.getStrCreateTime());
    }

    @Override
    public void loadFinish() {
        // Redraws every row; assumes an adapter already exists.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Waits 500 ms before reloading so the refresh header shows before the request goes out.
        mRefreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                mPresenter.loadRefresh(true);
            }
        }, 500L);
    }

    @Override
    public void updateRefreshList(List<JlCameraDevice> mData) {
        // Pull-to-refresh stays off after a good load; only showNetworkError turns it back on.
        mRefreshLayout.setEnableRefresh(false);
        mLastNameTime = "1980/09/21";
        mDevices.clear();
        sortAndAddDevices(mData);
        mRefreshLayout.finishRefresh();
        if (mDevices.size() != 0) {
            setupGridLayout();
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.VISIBLE);
            mAdapter = new JlDashCameraTimeAdapter(getActivity(), mDevices, AppConstants.CameraConstants.frontNorm);
            rv_ijk_camera.setAdapter(mAdapter);
            mAdapter.setOnItemActionListener(this);
        } else {
            rv_ijk_preview.setVisibility(View.GONE);
            rv_ijk_camera.setVisibility(View.GONE);
            rv_ijk_error.setVisibility(View.GONE);
            rv_ijk_null.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNetworkError() {
        mRefreshLayout.finishRefresh();
        // 没有有网络情况下下拉刷新后刷新获取可用网络
        mRefreshLayout.setEnableRefresh(true);
        rv_ijk_preview.setVisibility(View.GONE);
        rv_ijk_camera.setVisibility(View.GONE);
        rv_ijk_error.setVisibility(View.VISIBLE);
        rv_ijk_null.setVisibility(View.GONE);
    }

    @Override
    protected void showLoading() {
    }

    @Override
    public void onItemAction(int position, List<?> medialist, ImageView picture, ImageView downImg) {
        if (!mEditMode) {

            // The cast assumes the adapter's list holds JlCameraDevice objects, headers included.
            JlCameraDevice cameraDevice = (JlCameraDevice) medialist.get(position);

            //跳转播放 / 浏览

            if (cameraDevice.getStrUrlPath() != null) {
                Intent video = new Intent(getActivity(), NewIjkPlayerActivity.class);
                video.putExtra("arg_key_device", 0);
                video.putExtra("arg_key_file_browse_url", cameraDevice.getStrUrlPath());
                video.putExtra("arg_key_file_browse_name", cameraDevice.getStrFileName());
                video.putExtra("arg_key_file_browse_name_", cameraDevice.getStrFileName());
                video.putExtra("arg_key_file_browse_local_file", cameraDevice.getStrPath());
                video.putExtra("arg_key_file_browse_file", mBrowseFileType);
                video.putExtra("arg_key_file_browse_file_pos", position);
                // The player's result comes back to onActivityResult, which may delete the file
                // and remove this row by position.
                startActivityForResult(video, REQUEST_CODE_PLAYER);
                mActivity.overridePendingTransition(R.anim.scale_in, R.anim.scale_out);
                // Posts value 8888 on bus code 10004 as the item is opened.
                EventBus2.getDefault().post(10004, 8888);
            }
        } else {
            //处理选择逻辑
            try {
                JlCameraDevice mDeviceLabel = (JlCameraDevice) medialist
                        .get(position);
                // The incremented or decremented count is passed to the device together with its
                // new selected state. Example: with two files selected, tapping a third sets the
                // count to 3 and marks that file with 3.
                if (!mDeviceLabel.isSelect()) {
                    mSelectedCount++;
                    mDeviceLabel.setFileSelectSize(true, mSelectedCount);
                    // medialist.size() counts header rows too, so this size comparison includes
                    // them.
                    if (mSelectedCount == medialist.size()) {
                        mAllSelected = true;
                    }
                } else {
                    mSelectedCount--;
                    mDeviceLabel.setFileSelectSize(false, mSelectedCount);
                    mAllSelected = false;
                }
                EventBus2.getDefault().post(10004, mSelectedCount);
                mAdapter.notifyItemChanged(position);
            } catch (ArrayIndexOutOfBoundsException e1) {
                e1.printStackTrace();
            } catch (IndexOutOfBoundsException e2) {
                e2.printStackTrace();
            }
        }

    }

    /**
     * 设置GridLayout布局管理器
     */
    private void setupGridLayout() {
        // Inserts a header in front of each device whose name time is not contained in the last
        // header's text. Inserting at i moves the device to i+1, and the next pass finds it
        // already matching, so each new group gets one header. Example: name times A, A, B become
        // [header A, A, A, header B, B]. The header label swaps "_" for "-" while mLastNameTime
        // keeps the raw text.
        for (int i = 0; i < mDevices.size(); i++) {

            if (!mLastNameTime.contains(mDevices.get(i).getStrNameTime())) {
                mLastNameTime = mDevices.get(i).getStrNameTime();
                JlCameraDevice cameraDevice = new JlCameraDevice(mLastNameTime.replaceAll("_", "-"), true);
                mDevices.add(i, cameraDevice);
            }

        }
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mDevices.get(position).isTime() ? 3 : 1;
            }
        });
        rv_ijk_camera.setLayoutManager(layoutManager);
    }

    /**
     * 全选与取消全选动作
     */
    private void toggleSelectAll() {
        // Select-all counts only file rows, skipping headers; clearing resets every row, headers
        // included. Either way the new count is posted on bus code 10004.
        if (null == mAdapter) {
            return;
        }
        if (!mAllSelected) {
            mSelectedCount = 0;
            for (int i = 0; i < mAdapter.getDevices().size(); i++) {
                if (!mAdapter.getDevices().get(i).isTime()) {
                    mAdapter.getDevices().get(i).setSelect(true);
                    mSelectedCount++;
                }
            }
            mAllSelected = true;
            EventBus2.getDefault().post(10004, mSelectedCount);
        } else {
            for (int i = 0; i < mAdapter.getDevices().size(); i++) {
                mAdapter.getDevices().get(i).setSelect(false);
            }
            mSelectedCount = 0;
            mAllSelected = false;
            EventBus2.getDefault().post(10004, mSelectedCount);
        }
        //进行视频数据数据更新
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 清除选择状态
     */
    private void clearSelection() {
        // Needs a non-null mAdapter; its only caller, rxBusEvent, checks that first. It does not
        // redraw the list itself.
        for (int i = 0; i < mAdapter.getDevices().size(); i++) {
            mAdapter.getDevices().get(i).setSelect(false);
        }
        mSelectedCount = 0;
        mAllSelected = false;
        EventBus2.getDefault().post(10004, mSelectedCount);
    }

    /**
     * 排序并添加设备到列表
     */
    private void sortAndAddDevices(List<JlCameraDevice> deviceList) {
        // Collections.sort reorders the caller's list in place before its items are appended.
        Collections.sort(deviceList, (o1, o2) -> compareByCreateTime(o1, o2));
        mDevices.addAll(deviceList);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        //设置共同沉浸式样式
        mImmersionBar = ImmersionBar.with(this);

        // The status bar uses light text when AppConstants.isReady is set, and dark text
        // otherwise.
        if (AppConstants.isReady) {
            mImmersionBar.statusBarDarkFont(false);
        } else {
            mImmersionBar.statusBarDarkFont(true);
        }
        mImmersionBar.fitsSystemWindows(true)
                .statusBarColor(R.color.ic_toolbar_)
                .init();
    }

    @Override
    public BasePresenter initPresenter() {
        // Supplies the presenter that the base class keeps in mPresenter.
        return JlDashVideoMainPresenter.newInstance();
    }

    private void removeItem(int remove) {
        // A position of -1 means the player returned no index, so nothing is removed.
        if (remove != -1) {
            mDevices.remove(remove);
            rv_ijk_camera.getAdapter().notifyItemRemoved(remove);
            rv_ijk_camera.getAdapter().notifyItemRangeChanged(remove, mDevices.size());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code -8 from the player carries the row index and a local path: the presenter
        // deletes that path and the row is dropped from the list.
        if (requestCode == REQUEST_CODE_PLAYER && resultCode == -8) {
            int remove = data.getIntExtra("index", -1);
            String local = data.getStringExtra("mLocal");
            mPresenter.loadDeleVideo(local);
            removeItem(remove);
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so the bus stops delivering events to a
        // destroyed fragment.
        EventBus2.getDefault().unregister(this);
    }
}
