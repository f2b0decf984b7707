/*
 * Builds the Emer tab's rows from the dashcam's front and rear file listings and offers download
 * of the selected rows. DashCameraLatestList clears the static Pathlist, keeps front entries of
 * type 2 and then calls getRearFile. getRearFile adds rear entries of that type, sorts them with
 * JlSortClass and updates the view, choosing the refresh or content update from the flag that
 * loadRefresh sets. Each row also gets a .jpg name derived from its file name, which initFFmpeg
 * uses as the output name of a thumbnail made with ffmpeg.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.jltabs;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.contract.cam.child.jltabs.JlDashEmerMainContract;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSortClass;
import cn.com.jalnenor.dashcam.model.cam.child.jltabs.JlDashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.EventBus2;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Emer界面
 */
public class JlDashEmerMainPresenter extends JlDashEmerMainContract.DashEmerPresenter {

    /**
     * Set by loadRefresh and kept afterwards; getRearFile reads it to choose between the refresh
     * update and the content update.
     */
    private boolean isRefresh = false;
    private JlSortClass sortClass = new JlSortClass();
    /**
     * Static, so all instances of this presenter share it. DashCameraLatestList clears it and both
     * listing callbacks append to it.
     */
    private static List<JlCameraDevice> Pathlist = new ArrayList<>();
    private List<FileInfo> totalList;
    private static String mFileSize;

    public static JlDashEmerMainPresenter newInstance() {
        return new JlDashEmerMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public JlDashEmerMainContract.IEmerMainModel getModel() {
        return JlDashEmerMainModel.newInstance();
    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void DashCameraLatestList() {
        // Cleared first so reloads do not repeat entries.
        Pathlist.clear();
        // Fetches the front listing, and both success and failure lead on to getRearFile. The one
        // exception is when parsing reports false, which ends the load without a view update.
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.urlPath))
                .subscribe(result -> {
                    JSonManager.getInstance().parseJSonData(result, new OnCompletedListener<Boolean>() {
                        @Override
                        public void onCompleted(Boolean val) {
                            if (val) {
                                totalList = JSonManager.getInstance().getInfoList();
                                Log.d("ltnq", totalList.toString());
                                for (FileInfo info : totalList) {
                                    // Only entries of type 2 become rows here.
                                    if (info.getType() == 2) {
                                        JlCameraDevice pathInfo = new JlCameraDevice();
                                        pathInfo.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                        pathInfo.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                        pathInfo.setStrCreateTime(info.getCreateTime());
                                        pathInfo.setStrPath(info.getPath());
                                        pathInfo.setStrType(info.getType());
                                        // The thumbnail name is the file name with .MOV replaced
                                        // by .jpg, so A.MOV gives A.jpg. A name without .MOV is
                                        // kept unchanged.
                                        pathInfo.setStrUrlImg(info.getName().replace(".MOV", ".jpg"));

                                        // The date digits 12345678 become 1234-56-78, so
                                        // createTime must have at least eight characters or
                                        // substring throws.
                                        StringBuilder sb = new StringBuilder(info.getCreateTime().substring(0, 8));
                                        sb.insert(4, "-");
                                        sb.insert(7, "-");
                                        pathInfo.setStrNameTime(sb.toString());

                                        // The remaining digits 112233 become 11:22:33. Fewer than
                                        // four digits make insert throw.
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
                    // A failed front request still loads the rear listing, so rear rows can show
                    // on their own.
                    getRearFile();
                }));
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        // Gathers the selected rows that have no local copy in the DASH_RO folder, from the last
        // row to the first, so files already saved are skipped.
        List<DataFile> datalist = new ArrayList<>();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDashFile = adapter.getDevices().get(i - 1);
            if (mDashFile.isSelect()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + mDashFile.getStrFileName())) {
                    DataFile dataFile = new DataFile(mDashFile.getStrFileName(), mDashFile.getStrUrlPath());
                    datalist.add(dataFile);
                }
            }
        }
        // If there is nothing to download, no dialog is shown.
        if (datalist.size() >= 1) {
            Fragmentdialog_Downloading mFragmentDownTips = new Fragmentdialog_Downloading();
            mFragmentDownTips.setVideoList(datalist, "Ro");
            mFragmentDownTips.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Posts the same event pair the photo tab posts after deletions, then shows
                    // the saved toast.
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
        // Set before loading so that getRearFile sees it when the rear data arrives.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDeleVideo(String file) {

    }

    @Override
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity activity) {

    }

    /**
     * 后置摄像
     */
    private void getRearFile() {
        // Reads the rear listing and adds its rows to those DashCameraLatestList collected, so it
        // must run after that method has cleared the list.
        mRxManager.register(mIModel.getFileSize(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + Constant.Url.rearPath))
                .subscribe(result -> {
                    JSonManager.getInstance().parseJSonData(result, new OnCompletedListener<Boolean>() {
                        @Override
                        public void onCompleted(Boolean val) {
                            if (val) {
                                totalList = JSonManager.getInstance().getInfoList();
                                Log.d("ltnq", totalList.toString());
                                for (FileInfo info : totalList) {
                                    if (info.getType() == 2) {
                                        JlCameraDevice pathInfo = new JlCameraDevice();
                                        pathInfo.setStrFileName(info.getCreateTime() + "_" + info.getName());
                                        pathInfo.setStrUrlPath(com.jalnenor.common_repository.DeviceHost.url("http://192.168.1.1:8080/" + info.getPath()));
                                        pathInfo.setStrCreateTime(info.getCreateTime());
                                        pathInfo.setStrPath(info.getPath());
                                        pathInfo.setStrType(info.getType());
                                        pathInfo.setStrUrlImg(info.getName().replace(".MOV", ".jpg"));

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
                                // Sorted only once both listings are in.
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
                    // A null-pointer error goes to loadLatestList, which is empty, so nothing
                    // reaches the view. Every other error shows the rows already loaded through
                    // updateContentList, even when a refresh was requested.
                    if (error instanceof NullPointerException) {
                        loadLatestList();
                    } else if (error instanceof SocketTimeoutException) {
                        // A timeout still shows the front entries, sorted.
                        Collections.sort(Pathlist, sortClass);
                        mIView.updateContentList(Pathlist);
                    } else {
                        Collections.sort(Pathlist, sortClass);
                        mIView.updateContentList(Pathlist);

                    }
                }));
    }


    /**
     * 用 ffmpeg 从视频生成 80x80 缩略图
     */
    private void initFFmpeg(JlCameraDevice device) {
        // The command is formatted as one string and split on single spaces, so the source URL and
        // the target path must contain no spaces or they become separate arguments. The output
        // file is the row's .jpg name under the local thumbnail path.
        String[] cmd = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s", device.getStrUrlPath(),
                ToolUtil.local_thumbnail_path + "/" + device.getStrUrlImg()).split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmd);
    }

}
