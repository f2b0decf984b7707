/*
 * Loads the camera's file listings into one static list and drives view updates, downloads and
 * deletes. refresh stores downloadMode and calls loadFrontList, which clears the list, picks a
 * folder, requests its count, fetches that many entries and turns each path into an item. Unless
 * the current model matches one of the listed names, loadFrontList then chains loadBackList, which
 * appends a second folder's items and only then notifies the view. fileCount and devices are
 * static, so every instance shares them, and each count is read by the fetch right after it.
 * downloadSelected and deleteSelected act on the adapter's selected items.
 */
package unnamed;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/*
主要说明：监听列表里的event文件，保存event里面的所有数据，分为正面和背面两个文件夹，
保存在devices这个集合里面，提供列表下载、删除等操作
 */
public class DashCamAlbumPresenter extends AlbumContract.Presenter {

    /**
     * Static, so every presenter instance shares it; loadFrontList clears it, the back load
     * appends to it, and this same list object goes to the view.
     */
    private static List<HiCameraDevice> devices = new ArrayList<>();
    /**
     * Written by each count step and read by the fetch step right after it; null if the response
     * has no count key.
     */
    private static String fileCount;//文件个数

    /**
     * Set only by refresh, and read when a load ends to choose which view callback gets the list.
     */
    private boolean downloadMode = false;//是否点了下载，区别获取完数据列表后的刷新view事件

    @NonNull
    public static DashCamAlbumPresenter create() {
        return new DashCamAlbumPresenter();
    }

    @Override
    public AlbumContract.Model createModel() {
        return PresenterFactory.newModel();
    }

    @Override
    public void init() {
    }

    @Override
    public void deleteMedia(String mediaName) {
    }

    @Override
    public void loadBackList() {
        // Without folder names the fallback slot name is used; otherwise the last folder whose
        // lower-cased name has one of the keywords wins, since the loop doesn't stop at a match.
        if (AppConstants.folderNames.size() == 0) {
            AppConstants.CameraConstants.backEmr = AppConstants.slotNames[2];
        } else {
            for (int i = 0; i < AppConstants.folderNames.size(); i++) {
                String temp = AppConstants.folderNames.get(i).toLowerCase();
                if (temp.contains("emr") || temp.contains("protected") || temp.contains("locked") || temp.contains("event") ) {
                    AppConstants.CameraConstants.backEmr = AppConstants.folderNames.get(i);
                }
            }
        }
        // The count is parsed on the response's thread, the list fetch runs on io using that
        // count, and the result is handled on the main thread; the subscription is registered with
        // RxUtil.
        RxUtil.add(model.getFileCount(AppConstants.CameraConstants.backEmr)
                .doOnNext(DashCamAlbumPresenter::parseFirstCount)
                .observeOn(Schedulers.io())
                .flatMap(DashCamAlbumPresenter::fetchFirstList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFirstListLoaded, this::onFirstListError));
    }

    private static void parseFirstCount(String response) throws Exception {
        TreeMap<String, String> dataMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(response, dataMap);

        fileCount = dataMap.get("count");
    }

    private static ObservableSource<String> fetchFirstList(String s) throws Exception {
        // Requests entries 0 to count - 1, so a count of 5 asks for 0 to 4; a missing or
        // non-numeric count makes parseInt throw, which ends the chain in the error handler.
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFile(AppConstants.CameraConstants.backEmr, 0, Integer.parseInt(fileCount) - 1);
    }

