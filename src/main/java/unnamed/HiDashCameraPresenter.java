/*
 * Loads the camera's photo list for an album screen and handles batch download and delete.
 * queryPhotos picks a source directory from the current model name and asks the model for its file
 * count, which it stores in a shared static field. It then fetches that many entries on an io
 * thread and parses them on the main thread into HiCameraDevice items in the static cameraDevices
 * list. Front parsing may hand on to loadPhotos, which fetches a rear directory the same way and
 * appends to the same list. The view then shows either all entries or the filtered set, as showAll
 * says.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiDashCameraPresenter extends HiPhotoContract.Presenter {

    /**
     * Static, so every presenter instance reads and writes the same list. queryPhotos clears it,
     * the parsers only append to it, and the view is handed this list itself.
     */
    public static List<HiCameraDevice> cameraDevices = new ArrayList<>();
    private String frontPhotoDir;
    /**
     * Written by the count parsers in doOnNext and read by the fetch methods in the following
     * flatMap. Both steps run for each emission in that order, so a fetch sees the count just
     * parsed. Being static, it is shared across instances.
     */
    private static String count;
    private String rearPhotoDir;
    private static Context appContext;

    private boolean showAll = false;
    /**
     * Holds the latest query chain. loadPhotos replaces it with the rear chain, so a new
     * queryPhotos disposes whichever stage is running.
     */
    private Disposable queryTask;

    /**
     * Asks for entries 0 to count - 1 of "photo", as the front and rear fetches do.
     */
    private static ObservableSource fetchPhotoFiles(String s1) throws Exception {
        String server = "http://192.168.0.1/cgi-bin/hisnet/";
        CameraApi api = RetrofitHelper.createScalarsService(server, CameraApi.class);
        // The argument is ignored and the range comes from count: count "12" asks for entries 0 to
        // 11. A missing count makes parseInt throw, and RxJava routes that to onPhotoListError.
        return api.setFile("photo", 0, Integer.parseInt(count) - 1);
    }

    private void parsePhotoList(String response) throws Exception {
        if (response != null) {
            ArrayList<String> result = new ArrayList<>();
            // Fills result with the response's separate statements, one entry path each.
            ScriptVarUtils.splitStatements(response, result);
            for (String s2 : result) {
                String videoTime;
                String cameraNum;
                HiCameraDevice device = new HiCameraDevice();
                // Names holding a double underscore are split on it after taking the last path
                // segment. For a/b/F__X.JPG the number is F and the file name is X.JPG. Only parts
                // 0 and 1 are read.
                if (s2.contains("__")) {
                    String[] arrRaw = s2.split("/");
                    String path = arrRaw[arrRaw.length - 1];
                    String[] s = path.split("__");
                    cameraNum = s[0];
                    videoTime = s[1];
                    device.setStrFileName(videoTime);
                    device.setStrFileNum(cameraNum);
                } else {
                    // Drops the first 10 characters, which is the length of a "sd//photo/" prefix
                    // in the form the front and rear parsers build from their directory.
                    device.setStrFileName(s2.substring(10));
                }
                device.setStrUrlPath("http://192.168.0.1/" + s2);
                // The thumbnail URL swaps the last four characters for .THM, so X.JPG becomes
                // X.THM.
                device.setStrUrlImg("http://192.168.0.1/" + s2.substring(0, s2.length() - 4) + ".THM");
                device.setStrNamePath(s2);
                // The file name must be at least 17 characters long. The first 10 become the name
                // time and characters 11 to 16 become the clock time below. A shorter name throws,
                // and the subscriber passes that exception to the error callback.
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                // Source tag: 3 for this list, 0 for the front directory and 1 for the rear one.
                device.setStrhifr(3);
                device.setLock(false);
                StringBuilder stb = new StringBuilder(device.getStrFileName().substring(11, 17));
                // Colons go in from the right so the earlier index stays valid: 123456 becomes
                // 1234:56, then 12:34:56. Inserting at 2 first would give 12:3:456.
                stb.insert(4, ":");
                stb.insert(2, ":");

                device.setStrLiveTime(stb.toString());
                cameraDevices.add(device);
            }
        }
        // Runs even when the response is null. With the same model name this branch passed
        // isDashcamModel, so loadPhotos skips the rear fetch and shows the list.
        loadPhotos();
    }

    private void onPhotoListError(Throwable e1) throws Exception {
        // A failed count, fetch or parse ends the load: the user sees a toast, the error is
        // logged, and the view is told the load failed.
        ToastUtils2.show(R.string.dash_setting_error);
        Logger4.error("ltnq error", e1.toString());
        view.onLoadFailed();
    }

    @Override
    public void onStart() {

    }

    private static void parseFileCount(String s1) throws Exception {
        String file = s1;
        TreeMap<String, String> sets = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(file, sets);
        // Reads the count variable from the parsed declarations. If it is absent, count becomes
        // null and the next fetch throws.
        count = sets.get("count");
    }


    @Override
    public void setVinCode(String strVinCode) {

    }

    private static void parseFrontFileCount(String file) throws Exception {
        TreeMap<String, String> sets = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(file, sets);
        count = sets.get("count");
    }

    private ObservableSource fetchFrontFiles(String s1) throws Exception {
        String server = "http://192.168.0.1/cgi-bin/hisnet/";
        CameraApi api = RetrofitHelper.createScalarsService(server, CameraApi.class);
        // Uses count from parseFrontFileCount, not the argument, and asks for entries 0 to count -
        // 1 of frontPhotoDir.
        return api.setFile(frontPhotoDir, 0, Integer.parseInt(count) - 1);
    }

    private void parseFrontFiles(String response) throws Exception {
        if (response != null) {
            // The prefix stripped from plain entries. For the directory front_photo it is
            // sd//front_photo/, which is 16 characters.
            String filePath = "sd//" + frontPhotoDir + "/";
            ArrayList<String> result = new ArrayList<>();
            ScriptVarUtils.splitStatements(response, result);
            for (String s2 : result) {
                String videoTime;
                String cameraNum;
                HiCameraDevice device = new HiCameraDevice();
                if (s2.contains("__")) {
                    String[] arrRaw = s2.split("/");
                    String path = arrRaw[arrRaw.length - 1];
                    String[] s = path.split("__");
                    cameraNum = s[0];
                    videoTime = s[1];
                    device.setStrFileName(videoTime);
                    device.setStrFileNum(cameraNum);
                } else {
                    device.setStrFileName(s2.substring(filePath.length()));
                }
                device.setStrUrlPath("http://192.168.0.1/" + s2);
                device.setStrUrlImg("http://192.168.0.1/" + s2.substring(0, s2.length() - 4) + ".THM");
                device.setStrNamePath(s2);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                device.setStrhifr(0);
                device.setLock(false);
                StringBuilder stb = new StringBuilder(device.getStrFileName().substring(11, 17));
                stb.insert(4, ":");
                stb.insert(2, ":");
                device.setStrLiveTime(stb.toString());
                cameraDevices.add(device);
            }
            // For the listed model names the front list is shown whole at once, ignoring showAll
            // and skipping any rear fetch. Other models go on to loadPhotos.
            if (AppConstants.currentFile.contains("G55H") || AppConstants.currentFile.startsWith("True-4K-DA380B-Sample-BE") || AppConstants.deviceModel.contains("GS63")) {
                ((HiPhotoContract.View) view).showAllPhotos(cameraDevices);
            } else {
                loadPhotos();
            }

        }
    }

    private void onFrontFilesError(Throwable e1) throws Exception {
        ToastUtils2.show(R.string.dash_setting_error);
        Logger4.error("ltnq error", e1.toString());
        view.onLoadFailed();
    }

    private void parseRearFiles(String response) throws Exception {
        if (response != null) {
            String filePath = "sd//" + rearPhotoDir + "/";
            ArrayList<String> result = new ArrayList<>();
            ScriptVarUtils.splitStatements(response, result);
            for (String s2 : result) {
                String videoTime;
                String cameraNum;
                HiCameraDevice device = new HiCameraDevice();
                if (s2.contains("__")) {
                    String[] arrRaw = s2.split("/");
                    String path = arrRaw[arrRaw.length - 1];
                    String[] s = path.split("__");
                    cameraNum = s[0];
                    videoTime = s[1];
                    device.setStrFileName(videoTime);
                    device.setStrFileNum(cameraNum);
                } else {
                    device.setStrFileName(s2.substring(filePath.length()));
                }
                device.setStrUrlPath("http://192.168.0.1/" + s2);
                device.setStrUrlImg("http://192.168.0.1/" + s2.substring(0, s2.length() - 4) + ".THM");
                device.setStrNamePath(s2);
                device.setStrNameTime(device.getStrFileName().substring(0, 10));
                device.setStrhifr(1);
                device.setLock(false);
                StringBuilder stb = new StringBuilder(device.getStrFileName().substring(11, 17));
                stb.insert(4, ":");
                stb.insert(2, ":");

                device.setStrLiveTime(stb.toString());
                cameraDevices.add(device);
            }

        }
        // Shown even when the response is null, so front entries still appear. showAll picks
        // between the full view method and the filtered one.
        if (showAll) {
            ((HiPhotoContract.View) view).showAllPhotos(cameraDevices);
        } else {
            ((HiPhotoContract.View) view).showPhotos(cameraDevices);
        }
    }

    @Override
    public void loadPhotos() {

        // Only models that fail isDashcamModel and match none of the three prefixes have a rear
        // directory to fetch. All others show the current list at once.
        if (!DeviceModelMapper.isDashcamModel(AppConstants.currentFile) && !AppConstants.currentFile.startsWith("Z380") && !AppConstants.currentFile.startsWith("GB-X6-DIS308-LD-LE") && !AppConstants.currentFile.startsWith("DGKX6-KKA-ZXVI")) {
            rearPhotoDir = "back_photo";
            // Looks for the rear directory in pendingList. It takes any non-empty entry, other than
            // the front directory, whose lower case holds "photo" plus "r" or "b". The last match
            // wins, and the default is "back_photo".
            for (int j = 0; j < AppConstants.pendingList.size(); j++) {
                String temp = AppConstants.pendingList.get(j);
                if (StringUtils.isEmpty(temp) || temp.equals(frontPhotoDir)) {
                    continue;
                }
                String tmp = temp.toLowerCase();
                if (tmp.contains("photo") && tmp.contains("r")) {
                    rearPhotoDir = AppConstants.pendingList.get(j);
                }
                if (tmp.contains("photo") && tmp.contains("b")) {
                    rearPhotoDir = AppConstants.pendingList.get(j);
                }
            }
            // One model name overrides the search result with a fixed directory.
            if (AppConstants.currentFile.contains("DSH-1252")) {
                rearPhotoDir = "Rear_Photos";
            }
            // Follows the same steps as the front chain: the count comes through the model, the
            // fetch runs on io and the parse runs on the main thread. Assigning queryTask here
            // lets the next queryPhotos dispose this chain.
            RxUtil.add(queryTask =
                    ((HiPhotoContract.Model) model).getFileCount(rearPhotoDir)
                            .doOnNext(HiDashCameraPresenter::parseRearFileCount)
                            .observeOn(Schedulers.io())
                            .flatMap(this::fetchRearFiles)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::parseRearFiles, this::onRearFilesError)
            );
        } else {
            if (showAll) {
                ((HiPhotoContract.View) view).showAllPhotos(cameraDevices);
            } else {
                ((HiPhotoContract.View) view).showPhotos(cameraDevices);
            }
        }
    }

    private void onRearFilesError(Throwable e) throws Exception {
        // A rear failure does not fail the load. The front entries already in cameraDevices are
        // shown, with no toast.
        if (showAll) {
            ((HiPhotoContract.View) view).showAllPhotos(cameraDevices);
        } else {
            ((HiPhotoContract.View) view).showPhotos(cameraDevices);
        }
    }

    private static void parseRearFileCount(String response) throws Exception {
        TreeMap<String, String> parm = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(response, parm);
        count = parm.get("count");
    }

    private ObservableSource fetchRearFiles(String fileCount) throws Exception {
        String server = "http://192.168.0.1/cgi-bin/hisnet/";
        CameraApi api = RetrofitHelper.createScalarsService(server, CameraApi.class);
        // Ignores fileCount and reads the static count set by parseRearFileCount.
        return api.setFile(rearPhotoDir, 0, Integer.parseInt(count) - 1);
    }

    public static HiDashCameraPresenter create(Context context) {
        // Stores the context in a static field shared by all instances, so the newest call wins.
        appContext = context;
        return new HiDashCameraPresenter();
    }

    @Override
    public void queryPhotos() {
        // Drops any running query, front or rear, so its results cannot append to the list cleared
        // next.
        if (queryTask != null) {
            queryTask.dispose();
        }
        cameraDevices.clear();

        Logger4.debug("ltnq", AppConstants.currentFile);
        // Models passing isDashcamModel use the single photo directory. All others resolve a front
        // directory first.
        if (DeviceModelMapper.isDashcamModel(AppConstants.currentFile)) {
            Logger4.debug("ltnq", "111");
            RxUtil.add(queryTask =
                    ((HiPhotoContract.Model) model).getFileCount("photo")
                            .doOnNext(HiDashCameraPresenter::parseFileCount)
                            .observeOn(Schedulers.io())
                            .flatMap(HiDashCameraPresenter::fetchPhotoFiles)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::parsePhotoList, this::onPhotoListError)
            );
        } else {
            Logger4.debug("ltnq", "222");
            Logger4.debug("ltnq", String.valueOf(AppConstants.currentFile.startsWith("True-4K-DA380B-Sample-BE")));
            Logger4.debug("ltnq DASHCAM_HI", AppConstants.currentFile);
            // Model-name checks come first. Otherwise the first non-empty pendingList entry whose
            // lower case holds photo wins. If the list is non-empty but has no match,
            // frontPhotoDir keeps its earlier value; front_photo is used only when the list is
            // empty.
            if (AppConstants.currentFile.contains("G55H")) {
                frontPhotoDir = "Photos";
            } else if (AppConstants.currentFile.startsWith("Z380") || AppConstants.currentFile.startsWith("True-4K-DA380B-Sample-BE")) {
                frontPhotoDir = "photo";
            } else if (AppConstants.currentFile.startsWith("DSH-1252")) {
                frontPhotoDir = "Front_Photos";
            } else if (AppConstants.pendingList.size() != 0) {
                for (int j = 0; j < AppConstants.pendingList.size(); j++) {
                    String temp = AppConstants.pendingList.get(j);
                    if (!StringUtils.isEmpty(temp) && temp.toLowerCase().contains("photo")) {
                        frontPhotoDir = AppConstants.pendingList.get(j);
                        break;
                    }
                }
            } else {
                frontPhotoDir = "front_photo";
            }
            Logger4.debug("ltnq", frontPhotoDir);
            RxUtil.add(queryTask =
                    ((HiPhotoContract.Model) model).getFileCount(frontPhotoDir)
                            .doOnNext(HiDashCameraPresenter::parseFrontFileCount)
                            .observeOn(Schedulers.io())
                            .flatMap(this::fetchFrontFiles)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::parseFrontFiles, this::onFrontFilesError)
            );
        }
    }

    @Override
    public void downloadSelected(FragmentManager manager, HiDashCameraTimeAdapter adapter) {
        List<DownloadItem> items = new ArrayList<>();
        // Walks the adapter list from the end. Each selected item whose file is not already under
        // photoPath becomes a DownloadItem with its name and URL.
        for (int j = adapter.getDevices().size(); j > 0; j--) {
            HiCameraDevice device = (HiCameraDevice) adapter.getDevices().get(j - 1);
            if (device.getSelect()) {
                String savePath = AppConstants.StoragePaths.photoPath + device.getStrFileName();
                if (!ToolUtil.fileExists(savePath)) {
                    DownloadItem item = new DownloadItem(device.getStrFileName(),
                            device.getStrUrlPath());
                    items.add(item);
                }
            }
        }
        // With nothing to fetch, no dialog is shown and no event is posted.
        if (items.size() < 1) return;

        Fragmentdialog_Downloading downloadDlg = new Fragmentdialog_Downloading();
        downloadDlg.setDownloadList(items, "photo");
        downloadDlg.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
            @Override
            public void onFinish() {
                // After the dialog finishes, the same event as after a delete is posted on the
                // event bus, followed by a saved toast.
                EventBus2.getInstance().post(10004, 996);
                ToastUtils2.show(com.ld.wifi.dashcam.R.string.success_saved);
            }

            @Override
            public void onCancel() {

            }
        });
        downloadDlg.show(manager, "dialog");
    }

    @Override
    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
        // Re-runs the whole query, since showAll is read only when the finished list is handed to
        // the view.
        queryPhotos();
    }

    @Override
    public void deleteSelected(HiDashCameraTimeAdapter adapter, Activity activity) {
        // Walks backwards. Each selected entry gets an async delete and is deselected at once. The
        // finish callback runs once every request has completed; the toast only if none failed.
        int[] pending = {1};
        // Single-element arrays, like pending above, let the callbacks below change these values.
        boolean[] failed = {false};
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice tmp = (HiCameraDevice) adapter.getDevices().get(i - 1);
            if (tmp.getSelect()) {
                if (((HiCameraDevice) adapter.getDevices().get(i - 1)).getSelect()) {
                    String strFilePath = tmp.getStrNamePath();
                    // pending starts at 1 so finishDelete cannot fire while requests are still
                    // being issued. With two selected items it reaches 3, the call after the loop
                    // lowers it to 2, and the second completion brings it to 0.
                    pending[0]++;
                    RxUtil.add(
                            ((HiPhotoContract.Model) model).deleteFile(strFilePath)
                                    .subscribe(file -> {
                                        removeDevice(adapter, tmp, file);
                                        finishDelete(pending, failed, activity);
                                    }, e -> {
                                        onDeleteError(activity, e);
                                        failed[0] = true;
                                        finishDelete(pending, failed, activity);
                                    })
                    );
                    ((HiCameraDevice) adapter.getDevices().get(i - 1)).setSelect(false);
                }
            }
        }
        // Releases the starting 1. With no selected items this brings pending to 0 at once, so the
        // finish event and done toast run immediately.
        finishDelete(pending, failed, activity);
    }

    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        // Only the call that takes the counter to zero goes on; every earlier call returns here.
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        view.onDeleteFinished();
        if (!failed[0])
            view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_done));
    }

    private static void removeDevice(HiDashCameraTimeAdapter adapter, HiCameraDevice device, String response) throws Exception {
        // Removes the captured item rather than an index, so completions arriving in any order do
        // not shift each other's targets.
        adapter.getDevices().remove(device);
        adapter.notifyDataSetChanged();
    }

    private void onDeleteError(Activity activity, Throwable e) throws Exception {
        // Each failed delete shows its own failure toast. failed is set after this returns, which
        // suppresses the done toast.
        view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
    }

    @Override
    public HiPhotoContract.Model createModel() {
        // Supplies the model used for counts, listings and deletes.
        return HiPhotoModel.create();
    }
}
