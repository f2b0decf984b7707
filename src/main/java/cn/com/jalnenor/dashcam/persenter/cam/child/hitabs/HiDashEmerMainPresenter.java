/*
 * Fetches the camera's emergency-recording listing over HTTP and turns it into HiCameraDevice
 * entries for the view, then downloads or deletes the entries the user has selected. A load first
 * asks the model for a folder's file count, then requests the names in that range and parses them
 * on the main thread. DashCameraLatestList handles the front folder and, unless the model string
 * is in a fixed set, chains into loadLatestList for the back folder. The back load appends to the
 * same static list before handing it to the view. The folder names chosen are written to static
 * fields of Constant.DashCam_Hi.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.hitabs;

import unnamed.ScriptVarUtils;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashEmerMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.hitabs.HiDashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.ScriptVarUtils;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiDashEmerMainPresenter extends HiDashEmerMainContract.DashEmerPresenter {

    /**
     * Static, so every instance of this presenter shares it. It is cleared when a front load
     * starts, filled with front entries and then back entries, and the same object is passed to
     * the view.
     */
    private static List<HiCameraDevice> Pathlist = new ArrayList<>();
    /**
     * Decides between updateRefreshList and updateContentList. loadRefresh sets it, and it keeps
     * that value for later loads until changed again.
     */
    private boolean isRefresh = false;
    /**
     * Held so that a new load can dispose the chains still in flight from the previous one before
     * it clears the list.
     */
    private Disposable mFrontRequest, mBackRequest;
    /**
     * Each chain writes this in its doOnNext and reads it in its flatMap to build the 0 to count-1
     * range. It is null when the response has no "count", which makes Integer.parseInt throw and
     * sends the chain to its error callback.
     */
    private static String mFileSize;

    public static HiDashEmerMainPresenter newInstance(){
        return new HiDashEmerMainPresenter();
    }

    /**
     * Loads the front emergency folder. When fileEmrList is empty, the folder falls back to
     * FilePath[0]. Otherwise each entry matching a front name (compared in lower case) overwrites
     * it, so the last match wins, and a list with no match leaves the earlier value in place.
     */
    @Override
    public void DashCameraLatestList(){
        Pathlist.clear();
        // Disposal happens before the list is refilled, so a late response from the previous load
        // no longer reaches its callbacks and cannot append into the cleared list.
        if (mFrontRequest != null) mFrontRequest.dispose();
        if (mBackRequest != null) mBackRequest.dispose();
        if(Constant.fileEmrList.size() == 0)
            Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.FilePath[0];
        else {
            for (int i = 0; i < Constant.fileEmrList.size();i++) {
                switch (Constant.fileEmrList.get(i).toLowerCase()){
                    case "front_event":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileEmrList.get(i);
                        break;
                    case "front_protected":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileEmrList.get(i);
                        break;
                    case "front_locked":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileEmrList.get(i);
                        break;
                    case "front_emr":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileEmrList.get(i);
                        break;
                    case "emr":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileEmrList.get(i);
                        break;
                }
            }
        }
        // read the file count first, then request the whole file list
        mRxManager.register(mFrontRequest = mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM)
                .doOnNext(fileSizeResponse -> {
                    // Parses the variable declarations of the count response into a map and keeps
                    // its "count" value for the flatMap below.
                    TreeMap<String,String> map = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(fileSizeResponse,map);
                    mFileSize = map.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(fileSizeResponse -> RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                    .setFile(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM, 0, Integer.parseInt(mFileSize) - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileListResponse ->{
                    // A null listing delivers nothing to the view and does not start the back
                    // load.
                    if(null != fileListResponse){
                        // Paths without "__" must start with this prefix; cutting off its length
                        // leaves the bare file name.
                        String pathPrefix = "sd//" + Constant.DashCam_Hi.DASH_FILE_FRONT_NORM + "/";
                        ArrayList<String> list = new ArrayList<>();
                        ScriptVarUtils.splitStatements(fileListResponse,list);
                        for (String path : list) {
                            HiCameraDevice device = new HiCameraDevice();
                            String[] strings = null;
                            // For a path such as "a/b/7__NAME", the last segment splits into file
                            // number "7" and file name "NAME".
                            if (path.contains("__")) {
                                strings = path.split("/");
                                strings = strings[strings.length-1].split("__");
                                device.setStrFileNum(strings[0]);
                                device.setStrFileName(strings[1]);
                            } else {
                                device.setStrFileName(path.substring(pathPrefix.length()));
                            }
                            device.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path));
                            // The thumbnail URL replaces the last four characters of the path with
                            // ".THM".
                            device.setStrUrlImg(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path.substring(0, path.length() - 4) + ".THM"));
                            device.setStrNamePath(path);
                            // File names need at least 17 characters: the first 10 go to the
                            // name-time field and characters 11 to 16 to the time below. A shorter
                            // name makes substring throw.
                            device.setStrNameTime(device.getStrFileName().substring(0, 10));
                            // 0 marks a front entry; loadLatestList uses 1 for back entries.
                            device.setStrhifr(0);
                            // Entries from this emergency listing are marked locked, while
                            // HiDashVideoMainPresenter marks its entries unlocked.
                            device.setLock(true);
                            // Inserting at index 4 before index 2 keeps the first insert's
                            // position valid: "123456" becomes "1234:56" and then "12:34:56".
                            StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                            time.insert(4, ":");
                            time.insert(2, ":");
                            device.setStrLiveTime(time.toString());
                            Pathlist.add(device);
                        }
                        // For these model strings, the front entries alone go to the view. For any
                        // other model, loadLatestList adds the back folder and delivers the
                        // combined list.
                        if(Constant.DASHCAM_HI_NET.equals("GS63E-Xblitz")||Constant.DASHCAM_HI.startsWith("Z380")
                            ||Constant.DASHCAM_HI.startsWith("G55H")||Constant.DASHCAM_HI.startsWith("GB-X6-DIS308-LD-LE")
                            ||Constant.DASHCAM_HI.startsWith("DGKX6-KKA-ZXVI")||Constant.DASHCAM_HI.startsWith("G3518-FV"))
                        {
                            if(isRefresh)
                                mIView.updateRefreshList(Pathlist);
                            else
                                mIView.updateContentList(Pathlist);
                        } else {
                            loadLatestList();
                        }
                    }
                },throwable -> {
                    // Failures of either request, including a missing count, end here with a
                    // toast, a log line and the view's network-error state.
                    ToastUtils.showToast(R.string.dash_setting_error);
                    LogHelper.logErrorTagged("ltnq error",throwable.toString());
                    mIView.showNetworkError();
                }));
    }

    /**
     * Loads the back emergency folder into the same list. The folder falls back to FilePath[2]
     * when fileEmrList is empty, and otherwise follows the same last-match-wins rule over the back
     * names.
     */
    @Override
    public void loadLatestList(){
        if(Constant.fileEmrList.size() == 0)
            Constant.DashCam_Hi.DASH_FILE_BACK_EMR = Constant.FilePath[2];
        else {
            for (int i = 0; i < Constant.fileEmrList.size();i++) {
                switch (Constant.fileEmrList.get(i).toLowerCase()){
                    case "back_event":
                        Constant.DashCam_Hi.DASH_FILE_BACK_EMR = Constant.fileEmrList.get(i);
                        break;
                    case "back_protected":
                        Constant.DashCam_Hi.DASH_FILE_BACK_EMR = Constant.fileEmrList.get(i);
                        break;
                    case "back_locked":
                        Constant.DashCam_Hi.DASH_FILE_BACK_EMR = Constant.fileEmrList.get(i);
                        break;
                    case "back_emr":
                        Constant.DashCam_Hi.DASH_FILE_BACK_EMR = Constant.fileEmrList.get(i);
                        break;
                }
            }
        }
        // Kept in mBackRequest so the next front load can dispose it.
        mRxManager.register(mBackRequest = mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_BACK_EMR)
                .doOnNext(fileSizeResponse -> {
                    TreeMap<String,String> map = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(fileSizeResponse,map);
                    mFileSize = map.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(fileSizeResponse -> RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                    .setFile(Constant.DashCam_Hi.DASH_FILE_BACK_EMR, 0, Integer.parseInt(mFileSize) - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileListResponse -> {
                    if(null != fileListResponse){
                    String pathPrefix = "sd//" + Constant.DashCam_Hi.DASH_FILE_BACK_EMR + "/";
                    ArrayList<String> list = new ArrayList<>();
                    ScriptVarUtils.splitStatements(fileListResponse,list);
                    for (String path : list) {
                        HiCameraDevice device = new HiCameraDevice();
                        String [] strings = null;
                        if (path.contains("__")){
                            strings = path.split("/");
                            strings = strings[strings.length-1].split("__");
                            device.setStrFileNum(strings[0]);
                            device.setStrFileName(strings[1]);
                        } else {
                            device.setStrFileName(path.substring(pathPrefix.length()));
                        }
                        device.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path));
                        device.setStrUrlImg(com.jalnenor.common_repository.DeviceHost.url("http://192.168.0.1/" + path.substring(0,path.length()-4) + ".THM"));
                        device.setStrNamePath(path);
                        device.setStrNameTime(device.getStrFileName().substring(0,10));
                        // 1 marks a back entry. These entries are appended after the front entries
                        // already in the list.
                        device.setStrhifr(1);
                        device.setLock(true);
                        StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                        time.insert(4, ":");
                        time.insert(2, ":");
                        device.setStrLiveTime(time.toString());
                        Pathlist.add(device);
                    }
                }
                    // Unlike the front load, this updates the view even when the listing is null,
                    // passing whatever front entries the list already holds.
                    if(isRefresh)
                        mIView.updateRefreshList(Pathlist);
                    else
                        mIView.updateContentList(Pathlist);
                },throwable -> {
                    ToastUtils.showToast(R.string.dash_setting_error);
                    LogHelper.logErrorTagged("ltnq error",throwable.toString());
                    mIView.showNetworkError();
                }));
    }


    @Override
    public void loadRefresh(boolean refres) {
        // Nothing resets the flag, so it also applies to later loads.
        isRefresh = refres;
        DashCameraLatestList();
    }


    @Override
    public void loadDeleVideo(String name) {}

    @Override
    public void onStart() {}

    /**
     * Walks the entries last to first and collects each selected one whose file is not already
     * under DASH_RO. It opens a download dialog of type "Ro" for them, and opens none when nothing
     * is left to fetch.
     */
    @Override
    public void loadDownFile(FragmentManager supportFragmentManager, HiDashCameraTimeAdapter adapter) {
        List<DataFile> listdown = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice fileBean = adapter.getDevices().get(i - 1);
            if (fileBean.getSelect()) {
                if(ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + fileBean.getStrFileName())){
                }else{
                    DataFile file = new DataFile(fileBean.getStrFileName(), fileBean.getStrUrlPath());
                    listdown.add(file);
                }
            }
        }
        if(listdown.size()>=1){
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setVideoList(listdown,"Ro");
            dialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }
                @Override
                public void OnDismiss() {
                }
            });
            dialog.show(supportFragmentManager,"dialog");
        }
    }

    /**
     * Sends one delete request per selected entry and clears that entry's selection right after
     * issuing the request. A success removes the entry from the adapter; a failure shows a toast
     * and marks the batch as failed.
     */
    @Override
    public void loaddelList(HiDashCameraTimeAdapter adapter,Activity activity) {
        // Starts at 1 so that requests finishing during the loop cannot bring the count to zero
        // early; the finishDelete call after the loop releases this extra count. With nothing
        // selected, that call completes at once and still posts the event and the done toast.
        int[] pending = {1};
        boolean[] failed = {false};
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice fileBean = adapter.getDevices().get(i - 1);
            if (fileBean.getSelect()) {
                HiCameraDevice item = adapter.getDevices().get(i - 1);
                if (item.getSelect()) {
                    int finalI = i;
                    pending[0]++;
                    mRxManager.register(mIModel.getDel(fileBean.getStrNamePath()).subscribe(
                            //删除
                            response -> {
                                // Removes by object, so removals made earlier in the batch do not
                                // change which entry is taken out.
                                adapter.getDevices().remove(fileBean);
                                adapter.notifyDataSetChanged();
                                finishDelete(pending, failed, activity);
                            }, throwable -> {
                                mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                                failed[0] = true;
                                finishDelete(pending, failed, activity);
                            }));
                    //复位选中数据状态
                    adapter.getDevices().get(finalI - 1).setSelect(false);
                }
            }
        }
        // Sent once every request has completed; the "done" toast follows only if none of them
        // failed.
        finishDelete(pending, failed, activity);
    }

    /**
     * Counts down one finished request, or the loop's own final call. Only the call that brings
     * the count to zero posts event 10004 with 996, asks the view to refresh after deletion, and
     * shows the done toast when failed is still false.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        mIView.updateDele();
        if (!failed[0])
            mIView.showToast(activity.getResources().getString(R.string.album_del_done));
    }

    /**
     * Each call creates a new model through newInstance.
     */
    @Override
    public HiDashEmerMainContract.IEmerMainModel getModel() {
        return HiDashEmerMainModel.newInstance();
    }
}
