/*
 * Lists, downloads and deletes dashcam video files for a tab view. loadRefresh asks the model for
 * the camera's full file list, keeps only files whose path names a movie, video, normal or parking
 * folder, tags each as "Movie" or "Video", sorts them and hands the list to the view;
 * loadLatestList instead shows the copy cached on DashCamApplication. Downloads and deletes act on
 * the files selected in a DashVideoTimeAdapter: downloads skip files already saved locally and
 * open a progress dialog, while deletes send one request per file from a worker thread and report
 * once all replies are in.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.tabs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashVideoMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileALLFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.model.cam.child.tabs.DashVideoMainModel;
import unnamed.CameraRepository;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import cn.com.privemex.network.BaseCallBack;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import unnamed.LoadingDialog;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class DashVideoMainPresenter extends DashVideoMainContract.DashVideoPresenter {

    private List<DashCamFile> mDashFileList;
    /**
     * Folder tag handed to the download dialog, so every file downloaded here is treated as a
     * movie.
     */
    private String mFile = "Movie";
    /**
     * Set by loaddelList to true once at least one selected file has been sent for deletion; it
     * decides whether completion is reported or the loading dialog is just closed.
     */
    private boolean isDel = false;

    public static DashVideoMainPresenter newInstance() {

        return new DashVideoMainPresenter();
    }

    @Override
    public void loadLatestList() {
        // Shows the application-wide cached movie list without contacting the camera.
        mIView.updateContentList(DashCamApplication.mDashFileMovie);

    }

    @Override
    public void loadRefresh(Context context) {

        mDashFileList = new ArrayList<DashCamFile>();

        mDashFileList.clear();
        // The subscription is registered with mRxManager so it is tracked with the presenter's
        // other requests; the list is rebuilt from scratch on every reply.
        mRxManager.register(mIModel.getNFile(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.GET_FILE_LIST).subscribe(camFileBean -> {
            mDashFileList = new ArrayList<DashCamFile>();

            //获取列表
            List<CamFileALLFileBean> allFile = camFileBean.getALLFile();

            Log.d("DashVideoMainPresenter", "loadRefresh: "+new Gson().toJson(allFile));

            for (CamFileALLFileBean camFileALLFileBean : allFile) {
                DashCamFileBean file = camFileALLFileBean.getFile();
                // Paths are matched case-insensitively by substring and the branches are tried in
                // order, so a path containing both "movie" and "normal" is handled only by this
                // first branch. For example "/Movie/RO/A.MP4" lowers to "/movie/ro/a.mp4",
                // contains "movie" and "/ro", and is skipped.
                if (file.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                    if (file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())
                            || file.getFPATH().toLowerCase().contains("/EMR".toLowerCase())
                            || file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())
                    ) {
                        // Read-only, emergency and locked files are not listed here
                    } else {
                        DashCamFile dashFile = new DashCamFile(
                                file.getName(),
                                file.getFPATH(),
                                Long.parseLong(file.getSIZE()),
                                file.getTIME(),
                                "Movie",
                                false
                        );
                        mDashFileList.add(dashFile);
                    }

                } else if (file.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                    DashCamFile dashFile = new DashCamFile(
                            file.getName(),
                            file.getFPATH(),
                            Long.parseLong(file.getSIZE()),
                            file.getTIME(),
                            "Video",
                            false
                    );

                    mDashFileList.add(dashFile);
                } else if (file.getFPATH().toLowerCase().contains("Normal".toLowerCase())) {
                    // Normal and parking recordings are tagged "Movie" like the movie folder, so
                    // only the video folder yields the "Video" tag.
                    DashCamFile tmmFile = new DashCamFile(
                            file.getName(),
                            file.getFPATH(),
                            Long.parseLong(file.getSIZE()),
                            file.getTIME(),
                            "Movie",
                            false
                    );

                    mDashFileList.add(tmmFile);

                } else if (file.getFPATH().toLowerCase().contains("Parking".toLowerCase())) {
                    DashCamFile dashcamFile = new DashCamFile(
                            file.getName(),
                            file.getFPATH(),
                            Long.parseLong(file.getSIZE()),
                            file.getTIME(),
                            "Movie",
                            false
                    );

                    mDashFileList.add(dashcamFile);
                }
            }
            SortClass sc = new SortClass();

            // Sorted with SortClass before display, so the view receives the list in that
            // comparator's order.
            Collections.sort(mDashFileList, sc);
            mIView.updateRefreshList(mDashFileList);
        }, t -> {

            // A NullPointerException clears the cached movie list and shows it, so the view ends
            // up empty rather than showing an error; any other failure shows the network error.
            if (t instanceof NullPointerException) {
                DashCamApplication.mDashFileMovie.clear();
                loadLatestList();
            } else {
                if (mDashFileList != null) {
                    mIView.showNetworkError();
                }
            }
        }));
    }

    @Override
    public void loadDeleVideo(String getfPath) {
        // Sends a single delete for the given path; the reply and any error are only logged, and
        // neither the view nor the cached lists are updated.
        new CameraRepository().getDelList(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, getfPath, new BaseCallBack<CamListCmdBean>() {
            @Override
            protected void onNextResponse(CamListCmdBean response) {
                LogHelper.logErrorTagged("nq",String.valueOf(response));
            }

            @Override
            protected void onErrorResponse(Throwable e) {
                LogHelper.logErrorTagged("nq",String.valueOf(e));
            }
        });
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, DashVideoTimeAdapter dashCamAdapterVideo) {

        List<DataFile> dataFileList = new ArrayList<>();

        // Walks the adapter's files from last to first, keeping selected ones whose local copy
        // under the movie folder does not yet exist, so saved files are not fetched again.
        for (int i = dashCamAdapterVideo.getFiles().size(); i > 0; i--) {

            DashCamFile camFile = dashCamAdapterVideo.getFiles().get(i - 1);
            if (camFile.isSelected()) {

                if (ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + ToolUtil.replaceFileName(camFile.getFileName())))
                    continue;

                dataFileList.add(new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl()));
            }
        }

        // When nothing is left to fetch, no dialog or message is shown.
        if (dataFileList.size() >= 1) {

            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();

            dialog.setVideoList(dataFileList, mFile);

            dialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {


                @Override
                public void OnDownLoadSuccess() {

                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {


                }
            });
            dialog.show(fragmentManager, "dialog");
        }

    }

    @Override
    public void loaddelList(DashVideoTimeAdapter mCamAdapter, Activity activity) {
        // The dialog is shown on the caller's thread before the worker starts; it is closed on the
        // UI thread in both outcomes below.
        LoadingDialog.showCancelable(activity, activity.getResources().getString(R.string.dash_cam_del), false);

        isDel = false;
        new Thread(() -> {
            // Each reply, success or error, releases one permit, and disposal also releases one,
            // so the worker can wait for as many permits as requests sent.
            Semaphore done = new Semaphore(0);
            AtomicBoolean failed = new AtomicBoolean(false);
            int sent = 0;
            for (int i = mCamAdapter.getFiles().size(); i > 0; i--) {
                DashCamFile camFile = mCamAdapter.getFiles().get(i - 1);
                if (camFile.isSelected()) {
                    // Walks from the last file to the first; each selected file is counted, sent
                    // and deselected right away.
                    isDel = true;
                    sent++;
                    mRxManager.register(mIModel.getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, camFile.getRemoteDir()).doOnDispose(done::release).subscribe(s -> {
                        // A successful delete removes that file object from the adapter's list and
                        // refreshes it, so the list shrinks as replies arrive.
                        mCamAdapter.getFiles().remove(camFile);
                        mCamAdapter.notifyDataSetChanged();
                        done.release();
                    }, e -> {
                        LogHelper.logErrorTagged("nq", String.valueOf(e));
                        mIView.showNetworkError();
                        failed.set(true);
                        done.release();
                    }));
                    camFile.setSelected(false);
                    try {
                        // Pauses 200 ms between requests, so five selected files take about one
                        // second to send.
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Blocks until one permit per sent request has arrived; with no selection sent is 0
            // and this returns at once.
            done.acquireUninterruptibly(sent);
            // Completion is reported once every response has arrived, the done toast only if none
            // failed. The dialog and view calls are posted to the UI thread.
            if (isDel) {
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                    EventBus2.getInstance().post(10004, 996);
                    if (!failed.get())
                        mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                    mIView.updateDele();
                });
            } else {
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                });
            }

        }).start();
    }

    @Override
    public void onStart() {

    }

    @Override
    public DashVideoMainContract.IVideoMainModel getModel() {
        return DashVideoMainModel.newInstance();
    }


}
