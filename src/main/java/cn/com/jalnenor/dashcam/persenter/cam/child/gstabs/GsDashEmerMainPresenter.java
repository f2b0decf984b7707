/*
 * Fetches a dashcam's event recordings page by page through the model and feeds one merged, sorted
 * list to the view. It also caches each file's thumbnail locally and downloads the videos the user
 * selects. A page normally runs as a chain of callbacks: Event (or Lock) front folder, then its
 * rear folder, then Parking front, then Parking rear. Each step appends to the static pathList,
 * and loadLatestList then sorts the list and hands it to the view. Flags record which rear
 * listings are exhausted so later pages skip them, and DashCameraLatestList must run first to
 * reset them and the shared list. Thumbnail copies run on a thread pool and are announced to the
 * media scanner.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.gstabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.gstabs.GsDashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.GsCacheThreadPoolUtil;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Presenter for GsDashEmerMainContract; mIView, mIModel and mRxManager are inherited from the
 * contract's presenter base class.
 */
public class GsDashEmerMainPresenter extends GsDashEmerMainContract.DashEmerPresenter {

    private static final String TAG = "GsDashEmerMainPresenter";
    private Context context;
    /**
     * Static, so every instance shares one list. It collects entries from all four folders across
     * pages until DashCameraLatestList clears it, and this same object is handed to the view.
     */
    private static List<GsCameraDevice> pathList = new ArrayList<>();
    private static String mFileSize;
    /**
     * Set by DashCameraLatestList so the first loadLatestList after a reset calls
     * updateContentList; later calls use updateRefreshList.
     */
    private boolean createList;
    /**
     * Assigned in DashCameraLatestList before the first request; the Event-side requests pass it
     * as the folder property, while Parking requests name their folder directly.
     */
    private String property;
    /**
     * Names accepted from the Event front folder; the Event rear step skips any rear entry whose
     * name is already here. Only DashCameraLatestList clears it, so names from earlier pages also
     * block duplicates.
     */
    private ArrayList<String> mFileNameJoined = new ArrayList<>();
    /**
     * Local Event thumbnail directory, created in the constructor and the target of every
     * cacheFile copy.
     */
    private File fileEvent;
    /**
     * Once true, Event rear requests are skipped. Only DashCameraLatestList resets it.
     */
    private boolean noMoreRearData;
    /**
     * Same role as noMoreRearData, but for the Parking rear folder; checked in
     * loadParkingFrontData and loadParkingRearData and reset only by DashCameraLatestList.
     */
    private boolean noMoreParkingRearData;
    /**
     * Set when an Event front page comes back short; the Parking front step only calls loadFinish
     * when this is also set.
     */
    private boolean noMoreFrontData;

    /**
     * If the directory cannot be created, the later FileOutputStream in cacheFile fails with an
     * IOException that the worker catches.
     */
    private GsDashEmerMainPresenter(Context context){
        this.context = context ;
        String dirPath = ToolUtil.local_thumbnail_path + "/" + "Event";
        fileEvent = new File(dirPath);
        //判断文件夹是否存在,如果不存在则创建文件夹
        if (!fileEvent.exists()) {
            fileEvent.mkdirs();
        }
    }

    public static GsDashEmerMainPresenter newInstance(Context context) {
        // Stores the application context rather than the caller's, since the field is kept and
        // used from background thumbnail jobs and broadcasts.
        return new GsDashEmerMainPresenter(context.getApplicationContext());
    }

    @Override
    public void DashCameraLatestList() {
        // Clears the shared list, the dedup names and all three exhaustion flags so a fresh
        // listing starts from nothing.
        pathList.clear();
        mFileNameJoined.clear();
        noMoreRearData = false;
        noMoreParkingRearData = false;
        noMoreFrontData = false;
        createList = true;
        // Chooses "Lock" when Constant.DF_SSID equals "S04", otherwise "Event"; this value is used
        // for the Event front and rear requests.
        property = "S04".equals(Constant.DF_SSID) ? "Lock" : "Event";
        // Starts the chain at offset 0; loadData continues with later pages.
        loadFrontData(0);
    }

