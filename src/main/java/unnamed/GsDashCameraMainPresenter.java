/*
 * Lists the photos stored on a connected dash camera, copies each one into a local cache folder,
 * and runs download and delete actions for the photos a user has selected. A listing round asks
 * the data source for a page of up to 30 front entries and then the same page of rear entries. It
 * collects both into the shared static devices list and hands that list to the view through
 * publishList, which sorts it and then either replaces or appends depending on whether reload
 * started the round. Each listed file is also copied in the background into photoDir and announced
 * to the media scanner. Deletion posts one request per list position on a main-looper handler, and
 * a second step starts only after the first signals completion; it then toasts and reloads.
 * handler is created by reload, so reload must run before any delete.
 */
package unnamed;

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
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.kongzue.dialog.v3.TipDialog;
import com.ld.wifi.dashcam.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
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

public class GsDashCameraMainPresenter extends GsPhotoContract.MediaPresenter {

    private static final String TAG = "GsDashCameraMainPresent";

    /**
     * Static, so every presenter instance shares one list; reload empties it, and each listing
     * callback appends to it before publishList passes the whole list to the view.
     */
    public static List<GsCameraDevice> devices = new ArrayList<>();

    private boolean loading = false;

    /**
     * Set by reload and cleared by the first publishList after it, so only the first publish of a
     * reload round replaces the view's list and later pages are appended.
     */
    private boolean refreshing;

    /**
     * Index counter for the deleteNextSelected chain; onDeleteDone lowers it by one after each
     * removal and stops the chain once it is no longer above zero.
     */
    private int remainingCount;
    /**
     * Despite its name, this marks the rear listing as finished. It is set when a rear page
     * returns fewer than 30 entries or the rear request fails; after that, front pages publish at
     * once without asking for rear entries. reload resets it.
     */
    private boolean hasError;

    // 已经加载过的文件名
    private ArrayList<String> loadedNames = new ArrayList<>();

    /**
     * Main-looper handler created lazily in reload; both delete steps post to it, so a delete
     * started before any reload would find it null.
     */
    private Handler handler;

    private Context context;
    /**
     * Local folder ToolUtil.cacheDir + "/Photo" that downloadToFile writes each listed photo into.
     */
    private File photoDir;

