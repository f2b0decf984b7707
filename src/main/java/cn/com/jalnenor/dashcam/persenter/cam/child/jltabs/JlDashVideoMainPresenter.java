/*
 * Lists, downloads and deletes dash camera recordings. A listing request fetches the front-camera
 * file list and turns each type-1 entry into a JlCameraDevice in the shared static Pathlist. It
 * then fetches the rear list, appends it to the same list, sorts the result and hands it to the
 * view. The front step leads into the rear step unless parsing reports false. Downloads and
 * deletions act on the adapter entries marked selected, either by opening a download dialog or by
 * sending one delete request per file, and each posts the same EventBus2 event when it completes.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashVideoMainContract;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSortClass;
import cn.com.jalnenor.dashcam.model.cam.child.jltabs.JlDashVideoMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.helper.RetrofitCreateHelper;
import unnamed.RxSchedulers;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JlDashVideoMainPresenter extends JlDashVideoMainContract.DashVideoPresenter {
    private static String mFileSize;
    /**
     * Holds the list last returned by JSonManager; both the front and rear parse overwrite it, so
     * after a full listing it refers to the rear entries only.
     */
    private List<FileInfo> totalList;
    /**
     * Static, so every presenter instance shares it. It is cleared only at the start of
     * DashCameraLatestList and filled by both listing steps, so front and rear entries end up in
     * one list that is passed to the view.
     */
    private static List<JlCameraDevice> Pathlist = new ArrayList<>();

    public static JlDashVideoMainPresenter newInstance() {
        return new JlDashVideoMainPresenter();
    }

    @Override
    public JlDashVideoMainContract.IVideoMainModel getModel() {
        return JlDashVideoMainModel.newInstance();
    }

    @Override
    public void onStart() {
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void DashCameraLatestList() {
        // Clearing here, not in getRearFile, lets the rear step add to the front entries instead
        // of replacing them.
        Pathlist.clear();
        // The response string goes to JSonManager for parsing; if the request itself fails, the
        // error handler still moves on to the rear listing, so rear files can appear without front
        // ones.
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.urlPath)).subscribe(s -> {
            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                @Override
                public void onCompleted(Boolean flag) {
                    // When parsing reports false, neither the rear request nor a view update
                    // follows.
                    if (flag) {
                        totalList = JSonManager.getInstance().getInfoList();
                        for (FileInfo info : totalList) {
                            // Only entries with type 1 become list items; the rest are dropped.
                            if (info.getType() == 1) {
                                JlCameraDevice mJl = new JlCameraDevice();
                                // Prefixing the creation time to the name gives the name that
                                // loadDownFile checks against local storage and passes to the
                                // download dialog.
                                mJl.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                mJl.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                mJl.setStrCreateTime(info.getCreateTime());
                                mJl.setStrPath(info.getPath());
                                mJl.setStrType(info.getType());
                                // The thumbnail name swaps .MOV for .jpg, e.g. clip.MOV becomes
                                // clip.jpg; names without .MOV keep their extension.
                                mJl.setStrUrlImg(info.getName().replace(".MOV", ".jpg"));
                                // Needs createTime to be at least 8 characters or substring
                                // throws. The first eight get dashes, e.g. 12345678 becomes
                                // 1234-5678 after the insert at 4, then 1234-56-78 after the
                                // insert at 7.
                                StringBuilder date = new StringBuilder(info.getCreateTime().substring(0, 8));
                                date.insert(4, "-");
                                date.insert(7, "-");
                                mJl.setStrNameTime(date.toString());
                                // The rest after the eighth character is split with colons, e.g.
                                // 123456 becomes 12:34:56; it must be at least four characters for
                                // the insert at 5 to succeed.
                                String times = info.getCreateTime().substring(8);
                                StringBuilder time = new StringBuilder(times);
                                time.insert(2, ":");
                                time.insert(5, ":");
                                mJl.setStrFileTime(time.toString());
                                Pathlist.add(mJl);
                            }
                        }
                        // Runs only after the front entries are in Pathlist, so the rear step
                        // sorts and delivers both sets together.
                        getRearFile();
                    }
                }
            });
        }, e -> {
            getRearFile();
        }));
    }

    /**
     * Comparator applied to Pathlist before each delivery to the view.
     */
    private JlSortClass sortClass = new JlSortClass();
    /**
     * Set by loadRefresh and read at the end of getRearFile to pick updateRefreshList over
     * updateContentList; it keeps its last value, so a direct DashCameraLatestList call reuses the
     * previous mode.
     */
    private boolean isRefresh = false;


    @Override
    public void loadRefresh(boolean isReFresh) {
        this.isRefresh = isReFresh;
        DashCameraLatestList();
    }

    private void initFFmpeg(JlCameraDevice mDevice) {
        String CMD = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                mDevice.getStrUrlPath(), (ToolUtil.local_thumbnail_path+ "/" + mDevice.getStrUrlImg()));
        RxFFmpegInvoke.getInstance().runFFmpegCmd(CMD.split(" "));

        Log.d("ltnq FFmpeg", CMD);
    }

    @Override
    public void loadDeleVideo(String name) {
        // Sends the delete-one-file command for the given name through the CameraApi client; the
        // result and any error are only logged, so the view is not updated from here.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, name)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(adapterCamsDeviceBean -> {
                    LogHelper.logDebugTagged("ltnq", String.valueOf(adapterCamsDeviceBean));
                }, throwable -> {
                    LogHelper.logErrorTagged("ltnq error", String.valueOf(throwable));

                });
    }

    @Override
    public void loadDownFile(FragmentManager mManager, JlDashCameraTimeAdapter mAdapter) {
        List<DataFile> download_list = new ArrayList<>();
        // Walks the adapter list from last to first, so the download list comes out in reverse
        // adapter order.
        for (int x = mAdapter.getDevices().size(); x > 0; x--) {
            JlCameraDevice dPath = mAdapter.getDevices().get(x - 1);
            // skip selected files that are already stored locally
            if (dPath.isSelect() && !ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + dPath.getStrFileName())) {
                // Each DataFile pairs the prefixed file name with the device URL built during
                // listing.
                download_list.add(new DataFile(dPath.getStrFileName(), dPath.getStrUrlPath()));
            }
        }
        // With nothing to fetch, no dialog opens and no event or toast follows.
        if (download_list.size() >= 1) {
            Fragmentdialog_Downloading downloadDialog = new Fragmentdialog_Downloading();
            downloadDialog.setVideoList(download_list, "Movie");
            downloadDialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Same event code and value that finishDelete posts, sent only when the
                    // download succeeds.
                    EventBus2.getInstance().post(10004, Integer.valueOf(996));
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            downloadDialog.show(mManager, "dialog");
        }
    }
    /**
     * Reset at the start of each delete pass; finishDelete reads it only to tell whether anything
     * was selected.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();

    @Override
    public void loaddelList(JlDashCameraTimeAdapter mAdapter, Activity mActivity) {
        mReady2DeleteList.clear();
        // Counter starts at 1 as a guard for the loop itself. Each selected file adds one before
        // its request, and each response and the final call after the loop remove one, so the
        // completion step runs once, after the loop and all responses. Example: two selected files
        // raise it to 3; two responses and the final call bring it to 0.
        int[] pending = {1};
        // Array holders let the anonymous SendResponse callbacks change these values, since
        // captured locals must be effectively final.
        boolean[] failed = {false};
        for (int x = mAdapter.getDevices().size(); x > 0; x--) {
            JlCameraDevice mDash = mAdapter.getDevices().get(x - 1);
            if (mDash.isSelect()) {
                if (mAdapter.getDevices().get(x - 1).isSelect()) {
                    // A fresh single-path list is built for each request, so each delete call
                    // carries one file and, after the loop, the field holds only the last selected
                    // path.
                    mReady2DeleteList = new ArrayList<>();
                    mReady2DeleteList.add(mDash.getStrPath());
                    pending[0]++;
                    ClientManager.getClient().tryToDeleteFile(mReady2DeleteList, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            Log.d("ltnq", String.valueOf(integer));
                            // A response of 1 removes that entry from the adapter. Any other value
                            // only shows the failure toast.
                            if (integer == 1) {
                                // Removes the captured entry object rather than an index, so
                                // earlier removals do not shift the target.
                                mAdapter.getDevices().remove(mDash);
                                mAdapter.notifyDataSetChanged();
                            }else {
                                failed[0] = true;
                                mIView.showToast(mActivity.getResources().getString(R.string.album_del_failed));
                            }
                            finishDelete(pending, failed, mActivity);
                        }

                    });
                    // The selection flag is cleared right after the request is sent, before its
                    // response, so a later download or delete pass won't pick the entry again.
                    mAdapter.getDevices().get(x -1).setSelect(false);
                    try {
                        // Pauses the calling thread 200 ms between delete requests; with n
                        // selected files the loop blocks for about n times 200 ms.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // Removes the guard count; if no file was selected, this call alone reaches zero and posts
        // the event with no toast, since the list was cleared.
        finishDelete(pending, failed, mActivity);

    }

    private void finishDelete(int[] pending, boolean[] failed, Activity mActivity) {
        // Pre-decrement returns early until the count reaches zero, so only the last caller goes
        // on.
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, Integer.valueOf(996));
        // The done toast needs no failed response and at least one selected file; each failure
        // already showed its own toast.
        if (!failed[0] && !mReady2DeleteList.isEmpty())
            mIView.showToast(mActivity.getResources().getString(R.string.album_del_done));
    }

    /**
     * Same request and conversion as the front listing, but against rearPath and without clearing
     * Pathlist; it is the only place that sorts the list and sends it to the view.
     */
    private void getRearFile() {
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.rearPath)).subscribe(s -> {
            JSonManager.getInstance().parseJSonData(s, new OnCompletedListener<Boolean>() {
                @Override
                public void onCompleted(Boolean flag) {
                    if (flag) {
                        totalList = JSonManager.getInstance().getInfoList();
                        for (FileInfo info : totalList) {
                            if (info.getType() == 1) {
                                JlCameraDevice mJl = new JlCameraDevice();
                                mJl.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                mJl.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                mJl.setStrCreateTime(info.getCreateTime());
                                mJl.setStrPath(info.getPath());
                                mJl.setStrType(info.getType());
                                mJl.setStrUrlImg(info.getName().replace(".MOV", ".jpg"));
                                StringBuilder date = new StringBuilder(info.getCreateTime().substring(0, 8));
                                date.insert(4, "-");
                                date.insert(7, "-");
                                mJl.setStrNameTime(date.toString());
                                String times = info.getCreateTime().substring(8);
                                StringBuilder time = new StringBuilder(times);
                                time.insert(2, ":");
                                time.insert(5, ":");
                                mJl.setStrFileTime(time.toString());
                                Pathlist.add(mJl);
                            }
                        }
                        // Sorting after both appends orders front and rear entries together by
                        // sortClass rather than keeping them in separate groups.
                        Collections.sort(Pathlist, sortClass);
                        if (isRefresh) {
                            mIView.updateRefreshList(Pathlist);
                        } else {
                            mIView.updateContentList(Pathlist);
                        }
                    }
                }
            });
        }, e -> {
            // A timeout shows what was collected so far, sorted, without restarting the listing.
            // Any other error shows whatever was collected so far, sorted, as a content
            // update even during a refresh.
            if (e instanceof NullPointerException) {
                loadLatestList();
            } else if (e instanceof SocketTimeoutException){
                Collections.sort(Pathlist, sortClass);
                mIView.updateContentList(Pathlist);
            }else {
                Collections.sort(Pathlist, sortClass);
                mIView.updateContentList(Pathlist);
            }
        }));

    }
}