    @Override
    public void loadLatestList() {
        //重新扫描一下该文件夹,让入图库
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileEvent)));
        // Sorting is skipped for zero or one entry. pathList is only assigned at its declaration
        // and is never reassigned, so the null test always passes.
        if (pathList != null && pathList.size() > 1){
            //将列表排序
            GsSortClass gsc = new GsSortClass();
            Collections.sort(pathList, gsc);
        }
        // Only the first call after a reset takes this branch, because the flag is cleared here.
        if (createList){
            createList=false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    @Override
    public void loadDownFile(FragmentManager manager, GsDashMediaAdapter mDashMediaAdapter) {
        List<DataFile> urlPathList = new ArrayList<>();
        // Walks the adapter's devices from last to first, keeping selected ones not already saved
        // under Constant.DashPath.DASH_RO. For example, with three devices where indexes 0 and 2
        // are selected and index 2 already exists locally, only index 0's file is queued.
        for (int i = mDashMediaAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice item = mDashMediaAdapter.getDevices().get(i - 1);
            if (item.getSelect() && !ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + item.getStrFileName())) {
                urlPathList.add(new DataFile(item.getStrFileName(), item.getStrUrlPath()));
            }
        }
        //保存到本地
        if (urlPathList.size() >= 1) {
            //保存视频到本地 如果本地已存在 则不会重复下载
            Fragmentdialog_Downloading fragment_downloading = new Fragmentdialog_Downloading();
            // Reached only when at least one file remains; if every selected file already exists
            // locally, or nothing is selected, no dialog is shown.
            fragment_downloading.setVideoList(urlPathList, "Ro");
            fragment_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // The toast is the only success feedback; OnDismiss does nothing.
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            fragment_downloading.show(manager, "dialog");
        }
    }

    @Override
    public GsDashEmerMainContract.IEmerMainModel getModel() {
        return GsDashEmerMainModel.newInstance();
    }

    @Override
    public void loadData(int m) {
        // Turns a page index into an offset of 30 entries per page, so loadData(2) requests from
        // 60. The same value is passed on to the rear and Parking steps of that page.
        loadFrontData(m *30);
    }

    /**
     * Alternative front step that ends the page with loadLatestList instead of moving on to
     * Parking. It drops only "0" sizes and records no names for rear deduplication.
     */
    private void loadBackFrontData(int m){
        mRxManager.register(mIModel.getPropertyInGS("dir", property, "all",30, m)
                .subscribe(result -> {
                    //amount分页加载,每页大小,如果amount小于传递的30,说明没有下一页了,需要告知View已经加载完毕了
                    if (result.getAmount() < 30){
                        mIView.loadFinish();
                    }
                    for (GsCamItemBean bean : result.getFile()) {
                        //0大小的文件不加入列表
                        if (!"0".equals(bean.getSize_())) {
                            GsCameraDevice settingInfo = new GsCameraDevice("Event", bean.getName_(),
                                    bean.getSize_(), bean.getTime_());
                            cacheFile(bean.getName_());
                            pathList.add(settingInfo);
                        }
                    }

                    //先正再倒
                   if (noMoreRearData){
                       loadLatestList();
                       return;
                   }
                    loadBackRearData(m);
                }, throwable -> {
                    mIView.loadFinish();
                    // RuntimeException and SocketTimeoutException (an IOException) still publish
                    // what has been gathered; any other error shows a toast and leaves the view
                    // without an update.
                    if (throwable instanceof RuntimeException){
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException){
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Alternative rear step that adds rear entries without the name check and publishes the list
     * directly.
     */
    private void loadBackRearData(int m){
        if (noMoreRearData) return;
        mRxManager.register(mIModel.getPropertyInGS("reardir", property,
                "all", 30, m).subscribe(result -> {
            //不足一页,后置摄像头没有更多数据
            if (result.getAmount() < 30){
                noMoreRearData = true;
            }
            for (GsCamItemBean bean : result.getFile()) {
                //0大小的文件不加入列表
                if (!"0".equals(bean.getSize_())) {
                    GsCameraDevice settingInfo = new GsCameraDevice("Event", bean.getName_(),
                            bean.getSize_(), bean.getTime_());
                    cacheFile(bean.getName_());
                    pathList.add(settingInfo);
                }
            }
            loadLatestList();
        }, throwable -> {
            noMoreRearData = true;
            if (throwable instanceof RuntimeException){
                loadLatestList();
            } else if (throwable instanceof SocketTimeoutException){
                loadLatestList();
            } else {
                ToastUtils.showToast(R.string.dash_setting_error);
            }
        }));
    }

    /**
     * First link of the normal chain for one page. Each callback appends to pathList before
     * starting the next request, so the requests for one page run one after another.
     */
    private void loadFrontData(int m){
        mRxManager.register(
                mIModel.getPropertyInGS("dir", property, "all", 30, m)
                        .subscribe(
                                result -> {
                                    //amount分页加载
                                    if (result.getAmount() < 30) {
                                        // A page shorter than 30 entries, for example an amount of
                                        // 12, marks the front folder finished and calls
                                        // loadFinish.
                                        noMoreFrontData = true;
                                        mIView.loadFinish();
                                    }
                                    for (GsCamItemBean item : result.getFile()) {
                                        //0大小的文件不加入列表
                                        if (item.getSize_() != null && !item.getSize_().equals("0") &&
                                                !item.getSize_().startsWith("-")) {
                                            // Entries with a null, "0" or "-"-prefixed size are
                                            // dropped before they reach the list, the thumbnail
                                            // cache or the dedup names.
                                            GsCameraDevice info = new GsCameraDevice("Event", item.getName_(),
                                                    item.getSize_(), item.getTime_());
                                            cacheFile(item.getName_());
                                            pathList.add(info);
                                            mFileNameJoined.add(item.getName_());
                                        }
                                    }
                                    //先正再倒
                                    if (noMoreRearData){
                                        // Once the rear listing is exhausted, later pages skip
                                        // the rear request and go on to Parking.
                                        loadParkingFrontData(m);
                                        return;
                                    }
                                    loadRearData(m);
                                },
                                throwable -> {
                                    // loadFinish runs on every error. Accepted error types skip
                                    // the Event rear folder and continue with Parking, while other
                                    // errors end the page with a toast and no view update.
                                    mIView.loadFinish();
                                    if (throwable instanceof RuntimeException) {
                                        loadParkingFrontData(m);
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        loadParkingFrontData(m);
                                    } else {
                                        LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
                                        ToastUtils.showToast(R.string.dash_setting_error);
                                     }
                                }
                        )
        );
    }

    /**
     * Returns at once when rear is exhausted; loadFrontData already avoids the call in that case.
     */
    private void loadRearData(int m){
        if (noMoreRearData) return;
        mRxManager.register(
                mIModel.getPropertyInGS("reardir", property, "all", 30, m)
                        .subscribe(
                                result -> {
                                    //不足一页,后置摄像头没有更多数据
                                    if (result.getAmount() < 30){
                                        // Only the Event rear listing is marked finished.
                                        noMoreRearData = true;
                                    }
                                    for (GsCamItemBean bean : result.getFile()) {
                                        //已在前置列表中的文件不重复加入
                                        if (!mFileNameJoined.contains(bean.getName_())) {
                                            // Rear names already taken from the front folder are
                                            // logged and skipped, so a clip present in both
                                            // folders is listed once. Unlike the front step, sizes
                                            // are not checked here.
                                            GsCameraDevice settingInfo = new GsCameraDevice("Event", bean.getName_(),
                                                    bean.getSize_(), bean.getTime_());
                                            cacheFile(bean.getName_());
                                            pathList.add(settingInfo);
                                        } else {
                                            Log.i(TAG,"文件名判断->文件已存在集合中");
                                        }
                                    }
                                    //继续加载Parking目录的前后摄像头文件
                                    loadParkingFrontData(m);
                                },
                                throwable -> {
                                    // A rear error marks rear as finished, so later pages request
                                    // no Event rear folder.
                                    noMoreRearData = true;
                                    if (throwable instanceof RuntimeException) {
                                        loadParkingFrontData(m);
                                    } else if (throwable instanceof SocketTimeoutException) {
                                        loadParkingFrontData(m);
                                    } else {
                                        LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
                                        ToastUtils.showToast(R.string.dash_setting_error);
                                    }
                                }
                        )
        );

    }

    /**
     * Requests the Parking front folder with the same offset as the Event page. Its entries are
     * added without any size or name check and get the same "Event" first argument as the others.
     */
    private void loadParkingFrontData(int m){
        mRxManager.register(mIModel.getPropertyInGS("dir", "Parking", "all",30, m)
                .subscribe(result -> {
                    // loadFinish fires only when this page is short and the Event front folder was
                    // already short, for example an amount of 10 with noMoreFrontData set.
                    if (result.getAmount() < 30 && noMoreFrontData){
                        mIView.loadFinish();
                    }
                    for (GsCamItemBean bean : result.getFile()) {
                        GsCameraDevice settingInfo = new GsCameraDevice("Event", bean.getName_(),
                                bean.getSize_(), bean.getTime_());
                        cacheFile(bean.getName_());
                        pathList.add(settingInfo);
                        }

                    // Once Parking rear is exhausted, the page ends here by publishing the list.
                    if (noMoreParkingRearData){
                        loadLatestList();
                        return;
                    }
                    loadParkingRearData(m);
                }, throwable -> {
                    mIView.loadFinish();
                    // Errors still call loadFinish; accepted types publish the list gathered so
                    // far, and others show a toast only.
                    if (throwable instanceof RuntimeException){
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException){
                        loadLatestList();
                    } else {
                        LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadParkingRearData(int m ) {
        // Returns at once when the Parking rear folder is exhausted; loadParkingFrontData already
        // checks the same flag before calling.
        if (noMoreParkingRearData) return;
        mRxManager.register(
                mIModel.getPropertyInGS("reardir", "Parking", "all", 30, m)
                        .subscribe(
                                result -> {
                                    // A short page marks Parking rear finished, so later pages
                                    // stop after Parking front.
                                    if (result.getAmount() < 30){
                                        noMoreParkingRearData = true;
                                    }
                                    for (GsCamItemBean bean : result.getFile()) {
                                        GsCameraDevice settingInfo = new GsCameraDevice("Event",
                                                bean.getName_(), bean.getSize_(), bean.getTime_());
                                        cacheFile(bean.getName_());
                                        pathList.add(settingInfo);
                                    }
                                    loadLatestList();
                                },
                                throwable -> {
                                    // Any error marks Parking rear finished, so it is not
                                    // requested again until DashCameraLatestList runs.
                                    noMoreParkingRearData = true;
                                    if (throwable instanceof RuntimeException) {
                                        loadLatestList();
                                    } else if (throwable instanceof SocketTimeoutException){
                                        loadLatestList();
                                    } else {
                                        LogHelper.logErrorTagged("ltnq", String.valueOf(throwable));
                                        ToastUtils.showToast(R.string.dash_setting_error);
                                    }
                                }
                        )
        );
    }

    /**
     * 下载缩略图并缓存到Event目录
     */
    private void cacheFile(String cacheUrl){
        // Builds the thumbnail URL from the name minus its first four characters and passes it
        // through DeviceHost.url. A name shorter than four characters makes substring throw
        // StringIndexOutOfBoundsException inside the caller's callback.
        String url = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1/thumb/" + cacheUrl.substring(4));
        // Keeps only the part after the last slash; with no slash, lastIndexOf returns -1 and the
        // whole name is used.
        String filename = cacheUrl.substring(cacheUrl.lastIndexOf("/")+1);
        // The work runs on the GsCacheThreadPoolUtil pool because Glide's submit().get() blocks
        // until the download completes.
        Runnable runnable = () -> {
            FileInputStream is = null;
            FileOutputStream fos = null;
            try {
                // Glide returns a local file holding the download; failures surface as
                // InterruptedException or ExecutionException, both caught below.
                File file = Glide.with(context)
                        .download(url)
                        .submit()
                        .get();
                is = new FileInputStream(file);
                // Any thumbnail of the same name already in the Event directory is overwritten.
                File pathFile = new File( fileEvent,filename);
                fos = new FileOutputStream(pathFile);
                byte[] buf = new byte[8192];
                int len;
                // read returns -1 at the end of the stream, which ends the loop; it cannot return
                // 0 with this non-empty buffer.
                while ((len = is.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                // Announces the new file to the media scanner; this is skipped when any earlier
                // step throws.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pathFile)));
            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
            } finally {
                // The streams are closed after success or failure, and the output stream is
                // flushed before it is closed.
                try {
                    if (is != null) is.close();
                    if (fos != null) {
                        fos.flush();
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Returns immediately, so thumbnails may finish after the list has already been shown.
        GsCacheThreadPoolUtil.getInstance().addThreadRunnable(runnable);
    }

    @Override
    public void loaddelList(GsDashMediaAdapter mDashMediaAdapter , Activity ac) {

    }

    @Override
    public void loadDeleVideo(String strFileName) {

    }

    @Override
    public void onStart() {
    }
}
