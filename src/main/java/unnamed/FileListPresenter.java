/*
 * Loads the dash camera's file list over HTTP, turns entries of type 0 into JlCameraDevice rows
 * for the view, and handles downloading and deleting the rows the user selected. loadFileList
 * clears the shared static cameraDevices list, fetches the list through the model and hands the
 * JSON to JSonManager. FileListCallback then fills the list and picks the refreshed or normal view
 * method from the refreshing flag set by requestFileList. downloadSelected queues selected files
 * that are missing locally into a download dialog. deleteSelected sends one delete request per
 * selected row, and finishDelete counts the responses so an event is posted after the last one.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import cn.com.jalnenor.dashcam.jieli.utils.OnCompletedListener;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.ld.wifi.dashcam.R;

import io.reactivex.functions.Consumer;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

public class FileListPresenter extends FileListContract.Presenter {
    private static String lastType;
    /**
     * Static; after a parse it holds the last entry FileListCallback walked, whatever its type.
     */
    public static FileInfo currentFileInfo;
    /**
     * Static and shared by all presenters; loadFileList clears it and FileListCallback appends to
     * it.
     */
    public static List<JlCameraDevice> cameraDevices = new ArrayList<>();

    private String currentPath ;
    /**
     * Paths of rows picked in the latest deleteSelected call; cleared when that call starts and
     * read by finishDelete to decide on the done toast.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Set by requestFileList; true sends the next parsed list to showRefreshedList instead of
     * showFileList.
     */
    private boolean refreshing = false;
    private List<FileInfo> fileInfos;


    @Override
    public FileListContract.Model createModel() {
        return FileListModel.newInstance();
    }

    /**
     * Runs once JSonManager has parsed the data; a false result leaves both the list and the view
     * untouched.
     */
    class FileListCallback implements OnCompletedListener<Boolean> {

        @Override
        public void onCompleted(Boolean result) {
            if (result.booleanValue()) {
                fileInfos = JSonManager.getInstance().getInfoList();
                for (FileInfo fileInfo : fileInfos) {
                    currentFileInfo = fileInfo;
                    // Only entries of type 0 become rows; entries of other types are skipped.
                    if (currentFileInfo.getType() == 0) {
                        JlCameraDevice device = new JlCameraDevice();
                        device.setStrFileName(fileInfo.getName());
                        // The download URL joins the camera's fixed HTTP base address with the
                        // entry's path.
                        device.setStrUrlPath("http://192.168.1.1:8080/" + fileInfo.getPath());
                        device.setStrPath(fileInfo.getPath());
                        device.setStrType(fileInfo.getType());
                        // Takes the first 8 characters of the creation time and inserts two
                        // dashes: 12345678 becomes 1234-5678 after the first insert and 1234-56-78
                        // after the second. A createTime shorter than 8 characters throws
                        // StringIndexOutOfBoundsException.
                        StringBuilder sb = new StringBuilder(fileInfo.getCreateTime().substring(0, 8));
                        sb.insert(4, "-");
                        sb.insert(7, "-");
                        device.setStrNameTime(sb.toString());
                        cameraDevices.add(device);
                    }
                }
                if (refreshing) {
                    ((FileListContract.View2) view).showRefreshedList(cameraDevices);
                    return;
                }
                ((FileListContract.View2) view).showFileList(cameraDevices);
            }
        }
    }

    /**
     * Hands the raw JSON to JSonManager along with a new FileListCallback, which receives the
     * outcome of the parse.
     */
    private  final void parseFileList(String jsonData) throws Exception {
        JSonManager.getInstance().parseJSonData(jsonData, new FileListCallback());
    }

    /**
     * A NullPointerException counts as an empty response. Any other error, including a socket
     * timeout, shows the load error.
     */
    private  final void handleLoadError(Throwable throwable) throws Exception {
        if (throwable instanceof NullPointerException) {
            handleEmptyResponse();
        } else if (throwable instanceof SocketTimeoutException) {
            view.showLoadError();
        } else {
            view.showLoadError();
        }
    }

    @Override
    public void loadFileList() {
        cameraDevices.clear();
        // pathSd1List is a static field, so reading it through a null-typed cast does not
        // dereference anything.
        String path = "http://192.168.1.1:8080/" + ((AppConstants.Urls) null).pathSd1List;

        // The subscription is registered with rxManager. A successful fetch passes the response
        // body to parseFileList, and a failure goes to handleLoadError.
        rxManager.add(((FileListContract.Model) model).fetchFileList(path).subscribe(new Consumer<String>() {
            @Override
            public void accept(String filePath) throws Exception {
                parseFileList(filePath);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                handleLoadError(throwable);
            }
        }));
    }

    @Override
    public  void loadData() {
    }

    @Override
    public  void openDirectory(String dirName) {
    }

    @Override
    public  void handleEmptyResponse() {
    }

    /**
     * Walks the rows from last to first and keeps those that are selected and have no file of the
     * same name under the photo storage path. The dialog opens only when at least one file
     * remains.
     */
    @Override
    public void downloadSelected(FragmentManager manager, final JlDashCameraTimeAdapter timeAdapter) {
        List<DownloadItem> downList = new ArrayList<>();
        for (int i = timeAdapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice jlCameraDevice = timeAdapter.getDevices().get(i - 1);
            if (jlCameraDevice.isSelect() && !ToolUtil.fileExists(((AppConstants.StoragePaths) null).photoPath + jlCameraDevice.getStrFileName())) {
                downList.add(new DownloadItem(jlCameraDevice.getStrFileName(), jlCameraDevice.getStrUrlPath()));
            }
        }
        if (downList.size() >= 1) {
            Fragmentdialog_Downloading fragmentdialog_Downloading = new Fragmentdialog_Downloading();
            fragmentdialog_Downloading.setDownloadList(downList, "photo");
            fragmentdialog_Downloading.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // When the downloads finish, posts event 10004 with value 996 and shows the
                    // saved toast; cancelling does nothing.
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils2.show(R.string.success_saved);
                }
            });
            fragmentdialog_Downloading.show(manager, "dialog");
        }
    }

    @Override
    public void requestFileList(boolean isRefresh) {
        refreshing = isRefresh;
        loadFileList();
    }




    //删除
    @Override
    public void deleteSelected(final JlDashCameraTimeAdapter timeAdapter, final Activity activity) {
        selectedPaths.clear();
        // selectedPaths collects every selected path; each delete request carries only its own
        // file's path. The event runs once every response has arrived, the done toast only if
        // something was selected and none failed.
        int[] pending = {1};
        // One-element arrays let the anonymous callbacks change the shared count and failure flag,
        // which captured plain locals could not.
        boolean[] failed = {false};
        for (int i = timeAdapter.getDevices().size(); i > 0; i--) {
            final JlCameraDevice jlCameraDevice = timeAdapter.getDevices().get(i - 1);
            if (jlCameraDevice.isSelect() && timeAdapter.getDevices().get(i - 1).isSelect()) {
                selectedPaths.add(jlCameraDevice.getStrPath());
                List<String> requestPaths = new ArrayList<>();
                requestPaths.add(jlCameraDevice.getStrPath());
                // The count rises before the request is sent, so a response that arrives at once
                // cannot drop it to zero early.
                pending[0]++;
                ClientManager.getClient().tryToDeleteFile(requestPaths, new SendResponse() {
                    @Override
                    public void onResponse(Integer status) {
                        Log.d("ltnq", status + "");
                        // Status 1 removes the device from the adapter. Any other status shows
                        // the failure toast instead.
                        if (status.intValue() == 1) {
                            // Removes the row by object rather than by index, so the reverse
                            // walk's indices don't matter when the response arrives.
                            timeAdapter.getDevices().remove(jlCameraDevice);
                            timeAdapter.notifyDataSetChanged();
                        } else {
                            failed[0] = true;
                            view.showToast(activity.getResources().getString(R.string.album_del_failed));
                        }
                        finishDelete(pending, failed, activity);
                    }
                });
                // The row is deselected as soon as its request is sent, whatever the response
                // turns out to be.
                timeAdapter.getDevices().get(i - 1).setSelect(false);
                try {
                    // Pauses 200 ms on the calling thread after each request before the next one
                    // is sent.
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Releases the extra count that pending started with. With two selected rows pending
        // reaches 3, and the two responses plus this call bring it to 0, so the event fires once,
        // after all three. With no rows selected this call fires the event at once, and no toast
        // appears.
        finishDelete(pending, failed, activity);
    }

    /**
     * Decrements the shared count and returns until it reaches zero. Then it posts event 10004
     * with value 996 and shows the done toast only if something was selected and no response
     * failed.
     */
    private void finishDelete(int[] pending, boolean[] failed, Activity activity) {
        if (--pending[0] > 0) return;
        EventBus2.getInstance().post(10004, 996);
        if (!failed[0] && !selectedPaths.isEmpty())
            view.showToast(activity.getResources().getString(R.string.album_del_done));
    }

    public static FileListPresenter newInstance() {
        return new FileListPresenter();
    }
}
