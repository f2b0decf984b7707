/*
 * Fetches the camera's normal-recording listing over HTTP into HiCameraDevice entries for the
 * view, then downloads or deletes the entries the user has selected. A load reads a folder's file
 * count from the model, requests that many names, and parses them on the main thread. The front
 * load chains into loadLatestList for the back folder unless the model string is in a fixed set,
 * and both append to one static list that goes to the view. Older requests are not disposed.
 * Instead, each load takes a number from sLoadGen, and its success callbacks return early once a
 * newer load has begun.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.hitabs;

import unnamed.ScriptVarUtils;
import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiDashCameraTimeAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.hitabs.HiDashVideoMainContract;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.model.cam.child.hitabs.HiDashVideoMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.ScriptVarUtils;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class HiDashVideoMainPresenter extends HiDashVideoMainContract.DashVideoPresenter {

    /**
     * Static, so every instance shares it. It is cleared when a front load starts, filled with
     * front entries followed by back entries, and the same object is handed to the view.
     */
    private static List<HiCameraDevice> Pathlist = new ArrayList<>();
    /**
     * Decides between updateRefreshList and updateContentList. loadRefresh sets it, and it keeps
     * that value for later loads.
     */
    private boolean isRefresh = false;
    /**
     * Incremented each time Pathlist is cleared, so responses of an earlier load are ignored.
     */
    private static int sLoadGen = 0;
    /**
     * Static and shared by the front and back chains of every load. Each chain writes it in
     * doOnNext and reads it in its flatMap. A response without "count" leaves it null, so
     * Integer.parseInt throws and the chain ends in its error callback.
     */
    private static String mFileSize;

    public static HiDashVideoMainPresenter newInstance(){
        return new HiDashVideoMainPresenter();
    }

    /**
     * Loads the front normal folder. An empty fileNormList selects FilePath[1]. Otherwise the last
     * entry matching one of the four front names (compared in lower case) wins, and with no match
     * the earlier value stays.
     */
    @Override
    public void DashCameraLatestList(){
        Pathlist.clear();
        // Pre-increments so that this load gets a new number. For example, if gen is 5 and a
        // refresh moves sLoadGen to 6, this chain's listing is dropped at the check below.
        final int gen = ++sLoadGen;
        if(Constant.fileNormList.size() == 0)
            Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.FilePath[1];
        else {
            for (int i = 0; i < Constant.fileNormList.size();i++) {
                String stringtype = Constant.fileNormList.get(i).toLowerCase();
                switch (stringtype){
                    case "normal":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileNormList.get(i);
                        break;
                    case "norm":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileNormList.get(i);
                        break;
                    case "front_norm":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileNormList.get(i);
                        break;
                    case "front_normal":
                        Constant.DashCam_Hi.DASH_FILE_FRONT_NORM = Constant.fileNormList.get(i);
                        break;
                }
            }
        }
        // read the file count first, then request the whole file list
        mRxManager.register(mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM)
                .doOnNext(fileSizeResponse -> {
                    TreeMap<String,String> map = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(fileSizeResponse,map);
                    mFileSize = map.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(fileSizeResponse -> RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                    .setFile(Constant.DashCam_Hi.DASH_FILE_FRONT_NORM, 0, Integer.parseInt(mFileSize) - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileListResponse ->{
                    // Only the success path checks the generation; an error from an outdated chain
                    // still shows the toast and the network-error state.
                    if(gen != sLoadGen) return;
                    if(null != fileListResponse){
                        // Paths without "__" must start with this prefix; cutting off its length
                        // leaves the bare file name.
                        String pathPrefix = "sd//" + Constant.DashCam_Hi.DASH_FILE_FRONT_NORM + "/";
                        ArrayList<String> list = new ArrayList<>();
                        ScriptVarUtils.splitStatements(fileListResponse,list);
                        for (String path : list) {
                            HiCameraDevice device = new HiCameraDevice();
                            String[] strings = null;
                            // For model strings starting with "G3518-FV", the name is the part of
                            // the last segment before "__" and no file number is set, so
                            // "a/NAME__X" gives "NAME".
                            if (Constant.DASHCAM_HI.startsWith("G3518-FV")&&path.contains("__")){
                                strings = path.split("/");
                                device.setStrFileName(strings[strings.length-1].split("__")[0]);
                            } else if (path.contains("__")) {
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
                            LogHelper.logDebug("Tester--:" + device.getStrFileName());
                            // File names need at least 17 characters: the first 10 go to the
                            // name-time field and characters 11 to 16 to the time below.
                            device.setStrNameTime(device.getStrFileName().substring(0, 10));
                            // 0 marks a front entry; loadLatestList uses 1 for back entries.
                            device.setStrhifr(0);
                            // Normal recordings are marked unlocked, unlike the emergency entries
                            // in HiDashEmerMainPresenter.
                            device.setLock(false);
                            // Inserting at index 4 before index 2 keeps the first insert's
                            // position valid: "123456" becomes "1234:56" and then "12:34:56".
                            StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                            time.insert(4, ":");
                            time.insert(2, ":");
                            device.setStrLiveTime(time.toString());
                            Pathlist.add(device);
                        }
                        // For these model strings, the front entries alone go to the view. For any
                        // other model, loadLatestList appends the back folder and delivers the
                        // combined list.
                        if(Constant.DASHCAM_HI_NET.equals("GS63E-Xblitz")||Constant.DASHCAM_HI.startsWith("Z380")
                            ||Constant.DASHCAM_HI.startsWith("G55H")||Constant.DASHCAM_HI.startsWith("GB-X6-DIS308-LD-LE")
                            ||Constant.DASHCAM_HI.startsWith("DGKX6-KKA-ZXVI")||Constant.DASHCAM_HI.startsWith("G3518-FV"))
                        {
                            if(isRefresh)
                                mIView.updateRefreshList(Pathlist);
                            else
                                mIView.updateContentList(Pathlist);
                        }else {
                            loadLatestList();
                        }
                    }
                },throwable -> {
                    ToastUtils.showToast(R.string.dash_setting_error);
                    LogHelper.logErrorTagged("ltnq",throwable.toString());
                    mIView.showNetworkError();
                }));
    }

    @Override
    public void loadLatestList(){
        // Reads the current number without incrementing, so the back load belongs to the front
        // load that called it and is dropped along with it once a newer load starts.
        final int gen = sLoadGen;
        // The back folder falls back to FilePath[3] when fileNormList is empty. Otherwise the last
        // entry named back_norm or back_normal wins.
        if(Constant.fileNormList.size() == 0)
            Constant.DashCam_Hi.DASH_FILE_BACK_NORM = Constant.FilePath[3];
        else {
            for (int i = 0; i < Constant.fileNormList.size();i++) {
                String stringtype = Constant.fileNormList.get(i).toLowerCase();
                switch (stringtype){
                    case "back_norm":
                        Constant.DashCam_Hi.DASH_FILE_BACK_NORM = Constant.fileNormList.get(i);
                        break;
                    case "back_normal":
                        Constant.DashCam_Hi.DASH_FILE_BACK_NORM = Constant.fileNormList.get(i);
                        break;
                }
            }
        }
        mRxManager.register(mIModel.getFileSize(Constant.DashCam_Hi.DASH_FILE_BACK_NORM)
                .doOnNext(fileSizeResponse -> {
                    TreeMap<String,String> map = new TreeMap<>();
                    ScriptVarUtils.parseVarDeclarations(fileSizeResponse,map);
                    mFileSize = map.get("count");
                })
                .observeOn(Schedulers.io())
                .flatMap(fileSizeResponse -> RetrofitCreateHelper.createByHiString("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                    .setFile(Constant.DashCam_Hi.DASH_FILE_BACK_NORM, 0, Integer.parseInt(mFileSize) - 1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(fileListResponse -> {
                    if(gen != sLoadGen) return;
                    if(null != fileListResponse){
                    String pathPrefix = "sd//" + Constant.DashCam_Hi.DASH_FILE_BACK_NORM + "/";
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
                        device.setLock(false);
                        StringBuilder time = new StringBuilder(device.getStrFileName().substring(11, 17));
                        time.insert(4, ":");
                        time.insert(2, ":");
                        device.setStrLiveTime(time.toString());
                        Pathlist.add(device);
                    }
                }
                    // The view is updated even when the listing is null, passing whatever front
                    // entries the list already holds.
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


    /**
     * Sends a single delete command for name through the XML API to a different host than the
     * listing uses. The response and any error are only logged, and the subscription is not
     * registered with mRxManager.
     */
    @Override
    public void loadDeleVideo(String name) {
        RetrofitCreateHelper.createByXML("http://192.168.1.254",CameraApi.class).getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, name)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(response->{
                        LogHelper.logDebugTagged("ltnq",String.valueOf(response));
                    },
                    error->{
                        LogHelper.logErrorTagged("ltnq error",String.valueOf(error));
                    });
    }
    @Override
    public void onStart() {}

    /**
     * Walks the entries last to first and collects each selected one whose file is not already
     * under DASH_MOVIE. It opens a download dialog of type "Movie" for them, and opens none when
     * nothing is left to fetch.
     */
    @Override
    public void loadDownFile(FragmentManager supportFragmentManager, HiDashCameraTimeAdapter adapter) {
        List<DataFile> listdown = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            HiCameraDevice fileBean = adapter.getDevices().get(i - 1);
            if (fileBean.getSelect()) {
                if(ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + fileBean.getStrFileName())){
                }else{
                    DataFile file = new DataFile(fileBean.getStrFileName(), fileBean.getStrUrlPath());
                    listdown.add(file);
                }
            }
        }
        if(listdown.size()>=1){
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setVideoList(listdown,"Movie");
            dialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Fires after the dialog reports success and posts the same event 10004 with
                    // 996 that a finished delete batch posts.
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
        // Starts at 1 so that requests finishing during the loop cannot reach zero early; the
        // finishDelete call after the loop releases this extra count. With nothing selected, that
        // call completes at once and still posts the event and the done toast.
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
     * Counts down one finished request, or the loop's final call. Only the call that reaches zero
     * posts event 10004 with 996, asks the view to refresh after deletion, and shows the done
     * toast when no request failed.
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
    public HiDashVideoMainContract.IVideoMainModel getModel() {
        return HiDashVideoMainModel.newInstance();
    }
}
