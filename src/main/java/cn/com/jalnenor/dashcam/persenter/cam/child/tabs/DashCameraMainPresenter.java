/*
 * Fetches the camera's file list through the model and sorts each entry by its path into three
 * lists: photos, normal videos, and locked or emergency videos. Each list is sorted with SortClass
 * and stored on DashCamApplication, and the photo list is then shown. The presenter can also
 * refresh only the photos, download selected photos that are not yet saved locally, and delete
 * selected files on the camera. The no-argument DashCameraLatestList reuses the lists and the
 * mDashApplication that the Context overload sets, so the Context overload must run first.
 * Deletion runs on a worker thread, waits for every request to finish, and reports back on the UI
 * thread.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.tabs;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.tabs.DashCameraMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.model.cam.child.tabs.DashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import unnamed.LoadingDialog;

import com.google.gson.Gson;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;

public class DashCameraMainPresenter extends DashCameraMainContract.CameraPresenter{

    /**
     * Set by the delete worker when a deleted file's name contains ".mp4". It chooses which
     * message loadDelList shows at the end.
     */
    private boolean isVideo;
    public static DashCameraMainPresenter newInstance(){return new DashCameraMainPresenter();}
    /**
     * Photo entries. mDashFileListM holds normal videos and mDashFileListR holds locked or
     * emergency videos.
     */
    private List<DashCamFile> mDashFileList;
    private List<DashCamFile> mDashFileListM;
    private List<DashCamFile> mDashFileListR;
    /**
     * Becomes true once loadDelList finds any selected file. Only then are the view update, the
     * event and the result message sent.
     */
    private  boolean isDel = false;

    private DashCamApplication mDashApplication;
    /**
     * One comparator shared by every sort in this presenter.
     */
    private SortClass sortClass = new SortClass();

    @Override
    public void onStart(){

    }

    @Override
    public DashCameraMainContract.ICameraMainModel getModel() {
        // Each call returns a new model from DashCameraMainModel.newInstance.
        return DashCameraMainModel.newInstance();
    }

    @Override
    public void DashCameraLatestList(Context context){
        // Kept so the timeout retry can pass the application back in as the Context.
        mDashApplication = (DashCamApplication) context.getApplicationContext();
        // Fresh lists on each call, so a reload does not append to the previous result.
        mDashFileList =new ArrayList<DashCamFile>();
        mDashFileListM =new ArrayList<DashCamFile>();
        mDashFileListR =new ArrayList<DashCamFile>();
        mDashFileList.clear();mDashFileListM.clear();mDashFileListR.clear();
        mRxManager.register(mIModel.getNFile(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.GET_FILE_LIST).subscribe(camFileBean -> {
            List<CamFileALLFileBean> camFileALLFileBeans = camFileBean.getALLFile();
            LogHelper.logDebug("DashCameraLatestList: "+ new Gson().toJson(camFileALLFileBeans));
            // Sort the camera's files by path into photos, normal videos and locked/emergency videos
            for(CamFileALLFileBean camFileALLFileBean:camFileALLFileBeans){
                DashCamFileBean file = camFileALLFileBean.getFile();
                // Matching is a case-insensitive substring test, because both the pattern and the
                // path are lowercased. This photo chain is separate from the video chain that
                // starts with DCIM1, so one path can land in both a photo list and a video list.
                // Long.parseLong throws on a SIZE that is not numeric.
                if(file.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"Photo",false);
                    mDashFileList.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("PICTURE1".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"PICTURE1",false);
                    mDashFileList.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Relevanting".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"Photo",false);
                    mDashFileList.add(dashCamFile);
                }
                // The video chain tests DCIM1 first. Inside it, "/ro", "/emr" or "lock" anywhere
                // in the path sends the entry to the locked list as "DCIM1". For example,
                // "/DCIM1/LOCK/a.mp4" goes to mDashFileListR, and "/DCIM1/b.mp4" goes to
                // mDashFileListM as "Movie".
                if(file.getFPATH().toLowerCase().contains("DCIM1".toLowerCase())){

                        // "/ro" matches any path segment that begins with "ro", not only a segment
                        // named exactly RO.
                        if(file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())||file.getFPATH().toLowerCase().contains("/EMR".toLowerCase())||file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                            DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "DCIM1", false);
                            mDashFileListR.add(dashCamFile);
                        }else {
                            DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                            mDashFileListM.add(dashCamFile);
                        }

                }
                else if(file.getFPATH().toLowerCase().contains("EVENT1".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "EVENT1", false);
                    mDashFileListR.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                    // The same three lock markers as in the DCIM1 branch, but the type stored here
                    // is "/Ro".
                    if(file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())||file.getFPATH().toLowerCase().contains("/EMR".toLowerCase())||file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                        DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                        mDashFileListR.add(dashCamFile);
                    }else {
                        DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                        mDashFileListM.add(dashCamFile);
                    }}
                else if(file.getFPATH().toLowerCase().contains("Normal".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                    mDashFileListM.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                    if(file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())||file.getFPATH().toLowerCase().contains("/EMR".toLowerCase())) {
                        DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Emergency", false);
                        mDashFileListR.add(dashCamFile);
                    }else {
                        DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                        mDashFileListM.add(dashCamFile);
                    }
                }
                else if(file.getFPATH().toLowerCase().contains("/EMR".toLowerCase())||file.getFPATH().toLowerCase().contains("\\EMR".toLowerCase())) {
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/EMR", false);
                    mDashFileListR.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                    mDashFileListR.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Parking".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                    mDashFileListM.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Event".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                    mDashFileListR.add(dashCamFile);
                }else if(file.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                    mDashFileListR.add(dashCamFile);
                }
            }
                // Each list is ordered by SortClass before it is published.
                Collections.sort(mDashFileList, sortClass);
                Collections.sort(mDashFileListM, sortClass);
                Collections.sort(mDashFileListR, sortClass);
                // Publishes the lists on the application. loadLatestList then reads the photos
                // back from the static DashCamApplication.mDashFilePhoto.
                mDashApplication.setDashCamFilePhoto(mDashFileList);
                mDashApplication.setDashCamFileMovie(mDashFileListM);
                mDashApplication.setDashCamFileRo(mDashFileListR);
                loadLatestList();

        },s->{
            // A NullPointerException is treated as an empty result. The three local lists are
            // cleared and the stored photo list is shown.
            if(s instanceof NullPointerException){
                mDashFileList.clear();
                mDashFileListM.clear();
                mDashFileListR.clear();
                loadLatestList();
            }
            else if (s instanceof SocketTimeoutException) {
                // A timeout retries with a full reload. Each further timeout retries again in the
                // same way.
                DashCameraLatestList(mDashApplication);
            } else {
                // Any other error only shows the network error view.
                mIView.showNetworkError();
            }
        }));
    }
        /**
         * A narrower pass that appends into the existing lists without creating or clearing them,
         * so a second successful call adds the same files again. Only these are recognised: Photo,
         * Movie (locked when "/ro" is present), Video and Emergency.
         */
        protected void DashCameraLatestList(){
            mRxManager.register(mIModel.getNFile(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.GET_FILE_LIST).subscribe(camFileBean -> {
                List<CamFileALLFileBean> camFileALLFileBeans = camFileBean.getALLFile();
                for(CamFileALLFileBean camFileALLFileBean:camFileALLFileBeans){
                    DashCamFileBean file = camFileALLFileBean.getFile();
                    if(file.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                        DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"Photo",false);
                        mDashFileList.add(dashCamFile);
                    }
                    else if(file.getFPATH().toLowerCase().contains("Movie".toLowerCase())){
                        // Only "/ro" marks a movie as locked here. "/emr" and "lock" are not
                        // tested.
                        if(file.getFPATH().toLowerCase().contains("/Ro".toLowerCase())) {
                            DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "/Ro", false);
                            mDashFileListR.add(dashCamFile);
                        }else {
                            DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                            mDashFileListM.add(dashCamFile);
                        }
                    }
                    else if(file.getFPATH().toLowerCase().contains("Video".toLowerCase())){
                        DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                        mDashFileListM.add(dashCamFile);
                    }
                    else if(file.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                        DashCamFile dashCamFile = new DashCamFile(file.getName(),file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Emergency", false);
                        mDashFileListR.add(dashCamFile);
                    }

                }
                Collections.sort(mDashFileList, sortClass);
                Collections.sort(mDashFileListM, sortClass);
                Collections.sort(mDashFileListR, sortClass);
                mDashApplication.setDashCamFilePhoto(mDashFileList);
                mDashApplication.setDashCamFileMovie(mDashFileListM);
                mDashApplication.setDashCamFileRo(mDashFileListR);

                loadLatestList();

            },s->{
                // Shows the stored photo list without clearing anything.
                if(s instanceof NullPointerException){
                    loadLatestList();
                }
                else if (s instanceof SocketTimeoutException) {
                    // A timeout retries this same overload, and it keeps retrying for each further
                    // timeout.
                    DashCameraLatestList();
                } else {
                    mIView.showNetworkError();
                }
            }));
    }

    @Override
    public void loadLatestList() {
        // Shows the static photo list on DashCamApplication, not the field mDashFileList.
        mIView.updateContentList(DashCamApplication.mDashFilePhoto);

    }

    @Override
    public void loadRefresh(Context context) {

        // Refreshes only photos. The result goes to updateRefreshList and is not written back to
        // DashCamApplication.
        mDashFileList =new ArrayList<DashCamFile>();
        mDashFileList.clear();
        mRxManager.register(mIModel.getNFile(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.GET_FILE_LIST).subscribe(camFileBean -> {
            // Replaced again when the response arrives, so the view receives a list built only
            // from this response.
            mDashFileList = new ArrayList<DashCamFile>();
            List<CamFileALLFileBean> camFileALLFileBeans = camFileBean.getALLFile();
            for(CamFileALLFileBean camFileALLFileBean:camFileALLFileBeans){
                DashCamFileBean file = camFileALLFileBean.getFile();
                if(file.getFPATH().toLowerCase().contains("Photo".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"Photo",false);
                    mDashFileList.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("Relevanting".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"Photo",false);
                    mDashFileList.add(dashCamFile);
                }
                else if(file.getFPATH().toLowerCase().contains("PICTURE1".toLowerCase())){
                    DashCamFile dashCamFile = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(),"PICTURE1",false);
                    mDashFileList.add(dashCamFile);
                }
            }
            Collections.sort(mDashFileList, sortClass);
            mIView.updateRefreshList(mDashFileList);

        },s->{
            // On a NullPointerException the stored photo list is cleared and then shown, so the
            // view gets an empty list. Timeouts are not retried here; they fall through to the
            // network error view.
            if(s instanceof NullPointerException){
            DashCamApplication.mDashFilePhoto.clear();
            loadLatestList();
            }else {
                mIView.showNetworkError();
            }
        }));
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager,DashCameraTimeAdapter adapter) {
        List<DataFile> urllist = new ArrayList<>();
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile dat = adapter.getFiles().get(i - 1);
            if (dat.isSelected()) {
                if (!ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + dat.getFileName())) {
                    DataFile file = new DataFile(dat.getFileName(),dat.getRemoteRawUrl());
                    urllist.add(file);
                }
            }
        }
        if (urllist.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog = new Fragmentdialog_Downloading();
            // "Photo" is passed as the type tag for this batch.
            fragmentdialog.setVideoList(urllist,"Photo");
            fragmentdialog.setFragmentCallback(new Fragmentdialog_Downloading.FragmentCallback() {
                @Override
                public void OnDownLoadSuccess() {
                    ToastUtils.showToast(R.string.success_saved);
                }

                @Override
                public void OnDismiss() {
                }
            });
            fragmentdialog.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void loadDelList(DashCameraTimeAdapter adapter,Activity activity) {
        // The loading dialog is shown on the calling thread. The worker thread below dismisses it
        // through runOnUiThread on both paths.
        LoadingDialog.showCancelable(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread( () -> {
            isDel = false;
            isVideo = false;
            // Starts with no permits. Each delete request releases once on success or error, and
            // doOnDispose also releases when a request is disposed, so the wait below can still
            // finish for a disposed request.
            Semaphore done = new Semaphore(0);
            AtomicBoolean failed = new AtomicBoolean(false);
            // The number of requests the worker must wait for.
            int sent = 0;
            // Walks from the last file to the first and sends one delete request per selected
            // file, using the file's remote directory path.
            for (int i = adapter.getFiles().size(); i > 0; i--) {
                DashCamFile dat = adapter.getFiles().get(i - 1);
                if (dat.isSelected()) {
                    isDel = true;
                    sent++;
                          Log.d("ltnq 删除地址",dat.getRemoteDir());
                          mRxManager.register(mIModel.getDel(Constant.Cmd.DASH_CUSTOM, Constant.Cmd.WIFIAPP_CMD_DELETE_ONE_FILE, dat.getRemoteDir()).doOnDispose(done::release).subscribe(bean -> {
                              // Names containing ".mp4" stay in the adapter and only set isVideo.
                              // Any other file is removed from the adapter's list by object
                              // reference, and the adapter is refreshed.
                              if (dat.getFileName().toLowerCase().contains(".mp4")) {
                                  isVideo = true;
                              } else {
                                  adapter.getFiles().remove(dat);
                                  adapter.notifyDataSetChanged();
                              }
                              done.release();
                          }, s -> {
                              failed.set(true);
                              done.release();
                          }));
                          // Clears the selection flag on the adapter entry once its request has
                          // been sent.
                          adapter.getFiles().get(i - 1).setSelected(false);
                          try {
                              // Spaces the requests 200 ms apart, so five selected files take at
                              // least one second to send.
                              Thread.sleep(200);
                          } catch (InterruptedException e) {
                              e.printStackTrace();
                          }
                }
            }
            // Blocks the worker until every sent request has released. When nothing was selected,
            // sent is 0 and this returns at once.
            done.acquireUninterruptibly(sent);
            if (isDel) {
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                    mIView.updateDele();
                    // Posts event code 10004 with the value 996 through EventBus2 after the view
                    // update.
                    EventBus2.getInstance().post(10004, 996);
                    // If no request failed and any .mp4 was hit, this fixed toast replaces the
                    // album_del_done message, and isVideo is reset for the next call.
                    if (failed.get()) {
                        mIView.showNetworkError();
                    } else if (isVideo) {
                        ToastUtils.showToast("已经过滤了加锁文件");
                        isVideo = false;
                    }else {
                        mIView.showToast(activity.getResources().getString(R.string.album_del_done));
                    }
                });
            }else{
                activity.runOnUiThread(() -> {
                    LoadingDialog.dismissLoading();
                });
            }
        }).start();
    }

    @Override
    public void loadDeleVideo(String name) {
    }
}
