/*
 * Loads the dashcam's file listings for the photo tab and handles download and delete of the rows
 * the user selected. DashCameraLatestList clears the shared static Pathlist, requests the front
 * listing and keeps entries of type 0 as JlCameraDevice rows. It then chains into getRearFile,
 * which appends rear entries of the same type, sorts them with JlSortClass and hands the list to
 * the view. loadRefresh sets the isRefresh flag that getRearFile reads to pick between the refresh
 * update and the content update. Downloads go through Fragmentdialog_Downloading, and deletes go
 * out as one request per row through ClientManager, with finishDelete counting the responses.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashCameraMainContract;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSortClass;
import cn.com.jalnenor.dashcam.model.cam.child.jltabs.JlDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.EventBus2;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 照片界面
 */
public class JlDashCameraMainPresenter extends JlDashCameraMainContract.CameraPresenter {

    /**
     * Static, so every instance shares it. Both listing requests append to it and only
     * DashCameraLatestList clears it. The view receives this same list object, not a copy made
     * here.
     */
    public static List<JlCameraDevice> Pathlist = new ArrayList<>();
    /**
     * Replaced with the parser's list on each successful parse and read only inside the parse
     * callbacks.
     */
    private List<FileInfo> totalList;
    /**
     * Holds the paths sent in the latest delete request. loaddelList replaces it with a fresh
     * one-element list for each selected row, so after the loop it is empty only if no row was
     * selected. finishDelete uses that to decide on the done toast.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    /**
     * Set only by loadRefresh and kept until its next call, so a direct call to
     * DashCameraLatestList reuses the last value.
     */
    private boolean isRefresh = false;
    private JlSortClass sortClass = new JlSortClass();
    private String DashCam_File_Photo;
    private static String mFileSize;

    public static JlDashCameraMainPresenter newInstance() {
        return new JlDashCameraMainPresenter();
    }

    @Override
    public void onStart() {
    }


    @Override
    public JlDashCameraMainContract.ICameraMainModel getModel() {
        return JlDashCameraMainModel.newInstance();
    }

    @Override
    public void loadLatestList() {

    }

    /**
     * Overwritten with every parsed entry, of any type, in both loops, so after a listing it holds
     * the last entry parsed.
     */
    public static FileInfo fileInfo;

