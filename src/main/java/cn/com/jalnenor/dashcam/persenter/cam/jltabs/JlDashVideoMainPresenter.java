/*
 * Lists the camera's type-1 files and lets the user download them, delete one by path, or delete a
 * selection. DashCameraLatestList fetches the listing via the model and parses it with the
 * JSonManager singleton. It turns each type-1 entry into a JlCameraDevice with a .jpg thumbnail
 * name, then passes the static Pathlist to the view as a refresh or a first load, according to the
 * flag that loadRefresh stores. loadDownFile queues selected files missing locally in a
 * Fragmentdialog_Downloading dialog. loaddelList sends one delete request per selected file
 * through the ClientManager client and counts responses in finishDelete, while loadDeleVideo sends
 * a single delete over Retrofit.
 */
package cn.com.jalnenor.dashcam.persenter.cam.jltabs;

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
import java.util.List;

public class JlDashVideoMainPresenter extends JlDashVideoMainContract.DashVideoPresenter {
    /**
     * Static: one list shared by all instances, cleared at the start of every fetch.
     */
    private static List<JlCameraDevice> Pathlist = new ArrayList<>();
    private static String mFileSize;
    private List<FileInfo> totalList;
    /**
     * Replaced by a new one-element list for each selected file in loaddelList; finishDelete only
     * checks whether it is empty.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    private boolean isRefresh = false;

    public static JlDashVideoMainPresenter newInstance() {
        return new JlDashVideoMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void DashCameraLatestList() {
        // Cleared before the request and refilled only when parsing reports true, so after a
        // network error or a failed parse it stays empty.
        Pathlist.clear();
        // 获取文件列表
        mRxManager.register(
                mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                        .subscribe(bean -> {
                            JSonManager.getInstance().parseJSonData(bean, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean result) {
                                    // A false result leaves the view without any update.
                                    if (result) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        for (FileInfo fileInfo : totalList) {
                                            // Keeps type-1 entries only.
                                            if (fileInfo.getType() == 1) {
                                                JlCameraDevice remoteFile = new JlCameraDevice();
                                                remoteFile.setStrFileName(fileInfo.getName());
                                                remoteFile.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                                                remoteFile.setStrPath(fileInfo.getPath());
                                                remoteFile.setStrType(fileInfo.getType());
                                                // For example, "A.MOV" gives the thumbnail name
                                                // "A.jpg". A name without an exact, case-sensitive
                                                // ".MOV" is kept unchanged.
                                                remoteFile.setStrUrlImg(fileInfo.getName().replace(".MOV", ".jpg"));

                                                // Needs at least 8 characters, or substring throws.
                                                // "12345678" becomes "1234-5678", then "1234-56-78".
                                                StringBuilder stringBuilder = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                                                stringBuilder.insert(4, "-");
                                                stringBuilder.insert(7, "-");
                                                remoteFile.setStrNameTime(stringBuilder.toString());

                                                Pathlist.add(remoteFile);

                                            }
                                        }
                                        // isRefresh stays at the value from the last loadRefresh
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
    public void loadRefresh(boolean isRefresh) {
        // Stored first because the parse callback reads it only once the response arrives.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    //通过FFmpeg生成缩略图
    private void initFFmpeg(JlCameraDevice video) {
        // ffmpeg reads the remote file and writes a single 80x80 image (-f image2) from its first
        // thousandth of a second (-t 0.001). It overwrites any earlier file (-y) in the local
        // thumbnail folder, named by getStrUrlImg.
        String cmd = String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                video.getStrUrlPath(), ToolUtil.local_thumbnail_path + "/" + video.getStrUrlImg());
        // Split on single spaces, so neither the URL nor the output path may contain a space
        // without being broken into extra arguments.
        String[] cmds = cmd.split(" ");
        RxFFmpegInvoke.getInstance().runFFmpegCmd(cmds);
        // Logs the command text, rebuilt rather than reusing cmd, so any change to the command has
        // to be made in both places to keep the log accurate.
        Log.d("ltnq FFmpeg",
                String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                        video.getStrUrlPath(), ToolUtil.local_thumbnail_path + "/" + video.getStrUrlImg()));
    }

    @Override
    public void loadDeleVideo(String strVideo) {
        // Unlike loaddelList, this uses a Retrofit client built with an XML converter on its own
        // host and only logs the response or the error. Neither the view nor Pathlist is updated.
        RetrofitCreateHelper.createByXML("http://192.168.1.254", CameraApi.class)
                .getDel(1, 4003, strVideo)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(response -> {
                    LogHelper.logDebugTagged("ltnq", String.valueOf(response));
                }, throwable -> {
                    LogHelper.logErrorTagged("ltnq error", String.valueOf(throwable));
                });
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        List<DataFile> list = new ArrayList<>();
        // Goes from the last adapter item to the first, so the download list is in reverse display
        // order.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDashCamFile = adapter.getDevices().get(i - 1);
            if (mDashCamFile.isSelect()) {
                // Files whose name already exists under the local DASH_MOVIE path are skipped.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + mDashCamFile.getStrFileName())) {
                    list.add(new DataFile(mDashCamFile.getStrFileName(), mDashCamFile.getStrUrlPath()));
                }
            }
        }
        // With nothing selected, or everything already saved, no dialog opens and no event is
        // posted.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            fragment.setVideoList(list, "Movie");
            fragment.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // The same bus event that finishDelete posts after deletes.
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
    public void loaddelList(JlDashCameraTimeAdapter adapter, Activity mActivity) {

        mReady2DeleteList.clear();
        // One-element arrays let the anonymous callbacks update these values. pending starts at 1
        // for the loop, gains one per request, and loses one per response plus once after the
        // loop. For example, three selected files take it to 4, and the final call plus three
        // responses bring it to 0 in any order.
        int[] pending = {1};
        boolean[] failed = {false};

        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDash = adapter.getDevices().get(i - 1);
            if (mDash.isSelect() && adapter.getDevices().get(i - 1).isSelect()) {
                // A fresh one-element list per file, so each request carries exactly one path.
                mReady2DeleteList = new ArrayList<>();
                mReady2DeleteList.add(mDash.getStrPath());
                pending[0]++;
                ClientManager.getClient().tryToDeleteFile(mReady2DeleteList, new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        if (integer == 1) {
                            // Removes by object, so items shifting after earlier removals cannot
                            // make the wrong one go.
                            adapter.getDevices().remove(mDash);
                            adapter.notifyDataSetChanged();
                        } else {
                            failed[0] = true;
                            // Shown once for each failed response; failed then blocks the done
                            // toast.
                            mIView.showToast(mActivity.getResources().getString(R.string.album_del_failed));
                        }
                        finishDelete(pending, failed, mActivity);
                    }
                });
                // Deselected right after sending, before the outcome is known, whatever the
                // response turns out to be.
                adapter.getDevices().get(i - 1).setSelect(false);

                try {
                    // Blocks the caller for 200 ms per selected file; for example, three files
                    // hold it for at least 600 ms.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Sent once every delete response has arrived; the done toast only if something was
        // selected and none failed.
        finishDelete(pending, failed, mActivity);
    }

    /**
     * Each call uses up one count and does nothing more until pending reaches 0. With nothing
     * selected, the post-loop call drops it from 1 to 0 at once, so the bus event still fires, but
     * the list is empty and no done toast appears.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity mActivity) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        if (!failed[0] && !mReady2DeleteList.isEmpty())
            mIView.showToast(mActivity.getResources().getString(R.string.album_del_done));
    }

    @Override
    public JlDashVideoMainContract.IVideoMainModel getModel() {
        return JlDashVideoMainModel.newInstance();
    }
}
