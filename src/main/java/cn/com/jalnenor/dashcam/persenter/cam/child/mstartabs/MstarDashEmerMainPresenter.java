/*
 * Lists the event recordings held on a connected dashcam, keeps local thumbnail copies of them,
 * and passes the list to the view. A fresh list (DashCameraLatestList) or a later page (loadData)
 * starts a chain of asynchronous getProperty queries: the front folder first, then the rear folder
 * and, for SSIDs on the long list, a middle folder. Each step appends to the static pathList and
 * queues a thumbnail copy for each file through cacheFile. Unless an error outside the tolerated
 * types stops it, the chain ends in loadLatestList, which sorts pathList and hands it to the view.
 * The createList, noMoreRearData and property fields are reset for each fresh list and read by the
 * later pages.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs;

import static cn.com.jalnenor.dashcam.constant.Constant.DF_SSID;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.mstartabs.MstarDashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.MStarCacheThreadPoolUtil;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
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
import java.util.List;
import java.util.concurrent.ExecutionException;

public class MstarDashEmerMainPresenter extends MstarDashEmerMainContract.DashEmerPresenter {
    /**
     * Static, so every instance shares and adds to one list; only DashCameraLatestList clears it,
     * and each loaded page appends to it.
     */
    private static List<MstarCameraDevice> pathList = new ArrayList<>();
    private boolean createList;
    private static String mFileSize;
    /**
     * Local folder named Event under the thumbnail path; cacheFile writes thumbnail copies here,
     * and loadLatestList asks the media scanner to index it.
     */
    private File fileEvent;
    /**
     * Set to true only by loadRearData, when a rear page returns fewer than 20 entries or fails,
     * so later front-only pages skip the rear query; DashCameraLatestList resets it.
     */
    private boolean noMoreRearData;
    /**
     * Name of the folder property passed to the model for front and rear queries; it is chosen
     * once per fresh list in DashCameraLatestList.
     */
    private String property;
    private Context context;

    /**
     * Creates the Event thumbnail folder up front, so cacheFile can write into it without checking
     * first.
     */
    private MstarDashEmerMainPresenter(Context context) {
        this.context = context;
        String eventPath = ToolUtil.local_thumbnail_path + "/Event";
        fileEvent = new File(eventPath);
        if (!fileEvent.exists()) {
            fileEvent.mkdirs();
        }
    }

    /**
     * Stores the application context rather than the caller's, so the presenter can keep using it
     * after any single screen is gone.
     */
    public static MstarDashEmerMainPresenter newInstance(Context context) {
        return new MstarDashEmerMainPresenter(context.getApplicationContext());
    }

    @Override
    public void onStart() {

    }

    /**
     * Starts a new list from offset 0; clearing pathList and setting createList makes the chain's
     * final loadLatestList call updateContentList instead of updateRefreshList.
     */
    @Override
    public void DashCameraLatestList() {
        pathList.clear();
        noMoreRearData = false;
        createList = true;
        // For example, an SSID of "S04" queries the "Lock" property, and every other SSID queries
        // "Event".
        property = "S04".equals(DF_SSID) ? "Lock" : "Event";
        if ("HS996B".equals(DF_SSID)
                || "BL980WiFi".equals(DF_SSID)
                || "BL990WiFi".equals(DF_SSID)
                || "BL990".equals(DF_SSID)
                || "LNDU-S31".equals(DF_SSID)
                || "HS900".equals(DF_SSID)
                || "Z280".equals(DF_SSID)
                || DF_SSID.equals("V280")
                || DF_SSID.equals("HS880B")
                || DF_SSID.equals("HS880BWIFI")
                || DF_SSID.equals("F990")
                || DF_SSID.equals("D100")
                || DF_SSID.equals("DT380")
                || DF_SSID.equals("F300")
                || DF_SSID.equals("BL990S")
                || DF_SSID.equals("F500H")
                || DF_SSID.equals("HS996S_Dynamic")
                || DF_SSID.equals("LNDU-S1G_")
                || DF_SSID.equals("LNDU-S2M_")
                || DF_SSID.startsWith("M29_")
                || DF_SSID.equals("T625_Dynamic")
                || DF_SSID.equals("V680_Dynamic")
                || DF_SSID.equals("Z600S_Dynamic")
                || DF_SSID.equals("DAI2223B_Dynamic")
                || DF_SSID.equals("V530S_Dynamic")
                || DF_SSID.equals("A800WiFi_Dynamic")
                || DF_SSID.equals("Z600_Dynamic")
                || DF_SSID.equals("HS880C_AIR_Dynamic")
                || DF_SSID.equals("S2C_Dynamic")
                || DF_SSID.equals("V280S PRO_Dynamic")) {
            // SSIDs on this list use the six-argument query and the front, rear, middle chain,
            // which drops zero-size entries; all others use the five-argument front and rear
            // chain.
            loadBackFrontData(0);
        } else {
            loadFrontData(0);
        }
    }

    @Override
    public MstarDashEmerMainContract.IEmerMainModel getModel() {
        return MstarDashEmerMainModel.newInstance();
    }

    /**
     * Requests one further page of 20 entries without clearing pathList or setting createList, so
     * the result is appended and shown through updateRefreshList.
     */
    @Override
    public void loadData(int page) {
        // Page number to entry offset: page 0 starts at 0, and page 3 starts at 3 * 20 = 60.
        int start = page * 20;
        // Same set of SSIDs as in DashCameraLatestList, so later pages follow the same chain as
        // the first one.
        if ("HS996B".equals(DF_SSID)
                || "BL980WiFi".equals(DF_SSID)
                || "BL990WiFi".equals(DF_SSID)
                || "BL990".equals(DF_SSID)
                || "LNDU-S31".equals(DF_SSID)
                || "HS900".equals(DF_SSID)
                || "Z280".equals(DF_SSID)
                || DF_SSID.equals("V280")
                || DF_SSID.equals("HS880B")
                || DF_SSID.equals("HS880BWIFI")
                || DF_SSID.equals("F990")
                || DF_SSID.equals("D100")
                || DF_SSID.equals("DT380")
                || DF_SSID.equals("F300")
                || DF_SSID.equals("BL990S")
                || DF_SSID.equals("F500H")
                || DF_SSID.equals("HS996S_Dynamic")
                || DF_SSID.startsWith("M29_")
                || DF_SSID.equals("T625_Dynamic")
                || DF_SSID.equals("LNDU-S1G_")
                || DF_SSID.equals("LNDU-S2M_")
                || DF_SSID.equals("V680_Dynamic")
                || DF_SSID.equals("Z600S_Dynamic")
                || DF_SSID.equals("DAI2223B_Dynamic")
                || DF_SSID.equals("V530S_Dynamic")
                || DF_SSID.equals("A800WiFi_Dynamic")
                || DF_SSID.equals("Z600_Dynamic")
                || DF_SSID.equals("HS880C_AIR_Dynamic")
                || DF_SSID.equals("S2C_Dynamic")
                || DF_SSID.equals("V280S PRO_Dynamic")) {
            loadBackFrontData(start);
        } else {
            loadFrontData(start);
        }
    }

    /**
     * First step of the three-folder chain: lists one page of the front folder, then always moves
     * on to a rear step unless the error is of some other type.
     */
    private void loadBackFrontData(int start) {
        mRxManager.register(mIModel
                .getProperty("dir", property, "all", 20, start, 0)
                .subscribe(bean -> {
                    // A page shorter than the requested 20 tells the view there is nothing more to
                    // page through.
                    if (bean.getAmount() < 20) mIView.loadFinish();
                    for (MStarCamItemBean item : bean.getFile()) {
                        // Compares the size as a string, so only an exact "0" is skipped; entries
                        // whose size is empty are kept.
                        if (!"0".equals(item.getSize_())) {
                            MstarCameraDevice dash = new MstarCameraDevice
                                    ("Event", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(dash);
                        }
                    }
                    // This one SSID goes through a rear step that queries "Event" directly and
                    // compares sizes as numbers.
                    if ("LNDU-S31".equals(DF_SSID))
                        loadBackRearDataIn3way(start);
                    else
                        loadBackRearData(start);
                }, throwable -> {
                    // The view is told loading finished on any failure, because no page count is
                    // known.
                    mIView.loadFinish();
                    // RuntimeException and SocketTimeoutException are tolerated and the chain
                    // continues to the rear folder; any other error shows a toast and stops the
                    // chain, so the view receives no list.
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        if ("LNDU-S31".equals(DF_SSID))
                            loadBackRearDataIn3way(start);
                        else
                            loadBackRearData(start);
                    } else if (throwable instanceof SocketTimeoutException) {
                        // SocketTimeoutException is an IOException, not a RuntimeException, so it
                        // needs its own branch to be tolerated.
                        if ("LNDU-S31".equals(DF_SSID))
                            loadBackRearDataIn3way(start);
                        else
                            loadBackRearData(start);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Rear step for the three-folder chain on one SSID; it always queries the "Event" property,
     * whatever the property field holds.
     */
    private void loadBackRearDataIn3way(int start) {
        // Nothing in this chain sets noMoreRearData, so this check only returns early if the flag
        // was left set from a front-only chain.
        if (noMoreRearData)
            return;
        //容错处理
        mRxManager.register(mIModel
                .getProperty("reardir", "Event", "all", 20, start, 0)
                .subscribe(bean -> {
                    for (MStarCamItemBean item : bean.getFile()) {
                        // Parses the size as a long, so "0" and "000" are both skipped here, while
                        // the string comparison elsewhere skips only "0".
                        if (Long.parseLong(item.getSize_()) != 0) {
                            MstarCameraDevice dash = new MstarCameraDevice
                                    ("Event", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(dash);
                        }
                    }
                    // Continues to the middle folder with the same offset, so all three folders
                    // are read in pages that line up.
                    loadBackMiddleData(start);
                }, throwable -> {
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        loadBackMiddleData(start);
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadBackMiddleData(start);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    //后置
    private void loadBackRearData(int start) {
        // Return early, without reaching loadLatestList, once earlier pages found the rear folder
        // exhausted.
        if (noMoreRearData)
            return;
        // Uses the property field, so an "S04" device reads its rear "Lock" folder here.
        mRxManager.register(mIModel
                .getProperty("reardir", property, "all", 20, start, 0)
                .subscribe(bean -> {
                    for (MStarCamItemBean item : bean.getFile()) {
                        if (!"0".equals(item.getSize_())) {
                            MstarCameraDevice dash = new MstarCameraDevice
                                    ("Event", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(dash);
                        }
                    }
                    loadBackMiddleData(start);
                }, throwable -> {
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        loadBackMiddleData(start);
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadBackMiddleData(start);
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    /**
     * Last query of the three-folder chain; a success or a tolerated error both end in
     * loadLatestList, and any other error leaves the list unpublished.
     */
    private void loadBackMiddleData(int start) {
        //容错处理
        mRxManager.register(mIModel
                .getProperty("middledir", "Event", "all", 20, start, 0)
                .subscribe(bean -> {
                    for (MStarCamItemBean item : bean.getFile()) {
                        if (!"0".equals(item.getSize_())) {
                            MstarCameraDevice dash = new MstarCameraDevice
                                    ("Event", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(dash);
                        }
                    }
                    loadLatestList();
                }, throwable -> {
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }


    /**
     * Front step of the two-folder chain. It uses the five-argument query and adds every entry,
     * including zero-size ones.
     */
    private void loadFrontData(int start) {
        mRxManager.register(mIModel
                .getProperty("dir", property, "all", 20, start)
                .subscribe(bean -> {
                    if (bean.getAmount() < 20)
                        mIView.loadFinish();
                    for (MStarCamItemBean item : bean.getFile()) {
                        MstarCameraDevice dash = new MstarCameraDevice
                                ("Event", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(dash);
                    }
                    // Once the rear folder is exhausted, later pages publish right after the front
                    // query.
                    if (noMoreRearData) {
                        loadLatestList();
                        return;
                    }
                    loadRearData(start);
                }, throwable -> {
                    // On a tolerated error the entries already in pathList are published; any
                    // other error is logged and shown as a toast, and the list is not published.
                    mIView.loadFinish();
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        LogHelper.logErrorTagged("ltnq", throwable + "");
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }

                }));
    }

    /**
     * Rear step of the two-folder chain; it records exhaustion in noMoreRearData so that later
     * pages query only the front folder.
     */
    private void loadRearData(int start) {
        if (noMoreRearData)
            return;
        mRxManager.register(mIModel
                .getProperty("reardir", property, "all", 20, start)
                .subscribe(bean -> {
                    // For example, a rear page returning 12 entries sets the flag, so the next
                    // loadData runs only the front query.
                    if (bean.getAmount() < 20) noMoreRearData = true;
                    for (MStarCamItemBean item : bean.getFile()) {
                        MstarCameraDevice dash = new MstarCameraDevice
                                ("Event", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(dash);
                    }
                    loadLatestList();
                }, throwable -> {
                    // Any failure also marks the rear folder as exhausted, so it is not queried
                    // again until a fresh list resets the flag.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        //获取数据失败
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        LogHelper.logErrorTagged("ltnq", throwable + "");
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    @Override
    public void loadLatestList() {
        // Asks the media scanner to index the Event thumbnail folder. Copies still running on the
        // thread pool are indexed by their own broadcast in cacheFile.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileEvent)));
        // Sorting is skipped for zero or one entry, where the order cannot change; MStarSortClass
        // supplies the comparison.
        if (pathList != null && pathList.size() > 1) {
            MStarSortClass msc = new MStarSortClass();
            Collections.sort(pathList, msc);
        }
        // Only the first publish after DashCameraLatestList sends the whole content; clearing the
        // flag sends every later page through updateRefreshList.
        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    @Override
    public void loadDeleVideo(String fileName) {

    }

    @Override
    public void loaddelList(MStarDashMediaAdapter controller, Activity activity) {

    }

    /**
     * Gathers the adapter's selected recordings that are not yet saved locally and opens one
     * download dialog for them; selected .TS files without a local thumbnail also get their
     * thumbnail fetched.
     */
    @Override
    public void loadDownFile(FragmentManager fm, MStarDashMediaAdapter adapter) {
        List<DataFile> listvideo = new ArrayList<>();
        //获取文件夹中所有文件及名称
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice cameraLatest = adapter.getDevices().get(i - 1);
            //判断是否选中文件
            if (cameraLatest.getSelect()) {
                // A recording counts as already saved when a file with the same name exists under
                // the DASH_RO path; it is then left out of the dialog.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + cameraLatest.getStrFileName())) {
                    DataFile videoFile = new DataFile(cameraLatest.getStrFileName(), cameraLatest.getStrUrlPath());
                    listvideo.add(videoFile);
                }
                // Only names containing ".TS" get a thumbnail download, and only when
                // thumbnail/<name>.jpg is not already present.
                if (cameraLatest.getStrFileName().contains(".TS") && !ToolUtil.fileIsExists(ToolUtil.root_path + "/acmecam/thumbnail" + File.separator + cameraLatest.getStrFileName() + ".jpg")) {
                    downImg(cameraLatest.getStrUrlImg(), cameraLatest.getStrFileName());
                }
            }
        }
        int videoCount = listvideo.size();
        // No dialog opens when every selected file is already saved.
        if (videoCount >= 1) {
            Fragmentdialog_Downloading fragmentdialogDownloading = new Fragmentdialog_Downloading();
            // Tags the list with "Ro" for the downloading dialog; on success the callback below
            // shows the saved toast.
            fragmentdialogDownloading.setVideoList(listvideo, "Ro");
            fragmentdialogDownloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            fragmentdialogDownloading.show(fm, "dialog");
        }
    }

    /**
     * Works out a thumbnail URL and a local file name for one listed recording, then queues a
     * background copy into the Event folder.
     */
    private void cacheFile(String fileName) {
        String url;
        String fileSuffix;
        // These SSIDs request the full name from the thumbnail path and name the local copy from
        // the "SOS" marker on.
        if (DF_SSID.equals("Z300")
                || DF_SSID.equals("HS996S_Dynamic")
                || DF_SSID.startsWith("M29_")
                || DF_SSID.equals("T625_Dynamic")
                || DF_SSID.equals("V680_Dynamic")
                || DF_SSID.equals("Z600S_Dynamic")
                || DF_SSID.equals("DAI2223B_Dynamic")
                || DF_SSID.equals("LNDU-S1G_")
                || DF_SSID.equals("LNDU-S31")
                || DF_SSID.equals("LNDU-S2M_")
                || DF_SSID.equals("V530S_Dynamic")
                || DF_SSID.equals("V280S PRO_Dynamic")) {
            url = com.jalnenor.common_repository.DeviceHost.url("http://203.0.113.1/thumb/" + fileName);
            // Without the marker, the whole file name is used as the local name.
            fileSuffix = fileName.substring(Math.max(0, fileName.indexOf("SOS")));
        } else if (DF_SSID.equals("D100")) {
            url = com.jalnenor.common_repository.DeviceHost.url("http://203.0.113.1/thumb/" + fileName.substring(1));
            // For example, "xch1_A.JPG" requests "ch1_A.JPG" and is stored locally as "ch1_A.JPG";
            // substring(1) requires a name that is not empty.
            fileSuffix = fileName.substring(Math.max(0, fileName.indexOf("ch1_")));
        } else if (DF_SSID.equals("F300")
                || DF_SSID.equals("BL990S")
                || DF_SSID.equals("F500H")
                || DF_SSID.equals("S2C_Dynamic")
                || DF_SSID.equals("HS880C_AIR_Dynamic")) {
            url = com.jalnenor.common_repository.DeviceHost.url("http://203.0.113.1/thumb/" + fileName);
            // These SSIDs name the local copy from the "Event" marker on; for example,
            // "a/Event01.JPG" is stored as "Event01.JPG".
            fileSuffix = fileName.substring(Math.max(0, fileName.indexOf("Event")));
        } else {
            // The default case removes the first four characters for the URL, so names shorter
            // than four characters throw here. The local name starts at "EMER", or is the whole
            // name when that marker is absent.
            url = com.jalnenor.common_repository.DeviceHost.url("http://203.0.113.1/thumb/" + fileName.substring(4));
            fileSuffix = fileName.substring(Math.max(0, fileName.indexOf("EMER")));
        }
        // Runs on the pool thread because Glide's submit().get() blocks until the download
        // completes and must not run on the main thread.
        Runnable task = () -> {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                File recordFile = new File(fileEvent, fileSuffix);
                // Skips names whose canonical path lands outside the Event folder, for example a
                // suffix containing "../".
                if (!isInsideFolder(fileEvent, recordFile)) {
                    return;
                }
                // Glide downloads into its own cache file, which is then copied byte by byte into
                // the Event folder under the derived name.
                File file = Glide.with(context).download(url).submit().get();
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(recordFile);
                byte[] buffer = new byte[8192];
                int length;
                // The read loop ends when read returns -1 at end of stream; each pass writes only
                // the length bytes actually read from the 8 KB buffer.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                // Indexes just this one copied file, so it becomes visible even if
                // loadLatestList's folder scan ran earlier.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(recordFile)));
            } catch (InterruptedException | ExecutionException | IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        MStarCacheThreadPoolUtil.getInstance().addThreadRunnable(task);
    }

    /**
     * Resolves both paths canonically, so ".." segments and symbolic links are followed before the
     * prefix comparison.
     */
    private static boolean isInsideFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath();
            String target = file.getCanonicalPath();
            // Adding the separator stops a sibling from matching: with base "/x/Event", the path
            // "/x/Event2/a" does not start with "/x/Event/" and is rejected.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside the folder, so the caller skips
            // the write.
            return false;
        }
    }

    /**
     * Queues a thumbnail download to thumbnail/<name>.jpg under the root path, after the same
     * containment check that cacheFile uses.
     */
    private void downImg(String url, String fileName) {
        String path = ToolUtil.root_path + "/acmecam/thumbnail" + File.separator + fileName + ".jpg";
        if (!isInsideFolder(new File(ToolUtil.root_path + "/acmecam/thumbnail"), new File(path))) {
            return;
        }
        // Every listener callback is empty, so the outcome of the download is never reported to
        // the user; start() only queues the task and returns.
        FileDownloader.getImpl().create(url).setPath(path).setListener(new FileDownloadListener() {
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
}
