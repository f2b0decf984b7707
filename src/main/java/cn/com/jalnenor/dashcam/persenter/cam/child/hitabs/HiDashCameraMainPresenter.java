/*
 * Lists the photos on a dash camera, keeps them in the shared static Pathlist and hands that list
 * to the view; it also deletes photos and starts downloads for items picked in the adapter.
 * DashCameraLatestList picks a photo folder from the model string DASHCAM_HI and asks the model
 * for that folder's count. It then asks the camera's CGI list endpoint for entries 0 to count-1 on
 * the io scheduler and turns each returned path into a HiCameraDevice on the main thread.
 * Depending on the model it either shows the list at once or hands over to loadLatestList, which
 * for some models fetches a second folder the same way and appends it. Deletion counts outstanding
 * requests so the completion event and view update run once, after the last request finishes.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.hitabs;

import unnamed.ScriptVarUtils;
import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashCameraMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.hitabs.HiDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.jalnenor.dashcam.utils.DashCamUtil;
import unnamed.ScriptVarUtils;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import static cn.com.jalnenor.dashcam.constant.Constant.DASHCAM_HI;

public class HiDashCameraMainPresenter extends HiDashCameraMainContract.CameraPresenter {

    private static Context mContext;

    /**
     * Count text from the latest count response. It is written in doOnNext and read by the flatMap
     * straight after it in the same emission. Being static, it is shared by every instance and
     * overwritten by each chain.
     */
    private static String mFileSize;

    /**
     * Set by loadRefresh and kept for later calls; chooses updateRefreshList over
     * updateContentList when a list is delivered.
     */
    private boolean isRefresh = false;

    /**
     * Shared by every instance and passed to the view as is. It is cleared at the start of
     * DashCameraLatestList, and the second-folder pass in loadLatestList appends to it without
     * clearing.
     */
    public static List<HiCameraDevice> Pathlist = new ArrayList<HiCameraDevice>();

    /**
     * Folder names for the first and second list requests, chosen from DASHCAM_HI before each
     * chain starts and read again inside its lambdas.
     */
    private String DashCam_File_F_Photo,DashCam_File_R_Photo;

    /**
     * Stores the context in a static field, so the last call wins for every instance.
     */
    public static HiDashCameraMainPresenter newInstance(Context context) {
        mContext = context;
        return new HiDashCameraMainPresenter();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void DashCameraLatestList() {
        // Clearing here, before either request, means a refresh rebuilds the list rather than
        // adding duplicates.
        Pathlist.clear();
        LogHelper.logDebugTagged("ltnq", DASHCAM_HI);
        if (DashCamUtil.isDashCamModel(DASHCAM_HI)) {
            LogHelper.logDebugTagged("ltnq", "111");
            // Same count-then-list chain as the other branches, asking for indexes 0 to count-1,
            // so a count of "12" requests 0 to 11.
            mRxManager.register(mIModel.getFileSize("photo")

                    .doOnNext(responseBody -> {
                                //获取请求到的总个数
                                TreeMap<String, String> map = new TreeMap<>();
                                // The count reply is parsed as variable declarations into the map.
                                // If no "count" key is found, mFileSize becomes null and
                                // Integer.parseInt in the flatMap throws NumberFormatException,
                                // which RxJava routes to the error handler below.
                                ScriptVarUtils.parseVarDeclarations(responseBody, map);
                                mFileSize = map.get("count");
                            }

                    )
                    .observeOn(Schedulers.io())
                    .flatMap(
                            responseBody -> RetrofitCreateHelper
                                    .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                                    .setFile("photo", 0, Integer.parseInt(mFileSize) - 1)
                    )
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(listResponseBody ->

                            {
                                // A null body skips parsing, but loadLatestList still runs, so the
                                // view still receives whatever is in Pathlist.
                                if (listResponseBody != null) {
                                    ArrayList<String> filePathList = new ArrayList<>();
                                    ScriptVarUtils.splitStatements(listResponseBody, filePathList);

                                    for (String path : filePathList) {
                                        HiCameraDevice cameraLiveEntity = new HiCameraDevice();
                                        // For a path containing "__", the last segment is split on
                                        // "__": "a/b/7__X" gives file number "7" and file name
                                        // "X". Only the first two parts are used.
                                        if (path.contains("__")) {
                                            String[] array_s = path.split("/");
                                            int arrayLen = array_s.length;
                                            String[] filename = array_s[arrayLen - 1].split("__");
                                            String filenumber = filename[0];
                                            cameraLiveEntity.setStrFileName(filename[1]);
                                            cameraLiveEntity.setStrFileNum(filenumber);
                                        } else {
                                            // Drops a 10-character prefix; "sd//photo/" is exactly
                                            // 10 characters, matching the "sd//" + folder + "/"
                                            // prefix built in the other branches.
                                            cameraLiveEntity.setStrFileName(path.substring(10));
                                        }

                                        cameraLiveEntity.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path));
                                        // The thumbnail URL swaps the last four characters for
                                        // ".THM", so "x.JPG" becomes "x.THM". Paths shorter than
                                        // four characters would throw here.
                                        cameraLiveEntity.setStrUrlImg(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + (path.substring(0, path.length() - 4) + ".THM")));
                                        cameraLiveEntity.setStrNamePath(path);
                                        // The file name must have at least 17 characters for this
                                        // and the time slice below. A shorter name throws inside
                                        // the subscriber.
                                        cameraLiveEntity.setStrNameTime(cameraLiveEntity.getStrFileName().substring(0, 10));
                                        // Entries from this branch are tagged 3. The folder-based
                                        // branch uses 0 and the second folder in loadLatestList
                                        // uses 1.
                                        cameraLiveEntity.setStrhifr(3);
                                        cameraLiveEntity.setLock(false);
                                        // Characters 11 to 16 become a time string. "123045" gets
                                        // ":" at 4, giving "1230:45", then at 2, giving
                                        // "12:30:45". Inserting at 4 first keeps index 2 pointing
                                        // at the right place.
                                        StringBuilder hiStrBulid = new StringBuilder(cameraLiveEntity.getStrFileName().substring(11, 17));
                                        hiStrBulid.insert(4, ":");
                                        hiStrBulid.insert(2, ":");
                                        cameraLiveEntity.setStrLiveTime(hiStrBulid.toString());
                                        Pathlist.add(cameraLiveEntity);
                                    }
                                }
                                loadLatestList();
                            }
                            ,
                            throwable -> {
                                // Any failure in the count request, the count parse or the list
                                // request ends up here. The view shows a network error and
                                // Pathlist keeps whatever was added so far.
                                ToastUtils.showToast(R.string.dash_setting_error);
                                LogHelper.logErrorTagged("ltnq error", throwable.toString());
                                mIView.showNetworkError();
                            }
                    ));
        }
        else {
            LogHelper.logDebugTagged("ltnq", "222");
            LogHelper.logDebugTagged("ltnq", String.valueOf(DASHCAM_HI.startsWith("True-4K-DA380B-Xblitz-BE")));
            LogHelper.logDebugTagged("ltnq DASHCAM_HI", DASHCAM_HI);

            // Branch order matters: a "G55H" match is tested first, then the "Z380" and
            // "True-4K-DA380B-Xblitz-BE" prefixes, then "DSH-1252".
            if (DASHCAM_HI.contains("G55H")) {
                DashCam_File_F_Photo = "Photos";
            }
            else if (DASHCAM_HI.startsWith("Z380")||DASHCAM_HI.startsWith("True-4K-DA380B-Xblitz-BE")) {
                DashCam_File_F_Photo = "photo";
            }
            else if(DASHCAM_HI.startsWith("DSH-1252")) {
                DashCam_File_F_Photo = "Front_Photos";
            }
            else {
                // With no entries in Constant.filePhotoList the folder defaults to "front_photo".
                // Otherwise every entry is checked case-insensitively, and the last one equal to
                // "front_photo" or "photo" wins, with its original case kept. If none matches, the
                // field keeps its previous value.
                if(Constant.filePhotoList.size() == 0) {
                    DashCam_File_F_Photo = "front_photo";
                } else {
                    String tmpphoto = "";
                    for (int i = 0; i < Constant.filePhotoList.size(); i++) {
                        tmpphoto = Constant.filePhotoList.get(i);
                        switch (tmpphoto.toLowerCase()) {
                            case "front_photo":
                                DashCam_File_F_Photo = Constant.filePhotoList.get(i);
                                break;
                            case "photo":
                                DashCam_File_F_Photo = Constant.filePhotoList.get(i);
                                break;
                        }
                    }
                }
            }

            LogHelper.logDebugTagged("ltnq",DashCam_File_F_Photo);
            mRxManager.register(mIModel.getFileSize(DashCam_File_F_Photo)

                    .doOnNext(responseBody -> {
                                //获取请求到的总个数
                                TreeMap<String, String> map = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(responseBody, map);
                                mFileSize = map.get("count");
                            }
                    )
                    .observeOn(Schedulers.io())
                    .flatMap(
                            responseBody -> RetrofitCreateHelper
                                    .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                                    .setFile(DashCam_File_F_Photo, 0, Integer.parseInt(mFileSize) - 1)
                    )

                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(listResponseBody ->
                            {
                                if (listResponseBody != null) {
                                    String FileName="";
                                    // The prefix the camera puts before each listed name, e.g.
                                    // "sd//front_photo/", 16 characters, which is stripped below
                                    // when the name has no "__".
                                    String filePathPrename = "sd//"+DashCam_File_F_Photo+ "/";
                                    ArrayList<String> filePathList = new ArrayList<>();
                                    ScriptVarUtils.splitStatements(listResponseBody, filePathList);
                                    for (String path : filePathList) {
                                        HiCameraDevice cameraLiveEntity = new HiCameraDevice();
                                        if(path.contains("__")) {
                                            String [] array_s=path.split("/");
                                            int arrayLen=array_s.length;

                                            String [] filename=array_s[arrayLen-1].split("__");
                                            String filenumber =filename[0];
                                            cameraLiveEntity.setStrFileName(filename[1]);
                                            cameraLiveEntity.setStrFileNum(filenumber);
                                        }else{
                                            FileName = path.substring(filePathPrename.length());
                                            cameraLiveEntity.setStrFileName(FileName);
                                        }
                                        cameraLiveEntity.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path));
                                        cameraLiveEntity.setStrUrlImg(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + (path.substring(0, path.length() - 4) + ".THM")));
                                        cameraLiveEntity.setStrNamePath(path);
                                        cameraLiveEntity.setStrNameTime(cameraLiveEntity.getStrFileName().substring(0, 10));
                                        // Tagged 0 for this folder list, versus 1 for the second
                                        // folder fetched in loadLatestList.
                                        cameraLiveEntity.setStrhifr(0);
                                        cameraLiveEntity.setLock(false);
                                        StringBuilder hiStrBulid = new StringBuilder(cameraLiveEntity.getStrFileName().substring(11, 17));
                                        hiStrBulid.insert(4, ":");
                                        hiStrBulid.insert(2, ":");
                                        cameraLiveEntity.setStrLiveTime(hiStrBulid.toString());
                                        Pathlist.add(cameraLiveEntity);
                                    }

                                    // These two models show the list straight away with
                                    // updateRefreshList, whatever isRefresh holds. Other models go
                                    // on to loadLatestList. A null body skips both, leaving the
                                    // view unchanged.
                                    if (DASHCAM_HI.contains("G55H")||DASHCAM_HI.startsWith("True-4K-DA380B-Xblitz-BE")) {
                                        mIView.updateRefreshList(Pathlist);
                                    }
                                    else {
                                        loadLatestList();
                                    }
                            }
                            }
                            ,
                            throwable -> {
                                ToastUtils.showToast(R.string.dash_setting_error);
                                LogHelper.logErrorTagged("ltnq error", throwable.toString());
                                mIView.showNetworkError();
                            }
                    ));
            }
        }

    @Override
    public void loadLatestList() {
        // For these models Pathlist is already complete, so it is only handed to the view. Every
        // other model triggers a second count-then-list fetch for a further folder, whose entries
        // are appended after the first folder's.
        if (DashCamUtil.isDashCamModel(DASHCAM_HI)||DASHCAM_HI.startsWith("Z380") ||
                DASHCAM_HI.startsWith("GB-X6-DIS308-LD-LE") ||
                (DASHCAM_HI.startsWith("DGKX6-KKA-ZXVI"))) {
            if (isRefresh) {
                mIView.updateRefreshList(Pathlist);
            } else {
                mIView.updateContentList(Pathlist);
            }
        }
        else {
            // "DSH-1252" is matched with contains here but with startsWith in
            // DashCameraLatestList, so the two tests can disagree for some model strings.
            if(DASHCAM_HI.contains("DSH-1252")) {
                DashCam_File_R_Photo = "Rear_Photos";
            }
            else {
                DashCam_File_R_Photo = "back_photo";
            }

            // Same count-then-list chain as in DashCameraLatestList, reusing the static mFileSize,
            // so it must not overlap with another chain still reading it.
            mRxManager.register(mIModel.getFileSize(DashCam_File_R_Photo)

                    .doOnNext(responseBody -> {
                                //获取请求到的总个数
                                TreeMap<String, String> map = new TreeMap<>();
                                ScriptVarUtils.parseVarDeclarations(responseBody, map);
                                mFileSize = map.get("count");
                            }

                    )
                    .observeOn(Schedulers.io())
                    .flatMap(
                            responseBody -> RetrofitCreateHelper
                                    .createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                                    .setFile(DashCam_File_R_Photo, 0, Integer.parseInt(mFileSize) - 1)
                    )

                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(listResponseBody ->

                            {
                                if (listResponseBody != null) {
                                    String FileName="";
                                    String filePathPrename = "sd//"+DashCam_File_R_Photo+ "/";
                                    ArrayList<String> filePathList = new ArrayList<>();
                                    ScriptVarUtils.splitStatements(listResponseBody, filePathList);
                                    for (String path : filePathList) {
                                        HiCameraDevice cameraLiveEntity = new HiCameraDevice();
                                        if (path.contains("__")) {
                                            String[] array_s = path.split("/");
                                            int arrayLen = array_s.length;
                                            String[] filename = array_s[arrayLen - 1].split("__");
                                            String filenumber = filename[0];
                                            cameraLiveEntity.setStrFileName(filename[1]);
                                            cameraLiveEntity.setStrFileNum(filenumber);
                                        } else {
                                            FileName = path.substring(filePathPrename.length());
                                            cameraLiveEntity.setStrFileName(FileName);
                                        }
                                        cameraLiveEntity.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path));
                                        cameraLiveEntity.setStrUrlImg(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + (path.substring(0, path.length() - 4) + ".THM")));
                                        cameraLiveEntity.setStrNamePath(path);
                                        cameraLiveEntity.setStrNameTime(cameraLiveEntity.getStrFileName().substring(0, 10));
                                        // Tagged 1 so entries from this second folder can be told
                                        // apart from the 0-tagged entries already in Pathlist.
                                        cameraLiveEntity.setStrhifr(1);
                                        cameraLiveEntity.setLock(false);
                                        StringBuilder hiStrBulid = new StringBuilder(cameraLiveEntity.getStrFileName().substring(11, 17));
                                        hiStrBulid.insert(4, ":");
                                        hiStrBulid.insert(2, ":");
                                        cameraLiveEntity.setStrLiveTime(hiStrBulid.toString());
                                        Pathlist.add(cameraLiveEntity);
                                    }
                                }
                                // Runs even for a null body, so the view always receives the list
                                // once this pass completes.
                                if (isRefresh) {
                                    mIView.updateRefreshList(Pathlist);
                                } else {
                                    mIView.updateContentList(Pathlist);
                                }

                            }
                            ,
                            throwable -> {
                                ToastUtils.showToast(R.string.dash_setting_error);
                                LogHelper.logErrorTagged("ltnq error", throwable.toString());
                                mIView.showNetworkError();
                            }
                    ));
        }
    }

    @Override
    public void loadRefresh(boolean isRefresh) {
        // The flag is stored before the fetch starts, because the lambdas in the chain read it
        // when they finish.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDeleVideo(String videoName) {
    }

    @Override
    public void loadDownFile(FragmentManager mFragmentManager, HiDashCameraTimeAdapter hiDashCamPictureAdapter) {
        List<DataFile> dataFileList = new ArrayList<>();

        // Walks the adapter's devices from last to first, so the download list is in reverse
        // display order.
        for (int pos = hiDashCamPictureAdapter.getDevices().size(); pos > 0; pos--) {
            HiCameraDevice cameraDevice = hiDashCamPictureAdapter.getDevices().get(pos - 1);
            // Only selected items with a plain name that do not already exist under
            // Constant.DashPath.DASH_PHOTO are queued. The name check keeps the joined local path
            // a single entry inside that folder.
            if(cameraDevice.getSelect() && isPlainFileName(cameraDevice.getStrFileName())
                    && !ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + cameraDevice.getStrFileName())){
                dataFileList.add(new DataFile(cameraDevice.getStrFileName(),cameraDevice.getStrUrlPath()));
            }
        }
        // No dialog is shown when nothing qualifies, e.g. when every selected photo is already on
        // the phone.
        if(dataFileList.size()>=1) {
            Fragmentdialog_Downloading mFragment = new Fragmentdialog_Downloading();
            mFragment.setVideoList(dataFileList,"photo");
            mFragment.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Posts the same RxBus event that finishDelete sends after deletions.
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            mFragment.show(mFragmentManager,"dialog");
        }
    }

    /**
     * Rejects null, empty, ".", ".." and any name containing "/" or "\".
     */
    private static boolean isPlainFileName(String name) {
        return name != null && !name.isEmpty()
                && !name.contains("/") && !name.contains("\\")
                && !name.equals(".") && !name.equals("..");
    }

    @Override
    public void loaddelList(HiDashCameraTimeAdapter hiDashCamPictureAdapter, final Activity context) {
        // Arrays let the lambdas change the counters. The count starts at 1 as a guard, so
        // completion cannot fire while the loop is still starting requests; the finishDelete call
        // after the loop releases it.
        int[] pending = {1};
        boolean[] failed = {false};
        for (int pos = hiDashCamPictureAdapter.getDevices().size(); pos > 0; pos--) {
            HiCameraDevice cameraDevice = hiDashCamPictureAdapter.getDevices().get(pos-1);
            if (cameraDevice.getSelect()){
                if (hiDashCamPictureAdapter.getDevices().get(pos-1).getSelect()){
                    // The increment comes before the request is registered, so even a callback
                    // that runs at once cannot bring the count to zero early.
                    pending[0]++;
                    mRxManager.register(mIModel.getDel(cameraDevice.getStrNamePath()).subscribe(listResponseBody ->
                    {
                        // Removes by object, not index, so earlier removals or index shifts do not
                        // remove the wrong item.
                        hiDashCamPictureAdapter.getDevices().remove(cameraDevice);
                        hiDashCamPictureAdapter.notifyDataSetChanged();
                        finishDelete(pending, failed, context);
                    }, throwable -> {
                        // A failure still counts down and only sets the flag, so the completion
                        // step runs after the last reply whatever the outcome.
                        mIView.showToast(context.getResources().getString(R.string.album_del_failed));
                        failed[0] = true;
                        finishDelete(pending, failed, context);
                    }));
                    // Clears the selection once the request is registered, whether or not it later
                    // succeeds.
                    hiDashCamPictureAdapter.getDevices().get(pos-1).setSelect(false);
                }

            }
        }
        // Sends the same RxBus event as a finished download. It and updateDele run once every
        // request has completed; the done toast follows only if none of them failed.
        finishDelete(pending, failed, context);
    }

    /**
     * Counts down one finished request. With two selected items the count goes 1 to 3; three calls
     * bring it to 0. Only the call that reaches 0 goes past the return, so the event, updateDele
     * and the done toast run once. With nothing selected, the call after the loop reaches 0 at
     * once.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity context) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        mIView.updateDele();
        if (!failed[0])
            mIView.showToast(context.getResources().getString(R.string.album_del_done));
    }

    @Override
    public HiDashCameraMainContract.ICameraMainModel getModel() {
        // Returns a fresh model from HiDashCameraMainModel.newInstance on each call.
        return HiDashCameraMainModel.newInstance();
    }
}
