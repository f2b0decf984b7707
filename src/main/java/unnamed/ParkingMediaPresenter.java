/*
 * Lists, downloads and deletes the parking-mode recordings on a connected dash cam and saves their
 * thumbnails locally. refresh() and loadPage() pick one of two request chains by device model. In
 * each chain the front directory listing is fetched first and then the rear listing; one chain
 * also fetches a middle listing. Every result is appended to the shared static deviceList before
 * showFiles() sorts it and hands it to the view. refreshPending, allLoaded, limitReached and
 * addedNames track the state of one listing until the next refresh(). Deletion drains deleteQueue
 * one file at a time, each request starting only after the previous one succeeds, and the batch
 * ends with a refresh.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MStarDashMediaAdapter;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarCamItemBean;
import cn.com.jalnenor.dashcam.model.bean.cam.MStarSetting.MStarSortClass;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

import com.jalnenor.common_download.downdialog.Fragmentdialog_Downloading;
import com.kongzue.dialog.v3.TipDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ExecutionException;

public class ParkingMediaPresenter extends ParkingContract.Presenter {
  /**
   * Always the application context, because the private constructor is reached only through
   * create(), which passes getApplicationContext().
   */
  private Context context;
  private static final String PARKING_FOLDER = "Parking";
  /**
   * Local folder under ToolUtil.cacheDir where thumbnails are written; showFiles asks the media
   * scanner to index it.
   */
  private File parkingDir;
  /**
   * Static, so every instance shares one list; pages keep appending to it, only refresh() empties
   * it, and this same list object is passed to the view.
   */
  private static List<MstarCameraDevice> deviceList = new ArrayList<>();
  /**
   * Set by refresh() and cleared by the next showFiles(), so only the first result after a refresh
   * goes to showFilesRefreshed.
   */
  private boolean refreshPending;
  /**
   * Paged chain only: becomes true when a rear page has fewer than 20 entries or the rear request
   * fails, and then no more rear pages are requested until refresh() resets it.
   */
  private boolean allLoaded;
  private Handler mainHandler;
  /**
   * Paged chain: set once a front page returns fewer than 20 entries; after that, every front page
   * also calls finishLoadMore().
   */
  private boolean limitReached = false;
  /**
   * Names already taken from rear listings in the non-paged chain; refresh() clears it, so a rear
   * file repeated on a later page of the same listing is skipped.
   */
  private ArrayList<String> addedNames = new ArrayList<>();
  /**
   * Remote paths waiting to be deleted; deleteNext() takes one per request, and any failure
   * empties it.
   */
  private Queue<String> deleteQueue = new LinkedList<>();
  private static String cachedFolder;

  private ParkingMediaPresenter(Context context) {
    this.context = context;
    String cacheDir = ToolUtil.cacheDir;
    // For example, a cacheDir of /x/cache gives /x/cache/Parking.
    cacheDir = cacheDir + "/" + PARKING_FOLDER;
    this.parkingDir = new File(cacheDir);
    if (!parkingDir.exists()) {
      parkingDir.mkdirs();
    }
  }

  public static ParkingMediaPresenter create(Context context) {
    return new ParkingMediaPresenter(context.getApplicationContext());
  }

  @Override
  public ParkingContract.Model createModel() {
    return MStarCamPropertyClient.create();
  }

  @Override
  public void onDestroy() {
  }

  @SuppressLint("CheckResult")
  @Override
  public void deleteRemote(String filename) {
    // Sends a del request with fixed numeric arguments straight to a fixed host instead of going
    // through the model; the response or error is only logged.
    CameraApi api = RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class);
    api.getDel(1, 4003, filename)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(camListCmdBean -> logBean(camListCmdBean), throwable -> logError(throwable));
  }


  private static void logBean(CamListCmdBean camListCmdBean) throws Exception {
    Logger4.log("nq", String.valueOf((Object) camListCmdBean));
  }


  private static void logError(Throwable throwable) throws Exception {
    Logger4.log("nq", String.valueOf(throwable));
  }


  @Override
  public void showFiles() {
    // Asks the media scanner to index the thumbnail folder before the list is shown.
    Intent refresh = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(parkingDir));
    context.sendBroadcast(refresh);
    // Sorts in place with MStarSortClass; a list with zero or one entries is left as it is.
    if (deviceList != null && deviceList.size() > 1) {
      MStarSortClass sort = new MStarSortClass();
      Collections.sort(deviceList, sort);
    }
    // The first call after refresh() goes to showFilesRefreshed and clears the flag; later pages
    // within the same listing go to showFilesList.
    if (refreshPending) {
      refreshPending = false;
      ((ParkingContract.View2) view).showFilesRefreshed(deviceList);
    } else {
      ((ParkingContract.View2) view).showFilesList(deviceList);
    }
  }


  @Override
  public void refresh() {
    // The handler is created lazily here and deleteNext() posts to it, so refresh() must have run
    // before a delete batch ends.
    if (mainHandler == null) {
      mainHandler = new Handler(Looper.getMainLooper());
    }
    // All paging state is reset before page 0 is requested, so results from the previous listing
    // are not mixed in.
    deviceList.clear();
    allLoaded = false;
    refreshPending = true;
    limitReached = false;
    addedNames.clear();
    // Models in this set use the six-argument chain (front, then rear, then middle); every other
    // model uses the paged front-then-rear chain. loadPage() tests the same set, so the two lists
    // must change together.
    if ("HS996B".equals(AppConstants.deviceModel) || "BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel) ||

            "LNDU-S31".equals(AppConstants.deviceModel) || "HS900".equals(AppConstants.deviceModel) || "Z280".equals(AppConstants.deviceModel) ||

            AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("HS880B") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.equals("F990") || AppConstants.deviceModel.equals("D100") ||
            AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("DT380")
            || AppConstants.deviceModel.equals("BL990S") || AppConstants.deviceModel.equals("F500H")
            || AppConstants.deviceModel.equals("HS996S_Dynamic") || AppConstants.deviceModel.startsWith("M29_")
            || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("V680_Dynamic")
            || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
            || AppConstants.deviceModel.equals("LNDU-S1G_")
            || AppConstants.deviceModel.equals("LNDU-S2M_")
            || AppConstants.deviceModel.equals("V530S_Dynamic")
            || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
            || AppConstants.deviceModel.equals("Z600_Dynamic")
            || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic")
            || AppConstants.deviceModel.equals("V280S PRO_Dynamic")) {
      loadDirectory(0);
    } else {
      loadDirectoryPage(0);
    }
  }

  private void loadDirectory(final int i) {
    // Front directory of the non-paged chain: 20 entries from offset i. The same offset is carried
    // into the rear and middle requests, so all three cover one range.
    disposables.add(((ParkingContract.Model) this.model).getProperty("dir", "Parking", "all", 20, i, 0).subscribe(mStarCamBean -> onFileListLoaded(i, mStarCamBean), throwable -> onFileListError(i, throwable)));
  }


  private void loadDirectoryPage(int i) {
    // Front directory of the paged chain: 20 entries from offset i, and the same offset is reused
    // for the rear request.
    disposables.add(((ParkingContract.Model) this.model).getProperty("dir", "Parking", "all", 20, i).subscribe(mStarCamBean -> onDirLoaded(i, mStarCamBean), throwable -> onDirError(throwable)));
  }


  private void onDirLoaded(int i, MStarCamBean camBean) throws Exception {
    // A page with fewer than 20 entries is the last one; for example, an amount of 13 marks the
    // end.
    if ((camBean.getAmount() < 20) == true) {
      limitReached = true;
    }
    // This check sits outside the one above, so once the limit is reached every later front page
    // also calls finishLoadMore().
    if (limitReached) {
      view.finishLoadMore();
    }
    // Each entry is added to the shared list, and its thumbnail fetch starts in the background
    // without being awaited.
    for (MStarCamItemBean file : camBean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
      loadThumbnail(file.getName_());
      deviceList.add(device);
    }

    // If the rear listing has already ended, the front page is shown alone; otherwise the rear
    // page at the same offset is fetched and onRearLoaded shows both.
    if (allLoaded) {
      showFiles();
    } else {
      loadRearPage(i);
    }
  }


  private void onDirError(Throwable throwable) throws Exception {
    view.finishLoadMore();
    // Runtime errors and socket timeouts still show what has been collected so far.
    // SocketTimeoutException is an IOException, which is why it has its own branch. Any other
    // error only shows a toast, and the view gets no new list.
    if (throwable instanceof RuntimeException) {
      showFiles();
    } else if (throwable instanceof SocketTimeoutException) {
      showFiles();
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  private void loadRearPage(int i) {
    // Once the rear listing has ended, this returns without sending a request, so nothing more is
    // appended for the rear directory.
    if (allLoaded) {
      return;
    }
    disposables.add(((ParkingContract.Model) this.model).getProperty("reardir", "Parking", "all", 20, i).subscribe(mStarCamBean ->
            onRearLoaded(mStarCamBean), throwable -> onRearError(throwable)));
  }


  private void onRearLoaded(MStarCamBean camBean) throws Exception {
    // A short rear page ends the rear listing for the rest of this refresh.
    if ((camBean.getAmount() < 20) == true) {
      allLoaded = true;
    }
    for (MStarCamItemBean file : camBean.getFile()) {
      MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
      loadThumbnail(file.getName_());
      deviceList.add(device);
    }

    // Runs after every rear page, so each page is shown once both its front and rear halves are
    // in.
    showFiles();
  }


  private void onRearError(Throwable throwable) throws Exception {
    // A failed rear request counts as the end of the rear listing, so later pages fetch only the
    // front directory.
    allLoaded = true;
    if (throwable instanceof RuntimeException) {
      showFiles();
    } else if (throwable instanceof SocketTimeoutException) {
      showFiles();
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  @Override
  public void loadPage(int i) {
    // Turns a page number into an entry offset at 20 per page; for example, page 3 starts at 60.
    // deviceList is not cleared here, so the new page is appended to what is already loaded.
    int j = i * 20;
    if ("HS996B".equals(AppConstants.deviceModel) || "BL980WiFi".equals(AppConstants.deviceModel) || "BL990WiFi".equals(AppConstants.deviceModel) || "BL990".equals(AppConstants.deviceModel) ||

            "LNDU-S31".equals(AppConstants.deviceModel) || "HS900".equals(AppConstants.deviceModel) || "Z280".equals(AppConstants.deviceModel) ||

            AppConstants.deviceModel.equals("V280") || AppConstants.deviceModel.equals("HS880B") || AppConstants.deviceModel.equals("HS880BWIFI") || AppConstants.deviceModel.equals("F990") ||
            AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("BL990S")
            || AppConstants.deviceModel.equals("F500H")
            || AppConstants.deviceModel.equals("D100") || AppConstants.deviceModel.equals("HS996S_Dynamic")
            || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S2M_")
            || AppConstants.deviceModel.startsWith("M29_") || AppConstants.deviceModel.equals("T625_Dynamic")
            || AppConstants.deviceModel.equals("DT380")
            || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic")
            || AppConstants.deviceModel.equals("Z600_Dynamic")
            || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
            || AppConstants.deviceModel.equals("V530S_Dynamic")
            || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
            || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic") || AppConstants.deviceModel.equals("S2C_Dynamic")
            || AppConstants.deviceModel.equals("V280S PRO_Dynamic")) {
      loadDirectory(j);
    } else {
      loadDirectoryPage(j);
    }
  }


  @Override
  public void downloadSelected(FragmentManager fragmentManager, MStarDashMediaAdapter dashMediaAdapter) {
    List<DownloadItem> downloadItems = new ArrayList<>();
    // Walks the adapter's devices from last to first and collects the selected ones.
    for (int i = dashMediaAdapter.getDevices().size(); i > 0; i--) {
      MstarCameraDevice device = dashMediaAdapter.getDevices().get(i - 1);
      boolean isSelect = device.getSelect();
      if (isSelect) {
        String pathName = device.getStrUrlPath();
        String fullName = device.getStrFileName();
        // skip files that were already saved locally
        if (!ToolUtil.fileExists(AppConstants.LocalPath.videoDir + ToolUtil.convertMovToMp4(fullName))) {
          downloadItems.add(new DownloadItem(fullName, pathName));
        }
      }
    }
    // If nothing is selected, or every selected file is already local, no dialog is shown.
    if (downloadItems.size() < 1) {
    } else {
      Fragmentdialog_Downloading fragment = new Fragmentdialog_Downloading();
      // The dialog receives the list with the Parking label and shows a toast when it finishes;
      // cancel does nothing here.
      fragment.setDownloadList(downloadItems, "Parking");
      fragment.setListener(new Fragmentdialog_Downloading.DownloadCallback() {
        @Override
        public void onCancel() {
        }

        @Override
        public void onFinish() {
          ToastUtils2.showToast(com.ld.wifi.dashcam.R.string.success_saved);
        }
      });
      fragment.show(fragmentManager, "dialog");
    }
  }


  private void loadThumbnail(final String s) {
    // Names containing /SD/ lose their first four characters before being appended to the
    // thumbnail base URL; for example, /SD/Parking/a.MP4 becomes Parking/a.MP4. In both branches
    // the local file name is the last path segment, here a.MP4.
    if (s.contains("/SD/")) {
      String path = s.substring(4);
      String url = "http://203.0.113.1/thumb/" + path;
      String subPath = s.substring(s.lastIndexOf("/") + 1);

      // Runs on the shared thread pool because saveThumbnailToFile blocks until the image arrives.
      ThreadPool.getInstance().execute(() -> saveThumbnailToFile(url, subPath));
    } else {
      String path = "http://203.0.113.1/thumb/" + s;
      String subPath = s.substring(s.lastIndexOf("/") + 1);

      ThreadPool.getInstance().execute(() -> saveThumbnailToFile(path, subPath));
    }
  }

  private void downloadThumbnail(String url, String subPath) {
    // Targets downloadDir/dashcam/thumbnail/<subPath>.jpg; every callback is empty, so neither
    // completion nor errors are reported.
    String path = ToolUtil.downloadDir + "/dashcam/thumbnail" + File.separator + subPath + ".jpg";
    DownloadManager2.getInstance().setUrl(url).setPath(path).setListener(new DownloadCallback2() {

      @Override
      protected void completed(DownloadTask downloadTask) {
      }


      @Override
      protected void paused(DownloadTask downloadTask, int i, int i2) {
      }


      @Override
      protected void error(DownloadTask downloadTask, Throwable th) {
      }


      @Override
      protected void pending(DownloadTask downloadTask, int i, int i2) {
      }


      @Override
      protected void progress(DownloadTask downloadTask, int i, int i2) {
      }


      @Override
      protected void warn(DownloadTask downloadTask) {
      }
    }).start();
  }


  private void saveThumbnailToFile(String url, String subPath) {
    FileInputStream input = null;
    FileOutputStream output = null;
    try {
      try {

        // get() blocks this pool thread until the request built from the context and URL yields
        // the cached File that is then copied.
        File cached = (File) com.bumptech.glide.a.F(context).C(url).P1().get();
        input = new FileInputStream(cached);

        // The thumbnail keeps the recording's file name, with no extension added, inside
        // parkingDir.
        File thumbFile = new File(parkingDir, subPath);
        output = new FileOutputStream(thumbFile);

        //从本地得到的byte[]
        byte[] bytes = new byte[1024 * 8];
        int length;
        // Copies in 8 KB chunks until read() reports the end of the stream.
        while ((length = input.read(bytes)) > 0) {
          //写入到本地
          output.write(bytes, 0, length);
        }
        // Each saved thumbnail is announced to the media scanner on its own.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(thumbFile)));

      } catch (IOException | ExecutionException | InterruptedException e) {
        e.printStackTrace();
      }
    } finally {
      // Closes the input first, then flushes and closes the output; failures here are only
      // printed.
      try {
        if (input != null) {
          input.close();
        }
        if (output != null) {
          output.flush();
          output.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * The middle listing is the last step of the non-paged chain; the full list is shown once its
   * entries are added.
   */
  private void onMiddleDirLoaded(MStarCamBean camBean) throws Exception {
    for (MStarCamItemBean file : camBean.getFile()) {
      // Entries whose size is the string "0" are left out of the list and get no thumbnail.
      if (!"0".equals(file.getSize_())) {
        MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
        Log.i("bieji", "Middle:" + device.getStrFileTime());
        loadThumbnail(file.getName_());
        deviceList.add(device);
      }
    }
    showFiles();
  }


  private void onMiddleDirError(Throwable throwable) throws Exception {
    // Runtime errors and timeouts still show the collected list; any other error only shows a
    // toast.
    if (throwable instanceof RuntimeException) {
      showFiles();
    } else if (throwable instanceof SocketTimeoutException) {
      showFiles();
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  private void onFileListLoaded(int page, MStarCamBean camBean) throws Exception {
    // A short front page ends load-more, but the rear and middle listings for the same offset are
    // still requested.
    if ((camBean.getAmount() < 20) == true) {
      view.finishLoadMore();
    }
    for (MStarCamItemBean file : camBean.getFile()) {
      if (!"0".equals(file.getSize_())) {
        MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
        loadThumbnail(file.getName_());
        deviceList.add(device);
      }
    }
    // One model uses the rear variant that compares sizes numerically and does not check
    // addedNames; every other model uses loadRearDirectory.
    if ("LNDU-S31".equals(AppConstants.deviceModel)) {
      loadRearDirectorySized(page);
    } else {
      loadRearDirectory(page);
    }
  }


  private void onFileListError(int page, Throwable throwable) throws Exception {
    // Runtime errors and timeouts go on to the rear listing at the same offset, so the other
    // directories still load; other errors show a toast and end the chain without showing
    // anything.
    view.finishLoadMore();
    if (throwable instanceof RuntimeException) {
      if ("LNDU-S31".equals(AppConstants.deviceModel)) {
        loadRearDirectorySized(page);
      } else {
        loadRearDirectory(page);
      }
    } else if (throwable instanceof SocketTimeoutException) {
      if ("LNDU-S31".equals(AppConstants.deviceModel)) {
        loadRearDirectorySized(page);
      } else {
        loadRearDirectory(page);
      }
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  private void loadMiddleDirectory(int i) {
    // Middle directory at the same offset as the front page.
    disposables.add(((ParkingContract.Model) this.model).getProperty("middledir", "Parking", "all", 20, i, 0).subscribe(mStarCamBean -> onMiddleDirLoaded(mStarCamBean), throwable -> onMiddleDirError(throwable)));
  }


  private void loadRearDirectory(int i) {
    // Rear directory at the front page's offset; its result leads on to the middle listing.
    disposables.add(((ParkingContract.Model) this.model).getProperty("reardir", "Parking", "all", 20, i, 0)
            .subscribe(mStarCamBean -> onRearDirLoaded(i, mStarCamBean), throwable -> onRearDirError(i, throwable)));
  }


  private void onRearDirLoaded(int i, MStarCamBean camBean) throws Exception {
    for (MStarCamItemBean file : camBean.getFile()) {
      if (!"0".equals(file.getSize_())) {
        MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
        // Only rear entries are recorded in addedNames, so this drops a file already taken from a
        // rear listing earlier in this refresh, not one that came from the front or middle
        // listing.
        if (!addedNames.contains(file.getName_())) {
          loadThumbnail(file.getName_());
          deviceList.add(device);
          addedNames.add(file.getName_());
        }
      }
    }
    // The middle listing is requested whether or not any rear entry was added.
    loadMiddleDirectory(i);
  }


  private void onRearDirError(int i, Throwable throwable) throws Exception {
    // A runtime error or timeout moves on to the middle listing; other errors stop the chain with
    // a toast.
    if (throwable instanceof RuntimeException) {
      loadMiddleDirectory(i);
    } else if (throwable instanceof SocketTimeoutException) {
      loadMiddleDirectory(i);
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  private void loadRearDirectorySized(int i) {
    if (allLoaded) {
      return;
    }
    disposables.add(((ParkingContract.Model) this.model).getProperty("reardir", "Parking", "all", 20, i, 0)
            .subscribe(mStarCamBean -> onRearDirSizedLoaded(i, mStarCamBean), throwable -> onRearDirSizedError(i, throwable)));
  }


  private void onRearDirSizedLoaded(int i, MStarCamBean camBean) throws Exception {
    for (MStarCamItemBean file : camBean.getFile()) {
      // The size is parsed as a long here, so a size such as "00" is skipped too, unlike the
      // string comparison in the other handlers; a non-numeric size makes parseLong throw.
      if (Long.parseLong(file.getSize_()) == 0) {
      } else {
        MstarCameraDevice device = new MstarCameraDevice("Parking", file.getName_(), file.getSize_(), file.getTime_());
        loadThumbnail(file.getName_());
        deviceList.add(device);
      }
    }

    // Continues with the middle listing for the same offset.
    loadMiddleDirectory(i);
  }


  private void onRearDirSizedError(int i, Throwable throwable) throws Exception {
    if (throwable instanceof RuntimeException) {
      loadMiddleDirectory(i);
    } else if (throwable instanceof SocketTimeoutException) {
      loadMiddleDirectory(i);
    } else {
      ToastUtils2.showToast(R.string.dash_setting_error);
    }
  }


  @Override
  public void deleteSelected(MStarDashMediaAdapter dashMediaAdapter, Activity activity) {
    // Opens the confirmation dialog, then queues and starts the deletions within the same call.
    DialogHelper.showDeleteConfirm((AppCompatActivity) activity, com.ld.wifi.dashcam.R.string.dash_cam_del);
    // Selected devices are queued from the end of the adapter list towards the start, and deletion
    // follows that order; the queue is the shared deleteQueue field.
    for (int i = dashMediaAdapter.getDevices().size(); i > 0; i--) {
      MstarCameraDevice device = dashMediaAdapter.getDevices().get(i - 1);
      boolean isSelect = device.getSelect();
      if (isSelect && dashMediaAdapter.getDevices().get(i - 1).getSelect()) {
        deleteQueue.add(device.getStrNamePath());
      }
    }

    deleteFiles(dashMediaAdapter, activity, deleteQueue);
  }


  private void deleteFiles(final MStarDashMediaAdapter dashMediaAdapter, final Activity activity, final Queue<String> queue) {
    // Deletion runs strictly one file at a time: each success handler calls deleteNext again, so
    // only one request is in flight.
    deleteNext(dashMediaAdapter, activity, queue);
  }

  private void deleteNext(final MStarDashMediaAdapter dashMediaAdapter, final Activity activity, final Queue<String> queue) {
    // A null poll means the queue is empty and the batch is done. The completion steps are posted
    // to the main thread: a toast, an event carrying 10004 and 996, and finally refresh() to
    // reload the list from the camera.
    String filePath = queue.poll();
    if (filePath == null) {
      mainHandler.post(new Runnable() {

        @Override
        public void run() {
          view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_done));
          EventBus2.getInstance().post(10004, 996);
          TipDialog.I();
          refresh();
        }
      });
    } else {
      // These models delete through delNoEscape; every other model sends the path through
      // getProperty("del", path). Both routes handle success and failure the same way.
      if (AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("BL990S")
              || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("V680_Dynamic")
              || AppConstants.deviceModel.equals("Z600S_Dynamic") || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
              || AppConstants.deviceModel.equals("V530S_Dynamic") || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
              || AppConstants.deviceModel.equals("T625_Dynamic") || AppConstants.deviceModel.equals("Z600_Dynamic")
              || AppConstants.deviceModel.equals("LNDU-S1G_") || AppConstants.deviceModel.equals("LNDU-S31")
              || AppConstants.deviceModel.equals("LNDU-S2M_") || AppConstants.deviceModel.equals("HS996S_Dynamic")
              || AppConstants.deviceModel.startsWith("M29_")) {
        disposables.add(((ParkingContract.Model) model).delNoEscape("del", filePath).subscribe(s -> onDeleteNoEscapeSuccess(dashMediaAdapter, filePath, activity, queue, s),
                throwable -> onDeleteNoEscapeError(activity, queue, throwable)));
      } else {
        disposables.add(((ParkingContract.Model) model).getProperty("del", filePath).subscribe(s -> onDeleteSuccess(dashMediaAdapter, filePath, activity, queue, s),
                throwable -> onDeleteError(activity, queue, throwable)));
      }
    }
  }


  private void onDeleteError(Activity activity, Queue<String> queue, Throwable throwable) throws Exception {
    view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
    // Any failure clears the queue, so the remaining files are not tried; the dialog is closed and
    // the list reloaded.
    queue.clear();
    TipDialog.I();
    refresh();
  }


  private void onDeleteSuccess(MStarDashMediaAdapter dashMediaAdapter, String filePath, Activity activity, Queue<String> queue, String s) throws Exception {
    // The deleted file is removed from the adapter's own list, the adapter is notified, and then
    // the next path is sent.
    removeDeviceByPath(dashMediaAdapter.getDevices(), filePath);
    dashMediaAdapter.notifyDataSetChanged();
    deleteNext(dashMediaAdapter, activity, queue);
  }


  private void onDeleteNoEscapeError(Activity activity, Queue<String> queue, Throwable throwable) throws Exception {
    view.showToast(activity.getResources().getString(com.ld.wifi.dashcam.R.string.album_del_failed));
    // Same as onDeleteError: the batch stops, the dialog is closed and the list reloaded.
    queue.clear();
    TipDialog.I();
    refresh();
  }


  private void onDeleteNoEscapeSuccess(MStarDashMediaAdapter dashMediaAdapter, String filePath, Activity activity, Queue<String> queue, String s) throws Exception {
    removeDeviceByPath(dashMediaAdapter.getDevices(), filePath);
    dashMediaAdapter.notifyDataSetChanged();
    deleteNext(dashMediaAdapter, activity, queue);
  }


  /**
   * Searches from the end and removes only the first match it finds, which is the last occurrence;
   * for example, [a, b, a] with path a leaves [a, b]. If nothing matches, the list is unchanged.
   */
  private static void removeDeviceByPath(List<MstarCameraDevice> devices, String path) {
    for (int i = devices.size() - 1; i >= 0; i--) {
      if (path.equals(devices.get(i).getStrNamePath())) {
        devices.remove(i);
        return;
      }
    }
  }

  @Override
  public void onDetach() {
  }
}
