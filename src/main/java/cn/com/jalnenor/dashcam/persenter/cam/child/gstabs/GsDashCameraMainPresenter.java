/*
 * Lists the photos stored on a dashcam and lets the user download or delete them. A full load
 * resets shared state and fetches pages of 30 items, first from the front directory ("dir") and
 * then from the rear directory ("reardir") at the same offset. Results are collected in the static
 * pathList, sorted and handed to the view. Every listed file is also copied in the background into
 * a local folder. Deletion removes the selected items one request at a time and then reloads the
 * list. The delete path posts to mHandler, which is only created by DashCameraLatestList, so a
 * list load must run first.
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
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.gs.GsDashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.gssetting.GsSortClass;
import cn.com.jalnenor.dashcam.model.bean.gs.GsCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.gstabs.GsDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.GsCacheThreadPoolUtil;
import unnamed.EventBus2;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.WaitDialog;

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

public class GsDashCameraMainPresenter extends GsDashCameraMainContract.CameraPresenter{
    private static final String TAG = "GsDashCameraMainPresent";
    private boolean isDel = false;
    /**
     * Position in the adapter's device list that delMedia works on; it is decremented after each
     * successful delete.
     */
    private int deleteIndex;
    /**
     * Main-looper handler, created lazily by DashCameraLatestList; every delete step is posted to
     * it.
     */
    private Handler mHandler;
    private Context context;
    /**
     * Local folder under ToolUtil.local_thumbnail_path where cacheFile writes its copies.
     */
    private File filePhoto;
    /**
     * Names of the front items already added, so loadRearData can skip rear items with the same
     * name; it is cleared only on a full reload, so names build up across pages.
     */
    private ArrayList<String> mFileNameJoined =new ArrayList<>();
    /**
     * Set once a rear page returns fewer than 30 items or fails; after that, front loads publish
     * directly without asking for rear data.
     */
    private boolean noMoreRearData;
    /**
     * True only for the first publish after a full reload, which selects updateContentList; later
     * publishes use updateRefreshList.
     */
    private boolean createList;
    /**
     * Static, so all instances share it; each load appends to it, and the view is handed this same
     * list object.
     */
    public static List<GsCameraDevice> pathList=new ArrayList<>();
    /**
     * Creates the local photo folder if absent; a failed mkdirs is not checked, and a later copy
     * into the folder would then fail in cacheFile.
     */
    private GsDashCameraMainPresenter(Context mContext) {
        context = mContext;
        String photo_sdcard_path = ToolUtil.local_thumbnail_path + "/Photo";
        filePhoto = new File(photo_sdcard_path);
        if (!filePhoto.exists()) {//判断文件夹是否存在
            filePhoto.mkdirs();
        }
    }

    /**
     * Keeps the application context rather than the one passed in, so the context used for Glide
     * and broadcasts is not tied to one activity.
     */
    public static GsDashCameraMainPresenter newInstance(Context mContext) {
        return new GsDashCameraMainPresenter(mContext.getApplicationContext());
    }

    @Override
    public void DashCameraLatestList() {
        if(mHandler == null){
            mHandler = new Handler(Looper.getMainLooper());
        }
        // A full reload discards all earlier pages and dedup names and re-enables rear fetching
        // before starting again at offset 0.
        pathList.clear();
        mFileNameJoined.clear();
        noMoreRearData = false;
        createList =true;
        loadFrontData(0);
    }

    @Override
    public void loadLatestList() {
        // Orders the merged front and rear items with GsSortClass; lists of zero or one item are
        // left as they are.
        if (pathList != null && pathList.size() > 1) {
            GsSortClass gsc = new GsSortClass();
            Collections.sort(pathList, gsc);
        }
        if(createList){
            createList =false;
            mIView.updateContentList(pathList);
        }else{
            mIView.updateRefreshList(pathList);
        }
    }

    @Override
    public void loadRefresh() {

    }

    @Override
    public void loadData(int pageNum) {
        // Pages are 30 items wide, so for example pageNum 2 asks both directories for items
        // starting at offset 60.
        loadFrontData(pageNum*30);
    }

    @Override
    public void loadDeleVideo(String name) {

    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager,GsDashMediaAdapter gsAdapter) {
        // Walks the adapter list from last to first and keeps only selected items that do not
        // already exist under Constant.DashPath.DASH_PHOTO. Already-saved files are therefore not
        // downloaded again.
        final List<DataFile> videoList = new ArrayList<>();
        for (int i = gsAdapter.getDevices().size(); i> 0; i--) {
            GsCameraDevice bean = gsAdapter.getDevices().get(i - 1);
            if (bean.getSelect()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + bean.getStrFileName())) {
                    DataFile dataFile = new DataFile(bean.getStrFileName(), bean.getStrUrlPath());
                    videoList.add(dataFile);
                }
            }
        }
        // The download dialog is shown only when at least one file still needs fetching; otherwise
        // nothing visible happens.
        if (videoList.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.setVideoList(videoList, "photo");
            fragmentdialog_downloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {

                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }

            });
            fragmentdialog_downloading.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loaddelList(GsDashMediaAdapter gsAdapter, Activity mActivity) {
        // The wait dialog stays up until updateDeleData dismisses it after the deletions finish.
        WaitDialog.show((AppCompatActivity)mActivity, R.string.dash_cam_del);
        delfile(gsAdapter,mActivity);
    }

    private void delfile(GsDashMediaAdapter gsAdapter,Activity mActivity) {
        // concat subscribes to the second observable only after the first completes. The list
        // refresh in updateDeleData therefore waits until delImg signals completion. The real work
        // is posted to the main-thread handler, whatever thread the subscription runs on.
        List<Observable<Void>> list = new ArrayList<>();
        Observable<Void> listObservable = Observable.create(emitter -> delImg(gsAdapter,mActivity, emitter));
        Observable<Void> listObservable2 = Observable.create(e -> updateDeleData(gsAdapter,mActivity, e));
        list.add(listObservable);
        list.add(listObservable2);
        Observable.concat(list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();

    }

    private void updateDeleData(GsDashMediaAdapter gsAdapter,Activity mActivity, ObservableEmitter<Void> e) {
        // After 300 ms on the main thread, this posts the event, reports success, reloads the
        // whole list, closes the wait dialog, redraws the adapter and completes the chain.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus2.getInstance().post(10004,996);
                mIView.showToast(mActivity.getResources().getString(R.string.album_del_done));
                DashCameraLatestList();
                WaitDialog.dismiss();
                gsAdapter.notifyDataSetChanged();
                e.onComplete();
            }
        }, 300);

    }

    private void delImg(GsDashMediaAdapter gsAdapter,Activity mActivity, ObservableEmitter<Void> e) {
        // Names of the selected files, used as a countdown: each successful delete removes one,
        // and an empty list means all deletes succeeded.
        List<String> fileList = new ArrayList<>();
        for (int i = gsAdapter.getDevices().size(); i> 0; i--) {
            GsCameraDevice bean = gsAdapter.getDevices().get(i - 1);
            if (bean.getSelect()) {
                fileList.add(bean.getStrFileName());
            }
        }
        // Posts one step per item from the end of the list, each 100 ms after the previous one.
        // With three devices, the last runs at 0 ms, the middle at 100 ms and the first at 200 ms.
        int index = 0;
        for (int i = gsAdapter.getDevices().size(); i>0; i--,index++) {
             int finalI = i;
            mHandler.postDelayed(() -> {
                GsCameraDevice bean = gsAdapter.getDevices().get(finalI - 1);
                if (bean.getSelect()) {
                    if (gsAdapter.getDevices().get(finalI-1).getSelect()) {
                        // Sends a "del" request for the item's device path through the model; the
                        // subscription is registered with mRxManager.
                        mRxManager.register(mIModel.delNoEscape("del", bean.getStrNamePath())
                                .subscribe(integer -> {
                                    // On success the item leaves the adapter's list and the
                                    // countdown; the last success completes the emitter and
                                    // triggers the refresh.
                                    gsAdapter.getDevices().remove(bean);
                                    fileList.remove(bean.getStrFileName());
                                    if(fileList.size() == 0) {
                                        Log.i(TAG, "删除完毕");
                                        e.onComplete();
                                    }
                                }, throwable -> {
                                    // Any failure also completes the emitter, so the list is still
                                    // reloaded and the wait dialog closed, with a failure toast.
                                    e.onComplete();
                                    mIView.showToast(mActivity.getResources().getString(R.string.album_del_failed));
                                }));
                        // The item is deselected as soon as its request is sent, before the reply
                        // arrives.
                        gsAdapter.getDevices().get(finalI-1).setSelect(false);
                    }
                }
            },index*100L);
        }
    }

    private void delMedia(GsDashMediaAdapter gsAdapter,Activity mActivity) {
        // Deletes the item at deleteIndex. On success it removes the item, redraws the adapter,
        // steps the index down and calls itself again while the index is still above zero.
        GsCameraDevice bean = gsAdapter.getDevices().get(deleteIndex);
        if (bean.getSelect()) {
            if (gsAdapter.getDevices().get(deleteIndex).getSelect()) {
                mRxManager.register(mIModel.delNoEscape("del", bean.getStrNamePath())
                        .subscribe(integer -> {
                            gsAdapter.getDevices().remove(bean);
                            gsAdapter.notifyDataSetChanged();
                            deleteIndex --;
                            if((deleteIndex) >0){
                                delMedia(gsAdapter,mActivity);
                            }
                        }, throwable -> mIView.showToast(mActivity.getResources().getString(R.string.album_del_failed))));
                gsAdapter.getDevices().get(deleteIndex).setSelect(false);
            }


        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public GsDashCameraMainContract.ICameraMainModel getModel() {
        return GsDashCameraMainModel.newInstance();
    }

    private void loadBackFrontData(int num) {
        // Same flow as loadFrontData but with the lower-case "photo" type, no size filter and no
        // name tracking, followed by loadBackRearData.
        mRxManager.register(mIModel.getPropertyInGS("dir","photo","all",30,num)
                .subscribe(model -> {
                    // A page shorter than 30 is the last front page, so the view is told loading
                    // has finished.
                    if (model.getAmount() < 30) {
                        mIView.loadFinish();
                    }
                    for (GsCamItemBean item : model.getFile()) {
                        GsCameraDevice devMedia = new GsCameraDevice("Photo",item.getName_(), item.getSize_(), item.getTime_());
                       cacheFile(item.getName_());
                        pathList.add(devMedia);
                    }
                    if(noMoreRearData){
                        loadLatestList();
                    }else{
                        loadBackRearData(num);
                    }
                }, throwable -> {
                    mIView.loadFinish();
                    // For a RuntimeException or a timeout, whatever has been gathered so far is
                    // published; any other error only shows a toast and leaves the view unchanged.
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadBackRearData(int num) {
        if(noMoreRearData){
            return;
        }
        // Rear counterpart of loadBackFrontData; it publishes after every page, whether or not
        // more rear data exists.
        mRxManager.register(mIModel.getPropertyInGS("reardir","photo","all",30,num)
                .subscribe(model -> {
                    if (model.getAmount() < 30) {
                        noMoreRearData = true;
                    }
                    for (GsCamItemBean item : model.getFile()) {
                        GsCameraDevice devMedia = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(devMedia);
                    }
                    loadLatestList();
                }, throwable -> {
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

    private void loadFrontData(int num) {
        // Requests up to 30 front-camera photos starting at offset num.
        mRxManager.register(mIModel.getPropertyInGS("dir","Photo","all",30,num)
                .subscribe(model -> {
                    if (model.getAmount() < 30) {
                        mIView.loadFinish();
                    }
                    for (GsCamItemBean item : model.getFile()) {
                        // Skips entries whose size is missing, "0" or starts with a minus sign, so
                        // empty or broken recordings are neither listed nor cached.
                        if (item.getSize_() == null || item.getSize_().equals("0") || item.getSize_().startsWith("-")) {
                            continue;
                        }
                        GsCameraDevice devMedia = new GsCameraDevice("Photo",item.getName_(), item.getSize_(), item.getTime_());
                        cacheFile(item.getName_());
                        pathList.add(devMedia);
                        mFileNameJoined.add(item.getName_());
                    }
                    // When the rear directory is exhausted, only the front page is published;
                    // otherwise the rear page at the same offset is fetched, and it does the
                    // publishing.
                    if(noMoreRearData){
                        loadLatestList();
                    }else{
                        loadRearData(num);
                    }
                }, throwable -> {
                    mIView.loadFinish();
                    if (throwable instanceof RuntimeException) {
                        loadLatestList();
                    } else if (throwable instanceof SocketTimeoutException) {
                        loadLatestList();
                    } else {
                        ToastUtils.showToast(R.string.dash_setting_error);
                    }
                }));
    }

    private void loadRearData(int num) {
        if(noMoreRearData){
            return;
        }
        mRxManager.register(mIModel.getPropertyInGS("reardir","Photo","all",30,num)
                .subscribe(model -> {
                    // A short rear page marks the rear directory as exhausted for later pages.
                    if (model.getAmount() < 30) {
                        noMoreRearData = true;
                    }
                    for (GsCamItemBean item : model.getFile()) {
                        // A rear file whose name matches any front file loaded since the last full
                        // reload is not added a second time.
                        if(!mFileNameJoined.contains(item.getName_())){
                            GsCameraDevice devMedia = new GsCameraDevice("Photo", item.getName_(), item.getSize_(), item.getTime_());
                            cacheFile(item.getName_());
                            pathList.add(devMedia);
                        }else{
                            Log.i(TAG,"文件名判断->文件已存在集合中");
                        }

                    }
                    loadLatestList();
                }, throwable -> {
                    // A failed rear request stops rear fetching until the next full reload, so
                    // later pages use front data only.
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

    private void cacheFile(String item) {
        // Builds the download address from the fixed device host plus the item path. The local
        // name is the last path segment, so "/DCIM/IMG1.JPG" gives "IMG1.JPG".
        String url = com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1"+item);
        String fileName = item.substring(item.lastIndexOf("/") + 1);
        Runnable task = () -> {
            FileInputStream input = null;
            FileOutputStream out = null;
            try {
                // Glide's get() blocks this pool thread until the file is in Glide's cache; the
                // file is then copied into filePhoto with an 8 KB buffer.
                File file = Glide.with(context)
                        .download(url)
                        .submit()
                        .get();
                input = new FileInputStream(file);
                File outFile = new File(filePhoto, fileName);
                out = new FileOutputStream(outFile);
                byte[] buf = new byte[8 * 1024];
                int length;
                while ((length = input.read(buf)) > 0) {
                    out.write(buf, 0, length);
                }
                out.flush();
                out.close();
                // Nulling the stream stops the finally block from closing it a second time.
                out = null;
                // Asks the media scanner to index the written photo, so it shows up in the
                // system gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(outFile)));
            } catch (ExecutionException | InterruptedException | IOException e) {
                // Failures are only logged; the photo is simply not copied locally and the listing
                // is not affected.
                e.printStackTrace();
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                    if (out != null) {
                        out.flush();
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        };
        // Only queues the copy on the shared thread pool; the caller returns at once, and copies
        // may finish after the list is shown.
        GsCacheThreadPoolUtil.getInstance().addThreadRunnable(task);
    }
}
