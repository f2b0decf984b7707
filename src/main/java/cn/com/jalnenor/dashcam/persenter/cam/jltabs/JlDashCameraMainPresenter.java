/*
 * Presents the camera's type-0 files and lets the user download or delete a selection.
 * DashCameraLatestList fetches the file listing through the model and hands the body to the
 * JSonManager singleton to parse. It turns each type-0 entry into a JlCameraDevice in the shared
 * static Pathlist, then sends that list to the view as a refresh or a first load, chosen by the
 * flag that loadRefresh stores. loadDownFile and loaddelList read the selection from the adapter.
 * Downloads go through a Fragmentdialog_Downloading dialog, while deletes go one file per request
 * through the ClientManager client, and finishDelete joins their responses.
 */
package cn.com.jalnenor.dashcam.persenter.cam.jltabs;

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
import cn.com.jalnenor.dashcam.model.cam.child.jltabs.JlDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.EventBus2;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;

import com.jieli.lib.dv.control.connect.response.SendResponse;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class JlDashCameraMainPresenter extends JlDashCameraMainContract.CameraPresenter {
    /**
     * Public and static, so every instance of this presenter and any outside reader see one list.
     * It is cleared at the start of each fetch and filled only when a parse succeeds.
     */
    public static List<JlCameraDevice> Pathlist = new ArrayList<>();
    private static String mFileSize;
    private List<FileInfo> totalList;
    /**
     * Replaced by a new list for each selected file in loaddelList, so after that loop it holds
     * only the last file's path. finishDelete reads it only to tell whether anything was selected.
     */
    private List<String> mReady2DeleteList = new ArrayList<>();
    private boolean isRefresh = false;

    private String DashCam_File_Photo;

    public static JlDashCameraMainPresenter newInstance() {
        return new JlDashCameraMainPresenter();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void loadLatestList() {

    }

    @Override
    public void DashCameraLatestList() {
        // Cleared before the request goes out, so the list stays empty until a response parses
        // successfully. After a failed parse or a network error it is not refilled.
        Pathlist.clear();
        mRxManager.register(
                mIModel.getFileSize("http://192.168.1.1:8080/" + Constant.Url.urlPath)
                        .subscribe(bean -> {
                            // The view is updated only when parsing reports true; a false result
                            // leaves both the view and the cleared list as they are.
                            JSonManager.getInstance().parseJSonData(bean, new OnCompletedListener<Boolean>() {
                                @Override
                                public void onCompleted(Boolean result) {
                                    if (result) {
                                        totalList = JSonManager.getInstance().getInfoList();
                                        for (FileInfo fileInfo : totalList) {
                                            // The static field ends up holding the last entry of
                                            // totalList, whatever its type, not the last one added
                                            // to Pathlist.
                                            JlDashCameraMainPresenter.fileInfo = fileInfo;
                                            // Only type-0 entries are listed; all other types are
                                            // skipped.
                                            if (fileInfo.getType() == 0) {
                                                JlCameraDevice remoteFile = new JlCameraDevice();
                                                remoteFile.setStrFileName(fileInfo.getName());
                                                remoteFile.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                                                remoteFile.setStrPath(fileInfo.getPath());
                                                remoteFile.setStrType(fileInfo.getType());
                                                // Needs a creation time of at least 8 characters, or
                                                // substring throws. For example, "12345678" becomes
                                                // "1234-5678" after the insert at 4, then
                                                // "1234-56-78" after the insert at 7.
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
    public void loadRefresh(boolean isRefresh) {
        // Stored before the fetch because the parse callback reads it only when the response
        // arrives.
        this.isRefresh = isRefresh;
        DashCameraLatestList();
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, JlDashCameraTimeAdapter adapter) {
        List<DataFile> list = new ArrayList<>();
        // Walks the adapter list from last to first, so the download list comes out in reverse
        // display order.
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDashCamFile = adapter.getDevices().get(i - 1);
            if (mDashCamFile.isSelect()) {
                // Files whose name already exists under the local DASH_PHOTO path are left out, so
                // selecting them again downloads nothing new.
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + mDashCamFile.getStrFileName())) {
                    list.add(new DataFile(mDashCamFile.getStrFileName(), mDashCamFile.getStrUrlPath()));
                }
            }
        }
        // If nothing is selected, or every selected file is already saved, no dialog opens and no
        // event is posted.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
            fragment.setVideoList(list, "photo");
            fragment.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    // Posts the same bus event that finishDelete sends after deletes.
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
        // One-element arrays let the anonymous callbacks change these values. pending starts at 1
        // for the loop itself, rises by one per request, and falls by one per response and once
        // after the loop, so it reaches 0 only after all of them. For example, two selected files
        // take it to 3, and the loop's call plus two responses bring it to 0 in any order.
        int[] pending = {1};
        boolean[] failed = {false};

        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice mDash = adapter.getDevices().get(i - 1);
            if (mDash.isSelect() && adapter.getDevices().get(i - 1).isSelect()) {
                // A fresh one-element list per file, so each request deletes exactly one path; the
                // callback captures mDash to remove that same item.
                mReady2DeleteList = new ArrayList<>();
                mReady2DeleteList.add(mDash.getStrPath());
                pending[0]++;
                ClientManager.getClient().tryToDeleteFile(mReady2DeleteList, new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        if (integer == 1) {
                            // Removed by object rather than index, so earlier removals shifting
                            // the list cannot take out the wrong item.
                            adapter.getDevices().remove(mDash);
                            adapter.notifyDataSetChanged();
                        } else {
                            failed[0] = true;
                            // Shown once for each failed response; failed then blocks the done
                            // toast in finishDelete.
                            mIView.showToast(mActivity.getResources().getString(R.string.album_del_failed));
                        }
                        finishDelete(pending, failed, mActivity);
                    }
                });
                // Deselected as soon as the request is sent, before its response, whether or not
                // the delete later succeeds.
                adapter.getDevices().get(i - 1).setSelect(false);

                try {
                    // Blocks the calling thread for 200 ms after each request; for example, five
                    // selected files hold it for at least one second.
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
     * Each call uses up one count. With no selection, the post-loop call takes pending from 1 to 0
     * at once, so the bus event still fires but the field list is empty and no done toast appears.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity mActivity) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        if (!failed[0] && !mReady2DeleteList.isEmpty())
            mIView.showToast(mActivity.getResources().getString(R.string.album_del_done));
    }

    @Override
    public void loadDeleVideo(String strVideo) {

    }

    @Override
    public JlDashCameraMainContract.ICameraMainModel getModel() {
        return JlDashCameraMainModel.newInstance();
    }

    /**
     * Null until a listing parses successfully; after that it is overwritten on each pass of the
     * loop in DashCameraLatestList.
     */
    public static FileInfo fileInfo;
}
