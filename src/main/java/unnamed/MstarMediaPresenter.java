/*
 * Loads the camera's event recordings page by page through the camera model and appends each entry
 * to one static list. It downloads each entry's thumbnail in the background and hands the sorted
 * list to the view. loadMediaList starts a fresh load at offset 0, and setMediaType loads later
 * pages. The device model string picks one of two callback chains. One chain queries "dir", then
 * "reardir", then "middledir" before publishing; the other queries "dir" and then "reardir", and
 * uses lastPageReached to stop paging. Runtime exceptions and socket timeouts let a chain
 * continue, while other errors show a toast and end it unpublished.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MstarMediaPresenter extends MstarCameraContract2.BasePresenter {

    /**
     * Static, so every presenter instance shares one list. Only loadMediaList clears it; each
     * success callback appends to it, and publishDevices sorts it in place and passes this same
     * list to the view.
     */
    private static List<MstarCameraDevice> devices = new ArrayList<>();
    private File eventDir;
    private Context context;
    /**
     * Set by loadMediaList so that the first publish after a reload goes to showRefreshedList;
     * publishDevices clears it, so pages loaded later through setMediaType go to showList.
     */
    private boolean refreshing;
    /**
     * Chosen on each loadMediaList call: "Lock" for one model and "Event" otherwise.
     * requestRearEvent and requestMiddleDir ignore it and always query "Event".
     */
    private String dirName;
    /**
     * Reset by loadMediaList and set true only by onRearDirLoaded or onRearDirError. Once true,
     * the three rear requests return at once and onDirLoaded publishes instead of asking for the
     * rear directory.
     */
    private boolean lastPageReached;
    private static String logTag;


    /**
     * Reached only through newInstance. Creates the Event cache folder if it is absent; the result
     * of mkdirs is not checked, so a failed creation only shows up later as an IOException caught
     * in downloadThumbnail.
     */
    private MstarMediaPresenter(Context context) {
        this.context = context;

        String cacheDir = ToolUtil.cacheDir + "/Event";
        eventDir = new File(cacheDir);
        boolean exists = eventDir.exists();
        if (!exists) eventDir.mkdirs();
    }

    /**
     * First step of the chain used by the listed models: asks for 20 entries of dirName starting
     * at offset page, where setMediaType passes page times 20. The subscription is kept in
     * rxManager; success continues in onNormalPageLoaded and failure in onNormalPageError.
     */
    private void requestEventDir(final int page) {
        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("dir", dirName, "all", 20, page, 0)
                        .subscribe(
                                mStarCamBean -> onNormalPageLoaded(page, mStarCamBean),
                                error -> onNormalPageError(page, error)));
    }


    /**
     * Runs on a pool thread started by scheduleThumbnail. It copies the image file in 8 KB chunks
     * to eventDir/fileName and then asks the media scanner to index the copy. Every failure is
     * caught and printed, so one bad thumbnail never stops the list from loading.
     */
    private void downloadThumbnail(String url, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            File file = new File(eventDir, fileName);
            // A name that resolves outside eventDir, such as "../x.jpg", raises an IOException
            // that the catch below absorbs, so nothing is written.
            if (!isInsideDir(eventDir, file)) {
                throw new IOException("Invalid thumbnail name: " + fileName);
            }
            // The result is cast to File and used as the copy source; the catch below handles
            // InterruptedException and ExecutionException for this get() call.
            File cacheFile = (File) com.bumptech.glide.a.F(context).C(url).P1().get();
            fis = new FileInputStream(cacheFile);
            fos = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            int len;
            // read returns -1 at end of file, which ends the loop.
            while ((len = fis.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();

        } finally {
            // Closes both streams whether the copy finished or failed part way.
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
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved before the check.
     * For example, dir "/c/Event" and file "/c/Event/../x.jpg" give "/c/x.jpg", which does not
     * start with "/c/Event/" and returns false.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            String path = file.getCanonicalPath();
            // Adding the separator stops a sibling such as "/c/Event2/a.jpg" from matching
            // "/c/Event". It also means the folder itself is never counted as inside.
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return path.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside, so callers skip or reject it.
            return false;
        }
    }

    /**
     * Last step of the "dir" → "reardir" → "middledir" chain: appends the non-empty entries and
     * publishes everything collected for this page.
     */
    private void onMiddleDirLoaded(MStarCamBean fileList) throws Exception {
        for (MStarCamItemBean cname : fileList.getFile()) {
            // Entries whose size text is exactly "0" are skipped; this is a string comparison, so
            // "00" or a null size still passes.
            if (!"0".equals(cname.getSize_())) {
                MstarCameraDevice device = new MstarCameraDevice(
                        "Event",
                        cname.getName_(),
                        cname.getSize_(),
                        cname.getTime_());
                //下载缩略图
                scheduleThumbnail(cname.getName_());
                devices.add(device);
            }
        }
        publishDevices();
    }

    /**
     * Timeouts and runtime exceptions still publish what the earlier steps collected; any other
     * error shows a toast and the page is never published.
     */
    private void onMiddleDirError(Throwable throwable) throws Exception {
        {
            if (throwable instanceof RuntimeException) {
                publishDevices();
            } else if (throwable instanceof SocketTimeoutException) {
                publishDevices();
            } else {
                ToastUtils2.show(R.string.dash_setting_error);
            }
        }
    }

    private void onNormalPageLoaded(final int page, MStarCamBean fileList) throws  Exception {
        //每次请求二十条数据，不足二十条说明是最后一页
        if (fileList.getAmount() < 20) {
            view.hideLoading();
        }
        for (MStarCamItemBean cname : fileList.getFile()) {
            if (!"0".equals(cname.getSize_())) {
                MstarCameraDevice device = new MstarCameraDevice("Event", cname.getName_(), cname.getSize_(), cname.getTime_());
                //下载缩略图
                scheduleThumbnail(cname.getName_());
                devices.add(device);
            }
        }
        // One model goes to requestRearEvent, which queries the fixed "Event" folder; all the
        // others go to requestRearDir, which queries dirName.
        if ("LNDU-S31".equals(AppConstants.deviceModel)) {
            requestRearEvent(page);
        } else {
            requestRearDir(page);
        }
    }

    private void onNormalPageError(final int page, Throwable throwable) throws Exception {

        // The indicator is hidden for every error. Runtime exceptions and timeouts move on to the
        // rear step with the same offset, while other errors end the chain with a toast.
        view.hideLoading();
        if (throwable instanceof RuntimeException) {
            if ("LNDU-S31".equals(AppConstants.deviceModel)) {
                requestRearEvent(page);
            } else {
                requestRearDir(page);
            }
        } else if(throwable instanceof SocketTimeoutException){
            if ("LNDU-S31".equals(AppConstants.deviceModel)) {
                requestRearEvent(page);
            } else {
                requestRearDir(page);
            }

        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    /**
     * Appends the non-empty rear entries and moves on to the middle step with the same offset.
     */
    private  void onRearPageLoaded(final int page, MStarCamBean fileList) throws Exception {
        for (MStarCamItemBean cname : fileList.getFile()) {
            if (!"0".equals(cname.getSize_())) {
                MstarCameraDevice device = new MstarCameraDevice("Event", cname.getName_(), cname.getSize_(), cname.getTime_());
                //下载缩略图
                scheduleThumbnail(cname.getName_());
                devices.add(device);
            }
        }
        requestMiddleDir(page);
    }

    private void onRearPageError(final int page, Throwable throwable) throws Exception {
            // Same error policy as onNormalPageError, but the chain resumes at the middle step.
            if (throwable instanceof RuntimeException) {
                requestMiddleDir(page);
            } else if (throwable instanceof SocketTimeoutException) {
                requestMiddleDir(page);
            } else {
                ToastUtils2.show(R.string.dash_setting_error);
            }
    }

    private void onRearEventLoaded(final int page, MStarCamBean fileList) throws Exception {
        for (MStarCamItemBean cname : fileList.getFile()) {
            // The size is parsed as a number here, so "00" also counts as empty, and a size that
            // is not a number throws NumberFormatException from this callback.
            if (Long.parseLong(cname.getSize_()) != 0) {
                MstarCameraDevice device = new MstarCameraDevice("Event", cname.getName_(), cname.getSize_(), cname.getTime_());
                //下载缩略图
                scheduleThumbnail(cname.getName_());
                devices.add(device);
            }
        }
        requestMiddleDir(page);
    }

    private void onRearEventError(final int page,Throwable throwable) throws  Exception {
        if (throwable instanceof RuntimeException) {
            requestMiddleDir(page);
        } else if (throwable instanceof SocketTimeoutException) {
            requestMiddleDir(page);
        } else {
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }


    /**
     * Always queries the "Event" folder whatever dirName holds, using the same offset as the
     * earlier steps; its callbacks end the chain.
     */
    private void requestMiddleDir(int page) {
        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("middledir", "Event", "all", 20, page, 0)
                        .subscribe(
                                mStarCamBean
                                        -> onMiddleDirLoaded(mStarCamBean), error -> onMiddleDirError(error)));
    }

    private void requestRearDir(final int page) {
        // Stops the chain here; nothing is published and the middle step is never reached.
        if (lastPageReached) return;
        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("reardir", dirName, "all", 20, page, 0)
                        .subscribe(mStarCamBean -> onRearPageLoaded(page, mStarCamBean), error -> onRearPageError(page,error)));
    }

    private void requestRearEvent(final int page) {
        if (lastPageReached) {
            return;
        }
        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("reardir", "Event", "all", 20, page, 0)
                        .subscribe(mStarCamBean -> onRearEventLoaded(page, mStarCamBean), error -> onRearEventError(page, error)));
    }


    /**
     * Start of the second chain, used for every model not in the lists in loadMediaList and
     * setMediaType. It calls the five-argument getProperty and continues in onDirLoaded or
     * onDirError.
     */
    private void requestDir(final int page) {
        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("dir", dirName, "all", 20, page)
                        .subscribe(
                                mStarCamBean -> onDirLoaded(page, mStarCamBean)
                                , error ->onDirError(error)));

    }

    /**
     * Unlike the first chain, this one appends every entry, including entries of size zero.
     */
    private void onDirLoaded(final int page, MStarCamBean fileList) throws Exception {
        if (fileList.getAmount() < 20) {
            view.hideLoading();
        }
        for (MStarCamItemBean cname : fileList.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Event", cname.getName_(), cname.getSize_(), cname.getTime_());
            //下载缩略图
            scheduleThumbnail(cname.getName_());
            devices.add(device);
        }

        // If an earlier rear page came back short or failed, the rear folder is not asked again
        // and this page is published on its own.
        if (!this.lastPageReached) {
            requestRearDirPaged(page);
        } else {
            publishDevices();
        }
    }

    private void onDirError(Throwable throwable) throws Exception {
        {
            view.hideLoading();
            // Timeouts and runtime exceptions publish what is already in the list; other errors
            // are logged and shown as a toast.
            if (throwable instanceof RuntimeException) {
                publishDevices();

            } else if (throwable instanceof SocketTimeoutException) {
                publishDevices();

            } else {
                Logger4.error("ltnq", String.valueOf(throwable));
                ToastUtils2.show(R.string.dash_setting_error);
            }

        }
    }

    private void requestRearDirPaged(int page) {
        // Also checked here because lastPageReached can flip between scheduling and this call.
        if (this.lastPageReached) return;

        rxManager.addDisposable(
                ((MstarCameraContract2.CameraModel) model).getProperty("reardir", dirName, "all", 20, page)
                        .subscribe(
                                mStarCamBean -> onRearDirLoaded(mStarCamBean), error ->onRearDirError(error)));
    }

    private void onRearDirLoaded(MStarCamBean fileList) throws Exception {
        // For example, an amount of 7 marks the last rear page, so the next setMediaType call
        // fetches only "dir" and publishes straight from onDirLoaded.
        if (fileList.getAmount() < 20)
        {
            this.lastPageReached = true;
        }
        for (MStarCamItemBean cname : fileList.getFile()) {
            MstarCameraDevice device = new MstarCameraDevice("Event", cname.getName_(), cname.getSize_(), cname.getTime_());
            //下载缩略图
            scheduleThumbnail(cname.getName_());
            devices.add(device);
        }
        publishDevices();
    }

    private void onRearDirError(Throwable throwable) throws Exception {
        // Any rear failure also ends rear paging, so later pages come only from "dir".
        this.lastPageReached = true;
        if (throwable instanceof RuntimeException) {
            publishDevices();

        } else if (throwable instanceof SocketTimeoutException) {
            publishDevices();

        } else {
            Logger4.error("ltnq", String.valueOf(throwable));
            ToastUtils2.show(R.string.dash_setting_error);
        }
    }

    public static MstarMediaPresenter newInstance(Context context) {
        // Keeps the application context rather than the caller's context, such as an Activity,
        // because the presenter and its pool threads may outlive the caller.
        return new MstarMediaPresenter(context.getApplicationContext());
    }

    // Thumbnail URL and local file name depend on the camera model
    private void scheduleThumbnail(String name_) {
        String url_ = null;
        String name = null;
        // Each branch looks for a marker in name_: "SOS", "ch1_", "Event" or "EMER". When the
        // marker is missing, the whole of name_ is used as the local name.
        if (AppConstants.deviceModel.equals("Z300")||AppConstants.deviceModel.equals("HS996S_Dynamic")
                ||AppConstants.deviceModel.startsWith("M29_")||(AppConstants.deviceModel.equals("T625_Dynamic"))
                ||(AppConstants.deviceModel.equals("V680_Dynamic"))
                ||(AppConstants.deviceModel.equals("Z600S_Dynamic"))
                ||(AppConstants.deviceModel.equals("DAI2223B_Dynamic"))
                ||(AppConstants.deviceModel.equals("LNDU-S1G_"))
                ||(AppConstants.deviceModel.equals("LNDU-S31"))
                ||(AppConstants.deviceModel.equals("LNDU-S2M_"))
                ||(AppConstants.deviceModel.equals("V530S_Dynamic"))
                ||(AppConstants.deviceModel.equals("V280S PRO_Dynamic"))
                ||(AppConstants.deviceModel.equals("M2E_Dynamic"))) {
            url_ = "http://203.0.113.1/thumb/" + name_;
            // For example, "a_SOS_01.jpg" gives the local name "SOS_01.jpg", while the request URL
            // keeps the full name.
            name = name_.substring(Math.max(0, name_.indexOf("SOS")));
        }
        else if (AppConstants.deviceModel.equals("D100")) {
            // Drops the first character of name_ for the URL; the local name starts at "ch1_".
            url_ = "http://203.0.113.1/thumb/" + name_.substring(1);
            name = name_.substring(Math.max(0, name_.indexOf("ch1_")));
        }
        else if (AppConstants.deviceModel.equals("F300")||
                AppConstants.deviceModel.equals("BL990S")||
                AppConstants.deviceModel.equals("F500H") ||
                AppConstants.deviceModel.equals("S2C_Dynamic") ||
                AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")) {
            url_ = "http://203.0.113.1/thumb/" + name_;
            name = name_.substring(Math.max(0, name_.indexOf("Event")));
        } else {
            // Drops the first four characters for the URL, so a name shorter than four characters
            // throws StringIndexOutOfBoundsException; the local name starts at "EMER".
            url_ = "http://203.0.113.1/thumb/" + name_.substring(4);
            name = name_.substring(Math.max(0, name_.indexOf("EMER")));
        }
        // Copied into effectively final locals so that the lambda can capture them.
        String finalUrl_ = url_;
        String finalName1 = name;
        Runnable task =
                () -> downloadThumbnail(finalUrl_,finalName1);
        // The copy runs on the shared pool, so the subscription callbacks return without waiting
        // for any file I/O.
        ThreadPool.getInstance().execute(task);
    }

    private void saveThumbnailImage(String finalUrl_, String finalName1) {
        // Target is "<name>.jpg" in the thumbnail folder under ToolUtil.downloadDir; a name that
        // escapes that folder is skipped silently.
        String finalPath = ToolUtil.downloadDir + "/lingdu/thumbnail" + File.separator + finalName1+".jpg";
        if (!isInsideDir(new File(ToolUtil.downloadDir + "/lingdu/thumbnail"), new File(finalPath))) {
            return;
        }
        // Every callback is empty, so the download's outcome is not reported to the caller.
        DownloadManager2.getInstance().url(finalUrl_).
                savePath(finalPath)
                .addCallback(new DownloadCallback2()
                {
                    @Override
                    protected void pending(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void progress(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void completed(DownloadTask task) {

                    }

                    @Override
                    protected void warn(DownloadTask task) {

                    }

                    @Override
                    protected void paused(DownloadTask task, int soFarBytes, int totalBytes) {

                    }

                    @Override
                    protected void error(DownloadTask task, Throwable e) {

                    }
                })
                .start();

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void publishDevices() {
        // Asks the media scanner to index the event cache folder on every publish.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(eventDir)));
        // MStarSortClass defines the order; with zero or one entry there is nothing to sort.
        if (devices != null && devices.size() > 1) {
            MStarSortClass comparator = new MStarSortClass();
            Collections.sort(devices, comparator);
        }
        if (refreshing) {
            refreshing = false;
            ((MstarCameraContract2.CameraView) view).showRefreshedList(this.devices);
        } else
            ((MstarCameraContract2.CameraView) view).showList(this.devices);


    }

    @Override
    public void loadMediaList() {
        // Clears the shared list and paging state so that the reload starts from offset 0 with
        // nothing left over from earlier pages.
        devices.clear();
        lastPageReached = false;
        refreshing = true;
        dirName = "S04".equals(AppConstants.deviceModel) ? "Lock" : "Event";
        if (
                ("HS996B".equals(AppConstants.deviceModel)
                        || "BL980WiFi".equals(AppConstants.deviceModel)
                        || "BL990WiFi".equals(AppConstants.deviceModel)
                        || "BL990".equals(AppConstants.deviceModel)
                        || "LNDU-S31".equals(AppConstants.deviceModel)
                        ||"HS900".equals(AppConstants.deviceModel)
                        ||"Z280".equals(AppConstants.deviceModel)
                        ||AppConstants.deviceModel.equals("V280")
                        ||AppConstants.deviceModel.equals("HS880B")
                        ||AppConstants.deviceModel.equals("HS880BWIFI")
                        ||AppConstants.deviceModel.equals("F990")
                        ||AppConstants.deviceModel.equals("D100")
                        ||AppConstants.deviceModel.equals("DT380")
                        ||AppConstants.deviceModel.equals("F300")
                        ||AppConstants.deviceModel.equals("BL990S")
                        ||AppConstants.deviceModel.equals("F500H")
                        ||AppConstants.deviceModel.equals("HS996S_Dynamic")
                        ||AppConstants.deviceModel.equals("LNDU-S1G_")
                        ||AppConstants.deviceModel.equals("LNDU-S2M_")
                        || AppConstants.deviceModel.startsWith("M29_")
                        ||(AppConstants.deviceModel.equals("T625_Dynamic"))
                        ||(AppConstants.deviceModel.equals("V680_Dynamic"))
                        ||(AppConstants.deviceModel.equals("Z600S_Dynamic"))
                        ||(AppConstants.deviceModel.equals("DAI2223B_Dynamic"))
                        ||(AppConstants.deviceModel.equals("V530S_Dynamic"))
                        ||(AppConstants.deviceModel.equals("A800WiFi_Dynamic"))
						||(AppConstants.deviceModel.equals("Z600_Dynamic"))
                        ||(AppConstants.deviceModel.equals("HS880C_AIR_Dynamic"))
                        ||(AppConstants.deviceModel.equals("S2C_Dynamic"))
                        ||(AppConstants.deviceModel.equals("V280S PRO_Dynamic"))
                        ||AppConstants.deviceModel.equals("M2E_Dynamic")))
        {
            // Models in this list take the three-step chain; all others take the two-step "dir" →
            // "reardir" chain.
            requestEventDir(0);
        } else {
            requestDir(0);
        }
    }

    @Override
    public void setMediaType(int page) {
        // Turns a page index into an entry offset for the 20-entry queries; for example, page 3
        // becomes offset 60.
        page*=20;
        // Same model list as loadMediaList, so a later page uses the same chain as the first one.
        if (("HS996B".equals(AppConstants.deviceModel)
                || "BL980WiFi".equals(AppConstants.deviceModel)
                || "BL990WiFi".equals(AppConstants.deviceModel)
                || "BL990".equals(AppConstants.deviceModel)
                || "LNDU-S31".equals(AppConstants.deviceModel)
                ||"HS900".equals(AppConstants.deviceModel)
                ||"Z280".equals(AppConstants.deviceModel)
                ||AppConstants.deviceModel.equals("V280")
                ||AppConstants.deviceModel.equals("HS880B")
                ||AppConstants.deviceModel.equals("HS880BWIFI")
                ||AppConstants.deviceModel.equals("F990")
                ||AppConstants.deviceModel.equals("D100")
                ||AppConstants.deviceModel.equals("DT380")
                ||AppConstants.deviceModel.equals("F300")
                ||AppConstants.deviceModel.equals("BL990S")
                ||AppConstants.deviceModel.equals("F500H")
                ||AppConstants.deviceModel.equals("HS996S_Dynamic")
                || AppConstants.deviceModel.startsWith("M29_")
                ||AppConstants.deviceModel.equals("T625_Dynamic")
                ||AppConstants.deviceModel.equals("LNDU-S1G_")
                ||AppConstants.deviceModel.equals("LNDU-S2M_")
                ||(AppConstants.deviceModel.equals("V680_Dynamic"))
                ||(AppConstants.deviceModel.equals("Z600S_Dynamic"))
                ||(AppConstants.deviceModel.equals("DAI2223B_Dynamic"))
                ||(AppConstants.deviceModel.equals("V530S_Dynamic"))
                ||(AppConstants.deviceModel.equals("A800WiFi_Dynamic"))
				||(AppConstants.deviceModel.equals("Z600_Dynamic"))
                ||(AppConstants.deviceModel.equals("HS880C_AIR_Dynamic"))
                ||(AppConstants.deviceModel.equals("S2C_Dynamic"))
                ||(AppConstants.deviceModel.equals("V280S PRO_Dynamic"))
                ||AppConstants.deviceModel.equals("M2E_Dynamic")))
        {
            requestEventDir(page);
        } else {
            requestDir(page);
        }
    }

    @Override
    public void showMediaList(FragmentManager fm, MStarDashMediaAdapter adapter) {
        List<DownloadItem> downloadItems = new ArrayList<>();
        // Walks the adapter's devices from last to first, so files are queued in reverse list
        // order.
        for (int i = adapter.getDevices().size(); i>0; i--) {
            MstarCameraDevice camera = (MstarCameraDevice) adapter.getDevices().get(i-1);
            if (camera.getSelect()) {
                //判断本地文件是否存在
                String devicePath = null;
                // The local copy is looked up by the name after convertMovToMp4; only selected
                // files with no local copy are queued for download.
                devicePath=((AppConstants.StoragePaths) null).pathLingduRo+ ToolUtil.convertMovToMp4(camera.getStrFileName());
                if (!ToolUtil.fileExists(devicePath))
                    downloadItems.add(new DownloadItem(camera.getStrFileName(), camera.getStrUrlPath()));
                // For ".TS" files the thumbnail is also saved, unless a copy already exists.
                if (camera.getStrFileName().contains(".TS")) {
                    String fileName = ToolUtil.downloadDir + "/lingdu/thumbnail" + File.separator + camera.getStrFileName()+".jpg";
                    if (!ToolUtil.fileExists(fileName)) saveThumbnailImage(camera.getStrUrlImg(), camera.getStrFileName());
                }
            }
        }

        // The download dialog opens only when at least one file is missing locally.
        if (downloadItems.size()>= 1) {
            Fragmentdialog_Downloading dialog_downloading = new Fragmentdialog_Downloading();
            dialog_downloading.setDownloadList(downloadItems,"Ro");
            dialog_downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.show(com.ld.wifi.dashcam.R.string.success_saved);
                }
            });
            dialog_downloading.show(fm,"dialog");
        }

    }

    @Override
    public void downloadMedia(MStarDashMediaAdapter adapter, Activity activity) {

    }

    @Override
    public MstarCameraContract2.CameraModel createModel() {
        // The model returned here is the one cast to CameraModel in every request above.
        return MStarCamClient.create();
    }

}
