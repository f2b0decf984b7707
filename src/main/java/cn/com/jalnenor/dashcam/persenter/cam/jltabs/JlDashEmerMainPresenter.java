/*
 * Lists the camera's type-2 files and lets the user download a selection of them.
 * DashCameraLatestList fetches the listing through the model and parses it with the JSonManager
 * singleton. It converts each type-2 entry into a JlCameraDevice with a .jpg thumbnail name, then
 * sends the static Pathlist to the view as a refresh or a first load, depending on the flag that
 * loadRefresh stores. loadDownFile collects the selected files not yet saved locally and hands
 * them to a Fragmentdialog_Downloading dialog.
 */
package cn.com.jalnenor.dashcam.persenter.cam.jltabs;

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
import cn.com.jalnenor.dashcam.model.cam.child.jltabs.JlDashEmerMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.EventBus2;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JlDashEmerMainPresenter extends JlDashEmerMainContract.DashEmerPresenter {
    /**
     * Static, so all instances of this presenter share one list, cleared at the start of each
     * fetch.
     */
    private static List<JlCameraDevice> Pathlist = new ArrayList<>();
    private static String mFileSize;
    private List<FileInfo> totalList;
    private boolean isRefresh = false;

    public static JlDashEmerMainPresenter newInstance() {
        return new JlDashEmerMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void DashCameraLatestList() {

        // Emptied before the request and refilled only if the response parses with a true result.
        // After a network error or a false result it stays empty.
        Pathlist.clear();
        // 获取文件列表
        mRxManager.register(
                mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                        .subscribe(bean -> {
                            JSonManager.getInstance().parseJSonData(bean, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean result) {
                                    // On a false result neither the list nor the view is updated.
                                    if (result) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        Log.d("ltnq", String.valueOf(totalList.toString()));

                                        for (FileInfo fileInfo : totalList) {
                                            // Only type-2 entries are kept; every other type is
                                            // skipped.
                                            if (fileInfo.getType() == 2) {
                                                JlCameraDevice remoteFile = new JlCameraDevice();
                                                remoteFile.setStrFileName(fileInfo.getName());
                                                remoteFile.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                                                remoteFile.setStrPath(fileInfo.getPath());
                                                remoteFile.setStrType(fileInfo.getType());
                                                // The thumbnail name is the file name with ".MOV"
                                                // swapped for ".jpg", so "A.MOV" becomes "A.jpg".
                                                // The match is case-sensitive, so any other name is
                                                // kept as it is.
                                                remoteFile.setStrUrlImg(fileInfo.getName().replace(".MOV", ".jpg"));

                                                // Needs at least 8 characters of creation time, or
                                                // substring throws. "12345678" turns into
                                                // "1234-5678" and then "1234-56-78".
                                                StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                                                stringBuilder.insert(4, "-");
                                                stringBuilder.insert(7, "-");
                                                remoteFile.setStrNameTime(stringBuilder.toString());

                                                Pathlist.add(remoteFile);

                                            }
                                        }
                                        // isRefresh keeps the value from the last loadRefresh
                                        // call.
                                        if (isRefresh) {
                                            mIView.updateRefreshList(Pathlist);
                                        } else {
                                            mIView.updateContentList(Pathlist);
                                        }
                                    }
                                }
                            });
                        }, throwable -> {
                            // A NullPointerException, a socket timeout and any other error all
                            // show the network error.
                            if (throwable instanceof NullPointerException) {
                                mIView.showNetworkError();
                            } else if (throwable instanceof SocketTimeoutException) {
                                mIView.showNetworkError();
                            } else {
                                mIView.showNetworkError();
                            }
                        })
        );
    }

    @Override
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity mActivity) {

    }

    //通过FFmpeg生成缩略图
    private void initFFmpeg(JlCameraDevice video) {
        // ffmpeg reads the remote file URL and writes one 80x80 image (-f image2) from its first
        // thousandth of a second (-t 0.001). It overwrites any existing file (-y) in the local
        // thumbnail folder, under the name from getStrUrlImg.
        String cmd = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                video.getStrUrlPath(), ToolUtil.local_thumbnail_path + "/" + video.getStrUrlImg());
        // Split on single spaces into the argument array, so the URL and the output path must
        // contain no spaces to stay one argument each.
        String[] cmds = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmds);
    }

    @Override
    public void loadRefresh(boolean isRefresh) {
        // Set before fetching because the parse callback reads it later, when the response comes
        // back.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        List<DataFile> list = new ArrayList<>();
        // Iterates from the last adapter item to the first, so the download list comes out in
        // reverse order.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDashCamFile = adapter.getDevices().get(i - 1);
            if (mDashCamFile.isSelect()) {
                // Skips files whose name already exists under the local DASH_RO path.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + mDashCamFile.getStrFileName())) {
                    list.add(new DataFile(mDashCamFile.getStrFileName(), mDashCamFile.getStrUrlPath()));
                }
            }
        }
        // No dialog is shown when nothing is selected or when all selected files are already
        // saved.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            // The list is passed with the "Ro" tag. On success the callback posts the same bus
            // event as the other presenters' downloads and shows the saved toast.
            fragment.setVideoList(list, "Ro");
            fragment.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {

                }
            });
            fragment.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loadDeleVideo(String strVideo) {

    }

    @Override
    public JlDashEmerMainContract.IEmerMainModel getModel() {
        return JlDashEmerMainModel.newInstance();
    }
}
