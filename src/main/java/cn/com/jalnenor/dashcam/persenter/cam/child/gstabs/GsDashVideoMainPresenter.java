/*
 * Lists, downloads and deletes dashcam video files for a media view by querying the camera through
 * the model in pages of 30. Each page is fetched from the "dir" listing first and then from
 * "reardir", where entries whose names already came from dir are skipped. The merged static
 * pathList is sorted and sent to the view as either a new list or a refreshed one, depending on
 * createList. Each accepted entry also queues a background thumbnail copy into a local Video
 * folder. Deletion issues one spaced-out delete request per selected item, then runs a delayed
 * reset that reloads from offset zero.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.gstabs;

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
import cn.com.jalnenor.dashcam.adapter.gs.GsDashMediaAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.gstabs.GsDashVideoMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.GsCacheThreadPoolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jalnenor.logmanager.util.UtilsKt;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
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

public class GsDashVideoMainPresenter extends GsDashVideoMainContract.DashVideoPresenter {
    // 前后路合并的文件集合
    private static List<GsCameraDevice> pathList = new ArrayList<>();

    private Context context;

    /**
     * Passed as the second argument of every listing request; getModel may switch it to "Normal",
     * and each request uses whatever value is set at that moment.
     */
    private  String customDir = "DCIM";

    /**
     * True only from a reset until the next publish, so the first list after DashCameraLatestList
     * goes to updateContentList and later pages go to updateRefreshList.
     */
    private boolean createList;
    /**
     * Set once reardir returns fewer than 30 entries or fails; after that loadFrontData publishes
     * directly and loadRearData returns at once.
     */
    private boolean noMoreRearData;
    private static final String TAG = "GsDashVideoMainPresente";
    private static String mFileSize;
    /**
     * Holds the per-file delete subscriptions; clearing it after the last success or the first
     * failure disposes any timers still pending.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Handler mHandler;
    /**
     * Spacing between delete requests in milliseconds: the nth selected file starts after n*100
     * ms, so the third one starts at 200 ms.
     */
    private long mDelay = 100;

    /**
     * Names taken from the dir listing; loadRearData checks it to drop rear entries with the same
     * name.
     */
    private ArrayList<String> mFileNameJoined = new ArrayList<>();
    private File fileVideo;
    private static final String MOVIE_FILE = "Movie";

    /**
     * Makes sure the Video folder under the local thumbnail path exists, because cacheFile writes
     * its copies there.
     */
    private GsDashVideoMainPresenter(Context context) {
        this.context = context;
        String filePath = ToolUtil.local_thumbnail_path + "/Video";
        fileVideo = new File(filePath);
        if (!fileVideo.exists())
            fileVideo.mkdirs();
    }

    /**
     * Stores the application context rather than the caller's, since the presenter keeps it for
     * broadcasts and Glide requests.
     */
    public static GsDashVideoMainPresenter newInstance(Context context) {
        return new GsDashVideoMainPresenter(context.getApplicationContext());
    }

    @Override
    public void DashCameraLatestList() {
        // Main-looper handler used by updateDeleData to delay the post-delete refresh.
        if (mHandler == null) mHandler = new Handler(Looper.getMainLooper());
        // Reset order matters: clear the merged list and the name set, allow rear loading again,
        // and mark the next publish as a new list before fetching offset 0.
        pathList.clear();
        mFileNameJoined.clear();
        noMoreRearData = false;
        createList = true;
        loadFrontData(0);
    }

    @Override
    public void loadLatestList() {
        // Asks the media scanner to index the thumbnail folder before each publish.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(fileVideo)));
        // Ordering comes from GsSortClass; sorting is skipped when there are zero or one entries.
        if (pathList != null && pathList.size() > 1) {
            GsSortClass gsc = new GsSortClass();
            Collections.sort(pathList, gsc);
        }
        Log.i(TAG, "106 pathList:" + pathList.size());
        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);

        } else {
            mIView.updateRefreshList(pathList);

        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadDeleVideo(String strpath) {
        // Sends a single-file delete command for the given path; the reply and any error are only
        // logged, and the view is not updated.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, strpath)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(string -> LogHelper.logErrorTagged("nq", String.valueOf(string)),
                        throwable -> LogHelper.logErrorTagged("nq", String.valueOf(throwable)));
    }

    @Override
    public void loadDownFile(FragmentManager manager, GsDashMediaAdapter mediaAdapter) {
        List<DataFile> fileList = new ArrayList<>();
        // Walks the adapter from last to first and collects selected clips that are not already
        // present under DASH_MOVIE, so clips downloaded earlier are left out.
        for (int i = mediaAdapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = mediaAdapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + device.getStrFileName()))
                    fileList.add(new DataFile(device.getStrFileName(), device.getStrUrlPath()));
            }
        }
        // The download dialog opens only if at least one clip remains; otherwise the call does
        // nothing.
        if (fileList.size() >= 1) {
            Fragmentdialog_Downloading videoDialog = new Fragmentdialog_Downloading();
            videoDialog.setVideoList(fileList, MOVIE_FILE);
            videoDialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            videoDialog.show(manager, "dialog");
        }
    }

    @Override
    public void loaddelList(GsDashMediaAdapter mediaAdapter, Activity activity) {
        // The cast requires an AppCompatActivity; the wait dialog stays up until updateDeleData
        // dismisses it.
        WaitDialog.show((AppCompatActivity) activity, R.string.dash_cam_del);
        delfile(mediaAdapter, activity);
    }


    private void delfile(GsDashMediaAdapter mediaAdapter, Activity activity) {
        List<Observable<Void>> observableList = new ArrayList<>();
        Observable<Void> delableObservable = Observable.create(emitter -> delVideo(mediaAdapter, activity, emitter));
        Observable<Void> delableObservable2 = Observable.create(emitter -> updateDeleData(mediaAdapter, activity, emitter));
        observableList.add(delableObservable);
        observableList.add(delableObservable2);
        // Because concat subscribes to the second source only after the first completes, the
        // refresh waits until delVideo's emitter completes, which happens when all deletes succeed
        // or one fails.
        Observable.concat(observableList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    private void updateDeleData(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // After 300 ms on the main thread it posts the event, shows the done toast, reloads from
        // offset 0, dismisses the wait dialog, refreshes the adapter and completes the chain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(10004, 996);
                mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                DashCameraLatestList();
                WaitDialog.dismiss();
                adapter.notifyDataSetChanged();
                emitter.onComplete();
            }
        }, 300);

    }


    private void delVideo(GsDashMediaAdapter adapter, Activity activity, ObservableEmitter<Void> emitter) {
        // Works as a countdown of outstanding deletes: each success removes its name, and the
        // emitter completes when the list is empty.
        List<String> fileNameList = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                fileNameList.add(device.getStrFileName());
            }
        }
        // Increases only for selected items, so the delays of successive requests are consecutive
        // multiples of mDelay.
        int count = 0;
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            GsCameraDevice device = adapter.getDevices().get(i - 1);
            if (device.getSelect()) {
                Log.i(TAG, "删除的FileTime:" + device.getStrFileTime() + " " + count);
                if (adapter.getDevices().get(i - 1).getSelect()) {
                    // Each request runs after its timer on an io thread, with results delivered on
                    // the main thread, so the adapter list is changed only on that thread.
                    Observable<String> delableObservable = Observable.timer(count++ * mDelay, TimeUnit.MILLISECONDS)
                            .flatMap(aLong -> mIModel.delNoEscape("del", device.getStrNamePath()))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread());
                    Disposable disposable = delableObservable.subscribe(s -> {
                                Log.i(TAG, "文件:" + device.getStrFileTime() + "删除成功");
                                // Removes the entry from the adapter's backing list; the view is
                                // redrawn later, when updateDeleData calls notifyDataSetChanged.
                                adapter.getDevices().remove(device);
                                fileNameList.remove(device.getStrFileName());
                                if (fileNameList.size() == 0) {
                                    Log.i(TAG, "删除完成 执行下一步");
                                    emitter.onComplete();
                                    mCompositeDisposable.clear();
                                }
                            },
                            e -> {
                                // On the first failure the emitter still completes so the refresh
                                // runs, pending deletes are disposed, the countdown is emptied and
                                // a failure toast is shown.
                                Log.i(TAG, "文件:" + device.getStrFileTime() + "删除失败");
                                emitter.onComplete();
                                mCompositeDisposable.clear();
                                fileNameList.clear();
                                mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                            });
                    mCompositeDisposable.add(disposable);
                    // Selection is cleared as soon as the request is scheduled, not when it
                    // succeeds.
                    adapter.getDevices().get(i - 1).setSelect(false);
                }
            }
        }
    }


    @Override
    public GsDashVideoMainContract.IVideoMainModel getModel() {
        // If the current Wi-Fi SSID contains "S17", customDir becomes "Normal" for this and later
        // requests; otherwise it keeps its value. A new model is returned each time.
        String currentWifiSSid = UtilsKt.getWifiSsid(context);
        Log.d("gooood", "getModel: " + currentWifiSSid +" "+ Constant.DF_SSID);
        if (currentWifiSSid.contains("S17"))
            customDir = "Normal";
        return GsDashVideoMainModel.newInstance();
    }

    @Override
    public void loadRefresh() {

    }

    @Override
    public void loadData(int currentPage) {
        // Converts a page number to an offset, so page 2 starts at index 60.
        loadFrontData(30 * currentPage);
    }

    private void loadFrontData(int startIndex) {
        // Requests up to 30 dir entries from startIndex; registering with mRxManager ties the
        // subscription to the presenter's lifecycle manager.
        mRxManager.register(mIModel.getPropertyInGS("dir", customDir, "all", 30, startIndex)
                .subscribe(bean -> {
                    // A short page means dir has no more data, so the view is told loading is
                    // finished.
                    if (bean.getAmount() < 30) {
                        mIView.loadFinish();
                    }
                    Log.i(TAG, "请求回来的大小:" + bean.getAmount());
                    for (GsCamItemBean grouBean : bean.getFile()) {
                        // Keeps only entries whose size is present, not "0" and not starting with
                        // "-"; for example, "-1" is dropped.
                        if ((grouBean.getSize_() != null) && (!grouBean.getSize_().equals("0")) && (!grouBean.getSize_().startsWith("-"))) {
                            GsCameraDevice device = new GsCameraDevice("DCIM", grouBean.getName_(), grouBean.getSize_(), grouBean.getTime_());
                            cacheFile(grouBean.getName_());
                            pathList.add(device);
                            mFileNameJoined.add(grouBean.getName_());
                        }
                    }
                    Log.i(TAG, "pathList的大小:" + pathList.size());
                    Log.i(TAG, "noMoreRearData:" + noMoreRearData);
                    //读取完 Dir 后再请求 reardir, 确保 Dir 数据添加到 pathList 后才显示
                    if (noMoreRearData) {
                        loadLatestList();
                    } else {
                        loadRearData(startIndex);
                    }

                }, throwable -> {
                    mIView.loadFinish();
                    // Runtime errors and socket timeouts still publish what has accumulated so
                    // far; any other error only shows a toast.
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));

    }

    private void loadRearData(int startIndex) {
        if (noMoreRearData)
            return;
        // Fetches the reardir page at the same offset; unlike dir entries, rear entries are not
        // filtered by size.
        mRxManager.register(mIModel.getPropertyInGS("reardir", customDir, "all", 30, startIndex)
                .subscribe(bean -> {
                    if (bean.getAmount() < 30) {
                        noMoreRearData = true;
                    }
                    for (GsCamItemBean grouBean : bean.getFile()) {
                        // Only dir names are recorded, so this check removes rear entries that
                        // match the front listing.
                        if (mFileNameJoined.contains(grouBean.getName_())) {
                            Log.i(TAG, "文件名判断->文件已存在集合中");
                            continue;
                        }
                        GsCameraDevice device = new GsCameraDevice("DCIM", grouBean.getName_(), grouBean.getSize_(), grouBean.getTime_());
                        cacheFile(grouBean.getName_());
                        pathList.add(device);
                    }
                    loadLatestList();
                }, throwable -> {
                    // A failed rear request ends rear loading, so later pages use dir data only.
                    noMoreRearData = true;
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));

    }

    private void cacheFile(String name) {
        String fileUrl;
        // For names containing "/SD/", the first four characters are dropped before the thumbnail
        // URL is built, so "/SD/Movie/a.mp4" becomes "Movie/a.mp4".
        if (name.contains("/SD/")) {
            fileUrl = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1" + "/thumb" + "/" + name.substring(4));
        } else {
            fileUrl = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1" + "/thumb" + "/" + name);
        }
        // The local copy is named after the text following the last slash, so the example above is
        // saved as "a.mp4".
        final String fName = name.substring(name.lastIndexOf("/") + 1);
        Runnable downThread = () -> {
            FileInputStream inputStream = null;
            FileOutputStream outputStream = null;
            try {
                // Blocks this pool thread until Glide has the file cached, then copies its bytes
                // into the Video folder and asks the media scanner to index the copy.
                File file = Glide.with(context).download(fileUrl).submit().get();
                inputStream = new FileInputStream(file);
                outputStream = new FileOutputStream(new File(fileVideo, fName));

                byte[] buffer = new byte[8192];
                int len;
                while ((len = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, len);
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(fileVideo, fName))));

            } catch (ExecutionException | InterruptedException | IOException e) {
                e.printStackTrace();
            } finally {
                // Streams are closed in the finally block, and errors are only printed, so a
                // failed thumbnail is skipped without telling the view.
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) {
                        outputStream.flush();
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Queued on the shared pool so the listing subscriber returns without waiting for
        // downloads.
        GsCacheThreadPoolUtil.getInstance().addThreadRunnable(downThread);
    }

}
