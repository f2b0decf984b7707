/*
 * Lists the camera's photos page by page, keeps a local copy of each listed photo in a Photo cache
 * folder, and handles batch download and delete of the selected entries. load and setPosition pick
 * one of two request chains by camera model. Each chain queries several remote directories in
 * turn, appends the replies' items to the shared static devices list, and normally ends in
 * updateView, which sorts that list and hands it to the view. Each photo added to the list is also
 * fetched in the background and copied into photoDir. Deletion sends one request per selected item
 * from a worker thread and, once all replies are in, reloads the list on the main thread.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.bumptech.glide.Glide;
import com.kongzue.dialog.v3.TipDialog;
import com.ld.wifi.dashcam.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicInteger;

public class MstarDashCameraPresenter extends MstarCameraContract.CameraBasePresenter {
    private static final String LOG_TAG = "MstarDashCameraMainPresenter_TAG";
    private Context context;
    // 是否刷新，主要用于区分刷新和加载更多操作
    private boolean refreshing;
    // 标志是否已无更多数据
    private boolean noMoreData;

    // 当前图片目录，主要用于通知系统更新图片
    private File photoDir;
    /**
     * Index into the adapter's list used by deleteSelected; onDeleteSuccess lowers it after each
     * removal.
     */
    private int selectedCount;
    /**
     * Main-thread handler, created lazily in load; deleteSelectedItems posts onAllDeleted through
     * it, so load must have run before a deletion starts.
     */
    private Handler handler;
    /**
     * Written by every delete reply, so it holds the outcome of whichever reply arrived last;
     * onAllDeleted reloads only when it is true.
     */
    private boolean deleteSucceeded = false;


    /**
     * Static, so every presenter instance shares it; load clears it and each reply callback
     * appends to it, so items pile up across pages until the next load.
     */
    public static List<MstarCameraDevice> devices = new ArrayList<>();


    /**
     * Private so instances come from newInstance. The Photo subfolder of ToolUtil.cacheDir is
     * created here if missing, because copyCachedFile writes into it without creating it.
     */
    private MstarDashCameraPresenter(Context context) {
        this.context = context;
        String imageDirPath = ToolUtil.cacheDir+ "/Photo";
        photoDir = new File(imageDirPath);
        if (!photoDir.exists()) {
            photoDir.mkdirs();
        }
    }

    public static MstarDashCameraPresenter newInstance(Context context) {
        // Keeps the application context rather than the caller's, so the presenter does not hold
        // on to an activity.
        return new MstarDashCameraPresenter(context.getApplicationContext());
    }

    @Override
    public MstarCameraContract.CameraPresenter onCreatePresenter() {
        return CameraPropertyRepository.create();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onEvent(String event) {

    }

    @Override
    public void load() {
        // Created here on the first load; deleteSelectedItems relies on it to get back to the main
        // thread.
        if(handler == null){
            handler = new Handler(Looper.getMainLooper());
        }
        // Clearing the shared list and setting refreshing makes updateView replace the view's
        // content instead of appending to it.
        devices.clear();
        noMoreData = false;
        refreshing = true;
        // These models use the dir, reardir and middledir chain starting at requestDirPage; all
        // others use the two-step Photo chain starting at requestDirPhotoAll.
        if ("HS996B".equals(AppConstants.model) || "BL980WiFi".equals(AppConstants.model)
                || "BL990WiFi".equals(AppConstants.model) || "BL990".equals(AppConstants.model) || "LNDU-S31".equals(AppConstants.model)
                || "HS900".equals(AppConstants.model)|| "Z280".equals(AppConstants.model) || AppConstants.model.equals("V280")
                || AppConstants.model.equals("HS880B") || AppConstants.model.equals("F990") || AppConstants.model.equals("D100")
                || AppConstants.model.equals("DT380") || AppConstants.model.equals("F300") || AppConstants.model.equals("BL990S")|| AppConstants.model.equals("HS880BWIFI")
                || AppConstants.model.equals("F500H") || AppConstants.model.equals("HS996S_Dynamic")
                || AppConstants.model.startsWith("M29_")
                || AppConstants.model.equals("LNDU-S1G_") || AppConstants.model.equals("LNDU-S2M_")
                || AppConstants.model.equals("T625_Dynamic")
                || AppConstants.model.equals("V680_Dynamic") || AppConstants.model.equals("Z600S_Dynamic") || AppConstants.model.equals("DAI2223B_Dynamic")
                || AppConstants.model.equals("V530S_Dynamic") || AppConstants.model.equals("A800WiFi_Dynamic")
                || AppConstants.model.equals("Z600_Dynamic") || AppConstants.model.equals("HS880C_AIR_Dynamic")
                || AppConstants.model.equals("S2C_Dynamic") || AppConstants.model.equals("V280S PRO_Dynamic")) {
            requestDirPage(0);
        } else {
            requestDirPhotoAll(0);
        }
    }

    @Override
    public void setPosition(int position) {
        // Must list the same models as load, or a model would load its first page through one
        // chain and later pages through the other.
        if ("HS996B".equals(AppConstants.model) || "BL980WiFi".equals(AppConstants.model)
                || "BL990WiFi".equals(AppConstants.model) || "BL990".equals(AppConstants.model) || "LNDU-S31".equals(AppConstants.model)
                || "HS900".equals(AppConstants.model) || "Z280".equals(AppConstants.model) || AppConstants.model.equals("V280")
                || AppConstants.model.equals("HS880B") || AppConstants.model.equals("F990") || AppConstants.model.equals("D100")
                || AppConstants.model.equals("DT380") || AppConstants.model.equals("F300") || AppConstants.model.equals("BL990S")|| AppConstants.model.equals("HS880BWIFI")
                || AppConstants.model.equals("F500H") || AppConstants.model.equals("HS996S_Dynamic")
                || AppConstants.model.startsWith("M29_")
                || AppConstants.model.equals("LNDU-S1G_") || AppConstants.model.equals("LNDU-S2M_")|| AppConstants.model.equals("T625_Dynamic")
                || AppConstants.model.equals("V680_Dynamic") || AppConstants.model.equals("Z600S_Dynamic") || AppConstants.model.equals("DAI2223B_Dynamic")
                || AppConstants.model.equals("V530S_Dynamic") || AppConstants.model.equals("A800WiFi_Dynamic")
                || AppConstants.model.equals("Z600_Dynamic") || AppConstants.model.equals("HS880C_AIR_Dynamic")
                || AppConstants.model.equals("S2C_Dynamic") || AppConstants.model.equals("V280S PRO_Dynamic")) {
            // Pages hold 20 items, so page 3 is requested with 60 as the position argument. Unlike
            // load, nothing is cleared here, so new items join those already in devices.
            requestDirPage(20*position);
        } else {
            requestDirPhotoAll(20*position);
        }
    }

    @Override
    public void updateView() {
        // 刷新系统图片目录
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.fromFile(photoDir)));

        // Sorting with MStarSortClass changes the shared list in place; zero or one item needs no
        // sort.
        if (devices != null && devices.size() > 1) {
            MStarSortClass comparator = new MStarSortClass();
            Collections.sort(devices, comparator);
        }
        Logger4.log(LOG_TAG, "整合数据:" + devices.size());
        // refreshing is true only for the first publish after load, so the view is replaced once;
        // later pages call appendDevices with the same whole list, earlier pages included.
        if (refreshing) {
            refreshing = false;
            view.showDevices(devices);
        } else {
            view.appendDevices(devices);
        }

    }

    @Override
    public void setup(FragmentManager childFragmentManager, MStarDashMediaAdapter mDashMediaAdapter) {
        List<DownloadItem> lists = new ArrayList<>();
        // Walks from the last item to the first, queuing each selected photo that has no file of
        // the same name under photoPath yet; photos already saved are skipped silently.
        for (int i = mDashMediaAdapter.getDevices().size(); i > 0; i--) {
            MstarCameraDevice dev = mDashMediaAdapter.getDevices().get(i - 1);
            if (dev.getSelect() && !ToolUtil.fileExists(
                    AppConstants.StoragePaths.photoPath + dev.getStrFileName())) {
                lists.add(new DownloadItem(dev.getStrFileName(),
                        dev.getStrUrlPath()));
            }
        }
        // With nothing to fetch, no dialog appears; otherwise the list and the "photo" tag are
        // handed to the dialog, which reports back through the callback.
        if (lists.size() >= 1) {
            //开始下载
            Fragmentdialog_Downloading dialog = new Fragmentdialog_Downloading();
            dialog.setDownloadList(lists, "photo");
            dialog.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
                @Override
                public void onFinish() {
                    ToastUtils2.show(R.string.success_saved);
                }

                @Override
                public void onCancel() {

                }
            });
            dialog.show(childFragmentManager, "dialog");
        }
    }

    @Override
    public void refresh() {
    }

    @Override
    public void bindAdapter(MStarDashMediaAdapter mDashMediaAdapter, Activity activity) {
        // The loading dialog stays up until onAllDeleted dismisses it; the deletion loop runs on a
        // new thread because it sleeps between requests.
        DialogHelper.showLoading((AppCompatActivity) activity, R.string.dash_cam_del);
        new Thread(() -> deleteSelectedItems(mDashMediaAdapter, activity)).start();
    }


    /**
     * First step of the paged chain: asks for 20 entries of dir from the given position, then
     * onDirLoaded or onDirError moves on to the rear dir.
     */
    private void requestDirPage(int position) {
        disposables.add(repository.getProperty("dir", "photo", "all", 20, position, 0)
                .subscribe(mstarCamBean -> {
                    onDirLoaded(position, mstarCamBean);
                }, throwable -> {
                    onDirError(position, throwable);
                }));
    }

    /**
     * Last step of the paged chain; both its handlers end in updateView except on an unrecognised
     * error.
     */
    private void requestMiddleDir(int position) {
        disposables.add(repository.getProperty("middledir", "photo", "all",
                        20, position, 0)
                .subscribe(mstarCamBean -> {
                    onMiddleDirLoaded(mstarCamBean);
                }, throwable -> {
                    onMiddleDirError(throwable);
                }));
    }

    private void requestRearDir(int position) {
        // Returns without any request once noMoreData is set; then neither the middle dir nor
        // updateView runs for this pass.
        if (noMoreData) return;
        disposables.add(repository.getProperty("reardir", "photo", "all",
                        20, position, 0)
                .subscribe(mstarCamBean -> {
                    onRearDirLoaded(position, mstarCamBean);
                }, throwable -> {
                    onRearDirError(throwable);
                }));
    }

    /**
     * Same request as requestRearDir, but its reply drops zero-size files and an error still
     * continues to the middle dir.
     */
    private void requestRearDirFiltered(int position) {
        if (noMoreData) return;
        disposables.add(repository.getProperty("reardir", "photo", "all",
                        20, position, 0)
                .subscribe(mstarCamBean -> {
                    onRearDirFilteredLoaded(position, mstarCamBean);
                }, throwable -> {
                    onRearDirFilteredError(position, throwable);
                }));
    }

    private void requestDirPhotoAll(int position) {
        // Uses "Photo" with a capital and the five-argument getProperty, unlike requestDirPage.
        disposables.add(repository.getProperty("dir", "Photo", "all", 20, position)
                .subscribe(mstarCamBean -> {
                    onDirPageLoaded(position, mstarCamBean);
                }, throwable -> {
                    onDirPageError(throwable);
                }));
    }

    private void requestRearDirPhoto(int position) {
        // Second step of the Photo chain; its reply always ends in updateView.
        if (noMoreData) return;
        disposables.add(repository
                .getProperty("reardir", "Photo", "all", 20, position)
                .subscribe(mstarCamBean -> {
                    onFrontDirLoaded(mstarCamBean);
                }, throwable -> {
                    onFrontDirError(throwable);
                }));
    }

    private void onDirLoaded(int position, final MStarCamBean mstarCamBeanList) throws Exception {
        // A reply reporting fewer than 20 files is taken as the last page, so the loading
        // indicator is hidden.
        if (mstarCamBeanList.getAmount() < 20) {
            view.hideLoading();
        }
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++) {
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);
            MstarCameraDevice mDash = new MstarCameraDevice(
                    "Photo",
                    mstarCamBean.getName_(),
                    mstarCamBean.getSize_(),
                    mstarCamBean.getTime_());
            // Each listed photo is also queued for copying into the local cache.
            cacheImage(mstarCamBean.getName_());
            devices.add(mDash);
        }
        Logger4.log(LOG_TAG, "load_dir_DataSize:" + devices.size());
        // LNDU-S31 takes the filtered rear request, which skips zero-size entries.
        if("LNDU-S31".equals(AppConstants.model)) {
            requestRearDirFiltered(position);
        }else{
            requestRearDir(position);//往哪个目录请求数据
        }
    }

    private void onDirError(int position, Throwable throwable) throws Exception {
        view.hideLoading();
        // Runtime and timeout failures still continue to the rear dir so the other folders get
        // listed; any other error shows a toast and ends the chain without updating the view.
        if (throwable instanceof RuntimeException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_RuntimeException:" + throwable.getMessage());
            if("LNDU-S31".equals(AppConstants.model)) {
                requestRearDirFiltered(position);
            }else{
                requestRearDir(position);//往哪个目录请求数据
            }
        } else if (throwable instanceof SocketTimeoutException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
            if("LNDU-S31".equals(AppConstants.model)) {
                requestRearDirFiltered(position);
            }else{
                requestRearDir(position);//往哪个目录请求数据
            }
        }else{
            Logger4.log(LOG_TAG, "loadBackFrontData_Error:" + throwable.getMessage());
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onMiddleDirLoaded(final MStarCamBean mstarCamBeanList) throws Exception {
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++) {
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);

            // Entries whose size is the string "0" are left out of the list and not cached.
            if (!"0".equals(mstarCamBean.getSize_())) {
                MstarCameraDevice mDash = new MstarCameraDevice(
                        "Photo",
                        mstarCamBean.getName_(),
                        mstarCamBean.getSize_(),
                        mstarCamBean.getTime_());
                cacheImage(mstarCamBean.getName_());
                devices.add(mDash);
            }

        }
        Logger4.log(LOG_TAG, "load_middledir_DataSize:" + devices.size());
        updateView();
    }

    private void onMiddleDirError(Throwable throwable) throws Exception {
        // Runtime and timeout errors still publish whatever the earlier steps collected.
        if (throwable instanceof RuntimeException) {
            updateView();
        } else if (throwable instanceof SocketTimeoutException) {
            updateView();
        } else {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onRearDirLoaded(int position, final MStarCamBean mstarCamBeanList) throws Exception {
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++) {
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);
            MstarCameraDevice mDash = new MstarCameraDevice(
                    "Photo",
                    mstarCamBean.getName_(),
                    mstarCamBean.getSize_(),
                    mstarCamBean.getTime_());
            cacheImage(mstarCamBean.getName_());
            devices.add(mDash);

        }
        // The unfiltered rear reply always continues to the middle dir.
        requestMiddleDir(position);//往哪个目录请求数据
    }

    private void onRearDirError(Throwable throwable) throws Exception {
        // Unlike the filtered variant, an error here skips the middle dir and goes straight to
        // updateView.
        if (throwable instanceof RuntimeException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
            updateView();
        } else if (throwable instanceof SocketTimeoutException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
            updateView();
        } else {
            Logger4.log(LOG_TAG, "loadBackFrontData_Exception:" + throwable.getMessage());
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onRearDirFilteredLoaded(int position, final MStarCamBean mstarCamBeanList) throws Exception {
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++){
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);
            // The size is parsed as a number, so "00" is also dropped here, and a size that is not
            // a number throws instead.
            if (Long.parseLong(mstarCamBean.getSize_()) != 0) {
                MstarCameraDevice mDash = new MstarCameraDevice(
                        "Photo",
                        mstarCamBean.getName_(),
                        mstarCamBean.getSize_(),
                        mstarCamBean.getTime_());
                cacheImage(mstarCamBean.getName_());
                devices.add(mDash);
            }
        }
        Logger4.log(LOG_TAG, "load_reardir_DataSize:" + devices.size());
        requestMiddleDir(position);//往哪个目录请求数据
    }

    private void onRearDirFilteredError(int position, Throwable throwable) throws Exception {
        if (throwable instanceof RuntimeException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_RuntimeException:" + throwable.getMessage());
            requestMiddleDir(position);//往哪个目录请求数据
        } else if (throwable instanceof SocketTimeoutException) {
            Logger4.log(LOG_TAG, "loadBackFrontData_SocketTimeoutException:" + throwable.getMessage());
            requestMiddleDir(position);//往哪个目录请求数据
        } else {
            Logger4.log(LOG_TAG, "loadBackFrontData_Exception:" + throwable.getMessage());
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onDirPageLoaded(int position, final MStarCamBean mstarCamBeanList) throws Exception {
        // Fewer than 20 reported files hides the loading indicator, as in onDirLoaded.
        if (mstarCamBeanList.getAmount() < 20) {
            view.hideLoading();
        }
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++) {
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);
            MstarCameraDevice mDash = new MstarCameraDevice(
                    "Photo",
                    mstarCamBean.getName_(),
                    mstarCamBean.getSize_(),
                    mstarCamBean.getTime_());
            cacheImage(mstarCamBean.getName_());
            devices.add(mDash);
        }
        // Once an earlier reardir reply has set noMoreData, later pages stop after dir and publish
        // at once. Example: the reardir reply for page 0 reports 12 files, so page 1 requests only
        // dir before updateView.
        if (noMoreData) {
            updateView();
        } else {
            requestRearDirPhoto(position);
        }
    }

    private void onDirPageError(Throwable throwable) throws Exception {
        view.hideLoading();
        if (throwable instanceof RuntimeException) {
            updateView();
        } else if (throwable instanceof SocketTimeoutException) {
            updateView();
        } else {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    private void onFrontDirLoaded(final MStarCamBean mstarCamBeanList) throws Exception {
        // A reardir page with fewer than 20 files marks the end, which onDirPageLoaded and
        // requestRearDirPhoto check on later pages.
        if (mstarCamBeanList.getAmount() < 20) {
            noMoreData = true;
        }
        for (int i = 0; i < mstarCamBeanList.getFile().size(); i++) {
            MStarCamItemBean mstarCamBean = mstarCamBeanList.getFile().get(i);
            MstarCameraDevice mDash = new MstarCameraDevice(
                    "Photo",
                    mstarCamBean.getName_(),
                    mstarCamBean.getSize_(),
                    mstarCamBean.getTime_());
            cacheImage(mstarCamBean.getName_());
            devices.add(mDash);
        }
        updateView();
    }

    private void onFrontDirError(Throwable throwable) throws Exception {
        // A failed reardir request also ends paging, so later pages request only dir.
        noMoreData = true;
        if (throwable instanceof RuntimeException) {
            updateView();
        } else if (throwable instanceof SocketTimeoutException) {
            updateView();
        } else {
            ToastUtils2.show(cn.com.jalnenor.dashcam.R.string.dash_setting_error);
        }
    }

    /**
     * 删除选中的图片
     */
    private void deleteSelected(MStarDashMediaAdapter dashAdapter, Activity activity) {
        // Works on the item at index selectedCount; if it is not selected, nothing is sent and the
        // chain stops. The select flag is cleared as soon as the request is queued.
        MstarCameraDevice dev = dashAdapter.getDevices().get(selectedCount);
        if (dev.getSelect() && dashAdapter.getDevices().get(selectedCount).getSelect()) {
            disposables.add(repository
                    .getProperty("del", dev.getStrNamePath())
                    .subscribe(result -> {
                        onDeleteSuccess(dashAdapter, dev, activity, result);
                    }, error -> {
                        onDeleteError(activity, error);
                    }));
            dashAdapter.getDevices().get(selectedCount).setSelect(false);
        }
    }

    private void onDeleteSuccess(MStarDashMediaAdapter dashAdapter, MstarCameraDevice dev, Activity activity, String result) throws Exception {
        // 从界面删除
        dashAdapter.getDevices().remove(dev);
        dashAdapter.notifyDataSetChanged();
        // 删除剩余选中项
        selectedCount--;
        if (selectedCount > 0) {
            deleteSelected(dashAdapter, activity);
        }
    }

    private void onDeleteError(Activity activity, Throwable throwable) throws Exception {
        // A failure shows a toast and ends the chain; later items are not attempted.
        view.showToast(activity.getResources().getString(R.string.album_del_failed));
    }

    /**
     * The local file name is the remote name from "ch1_" (for D100) or from "IMG" onward. For
     * example, "/DCIM/Photo/IMG_0001.JPG" becomes "IMG_0001.JPG". If the marker is missing, the
     * whole remote name is used.
     */
    private void cacheImage(String strName) {
        // As in the example above, the remote name carries its own leading slash and is appended
        // to the host as is.
        String strUrlPath = "http://203.0.113.1"
                + strName;
        String strNamePath;
        if(AppConstants.model.equals("D100")){
            strNamePath = strName.substring(Math.max(0, strName.indexOf("ch1_")));
        }else{
            strNamePath = strName.substring(Math.max(0, strName.indexOf("IMG")));
        }
        // The download blocks, so it runs on the shared thread pool rather than in the caller.
        Runnable runnable = () -> copyCachedFile(strUrlPath,strNamePath);
        // 获取线程池实例
        ThreadPool threadPool = ThreadPool.getInstance();
        // 执行任务
        threadPool.execute(runnable);
    }

    private void copyCachedFile(String src, String dest) {
        FileOutputStream out = null;
        FileInputStream in = null;
        try {
            File target = new File(photoDir, dest);
            // The local name comes from the remote listing, so a name that resolves outside
            // photoDir, for example through ".." segments, is dropped without writing anything.
            if (!isInsidePhotoDir(target)) {
                return;
            }
            // get() blocks until Glide has the file in its own cache and returns that file, which
            // is then copied byte for byte into photoDir.
            File file = Glide.with(context)
                    .download(src)
                    .submit()
                    .get();
            in = new FileInputStream(file);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int length;
            // read returns -1 at end of stream, so the loop on > 0 stops there.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            // The media scanner is told about each new file so the system media store picks it up.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
        } catch (ExecutionException | InterruptedException | IOException e) {
            // Failures are only printed; the photo stays in the list without a local copy.
            e.printStackTrace();
        } finally {
            // Both streams are closed here whether or not the copy finished; out is flushed first.
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isInsidePhotoDir(File file) throws IOException {
        // The trailing separator keeps a sibling such as Photo2 from passing as inside Photo:
        // "/c/Photo2/a.jpg" does not start with "/c/Photo/".
        String base = photoDir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void onNoEscapeDeleted(MStarDashMediaAdapter dashAdapter, MstarCameraDevice dev, String result) throws Exception {
        // Reply handler for delNoEscape: records success and removes the item from the adapter.
        deleteSucceeded = true;
        // 从界面删除
        dashAdapter.getDevices().remove(dev);
        dashAdapter.notifyDataSetChanged();
    }

    private void onNoEscapeDeleteError(Activity activity, Throwable throwable) throws Exception {
        // Marks the run as failed unless a later reply succeeds, and shows the failure toast.
        deleteSucceeded = false;
        view.showToast(activity.getResources().getString(R.string.album_del_failed));
    }

    private void onItemDeleted(MStarDashMediaAdapter dashAdapter, MstarCameraDevice dev, String result) throws Exception {
        // Reply handler for the "del" property request, with the same effect as onNoEscapeDeleted.
        deleteSucceeded = true;
        // 从界面删除
        dashAdapter.getDevices().remove(dev);
        dashAdapter.notifyDataSetChanged();
    }

    private void onItemDeleteError(Activity activity, Throwable throwable) throws Exception {
        deleteSucceeded = false;
        view.showToast(activity.getResources().getString(R.string.album_del_failed));
    }

    private void onAllDeleted(Activity activity, MStarDashMediaAdapter dashAdapter) {
        // Runs on the main looper after the last reply. A true outcome posts event 10004 with 996,
        // shows the done toast and reloads through load; the TipDialog is dismissed either way.
        if(deleteSucceeded){
            EventBus2.getInstance().post(10004, 996);
            view.showToast(activity.getResources().getString(R.string.album_del_done));
            Logger4.log(LOG_TAG, "删除完毕，开始请求接口刷新数据" + dashAdapter.getDevices().size());
            load();
        }
        TipDialog.dismiss();
    }

    private void deleteSelectedItems(MStarDashMediaAdapter dashAdapter, Activity activity) {
        deleteSucceeded = false;
        // The counter starts at 1 so replies arriving while the loop is still sending cannot reach
        // 0 early; the final finish.run after the loop removes that extra 1. Example: three
        // selected items raise it to 4, three replies bring it to 1, and whichever call comes last
        // drops it to 0 and posts onAllDeleted.
        AtomicInteger pending = new AtomicInteger(1);
        Runnable finish = () -> {
            if (pending.decrementAndGet() == 0) {
                handler.post(() -> onAllDeleted(activity, dashAdapter));
            }
        };
        for (int mCount = dashAdapter.getDevices().size(); mCount > 0; mCount--) {
            MstarCameraDevice dev = dashAdapter.getDevices().get(mCount - 1);
            if (dev.getSelect()) {
                if (dashAdapter.getDevices().get(mCount - 1).getSelect()) {
                    // Counted before the request is sent, so its reply can never bring the counter
                    // down ahead of its own increment.
                    pending.incrementAndGet();
                    // These models delete through delNoEscape; all others use the same "del"
                    // property request as deleteSelected.
                    if(AppConstants.model.equals("F300") || AppConstants.model.equals("BL990S") || AppConstants.model.equals("F500H")
                            || AppConstants.model.equals("V680_Dynamic")  || AppConstants.model.equals("Z600S_Dynamic")
                            || AppConstants.model.equals("DAI2223B_Dynamic") || AppConstants.model.equals("V530S_Dynamic")
                            || AppConstants.model.equals("A800WiFi_Dynamic") || AppConstants.model.equals("T625_Dynamic")
                            || AppConstants.model.startsWith("M29_")|| AppConstants.model.equals("LNDU-S1G_")
                            || AppConstants.model.equals("LNDU-S31")|| AppConstants.model.equals("LNDU-S2M_") || AppConstants.model.equals("HS996S_Dynamic")
                            || AppConstants.model.equals("M2E_Dynamic")) {
                        disposables.add(repository
                                .delNoEscape("del", dev.getStrNamePath())
                                .subscribe(result -> {
                                    onNoEscapeDeleted(dashAdapter, dev, result);
                                    finish.run();
                                }, error -> {
                                    onNoEscapeDeleteError(activity, error);
                                    finish.run();
                                }));
                    } else {
                        disposables.add(repository
                                .getProperty("del", dev.getStrNamePath())
                                .subscribe(result -> {
                                    onItemDeleted(dashAdapter, dev, result);
                                    finish.run();
                                }, error -> {
                                    onItemDeleteError(activity, error);
                                    finish.run();
                                }));
                    }
                    // The select flag is cleared as soon as the request is queued, before its
                    // reply arrives.
                    dashAdapter.getDevices().get(mCount - 1).setSelect(false);
                }
                try {
                    // A 200 ms pause follows each selected item, so N selected items take at least
                    // N × 200 ms to send.
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        // onAllDeleted runs on the main looper once every request sent has had its reply.
        finish.run();
    }

}
