/*
 * Presents a dashcam's video list and drives downloading and deleting its files. reload clears
 * state, then loadFiles asks for 30 front entries with "dir". onFileListLoaded keeps non-empty
 * files and queues thumbnail caching, then loadRearFiles asks for the same offset with "reardir"
 * and adds unseen names. refreshList sorts pathList and pushes it to the view. Deletion runs two
 * observables in sequence: staggered remote deletes for selected items, then a delayed completion
 * step that reloads the list.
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

import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.jalnenor.logmanager.util.UtilsKt;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;
import com.ld.wifi.dashcam.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

public class GsDashVideoPresenter extends GsDashMediaContract2.MediaPresenter {
    private final static String TAG = "GsDashVideoMainPresente";
    private static String currentPath;
    /**
     * Static, so every instance shares and extends one list; only reload clears it.
     */
    private static List<GsCameraDevice> pathList = new ArrayList<GsCameraDevice>();
    /**
     * Set by reload so the first refreshList calls setFileList and later ones call updateFileList.
     */
    private boolean isFirstLoad;
    /**
     * Created lazily in reload; finishDelete posts on it, so reload must have run before a
     * deletion.
     */
    private Handler mainHandler;
    private Context context;
    /**
     * Holds the per-file delete subscriptions; cleared when every delete succeeds or on the first
     * failure.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private File videoDir;
    /**
     * Names kept from front pages only, used by onRearListLoaded to skip rear entries already
     * listed.
     */
    private ArrayList<String> fileNames = new ArrayList<>();
    /**
     * Set once a rear page returns fewer than 30 entries or fails; after that, front pages refresh
     * directly without asking for rear files.
     */
    private boolean noMoreRearData;
    /**
     * Folder requested from the camera; createModel switches it to "Normal" when the Wi-Fi SSID
     * contains "S17".
     */
    private String storageDir = "DCIM";
    /**
     * Spacing between delete requests: the nth selected file's request starts after n*100 ms.
     */
    private long deleteIntervalMs = 100;

    private static final String MOVIE_FOLDER = "Movie";

    private GsDashVideoPresenter(Context context) {
        String sdcardPath = "/Video";
        this.context = context;
        // Local folder for cached thumbnails, created if absent.
        videoDir = new File(ToolUtil.basePath + sdcardPath);
        if (!videoDir.exists()) {
            videoDir.mkdirs();
        }
    }

    private void cacheThumbnail(String urlPath, String strFileName) {
        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // submit().get() blocks until Glide finishes the download, which is why this runs on
            // the background executor.
            File downloadedFile = Glide.with(context).download(urlPath).submit().get();
            fis = new FileInputStream(downloadedFile);
            File keepFile = new File(videoDir, strFileName);
            fos = new FileOutputStream(keepFile);
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, bytesRead);
            }
            // Asks the media scanner to index the saved copy.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(keepFile)));
        } catch (ExecutionException | InterruptedException | IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
                if (fos != null) {
                    fos.flush(); fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public static GsDashVideoPresenter newInstance(Context context) {
        // The presenter keeps the application context, not the caller's.
        return new GsDashVideoPresenter(context.getApplicationContext());
    }

    @Override
    public void release() {
    }

    @Override
    public GsDashMediaContract2.MediaDataSource createModel() {
        String ssid = UtilsKt.getWifiSsid(context);
        Log.d("gooood", "getModel: " + ssid + " " + AppConstants.model);
        // Side effect: the storage folder for later list requests depends on the connected SSID.
        if (ssid.contains("S17")) {
            storageDir = "Normal";
        }
        return GsDashModelFactory.getInstance();
    }

    @Override
    public void onResume() {

    }

    @Override
    @SuppressLint("CheckResult")
    public void deleteRemoteFile(String cmdStr) {
        // Sends command id 4003 with token 1 for the given path; the response and any error are
        // only logged.
        int nToken = 1;
        int cmdId = 4003;
        String path = cmdStr;

        RetrofitHelper
                .createXmlService("http://192.168.1.254", CameraApi.class)
                .getDel(nToken, cmdId, path)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        bean -> logBean(bean),
                        e -> logError(e)
                );
    }

    private static void logBean(CamListCmdBean bean) throws Exception {
        Logger4.log("nq", String.valueOf(bean));
    }

    private static void logError(Throwable e) throws Exception {
        Logger4.log("nq", String.valueOf(e));
    }


    @Override
    public void refreshList() {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(videoDir)));
        // Sorting is skipped for zero or one entries.
        if (pathList != null && pathList.size() > 1) {
            GsSortClass comparator = new GsSortClass();

            Collections.sort(pathList, comparator);
        }
        Log.i(TAG, "106 pathList:" + pathList.size());
        if (isFirstLoad) {
            isFirstLoad = false;
            ((GsDashMediaContract2.MediaListView) view).setFileList(pathList);
        } else {
            ((GsDashMediaContract2.MediaListView) view).updateFileList(pathList);
        }
    }

    @Override
    public void reload() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        pathList.clear();
        fileNames.clear();
        noMoreRearData = false;
        isFirstLoad = true;
        loadFiles(0);

    }

    @Override
    public void loadPage(int page) {
        // Pages are 30 entries, so page 2 starts at offset 60.
        loadFiles(page * 30);
    }

    private void loadFiles(int loc) {
        int size = 30;
        String filter = "all";
        String cmd = "dir";
        // Registered with rxManager so the request can be disposed with the presenter's other
        // subscriptions.
        rxManager.add(((GsDashMediaContract2.MediaDataSource) model).getPropertyInGS(cmd,
                        storageDir, filter, size, loc)
                .subscribe(
                        (GsCamBean root) -> onFileListLoaded(loc, root),
                        (Throwable e) -> onFileListError(e)
                )
        );
    }

    private void onFileListError(Throwable e) throws Exception {
        view.finishLoading();
        // SocketTimeoutException is not a RuntimeException, so it has its own branch; both show
        // what has loaded so far, and any other error shows a toast.
        if (e instanceof RuntimeException) {
            refreshList();
        } else if (e instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onFileListLoaded(int loc, GsCamBean rsCommBean) throws Exception {

        // Fewer than 30 entries marks the last page, e.g. 12 returned stops the loading indicator.
        if (rsCommBean.getAmount() < 30) {
            view.finishLoading();
        }
        Log.i(TAG, "请求回来的大小:" + rsCommBean.getAmount());
        for (GsCamItemBean item : rsCommBean.getFile()) {
            // Entries with a null, "0" or negative size are dropped and not added to fileNames, so
            // a rear entry with the same name can still be added later.
            if (item.getSize_() == null || item.getSize_().equals("0") || item.getSize_().startsWith("-")) {
                continue;
            }
            GsCameraDevice d = new GsCameraDevice("DCIM",
                    item.getName_(),
                    item.getSize_(),
                    item.getTime_()
            );
            fetchThumbnail(item.getName_());
            pathList.add(d);
            fileNames.add(item.getName_());
        }
        Log.i(TAG, "pathList的大小:" + pathList.size());
        Log.i(TAG, "noMoreRearData:" + noMoreRearData);
        // Once rear data is exhausted, front pages go straight to the view; otherwise the rear
        // list is fetched at the same offset, keeping both lists paged together.
        if (noMoreRearData) {
            refreshList();
        } else {
            loadRearFiles(loc);
        }
    }

    private void loadRearFiles(int loc) {
        if (noMoreRearData) {
            return;
        }
        int size = 30;
        String filter = "all";
        String cmd = "reardir";
        rxManager.add(((GsDashMediaContract2.MediaDataSource) model).getPropertyInGS(cmd,
                storageDir, filter, size, loc)
                .subscribe(
                        (GsCamBean root) -> onRearListLoaded(root),
                        (Throwable e) -> onRearListError(e)
                )
        );
    }

    private void onRearListLoaded(GsCamBean rsCommBean) throws Exception {
        // A short rear page means no further rear requests.
        if (rsCommBean.getAmount() < 30) {
            noMoreRearData = true;
        }
        for (GsCamItemBean item : rsCommBean.getFile()) {

            // Duplicates are matched only against front names; rear names are not recorded and
            // rear entries skip the size filter.
            if (!fileNames.contains(item.getName_())) {
                GsCameraDevice d = new GsCameraDevice("DCIM",
                        item.getName_(),
                        item.getSize_(),
                        item.getTime_()
                );
                fetchThumbnail(item.getName_());
                pathList.add(d);
            } else {
                Log.i(TAG, "文件名判断->文件已存在集合中");
            }

        }

        refreshList();
    }

    private void onRearListError(Throwable e) throws Exception {
        // Any rear failure stops further rear requests, whatever the error type.
        noMoreRearData = true;
        if (e instanceof RuntimeException) {
            refreshList();
        } else if (e instanceof SocketTimeoutException) {
            refreshList();
        } else {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    @Override
    public void downloadSelected(FragmentManager manager, GsDashMediaAdapter adapter) {
        List<DownloadItem> downloadList = new ArrayList<>();
        // Walks the devices from last to first, skipping selected files already present in the
        // local movie folder.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice cameraDevice = adapter.getDevices().get(i - 1);
            if (cameraDevice.getSelect()) {
                if (!ToolUtil.fileExists(AppConstants.StoragePaths.moviePath + cameraDevice.getStrFileName())) {
                    DownloadItem downloadItem = new DownloadItem(cameraDevice.getStrFileName(), cameraDevice.getStrUrlPath());
                    downloadList.add(downloadItem);
                }
            }
        }
        // The download dialog opens only if at least one file needs fetching.
        if (downloadList.size() >= 1) {
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            String model = AppConstants.model;
            // AAC handling is enabled when the model string contains "LNDU-S18".
            if (model != null && model.contains("LNDU-S18")) {
                dialog.setIsAac(true);
            }
            dialog.setDownloadList(downloadList, MOVIE_FOLDER);
            dialog.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(manager, "dialog");
        }
    }

    private void fetchThumbnail(String strFileName) {
        // Files on the SD card are served without their "/SD/" prefix
        String urlPath = strFileName.contains("/SD/")
                ? "http://192.168.1.1/thumb/" + strFileName.substring(4)
                : "http://192.168.1.1/thumb/" + strFileName;
        // Keeps only the last path segment, e.g. "Movie/a.mp4" becomes "a.mp4"; a name without a
        // slash stays whole because lastIndexOf returns -1.
        String fileName = strFileName.substring(strFileName.lastIndexOf("/") + 1);
        Runnable task = () -> cacheThumbnail(urlPath, fileName);
        // Runs the blocking thumbnail download off the calling thread.
        BackgroundExecutor.getInstance().execute(task);
    }

    @Override
    public void startDelete(GsDashMediaAdapter adapter, Activity activity) {
        DialogHelper.showWaitDialog((AppCompatActivity) activity, R.string.dash_cam_del);
        deleteSelectedFiles(adapter, activity);
    }

    private void deleteSelectedFiles(GsDashMediaAdapter adapter, Activity activity) {
        List<Observable<Void>> observableList = new ArrayList<>();
        Observable<Void> observable1 = Observable.create((ObservableEmitter<Void> emitter) -> startDeleteFiles(adapter, activity, emitter));
        Observable<Void> observable2 = Observable.create((ObservableEmitter<Void> emitter) -> startFinishDelete(adapter, activity, emitter));

        observableList.add(observable1);
        observableList.add(observable2);

        // concat subscribes to the finishing observable only after the delete observable
        // completes, so finishDelete waits for the emitter.onComplete call in onDeleteSuccess or
        // onDeleteError.
        Observable.concat(observableList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe();
    }

    private void startDeleteFiles(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        deleteFiles(adapter, activity, emitter);
    }

    private void startFinishDelete(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        finishDelete(adapter, activity, emitter);
    }

    private void finishDelete(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // postDelayed takes milliseconds, so the completion step runs after 300 ms.
        int delaySeconds = 300;
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(10004, 996);
                view.showToast(activity.getResources().getString(R.string.album_del_done));
                // Refetches the list from the camera so the view reflects the deletions.
                reload();
                TipDialog.I();
                adapter.notifyDataSetChanged();
                // Completes the second observable, ending the concatenated sequence.
                emitter.onComplete();
            }
        }, delaySeconds);
    }

    private void deleteFiles(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Names of all selected files are gathered first so onDeleteSuccess can tell when the last
        // delete has returned.
        List<String> deleteFileNames = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice cameraDevice = adapter.getDevices().get(i - 1);
            if (cameraDevice.getSelect()) {
                deleteFileNames.add(cameraDevice.getStrFileName());
            }
        }
        // If nothing is selected, no request is made and the emitter never completes, so
        // finishDelete does not run.
        int index = 0;
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice cameraDevice = adapter.getDevices().get(i - 1);
            if (cameraDevice.getSelect()) {
                Log.i(TAG, "删除的FileTime:" + cameraDevice.getStrFileTime() + " " + index);
            } else {
                continue;
            }
            if (!adapter.getDevices().get(i - 1).getSelect()) {
                continue;
            }
            final GsCameraDevice cameraDeviceClone = cameraDevice;
            // Each request waits index*100 ms, e.g. the third selected file fires at 200 ms, so
            // requests reach the camera one after another.
            Observable<String> deleteObservable = Observable.timer(index * deleteIntervalMs, TimeUnit.MILLISECONDS)
                    .flatMap(timer -> deleteRemote(cameraDeviceClone, timer));
            Disposable observableSubscription = deleteObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(cmdResponse -> onDeleteSuccess(cameraDeviceClone, adapter, deleteFileNames, emitter, cmdResponse),
                            error -> onDeleteError(cameraDeviceClone, emitter, deleteFileNames, activity, error));

            disposables.add(observableSubscription);
            // Selection is cleared as soon as the delete is scheduled, before its result arrives.
            adapter.getDevices().get(i - 1).setSelect(false);
            index++;
        }
    }

    private ObservableSource<String> deleteRemote(GsCameraDevice cameraDevice, Long timer) throws Exception {
        String strFilename = cameraDevice.getStrNamePath();
        // Deletes by the device's name path; the timer value is ignored.
        return ((GsDashMediaContract2.MediaDataSource) model).delNoEscape("del", strFilename);
    }

    private void onDeleteError(GsCameraDevice cameraDeviceClone, ObservableEmitter<Void> emitter, List<String> deleteFileNames, Activity activity, Throwable throwable) throws Exception {
        {
            Log.i(TAG, "文件:" + cameraDeviceClone.getStrFileTime() + "删除失败");
            // The first failure ends the delete phase. Clearing disposables cancels deletes still
            // pending, and emptying the name list stops later successes from completing again.
            emitter.onComplete();
            disposables.clear();
            deleteFileNames.clear();
            view.showToast(activity.getResources().getString(R.string.album_del_failed));
        }
    }

    private void onDeleteSuccess(GsCameraDevice cameraDeviceClone, GsDashMediaAdapter adapter, List<String> deleteFileNames, ObservableEmitter<Void> emitter, String cmdResponse) throws Exception {

        Log.i(TAG, "文件:" + cameraDeviceClone.getStrFileTime() + "删除成功");
        // Removes the item from the adapter's list; the view is refreshed later in finishDelete.
        adapter.getDevices().remove(cameraDeviceClone);
        deleteFileNames.remove(cameraDeviceClone.getStrFileName());
        // The emitter completes only when the last outstanding name is removed.
        if (deleteFileNames.size() == 0) {
            Log.i(TAG, "删除完成 执行下一步");
            emitter.onComplete();
            disposables.clear();
        }
    }
}