    /**
     * Appends without clearing, relying on loadFrontList having cleared the list; items get flag 1
     * to mark them as the second folder's.
     */
    private void onFirstListLoaded(String s) throws Exception {
        if (s != null) {
            String strStoragePath = "sd//" + AppConstants.CameraConstants.backEmr + "/";
            ArrayList<String> imgList = new ArrayList<>();
            ScriptVarUtils.splitStatements(s, imgList);
            for (String path : imgList) {
                HiCameraDevice item = new HiCameraDevice();
                // A last segment like 7__NAME.MP4 gives number 7 and file name NAME.MP4; otherwise
                // the name is the path minus the sd//<folder>/ prefix, cut by length only.
                if (path.contains("__")) {
                    String[] strs = path.split("/");
                    String last = strs[strs.length - 1];
                    String[] arrayFirstName = last.split("__");
                    String count = arrayFirstName[0];
                    item.setStrFileName(arrayFirstName[1]);
                    item.setStrFileNum(count);
                } else {
                    item.setStrFileName(path.substring(strStoragePath.length()));
                }
                item.setStrUrlPath("http://192.168.0.1/" + path);
                // Drops the last four characters, so a/b.MP4 gives the thumbnail path a/b.THM.
                String imgUrl = "http://192.168.0.1/" + path.substring(0, path.length() - 4) + ".THM";
                item.setStrUrlImg(imgUrl);
                item.setStrNamePath(path);
                // The first 10 characters of the name become its name time and characters 11 to 16
                // its time text; names shorter than 17 characters make substring throw.
                item.setStrNameTime(item.getStrFileName().substring(0, 10));
                item.setStrhifr(1);//设置显示正反面标志
                item.setLock(true);
                // Inserting at 4 before 2 keeps the second index valid: 123456 becomes 1234:56,
                // then 12:34:56.
                StringBuilder sb = new StringBuilder(item.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                item.setStrLiveTime(sb.toString());
                devices.add(item);
            }
        }
        // The back list is the last step of a full load, so the view is told here with both
        // folders' items.
        if (downloadMode) {
            view.onDownloadListLoaded(devices);
        } else {
            view.onListLoaded(devices);
        }
    }

    /**
     * Any failure shows a toast and tells the view; items added before the failure stay in the
     * list.
     */
    private void onFirstListError(Throwable throwable) throws Exception {
        ToastUtils.show(R.string.dash_setting_error);
        Logger4.error("ltnq error", throwable.toString());
        view.onLoadError();
    }


    @Override
    public void loadFrontList() {
        // Clearing here starts each load fresh, and the back load adds to it afterwards.
        devices.clear();
        // Falls back to the first slot name; unlike the back search, the first matching folder is
        // taken.
        if (AppConstants.folderNames.size() == 0) {
            AppConstants.CameraConstants.frontNorm = AppConstants.slotNames[0];
        } else {
            for (int i = 0; i < AppConstants.folderNames.size(); i++) {
                String temp = AppConstants.folderNames.get(i).toLowerCase();
                if (temp.contains("emr") || temp.contains("protected") || temp.contains("locked") || temp.contains("event")) {
                    AppConstants.CameraConstants.frontNorm = AppConstants.folderNames.get(i);
                    break;
                }
            }
        }
        RxUtil.add(model.getFileCount(AppConstants.CameraConstants.frontNorm)
                .doOnNext(DashCamAlbumPresenter::parseSecondCount)
                .observeOn(Schedulers.io())
                .flatMap(DashCamAlbumPresenter::fetchSecondList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSecondListLoaded, this::onSecondListError));
    }

    /**
     * Same parsing as the back count, writing the same static field.
     */
    private static void parseSecondCount(String response) throws Exception {
        TreeMap<String, String> dataMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(response, dataMap);

        fileCount = dataMap.get("count");
    }

    private static ObservableSource<String> fetchSecondList(String s) throws Exception {
        return RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                .setFile(AppConstants.CameraConstants.frontNorm, 0, Integer.parseInt(fileCount) - 1);
    }

    //listfile 获取照片视频文件列表
    private void onSecondListLoaded(String s) throws Exception {
        // A null response neither notifies the view nor starts the back load.
        if (s != null) {
            String strStoragePath = "sd//" + AppConstants.CameraConstants.frontNorm + "/";
            ArrayList<String> imgList = new ArrayList<>();
            ScriptVarUtils.splitStatements(s, imgList);
            for (String path : imgList) {
                HiCameraDevice item = new HiCameraDevice();
                if (path.contains("__")) {
                    String[] strs = path.split("/");
                    String last = strs[strs.length - 1];
                    String[] arrayFirstName = last.split("__");
                    String count = arrayFirstName[0];
                    item.setStrFileName(arrayFirstName[1]);
                    item.setStrFileNum(count);
                } else {
                    item.setStrFileName(path.substring(strStoragePath.length()));
                }
                item.setStrUrlPath("http://192.168.0.1/" + path);
                String imgUrl = "http://192.168.0.1/" + path.substring(0, path.length() - 4) + ".THM";
                item.setStrUrlImg(imgUrl);
                item.setStrNamePath(path);
                item.setStrNameTime(item.getStrFileName().substring(0, 10));
                // Flag 0 marks front entries, against 1 for back ones.
                item.setStrhifr(0);
                item.setLock(true);
                StringBuilder sb = new StringBuilder(item.getStrFileName().substring(11, 17));
                sb.insert(4, ":");
                sb.insert(2, ":");
                item.setStrLiveTime(sb.toString());
                devices.add(item);
            }
            // For these models only the front folder is shown and the view is told now; for all
            // others the back folder is loaded and appended, and the view is told when that
            // finishes.
            if (AppConstants.currentUrl.equals("GS63E-Xblitz") || AppConstants.currentFile.startsWith("Z380") ||
                    AppConstants.currentFile.startsWith("G55H") || AppConstants.currentFile.startsWith("GB-X6-DIS308-LD-LE")
                    || AppConstants.currentFile.startsWith("DGKX6-KKA-ZXVI") || AppConstants.currentFile.startsWith("G3518-FV")
                    || AppConstants.deviceModel.contains("GS63")) {
                if (downloadMode) {
                    view.onDownloadListLoaded(devices);
                } else {
                    view.onListLoaded(devices);
                }
            } else {
                loadBackList();
            }
        }
    }

    private void onSecondListError(Throwable throwable) throws Exception {
        ToastUtils.show(R.string.dash_setting_error);
        Logger4.error("ltnq error", throwable.toString());
        view.onLoadError();
    }

    @Override
    public void downloadSelected(FragmentManager fragmentManager, HiDashCameraTimeAdapter adapter) {
        List<DownloadItem> downloadList = new ArrayList<>();
        for (int j = adapter.getDevices().size(); j > 0; j--) {
            HiCameraDevice item = adapter.getDevices().get(j - 1);
            if (item.getSelect() && isPlainFileName(item.getStrFileName())) {
                if (!ToolUtil.fileExists(AppConstants.StoragePaths.roPath + item.getStrFileName())) {
                    DownloadItem downloadItem = new DownloadItem(item.getStrFileName(), item.getStrUrlPath());
                    downloadList.add(downloadItem);
                }
            }
        }
        if (downloadList.size() >= 1) {
            Fragmentdialog_Downloading downloading = new Fragmentdialog_Downloading();

            downloading.setDownloadList(downloadList, "Ro");
            downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    // Posts the same event as a finished delete once the downloads complete.
                    EventBus.getInstance().post(10004, 996);
                    ToastUtils.show(com.ld.wifi.dashcam.R.string.success_saved);
                }
                @Override
                public void onCancel() {
                }
            });
            downloading.show(fragmentManager, "dialog");
        }
    }

    /**
     * Accepts only a non-empty single name component with no slash or backslash that isn't . or
     * .., so roPath plus the name points directly inside roPath.
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty() && !name.equals(".") && !name.equals("..")
                && name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }

    @Override
    public void refresh(boolean isDownloadMode) {
        // Stored before loading so the final callback picks the matching view method.
        downloadMode = isDownloadMode;
        loadFrontList();
    }

    @Override
    public void deleteSelected(HiDashCameraTimeAdapter adapter, Activity activity) {
        // Starts at 1 as a guard for the loop itself, so results that arrive while the loop still
        // runs can't reach zero; each selected item adds one and each success or failure removes
        // one.
        int[] pending = {1};
        boolean[] failed = {false};
        for (int j = adapter.getDevices().size(); j > 0; j--) {
            HiCameraDevice item = adapter.getDevices().get(j - 1);
            if (item.getSelect() && adapter.getDevices().get(j - 1).getSelect()) {
                pending[0]++;
                RxUtil.add(model.deleteFile(item.getStrNamePath())
                        .subscribe(s -> {
                            // On success the item leaves the adapter list and the view refreshes
                            // before the count goes down.
                            adapter.getDevices().remove(item);
                            adapter.notifyDataSetChanged();
                            finishDelete(pending, failed, activity);
                        }, throwable -> {
                            view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
                            // A failure suppresses the done toast but still counts as a finished
                            // result.
                            failed[0] = true;
                            finishDelete(pending, failed, activity);
                        }));
                // Deselected right after its request is sent, whatever the result.
                adapter.getDevices().get(j - 1).setSelect(false);
            }
        }

        // This post and the view callbacks below fire once every delete result has arrived; the
        // done toast only if none failed.
        finishDelete(pending, failed, activity);
    }

    /**
     * Two selected items give 3; their two results bring it to 1 and the closing call in
     * deleteSelected to 0, which posts the event, tells the view and shows the done toast unless
     * one failed.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) return;
        EventBus.getInstance().post(10004, 996);
        view.onDeleteFinished();
        if (!failed[0])
            view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_done));
    }
}
