/*
 * Loads the camera's file list in two chained HTTP requests, turns the entries into JlCameraDevice
 * rows for the view, and downloads or deletes the rows the user selected. loadFiles clears the
 * shared static list and fetches the first listing; FirstPageCallback fills it and calls
 * loadFileList, whose SortedPageCallback adds the second listing, sorts and shows it. If the first
 * request fails, retryLoad still starts the second; if the second fails, handleError shows what
 * was collected. Deletion sends one request per selected row and counts responses so a single
 * completion event is posted.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSortClass;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.ld.wifi.dashcam.R;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileListPresenter2 extends AlbumContract2.Presenter {
     private static String rootPath;
     /**
      * Replaced by each callback with the parsed entries of the latest listing.
      */
     List<FileInfo> fileInfos;
     /**
      * Left pointing at the last entry each callback iterated.
      */
     public static FileInfo currentFile;
     private String dirPath;
     /**
      * Chooses showAllDevices over showDevices when the second listing arrives; set by reload.
      */
     boolean showAll = false;
     JlSortClass sorter = new JlSortClass();
     /**
      * Shared by every presenter and both callbacks and cleared only in loadFiles, so the rows of
      * both listings accumulate until the next load.
      */
     public static List<JlCameraDevice> cameraDevices = new ArrayList<>();

    public static FileListPresenter2 newInstance() {
        return new FileListPresenter2();
    }
    @Override
    public AlbumContract2.Model getModel() {
        return FileListModel2.newInstance();
    }

    @Override
    public void start() {

    }

    @Override
    public void onError(String err) {

    }

    @Override
    public void onEmpty() {

    }
    private void parseSortedList(String strContent) throws Exception {
       JSonManager.getInstance().parseJSonData(strContent, new  SortedPageCallback(this));
    }

    private void parseFileList(String strContent) throws Exception {
       JSonManager.getInstance().parseJSonData(strContent, new  FirstPageCallback(this));
    }

    @Override
    public void loadFiles() {
        cameraDevices.clear();
        rxManager.add(((AlbumContract2.Model) model).loadJson("http://192.168.1.1:8080/" + AppConstants.Urls.pathSd1List)
                .subscribe(strContent -> parseFileList(strContent), throwable -> retryLoad(throwable)));
    }
    @Override
    public void downloadSelected(FragmentManager childFragmentManager, JlDashCameraTimeAdapter adapter) {
        List<DownloadItem> fileStrList = new ArrayList();
        for (int pos = adapter.getDevices().size(); pos > 0; pos--) {
            JlCameraDevice itemBean = adapter.getDevices().get(pos - 1);
            if (itemBean.isSelect()) {
                // Only selected rows whose file is not already in the photo directory are queued,
                // each by file name and download URL.
                if (!ToolUtil.fileExists(AppConstants.StoragePaths.pathPhotoDir + itemBean.getStrFileName())) {
                    fileStrList.add(new DownloadItem(itemBean.getStrFileName(), itemBean.getStrUrlPath()));
                }
            }
        }

        // No dialog is shown when nothing is selected or every selected file already exists.
        if (fileStrList.size() >= 1) {
            Fragmentdialog_Downloading mFragmentDialog = new Fragmentdialog_Downloading();
            mFragmentDialog.setDownloadList(fileStrList, "photo");
            mFragmentDialog.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onFinish() {
                    // Posts the same event that finishDelete posts after deletion, then reports
                    // success.
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils2.show(R.string.success_saved);
                }
            });
            mFragmentDialog.show(childFragmentManager, "dialog");
        }
    }

    @Override
    public void reload(boolean b) {
        this.showAll = b;
        loadFiles();
    }

    @Override
    public void deleteSelected(JlDashCameraTimeAdapter adapter, Activity mContext) {
            selectedPaths.clear();
            // pending starts at 1 to hold off completion until the loop ends. With two selected
            // rows it reaches 3; each response takes one away and the final call after the loop
            // takes another. Only the call that brings it to 0 posts the event, whatever order
            // they arrive in.
            int[] pending = {1};
            boolean[] failed = {false};
            for (int position = adapter.getDevices().size(); position > 0; position--) {
                JlCameraDevice temp = adapter.getDevices().get(position - 1);
                if (temp.isSelect()) {
                    if (adapter.getDevices().get(position - 1).isSelect()) {
                        final JlCameraDevice deleteDev = adapter.getDevices().get(position - 1);
                        // A fresh list per row means each delete request carries exactly one path.
                        // After the loop the field holds the last selected path, which
                        // finishDelete uses to tell whether anything was selected.
                        selectedPaths = new ArrayList<>();
                        selectedPaths.add(deleteDev.getStrPath());
                        pending[0]++;
                        //删除
                        ClientManager.getClient().tryToDeleteFile(selectedPaths, new SendResponse() {
                            @Override
                            public void onResponse(Integer errCode) {
                                Log.d("ltnq", String.valueOf(errCode));
                                // Only code 1 removes the item and refreshes the adapter; any
                                // other code shows the failure toast.
                                if (errCode == 1) {
                                    adapter.getDevices().remove(deleteDev);
                                    adapter.notifyDataSetChanged();
                                } else {
                                    failed[0] = true;
                                    view.showToast(mContext.getResources().getString(R.string.album_del_failed));
                                }
                                finishDelete(pending, failed, mContext);
                            }
                        });
                        // Deselects the row straight after sending, before any response arrives.
                        adapter.getDevices().get(position - 1).setSelect(false);
                        try {
                            // Pauses 200 ms between delete requests, blocking the calling thread.
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // The event is issued once every response has arrived, the done toast only if
            // something was selected and none failed.
            finishDelete(pending, failed, mContext);
    }

    private void finishDelete(int[] pending, boolean[] failed, Activity mContext) {
        // Returns until the counter reaches zero. With nothing selected, the counter goes from 1
        // to 0 on the final call, so the event is still posted but the toast is skipped because
        // selectedPaths is empty.
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        if (!failed[0] && !selectedPaths.isEmpty())
            view.showToast(mContext.getResources().getString(R.string.album_del_done));
    }
     private List<String> selectedPaths = new ArrayList<>();

    /**
     * Requests the second listing; called by FirstPageCallback after a successful parse and by
     * retryLoad after the first request fails.
     */
    void loadFileList() {
                rxManager.add(((AlbumContract2.Model) model).loadJson("http://192.168.1.1:8080/" + AppConstants.Urls.pathSd0List)
                .subscribe(strContent -> parseSortedList(strContent), throwable -> handleError(throwable)));
    }

    private void retryLoad(Throwable throwable) throws Exception {
        loadFileList();
    }
    private void handleError(Throwable throwable) throws Exception {
        // A NullPointerException goes to onEmpty. Any other error sorts and shows whatever the
        // first request collected.
        if (throwable instanceof NullPointerException) {
            onEmpty();
        } else if (throwable instanceof SocketTimeoutException) {
            // A timeout also shows whatever the first request collected, sorted.
            Collections.sort(cameraDevices, sorter);
            ((AlbumContract2.View2) view).showDevices(cameraDevices);
        } else {
            Collections.sort(cameraDevices, sorter);

            ((AlbumContract2.View2) view).showDevices(cameraDevices);

        }
    }
}
