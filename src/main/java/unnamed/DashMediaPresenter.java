/*
 * Presents the dash camera's file list and deletes or downloads files from it. A listing starts
 * with refresh or loadPage and runs as a chain of requests, each started from the previous one's
 * callback: for the listed models front videos, then rear videos, then middle videos; otherwise
 * front DCIM entries, then rear DCIM entries. Each step appends to the shared static deviceList
 * and queues a thumbnail fetch per entry, and the final step calls publishList, which sorts the
 * list and hands it to the view. Deletion drains a queue one path at a time, removing each deleted
 * entry from the adapter and reloading once the queue is empty.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutionException;

public class DashMediaPresenter extends DashMediaContract.Presenter {
    /**
     * Holds the application context, as newInstance is the only caller of the private constructor;
     * used for media-scan broadcasts and the thumbnail fetch.
     */
    private Context context;
    /**
     * Created lazily by refresh; deleteNext posts its final step to it, so refresh must have run
     * once before a delete queue empties.
     */
    private Handler mainHandler;
    /**
     * Set by refresh and cleared by the next publishList, so the first publish after a refresh
     * goes to onRefreshResult and later pages go to onLoadResult.
     */
    private boolean needsRefresh;
    /**
     * Set when a rear DCIM page is short or fails; after that loadRearDcim and loadRearVideos
     * issue no request and onDcimLoaded publishes directly. Only refresh clears it.
     */
    private boolean reachedEnd;
    /**
     * Stays set once a front DCIM page returns fewer than 20 entries, so every later DCIM page
     * also calls finishLoading until refresh resets it.
     */
    private boolean lowAmount = false;
    /**
     * Only onRearDirLoaded reads and fills this, so it filters rear videos by name seen since the
     * last refresh; front and middle entries are never recorded.
     */
    private ArrayList<String> seenNames = new ArrayList<>(); //防止添加重复视频
    /**
     * Paths selected for deletion; deleteNext drains it one path at a time and any delete error
     * clears it, dropping the remaining paths.
     */
    private Queue<String> deleteQueue = new LinkedList();
    private static String cachedPath;
    private static final String MOVIE_FOLDER = "Movie";
    /**
     * Static, so every presenter instance shares it; refresh clears it, each loader appends to it,
     * and publishList sorts it in place and passes this same list object to the view.
     */
    private static List<MstarCameraDevice> deviceList = new ArrayList<>();

    /**
     * Makes sure the Video folder under the app cache exists before saveThumbnailFile writes
     * thumbnails into it.
     */
    private DashMediaPresenter(Context context) {
        this.context = context;
        String videoPath = ToolUtil.cacheDir + "/Video";
        this.thumbDir = new File(videoPath);
        if (!this.thumbDir.exists()) {
            this.thumbDir.mkdirs();
        }
    }

    @Override
    public DashMediaContract.Model getApi() {
        return MStarCamPropertyRequester.create();
    }

    @Override
    public void onAttach() {
    }

    @Override
    @SuppressLint({"CheckResult"})
    public void deleteOnCamera(String item_path) {
        // Sends a command-style delete for one path to a separate XML service; the reply and any
        // error are only logged, and the displayed list is left as it is.
        RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class).getDel(1, 4003, item_path).compose(RxSchedulers.applySchedulers())
                .subscribe(camListCmdBean -> logCmdBean(camListCmdBean), throwable -> logError(throwable));
    }



    private File thumbDir;

    @Override
    public void publishList() {
        //把缩略图目录传到系统，以便加入多媒体库
        this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.thumbDir)));

        List<MstarCameraDevice> list = deviceList;
        // Sorting is skipped for zero or one entry; otherwise MStarSortClass decides the order the
        // view receives.
        if (list != null && list.size() > 1) {
            MStarSortClass mStarSortClass = new MStarSortClass();
            Collections.sort(deviceList, mStarSortClass);
        }
        // Clearing the flag before calling the view means any later page of the same listing goes
        // to onLoadResult.
        if (this.needsRefresh) {
            this.needsRefresh = false;
            ((DashMediaContract.View) this.view).onRefreshResult(deviceList);
        } else {
            ((DashMediaContract.View) this.view).onLoadResult(deviceList);
        }
    }

    //刷新
    @Override
    public void refresh() {
        if (this.mainHandler == null) {
            this.mainHandler = new Handler(Looper.getMainLooper());
        }
        // Resets all paging state before the first request: the shared list, both end flags and
        // the rear-name filter, so entries from an earlier listing cannot leak in.
        deviceList.clear();
        this.reachedEnd = false;
        this.needsRefresh = true;
        this.lowAmount = false;
        this.seenNames.clear();
        String str = AppConstants.deviceModel;
        // Listed models use the video chain (dir, then rear, then middle) and the rest use the
        // DCIM chain. This list must stay in step with the one in loadPage, so later pages use the
        // same chain. deviceModel must not be null unless it matches one of the first seven names.
        if ("HS996B".equals(str) || "BL980WiFi".equals(str) || "BL990WiFi".equals(str) || "BL990".equals(str) || "LNDU-S31".equals(str) || "HS900".equals(str) || "Z280".equals(str) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("HS880B") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("DT380") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("A800WiFi_Dynamic") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic") || AppConstants.deviceModel.equals("V280S PRO_Dynamic")) {
            loadVideoDir(0);
        } else {
            loadDcimDir(0);
        }
    }

    @Override
    public void loadPage(int pageNum) {
        // Pages hold 20 entries, so the value passed on is an entry offset, not a page index: page
        // 0 starts at 0, page 3 at 60. The model checks are the same 30 as in refresh, one of them
        // a prefix match, in a different order.
        int startPos = pageNum * 20;
        String str = AppConstants.deviceModel;
        if ("HS996B".equals(str) || "BL980WiFi".equals(str) || "BL990WiFi".equals(str) || "BL990".equals(str) || "LNDU-S31".equals(str) || "HS900".equals(str) || "Z280".equals(str) || AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("HS880B") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("DT380") || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("Z600_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("A800WiFi_Dynamic") || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic") || AppConstants.deviceModel.equals("V280S PRO_Dynamic")) {
            loadVideoDir(startPos);
        } else {
            loadDcimDir(startPos);
        }
    }

    @Override
    public void downloadSelected(FragmentManager fragmentManager, MStarDashMediaAdapter adapter) {
        ArrayList<DownloadItem> downloadItemArrayList = new ArrayList<>();
        MstarCameraDevice device;
        // Walks the adapter from last to first, so the dialog gets selected items in reverse
        // adapter order; an item whose name, after convertMovToMp4, already exists locally is
        // skipped.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            device = (MstarCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect() && !ToolUtil.fileExists(((AppConstants.StoragePaths) null).pathMovie + ToolUtil.convertMovToMp4(device.getStrFileName()))) {
                downloadItemArrayList.add(new DownloadItem(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        // The dialog opens only when something is left to download; if every selected file is
        // already saved, nothing is shown.
        if (downloadItemArrayList.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialogDownloading = new Fragmentdialog_Downloading();//弹出下载框
            // Files go to the Movie folder; only success shows a message, and failure shows
            // nothing.
            fragmentdialogDownloading.setData(downloadItemArrayList, MOVIE_FOLDER);
            fragmentdialogDownloading.setCallback(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFailure() {
                }

                @Override
                public void onSuccess() {
                    ToastUtils2.show(com.ld.wifi.dashcam.R.string.success_saved);
                }
            });
            fragmentdialogDownloading.show(fragmentManager, "dialog");
        }
    }


    @Override
    public void onPause() {
    }

    /**
     * 视频列表
     */
    private void loadVideoDir(int pageNum) {
        // The paging argument is an entry offset, see loadPage, and each request asks for 20
        // entries. Success and handled errors both carry the same offset on to the rear listing,
        // so it covers the same window.
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("dir", "video", "all", 20, pageNum, 0)
                .subscribe(mStarCamBean -> onVideoDirLoaded(pageNum, mStarCamBean),
                        throwable -> onVideoDirError(pageNum, throwable)));
    }



    /**
     * middledir 目录的视频数据
     */
    private void loadMiddleDir(int pageNum) {
        // Last step of the video chain: both handlers end in publishList, except for an error that
        // is neither a runtime error nor a socket timeout.
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("middledir", "video", "all", 20, pageNum, 0)
                .subscribe(mStarCamBean -> onMiddleDirLoaded(mStarCamBean),
                        throwable -> onMiddleDirError(throwable)));
    }

    /**
     * reardir 目录的视频数据，去掉重复的文件
     */
    private void loadRearDir(int pageNum) {
        // Used by every video-chain model except the one checked in onVideoDirLoaded; its result
        // goes through the seenNames filter.
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("reardir", "video", "all", 20, pageNum, 0)
                .subscribe(mStarCamBean -> onRearDirLoaded(pageNum, mStarCamBean),
                        throwable -> onRearDirError(pageNum, throwable)));
    }

    /**
     * LNDU-S31
     * reardir 目录的视频数据
     */
    private void loadRearVideos(int pageNum) {
        // Once reachedEnd is set this returns without a request, so no middle listing and no
        // publish follow from this call; only the DCIM handlers and refresh change that flag.
        if (this.reachedEnd) {
            return;
        }
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("reardir", "video", "all", 20, pageNum, 0)
                .subscribe(mStarCamBean -> onRearDirNonEmptyLoaded(pageNum, mStarCamBean),
                        throwable -> onRearDirNonEmptyError(pageNum, throwable)));
    }

    /**
     * DCIM数据
     */
    private void loadDcimDir(int pageNum) {
        // Unlike the video requests this passes five arguments, without the trailing 0.
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("dir", "DCIM", "all", 20, pageNum)
                .subscribe(mStarCamBean -> onDcimLoaded(pageNum, mStarCamBean),
                        throwable -> onDcimError(throwable)));
    }

    /**
     * reardir 目录的DCIM数据
     */
    private void loadRearDcim(int pageNum) {
        if (this.reachedEnd) {
            return;
        }
        RxUtil.add(((DashMediaContract.Model) this.api).getProperty("reardir", "DCIM", "all", 20, pageNum)
                .subscribe(mStarCamBean -> onRearDcimLoaded(mStarCamBean),
                        throwable -> onRearDcimError(throwable)));
    }

    /**
     * 获取缩略图
     */
    private void queueThumbnail(String itemPath) {
        final String requestUrl;
        // Paths containing /SD/ lose their first four characters, so /SD/Normal/a.mp4 is requested
        // as Normal/a.mp4; any other path is appended whole.
        if (itemPath.contains("/SD/")) {
            requestUrl = "http://192.72.1.1/thumb/" + itemPath.substring(4);
        } else {
            requestUrl = "http://192.72.1.1/thumb/" + itemPath;
        }
        // The cache name is the text after the last slash, so Normal/a.mp4 gives a.mp4; a path
        // with no slash is used whole, since lastIndexOf returns -1.
        final String cacheName = itemPath.substring(itemPath.lastIndexOf("/") + 1);
        // The fetch and copy block, so they run on the shared pool and the caller goes on to add
        // the entry without waiting.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveThumbnailFile(requestUrl, cacheName);
            }
        });
    }

    /**
     * 下载缩略图
     */
    private void downloadThumbnail(String thumbUrl, String name) {
        // Saves to thumbnail/<name>.jpg under the download directory; every listener callback is
        // empty, so nothing here reacts to completion or failure.
        String savePath = ToolUtil.downloadDir + "/examplecam/thumbnail" + File.separator + name + ".jpg";
        DownloadManager2.getInstance().create(thumbUrl).setPath(savePath).setListener(new DownloadCallback2() {
            @Override
            protected void completed(DownloadTask task) {
            }

            @Override
            protected void error(DownloadTask task, Throwable e) {
            }

            @Override
            protected void paused(DownloadTask task, int completedLength, int totalLength) {
            }

            @Override
            protected void pending(DownloadTask task, int completedLength, int totalLength) {
            }

            @Override
            protected void progress(DownloadTask task, int completedLength, int totalLength) {
            }

            @Override
            protected void warn(DownloadTask task) {
            }
        }).start();
    }

    /**
     * 通过Glide下载缩略图，再复制到本地缩略图目录
     */
    private void saveThumbnailFile(String urlFile, String cacheFile) {
        FileInputStream bis = null;
        FileOutputStream bos = null;
        try {
            // get() waits for the fetched file, which is why this runs on a pool thread and why
            // interruption and execution errors are caught below.
            File cacheImage = com.bumptech.glide.a.F(this.context).C(urlFile).P1().get();
            bis = new FileInputStream(cacheImage);
            bos = new FileOutputStream(new File(this.thumbDir, cacheFile));
            byte[] buffer = new byte[8192];
            int count = 0;
            // read returns -1 at end of stream, so the loop stops there, writing each chunk of up
            // to 8192 bytes as it arrives.
            while ((count = bis.read(buffer)) > 0) {
                bos.write(buffer, 0, count);
            }
            // Reached only after the whole copy; the broadcast asks the media scanner to index the
            // new thumbnail.
            this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(this.thumbDir, cacheFile))));
        } catch (InterruptedException | ExecutionException | IOException ie) {
            ie.printStackTrace();
        } finally {
            // Runs whether or not the fetch or copy succeeded; a stream still null because opening
            // failed is skipped.
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.flush();
                    bos.close();
                }
            } catch (IOException ie) {
                ie.printStackTrace();
            }
        }
    }

    private void onVideoDirLoaded(final int pageNum, MStarCamBean mStarCamBean) throws Exception {
        // A page with fewer than 20 entries is taken as the last, so the view stops loading more;
        // the chain still goes on to the rear listing.
        if (mStarCamBean.getAmount() < 20) {
            view.finishLoading();
        }
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            // Size is compared with the string 0, so zero-byte entries are neither listed nor
            // given a thumbnail.
            if (!"0".equals(mStarCamItemBean.getSize_())) {
                final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
                queueThumbnail(mStarCamItemBean.getName_());
                deviceList.add(createDevice);
            }
        }
        // One model reads rear videos through loadRearVideos, which has no duplicate filter and
        // parses sizes as numbers; every other model uses loadRearDir.
        if ("LNDU-S31".equals(AppConstants.deviceModel)) {
            loadRearVideos(pageNum);
        } else {
            loadRearDir(pageNum);
        }
    }

    private void onVideoDirError(final int pageNum, Throwable throwable) throws Exception {
        // Loading ends on any error; a runtime error or socket timeout still moves on to the rear
        // listing, while any other error shows a message and ends the chain, so publishList is not
        // reached.
        view.finishLoading();
        if (throwable instanceof RuntimeException) {
            if ("LNDU-S31".equals(AppConstants.deviceModel)) {
                loadRearVideos(pageNum);
            } else {
                loadRearDir(pageNum);
            }
        } else if (throwable instanceof SocketTimeoutException) {
            if ("LNDU-S31".equals(AppConstants.deviceModel)) {
                loadRearVideos(pageNum);
            } else {
                loadRearDir(pageNum);
            }
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    private void onDcimLoaded(final int pageNum, MStarCamBean mStarCamBean) throws Exception {
        Log.e("getAmount", mStarCamBean.getAmount() + "");
        if (mStarCamBean.getAmount() < 20) {
            lowAmount = true;
        }
        if (lowAmount) {
            view.finishLoading();
        }
        // Every DCIM entry is added, zero-size ones included, unlike the video handlers.
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
            queueThumbnail(mStarCamItemBean.getName_());
            deviceList.add(createDevice);
        }
        // When an earlier rear page was short or failed, the rear request is skipped and this page
        // is published at once.
        if (this.reachedEnd) {
            publishList();
        } else {
            loadRearDcim(pageNum);
        }
    }

    private void onDcimError(Throwable throwable) throws Exception {
        // A runtime error or socket timeout publishes whatever the list already holds; any other
        // error only shows a message.
        view.finishLoading();
        if (throwable instanceof RuntimeException) {
            publishList();
        } else if (throwable instanceof SocketTimeoutException) {
            publishList();
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    private void onRearDcimLoaded(MStarCamBean mStarCamBean) throws Exception {
        // A short rear page marks the end, so later pages skip the rear DCIM request.
        if (mStarCamBean.getAmount() < 20) {
            this.reachedEnd = true;
        }
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
            queueThumbnail(mStarCamItemBean.getName_());
            deviceList.add(createDevice);
        }
        publishList();
    }

    private void onRearDcimError(Throwable throwable) throws Exception {
        // Any rear failure counts as the end, set before the error type is checked, so later pages
        // stop asking for rear DCIM even after the message branch.
        this.reachedEnd = true;
        if (throwable instanceof RuntimeException) {
            publishList();
        } else if (throwable instanceof SocketTimeoutException) {
            publishList();
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    private void onMiddleDirLoaded(MStarCamBean mStarCamBean) throws Exception {
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            if (!"0".equals(mStarCamItemBean.getSize_())) {
                final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
                Log.i("bieji", "Middle:" + createDevice.getStrFileTime());
                queueThumbnail(mStarCamItemBean.getName_());
                deviceList.add(createDevice);
            }
        }
        publishList();
    }

    private void onMiddleDirError(Throwable throwable) throws Exception {
        if (throwable instanceof RuntimeException) {
            publishList();
        } else if (throwable instanceof SocketTimeoutException) {
            publishList();
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    private void onRearDirLoaded(final int pageNum, MStarCamBean mStarCamBean) throws Exception {
        // Zero-size entries are dropped before the name check, so they are neither listed nor
        // recorded in seenNames.
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            if (!"0".equals(mStarCamItemBean.getSize_())) {
                final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
                // A name already recorded since refresh is skipped; the first occurrence is listed
                // and recorded. If a rear page lists a.mp4 twice, only the first is added.
                if (!this.seenNames.contains(mStarCamItemBean.getName_())) {
                    queueThumbnail(mStarCamItemBean.getName_());
                    deviceList.add(createDevice);
                    this.seenNames.add(mStarCamItemBean.getName_());
                }
            }
        }
        // Moves on to the middle listing with the same offset, whatever this page held.
        loadMiddleDir(pageNum);
    }

    private void onRearDirError(final int pageNum, Throwable throwable) throws Exception {
        // Runtime errors and socket timeouts still reach the middle listing; any other error stops
        // the chain with a message.
        if (throwable instanceof RuntimeException) {
            loadMiddleDir(pageNum);
        } else if (throwable instanceof SocketTimeoutException) {
            loadMiddleDir(pageNum);
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    private void onRearDirNonEmptyLoaded(final int pageNum, MStarCamBean mStarCamBean) throws Exception {
        for (MStarCamItemBean mStarCamItemBean : mStarCamBean.getFile()) {
            // Sizes are parsed as numbers here, so 00 also counts as zero, and a size that is not
            // a number makes parseLong throw.
            if (Long.parseLong(mStarCamItemBean.getSize_()) != 0) {
                final MstarCameraDevice createDevice = new MstarCameraDevice("DCIM", mStarCamItemBean.getName_(), mStarCamItemBean.getSize_(), mStarCamItemBean.getTime_());
                queueThumbnail(mStarCamItemBean.getName_());
                deviceList.add(createDevice);
            }
        }
        loadMiddleDir(pageNum);
    }

    private void onRearDirNonEmptyError(final int pageNum, Throwable throwable) throws Exception {
        if (throwable instanceof RuntimeException) {
            loadMiddleDir(pageNum);
        } else if (throwable instanceof SocketTimeoutException) {
            loadMiddleDir(pageNum);
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    /**
     * Used by deleteOnCamera to log the reply and any error under one tag.
     */
    private static void logCmdBean(CamListCmdBean camListCmdBean) throws Exception {
        Logger4.log("nq", String.valueOf(camListCmdBean));
    }

    private static void logError(Throwable throwable) throws Exception {
        Logger4.log("nq", String.valueOf(throwable));
    }

    //启动删除
    @Override
    public void startDelete(MStarDashMediaAdapter adapter, Activity activity) {
        DialogHelper.showWaitDialog((AppCompatActivity)activity, com.ld.wifi.dashcam.R.string.dash_cam_del);
        MstarCameraDevice device;
        // Selected paths are queued from last to first, so deletion runs in reverse adapter order;
        // the queue is a field, so paths left in it stay there until drained or cleared.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            device = (MstarCameraDevice) adapter.getDevices().get(i - 1);
            if (device.getSelect() && ((MstarCameraDevice) adapter.getDevices().get(i - 1)).getSelect()) {
                this.deleteQueue.add(device.getStrNamePath());
            }
        }
        startDeleteQueue(adapter, activity, this.deleteQueue);
    }

    private void startDeleteQueue(MStarDashMediaAdapter adapter, Activity activity, Queue<String> tmpList) {
        deleteNext(adapter, activity, tmpList);
    }

    private void deleteNext(MStarDashMediaAdapter adapter, Activity activity, Queue<String> tmpList) {
        // Each call takes one path, and the next call comes only from the previous delete's
        // success handler, so requests never overlap.
        final String temp = tmpList.poll();
        // An empty queue means every delete succeeded; the final step runs on the main thread,
        // posts RESULT_10004 with 996 on the event bus and reloads the list through refresh.
        if (temp == null) {
            this.mainHandler.post(new Runnable() {
                public void run() {
                    view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_done));
                    EventBus2.getInstance().post(ResultCodes.RESULT_10004, 996);
                    TipDialog.I();
                    refresh();
                }
            });
        } else if (!AppConstants.deviceModel.equals("F300") && !AppConstants.deviceModel.equals("BL990S") && !AppConstants.deviceModel.equals("F500H") && !AppConstants.deviceModel.equals("V680_Dynamic") && !AppConstants.deviceModel.equals("Z600S_Dynamic") && !AppConstants.deviceModel.equals("DAI2223B_Dynamic") && !AppConstants.deviceModel.equals("V530S_Dynamic") && !AppConstants.deviceModel.equals("A800WiFi_Dynamic") && !AppConstants.deviceModel.equals("T625_Dynamic") && !AppConstants.deviceModel.equals("Z600_Dynamic") && !AppConstants.deviceModel.equals("LNDU-S1G_") && !AppConstants.deviceModel.equals("LNDU-S31") && !AppConstants.deviceModel.equals("LNDU-S2M_") && !AppConstants.deviceModel.equals("M2E_Dynamic") && !AppConstants.deviceModel.equals("HS996S_Dynamic") && !AppConstants.deviceModel.startsWith("M29_")) {
            RxUtil.add(((DashMediaContract.Model) this.api).getProperty("del", temp)
                    .subscribe(s -> onDeleteDone(adapter, temp, activity, tmpList, s),
                            throwable -> onDeleteError(activity, tmpList, throwable)));
        } else {
            RxUtil.add(((DashMediaContract.Model) this.api).delNoEscape("del", temp)
                    .subscribe(s -> onNoEscapeDeleteDone(adapter, temp, activity, tmpList, s),
                            throwable -> onNoEscapeDeleteError(activity, tmpList, throwable)));
        }
    }

    private void onNoEscapeDeleteDone(MStarDashMediaAdapter adapter, String temp, Activity activity, Queue tmpList, String response) throws Exception {
        // Searches from the end and removes only the first match found, the last entry with that
        // path, then redraws before starting the next delete.
        for (int i = adapter.getDevices().size() - 1; i >= 0; i--) {
            if (temp.equals(((MstarCameraDevice) adapter.getDevices().get(i)).getStrNamePath())) {
                adapter.getDevices().remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        deleteNext(adapter, activity, tmpList);
    }

    private void onNoEscapeDeleteError(Activity activity, Queue tmpList, Throwable throwable) throws Exception {
        view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
        // Clearing drops every remaining path, so one failed delete ends the batch and no refresh
        // follows.
        tmpList.clear();
        TipDialog.I();

    }

    private void onDeleteDone(MStarDashMediaAdapter adapter, String temp, Activity activity, Queue tmpList, String response) throws Exception {
        // Same removal as onNoEscapeDeleteDone, scanning from the end and stopping at the first
        // match.
        for (int i = adapter.getDevices().size() - 1; i >= 0; i--) {
            if (temp.equals(((MstarCameraDevice) adapter.getDevices().get(i)).getStrNamePath())) {
                adapter.getDevices().remove(i);
                break;
            }
        }
        adapter.notifyDataSetChanged();
        deleteNext(adapter, activity, tmpList);
    }

    private void onDeleteError(Activity activity, Queue tmpList, Throwable throwable) throws Exception {
        view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
        tmpList.clear();
        TipDialog.I();
    }
    public static DashMediaPresenter newInstance(Context context) {
        // Passes the application context, so the presenter and its static shared state hold no
        // Activity.
        return new DashMediaPresenter(context.getApplicationContext());
    }
}
