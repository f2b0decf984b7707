/*
 * Loads the camera's file listing through two chained HTTP requests, collects the type-1 entries
 * of both into one static list, sorts that list and hands it to the view. The presenter also
 * downloads and deletes the entries the user has selected. start() clears the list and requests
 * the first listing, and that request's callback triggers the second. Whether the first request
 * succeeds or fails, the chain moves on to the second request. The package-level static accessors
 * let the separate callback classes read and write this presenter's private state.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.jl.JlDashCameraTimeAdapter;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import cn.com.jalnenor.dashcam.jieli.bean.FileInfo;
import cn.com.jalnenor.dashcam.jieli.bean.JSonManager;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.jl.JlCameraDevice;
import cn.com.jalnenor.dashcam.model.bean.jl.JlSortClass;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.jieli.lib.dv.control.connect.response.SendResponse;
import com.ld.wifi.dashcam.R;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DashCamAlbumPresenter2 extends DashCamContract.DashCamPresenter {
    private List<FileInfo> fileInfoList;

    /**
     * Static, so every presenter instance shares it. start() empties it and both listing callbacks
     * append to it, so it holds the complete result only after the second listing has been
     * handled.
     */
    private static List<JlCameraDevice> deviceList = new ArrayList<>(); // 实例化数据源（并联动到adapter）

    private JlSortClass sortComparator = new JlSortClass();
    /**
     * SortedFileListCallback reads this flag to choose between onAllFileListLoaded and
     * onFileListLoaded.
     */
    private boolean showAllFiles = false; // 修改是否显示全部视频或者正常视频文件flag
    /**
     * deleteSelected replaces this with a new one-element list for each selected device, so every
     * delete request carries exactly one path.
     */
    private List<String> selectedPaths = new ArrayList<>();

    private static String cameraUrl;

    @NonNull
    public static DashCamAlbumPresenter2 newInstance() {
        return new DashCamAlbumPresenter2();
    }

    @Override
    public void start() {
        // Clearing first keeps a restarted load, such as the one after a timeout, from adding the
        // same entries twice.
        deviceList.clear();
        // 获取查询列表任务，构建观察者
        rxManager.add(model.requestThumbnailUrl("http://192.168.1.1:8080/" + AppConfig.Urls.pathSd1List)
                .subscribe(this::onSortedFileListReceived, this::onRequestError));
    }

    /**
     * 请求发送后得到结果处理
     *
     * @param json 数据
     * @throws Exception
     */
    private void onSortedFileListReceived(String json) throws Exception {
        // FileListLoadCallback receives the parse result; it fills the device list and then starts
        // the second listing request.
        JSonManager.getInstance().parseJSonData(json, new FileListLoadCallback(this));
    }

    /**
     * 请求发送后得到结果处理
     *
     * @param e 数据
     * @throws Exception
     */
    private void onSortedLoadError(Throwable e) throws Exception {
        // Error handler of the second request. A NullPointerException goes to onEmptyList, and a
        // timeout restarts the whole two-step load through start(), which clears the list first.
        // Any other error sorts what was already collected and delivers it through
        // onFileListLoaded, whatever showAllFiles is set to.
        if (e instanceof NullPointerException) {
            onEmptyList();
        } else if (e instanceof SocketTimeoutException) {
            this.start();
        } else {
            // 使用自定义排序
            Collections.sort(deviceList, sortComparator);
            view.onFileListLoaded(deviceList);
        }
    }

    // 生成缩略图
    private void generateThumbnail(JlCameraDevice files) {
        // The output file takes the name part of strUrlImg and lives in the cache directory; for
        // example, an entry whose name was "A.MOV" has strUrlImg "A.jpg" and is written to
        // cacheDir + "/A.jpg".
        String output = ToolUtil.cacheDir + "/" + new File(files.getStrUrlImg()).getName();
        // The command overwrites any existing output (-y), takes at most 0.001 s of input, and
        // writes it as an 80x80 image.
        String[] command = {"ffmpeg", "-i", files.getStrUrlPath(), "-y", "-f", "image2", "-t", "0.001",
                "-s", "80x80", output};

        RxFFmpegInvoke.getInstance().runFFmpegCmd(command);

        Log.d("ltnq FFmpeg", String.format("ffmpeg -i %s -y -f image2 -t 0.001 -s 80x80 %s",
                files.getStrUrlPath(),
                output));
    }

    // 下载选中的视频
    @Override
    public void showTimeline(FragmentManager fragment, JlDashCameraTimeAdapter adapter) {
        // Walks the adapter's entries from last to first and queues each one that is selected and
        // has no file named strFileName under the movie storage path yet. The dialog opens only
        // when at least one item needs downloading.
        List<DownloadItem> downloadList = new ArrayList<>();
        // 遍历被选中要保存的列表
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            JlCameraDevice files = adapter.getDevices().get(i - 1);
            if (files.isSelect() && !ToolUtil.fileExists(AppConfig.StoragePaths.pathMovie + files.getStrFileName())) {
                // 加入下载队
                downloadList.add(new DownloadItem(files.getStrFileName(), files.getStrUrlPath()));
            }
        }

        if (downloadList.size() >= 1) {
            Fragmentdialog_Downloading fragmentdlg = new Fragmentdialog_Downloading();
            fragmentdlg.setDownloadList(downloadList, "Movie");
            fragmentdlg.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onFinish() {
                    // Posted only when the download dialog reports completion, never on cancel.
                    EventBus2.getInstance().post(10004, 996);
                    ToastUtils2.show(R.string.success_saved);
                }
            });
            fragmentdlg.show(fragment, "dialog");
        }
    }

    // 设置是否显示全部视频并重新请求
    @Override
    public void setAudioEnabled(boolean isAudio) {
        // The argument is stored as showAllFiles, and the full load is repeated so that the view
        // receives the list through the callback that matches the flag.
        this.showAllFiles = isAudio;
        this.start();
    }

    // 删除选中的视频
    @Override
    public void deleteSelected(JlDashCameraTimeAdapter adapter, Activity activity) {
        // Iterating from the end means that removing the current entry does not shift the indices
        // that are still to be visited.
        this.selectedPaths.clear();
        for (int i = adapter.getDevices().size(); i > 0; i--) {
            List<JlCameraDevice> devices = adapter.getDevices();
            int index = i - 1;
            JlCameraDevice device = devices.get(index);
            if (device.isSelect() && adapter.getDevices().get(index).isSelect()) {
                this.selectedPaths = new ArrayList<>();
                this.selectedPaths.add(device.getStrPath());
                // A response of 1 removes this device from the adapter and refreshes it; any other
                // response shows the album_del_done toast.
                ClientManager.getClient().tryToDeleteFile(this.selectedPaths, new SendResponse() {
                    @Override
                    public void onResponse(Integer integer) {
                        Log.d("ltnq", String.valueOf(integer));
                        if (integer.intValue() == 1) {
                            adapter.getDevices().remove(device);
                            adapter.notifyDataSetChanged();
                        } else {
                            DashCamAlbumPresenter2.this.view.showToast(activity.getResources().getString(R.string.album_del_done));
                        }
                    }
                });
                // Clearing the selection right after sending keeps the entry from being sent
                // again; the 200 ms sleep spaces out consecutive delete requests and blocks the
                // calling thread for that time.
                adapter.getDevices().get(index).setSelect(false);
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // Runs once after every request has been sent, without waiting for their responses.
        EventBus2.getInstance().post(10004, 996);
        this.view.showToast(activity.getResources().getString(R.string.album_del_done));
    }

    @Override
    public DashCamContract.DashCamModel getModel() {
        return DashCamAlbumModel.newInstance();
    }

    /**
     * These static accessors give FileListLoadCallback and SortedFileListCallback access to the
     * presenter's private fields and to the second listing request.
     */
    static boolean isShowAllFiles(DashCamAlbumPresenter2 presenter) {
        return presenter.showAllFiles;
    }

    static JlSortClass getSortComparator(DashCamAlbumPresenter2 presenter) {
        return presenter.sortComparator;
    }

    static List getFileInfoList(DashCamAlbumPresenter2 presenter) {
        return presenter.fileInfoList;
    }

    static void setFileInfoList(DashCamAlbumPresenter2 presenter, List fileInfoList) {
        presenter.fileInfoList = fileInfoList;
    }

    static void refreshFileList(DashCamAlbumPresenter2 presenter) {
        presenter.requestFileList();
    }

    static List getDeviceList() {
        return deviceList;
    }

    /**
     * Second listing request: success goes to onFileListReceived, which sorts and delivers the
     * combined list, and failure goes to onSortedLoadError.
     */
    private void requestFileList() {
        // 重新查询文件列表
        rxManager.add(model.requestThumbnailUrl("http://192.168.1.1:8080/" + AppConfig.Urls.pathSd0List)
                .subscribe(this::onFileListReceived, this::onSortedLoadError));
    }

    /**
     * 请求发送后得到结果处理
     *
     * @param json 数据
     * @throws Exception
     */
    private void onFileListReceived(String json) throws Exception {
        JSonManager.getInstance().parseJSonData(json, new SortedFileListCallback(this));
    }

    /**
     * 请求发送后得到结果处理
     *
     * @param e 数据
     * @throws Exception
     */
    private void onRequestError(Throwable e) throws Exception {
        // A failed first listing does not stop the load; it goes straight to the second listing,
        // so the view can receive the second listing's entries alone.
        this.requestFileList();
    }

    @SuppressLint("CheckResult")
    @Override
    public void deleteFile(String path) {
        // Deletes by path through a separate HTTP API; the result and any error are only logged,
        // and neither the view nor the device list is updated.
        RetrofitHelper.createApi("http://192.168.1.254", CameraApi.class)
                .getDel(1, 4003, path)
                .compose(RxSchedulers.ioMain())
                .subscribe(
                        result -> logResponse(result),
                        error -> logError(error)
                );
    }

    private static void logResponse(CamListCmdBean result) throws Exception {
        LogUtil.debug("ltnq", String.valueOf(result));
    }

    private static void logError(Throwable error) throws Exception {
        LogUtil.error("ltnq error", String.valueOf(error));
    }

    @Override
    public void stop() {

    }

    @Override
    public void onEmptyList() {

    }
}
