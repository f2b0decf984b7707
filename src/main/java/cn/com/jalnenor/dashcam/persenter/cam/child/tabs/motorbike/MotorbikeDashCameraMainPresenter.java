/*
 * Builds and manages the file lists of a motorbike camera for a view of photos, recordings and
 * read-only files. getLatestList fetches the camera's listing through UtilsKt.getBicycleFiles,
 * parses it into a FilesBean, turns each file of the "loop", "event" and "emr" folders into a
 * DashCamFile, sorts each group and stores it on DashCamApplication, then loadLatestList pushes
 * the three stored lists to the view. The download overloads choose a local folder and dialog tag
 * per adapter type and open a download dialog for selected files not yet saved. Deletes gather the
 * selection, post one request per second on the main thread and close the loading dialog when all
 * have succeeded or any has failed.
 */
package cn.com.jalnenor.dashcam.persenter.cam.child.tabs.motorbike;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoRoTimeAdapter;
import cn.com.jalnenor.dashcam.adapter.motorbike.MotorbikeDashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.contract.cam.child.motorbike.tabs.MotorbikeDashCameraMainContract;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.model.cam.child.motorbike.tabs.MotorbikeDashCameraMainModel;
import cn.com.jalnenor.dashcam.ui.widgets.Fragmentdialog_Downloading;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToastUtils;
import cn.com.privemex.utils.ToolUtil;
import unnamed.LoadingDialog;

import com.google.gson.Gson;
import com.brisarel.motorcyclelib.entity.File;
import com.brisarel.motorcyclelib.entity.FilesBean;
import com.brisarel.motorcyclelib.entity.Info;
import com.brisarel.motorcyclelib.util.HttpUtil;
import com.brisarel.motorcyclelib.util.UtilsKt;