    @Override
    public void DashCameraLatestList() {
        // Cleared before the request so reloads do not repeat entries.
        Pathlist.clear();
        // The front listing is fetched first and the rear listing follows it, so the view is
        // updated once, in getRearFile. If parsing reports false, neither the rear request nor any
        // view update happens.
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.urlPath))
                .subscribe(result -> {
                    JSonManager.getInstance().parseJSonData(result, new OnCompletedListener<Boolean>() {
                        @Override
                        public void onCompleted(Boolean val) {
                            if (val) {
                                totalList = JSonManager.getInstance().getInfoList();
                                for (FileInfo info : totalList) {
                                    fileInfo = info;
                                    // Only entries of type 0 become rows; all other types are
                                    // skipped.
                                    if (info.getType() == 0) {
                                        JlCameraDevice pathInfo = new JlCameraDevice();
                                        // The local file name is the creation time, an underscore
                                        // and the device name, and loadDownFile uses it to look
                                        // for an existing copy.
                                        pathInfo.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                        pathInfo.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                        pathInfo.setStrPath(info.getPath());
                                        pathInfo.setStrCreateTime(info.getCreateTime());
                                        pathInfo.setStrType(info.getType());

                                        // createTime is read as eight date digits followed by time
                                        // digits, so 12345678 becomes 1234-56-78. A value shorter
                                        // than eight characters makes substring throw.
                                        StringBuilder sb = new StringBuilder(info.getCreateTime().substring(0, 8));
                                        sb.insert(4, "-");
                                        sb.insert(7, "-");
                                        pathInfo.setStrNameTime(sb.toString());

                                        // The remaining digits get a colon after the second and
                                        // after the fourth digit, so 112233 becomes 11:22:33.
                                        // Fewer than four digits here make insert throw.
                                        String timeDigits = info.getCreateTime().substring(8);
                                        StringBuilder timeBuilder = new StringBuilder(timeDigits);
                                        timeBuilder.insert(2, ":");
                                        timeBuilder.insert(5, ":");

                                        pathInfo.setStrFileTime(timeBuilder.toString());
                                        Pathlist.add(pathInfo);
                                    }
                                }
                                getRearFile();
                            }
                        }
                    });
                }, error -> {
                    // A failed front request still loads the rear listing, so the view then shows
                    // rear entries only.
                    getRearFile();
                }));
    }


    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        // Collects the selected rows whose file is not yet in the local photo folder, walking from
        // the last row to the first. Files already saved are skipped, and the list comes out in
        // reverse row order.
        List<DataFile> datalist = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDashFile = adapter.getDevices().get(i - 1);
            if (mDashFile.isSelect()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + mDashFile.getStrFileName())) {
                    DataFile dataFile = new DataFile(mDashFile.getStrFileName(), mDashFile.getStrUrlPath());
                    datalist.add(dataFile);
                }
            }
        }
        // If nothing is selected, or every selected file is already saved, no dialog and no
        // message appear.
        if (datalist.size() >= 1) {
            Fragmentdialog_Downloading mFragmentDownTips = new Fragmentdialog_Downloading();
            mFragmentDownTips.setVideoList(datalist, "photo");
            mFragmentDownTips.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // The same event pair is posted after deletes finish.
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            mFragmentDownTips.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loadRefresh(boolean isRefresh) {
        // Must be set before the reload because getRearFile reads it when the rear listing
        // arrives.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDeleVideo(String file) {

    }

    /**
     * Walks the rows from the end. Each selected row sends a delete request and is unselected at
     * once. On a response of 1 the row is removed by reference, not by index, so shifted indices
     * do not matter. Any other response shows the failure message.
     */
    @Override
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity) {
        mReady2DeleteList.clear();
        // Starts at one for the call after the loop, and each sent request adds one, so
        // finishDelete reaches zero only after the loop has ended and every response has arrived.
        // For example, two selected rows give 3; each response takes one and the final call takes
        // the last.
        int[] pending = {1};
        // Both values are held in arrays so the anonymous response callbacks can change them.
        boolean[] failed = {false};
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDash = adapter.getDevices().get(i - 1);
            if (mDash.isSelect()) {
                if (adapter.getDevices().get(i - 1).isSelect()) {
                    mReady2DeleteList = new ArrayList<>();
                    mReady2DeleteList.add(mDash.getStrPath());
                    pending[0]++;
                    ClientManager.getClient().tryToDeleteFile(mReady2DeleteList, new SendResponse() {
                        @Override
                        public void onResponse(Integer integer) {
                            Log.d("ltnq", String.valueOf(integer));
                            if (integer == 1) {
                                // Removing by object rather than by index keeps working when other
                                // rows were removed first.
                                adapter.getDevices().remove(mDash);
                                adapter.notifyDataSetChanged();
                            } else {
                                failed[0] = true;
                                mIView.showToast(activity.getResources().getString(R.string.album_del_failed));
                            }
                            finishDelete(pending, failed, activity);
                        }
                    });
                    // The row is unselected right after the request is sent, before any response,
                    // so a later call does not send it again.
                    adapter.getDevices().get(i - 1).setSelect(false);
                }
                try {
                    // Pauses the calling thread for 200 ms after each selected row, before the
                    // next request.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }
        // Sent once every delete response has arrived; the done toast only if something was
        // selected and none failed.
        finishDelete(pending, failed, activity);
    }

    /**
     * Decrements the shared counter and acts only when it reaches zero. It then posts the refresh
     * event and, if no response failed and a path was sent, shows the done toast.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        if (!failed[0] && !mReady2DeleteList.isEmpty())
            mIView.showToast(activity.getResources().getString(R.string.album_del_done));
    }


    /**
     * Appends the rear listing to the rows DashCameraLatestList left in Pathlist, then sorts and
     * sends the whole list to the view. It relies on that caller to have cleared the list first.
     */
    private void getRearFile() {
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.rearPath))
                .subscribe(result -> {
                    JSonManager.getInstance().parseJSonData(result, new OnCompletedListener<Boolean>() {
                        @Override
                        public void onCompleted(Boolean val) {
                            if (val) {
                                totalList = JSonManager.getInstance().getInfoList();
                                for (FileInfo info : totalList) {
                                    fileInfo = info;
                                    if (info.getType() == 0) {
                                        JlCameraDevice pathInfo = new JlCameraDevice();
                                        pathInfo.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                        pathInfo.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                        pathInfo.setStrPath(info.getPath());
                                        pathInfo.setStrCreateTime(info.getCreateTime());
                                        pathInfo.setStrType(info.getType());

                                        StringBuilder sb = new StringBuilder(info.getCreateTime().substring(0, 8));
                                        sb.insert(4, "-");
                                        sb.insert(7, "-");
                                        pathInfo.setStrNameTime(sb.toString());

                                        String timeDigits = info.getCreateTime().substring(8);
                                        StringBuilder timeBuilder = new StringBuilder(timeDigits);
                                        timeBuilder.insert(2, ":");
                                        timeBuilder.insert(5, ":");

                                        pathInfo.setStrFileTime(timeBuilder.toString());
                                        Pathlist.add(pathInfo);
                                    }
                                }
                                // Sorting happens only after both listings are in, so front and
                                // rear rows end up in one order.
                                Collections.sort(Pathlist, sortClass);
                                if (isRefresh) {
                                    mIView.updateRefreshList(Pathlist);
                                } else {
                                    mIView.updateContentList(Pathlist);
                                }
                            }
                        }
                    });
                }, error -> {
                    // A null-pointer error calls loadLatestList, which does nothing here, so the
                    // view is not updated. Every other error shows what is already loaded through
                    // updateContentList, even when a refresh was requested.
                    if (error instanceof NullPointerException) {
                        loadLatestList();
                    } else if (error instanceof SocketTimeoutException) {
                        // A timeout shows the front entries already loaded, sorted.
                        Collections.sort(Pathlist, sortClass);
                        mIView.updateContentList(Pathlist);
                    } else {
                        Collections.sort(Pathlist, sortClass);
                        mIView.updateContentList(Pathlist);
                    }
                }));
    }
}
