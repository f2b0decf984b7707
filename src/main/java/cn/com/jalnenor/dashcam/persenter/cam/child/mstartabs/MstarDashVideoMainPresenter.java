/*
 * Fetches the camera's recorded-video listing page by page, turns each entry into a
 * MstarCameraDevice in one shared static list, caches each entry's thumbnail into a local Video
 * folder, and hands the sorted list to the view. DashCameraLatestList resets the paging state and
 * loads offset 0, and loadData loads later pages. DF_SSID chooses between two request chains: a
 * DCIM chain that reads the front folder and then the rear folder, or a video chain that reads the
 * front, rear and middle folders. On success, or on runtime and timeout errors, each chain ends in
 * loadLatestList, which sorts the list and sends either a full update or a refresh. Selected items
 * are deleted one request at a time through a queue, and selected downloads are handed to a
 * download dialog.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs;

import static cn.com.jalnenor.dashcam.constant.Constant.DF_SSID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.mstartabs.MstarDashVideoMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.MStarCacheThreadPoolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.kongzue.dialog.v3.WaitDialog;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutionException;

public class MstarDashVideoMainPresenter extends MstarDashVideoMainContract.DashVideoPresenter{

    /**
     * Static, so every presenter instance shares this one list; it grows with each page of front,
     * rear and middle entries and is emptied only by DashCameraLatestList.
     */
    private static List<MstarCameraDevice> pathList = new ArrayList<>();
    /**
     * Set once a rear DCIM listing returns fewer than 20 entries or fails, so later pages skip the
     * rear request; DashCameraLatestList resets it.
     */
    private boolean noMoreRearData;
    /**
     * Main-looper handler created lazily in DashCameraLatestList; performDeleteTaskSequentially
     * posts its final step through it, so a listing load must have run before any delete.
     */
    private Handler mHandler;
    private static String mFileSize;
    /**
     * Sticky end flag for the DCIM front folder: once a page returns fewer than 20 entries,
     * loadFinish is sent for that page and every later one until the next reset.
     */
    private boolean mIsNoMoreOne = false;
    /**
     * Names already added by loadBackRearData, used to skip repeated rear entries across pages;
     * cleared on reset.
     */
    private ArrayList<String> mFileNameJoined = new ArrayList<>();
    /**
     * Application context from newInstance, used for broadcasts and for Glide downloads on pool
     * threads.
     */
    private Context context;
    // 待删除文件路径队列
    private Queue<String> deleteQueue = new LinkedList<>();

    /**
     * True after a reset, so the next loadLatestList sends a full content list instead of a
     * refresh.
     */
    private boolean createList;
    /**
     * Local Video thumbnail folder; cacheFile writes copies here, and loadLatestList asks the
     * media scanner to scan it.
     */
    private File fileVideo;
    /**
     * Folder label passed with the download list to the download dialog.
     */
    private static final String MOVIE_FILE = "Movie";


    /**
     * Creates the Video directory under ToolUtil.local_thumbnail_path if it is absent, so that
     * cacheFile has a target folder.
     */
    private MstarDashVideoMainPresenter(Context context) {
        this.context = context;
        String path = ToolUtil.local_thumbnail_path + "/Video";
        fileVideo = new File(path);
        if (!fileVideo.exists()) {
            fileVideo.mkdirs();
        }

    }

    /**
     * Stores the application context rather than the caller's, so the presenter, its pool tasks
     * and its Rx callbacks hold no reference to an Activity.
     */
    public static MstarDashVideoMainPresenter newInstance(Context context) {
        return new MstarDashVideoMainPresenter(context.getApplicationContext());
    }

    /**
     * Starts a fresh listing: it clears the shared list, the name set and all paging flags, then
     * loads offset 0. The DCIM chain is used unless DF_SSID is in the fixed set below or matches
     * its prefix test, in which case the video chain is used. loadData tests the same set, so
     * later pages follow the same chain as the first.
     */
    @Override
    public void DashCameraLatestList() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        pathList.clear();
        noMoreRearData = false;
        createList = true;
        mIsNoMoreOne = false;
        mFileNameJoined.clear();
        if(!"HS996B".equals(DF_SSID)&&!"BL980WiFi".equals(DF_SSID)&&!"BL990WiFi".equals(DF_SSID)
                &&!"BL990".equals(DF_SSID)&&!"LNDU-S31".equals(DF_SSID)&&!"HS900".equals(DF_SSID)
                &&!"Z280".equals(DF_SSID)&&!DF_SSID.equals("V280")&&!DF_SSID.equals("HS880B")
                &&!DF_SSID.equals("HS880BWIFI")&&!DF_SSID.equals("F990")&&!DF_SSID.equals("D100")
                &&!DF_SSID.equals("F300")&&!DF_SSID.equals("DT380")&&!DF_SSID.equals("BL990S")
                &&!DF_SSID.equals("F500H")&&!DF_SSID.equals("HS996S_Dynamic")&&!DF_SSID.startsWith("M29_")
                &&!DF_SSID.equals("T625_Dynamic")&&!DF_SSID.equals("V680_Dynamic")&&!DF_SSID.equals("Z600S_Dynamic")
                &&!DF_SSID.equals("DAI2223B_Dynamic")&&!DF_SSID.equals("LNDU-S1G_")&&!DF_SSID.equals("LNDU-S2M_")
                &&!DF_SSID.equals("V530S_Dynamic")&&!DF_SSID.equals("A800WiFi_Dynamic")&&!DF_SSID.equals("Z600_Dynamic")&&!DF_SSID.equals("HS880C_AIR_Dynamic")
                &&!DF_SSID.equals("S2C_Dynamic")&&!DF_SSID.equals("V280S PRO_Dynamic")){
            loadFrontData(0);
        }else {
            loadBackFrontData(0);
        }
    }

    /**
     * Final step of each load chain: it asks the media scanner to scan the thumbnail folder, sorts
     * the shared list with MStarSortClass when it holds two or more items, and then sends it to
     * the view. The first call after a reset consumes createList and uses updateContentList; each
     * later call, such as for the next page, uses updateRefreshList with the whole accumulated
     * list.
     */
    @Override
    public void loadLatestList() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileVideo)));
        if (pathList != null && pathList.size() > 1) {
            MStarSortClass comparator = new MStarSortClass();
            Collections.sort(pathList, comparator);
        }

        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    /**
     * Sends the delete-one-file command for url through a Retrofit service built on each call; the
     * result and any error are only logged, and the list is not reloaded.
     */
    @Override
    public void loadDeleVideo(String url) {
        CameraApi apiService = RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class);
        apiService.getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, url)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        camListCmdBean -> {
                            LogHelper.logErrorTagged("nq", String.valueOf(camListCmdBean));
                        },
                        throwable -> {
                            LogHelper.logErrorTagged("nq", String.valueOf(throwable));
                        });
    }

    /**
     * Walks the adapter items from last to first and collects each selected item whose file name
     * is not already present under Constant.DashPath.DASH_MOVIE. Items already saved locally are
     * skipped without notice. When nothing is left, no dialog is shown; otherwise the dialog
     * receives the list, and its success callback shows a saved toast.
     */
    @Override
    public void loadDownFile(FragmentManager fragmentManager, MStarDashMediaAdapter mDashMediaAdapter) {
        List<DataFile> fileList = new ArrayList<>();
        for (int i = mDashMediaAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice video = mDashMediaAdapter.getDevices().get(i - 1);
            if (video.getSelect()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + video.getStrFileName())) {
                    DataFile dataFile = new DataFile(video.getStrFileName(), video.getStrUrlPath());
                    fileList.add(dataFile);
                }
            }
        }
        if (fileList.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialogDownloading = new Fragmentdialog_Downloading();
            fragmentdialogDownloading.setVideoList(fileList, MOVIE_FILE);
            fragmentdialogDownloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            fragmentdialogDownloading.show(fragmentManager, "dialog");
        }
    }
    /**
     * Deletes queued paths one at a time: it polls one path, sends its delete request, and on
     * success removes the matching item from the adapter, refreshes it and calls itself for the
     * next path. The next request goes out only after the previous one succeeds, so requests from
     * one run never overlap. The run ends when the queue is empty or at the first failure, and
     * either way the wait dialog is closed and the list is reloaded from offset 0.
     */
    private void performDeleteTaskSequentially(MStarDashMediaAdapter adapter, Activity activity, Queue<String> queue) {
        final String pathUrl = queue.poll();
        // Queue exhausted: the closing step is posted through mHandler onto the main looper
        // because it touches the view and the wait dialog.
        if (pathUrl == null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                    EventBus2.getInstance().post(10004, Integer.valueOf(996));
                    WaitDialog.dismiss();
                    //重新请求接口数据
                    DashCameraLatestList();
                }
            });
            return;
        }
        // This fixed set of DF_SSID values, plus a prefix match, deletes through delNoEscape; all
        // other values use getProperty with the del action, and both branches handle results the
        // same way.
        if (DF_SSID.equals("F300") || DF_SSID.equals("BL990S") || DF_SSID.equals("F500H")
                || DF_SSID.equals("V680_Dynamic") || DF_SSID.equals("Z600S_Dynamic") || DF_SSID.equals("DAI2223B_Dynamic")
                || DF_SSID.equals("V530S_Dynamic") || DF_SSID.equals("A800WiFi_Dynamic") || DF_SSID.equals("T625_Dynamic")
                || DF_SSID.equals("Z600_Dynamic") || DF_SSID.equals("LNDU-S1G_") || DF_SSID.equals("LNDU-S31")|| DF_SSID.equals("LNDU-S2M_")
                || DF_SSID.equals("HS996S_Dynamic")||DF_SSID.startsWith("M29_")) {
            mRxManager.register(mIModel.delNoEscape("del", pathUrl)
                    .subscribe(aBoolean -> {
                        removeByPath(adapter.getDevices(), pathUrl);
                        adapter.notifyDataSetChanged();
                        performDeleteTaskSequentially(adapter, activity, queue);
                    }, throwable -> {
                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                        // Clearing the shared queue drops the paths after the failed one, so the
                        // next delete run starts from an empty queue.
                        queue.clear();
                        WaitDialog.dismiss();
                        DashCameraLatestList();
                    }));
        } else {
            mRxManager.register(mIModel.getProperty("del", pathUrl)
                    .subscribe(aBoolean -> {
                        removeByPath(adapter.getDevices(), pathUrl);
                        adapter.notifyDataSetChanged();
                        performDeleteTaskSequentially(adapter, activity, queue);
                    }, throwable -> {
                        mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                        queue.clear();
                        WaitDialog.dismiss();
                        DashCameraLatestList();
                    }));
        }
    }

    /**
     * Removes every item whose name path equals path, including duplicates, through the iterator
     * so the list is not changed under a for-each; path must be non-null because its equals is
     * called.
     */
    private static void removeByPath(List<MstarCameraDevice> devices, String path) {
        for (Iterator<MstarCameraDevice> it = devices.iterator(); it.hasNext(); ) {
            if (path.equals(it.next().getStrNamePath())) {
                it.remove();
            }
        }
    }

    private void startDeleteTasks(MStarDashMediaAdapter adapter, Activity activity, Queue<String> queue) {
        // 启动串行任务删除执行
        performDeleteTaskSequentially(adapter, activity, queue);
    }

    /**
     * Shows the wait dialog (the cast requires an AppCompatActivity), queues the name path of each
     * selected item from last to first, and then starts the sequential delete run, which closes
     * the dialog when it finishes or fails.
     */
    @Override
    public void loaddelList(MStarDashMediaAdapter mDashMediaAdapter, Activity activity) {
        WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
        for (int i = mDashMediaAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice mDashCam = mDashMediaAdapter.getDevices().get(i - 1);
            if (mDashCam.getSelect()) {
                // 将待删除的文件路径添加到队列中
                if (mDashMediaAdapter.getDevices().get(i - 1).getSelect()) {
                    deleteQueue.add(mDashCam.getStrNamePath());
                }
            }
        }
        startDeleteTasks(mDashMediaAdapter, activity, deleteQueue);
    }

    @Override
    public MstarDashVideoMainContract.IVideoMainModel getModel() {
        return MstarDashVideoMainModel.newInstance();
    }

    @Override
    public void loadData(int index) {
        // Turns a page index into the offset sent to the model, with 20 entries per page: index 0
        // gives 0 and index 3 gives 60.
        int width = index * 20;
        // Same DF_SSID set as in DashCameraLatestList, listed in a different order.
        if(!"HS996B".equals(DF_SSID)&&!"BL980WiFi".equals(DF_SSID)&&!"BL990WiFi".equals(DF_SSID)
                &&!"BL990".equals(DF_SSID)&&!"LNDU-S31".equals(DF_SSID)&&!"HS900".equals(DF_SSID)
                &&!"Z280".equals(DF_SSID)&&!DF_SSID.equals("V280")&&!DF_SSID.equals("HS880B")
                &&!DF_SSID.equals("HS880BWIFI")&&!DF_SSID.equals("F990")&&!DF_SSID.equals("F300")
                &&!DF_SSID.equals("BL990S")&&!DF_SSID.equals("F500H")&&!DF_SSID.equals("D100")
                &&!DF_SSID.equals("HS996S_Dynamic")&&!DF_SSID.equals("LNDU-S1G_")&&!DF_SSID.equals("LNDU-S2M_")
                &&!DF_SSID.startsWith("M29_")&&!DF_SSID.equals("T625_Dynamic")&&!DF_SSID.equals("DT380")&&!DF_SSID.equals("V680_Dynamic")
                &&!DF_SSID.equals("Z600S_Dynamic")&&!DF_SSID.equals("Z600_Dynamic") && !DF_SSID.equals("DAI2223B_Dynamic") && !DF_SSID.equals("V530S_Dynamic")
                && !DF_SSID.equals("A800WiFi_Dynamic") && !DF_SSID.equals("HS880C_AIR_Dynamic") && !DF_SSID.equals("S2C_Dynamic")
                && !DF_SSID.equals("V280S PRO_Dynamic")
        ){
            loadFrontData(width);
        }else {
            loadBackFrontData(width);
        }
    }
    /**
     * Video chain, front folder: it sends the dir request with page size 20 and the offset,
     * appends each non-empty entry and caches its thumbnail, then moves on to a rear folder. A
     * page with fewer than 20 entries tells the view that loading is finished.
     */
    private void loadBackFrontData(int width) {
        mRxManager.register(mIModel.getProperty("dir", "video",
                "all", 20, width, 0)
                .subscribe(mstarCamBean -> {
                    if (mstarCamBean.getAmount() < 20) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        // Zero-size entries are skipped here by comparing the size string with
                        // "0".
                        if ("0".equals(rtspFileItem.getSize_())) {
                            continue;
                        }
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        cacheFile(rtspFileItem.getName_());
                        pathList.add(file);
                    }
                    // One DF_SSID value takes the rear variant without name de-duplication; all
                    // others go through loadBackRearData.
                    if ("LNDU-S31".equals(DF_SSID)) {
                        loadBackRearDataIn3way(width);
                    } else {
                        loadBackRearData(width);
                    }
                }, throwable -> {
                    mIView.loadFinish();
                    // Runtime errors and socket timeouts still move on to the rear folder, so one
                    // failing folder does not stop the chain. SocketTimeoutException is not a
                    // RuntimeException, so it has its own test. Any other error shows a toast and
                    // ends the chain without a list update.
                    if (throwable instanceof RuntimeException) {
                        if ("LNDU-S31".equals(DF_SSID)) {
                            loadBackRearDataIn3way(width);
                        } else {
                            loadBackRearData(width);
                        }
                    } else if (throwable instanceof SocketTimeoutException) {
                        if ("LNDU-S31".equals(DF_SSID)) {
                            loadBackRearDataIn3way(width);
                        } else {
                            loadBackRearData(width);
                        }
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Rear folder for that single DF_SSID value: it returns at once if noMoreRearData is set,
     * otherwise it adds entries without de-duplication and continues to the middle folder.
     */
    private void loadBackRearDataIn3way(int width) {
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel.getProperty("reardir", "video",
                        "all", 20, width, 0)
                .subscribe(mstarCamBean -> {
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        // The size is compared as a number here, so any string that parses to zero
                        // is skipped.
                        if (Long.parseLong(rtspFileItem.getSize_()) == 0) {
                            continue;
                        }
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        cacheFile(rtspFileItem.getName_());
                        pathList.add(file);
                    }
                    loadBackMiddleData(width);
                }, throwable -> {
                    if (throwable instanceof RuntimeException) {
                        loadBackMiddleData(width);
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadBackMiddleData(width);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Rear folder for the other video-chain devices: an entry is added and its thumbnail cached
     * only if its name is not yet in mFileNameJoined, so a rear entry seen on an earlier page is
     * not listed twice. On success it continues to the middle folder.
     */
    private void loadBackRearData(int width) {
        mRxManager.register(mIModel.getProperty("reardir", "video",
                "all", 20, width, 0)
                .subscribe(mstarCamBean -> {
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        if ("0".equals(rtspFileItem.getSize_())) {
                            continue;
                        }
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        if (!mFileNameJoined.contains(rtspFileItem.getName_())) {
                            cacheFile(rtspFileItem.getName_());
                            pathList.add(file);
                            mFileNameJoined.add(rtspFileItem.getName_());
                        }
                    }
                    loadBackMiddleData(width);
                }, throwable -> {
                    // Same error routing as the front folder: runtime errors and timeouts continue
                    // to the middle folder, and anything else shows a toast and stops.
                    if (throwable instanceof RuntimeException) {
                        loadBackMiddleData(width);
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadBackMiddleData(width);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }
    /**
     * Last folder of the video chain: it appends non-empty middledir entries, caches their
     * thumbnails and publishes the accumulated list through loadLatestList.
     */
    private void loadBackMiddleData(int width) {
        mRxManager.register(mIModel.getProperty("middledir", "video",
                "all", 20, width, 0)
                .subscribe(mstarCamBean -> {
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        if ("0".equals(rtspFileItem.getSize_())) {
                            continue;
                        }
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        Log.i("bieji", "Middle:" + file.getStrFileTime());
                        cacheFile(rtspFileItem.getName_());
                        pathList.add(file);
                    }
                    loadLatestList();
                }, throwable -> {
                    // Runtime errors and timeouts still publish what the front and rear folders
                    // produced; other errors only toast and leave the view unchanged.
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * DCIM chain, front folder: it sends the dir request with page size 20 and the offset, with
     * one argument fewer than the video chain, and adds every entry, zero-size ones included,
     * while caching each thumbnail. It then loads the rear folder at the same offset, or publishes
     * directly once the rear listing is known to be exhausted.
     */
    private void loadFrontData(int width) {
        mRxManager.register(mIModel.getProperty("dir", "DCIM",
                "all", 20, width)
                .subscribe(mstarCamBean -> {
                    // Example: at offset 40 an amount of 7 marks the end, and since the flag stays
                    // set, loadFinish is also sent for any later page until a reset.
                    if (mstarCamBean.getAmount() < 20) {
                        mIsNoMoreOne = true;
                    }
                    if (mIsNoMoreOne) {
                        mIView.loadFinish();
                    }
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        cacheFile(rtspFileItem.getName_());
                        pathList.add(file);
                    }
                    // 加载后视录像
                    if (noMoreRearData) {
                        loadLatestList();
                        return;
                    }
                    loadRearData(width);
                }, throwable -> {
                    // On error the view is told that loading has finished; runtime errors and
                    // timeouts still publish the entries gathered so far, while other errors only
                    // show a toast.
                    mIView.loadFinish();
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }
    /**
     * Rear DCIM folder at the same offset: it appends entries and publishes them. A result of
     * fewer than 20 entries, or any error, sets noMoreRearData, so later pages stop requesting
     * this folder.
     */
    private void loadRearData(int width) {
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel.getProperty("reardir", "DCIM",
                        "all", 20, width)
                .subscribe(mstarCamBean -> {
                    if (mstarCamBean.getAmount() < 20) {
                        noMoreRearData = true;
                    }
                    for (MStarCamItemBean rtspFileItem : mstarCamBean.getFile()) {
                        MstarCameraDevice file = new MstarCameraDevice(
                                "DCIM",
                                rtspFileItem.getName_(),
                                rtspFileItem.getSize_(),
                                rtspFileItem.getTime_());
                        cacheFile(rtspFileItem.getName_());
                        pathList.add(file);
                    }
                    loadLatestList();
                }, throwable -> {
                    // Set before branching, so even an error that only shows a toast stops later
                    // rear requests.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    @Override
    public void loadRefresh() {

    }

    /**
     * Queues a background task that fetches an entry's thumbnail and saves a copy in the Video
     * folder under the file's base name. A path containing "/SD/" loses its first four characters
     * before it is appended to the thumb URL, so "/SD/A/B.MP4" becomes "A/B.MP4"; other paths are
     * appended as given.
     */
    private void cacheFile(String filePath) {
        String url;
        String name;
        if (filePath.contains("/SD/")) {
            url = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/" + filePath.substring(4));
        } else {
            url = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/" + filePath);
        }
        // Base name after the last slash: "/SD/A/B.MP4" gives "B.MP4"; a path without a slash
        // gives lastIndexOf -1, so the whole string is kept.
        name = filePath.substring(filePath.lastIndexOf("/")+1);
        Runnable downloadTask;

        downloadTask = ()->{
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                // Glide downloads into its own cache, and get blocks until the file is ready, so
                // this work must stay on the pool thread rather than the main thread.
                FutureTarget<File> future = Glide.with(context)
                        .download(url)
                        .submit();
                File imgFile = future.get();

                // 复制到指定目录
                fis = new FileInputStream(imgFile);

                // A copy with the same name already in the folder is overwritten.
                File copy = new File(fileVideo,name);
                fos = new FileOutputStream(copy);

                byte[] bytes = new byte[8192];
                int len;
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                while ((len = fis.read(bytes)) > 0) {
                    fos.write(bytes, 0, len);
                }
                fos.flush();
                // Tells the media scanner about the new copy so that the system's media index
                // picks it up.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(copy)));
            } catch (ExecutionException | InterruptedException | IOException e) {
                // Failures are only printed, and the entry is left without a local thumbnail copy.
                e.printStackTrace();
            } finally {
                // Closing happens here so the streams are released on both success and failure.
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        };
        // The task runs on the pool from MStarCacheThreadPoolUtil, so this method returns at once
        // and the copy may finish after the list is shown.
        MStarCacheThreadPoolUtil.getInstance().addThreadRunnable(downloadTask);

    }

    /**
     * Starts a FileDownloader task that saves url as a .jpg named after name, in a thumbnail
     * folder under ToolUtil.root_path. Every listener callback is empty, so neither completion nor
     * errors reach any caller.
     */
    private void downImg(String string, String name) {
        String url = string;
        String path = ToolUtil.root_path + "/lingdu/thumbnail" + File.separator + name + ".jpg";
        FileDownloader downloader = FileDownloader.getImpl();
        downloader.create(url).setPath(path)
                .setListener(new FileDownloadListener() {
                    @Override
                    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    }

                    @Override
                    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(BaseDownloadTask task) {
                    }

                    @Override
                    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {

                    }

                    @Override
                    protected void warn(BaseDownloadTask task) {

                    }
                }).start();
    }
    @Override
    public void onStart() {

    }

}
