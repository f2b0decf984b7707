/*
 * Loads the dash camera's recording list over HTTP, turns each returned path into a
 * HiCameraDevice, and passes the list to the view for browsing or for download, as downloadMode
 * selects. loadVideoFiles starts each load: it clears the shared list, picks the front folder,
 * asks the model for that folder's file count, then requests that many entries. For most device
 * identifiers it then calls loadNormalFiles, which appends a second folder's entries before the
 * list is shown. A generation counter drops replies from loads that a newer one has replaced.
 * Selected entries can also be downloaded through a dialog or deleted in parallel.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiAlbumPresenter extends HiAlbumContract.AlbumPresenter {
    /**
     * Static, so every presenter instance shares one list; only loadVideoFiles clears it, and both
     * folder loads append to it.
     */
    private static List<HiCameraDevice> devices = new ArrayList<HiCameraDevice>();
    /**
     * Count reported for the folder being loaded; the doOnNext step writes it and the flatMap step
     * that follows in the same chain reads it.
     */
    private static String totalCount;
    /**
     * Raised by each loadVideoFiles call; results from an older load are ignored.
     */
    private static int loadGeneration;
    /**
     * Chooses which view method receives the finished list; setDownloadMode sets it.
     */
    private boolean downloadMode = false;

    private void onVideoListError(Throwable throwable) throws Exception {
        ToastUtils2.showShort(R.string.dash_setting_error);
        Logger4.error("ltnq",throwable.toString());
        view.onLoadFailed();
    }

    private static void logDeleteResult(CamListCmdBean bean) throws Exception {
        Logger4.debug("ltnq", String.valueOf(bean));
    }


    private static void logDeleteError(Throwable throwable) throws Exception {
        Logger4.error("ltnq error", String.valueOf(throwable));
    }

    /**
     * Fills info from the count reply and keeps its "count" entry; if that entry is missing,
     * totalCount becomes null.
     */
    private static void parseNormalFileCount(String s) throws Exception {
        TreeMap<String, String> info = new TreeMap<String, String>();
        ScriptVarUtils.parseVarDeclarations(s, info);
        totalCount = info.get("count");
    }

    /**
     * Asks for entries 0 to count-1 of the chosen folder, e.g. a count of "5" asks for 0 to 4;
     * Integer.parseInt throws NumberFormatException on a null or non-numeric count, and that goes
     * to the subscriber's error handler.
     */
    private static ObservableSource requestNormalFiles(String str) throws Exception {
        return RetrofitHelper
                .createStringService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFile(AppConstants.CameraConstants.backNorm, 0, Integer.parseInt(totalCount) - 1);
    }

    private void onNormalFilesLoaded(String list) throws Exception {
        if (list != null) {
            // Only its length is used: a path without "__" is taken to start with this prefix, and
            // the rest becomes the file name.
            String tmpfilenorm = "sd//" + AppConstants.CameraConstants.backNorm + "/";

            ArrayList<String> files = new ArrayList<String>();
            ScriptVarUtils.splitStatements(list, files);
            for (String path : files) {
                HiCameraDevice device = new HiCameraDevice();
                // The last path segment is split at "__" into number and name, e.g.
                // "0007__NAME.MP4" gives number "0007" and name "NAME.MP4".
                if (path.contains("__")) {
                    String[] strFileNamev_T = path.split("/");
                    String strFileNamev = strFileNamev_T[strFileNamev_T.length - 1];
                    String[] strFileNamev_n = strFileNamev.split("__");
                    String strFileNum = strFileNamev_n[0];
                    device.setStrFileName(strFileNamev_n[1]);
                    device.setStrFileNum(strFileNum);
                } else {
                    device.setStrFileName(path.substring(tmpfilenorm.length()));
                }
                device.setStrUrlPath("http://192.168.0.1/" + path);
                // Drops the last four characters (a dot and a three-letter extension) and adds
                // .THM, so clip.MP4 becomes clip.THM.
                device.setStrUrlImg("http://192.168.0.1/" + path.substring(0, path.length() - 4) + ".THM");
                device.setStrNamePath(path);
                // Both substrings need a name of at least 17 characters: characters 0 to 9 become
                // the name time, and characters 11 to 16 become the time digits.
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // Marks entries from this second folder with 1; front-folder entries get 0.
                device.setStrhifr(1);
                device.setLock(false);
                StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                // Inserting at 4 before 2 keeps the first insert from shifting the second
                // position: "123045" becomes "1230:45", then "12:30:45".
                time.insert(4, ":");
                time.insert(2, ":");
                device.setStrLiveTime(time.toString());
                devices.add(device);
            }
        }
        // Runs even when list is null, so the view still receives the front entries already held
        // in devices.
        if (downloadMode) {
            view.showDownloadFiles(devices);
        } else {
            view.showFiles(devices);
        }
    }

    private void onPhotoListError(Throwable throwable) throws Exception {
        ToastUtils2.showShort(R.string.dash_setting_error);
        Logger4.error("ltnq error", throwable.toString());
        view.onLoadFailed();
    }

    @Override
    public void onDestroy() {
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFile(String file) {
        // Sends a single delete request with fixed codes to a different host than the list
        // requests use, and only logs the outcome; the view is not touched.
        RetrofitHelper.createBeanService("http://192.168.1.254", CameraApi.class)
                .getDel(1, 4003, file)
                .compose(RxSchedulers.applySchedulers())
                .subscribe((bean) -> logDeleteResult(bean), (throwable) -> logDeleteError(throwable));
    }

    @Override
    public void loadNormalFiles() {
        // Picks the back folder. An entry containing both "norm" and "b" (case-insensitive) wins
        // at once; otherwise the last entry containing "norm" is kept. For ["NormF", "NormB"], i=0
        // sets "NormF", then i=1 sets "NormB" and breaks. If nothing matches, backNorm keeps its
        // earlier value.
        if (AppConstants.selectedList.size() != 0) {
            for (int i = 0; i < AppConstants.selectedList.size(); i++) {
                String tmps=AppConstants.selectedList.get(i).toLowerCase();
                if(tmps.contains("norm") && tmps.contains("b")){
                    AppConstants.CameraConstants.backNorm = AppConstants.selectedList.get(i);
                    break;
                }
                if (tmps.contains("norm")) {
                    AppConstants.CameraConstants.backNorm = AppConstants.selectedList.get(i);
                }
            }
        } else {
            AppConstants.CameraConstants.backNorm = AppConstants.slotNames[3];
        }
        // Reads the counter without raising it, so this load belongs to the loadVideoFiles call
        // that started it and is ignored once a newer load begins.
        final int generation = loadGeneration;
        // doOnNext stores the count before flatMap builds the list request from it, and the reply
        // is handled on the main thread, where the view calls run.
        rxManager.add(model.getFileCount(AppConstants.CameraConstants.backNorm)
                .doOnNext((s) -> parseNormalFileCount(s))
                .observeOn(Schedulers.io())
                .flatMap((s) -> requestNormalFiles(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> {
                    if (generation == loadGeneration) {
                        onNormalFilesLoaded(s);
                    }
                }, (throwable) -> onPhotoListError(throwable)));
    }

    @Override
    public void loadVideoFiles() {
        // Cleared here so entries from earlier loads do not pile up, since both folder handlers
        // only append.
        devices.clear();
        // Pre-increment gives this load a new number, so any reply still arriving from an older
        // load fails the check in its subscriber.
        final int generation = ++loadGeneration;
        // The first entry containing "norm" (case-insensitive) becomes the front folder. An empty
        // list falls back to slotNames[1], and a list with no match leaves frontNorm unchanged.
        if (AppConstants.selectedList.size() != 0) {
            for (int i = 0; i < AppConstants.selectedList.size(); i++) {
                if (AppConstants.selectedList.get(i).toLowerCase().contains("norm")) {
                    AppConstants.CameraConstants.frontNorm = AppConstants.selectedList.get(i);
                    break;
                }
            }
        } else {
            AppConstants.CameraConstants.frontNorm = AppConstants.slotNames[1];
        }
        rxManager.add(model.getFileCount(AppConstants.CameraConstants.frontNorm)
                .doOnNext((s) -> parseVideoFileCount(s))
                .observeOn(Schedulers.io())
                .flatMap((s) -> requestVideoFiles(s))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((s) -> {
                    if (generation == loadGeneration) {
                        onVideoFilesLoaded(s);
                    }
                }, (throwable) -> onVideoListError(throwable)));
    }

    private static void parseVideoFileCount(String s) throws Exception {
        TreeMap<String, String> info = new TreeMap<String, String>();
        ScriptVarUtils.parseVarDeclarations(s, info);
        totalCount = info.get("count");
    }

    private static ObservableSource requestVideoFiles(String s) throws Exception {
        return RetrofitHelper
                .createStringService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFile(AppConstants.CameraConstants.frontNorm, 0, Integer.parseInt(totalCount) - 1);
    }

    private void onVideoFilesLoaded(String list) throws Exception {
        if (list != null) {
            String tmpfilenorm = "sd//" + AppConstants.CameraConstants.frontNorm + "/";

            ArrayList<String> files = new ArrayList<String>();
            ScriptVarUtils.splitStatements(list, files);
            for (String path : files) {
                HiCameraDevice device = new HiCameraDevice();
                // For this model prefix, the part before "__" is the name and no file number is
                // stored.
                if (AppConstants.currentFile.startsWith("G3518-FV") && path.contains("__")) {
                    String[] strFileNamev_T = path.split("/");
                    String strFileNamev = strFileNamev_T[strFileNamev_T.length - 1];
                    String[] strFileNamev_n = strFileNamev.split("__");
                    device.setStrFileName(strFileNamev_n[0]);
                } else if (path.contains("__")) {
                    String[] strFileNamev_T = path.split("/");
                    String strFileNamev = strFileNamev_T[strFileNamev_T.length - 1];
                    String[] strFileNamev_n = strFileNamev.split("__");
                    String strFileNum = strFileNamev_n[0];
                    device.setStrFileName(strFileNamev_n[1]);
                    device.setStrFileNum(strFileNum);
                } else {
                    device.setStrFileName(path.substring(tmpfilenorm.length()));
                }
                device.setStrUrlPath("http://192.168.0.1/" + path);
                device.setStrUrlImg("http://192.168.0.1/" + path.substring(0, path.length() - 4) + ".THM");
                device.setStrNamePath(path);
                Logger4.log("Robin--:" +device.getStrFileName());
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // 0 marks front-folder entries.
                device.setStrhifr(0);
                device.setLock(false);
                StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                time.insert(4, ":");
                time.insert(2, ":");
                device.setStrLiveTime(time.toString());
                devices.add(device);
            }
            // These device identifiers show the front list by itself. Any other device goes on to
            // loadNormalFiles, which appends back-folder entries and shows the combined list. A
            // null list shows nothing.
            if (AppConstants.currentUrl.equals("GS63E-Xblitz")
                    || AppConstants.currentFile.startsWith("Z380")
                    || AppConstants.currentFile.startsWith("G55H")
                    || AppConstants.currentFile.startsWith("GB-X6-DIS308-LD-LE")
                    || AppConstants.currentFile.startsWith("DGKX6-KKA-ZXVI")
                    || AppConstants.currentFile.startsWith("G3518-FV")
                    || AppConstants.deviceModel.contains("GS63")) {
                if (downloadMode) {
                    view.showDownloadFiles(devices);
                } else {
                    view.showFiles(devices);
                }
            } else {
                loadNormalFiles();
            }
        }
    }

    @Override
    public void downloadSelected(FragmentManager manager, HiDashCameraTimeAdapter adaper) {
        List<DownloadItem> list = new ArrayList<>();
        // Walks from the last entry to the first, collecting selected files that
        // ToolUtil.fileExists does not find under the movie path; the dialog opens only if at
        // least one file remains.
        for (int i = adaper.getDevices().size(); i > 0; i--) {
            HiCameraDevice device = adaper.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (!ToolUtil.fileExists(AppConstants.StoragePaths.pathMovie + device.getStrFileName())) {
                    list.add(new DownloadItem(device.getStrFileName(), device.getStrUrlPath()));
                }
            }
        }
        if (list.size() >= 1) {
            final Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();
            downloading.setDownloadList(list, "Movie");
            downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    // Posts the same event pair that finishDelete posts after deletions.
                    EventBus2.getDefault().post(10004, 996);
                    ToastUtils2.showShort(com.ld.wifi.dashcam.R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            downloading.show(manager, "dialog");
        }
    }

    @Override
    public void setDownloadMode(boolean download) {
        this.downloadMode = download;
        // Reloads so the list reaches the view method that matches the new mode.
        loadVideoFiles();
    }

    @Override
    public void deleteSelected(HiDashCameraTimeAdapter adapter, Activity activity) {
        // Delete requests run asynchronously. Each entry leaves the adapter list when its reply
        // arrives, while the selection is cleared at once; the refresh runs once every reply has
        // arrived, and the toast only if none failed.
        int[] pending = {1};
        boolean[] failed = {false};
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect()&&adapter.getDevices().get(i - 1).getSelect()) {
                pending[0]++;
                rxManager.add(model.deleteFile(device.getStrNamePath())
                        .subscribe((s) -> {
                            removeDevice(adapter, device, s);
                            finishDelete(pending, failed, activity);
                        }, (throwable) -> {
                            onDeleteFailed(activity,throwable);
                            failed[0] = true;
                            finishDelete(pending, failed, activity);
                        }));
                adapter.getDevices().get(i - 1).setSelect(false);
            }
        }
        // Releases the loop's own count; with nothing selected, this call alone refreshes the view
        // and shows the done toast.
        finishDelete(pending, failed, activity);
    }

    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        // Only the call that brings the count to zero goes on, so the event, refresh and toast
        // happen once per deleteSelected.
        if (--pending[0] > 0) return;
        EventBus2.getDefault().post(10004, 996);
        view.refresh();
        if (!failed[0])
            view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_done));
    }

    private static void removeDevice(HiDashCameraTimeAdapter adapter, HiCameraDevice device, String s) throws Exception {
        // List.remove(Object) finds the entry through equals, then the adapter redraws.
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    //显示到界面
    private void onDeleteFailed(Activity activity, Throwable t) throws Exception {
        // Runs once for each failed reply, so several failures show several toasts.
        view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
    }


    @Override
    public HiAlbumContract.AlbumModel createModel() {
        // This model receives the getFileCount and deleteFile calls made in this presenter.
        return FileRemoteSource.create();
    }

    @NonNull
    public static HiAlbumPresenter newInstance() {
        return new HiAlbumPresenter();
    }
}
