/*
 * Pages event and parking recordings from a dash camera through the model and feeds one shared,
 * sorted device list to the media view. loadFiles resets paging state and starts at offset 0, and
 * selectFile asks for a later page. Each page chains 30-item requests: event front, event rear
 * while rear pages remain, parking front, parking rear while those remain, then notifyListUpdated.
 * Each accepted item also starts a background thumbnail copy into a local Event folder. Last-page
 * flags and the names used to drop rear duplicates persist between pages until the next loadFiles.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class GsEmergencyMainPresenter extends GsDashMediaContract.GsDashMediaPresenter {
    private static final String TAG = "GsDashEmerMainPresenter";
    private File eventDir;
    private Context context;
    /**
     * Static, so every presenter instance adds to and shows the same list; only loadFiles clears
     * it.
     */
    private static List<GsCameraDevice> deviceList = new ArrayList<>();
    /**
     * Set once an event rear page returns under 30 items or fails; later pages then skip the event
     * rear request.
     */
    private boolean isLastPage;
    /**
     * Same role for the parking rear list; once set, onParkingListLoaded updates the view without
     * a rear request.
     */
    private boolean isParkingLastPage;
    /**
     * Set by a short event front page; onParkingListLoaded ends loading only after this.
     */
    private boolean isFrontLastPage;
    /**
     * True only from loadFiles to the next notifyListUpdated, which uses it to choose
     * showRefreshedFiles.
     */
    private boolean isRefreshing;
    private String dirType;
    /**
     * Names from event front pages, used to drop matching event rear items; cleared only by
     * loadFiles.
     */
    private ArrayList<String> existingNames = new ArrayList();
    private static String lastSavedPath;

    private GsEmergencyMainPresenter(Context context) {
        this.context = context;
        // Thumbnail copies go into this folder, created here when absent.
        String path = ToolUtil.cacheDir + "/Event";
        this.eventDir = new File(path);
        if (!this.eventDir.exists()) {
            this.eventDir.mkdirs();
        }

    }

    public static GsEmergencyMainPresenter newInstance(Context context) {
        return new GsEmergencyMainPresenter(context.getApplicationContext());
    }

    @Override
    public void onViewDetached() {

    }

    @Override
    public GsDashMediaContract.GsDashMediaModel createModel() {
        return GsPresenterFactory.create();
    }

    @Override
    public void onMessage(String message) {

    }

    private void loadEventDir(int offset) {
        // Page size 30; this chain records no names, so rear items are not checked for duplicates.
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("dir", this.dirType, "all", 30, offset)
                .subscribe((bean) ->
                        this.onEventListLoaded(offset, bean)
                        , (e) -> this.onEventListError(e)));
    }

    private void onEventListLoaded(int offset, GsCamBean bean) throws Exception {
        // A count under the page size means no further event pages, e.g. 12 ends loading and 30
        // does not.
        if (bean.getAmount() < 30) {
            view.finishLoading();
        }
        Iterator iterator = bean.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean) iterator.next();
            // Skips sizes equal to the string 0; a null size passes.
            if (!"0".equals(item.getSize_())) {
                GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
                this.downloadThumbnail(item.getName_());
                deviceList.add(device);
            }
        }
        if (isLastPage) {
            this.notifyListUpdated();
        } else {
            loadRearDir(offset);
        }

    }

    private void onEventListError(Throwable e) throws Exception {
        view.finishLoading();
        // A RuntimeException or socket timeout still shows what was collected; any other error
        // only shows a toast.
        if (e instanceof RuntimeException) {
            this.notifyListUpdated();
        } else if (e instanceof SocketTimeoutException) {
            this.notifyListUpdated();
        } else {
            ToastUtil.show(R.string.dash_setting_error);
        }

    }

    private void loadRearDir(int offset) {
        if (isLastPage) return;
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("reardir", this.dirType, "all", 30, offset)
                .subscribe((bean) ->
                        this.onRearListLoaded(bean)
                        , (e) -> this.onRearListError(e)));
    }

    private void onRearListLoaded(GsCamBean bean) throws Exception {
        if (bean.getAmount() < 30) {
            isLastPage = true;
        }
        Iterator iterator = bean.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean) iterator.next();
            if (!"0".equals(item.getSize_())) {
                GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
                this.downloadThumbnail(item.getName_());
                deviceList.add(device);
            }
        }

        this.notifyListUpdated();
    }

    private void onRearListError(Throwable e) throws Exception {
        // A failure also counts as the last rear page.
        isLastPage = true;
        if (e instanceof RuntimeException) {
            this.notifyListUpdated();
        } else if (e instanceof SocketTimeoutException) {
            this.notifyListUpdated();
        } else {
            ToastUtil.show(R.string.dash_setting_error);
        }
    }

    private void loadEventPage(int offset) {
        // Used by loadFiles and selectFile; offset counts items, not pages.
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("dir", this.dirType, "all", 30, offset)
                .subscribe((bean) ->
                        this.onEventListLoadedDedup(offset, bean)
                        , (e) -> this.onDedupListError(offset, e)));
    }

    private void onEventListLoadedDedup(int offset, GsCamBean bean) throws Exception {
        if (bean.getAmount() < 30) {
            isFrontLastPage = true;
            view.finishLoading();
        }
        Iterator iterator = bean.getFile().iterator();
        // The nested loops form one pass: the do-while skips null sizes, the checks below skip
        // sizes of 0 or starting with a minus sign, and the branch inside the do-while picks the
        // next request once items run out.
        while (true) {
            while (true) {
                String size;
                GsCamItemBean item;
                do {
                    if (!iterator.hasNext()) {
                        // With event rear paging over, parking loads at the same offset; otherwise
                        // the rear list runs first and leads to parking.
                        if (isLastPage) {
                            this.loadParkingDir(offset);
                        } else {
                            loadRearDedup(offset);
                        }
                        return;
                    }
                    item = (GsCamItemBean) iterator.next();
                }
                while ((size = item.getSize_()) == null);

                if (!size.equals("0")) {
                    if (!size.startsWith("-")) {
                        GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
                        this.downloadThumbnail(item.getName_());
                        deviceList.add(device);
                        // Lets onRearListLoadedDedup drop a rear item with the same name.
                        this.existingNames.add(item.getName_());
                    }
                }
            }
        }
    }

    private void onDedupListError(int offset, Throwable e) throws Exception {
        view.finishLoading();
        // Parking still loads after a RuntimeException or timeout; other errors are logged and
        // toasted, ending the chain.
        if (e instanceof RuntimeException) {
            this.loadParkingDir(offset);
        } else if (e instanceof SocketTimeoutException) {
            this.loadParkingDir(offset);
        } else {
            LogUtil.log("ltnq", String.valueOf(e));
            ToastUtil.show(R.string.dash_setting_error);
        }

    }

    private void loadParkingDir(int offset) {
        // Uses the fixed Parking folder instead of dirType, and adds items with no size or
        // duplicate filter.
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("dir", "Parking", "all", 30, offset)
                .subscribe((bean) ->
                        this.onParkingListLoaded(offset, bean)
                        , (e) -> this.onParkingListError(e)));
    }

    private void onParkingListLoaded(int offset, GsCamBean bean) throws Exception {
        // Both must hold, e.g. 10 parking items while event front pages remain keeps loading open.
        if (bean.getAmount() < 30 && isFrontLastPage) {
            view.finishLoading();
        }
        Iterator iterator = bean.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean) iterator.next();
            GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
            this.downloadThumbnail(item.getName_());
            deviceList.add(device);
        }

        // Once a parking rear page was short, later pages do not fetch the parking rear list.
        if (isParkingLastPage) {
            this.notifyListUpdated();
        } else {
            loadParkingRear(offset);
        }
    }

    private void onParkingListError(Throwable e) throws Exception {
        view.finishLoading();
        if (e instanceof RuntimeException) {
            this.notifyListUpdated();
        } else if (e instanceof SocketTimeoutException) {
            this.notifyListUpdated();
        } else {
            LogUtil.log("ltnq", String.valueOf(e));
            ToastUtil.show(R.string.dash_setting_error);
        }

    }

    private void loadParkingRear(int offset) {
        if (isParkingLastPage) return;
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("reardir", "Parking", "all", 30, offset)
                .subscribe((bean) ->
                        this.onParkingRearLoaded(bean)
                        , (e) -> this.onParkingRearError(e)));
    }

    private void onParkingRearLoaded(GsCamBean bean) throws Exception {
        // Marks the last parking rear page for all later pages until loadFiles.
        if (bean.getAmount() < 30) {
            this.isParkingLastPage = true;
        }
        Iterator iterator = bean.getFile().iterator();
        while (iterator.hasNext()) {
            GsCamItemBean item = (GsCamItemBean) iterator.next();
            GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
            this.downloadThumbnail(item.getName_());
            deviceList.add(device);
        }

        this.notifyListUpdated();
    }

    private void onParkingRearError(Throwable e) throws Exception {
        this.isParkingLastPage = true;
        if (e instanceof RuntimeException) {
            this.notifyListUpdated();
        } else if (e instanceof SocketTimeoutException) {
            this.notifyListUpdated();
        } else {
            LogUtil.log("ltnq", String.valueOf(e));
            ToastUtil.show(R.string.dash_setting_error);
        }

    }

    private void loadRearDedup(int offset) {
        // Returns without loading parking, so callers check isLastPage first, as
        // onEventListLoadedDedup does.
        if (isLastPage) return;
        disposables.add(((GsDashMediaContract.GsDashMediaModel) model).getPropertyInGS("reardir", this.dirType, "all", 30, offset)
                .subscribe((bean) ->
                        this.onRearListLoadedDedup(offset, bean)
                        , (e) -> this.onRearListDedupError(offset, e)));
    }

    private void onRearListLoadedDedup(int offset, GsCamBean bean) throws Exception {
        if (bean.getAmount() < 30) {
            this.isLastPage = true;
        }

        Iterator iterator = bean.getFile().iterator();
        while (true) {
            while (iterator.hasNext()) {
                GsCamItemBean item = (GsCamItemBean) iterator.next();
                // Only front names are checked, so a name repeated across rear pages is still
                // added.
                if (!this.existingNames.contains(item.getName_())) {
                    GsCameraDevice device = (new GsCameraDevice("Event", item.getName_(), item.getSize_(), item.getTime_()));
                    this.downloadThumbnail(item.getName_());
                    deviceList.add(device);
                } else {
                    Log.i(TAG, "文件名判断->文件已存在集合中");
                }
            }
            // The parking list follows even when this page was the last.
            this.loadParkingDir(offset);
            return;
        }
    }

    private void onRearListDedupError(int offset, Throwable e) throws Exception {
        // A failure ends event rear paging; parking still loads after a RuntimeException or
        // timeout.
        this.isLastPage = true;
        if (e instanceof RuntimeException) {
            this.loadParkingDir(offset);
        } else if (e instanceof SocketTimeoutException) {
            this.loadParkingDir(offset);
        } else {
            LogUtil.log("ltnq", String.valueOf(e));
            ToastUtil.show(R.string.dash_setting_error);
        }

    }

    @Override
    public void notifyListUpdated() {
        // Asks the media scanner to index the Event folder.
        this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(this.eventDir)));
        // Sorts the whole accumulated list, earlier pages included, on each update.
        if (deviceList != null && deviceList.size() > 1) {
            GsSortClass gsc = new GsSortClass();
            Collections.sort(deviceList, gsc);
        }
        // The first update after loadFiles replaces the view's files; later pages pass the full
        // list to showMoreFiles.
        if (this.isRefreshing) {
            this.isRefreshing = false;
            ((GsDashMediaContract.GsDashMediaView) this.view).showRefreshedFiles(deviceList);
        } else {
            ((GsDashMediaContract.GsDashMediaView) this.view).showMoreFiles(deviceList);
        }
    }

    @Override
    public void loadFiles() {
        deviceList.clear();
        this.existingNames.clear();
        this.isLastPage = false;
        this.isParkingLastPage = false;
        this.isFrontLastPage = false;
        this.isRefreshing = true;
        // Model S04 requests the Lock folder, any other model the Event folder.
        this.dirType = "S04".equals(AppConstants.deviceModel) ? "Lock" : "Event";
        this.loadEventPage(0);
    }

    @Override
    public void selectFile(int offset) {
        // Page index to item offset, e.g. page 2 starts at item 60.
        this.loadEventPage(offset * 30);
    }

    @Override
    public void bindAdapter(FragmentManager fragment, GsDashMediaAdapter a) {
        List<DownloadItem> list = new ArrayList<>();
        int size = a.getDevices().size();
        // Walks devices last to first, so selected items at positions 0 and 2 are queued as 2 then
        // 0.
        while (size > 0) {
            GsCameraDevice device = (GsCameraDevice) a.getDevices().get(size - 1);
            // Selected devices already in the download folder under the same file name are not
            // queued again.
            if (device.getSelect() && !ToolUtil.fileExists(AppConstants.StoragePaths.downloadDir + device.getStrFileName())) {
                list.add(new DownloadItem(device.getStrFileName(), device.getStrUrlPath()));
            }
            size--;
        }
        if (list.size() >= 1) {
            Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
            if (AppConstants.deviceModel != null && AppConstants.deviceModel.contains("LNDU-S18")) {
                downloading.setIsAac(true);
            }
            downloading.setDownloadList(list, "Ro");
            downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtil.show(com.ld.wifi.dashcam.R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            downloading.show(fragment, "dialog");
        }
    }

    @Override
    public void shareFile(GsDashMediaAdapter a, Activity fragment) {

    }

    private void downloadThumbnail(String name) {
        // Drops the first four characters for the URL and keeps the text after the last slash as
        // the file name, e.g. abcdDIR/f.jpg gives DIR/f.jpg and f.jpg; a name without a slash is
        // kept whole, and one shorter than four characters throws StringIndexOutOfBoundsException.
        String shortName = name.substring(4);
        String url = "http://192.168.1.1/thumb/" + shortName;
        String fileName = name.substring(name.lastIndexOf("/") + 1);
        // Runs off the calling thread because the Glide get() below waits for the file.
        BackgroundExecutor.getInstance().execute(() ->
                this.copyThumbnailToEvent(url, fileName)
        );
    }

    private void copyThumbnailToEvent(String url, String fileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;

        try {
            File file = (File) com.bumptech.glide.Glide.with(this.context)
                    .C(url)
                    .P1()
                    .get();
            fis = new FileInputStream(file);
            File eventFile = new File(eventDir, fileName);
            fos = new FileOutputStream(eventFile);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[1024 * 8];
            int length;
            while ((length = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, length);
            }
            this.context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(eventFile)));
        } catch (InterruptedException | ExecutionException | IOException e) {
            e.printStackTrace();
        } finally {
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
}
