/*
 * Loads the dash camera's file list through the model and splits it by path into photos, normal
 * recordings and protected recordings. The sorted lists are handed to the application object, and
 * the view then shows the application's shared file list. init creates the three lists and must
 * run before the list callbacks fill them; loadPhotos replaces only the photo list and shows it
 * directly. Deleting runs on a background thread with one request per selected file, and
 * downloading hands selected files that are missing locally to a download dialog. A socket timeout
 * on the main load triggers reloadFiles, which appends to the current lists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.nova.DashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileALLFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.CamFileBean;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.DashCamFileBean;
import cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting.SortClass;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.google.gson.Gson;
import com.ld.wifi.dashcam.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ResourceListFragmentPresenter extends ResourceListContract.Presenter{

    /**
     * Application object that receives the sorted lists; it is set only in init, so the load
     * callbacks that publish to it depend on init having run.
     */
    private DashCamApplication dashCamApp;
    /**
     * Photo entries from the camera; init and loadPhotos each replace it with a new list before
     * loading.
     */
    private List<DashCamFile> allFiles;
    /**
     * Ordinary recordings, published as the application's checked files.
     */
    private List<DashCamFile> movieFiles;
    /**
     * Recordings whose path marks them as event, emergency or locked (for example containing /EMR,
     * /Ro or LOCK), published as the application's remote files.
     */
    private List<DashCamFile> protectedFiles;

    /**
     * Reset at the start of each delete pass and set once any file is selected; it picks which UI
     * callback closes the loading dialog.
     */
    private boolean hasDeleted = false;
    /**
     * Set by a delete success callback for .mp4 names and read, then reset, by onDeleteFinished to
     * choose its toast.
     */
    private boolean hasLockedFile;
    /**
     * One comparator shared by every list so photos, recordings and protected recordings are all
     * ordered the same way.
     */
    private SortClass sortComparator = new SortClass();


    public static ResourceListFragmentPresenter newInstance() {
        return new ResourceListFragmentPresenter();
    }


    @Override
    public void onResume() {

    }

    @Override
    public void onMessage(String message) {

    }

    /**
     * Shows the application's static fileList, not the fields here, so callers publish first when
     * they want fresh data shown.
     */
    @Override
    public void showList() {
        ((ResourceListContract.View) view).showFiles(DashCamApplication.fileList);
    }


    @SuppressLint("CheckResult")
    @Override
    public void init(Context context) {
        // The application context is cast to DashCamApplication, so this presenter only works
        // inside that application class.
        dashCamApp = (DashCamApplication) context.getApplicationContext();


        allFiles = new ArrayList<>();
        movieFiles = new ArrayList<>();
        protectedFiles = new ArrayList<>();
        allFiles.clear();
        movieFiles.clear();
        protectedFiles.clear();
        // The subscription is kept in rxManager; results go to onFileListLoaded, which splits,
        // sorts and publishes, and errors go to onFileListError.
        rxManager.add(((ResourceListContract.Model) model).getNFile(1, 3015)
                .subscribe(
                        camFileBean -> {
                            onFileListLoaded(camFileBean);
                        },
                        throwable -> {
                            onFileListError(throwable);
                        }));
    }

    @SuppressLint("CheckResult")
    @Override
    public void onDeleteClick(final DashCameraTimeAdapter photoAdapter, final Activity activity) {
        // The dialog is shown on the calling UI thread before work moves off it; deleteSelected
        // later closes it through runOnUiThread.
        LoadingDialog.showCancelable(activity, activity.getResources().getString(R.string.dash_cam_del), false);
        // A separate thread is used because deleteSelected sleeps between requests and must not
        // block the UI.
        new Thread(() -> deleteSelected(photoAdapter, activity)).start();
    }

    @Override
    public void downloadSelected(FragmentManager fragmentManager, DashCameraTimeAdapter photoAdapter) {



        List<DownloadItem> list = new ArrayList<>();
        // Walks the adapter's files from last to first; an empty list adds nothing and no dialog
        // opens.
        for (int retScan = photoAdapter.getFiles().size(); retScan > 0; retScan--) {
            DashCamFile camFile = photoAdapter.getFiles().get(retScan - 1);

            // Only selected files that are not yet stored locally are downloaded
            if (camFile.isSelected()) {
                // Existence is checked at the photo storage path plus the display name, so a file
                // already saved there is skipped.
                if (!ToolUtil.fileExists(AppConstants.StoragePaths.photoPath + camFile.getDisplayName())) {
                    // Each item pairs the local display name with the remote raw URL to fetch.
                    list.add(new DownloadItem(camFile.getDisplayName(), camFile.getRemoteRawUrl()));

                }
            }
        }
        // The dialog is created and shown only when at least one file still needs downloading.
        if (list.size() >= 1) {
            Fragmentdialog_Downloading retScanView = new Fragmentdialog_Downloading();
            retScanView.setDownloadList(list, "Photo");
            retScanView.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                // Cancelling does nothing, so a cancelled download leaves no message; only
                // onFinish shows a toast and posts a bus event.
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    ToastUtils2.showRes(R.string.success_saved);
                    EventBus2.getInstance().post(10012);

                }
            });

            retScanView.show(fragmentManager, "dialog");

        }

    }

    @Override
    public void loadPhotos(Context context) {
        // Only allFiles is replaced; the recording lists keep whatever earlier loads put in them.
        allFiles = new ArrayList<>();
        allFiles.clear();
        // Results go to onPhotoListLoaded, which shows photos in the view directly instead of
        // publishing them to the application.
        rxManager.add(((ResourceListContract.Model) model).getNFile(1, 3015)
                .subscribe(
                        camFileBean -> {
                            onPhotoListLoaded(camFileBean);
                        },
                        throwable -> {
                            onPhotoLoadError(throwable);
                        })
        );
    }


    /**
     * Retry path after a socket timeout. It uses the same split as onFileListLoaded and appends to
     * the current lists without clearing them.
     */
    protected void reloadFiles() {


        // Errors go to handleLoadError, so each further timeout starts another reload.
        rxManager.add(((ResourceListContract.Model) model).getNFile(1, 3015)
                .subscribe(
                        camFileBean -> {
                            onFileListLoaded(camFileBean);
                        },
                        this::handleLoadError));

    }

    /**
     * A NullPointerException shows the current shared list as it is, without clearing the local
     * lists as onFileListError does; a timeout retries, and anything else shows the load error.
     */
    private void handleLoadError(Throwable throwable) throws Exception {
        if (throwable instanceof NullPointerException) {
            showList();
        } else if (throwable instanceof SocketTimeoutException) {

            reloadFiles();
        } else {
            view.showLoadError();
        }
    }


    /**
     * Runs on the background thread started by onDeleteClick. For each selected file it sends one
     * delete request, clears the selection and waits before the next; the requests finish
     * asynchronously, so adapter removal happens later in their callbacks.
     */
    private void deleteSelected(DashCameraTimeAdapter photoAdapter, Activity activity) {
        hasDeleted = false;


        for (int retScan = photoAdapter.getFiles().size(); retScan > 0; retScan--) {
            DashCamFile camFile = photoAdapter.getFiles().get(retScan - 1);
            if (camFile.isSelected()) {
                hasDeleted = true;
                Log.d("ltnq 删除地址", camFile.getRemoteDir());
                rxManager.add(((ResourceListContract.Model) model).getDel(1, 4003, camFile.getRemoteDir())
                        .subscribe(camListCmdBean -> {
                                    removeDeletedFile(camFile, photoAdapter, camListCmdBean);
                                },
                                ResourceListFragmentPresenter::ignoreError));
                // The selection is cleared right after the request is sent, so a later delete or
                // download pass skips this file.
                photoAdapter.getFiles().get(retScan - 1).setSelected(false);
                try {
                    // Waits 200 ms before the next request; an interruption is only printed and
                    // the loop carries on.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }


        // UI work is posted to the main thread because this runs on the background thread; with
        // nothing selected the dialog is just dismissed.
        if (hasDeleted) {
            activity.runOnUiThread(() -> onDeleteFinished(activity));

        } else {
            activity.runOnUiThread(ResourceListFragmentPresenter::dismissDialog);
        }

    }

    /**
     * Delete failures are swallowed, so the file stays in the adapter and no message appears.
     */
    private static void ignoreError(Throwable throwable) throws Exception {

    }

    /**
     * Success callback for one delete request; the response bean is not read.
     */
    private void removeDeletedFile(DashCamFile camFile, DashCameraTimeAdapter photoAdapter, CamListCmdBean camListCmdBean) throws Exception {


        // Videos stay in the list; the user is told that locked files were filtered out
        if (camFile.getDisplayName().toLowerCase().contains(".mp4")) {
            hasLockedFile = true;
        } else {
            // Removes the exact instance taken from the adapter, then refreshes the whole list.
            photoAdapter.getFiles().remove(camFile);
            photoAdapter.notifyDataSetChanged();
        }


    }

    private static void dismissDialog() {
        LoadingDialog.dismissLoading();
    }

    /**
     * Closes the dialog, tells the view, posts a bus event with an argument, then picks the toast:
     * the locked-file notice if an .mp4 was met, clearing the flag for the next delete, otherwise
     * the completion text.
     */
    private void onDeleteFinished(Activity activity) {
        LoadingDialog.dismissLoading();
        view.onFilesDeleted();
        EventBus2.getInstance().postWithArg(10004, 996);
        if (hasLockedFile) {
            ToastUtils2.showText("已经过滤了加锁文件");
            hasLockedFile = false;
        } else {
            view.showToast(activity.getResources().getString(R.string.album_del_done));
        }
    }

    /**
     * Keeps entries whose lower-cased path contains photo or relevanting, tags both Photo, sorts
     * them and shows them in the view without publishing. Both sides are lower-cased, so
     * A:/PHOTO/IMG1.JPG matches; SIZE must parse as a long or Long.parseLong throws inside the
     * callback.
     */
    private void onPhotoListLoaded(CamFileBean camFileBean) throws Exception {

        List<CamFileALLFileBean> ALLFile = camFileBean.getALLFile();

        for (CamFileALLFileBean allFileBean : ALLFile) {
            DashCamFileBean fileBean = allFileBean.getFile();
            if (fileBean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Photo", false);
                allFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("Relevanting".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Photo", false);
                allFiles.add(camFile);
            }
        }
        Collections.sort(allFiles, sortComparator);

        ((ResourceListContract.View) view).showPhotos(allFiles);
    }

    /**
     * Unlike the file-list handler, a NullPointerException here clears the application's shared
     * fileList before showing it, so the view gets an empty list; timeouts are not retried.
     */
    private void onPhotoLoadError(Throwable throwable) throws Exception {
        if (throwable instanceof NullPointerException) {
            DashCamApplication.fileList.clear();
            showList();
        } else {
            view.showLoadError();
        }
    }


    /**
     * Classifies each entry by substrings of its lower-cased path. The two if-chains are
     * independent, so one entry can go to allFiles and also to a recording list; entries matching
     * neither chain are dropped.
     */
    private void onFileListLoaded(CamFileBean camFileBean) throws Exception {


        List<CamFileALLFileBean> ALLFile = camFileBean.getALLFile();
        // The raw entries are logged as JSON before any of them is classified.
        Logger4.log("DashCameraLatestList: " + new Gson().toJson(ALLFile));
        // Each file goes to photos, normal videos or protected (event/locked) videos depending on its camera path
        for (CamFileALLFileBean allFileBean : ALLFile) {
            DashCamFileBean fileBean = allFileBean.getFile();
            if (fileBean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Photo", false);
                allFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("PICTURE1".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "PICTURE1", false);
                allFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("Relevanting".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Photo", false);
                allFiles.add(camFile);
            }

            // Order matters: DCIM1 is tested before EVENT1, Movie, Normal and Video. Example:
            // /DCIM1/Movie/RO/a.mp4 lower-cases to /dcim1/movie/ro/a.mp4, contains dcim1 and /ro,
            // and goes to protectedFiles tagged DCIM1, never reaching the Movie branch.
            if (fileBean.getFPATH().toLowerCase().contains("DCIM1".toLowerCase())) {
                if (fileBean.getFPATH().toLowerCase().contains("/Ro".toLowerCase())
                        || fileBean.getFPATH().toLowerCase().contains("/EMR".toLowerCase())
                        || fileBean.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {

                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "DCIM1", false);
                    protectedFiles.add(camFile);

                } else {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Movie", false);
                    movieFiles.add(camFile);
                }
            } else if (fileBean.getFPATH().toLowerCase().contains("EVENT1".toLowerCase())) {

                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "EVENT1", false);
                protectedFiles.add(camFile);

            } else if (fileBean.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                if (fileBean.getFPATH().toLowerCase().contains("/Ro".toLowerCase())
                        || fileBean.getFPATH().toLowerCase().contains("/EMR".toLowerCase())
                        || fileBean.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/Ro", false);
                    protectedFiles.add(camFile);

                } else {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Movie", false);
                    movieFiles.add(camFile);
                }
            } else if (fileBean.getFPATH().toLowerCase().contains("Normal".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Movie", false);
                movieFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("Video".toLowerCase())) {

                // Within Video paths, Emergency or /EMR means a protected recording; every other
                // Video path is a normal one.
                if (fileBean.getFPATH().toLowerCase().contains("Emergency".toLowerCase()) || fileBean.getFPATH().toLowerCase().contains("/EMR".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Emergency", false);
                    protectedFiles.add(camFile);
                } else {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Video", false);
                    movieFiles.add(camFile);
                }
            } else {
                // Fallback for paths with none of the earlier markers; EMR is matched after either
                // a forward slash or a backslash, while Ro is matched only after a forward slash.
                if (fileBean.getFPATH().toLowerCase().contains("/EMR".toLowerCase())||fileBean.getFPATH().toLowerCase().contains("\\EMR".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/EMR", false);
                    protectedFiles.add(camFile);
                } else if (fileBean.getFPATH().toLowerCase().contains("/Ro".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/Ro", false);
                    protectedFiles.add(camFile);
                } else if (fileBean.getFPATH().toLowerCase().contains("Parking".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Movie", false);
                    movieFiles.add(camFile);
                } else if (fileBean.getFPATH().toLowerCase().contains("Event".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/Ro", false);
                    protectedFiles.add(camFile);
                } else if (fileBean.getFPATH().toLowerCase().contains("LOCK".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/Ro", false);
                    protectedFiles.add(camFile);
                }
            }
        }

        // All three lists are sorted with the same comparator and handed to the application
        // object, then showList displays the shared fileList.
        Collections.sort(allFiles, sortComparator);
        Collections.sort(movieFiles, sortComparator);
        Collections.sort(protectedFiles, sortComparator);
        dashCamApp.setCameraFiles(allFiles);
        dashCamApp.setCheckedFiles(movieFiles);
        dashCamApp.setRemoteFiles(protectedFiles);


        showList();
    }

    /**
     * A NullPointerException empties the three local lists and shows the shared list; a socket
     * timeout retries through reloadFiles; any other error shows the load error.
     */
    private void onFileListError(Throwable throwable) throws Exception {
        if (throwable instanceof NullPointerException) {
            allFiles.clear();
            movieFiles.clear();
            protectedFiles.clear();
            showList();
        } else if (throwable instanceof SocketTimeoutException) {
            reloadFiles();
        } else {
            view.showLoadError();
        }
    }


    /**
     * A simpler classifier with a single chain, so each entry lands in at most one list: Photo,
     * then Movie split by /Ro, then Video, then Emergency. A path holding both Video and Emergency
     * goes to movieFiles because Video is tested first; sorting, publishing and showing match
     * onFileListLoaded.
     */
    private void onMovieListLoaded(CamFileBean camFileBean) throws Exception {

        List<CamFileALLFileBean> ALLFile = camFileBean.getALLFile();
        for (CamFileALLFileBean allFileBean : ALLFile) {
            DashCamFileBean fileBean = allFileBean.getFile();

            if (fileBean.getFPATH().toLowerCase().contains("Photo".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Photo", false);
                allFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("Movie".toLowerCase())) {
                if (fileBean.getFPATH().toLowerCase().contains("/Ro".toLowerCase())) {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "/Ro", false);
                    protectedFiles.add(camFile);
                } else {
                    DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Movie", false);
                    movieFiles.add(camFile);
                }
            } else if (fileBean.getFPATH().toLowerCase().contains("Video".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Video", false);
                movieFiles.add(camFile);
            } else if (fileBean.getFPATH().toLowerCase().contains("Emergency".toLowerCase())) {
                DashCamFile camFile = new DashCamFile(fileBean.getName(), fileBean.getFPATH(), Long.parseLong(fileBean.getSIZE()), fileBean.getTIME(), "Emergency", false);
                protectedFiles.add(camFile);
            }

        }

        Collections.sort(allFiles, sortComparator);
        Collections.sort(movieFiles, sortComparator);
        Collections.sort(protectedFiles, sortComparator);
        dashCamApp.setCameraFiles(allFiles);
        dashCamApp.setCheckedFiles(movieFiles);
        dashCamApp.setRemoteFiles(protectedFiles);
        showList();
    }

    @Override
    public ResourceListContract.Model createModel() {
        return ResourceListModel.getInstance();
    }

}
