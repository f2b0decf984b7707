/*
 * Lists the recordings on a connected camera and handles deleting and downloading them for the
 * motorbike dash-cam screen. loadFiles requests the listing, parses it with Gson, builds a sorted
 * DashCamFile list per camera folder and stores each on the application object, then
 * updateFileList passes the stored lists to the view. Deletes send one request per selected file,
 * a second apart, and deleteFile counts successful replies in a shared counter until the batch
 * ends or a reply fails. Downloads gather the selected files not yet saved locally and open a
 * download dialog.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoParkingTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.model.cam.child.motorbike.tabs.MotorbikeDashCameraMainModel;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.google.gson.Gson;
import com.ld.wifi.dashcam.R;
import com.brisarel.motorcyclelib.entity.File;
import com.brisarel.motorcyclelib.entity.FilesBean;
import com.brisarel.motorcyclelib.entity.Info;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MotorbikeDashCameraMainPresenter extends MotorbikeDashCameraMainContract.Presenter {

    private static final String TAG = "MotorbikeDashCameraMainPresenter_TAG";

    private DashCamApplication dashCamApplication;

    private List<DashCamFile> eventFiles;
    private List<DashCamFile> loopFiles;
    private List<DashCamFile> emrFiles;
    private List<DashCamFile> parkingFiles;
    private boolean loadingFlag;

    CompositeDisposable disposables;

    /**
     * Comparator applied to each folder's list just before it is stored, so the view receives
     * every category already in sortClass order; the same instance serves all four folders.
     */
    private SortClass sortClass = new SortClass();

    /**
     * Only creates the disposable container; the listing is requested later, by init or refresh.
     */
    public MotorbikeDashCameraMainPresenter() {
        disposables = new CompositeDisposable();
    }

    public static MotorbikeDashCameraMainPresenter newInstance() {
        return new MotorbikeDashCameraMainPresenter();
    }

    /**
     * Obtains the model through its factory on every call instead of keeping it in a field.
     */
    @Override
    public MotorbikeDashCameraMainContract.Model getModel() {
        return MotorbikeDashCameraMainModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void setFilter(String filter) {
    }

    /**
     * Passes the four lists held statically on DashCamApplication to the view in the order
     * cameraFiles, checkedFiles, remoteFiles, downloadFiles, matching by name the setters
     * loadFiles uses for the event, loop, emr and park folders.
     */
    @Override
    public void updateFileList() {
        view.onLoadMediaSuccess(DashCamApplication.cameraFiles, DashCamApplication.checkedFiles, DashCamApplication.remoteFiles, DashCamApplication.downloadFiles);

    }

    /**
     * init and refresh both run loadFiles, so a second call simply requests the listing again.
     */
    @SuppressLint("CheckResult")
    @Override
    public void init(Context context) {
        loadFiles(context);
    }

    private void loadFiles(Context context) {
        // Requires the application object to be a DashCamApplication; any other Application type
        // throws ClassCastException here.
        dashCamApplication = (DashCamApplication) context.getApplicationContext();
        // These fields are recreated empty on each load, while the callback below fills separate
        // local lists with the same names, so the view receives data only through the application
        // setters.
        eventFiles = new ArrayList<>();
        loopFiles = new ArrayList<>();
        emrFiles = new ArrayList<>();
        parkingFiles = new ArrayList<>();

        eventFiles.clear();
        loopFiles.clear();
        emrFiles.clear();
        parkingFiles.clear();

        // Results arrive only through this callback; nothing after the call in loadFiles depends
        // on them.
        CameraUtilsKt.getFileList(new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object response) {

                Gson gson = new Gson();
                // Each Info carries a folder name and its File entries, as the getters used below
                // read them.
                FilesBean filesBean = gson.fromJson(response.toString(), FilesBean.class);
                List<DashCamFile> eventFiles = new ArrayList<>();
                List<DashCamFile> loopFiles = new ArrayList<>();
                List<DashCamFile> emrFiles = new ArrayList<>();
                List<DashCamFile> parkingFiles = new ArrayList<>();
                // An empty info list skips updateFileList, so the view keeps what it showed before
                // and gets no callback for this load.
                if (filesBean.getInfo().size() > 0) {
                    for (Info info : filesBean.getInfo()) {
                        // Only the folders event, loop, emr and park are handled, and any other
                        // name is skipped. A folder missing from the reply leaves its stored list
                        // as it was, because its setter is never called. A null folder name throws
                        // NullPointerException in this switch.
                        switch (info.getFolder()) {
                            case "event":
                                Logger4.log("**************************** event ****************************");
                                for (File file : info.getFiles()) {
                                    // Keeps the last path segment as the display name:
                                    // "/DCIM/event/A.jpg" splits into "", "DCIM", "event", "A.jpg"
                                    // and yields "A.jpg"; a name with no slash is used whole.
                                    String[] split = file.getName().split("/");
                                    String displayName = split[split.length - 1];
                                    // createtime is in seconds; multiplying by 1000L gives a long
                                    // millisecond value, so an int seconds count cannot overflow.
                                    // The formatter uses the device's default time zone.
                                    String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.getCreatetime() * 1000L));
                                    // The remote URL is the camera's fixed host prefix plus the
                                    // raw path, and deleteFile strips that prefix off again. Event
                                    // and emr entries are typed Photo, loop entries Video and park
                                    // entries Parking.
                                    DashCamFile dashCamFile = new DashCamFile(displayName, "http://192.168.169.1" + file.getName(), file.getSize(), date, "Photo", false);
                                    // remark holds the GPS path; the download dialogs put the host
                                    // prefix in front of it to build each item's gpsUrl.
                                    dashCamFile.remark = file.getGPSPATH();
                                    eventFiles.add(dashCamFile);
                                }
                                // Sorting runs after every file of the folder has been added, and
                                // the sorted list then replaces the stored list for that folder.
                                Collections.sort(eventFiles, sortClass);
                                dashCamApplication.setCameraFiles(eventFiles);
                                break;
                            case "loop":
                                for (File file : info.getFiles()) {
                                    String[] split = file.getName().split("/");
                                    String displayName = split[split.length - 1];
                                    String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.getCreatetime() * 1000L));
                                    DashCamFile dashCamFile = new DashCamFile(displayName, "http://192.168.169.1" + file.getName(), file.getSize(), date, "Video", false);
                                    dashCamFile.remark = file.getGPSPATH();
                                    loopFiles.add(dashCamFile);
                                }
                                Collections.sort(loopFiles, sortClass);
                                dashCamApplication.setCheckedFiles(loopFiles);
                                break;
                            case "emr":
                                Logger4.log("**************************** emr ****************************");
                                for (File file : info.getFiles()) {
                                    String[] split = file.getName().split("/");
                                    String displayName = split[split.length - 1];
                                    String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.getCreatetime() * 1000L));
                                    DashCamFile dashCamFile = new DashCamFile(displayName, "http://192.168.169.1" + file.getName(), file.getSize(), date, "Photo", false);
                                    dashCamFile.remark = file.getGPSPATH();
                                    emrFiles.add(dashCamFile);
                                }
                                Collections.sort(emrFiles, sortClass);
                                dashCamApplication.setRemoteFiles(emrFiles);
                                break;
                            case "park":
                                Logger4.withTag(TAG, "parking video loading");
                                for (File file : info.getFiles()) {
                                    String[] split = file.getName().split("/");
                                    String displayName = split[split.length - 1];
                                    String date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(file.getCreatetime() * 1000L));
                                    DashCamFile dashCamFile = new DashCamFile(displayName, "http://192.168.169.1" + file.getName(), file.getSize(), date, "Parking", false);
                                    dashCamFile.remark = file.getGPSPATH();
                                    parkingFiles.add(dashCamFile);
                                }
                                Collections.sort(parkingFiles, sortClass);
                                dashCamApplication.setDownloadFiles(parkingFiles);
                                break;
                        }
                    }
                    // Runs once after all folders are processed, so the view gets every list in a
                    // single update.
                    updateFileList();
                }
            }

            // A failed listing request does nothing: no view callback, and the stored lists keep
            // their previous contents.
            @Override
            public void onError(int code, String message) {
            }
        });
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteCameraFiles(MotorbikeDashCameraTimeAdapter adapter, Activity activity) {
        String msg = activity.getResources().getString(R.string.dash_cam_del);
        LoadingDialog.showCancelable(activity, msg, false);

        // One-element array so that the posted lambdas and every reply callback share and change
        // one counter, which a plain local int could not allow.
        final int[] count = {0};
        List<DashCamFile> temp = new ArrayList<>();
        // total always ends equal to temp.size(); deleteFile compares the success count against it
        // to find the end of the batch.
        int total = 0;
        for (int i = 0; i < adapter.getDashFiles().size(); i++) {
            if (adapter.getDashFiles().get(i).selected) {
                total += 1;
                temp.add(adapter.getDashFiles().get(i));
            }
        }
        // With nothing selected, no request is made and nothing here dismisses the loading dialog.
        // Requests are spaced one second apart on the main thread; the calling thread is not held.
        Handler handler = new Handler(Looper.getMainLooper());
        final int finalTotal = total;
        for (int i = 0; i < temp.size(); i++) {
            final int pos = i;
            // Example: with three selected files, deletions start 0, 1000 and 2000 ms after this
            // call, each with its own pos into temp.
            handler.postDelayed(() -> deleteFile(count, temp, pos, finalTotal), i * 1000L);
        }
    }

    @Override
    public void downloadCameraPhotos(FragmentManager mFragment, MotorbikeDashCameraTimeAdapter adapter) {
        showPhotoDownloadDialog(mFragment, adapter);
    }

    @Override
    public void downloadParkingVideos(FragmentManager mFragment, MotorbikeDashVideoParkingTimeAdapter adapter) {
        showParkingDownloadDialog(mFragment, adapter);
    }

    @Override
    public void downloadRoVideos(FragmentManager mFragment, MotorbikeDashVideoRoTimeAdapter adapter) {
        showRoDownloadDialog(mFragment, adapter);
    }

    @Override
    public void downloadMovieVideos(FragmentManager mFragment, MotorbikeDashVideoTimeAdapter adapter) {
        showMovieDownloadDialog(mFragment, adapter);
    }

    @Override
    public void refresh(Context context) {
        loadFiles(context);
    }

    /**
     * Same batching as deleteCameraFiles, but it reads the selection from adapter.getFiles().
     */
    @Override
    public void deleteVideoFiles(MotorbikeDashVideoTimeAdapter adapter, Activity activity) {
        String msg = activity.getResources().getString(R.string.dash_cam_del);
        LoadingDialog.showCancelable(activity, msg, false);

        final int[] count = {0};
        List<DashCamFile> temp = new ArrayList<>();
        int total = 0;
        for (int i = 0; i < adapter.getFiles().size(); i++) {
            if (adapter.getFiles().get(i).selected) {
                total += 1;
                temp.add(adapter.getFiles().get(i));
            }
        }
        Handler handler = new Handler(Looper.getMainLooper());
        final int finalTotal = total;
        for (int i = 0; i < temp.size(); i++) {
            final int pos = i;
            handler.postDelayed(() -> deleteFile(count, temp, pos, finalTotal), i * 1000L);
        }
    }

    // Deletes one file on the camera; a reply without the success marker closes the dialog.
    private void deleteFile(int[] count, List<DashCamFile> temp, int pos, int total) {
        // Strips the host prefix from the stored URL, so prefix plus "/DCIM/loop/B.mp4" becomes
        // "/DCIM/loop/B.mp4"; replace removes every occurrence of the prefix, not only a leading
        // one.
        String path = temp.get(pos).getRemoteDir().replace("http://192.168.169.1", "");
        CameraUtilsKt.deleteFile(path, new HttpRequest2.DeleteCallback() {
            @Override
            public void onSuccess(Object response) {
                // Success is a plain substring match, so a body such as "result": 0 (with a space)
                // counts as failure, which closes the dialog and reloads the listing.
                if (response.toString().contains("\"result\":0")) {
                    try {
                        count[0] += 1;
                        // Only the reply that brings the count to total closes the dialog and
                        // reloads; with total 3 the first two successes just increment it.
                        if (count[0] == total) {
                            LoadingDialog.dismissLoading();
                            view.onReload();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Deletions already posted by the delete methods still run after this, because
                    // nothing removes them from the handler.
                    LoadingDialog.dismissLoading();
                    view.onReload();
                }
            }

            @Override
            public void onError(int code, String message) {
                // Any transport error closes the dialog for the whole batch. count can then no
                // longer reach total, so onReload is not called for this batch.
                LoadingDialog.dismissLoading();
            }
        });
    }

    /**
     * Walks the adapter from the last item to the first, so the download list comes out in reverse
     * display order.
     */
    private static void showPhotoDownloadDialog(FragmentManager mFragment, MotorbikeDashCameraTimeAdapter adapter) {
        List<DownloadItem> data = new ArrayList<>();
        for (int i = adapter.getDashFiles().size(); i > 0; i--) {
            DashCamFile dashCamFile = adapter.getDashFiles().get(i - 1);
            // Skips unselected files and any photo already saved under the same display name in
            // the local photo folder, so repeating a download fetches only what is missing.
            if (dashCamFile.isSelected() && !ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + dashCamFile.getDisplayName())) {
                DownloadItem item = new DownloadItem(dashCamFile.getDisplayName(), dashCamFile.getRemoteRawUrl());
                // Pairs each photo with a GPS data URL built from the remark set during loading.
                item.gpsUrl = "http://192.168.169.1" + dashCamFile.remark;
                data.add(item);
            }
        }
        // With nothing left to fetch, no dialog appears and no toast is shown.
        if (data.size() >= 1) {
            Fragmentdialog_Downloading newFragment = new Fragmentdialog_Downloading();
            // Photos are queued with setDownloadList and get no device_softver value, unlike the
            // video dialogs, which use initDownloadData.
            newFragment.setDownloadList(data, "Photo");
            newFragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                    EventBus2.getInstance().post(10012);
                }
            });
            newFragment.show(mFragment, "dialog");
        }
    }

    private static void showParkingDownloadDialog(FragmentManager mFragment, MotorbikeDashVideoParkingTimeAdapter adapter) {
        List<DownloadItem> data = new ArrayList<>();
        for (int i = adapter.getDashFiles().size(); i > 0; i--) {
            DashCamFile dashCamFile = adapter.getDashFiles().get(i - 1);
            // The local check uses the name after convertMovToMp4, while the DownloadItem keeps
            // the camera's original display name.
            if (dashCamFile.isSelected() && !ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduParking + ToolUtil.convertMovToMp4(dashCamFile.getDisplayName()))) {
                DownloadItem item = new DownloadItem(dashCamFile.getDisplayName(), dashCamFile.getRemoteRawUrl());
                item.gpsUrl = "http://192.168.169.1" + dashCamFile.remark;
                data.add(item);
            }
        }
        if (data.size() >= 1) {
            Fragmentdialog_Downloading newFragment = new Fragmentdialog_Downloading();
            // Passes the stored device_softver preference as a string, with "" as the default
            // argument; "Parking" sets the dialog's category.
            newFragment.initDownloadData(data, "Parking", SpUtils.get(com.jalnenor.common_constant.AppHolder.application, "device_softver", "").toString());
            newFragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                    EventBus2.getInstance().post(10012);
                }
            });
            newFragment.show(mFragment, "dialog");
        }
    }

    /**
     * Same flow as the parking dialog, but it checks the Ro folder and tags the batch Ro.
     */
    private static void showRoDownloadDialog(FragmentManager mFragment, MotorbikeDashVideoRoTimeAdapter adapter) {
        List<DownloadItem> data = new ArrayList<>();
        for (int i = adapter.getDashFiles().size(); i > 0; i--) {
            DashCamFile dashCamFile = adapter.getDashFiles().get(i - 1);
            if (dashCamFile.isSelected() && !ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduRo + ToolUtil.convertMovToMp4(dashCamFile.getDisplayName()))) {
                DownloadItem item = new DownloadItem(dashCamFile.getDisplayName(), dashCamFile.getRemoteRawUrl());
                item.gpsUrl = "http://192.168.169.1" + dashCamFile.remark;
                data.add(item);
            }
        }
        if (data.size() >= 1) {
            Fragmentdialog_Downloading newFragment = new Fragmentdialog_Downloading();
            newFragment.initDownloadData(data, "Ro", SpUtils.get(com.jalnenor.common_constant.AppHolder.application, "device_softver", "").toString());
            newFragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                    EventBus2.getInstance().post(10012);
                }
            });
            newFragment.show(mFragment, "dialog");
        }
    }

    /**
     * Same flow again for loop videos, but it reads adapter.getFiles() and tags the batch Movie.
     */
    private static void showMovieDownloadDialog(FragmentManager mFragment, MotorbikeDashVideoTimeAdapter adapter) {
        List<DownloadItem> data = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile dashCamFile = adapter.getFiles().get(i - 1);
            if (dashCamFile.isSelected() && !ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduMovie + ToolUtil.convertMovToMp4(dashCamFile.getDisplayName()))) {
                DownloadItem item = new DownloadItem(dashCamFile.getDisplayName(), dashCamFile.getRemoteRawUrl());
                item.gpsUrl = "http://192.168.169.1" + dashCamFile.remark;
                data.add(item);
            }
        }
        if (data.size() >= 1) {
            Fragmentdialog_Downloading newFragment = new Fragmentdialog_Downloading();
            newFragment.initDownloadData(data, "Movie", SpUtils.get(com.jalnenor.common_constant.AppHolder.application, "device_softver", "").toString());
            newFragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                    EventBus2.getInstance().post(10012);
                }
            });
            newFragment.show(mFragment, "dialog");
        }
    }
}