import io.reactivex.disposables.CompositeDisposable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MotorbikeDashCameraMainPresenter extends MotorbikeDashCameraMainContract.CameraPresenter {

    private List<DashCamFile> mDashFileList;
    private List<DashCamFile> mDashFileListM;
    private List<DashCamFile> mDashFileListR;
    /**
     * Set on every getLatestList call from the context's application and read by loadLatestList,
     * so loadLatestList relies on a list load having run first.
     */
    private DashCamApplication mDashApplication;
    private boolean isVideo;

    /**
     * One comparator shared by all three groups, so photos, recordings and read-only files are
     * ordered the same way.
     */
    private SortClass sortClass = new SortClass();

    CompositeDisposable compositeDisposable = new CompositeDisposable();

    public static MotorbikeDashCameraMainPresenter newInstance() {

        return new MotorbikeDashCameraMainPresenter();
    }

    @Override
    public void DashCameraLatestList(Context context) {

        getLatestList(context);
    }

    protected void getLatestList(Context context) {

        // The cast requires the application object to be a DashCamApplication.
        mDashApplication = (DashCamApplication) context.getApplicationContext();
        mDashFileList = new ArrayList<>();//IMAGE
        mDashFileListM = new ArrayList<>();//MOVIE
        mDashFileListR = new ArrayList<>();//RO
        mDashFileList.clear();
        mDashFileListM.clear();
        mDashFileListR.clear();

        UtilsKt.getBicycleFiles(new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object result) {
                // The reply text is parsed as JSON; the lists filled below are built fresh for
                // this reply.
                FilesBean filesBean = new Gson().fromJson(result.toString(), FilesBean.class);
                List<DashCamFile> mDashFileList = new ArrayList<>();//IMAGE
                List<DashCamFile> mDashFileListM = new ArrayList<>();//MOVIE
                List<DashCamFile> mDashFileListR = new ArrayList<>();//RO

                // An empty folder list stores nothing and leaves the view as it was.
                if (filesBean.getInfo().size() > 0) {

                    for (Info info : filesBean.getInfo()) {
                        // Only the three folder names below are handled; a group is stored only
                        // when its folder appears in the reply, so a folder missing from the reply
                        // leaves the earlier list for that group in place.
                        switch (info.getFolder()) {
                            case "loop"://MOVIE
                                for (File file : info.getFiles()) {
                                    // The display name is the text after the last slash, so
                                    // "a/b/C.MP4" becomes "C.MP4"; a name without slashes is kept
                                    // whole.
                                    String[] split = file.getName().split("/");
                                    String name = split[split.length - 1];

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    // The creation time is read as seconds and multiplied by 1000
                                    // because Date takes milliseconds; it is formatted in the
                                    // device's default time zone, so 0 shows as 1970/01/01
                                    // 00:00:00 on a UTC device.
                                    String time = simpleDateFormat.format(new Date(file.getCreatetime() * 1000L));

                                    // The remote path is the camera host prefix plus the device
                                    // path. deleteRemoteFile strips that prefix again to get back
                                    // the device path.
                                    DashCamFile camFile = new DashCamFile(
                                            name,
                                            com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1" + file.getName()),
                                            file.getSize(),
                                            time,
                                            "Video",
                                            false
                                    );
                                    // The GPS path travels with the file so the download step can
                                    // pass it on.
                                    camFile.GPSPATH = file.getGPSPATH();

                                    mDashFileListM.add(camFile);
                                }
                                // Each group is sorted and stored as soon as its folder's files
                                // are built.
                                Collections.sort(mDashFileListM, sortClass);
                                mDashApplication.setDashCamFileMovie(mDashFileListM);
                                break;

                            // Files from this folder are tagged "Photo" and stored as the photo
                            // list.
                            case "event"://IMAGE
                                LogHelper.logDebug("**************************** event ****************************");
                                for (File file : info.getFiles()) {

                                    String[] split = file.getName().split("/");
                                    String name = split[split.length - 1];

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String time = simpleDateFormat.format(new Date(file.getCreatetime() * 1000L));

                                    DashCamFile camFile = new DashCamFile(
                                            name,
                                            com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1" + file.getName()),
                                            file.getSize(),
                                            time,
                                            "Photo",
                                            false
                                    );
                                    camFile.GPSPATH = file.getGPSPATH();
                                    mDashFileList.add(camFile);
                                }
                                Collections.sort(mDashFileList, sortClass);
                                mDashApplication.setDashCamFilePhoto(mDashFileList);
                                break;

                            // Read-only files are also tagged "Photo" but are stored as the
                            // separate read-only list.
                            case "emr"://RO
                                LogHelper.logDebug("**************************** emr ****************************");
                                for (File file : info.getFiles()) {

                                    String[] split = file.getName().split("/");
                                    String name = split[split.length - 1];

                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
                                    String time = simpleDateFormat.format(new Date(file.getCreatetime() * 1000L));

                                    DashCamFile camFile = new DashCamFile(
                                            name,
                                            com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1" + file.getName()),
                                            file.getSize(),
                                            time,
                                            "Photo",
                                            false
                                    );

                                    camFile.GPSPATH = file.getGPSPATH();

                                    mDashFileListR.add(camFile);
                                }
                                Collections.sort(mDashFileListR, sortClass);
                                mDashApplication.setDashCamFileRo(mDashFileListR);
                                break;

                        }
                    }
                    // Called once after all folders are processed, so the view receives the three
                    // lists together.
                    loadLatestList();
                }
            }

            // A failed listing is ignored: nothing is stored and the view is not told.
            @Override
            public void OnError(int code, String msg) {

            }
        });

    }

    @Override
    public void loadLatestList() {

        // Reads the three lists straight from the application fields, so it shows whatever the
        // last successful load stored.
        mIView.updateContentList(mDashApplication.mDashFilePhoto, mDashApplication.mDashFileMovie, mDashApplication.mDashFileRo);
    }

    @Override
    public void loadRefresh(Context context) {

        getLatestList(context);
    }

    /**
     * The three loadDownFile overloads are chosen by adapter type at compile time and each
     * forwards to the matching downLoadFiles.
     */
    @Override
    public void loadDownFile(FragmentManager fragmentManager, MotorbikeDashCameraTimeAdapter dashCamAdapter) {

        downLoadFiles(fragmentManager, dashCamAdapter);
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, MotorbikeDashVideoTimeAdapter dashCamAdapter) {

        downLoadFiles(fragmentManager, dashCamAdapter);
    }

    @Override
    public void loadDownFile(FragmentManager fragmentManager, MotorbikeDashVideoRoTimeAdapter dashCamAdapterRo) {

        downLoadFiles(fragmentManager, dashCamAdapterRo);
    }

    /**
     * Both delete entry points forward to the deleteFileList overload for their adapter type.
     */
    @Override
    public void loadDelList(MotorbikeDashCameraTimeAdapter mCamAdapter, Activity activity) {

        deleteFileList(mCamAdapter, activity);
    }

    @Override
    public void loaddelList(MotorbikeDashVideoTimeAdapter mCamAdapter, Activity activity) {
        deleteFileList(mCamAdapter, activity);
    }

    @Override
    public MotorbikeDashCameraMainContract.ICameraMainModel getModel() {
        return MotorbikeDashCameraMainModel.newInstance();
    }

    @Override
    public void onStart() {

    }

    /**
     * Collects the selected files first, then schedules one delete per file, one second apart, on
     * the main thread. The calling thread is not held.
     */
    private void deleteFileList(MotorbikeDashCameraTimeAdapter mCamAdapter, Activity activity) {
        String delString = activity.getResources().getString(R.string.dash_cam_del);
        LoadingDialog.showCancelable(activity, delString, false);

        // A one-element array gives the posted tasks and their callbacks a shared counter they can
        // increment.
        int[] deletedCount = {0};//删除数量

        List<DashCamFile> list = new ArrayList<>();

        int size = 0;
        // Only the selected files are copied into list, so later changes to the adapter do not
        // shift the indexes the posted tasks use.
        for (int i = 0; i < mCamAdapter.getDashFiles().size(); i++) {
            if (mCamAdapter.getDashFiles().get(i).selected) {
                size++;
                list.add(mCamAdapter.getDashFiles().get(i));
            }
        }
        int finalSize = size;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            // Task i runs i seconds after the first, so three files are deleted at 0, 1000 and
            // 2000 ms; finalSize equals list.size(), the count every success is checked against.
            handler.postDelayed(() -> deleteRemoteFile(deletedCount, list, index, finalSize), i * 1000L);
        }
    }

    /**
     * Same flow as the overload above, reading the video adapter's getFiles() list instead of
     * getDashFiles().
     */
    private void deleteFileList(MotorbikeDashVideoTimeAdapter mCamAdapter, Activity activity) {
        String delString = activity.getResources().getString(R.string.dash_cam_del);
        LoadingDialog.showCancelable(activity, delString, false);

        int[] deletedCount = {0};//删除数量

        List<DashCamFile> list = new ArrayList<>();

        int size = 0;
        for (int i = 0; i < mCamAdapter.getFiles().size(); i++) {
            if (mCamAdapter.getFiles().get(i).selected) {
                size++;
                list.add(mCamAdapter.getFiles().get(i));
            }
        }
        int finalSize = size;
        Handler handler = new Handler(Looper.getMainLooper());
        for (int i = 0; i < list.size(); i++) {
            final int index = i;
            handler.postDelayed(() -> deleteRemoteFile(deletedCount, list, index, finalSize), i * 1000L);
        }
    }

    /**
     * Runs on the main thread from the handler; the file path on the camera comes from stripping
     * the host prefix off the stored remote path. Each call shares its batch's counter: with three
     * files, the third success brings the count to 3, equal to finalSize, and the dialog closes.
     * The adapter list itself is not changed here; updateDele lets the view refresh.
     */
    private void deleteRemoteFile(int[] deletedCount, List<DashCamFile> list, int i, int finalSize) {
        String getfPath = list.get(i).getRemoteDir();
        UtilsKt.deleteFile(getfPath.replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), ""), new HttpUtil.Callback() {
            @Override
            public void OnSuccess(Object result) {
                // Success means the response text contains "result":0. Any other reply closes the
                // dialog and refreshes the view.
                if (result.toString().contains("\"result\":0")) {//请求成功
                    try {
                        deletedCount[0]++;
                        // Checked on each success so an all-success batch closes the dialog only
                        // when its last reply arrives.
                        if (deletedCount[0] == finalSize) {
                            LoadingDialog.dismissLoading();
                            mIView.updateDele();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    LoadingDialog.dismissLoading();
                    mIView.updateDele();
                }
            }

            @Override
            public void OnError(int code, String msg) {
                // On an error the dialog closes and the view refreshes, since this batch's count
                // can no longer reach the total.
                LoadingDialog.dismissLoading();
                mIView.updateDele();
            }
        });
    }

    /**
     * Photos are checked against the photo folder under their raw file name, without
     * replaceFileName, and are sent to the dialog with the "Photo" tag.
     */
    private static void downLoadFiles(FragmentManager fragmentManager, MotorbikeDashCameraTimeAdapter dashCamAdapter) {

        List<DataFile> dataFileList = new ArrayList<>();
        // Walks from the last file to the first, so the dialog gets the selected files in reverse
        // adapter order.
        for (int i = dashCamAdapter.getDashFiles().size(); i > 0; i--) {

            DashCamFile camFile = dashCamAdapter.getDashFiles().get(i - 1);
            if (camFile.isSelected()) {

                if (ToolUtil.fileIsExists(Constant.DashPath.DASH_PHOTO + camFile.getFileName()))
                    continue;

                // Each DataFile pairs the file name with the remote raw URL, and the GPS path is
                // copied across.
                DataFile dataFile = new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl());
                dataFile.GPSPATH = camFile.GPSPATH;
                dataFileList.add(dataFile);
            }
        }

        // With nothing left to download, no dialog opens and no message is shown.
        if (dataFileList.size() >= 1) {

            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();

            dialog.setVideoList(dataFileList, "Photo");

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

    /**
     * Recordings are checked against the movie folder using replaceFileName and sent with the
     * "Movie" tag; GPS paths are carried into each DataFile.
     */
    private static void downLoadFiles(FragmentManager fragmentManager, MotorbikeDashVideoTimeAdapter dashCamAdapter) {

        List<DataFile> dataFileList = new ArrayList<>();
        for (int i = dashCamAdapter.getFiles().size(); i > 0; i--) {

            DashCamFile camFile = dashCamAdapter.getFiles().get(i - 1);
            if (camFile.isSelected()) {

                if (ToolUtil.fileIsExists(Constant.DashPath.DASH_MOVIE + ToolUtil.replaceFileName(camFile.getFileName())))
                    continue;

                DataFile dataFile = new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl());
                dataFile.GPSPATH = camFile.GPSPATH;
                dataFileList.add(dataFile);
            }
        }

        if (dataFileList.size() >= 1) {

            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();

            dialog.setVideoList(dataFileList, "Movie");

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

    /**
     * Read-only files are checked against the read-only folder using replaceFileName and sent with
     * the "Ro" tag.
     */
    private static void downLoadFiles(FragmentManager fragmentManager, MotorbikeDashVideoRoTimeAdapter dashCamAdapter) {

        List<DataFile> dataFileList = new ArrayList<>();
        for (int i = dashCamAdapter.getDashFiles().size(); i > 0; i--) {

            DashCamFile camFile = dashCamAdapter.getDashFiles().get(i - 1);
            if (camFile.isSelected()) {

                if (ToolUtil.fileIsExists(Constant.DashPath.DASH_RO + ToolUtil.replaceFileName(camFile.getFileName())))
                    continue;

                DataFile dataFile = new DataFile(camFile.getFileName(), camFile.getRemoteRawUrl());
                dataFile.GPSPATH = camFile.GPSPATH;
                dataFileList.add(dataFile);
            }
        }

        if (dataFileList.size() >= 1) {

            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setVideoList(dataFileList, "Ro");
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

    /**
     * Single-path deletion does nothing in this presenter; deletes go through the batch methods.
     */
    @Override
    public void loadDeleVideo(String getfPath) {

    }
}
