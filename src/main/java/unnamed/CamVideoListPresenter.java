/*
 * Drives the camera's recording list screen. fetchFileList asks the model for the remote list, and
 * loadFiles filters, sorts and shows it. setupAdapter gathers selected files that are not yet
 * stored locally and opens a download dialog. handleItemClick moves deletion of selected files to
 * a worker thread, and each file leaves the adapter when its delete reply arrives. files is
 * replaced on every fetch. downloadList keeps the last download batch so the dialog's finish
 * callback can register those names.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashVideoTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;
import cn.com.jalnenor.dashcam.utils.NavaSSIDSaveUtils;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.google.gson.Gson;
import com.ld.wifi.dashcam.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CamVideoListPresenter extends DashCamFileContract.DashCamFilePresenter {

    /**
     * Created by fetchFileList before each request and filled by loadFiles, so it is null until
     * the first fetch.
     */
    private List<DashCamFile> files;
    /**
     * Passed to the download dialog as the file category; set only in the constructor.
     */
    private String fileType;
    /**
     * True once deleteSelectedFiles has sent at least one delete request; chooses which UI ending
     * runs.
     */
    private boolean hasDeleted;

    /**
     * Copy of the most recent download batch, read later by the dialog's onFinish callback.
     */
    List<DownloadItem> downloadList = new ArrayList<>();

    public CamVideoListPresenter() {
        fileType = "Movie";
        hasDeleted = false;
    }

    @Override
    public DashCamFileContract.DashCamFileModel createModel() {
        return DashCamFileModelFactory.create();
    }


    /**
     * Classifies each entry by case-insensitive substring tests on its path, in this order. Paths
     * containing movie are kept as Movie unless they also contain /ro, /emr or lock. Otherwise
     * video becomes Video, normal or parking become Movie, and anything else is dropped. For
     * example, a path with both Movie and LOCK is skipped, while one with only Parking is listed
     * as Movie. A null list or a non-numeric size throws here, and the subscription passes that to
     * onLoadError.
     */
    private void loadFiles(CamFileBean camFileBean) throws Exception {
        List<CamFileALLFileBean> allFile = camFileBean.getALLFile();

        Log.d(CamVideoListPresenter.class.getSimpleName(), "loadRefresh: " + new Gson().toJson(allFile));

        for (CamFileALLFileBean camFileALLFileBean : allFile) {
            DashCamFileBean file = camFileALLFileBean.getFile();

            if ((file.getFPATH().toLowerCase()).contains("Movie".toLowerCase())) {

                // Matching entries fall into this empty branch and are left out.
                if ((file.getFPATH().toLowerCase()).contains("/Ro".toLowerCase()) ||
                        (file.getFPATH().toLowerCase()).contains("/EMR".toLowerCase()) ||
                        (file.getFPATH().toLowerCase()).contains("LOCK".toLowerCase())) {
                } else {
                    DashCamFile files1 = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                    files.add(files1);
                }
            } else if ((file.getFPATH().toLowerCase()).contains("Video".toLowerCase())) {
                DashCamFile files1 = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Video", false);
                files.add(files1);
            } else if ((file.getFPATH().toLowerCase()).contains("Normal".toLowerCase())) {
                DashCamFile files1 = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                files.add(files1);
            } else if ((file.getFPATH().toLowerCase()).contains("Parking".toLowerCase())) {
                DashCamFile files1 = new DashCamFile(file.getName(), file.getFPATH(), Long.parseLong(file.getSIZE()), file.getTIME(), "Movie", false);
                files.add(files1);
            }
        }
        // Sorting happens once, after every entry is added, and the view gets the whole list in
        // one call.
        SortClass sortClass = new SortClass();

        Collections.sort(files, sortClass);

        ((DashCamFileContract.DashCamFileView) view).showFiles(files);
    }

    /**
     * A NullPointerException, such as from a null getALLFile list, clears the shared checked-file
     * set and shows that set instead. Other errors reach the view's error state only when files
     * exists, and fetchFileList sets it before subscribing.
     */
    private void onLoadError(Throwable throwable) throws Exception  {
        if (throwable instanceof NullPointerException) {
            DashCamApplication.checkedFiles.clear();
            showFiles();
        } else if (files != null) {
            view.showError();
        }
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void queryCommandList(String command) {
        // Sends the command with the fixed arguments 1 and 4003 through a new CameraRepository;
        // the reply and any error are only logged.
        new CameraRepository().getDelList(1, 4003, command, new BaseObserver<CamListCmdBean>() {
            @Override
            protected void handleError(Throwable t) {
                Logger4.log("nq", t + "");
            }

            @Override
            protected void handleNext(CamListCmdBean camListCmdBean) {
                Logger4.log("nq", camListCmdBean + "");
            }
        });
    }

    @Override
    public void showFiles() {
        ((DashCamFileContract.DashCamFileView) view).showCheckedFiles(DashCamApplication.checkedFiles);
    }

    //add files that has not been downloaded into a list, and pass them to a dialog to be shown and downloaded
    @Override
    public void setupAdapter(FragmentManager fragmentManager, DashVideoTimeAdapter adapter) {

        // Walks the adapter's files from last to first. It keeps selected ones whose local name,
        // converted from mov to mp4 under the movie storage path, does not exist yet.
        List<DownloadItem> downloadItems = new ArrayList<>();

        for (int i = adapter.getFiles().size(); i > 0; i--) {
            if (!adapter.getFiles().get(i - 1).isSelected()) {
                continue;
            }
            DashCamFile dashCamFile = adapter.getFiles().get(i - 1);
            String fileName = dashCamFile.getDisplayName();
            //if fileName is not downloaded, add it to the list
            if (!ToolUtil.fileExists(AppConstants.StoragePaths.pathMovie + ToolUtil.convertMovToMp4(fileName))) {
                DownloadItem item = new DownloadItem(dashCamFile.getDisplayName(), dashCamFile.getRemoteRawUrl());
                downloadItems.add(item);
            }
        }

        // The dialog opens, and downloadList is replaced, only when at least one file needs
        // downloading; otherwise the previous batch stays.
        if (downloadItems.size() >= 1) {
            downloadList.clear();
            downloadList.addAll(downloadItems);

            Fragmentdialog_Downloading fragmentdialog_downloading = new Fragmentdialog_Downloading();
            fragmentdialog_downloading.initDownloadData(downloadItems, fileType, AppConstants.ModelNames.modelDefault);
            fragmentdialog_downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {

                    // Downloaded names are registered only when the saved device names include
                    // deviceModel.
                    if (NavaSSIDSaveUtils.INSTANCE.containsDeviceName(AppConstants.deviceModel)) {
                        for (int i = 0; i < downloadList.size(); i++) {
                            DeviceListFileUtils.INSTANCE.addNovaDevice(downloadList.get(i).getFileName());
                        }
                    }

                    // The toast and event 10012 follow whether or not any names were registered.
                    ToastUtils2.showToast(R.string.success_saved);

                    EventBus2.getDefault().post(10012);
                }
            });
            fragmentdialog_downloading.show(fragmentManager, "dialog");
        }
    }

    @Override
    public void fetchFileList(Context context) {
        // A new list replaces the old one so entries from an earlier fetch are not carried over;
        // the clear right after has nothing to remove.
        files = new ArrayList<>();
        files.clear();

        // Requests the list with arguments 1 and 3015, and the subscription is added to
        // disposables.
        disposables.add(((DashCamFileContract.DashCamFileModel) model).getNFile(1, 3015)
                .subscribe(
                        list -> loadFiles(list),
                        error -> onLoadError(error))
        );
    }

    @Override
    public void handleItemClick(DashVideoTimeAdapter adapter, Activity activity) {
        // The loading dialog is shown on the calling thread before the delete loop moves to a
        // worker thread, because that loop sleeps between requests.
        LoadingDialog.showCancelable(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        new Thread(() -> deleteSelectedFiles(adapter, activity)).start();
    }

    /**
     * Runs off the UI thread and walks from the last index to the first. For each selected file it
     * sends one delete request for the remote dir and clears the selection at once. The adapter
     * entry is removed later in removeDeletedFile when the reply arrives.
     */
    private void deleteSelectedFiles(DashVideoTimeAdapter adapter, Activity activity) {
        hasDeleted = false;
        for (int i = adapter.getFiles().size(); i > 0; i--) {
            DashCamFile dashCamFile = adapter.getFiles().get(i - 1);
            if (!dashCamFile.isSelected()) {
                continue;
            }
            // hasDeleted is reset at the start of each delete action.
            hasDeleted = true;
            disposables.add(((DashCamFileContract.DashCamFileModel) model).getDel(1, 4003, dashCamFile.getRemoteDir())
                    .subscribe(en -> removeDeletedFile(adapter, dashCamFile, en),
                            error -> ignoreError(error))
            );
            ((DashCamFile) adapter.getFiles().get(i - 1)).setSelected(false);
            // Pauses 200 ms between requests, so three selected files keep the loop running at
            // least 600 ms.
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The closing step is posted to the UI thread once the loop has issued every request.
        if (hasDeleted) {
            activity.runOnUiThread(() -> onDeleteDone(activity));
        } else {
            activity.runOnUiThread(CamVideoListPresenter::dismissLoading);
        }
    }

    /**
     * Used as the delete error handler, so a failed deletion leaves the file in the adapter and
     * reports nothing.
     */
    private static void ignoreError(Throwable error) throws Exception {
    }

    private static void dismissLoading() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Removes the file object from the adapter's list and refreshes it; the reply body is not
     * inspected.
     */
    private static void removeDeletedFile(DashVideoTimeAdapter adapter, DashCamFile dashCamFile, CamListCmdBean c) throws Exception {
        adapter.getFiles().remove(dashCamFile);
        adapter.notifyDataSetChanged();
    }

    /**
     * Reached only when something was sent for deletion. It dismisses the dialog, posts event
     * 10004 with 996, toasts, then asks the view to reload.
     */
    private void onDeleteDone(Activity activity) {
        LoadingDialog.dismissLoading();
        EventBus2.getDefault().post(10004, 996);
        view.showToast(activity.getResources().getString(R.string.album_del_done));

        view.refreshList();
    }

    @NonNull
    public static CamVideoListPresenter create() {
        return new CamVideoListPresenter();
    }
}