    /**
     * Private so callers go through create; the photo folder is created here, with any missing
     * parents, if it does not exist yet.
     */
    private GsDashCameraMainPresenter(Context context) {
        this.context = context;
        String photoFile = ToolUtil.cacheDir + "/Photo";
        photoDir = new File(photoFile);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }

    }
    /**
     * Keeps the application context rather than the one passed in, so a presenter that outlives an
     * activity does not hold that activity.
     */
    public static GsDashCameraMainPresenter create(Context context) {
        return new GsDashCameraMainPresenter(context.getApplicationContext());
    }

    /**
     * Data source for the listing and delete calls, fetched from GsDashInjection on every call.
     */
    @Override
    public GsPhotoContract.MediaDataSource getModel() {
        return GsDashInjection.provideModel();
    }

    @Override
    public void onAttach() {
    }

    @Override
    public void onMessage(String d) {
    }

    /**
     * Sorts with GsSortClass only when there are at least two entries, then sends the whole list,
     * not just the newest page, to the view. For example, right after reload refreshing is true,
     * so the view's list is replaced and the flag cleared; a later loadPage publish goes to
     * appendList.
     */
    @Override
    public void publishList() {
        if (GsDashCameraMainPresenter.devices != null && GsDashCameraMainPresenter.devices.size() > 1) {
            GsSortClass gsc = new GsSortClass();

            Collections.sort(GsDashCameraMainPresenter.devices, gsc);
        }

        if (refreshing) {
            refreshing = false;
            view.refreshList(GsDashCameraMainPresenter.devices);
        } else {
            view.appendList(GsDashCameraMainPresenter.devices);
        }

    }

    /**
     * Starts a fresh listing from offset 0. It clears the shared list and the names of front
     * files, sets refreshing so the first publish replaces the view list, and clears hasError so
     * rear entries are requested again.
     */
    @Override
    public void reload() {

        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        GsDashCameraMainPresenter.devices.clear();
        loadedNames.clear();

        refreshing = true;
        hasError = false;

        loadPhotos(0);
    }

    /**
     * Converts a page number to an entry offset with a page size of 30, e.g. page 2 starts at
     * entry 60; refreshing is not set, so the result is appended.
     */
    @Override
    public void loadPage(int page) {
        loadPhotos(page * 30);
    }

    /**
     * Builds a download list from the selected entries, walking from the last entry to the first,
     * and skips files whose name already exists under the photo storage path. The dialog opens
     * only when at least one file is left, so selecting only saved files does nothing visible.
     */
    @Override
    public void downloadSelected(FragmentManager fragmentManager, GsDashMediaAdapter gsDashMediaAdapter) {
        List<DownloadItem> itemList = new ArrayList<>();
        for (int i = gsDashMediaAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice media = gsDashMediaAdapter.getDevices().get(i - 1);
            if (media.getSelect()) {
                //已下载过的文件不再加入下载列表
                boolean exist = ToolUtil.fileExists(AppConstants.StoragePaths.photoPath + media.getStrFileName());
                if (!exist)
                    itemList.add(new DownloadItem(media.getStrFileName(), media.getStrUrlPath()));
            }
        }

        if (itemList.size() >= 1) {
            Fragmentdialog_Downloading downloadFragment = new Fragmentdialog_Downloading();
            downloadFragment.setDownloadList(itemList, "photo");
            // The dialog's Aac flag is turned on only when the reported device model contains a
            // fixed model tag; a null model leaves it off.
            if (AppConstants.deviceModel != null && AppConstants.deviceModel.contains("LNDU-S18")) {
                downloadFragment.setIsAac(true);
            }
            downloadFragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                }

                @Override
                public void onCancel() {
                }
            });
            downloadFragment.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void release() {
    }

    /**
     * The activity is cast to AppCompatActivity for the wait dialog, so callers must pass one.
     */
    @Override
    public void startDelete(GsDashMediaAdapter gsDashMediaAdapter, Activity activity) {
        DialogHelper.showWaitDialog((AppCompatActivity) activity, R.string.dash_cam_del);

        deleteSelectedItems(gsDashMediaAdapter, activity);
    }

    /**
     * Prefixes the path with the camera's fixed HTTP base and takes the part after the last slash
     * as the local file name; e.g. "/DCIM/a.jpg" gives "a.jpg", and a path with no slash is used
     * whole. The copy runs on BackgroundExecutor because the fetch in downloadToFile blocks.
     */
    private void queueDownload(String path) {
        String strUrlPath = "http://192.168.1.1" + path;
        String name = path.substring(path.lastIndexOf("/") + 1);
        BackgroundExecutor.getInstance().execute(() -> {
            downloadToFile(strUrlPath, name);
        });


    }

    /**
     * Chains two steps with concat: first the delete step, then the completion step, which is
     * subscribed only after the delete step's emitter calls onComplete. Both create lambdas run on
     * the io scheduler but only post work to the main handler.
     */
    private void deleteSelectedItems(GsDashMediaAdapter gsDashMediaAdapter, Activity activity) {
        List<Observable<Void>> taskObservableList = new ArrayList<>();
        Observable<Void> deletagObservable = Observable.create(emitter ->
                deleteSelectedEntries(gsDashMediaAdapter, activity, emitter)
        );
        Observable<Void> cancelObservable = Observable.create(emitter ->
                finishDeletion(gsDashMediaAdapter, activity, emitter)
        );
        taskObservableList.add(deletagObservable);
        taskObservableList.add(cancelObservable);
//合并
        Observable.concat(taskObservableList).subscribeOn(
                Schedulers.io()).observeOn(
                AndroidSchedulers.mainThread()).subscribe();

    }

    /**
     * Pass-through used as the body of the first concat step.
     */
    private void deleteSelectedEntries(GsDashMediaAdapter gsDashMediaAdapter, Activity activity, ObservableEmitter<Void> emitter) {
        deleteSelectedDelayed(gsDashMediaAdapter, activity, emitter);
    }

    /**
     * Collects the file names of selected entries, then posts a delete attempt for every position,
     * selected or not, from last to first at 100 ms steps; e.g. three entries give positions 3, 2
     * and 1 at 0, 100 and 200 ms. Going from the end means a successful delete, which removes an
     * entry at or above the current index, never shifts the positions still waiting. With nothing
     * selected no request is sent, so the emitter is not completed and the completion step does
     * not start.
     */
    private void deleteSelectedDelayed(GsDashMediaAdapter gsDashMediaAdapter, Activity activity, ObservableEmitter<Void> emitter) {

        List<String> selected = new ArrayList<>();
        for (int i = gsDashMediaAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = gsDashMediaAdapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                selected.add(device.getStrFileName());
            }
        }

        long post_time = 0;
        for (int i = gsDashMediaAdapter.getDevices().size(); i > 0; i--) {
            final int pos = i;
            handler.postDelayed(() -> {
                deleteItemAt(gsDashMediaAdapter, pos, selected, emitter, activity);
            }, 100L * post_time++);
        }
    }

    /**
     * Deletes the entry at index remainingCount if it is selected, then clears its flag so it is
     * not requested twice; onDeleteDone continues with the next lower index.
     */
    private void deleteNextSelected(GsDashMediaAdapter gsDashMediaAdapter, Activity activity) {

        GsCameraDevice gsCameraDevice = gsDashMediaAdapter.getDevices().get(remainingCount);
        if (gsCameraDevice.getSelect() && gsDashMediaAdapter.getDevices().get(remainingCount).getSelect()) {
            rxManager.add(model.delNoEscape("del", gsCameraDevice.getStrNamePath())
                    .subscribe(deleteResult -> onDeleteDone(gsDashMediaAdapter, gsCameraDevice, activity, deleteResult),
                            throwable -> showDeleteFailure(activity, throwable)));
            gsDashMediaAdapter.getDevices().get(remainingCount).setSelect(false);
        }
    }

    /**
     * pos is one-based, hence pos - 1. Unselected entries are skipped. For a selected one, the
     * delete is requested by its name path and the flag is cleared at once, so a later pass cannot
     * request it again.
     */
    private void deleteItemAt(GsDashMediaAdapter gsDashMediaAdapter, int pos, List<String> selected, ObservableEmitter<Void> emitter, Activity activity) {
        GsCameraDevice gsCameraDevice = gsDashMediaAdapter.getDevices().get(pos - 1);
        if (gsCameraDevice.getSelect() && gsDashMediaAdapter.getDevices().get(pos - 1).getSelect()) {
            rxManager.add(model.delNoEscape("del", gsCameraDevice.getStrNamePath())
                    .subscribe(deleteResult -> onDeleteItemSucceeded(gsDashMediaAdapter, gsCameraDevice, selected, emitter, deleteResult),
                            throwable -> onDeleteItemFailed(emitter, activity, throwable)));
            gsDashMediaAdapter.getDevices().get(pos - 1).setSelect(false);
        }
    }

    /**
     * Removes the entry from the adapter's list without notifying the adapter, and removes one
     * matching name from selected. When selected becomes empty, the first concat step completes
     * and the completion step starts.
     */
    private void onDeleteItemSucceeded(GsDashMediaAdapter gsDashMediaAdapter, GsCameraDevice gsCameraDevice, List<String> selected, ObservableEmitter<Void> emitter, String result) throws Exception {
        gsDashMediaAdapter.getDevices().remove(gsCameraDevice);
        selected.remove(gsCameraDevice.getStrFileName());
        if (selected.size() == 0) {
            Log.i(TAG, "删除完毕");
            emitter.onComplete();
        }
    }

    /**
     * Completes the delete step on the first failure so the completion step still runs; delete
     * attempts already posted to the handler keep running.
     */
    private void onDeleteItemFailed(ObservableEmitter<Void> emitter, Activity activity, Throwable throwable) throws Exception {
        emitter.onComplete();
        view.showToast(activity.getResources().getString(R.string.album_del_failed));
    }

    /**
     * Removes the deleted entry, refreshes the adapter, lowers remainingCount and goes on with the
     * next index while it stays above zero.
     */
    private void onDeleteDone(GsDashMediaAdapter gsDashMediaAdapter, GsCameraDevice gsCameraDevice, Activity activity, String result) throws Exception {
        gsDashMediaAdapter.getDevices().remove(gsCameraDevice);
        gsDashMediaAdapter.notifyDataSetChanged();
        remainingCount--;
        if (remainingCount > 0) {
            deleteNextSelected(gsDashMediaAdapter, activity);
        }
    }

    /**
     * Only shows the delete-failed toast; the chain stops here, because the next delete is started
     * only from onDeleteDone.
     */
    private void showDeleteFailure(Activity activity, Throwable throwable) throws Exception {
        view.showToast(activity.getResources().getString(R.string.album_del_failed));
    }


    /**
     * Body of the second concat step; it starts only after the delete step completes.
     */
    private void finishDeletion(GsDashMediaAdapter gsDashMediaAdapter, Activity activity, ObservableEmitter<Void> emitter) throws Exception {
        notifyDeleteComplete(gsDashMediaAdapter, activity, emitter);
    }

    /**
     * After 300 ms on the main looper, posts a fixed event on EventBus2, shows the done toast,
     * reloads the list from the camera and refreshes the adapter. It then completes this step so
     * the concat chain ends.
     */
    private void notifyDeleteComplete(final GsDashMediaAdapter gsDashMediaAdapter, Activity activity, ObservableEmitter<Void> emitter) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(10004, 996);
                view.showToast(activity.getResources().getString(R.string.album_del_done));
                reload();

                TipDialog.I();
                gsDashMediaAdapter.notifyDataSetChanged();
                emitter.onComplete();
            }
        }, 300L);
    }

    /**
     * Runs on a background thread. The final get call on the Glide request blocks until the file
     * is available; the file is then copied 8 KB at a time into photoDir under the given name, and
     * the media scanner is told about the new file. Any failure is printed and dropped, so listing
     * carries on unaffected.
     */
    private void   downloadToFile(String url, String name){


        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            // 使用 Glide 下载图片到缓存
           File cacheFile =  com.bumptech.glide.a.F(context)
                    .C(url)
                    .P1()
                    .get();
            fis = new FileInputStream(cacheFile);

            File photoFile = new File(photoDir, name);
            fos = new FileOutputStream(photoFile);

            byte[] buffer = new byte[8192];
            // read returns -1 at end of file, which ends the loop; with a non-empty buffer it does
            // not return 0.
            int length = fis.read(buffer); // 将源文件内容写入到输出文件
            while (length > 0) {
                fos.write(buffer, 0, length);
                length = fis.read(buffer);
            }
            fos.flush();
            fos.close();
            // Nulling fos after closing keeps the finally block from flushing and closing it a
            // second time.
            fos = null;
            //将图片扫入相册，可以使用相册APP浏览
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(photoFile)));
        } catch (ExecutionException | InterruptedException | IOException e) {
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


    /**
     * Front listing with the lowercase "photo" subtype and no size or duplicate filtering. Each
     * entry is queued for caching and added, then the rear page at the same offset is requested
     * unless the rear listing is finished. A page of fewer than 30 entries tells the view there is
     * no more.
     */
    private void loadPhotoPage(int startIndex) {



        rxManager.add(model.getPropertyInGS("dir", "photo", "all", 30, startIndex).subscribe(
                gsCamBean -> {
                    if (gsCamBean.getAmount() < 30) {
                        view.loadMoreEnd();
                    }

                    for (GsCamItemBean file : gsCamBean.getFile()) {
                        String __strFileName__ = file.getName_();
                        String __strNameType__ = "Photo";
                        String __strNameSize__ = file.getSize_();
                        String __strDate__ = file.getTime_();
                        GsCameraDevice device = new GsCameraDevice(__strNameType__, __strFileName__, __strNameSize__, __strDate__);
                        queueDownload(file.getName_());      //在派发前就让其缓存
                        devices.add(device);

                    }

                    if  (hasError)
                     {
                        publishList();
                    } else {
                        loadRearPage(startIndex);
                    }
                },
                throwable -> {
                    view.loadMoreEnd();
                    if  (throwable instanceof RuntimeException) {
                        publishList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        publishList();
                    } else {
                        ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                    }
                }
        ));
    }

    /**
     * Rear counterpart of loadPhotoPage. It always publishes after adding entries, and a short
     * page sets hasError so later front pages publish without asking for rear entries.
     */
    private void loadRearPage(int startIndex) {
        if( hasError ) return;
        rxManager.add(model.getPropertyInGS("reardir", "photo", "all", 30, startIndex).subscribe(
                gsCamBean -> {
                    if (gsCamBean.getAmount() < 30) {
                        //后摄请求数据少于30条，说明以及没有后续了
                        hasError = true;
                    }
                    for (GsCamItemBean file : gsCamBean.getFile()) {
                        String __strFileName__ = file.getName_();
                        String __strNameType__ = "Photo";
                        String __strNameSize__ = file.getSize_();
                        String __strDate__ = file.getTime_();
                        GsCameraDevice device = new GsCameraDevice(__strNameType__, __strFileName__, __strNameSize__, __strDate__);
                        queueDownload(file.getName_());      //在派发前就让其缓存
                        devices.add(device);

                    }

                    publishList();
                },
                throwable -> {
                    // Any rear failure marks the rear listing finished, so later pages skip it
                    // until reload; RuntimeException or SocketTimeoutException still publish what
                    // was already added.
                    hasError = true;
                    if  (throwable instanceof RuntimeException) {
                        publishList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        publishList();
                    } else {
                        ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                    }
                }
        ));
    }

    /**
     * Main listing step used by reload and loadPage: asks for up to 30 front entries from
     * startIndex, e.g. loadPage(1) asks from 30.
     */
    private void loadPhotos(int startIndex) {




        rxManager.add(model.getPropertyInGS("dir", "Photo", "all", 30, startIndex).subscribe(
                gsCamBean -> {
                    if (gsCamBean.getAmount() < 30) {
                        view.loadMoreEnd();
                    }

                    for (GsCamItemBean file : gsCamBean.getFile()) {
                        String __strFileName__ = file.getName_();
                        String __strNameType__ = "Photo";
                        String __strNameSize__ = file.getSize_();
                        String __strDate__ = file.getTime_();
                        // Skips entries whose size is missing, "0" or negative, e.g. "-1"; only
                        // kept names go into loadedNames for the rear duplicate check.
                        if (null != __strNameSize__ && !__strNameSize__.equals("0") && !__strNameSize__.startsWith("-")) {
                            GsCameraDevice device = new GsCameraDevice(__strNameType__, __strFileName__, __strNameSize__, __strDate__);
                            queueDownload(file.getName_());      //在派发前就让其缓存
                            devices.add(device);
                            loadedNames.add(file.getName_());
                        }
                    }
                    // When the rear listing is already finished, the front page is published
                    // alone; otherwise the rear page at the same offset is fetched and publishes
                    // both.
                    if  (hasError)
                        publishList();
                     else {
                         // 加载后边的文件
                        loadRearPhotos(startIndex);
                    }
                },
                throwable -> {
                    // Errors end load-more. A RuntimeException or SocketTimeoutException still
                    // publishes what the list holds, while any other error only shows a toast. The
                    // rear page is not requested in either case, and hasError is left unchanged.
                    view.loadMoreEnd();
                    if (throwable instanceof RuntimeException) {
                        publishList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        publishList();
                    } else {
                        ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                    }
                }
        ));
    }
    /**
     * Fetches rear entries at the same offset as the front page and skips any name already listed
     * from the front, so a file seen on both sides appears once. A page with fewer than 30 entries
     * marks the rear listing finished, so later pages query only the front.
     */
    private void loadRearPhotos(int startIndex) {
        if( hasError) return;
        // 加载后边的文件
        rxManager.add(model.getPropertyInGS("reardir", "Photo", "all", 30, startIndex).subscribe(
                gsCamBean -> {
                    if (gsCamBean.getAmount() < 30) {
                        hasError = true;
                    }

                    for (GsCamItemBean file : gsCamBean.getFile()) {
                        String __strFileName__ = file.getName_();
                        String __strNameType__ = "Photo";
                        String __strNameSize__ = file.getSize_();
                        String __strDate__ = file.getTime_();
                        if ( !loadedNames.contains(file.getName_())) {
                            GsCameraDevice device = new GsCameraDevice(__strNameType__, __strFileName__, __strNameSize__, __strDate__);
                            queueDownload(file.getName_());      //在派发前就让其缓存
                            devices.add(device);
                        } else {
                            Log.i(TAG, "文件名判断->文件已存在集合中");
                        }
                    }

                    // Front and rear entries of this offset are published together, only after the
                    // rear page has been added.
                    publishList();
                },
                throwable -> {
                    // A failed rear request also marks the rear listing finished, so later pages
                    // do not retry it until reload.
                    hasError = true;
                    if (throwable instanceof RuntimeException) {
                        publishList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        publishList();
                    } else {
                        ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
                    }
                }
        ));
    }


}
