/*
 * Presents the dash camera's parking-recording file list. It pages file listings from the camera
 * through the model, turns each entry into a MstarCameraDevice in the static pathList, and caches
 * a thumbnail for each entry in a local Parking folder on a thread pool. DashCameraLatestList and
 * loadData choose a chain by Constant.DF_SSID: either front, rear and middle, or front and rear.
 * Each step starts the next from its callback, and the chain ends in loadLatestList, which sorts
 * the list and hands it to the view. Deletion drains deleteQueue one file at a time and then
 * reloads the list.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs;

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
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.mstartabs.MstarDashParkingMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.mstartabs.MstarDashParkingMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.MStarCacheThreadPoolUtil;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.kongzue.dialog.v3.WaitDialog;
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
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutionException;

import io.reactivex.functions.Consumer;

public class MstarDashParkingMainPresenter extends MstarDashParkingMainContract.DashParkingPresenter {


    /**
     * Used three ways: as the folder name in every listing request, as the name of the local
     * thumbnail subfolder, and as the label passed to the download dialog.
     */
    private static final String PARKING_FILE = "Parking";
    /**
     * Static, so every presenter instance shares it. It is cleared only by DashCameraLatestList;
     * pages loaded by loadData append to it.
     */
    private static List<MstarCameraDevice> pathList = new ArrayList<>();
    private File fileVideo;
    private Context context;
    private Handler mHandler;
    /**
     * True after a reset, so that the first loadLatestList calls updateContentList and the later
     * ones call updateRefreshList.
     */
    private boolean createList;
    /**
     * Set only in loadRearData, on a short page or an error. Once set, the front-only chain skips
     * the rear request until the next reset.
     */
    private boolean noMoreRearData;
    private static String mFileSize;
    /**
     * Set when a front page returns fewer than 20 items. It stays set until DashCameraLatestList
     * clears it, so every later front page also reports loadFinish to the view.
     */
    private boolean mIsNoMoreOne = false;
    /**
     * Names already added by loadBackRearData. It is not cleared between pages, so the same rear
     * name is never added twice within one listing session.
     */
    private ArrayList<String> mFileNameJoined = new ArrayList<>();
    /**
     * Camera-side paths waiting to be deleted. It is filled by loaddelList and drained by
     * performDeleteTaskSequentially, which clears it on the first failure.
     */
    private Queue<String> deleteQueue = new LinkedList<>();

    private MstarDashParkingMainPresenter(Context context) {
        // Ensures the local thumbnail folder exists before cacheFile writes into it; mkdirs also
        // creates any missing parent folders.
        fileVideo = new File(ToolUtil.local_thumbnail_path + "/" + PARKING_FILE);
        if (!fileVideo.exists()) {
            fileVideo.mkdirs();
        }
        this.context = context;
    }

    /**
     * Keeps only the application context, so the presenter never holds on to an Activity. That
     * context is also used for Glide and for the media-scan broadcasts.
     */
    public static MstarDashParkingMainPresenter newInstance(Context context) {
        return new MstarDashParkingMainPresenter(context.getApplicationContext());
    }


    /**
     * Starts a listing from the first item: it resets the shared list, the flags and the dedup
     * names, then requests offset 0. It is also the reload step after deletes finish or fail,
     * which is why the main-thread Handler is created here.
     */
    @Override
    public void DashCameraLatestList() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        // Clearing here, and not on every page, lets loadData append later pages to the same list.
        pathList.clear();
        noMoreRearData = false;
        createList = true;
        mIsNoMoreOne = false;
        mFileNameJoined.clear();
        // These SSIDs take the three-stream chain, which sends an extra 0 argument to the model.
        // Any other SSID takes the front-and-rear chain.
        if ("HS996B".equals(Constant.DF_SSID) || "BL980WiFi".equals(Constant.DF_SSID) ||
                "BL990WiFi".equals(Constant.DF_SSID) ||"BL990".equals(Constant.DF_SSID) ||"LNDU-S31".equals(Constant.DF_SSID)
                || "HS900".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID)
                || Constant.DF_SSID.equals("V280") || Constant.DF_SSID.equals("HS880B")||
                Constant.DF_SSID.equals("HS880BWIFI") || Constant.DF_SSID.equals("F990")
                ||Constant.DF_SSID.equals("D100")||Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("DT380") ||
                Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H") ||Constant.DF_SSID.equals("HS996S_Dynamic")
                || Constant.DF_SSID.startsWith("M29_")||Constant.DF_SSID.equals("T625_Dynamic")||Constant.DF_SSID.equals("V680_Dynamic")
                ||Constant.DF_SSID.equals("Z600S_Dynamic") ||Constant.DF_SSID.equals("DAI2223B_Dynamic")||Constant.DF_SSID.equals("LNDU-S1G_")
                ||Constant.DF_SSID.equals("LNDU-S2M_") ||Constant.DF_SSID.equals("V530S_Dynamic") ||Constant.DF_SSID.equals("A800WiFi_Dynamic")
                ||Constant.DF_SSID.equals("Z600_Dynamic") || Constant.DF_SSID.equals("HS880C_AIR_Dynamic") || Constant.DF_SSID.equals("S2C_Dynamic")||
                Constant.DF_SSID.equals("V280S PRO_Dynamic")) {
            loadBackFrontData(0);
        } else {
            loadFrontData(0);
        }
    }

    @Override
    public MstarDashParkingMainContract.IParkingMainModel getModel() {
        return MstarDashParkingMainModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadData(int offsetPage) {
        // Pages hold 20 items, so page 2 becomes offset 40.
        int offsetNum = offsetPage * 20;
        // This is the same SSID set as in DashCameraLatestList, so a page request follows the same
        // chain as the first load. The two lists must be kept in step.
        if ("HS996B".equals(Constant.DF_SSID) ||"BL980WiFi".equals(Constant.DF_SSID) ||
                "BL990WiFi".equals(Constant.DF_SSID) || "BL990".equals(Constant.DF_SSID) ||"LNDU-S31".equals(Constant.DF_SSID)
                ||"HS900".equals(Constant.DF_SSID) || "Z280".equals(Constant.DF_SSID) || Constant.DF_SSID.equals("V280") ||
                Constant.DF_SSID.equals("HS880B") || Constant.DF_SSID.equals("HS880BWIFI") ||
                Constant.DF_SSID.equals("F990") || Constant.DF_SSID.equals("F300")|| Constant.DF_SSID.equals("BL990S")
                || Constant.DF_SSID.equals("F500H") || Constant.DF_SSID.equals("D100")||Constant.DF_SSID.equals("HS996S_Dynamic")
                || Constant.DF_SSID.equals("LNDU-S1G_")|| Constant.DF_SSID.equals("LNDU-S2M_")|| Constant.DF_SSID.startsWith("M29_")||Constant.DF_SSID.equals("T625_Dynamic")
                ||Constant.DF_SSID.equals("DT380") || Constant.DF_SSID.equals("V680_Dynamic") || Constant.DF_SSID.equals("Z600S_Dynamic")||Constant.DF_SSID.equals("Z600_Dynamic")
                ||Constant.DF_SSID.equals("DAI2223B_Dynamic") || Constant.DF_SSID.equals("V530S_Dynamic")||Constant.DF_SSID.equals("A800WiFi_Dynamic")
                ||Constant.DF_SSID.equals("HS880C_AIR_Dynamic") || Constant.DF_SSID.equals("S2C_Dynamic")||
                Constant.DF_SSID.equals("V280S PRO_Dynamic")) {
            loadBackFrontData(offsetNum);
        } else {
            loadFrontData(offsetNum);
        }
    }

    @Override
    public void loadRefresh() {

    }

    @Override
    public void loadLatestList() {
        // Asks the media scanner to scan the thumbnail folder before the list is shown.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(fileVideo)));
        // Sorts in place with MStarSortClass. The sort is skipped when the list holds zero or one
        // item.
        if(pathList != null && pathList.size() > 1){
            MStarSortClass sortClass = new MStarSortClass();
            Collections.sort(pathList, sortClass);
        }
        // Only the first delivery after a reset replaces the view's content; the ones after it go
        // through updateRefreshList.
        if (createList) {
            createList = false;
            mIView.updateContentList(pathList);
        } else {
            mIView.updateRefreshList(pathList);
        }
    }

    @Override
    public void loadDeleVideo(String path) {
        // Sends a single-file delete command straight to the camera with an XML client. The result
        // and any error are only logged, and neither the list nor the view changes.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, path)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(
                        stringCameraBean -> LogHelper.logErrorTagged("nq", String.valueOf(stringCameraBean)),
                        throwable -> LogHelper.logErrorTagged("nq", String.valueOf(throwable))
                );
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, MStarDashMediaAdapter dashMediaAdapter) {
        List<DataFile> mVideoList = new ArrayList<>();
        // Walks the adapter's devices from last to first, so mVideoList ends up in reverse adapter
        // order.
        for (int i = dashMediaAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice fileBean = dashMediaAdapter.getDevices().get(i - 1);
            if (fileBean.getSelect()) {
                String strLenovoFile = Constant.DashPath.DASH_PARKING + fileBean.getStrFileName();
                // Skips any selected file that already exists under the local parking download
                // path, so only missing files are downloaded.
                if (!ToolUtil.fileIsExists(strLenovoFile)) {
                    mVideoList.add(new DataFile(fileBean.getStrFileName(), fileBean.getStrUrlPath()));
                }
            }
        }
        // The dialog opens only when at least one file needs downloading; if none do, the call
        // does nothing.
        if (mVideoList.size() >= 1) {
            Fragmentdialog_Downloading dialogDownloading = new Fragmentdialog_Downloading();
            dialogDownloading.setVideoList(mVideoList, PARKING_FILE);
            dialogDownloading.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            dialogDownloading.show(fragmentManager, "dialog");
        }
    }

    // 依次删除队列中的文件，队列取空后刷新列表
    private void performDeleteTaskSequentially(MStarDashMediaAdapter dashMediaAdapter, Activity context, Queue<String> deleteQueue) {
        // Takes the next path. A null result means the queue is empty and the run is finished.
        String strFilePath = deleteQueue.poll();
        if (strFilePath == null) {
            // Posted to the main looper because this branch runs from an Rx callback. It reports
            // success, dismisses the wait dialog and reloads the list from the first page.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mIView.showToast(context.getResources().getString(R.string.album_del_done));
                    EventBus2.getInstance().post(10004, 996);
                    WaitDialog.dismiss();
                    DashCameraLatestList();
                }
            });
            return;
        }
        // The listed SSIDs delete through delNoEscape; all other cameras send getProperty with
        // "del". Either way, the path is the camera-side name taken from the device.
        if(Constant.DF_SSID.equals("F300") || Constant.DF_SSID.equals("BL990S") || Constant.DF_SSID.equals("F500H")
                || Constant.DF_SSID.equals("V680_Dynamic") ||Constant.DF_SSID.equals("Z600S_Dynamic")
                ||Constant.DF_SSID.equals("DAI2223B_Dynamic") || Constant.DF_SSID.equals("V530S_Dynamic")||Constant.DF_SSID.equals("A800WiFi_Dynamic")
                ||Constant.DF_SSID.equals("T625_Dynamic")||Constant.DF_SSID.equals("Z600_Dynamic")||Constant.DF_SSID.equals("LNDU-S1G_")||
                Constant.DF_SSID.equals("LNDU-S31")|| Constant.DF_SSID.equals("LNDU-S2M_")
                ||Constant.DF_SSID.equals("HS996S_Dynamic") || Constant.DF_SSID.startsWith("M29_")){
            // The next delete starts only inside this success callback, so the camera handles one
            // delete at a time.
            mRxManager.register(mIModel.delNoEscape("del", strFilePath)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object mlinkCamBackBean) throws Exception {
                            // Removes the deleted entry from the adapter's list at once, so the
                            // view updates before the full reload.
                            removeDeviceByPath(dashMediaAdapter.getDevices(), strFilePath);
                            dashMediaAdapter.notifyDataSetChanged();
                            // Recursion drives the queue. For example, with three queued paths,
                            // the fourth call polls null and runs the completion step.
                            performDeleteTaskSequentially(dashMediaAdapter, context, deleteQueue);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // On the first failure, the remaining paths are dropped and the list
                            // is reloaded from the camera, which shows what was actually deleted.
                            mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                            deleteQueue.clear();
                            WaitDialog.dismiss();
                            DashCameraLatestList();
                        }
                    }));
        }else{
            mRxManager.register(mIModel.getProperty("del", strFilePath)
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object mlinkCamBackBean) throws Exception {
                            removeDeviceByPath(dashMediaAdapter.getDevices(), strFilePath);
                            dashMediaAdapter.notifyDataSetChanged();
                            performDeleteTaskSequentially(dashMediaAdapter, context, deleteQueue);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                            deleteQueue.clear();
                            WaitDialog.dismiss();
                            DashCameraLatestList();
                        }
                    }));
        }
    }

    /**
     * Scans from the end and removes the first match it meets, which is one entry at most. If no
     * name path matches, the list stays unchanged.
     */
    private static void removeDeviceByPath(List<MstarCameraDevice> devices, String path) {
        for (int i = devices.size() - 1; i >= 0; i--) {
            if (path.equals(devices.get(i).getStrNamePath())) {
                devices.remove(i);
                return;
            }
        }
    }

    // 执行删除任务
    private void startDeleteTasks(MStarDashMediaAdapter dashMediaAdapter, Activity context, Queue<String> deleteQueue) {
        // Starts the queue run; the order comes from the queue's insertion order.
        performDeleteTaskSequentially(dashMediaAdapter, context, deleteQueue);
    }

    @Override
    public void loaddelList(MStarDashMediaAdapter dashMediaAdapter, Activity context) {
        // The cast requires the caller's context to be an AppCompatActivity. The wait dialog stays
        // up until the queue run dismisses it.
        WaitDialog.show((AppCompatActivity) context, R.string.dash_cam_del);
        // Walks the devices from last to first, so the queue deletes the adapter's later entries
        // first.
        for (int i = dashMediaAdapter.getDevices().size(); i > 0; i--) {
            if (dashMediaAdapter.getDevices().get(i - 1).getSelect()) {
                MstarCameraDevice mstarCameraDevice = dashMediaAdapter.getDevices().get(i - 1);
                if (dashMediaAdapter.getDevices().get(i - 1).getSelect()) {
                    String strFilePath = mstarCameraDevice.getStrNamePath();
                    // Appends to the instance queue, which may be shared with a run that has not
                    // finished.
                    deleteQueue.add(strFilePath);
                }
            }
        }
        // 开始依次执行队列中的删除任务
        startDeleteTasks(dashMediaAdapter, context, deleteQueue);
    }

    private void loadBackFrontData(int offsetNum) {
        // Lists front-camera files for this offset. It is the first step of the three-stream
        // chain, followed by rear and then middle.
        mRxManager.register(mIModel.getProperty("dir", PARKING_FILE, "all",
                20, offsetNum, 0)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        // A page shorter than 20 tells the view that no more pages follow.
                        if (camItemBeans.getAmount() < 20) {
                            mIView.loadFinish();
                        }
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            // Entries whose size string is exactly "0" are skipped.
                            if (!"0".equals(mCamItemBean.getSize_())) {
                                MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                                cacheFile(mCamItemBean.getName_());
                                pathList.add(fileBean);
                            }
                        }
                        // This SSID takes the rear loader that skips the name dedup and parses the
                        // size as a number.
                        if("LNDU-S31".equals(Constant.DF_SSID)){
                            loadBackRearDataIn3way(offsetNum);
                        }else{
                            loadBackRearData(offsetNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        mIView.loadFinish();
                        // A RuntimeException or a SocketTimeoutException still moves on to the
                        // rear listing, so one failed stream does not block the others.
                        // SocketTimeoutException is checked separately because it is an
                        // IOException, not a RuntimeException.
                        if(throwable instanceof RuntimeException){
                            if("LNDU-S31".equals(Constant.DF_SSID)){
                                loadBackRearDataIn3way(offsetNum);
                            }else{
                                loadBackRearData(offsetNum);
                            }
                        }else if(throwable instanceof SocketTimeoutException){
                            if("LNDU-S31".equals(Constant.DF_SSID)){
                                loadBackRearDataIn3way(offsetNum);
                            }else{
                                loadBackRearData(offsetNum);
                            }
                        }else{
                            // Any other error stops the chain, so loadLatestList is not reached
                            // and the view gets no list update.
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }

    private void loadBackRearDataIn3way(int offsetNum) {
        // This flag is set only in loadRearData; after a reset it is false, so this request goes
        // ahead.
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel.getProperty("reardir", PARKING_FILE, "all",
                20, offsetNum, 0)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            // Parses the size as a long, so "00" is also skipped. A size string
                            // that is not a number throws inside the callback.
                            if (Long.parseLong(mCamItemBean.getSize_()) != 0){
                                MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                                cacheFile(mCamItemBean.getName_());
                                pathList.add(fileBean);
                            }
                        }
                        // Moves on to the middle-stream listing for the same offset.
                        loadBackMiddleData(offsetNum);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // As in the front step, these two error types still continue the chain to
                        // the middle listing.
                        if(throwable instanceof RuntimeException){
                            loadBackMiddleData(offsetNum);
                        }else if(throwable instanceof SocketTimeoutException){
                            loadBackMiddleData(offsetNum);
                        }else{
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }

    private void loadBackRearData(int offsetNum) {
        // Rear-camera listing for the general three-stream chain. Unlike the front step, a short
        // page here does not call loadFinish.
        mRxManager.register(mIModel.getProperty("reardir", PARKING_FILE, "all",
                20, offsetNum, 0)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            if (!"0".equals(mCamItemBean.getSize_())) {
                                MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                                // Adds each name only once per listing session, so a rear file
                                // that an earlier page already returned is not added or cached
                                // again.
                                if(!mFileNameJoined.contains(mCamItemBean.getName_())){
                                    cacheFile(mCamItemBean.getName_());
                                    pathList.add(fileBean);
                                    mFileNameJoined.add(mCamItemBean.getName_());
                                }
                            }
                        }
                        // Continues with the middle stream whether or not any rear entry was
                        // added.
                        loadBackMiddleData(offsetNum);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(throwable instanceof RuntimeException){
                            loadBackMiddleData(offsetNum);
                        }else if(throwable instanceof SocketTimeoutException){
                            loadBackMiddleData(offsetNum);
                        }else{
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }

    /**
     * Last request of the three-stream chain. On success, or on a RuntimeException or
     * SocketTimeoutException, it hands the collected list to loadLatestList.
     */
    private void loadBackMiddleData(int offsetNum) {
        mRxManager.register(mIModel.getProperty("middledir", PARKING_FILE, "all",
                20, offsetNum, 0)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            if (!"0".equals(mCamItemBean.getSize_())) {
                                MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                                Log.i("bieji", "Middle:" + fileBean.getStrFileTime());
                                cacheFile(mCamItemBean.getName_());
                                pathList.add(fileBean);
                            }
                        }
                        // By this point, pathList holds front, rear and middle entries for this
                        // offset, in that order, until loadLatestList sorts them.
                        loadLatestList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if(throwable instanceof RuntimeException){
                            loadLatestList();
                        }else if(throwable instanceof SocketTimeoutException){
                            loadLatestList();
                        }else{
                            // Only an error of another type ends here without updating the list.
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }

    private void loadFrontData(int offsetNum) {
        // Front listing without the trailing 0 argument, used for SSIDs outside the three-stream
        // set. Unlike the three-stream path, it keeps entries of every size.
        mRxManager.register(mIModel.getProperty("dir", PARKING_FILE, "all",
                20, offsetNum)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        // Once a front page comes back short, every later front page also calls
                        // loadFinish, because the flag is not cleared per page.
                        if (camItemBeans.getAmount() < 20) {
                            mIsNoMoreOne = true;
                        }
                        if(mIsNoMoreOne){
                            mIView.loadFinish();
                        }
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                            cacheFile(mCamItemBean.getName_());
                            pathList.add(fileBean);
                        }
                        // When a short rear page or a rear error has already set noMoreRearData,
                        // later pages show the front entries only.
                        if (noMoreRearData) {
                            loadLatestList();
                        } else {
                            loadRearData(offsetNum);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // A front failure ends paging in the view and skips the rear listing. A
                        // timeout or a RuntimeException still shows what has been collected so
                        // far.
                        mIView.loadFinish();
                        if(throwable instanceof RuntimeException){
                            loadLatestList();
                        }else if(throwable instanceof SocketTimeoutException){
                            loadLatestList();
                        }else{
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }

    private void loadRearData(int offsetNum) {
        // Guard for direct calls; loadFrontData already checks the same flag before calling this
        // method.
        if (noMoreRearData) {
            return;
        }
        mRxManager.register(mIModel.getProperty("reardir", PARKING_FILE, "all",
                20, offsetNum)
                .subscribe(new Consumer<MStarCamBean>() {
                    @Override
                    public void accept(MStarCamBean camItemBeans) throws Exception {
                        if (camItemBeans.getAmount() < 20) {
                            // A rear page shorter than 20 stops rear requests on later pages,
                            // while front paging goes on.
                            noMoreRearData = true;
                        }
                        for (MStarCamItemBean mCamItemBean : camItemBeans.getFile()) {
                            MstarCameraDevice fileBean = new MstarCameraDevice(PARKING_FILE, mCamItemBean.getName_(), mCamItemBean.getSize_(), mCamItemBean.getTime_());
                            cacheFile(mCamItemBean.getName_());
                            pathList.add(fileBean);

                        }
                        // Ends the front-and-rear chain for this offset.
                        loadLatestList();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any rear error also stops rear requests for the rest of the session, so
                        // later pages do not retry it.
                        noMoreRearData = true;
                        if(throwable instanceof RuntimeException){
                            loadLatestList();
                        }else if(throwable instanceof SocketTimeoutException){
                            loadLatestList();
                        }else{
                            ToastUtils.showToast(R.string.dash_setting_error);
                        }
                    }
                }));
    }


    // 在线程池中下载缩略图并保存到本地停车目录
    private void cacheFile(String source) {
        String path;
        // Builds the thumbnail URL from the file's camera path. A path containing "/SD/" loses its
        // first four characters, so "/SD/Parking/a.MP4" becomes "Parking/a.MP4". The result is
        // then passed through DeviceHost.url.
        if (source.contains("/SD/")) {
            path = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/" + source.substring(4));
        } else {
            path = com.jalnenor.common_repository.DeviceHost.url("http://192.72.1.1/thumb/" + source);
        }
        // The local file name is the text after the last slash; "Parking/a.MP4" gives "a.MP4". A
        // file of that name in the Parking folder is overwritten.
        String fileName = source.substring(source.lastIndexOf("/") + 1);
        String finalPath = path;
        Runnable runnable = () -> {
            FileInputStream fis = null;
            FileOutputStream fos = null;
            try {
                // Runs on the pool thread, so the blocking future.get() does not stall the caller.
                // Glide downloads into its own cache, and the bytes are then copied into the
                // Parking folder.
                FutureTarget<File> future = Glide.with(context)
                        .download(finalPath)
                        .submit();
                File file = future.get();
                fis = new FileInputStream(file);
                File savedFile = new File(fileVideo, fileName);
                fos = new FileOutputStream(savedFile);
                byte[] b = new byte[1024 * 8];
                int i = 0;
                // Copies in 8 KB chunks until read returns -1 at end of stream.
                while ((i = fis.read(b)) > 0) {
                    fos.write(b, 0, i);
                }
                // Makes the new thumbnail visible to the media scanner right away.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(savedFile)));
            } catch (ExecutionException | InterruptedException | IOException e) {
                // A failed download or copy is only printed, and the thumbnail for that file is
                // skipped.
                e.printStackTrace();
            } finally {
                // Closes both streams whether the copy succeeded or not. fos is flushed before it
                // is closed.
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
        };
        // Each thumbnail is a separate task on the shared cache pool, so thumbnails may finish in
        // any order.
        MStarCacheThreadPoolUtil.getInstance()
                .addThreadRunnable(runnable);
    }

    private void downImg(String path, String name) {
        // Saves to name plus ".jpg" in a "lingdu/thumbnail" folder under ToolUtil.root_path, which
        // is a separate folder from fileVideo.
        final String filePath = ToolUtil.root_path + "/" + "lingdu" + "/" + "thumbnail";
        String savePath = filePath + File.separator + name + ".jpg";
        // FileDownloader writes the file to savePath; every listener callback is empty, so
        // completion and errors have no further effect here.
        FileDownloader.getImpl().create(path).setPath(savePath).setListener(new FileDownloadListener() {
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
