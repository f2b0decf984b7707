/*
 * Shows one photo stored on a dashcam, loaded from its URL with Glide, and lets the user download
 * it to the phone or delete it on the camera. initView fills fileUrl, fileName, filePath and
 * namePath from the intent extras. Each delete branch, picked by AppConstants.counter, sends one
 * of these values. Every successful delete returns the position under "index" with result code -8
 * and finishes, while a failure shows a toast and keeps the screen open. For some device models a
 * repeating handler task keeps setting a stream-status property on the camera until onDestroy
 * removes it.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.jieli.bean.ClientManager;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.GlideException;
import com.gyf.immersionbar.ImmersionBar;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.BaseObserver;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.CameraApi;
import unnamed.CameraRepository;
import unnamed.CameraUtilsKt;
import cn.com.privemex.download.DownloadCallBack;
import unnamed.EventBus2;
import cn.com.privemex.download.FileDownloader;
import unnamed.FileNameUtils;
import unnamed.GlideOptions;
import unnamed.Logger4;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

public class NewCameraImageActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.img_camera)
    ImageView imageView;

    /**
     * Full URL of the photo on the camera. It is used for the image, the title, the download and
     * the default delete branch.
     */
    private String fileUrl;
    private String fileName;
    /**
     * Device-side path taken from the extras. Delete branches 1 and 2 send it directly, and branch
     * 4 sends it through pathList.
     */
    private String filePath;
    /**
     * Path sent as the argument of the del action by delete branches 3 and 5.
     */
    private String namePath;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    /**
     * Position of this photo in the caller's list. It is sent back as the "index" extra after a
     * successful delete.
     */
    private int filePos;
    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;

    private GlobalProgressDialog progressDialog;
    // True from the start of a photo download until it completes or fails.
    private boolean downloading;

    @BindView(R.id.tiv_down_img)
    TextImageView tivDown;
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;

    /**
     * Main-thread handler shared by the stream-status loop and the delayed dialog close. onDestroy
     * clears all pending work on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Holds at most one entry: filePath, and only when filePath is non-empty.
     */
    private List<String> pathList = new ArrayList<>();

    private CameraRepository cameraClient;

    /**
     * Handler定时器
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {

            cameraClient.getPropertyWithValue("set", "StreamStatus", "ON", new BaseObserver<String>() {
                @Override
                protected void handleNext(String response) {
                }

                @Override
                protected void handleError(Throwable e) {
                }
            });

            // The runnable is an inner class that holds the activity. While it stays queued, the
            // handler keeps the activity referenced.
            mHandler.postDelayed(this, 2000);
        }
    };

    //开始定时
    private void EnableDrawing() {
        // post rather than postDelayed, so the first request goes out on the next pass of the main
        // loop.
        mHandler.post(runnable);
    }

    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * Static accessor so that the delete callback classes in this package can read the private
     * filePos.
     */
    static int getFilePos(NewCameraImageActivity activity) {
        return activity.filePos;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }

    @Override
    protected void initView(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing position defaults to 0, and string extras that are absent stay null.
            filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            filePath = intent.getStringExtra("arg_key_file_browse_file_name_path");
            namePath = intent.getStringExtra("StrNamePath");
        }

        // The title shows the name part of fileUrl.
        ijk_path_name.setText(FileNameUtils.getNameFromPath(fileUrl));

        if (!TextUtils.isEmpty(filePath)) {
            pathList.add(filePath);
        }
        // Greys the download label when a file with this name is already in the local photo
        // folder. This is the same check the download click makes.
        if (ToolUtil.fileExists(AppConstants.StoragePaths.pathLingduPhoto + fileName)) {
            tivDown.setTextColor(getResources().getColor(R.color.gray_live));
        }

        // Disk caching is off, so each opening fetches the image from the camera again. RGB_565
        // uses 2 bytes per pixel, half of ARGB_8888.
        GlideOptions options = new GlideOptions()
                .skipMemoryCache(false)
                .format(DecodeFormat.PREFER_RGB_565)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.HIGH);
        Logger4.debug("ltnq",fileUrl);

        // Both listener methods hide the spinner and return false, which leaves Glide to set the
        // image, or handle the failure, on imageView as usual.
        Glide.with(mContext).load(fileUrl).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                ToastUtils2.show("加载失败.");
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);

        // The user cannot dismiss the dialog except through its cancel action, which runs
        // dismissDownloadProgress.
        progressDialog = new GlobalProgressDialog.Builder(this).setProgress(0)
                .setCancelable(false)
                .build();
        progressDialog.setCancelAction(this::dismissDownloadProgress);
        cameraClient = new CameraRepository();

        // Only models whose name contains this marker start the stream-status loop. onDestroy
        // checks the same condition to stop it.
        if (AppConstants.deviceModel.contains("F500H")) {
            EnableDrawing();
        }
    }

    private void dismissDownloadProgress() {
        // Serves both as the dialog's cancel action and as the cleanup in onDestroy for a download
        // that is still running.
        FileDownloader.cancelAll();
        progressDialog.close();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.white).init();
    }

    @OnClick({R.id.ijk_back, R.id.image_del, R.id.image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // The delete runs only after the user confirms. The branches differ in host,
                // request form and which path they send.
                builder.setPositiveButton(getResources().getString(R.string.album_del), (dialog, which) -> {

                    switch (AppConstants.counter) {
                        case 1:
                            // Branch 1 sends filePath through a scalars service, and ioToMain
                            // delivers the result on the main thread.
                            RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                                    .setDel(filePath)
                                    .compose(RxSchedulers.ioToMain())
                                    .subscribe(this::onSetDelDone, this::onSetDelFailed);
                            break;
                        case 2:
                            // Branch 2 uses an XML service with the fixed arguments 1 and 4003
                            // plus filePath, and its reply is parsed into CamListCmdBean.
                            RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                                    .getDel(1, 4003, filePath)
                                    .compose(RxSchedulers.ioToMain())
                                    .subscribe(this::onGetDelDone, this::onGetDelFailed);
                            break;
                        case 3:
                            // Branch 3 matches exact model names, plus one prefix. Listed models
                            // send namePath through delNoEscape; all others send it through
                            // getProperty. Both use the del action.
                            if (AppConstants.deviceModel.equals("F300") || AppConstants.deviceModel.equals("F500H") || AppConstants.deviceModel.equals("BL990S")
                                    || AppConstants.deviceModel.equals("V680_Dynamic") || AppConstants.deviceModel.equals("Z600S_Dynamic")
                                    || AppConstants.deviceModel.equals("DAI2223B_Dynamic") || AppConstants.deviceModel.equals("V530S_Dynamic")
                                    || AppConstants.deviceModel.equals("A800WiFi_Dynamic")
                                    || AppConstants.deviceModel.equals("HS996S_Dynamic")
                                    || AppConstants.deviceModel.equals("LNDU-S1G_")
                                    || AppConstants.deviceModel.equals("LNDU-S31")
                                    || AppConstants.deviceModel.equals("LNDU-S2M_")
                                    || AppConstants.deviceModel.startsWith("M29_")
                                    || AppConstants.deviceModel.equals("T625_Dynamic")
                                    || AppConstants.deviceModel.equals("HS880C_AIR_Dynamic")
                                    || AppConstants.deviceModel.equals("S2C_Dynamic")
                                    || AppConstants.deviceModel.equals("V280S PRO_Dynamic")
                                    || AppConstants.deviceModel.equals("M2E_Dynamic")) {

                                RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                                        .delNoEscape("del", namePath)
                                        .compose(RxSchedulers.ioToMain())
                                        .subscribe(this::onDelNoEscapeDone, this::onDelNoEscapeFailed);

                            } else {
                                RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                                        .getProperty("del", namePath)
                                        .compose(RxSchedulers.ioToMain())
                                        .subscribe(this::onGetPropertyDone, this::onGetPropertyFailed);

                            }
                            break;

                        case 4:
                            // Branch 4 goes through the device client and reports back through
                            // DeleteResponseCallback. With an empty pathList nothing is sent and
                            // no message is shown.
                            if (pathList.size() > 0) {
                                ClientManager.getClient().tryToDeleteFile(pathList, new DeleteResponseCallback(this));
                            }
                            break;
                        case 5:
                            // Branch 5 sends namePath through delNoEscape on its own host.
                            RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                                    .delNoEscape("del", namePath)
                                    .compose(RxSchedulers.ioToMain())
                                    .subscribe(this::onLegacyDelDone, this::onLegacyDelFailed);
                            break;
                        default:
                            // Any other counter value deletes by what remains of fileUrl once the
                            // host prefix from DeviceHost.url is removed. For example, that host
                            // followed by /DCIM/a.jpg yields /DCIM/a.jpg.
                            Logger4.debug("fileUrl", fileUrl);
                            Logger4.info("fileUrl ::"+fileUrl.replace("http://192.168.169.1", ""));

                            CameraUtilsKt.deleteFile(fileUrl.replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), ""),new DeleteFileCallback(this));
                    }
                });
                // Cancel has no listener, so it only closes the dialog.
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                AlertDialog dialog1 = builder.create();
                dialog1.show();
                break;

            case R.id.image_down:
                String folder = AppConstants.StoragePaths.pathLingduPhoto;
                // Downloads only when no file of this name exists in the photo folder; otherwise a
                // toast says the file already exists.
                if (!ToolUtil.fileExists(folder + fileName)) {
                    progressDialog.updateProgress(0, R.string.main_loading, true);
                    // Set before the request starts, so that leaving the screen during the
                    // download cancels it in onDestroy.
                    downloading = true;
                    FileDownloader.downloadFile(fileUrl, folder, fileName, new DownloadCallBack() {
                        @Override
                        public void onCompleted(File file) {
                            downloading = false;
                            // On completion the file is passed to saveImageToAlbum, and the dialog
                            // shows 100 percent. A media scan is then broadcast for the file, and
                            // the integer 65535 is posted on the event bus.
                            ToolUtil.saveImageToAlbum(DashCamApplication.getContext(), file.getPath(), file.getName());
                            progressDialog.updateProgress(100, R.string.album_download_saved, true);
                            // If the screen is destroyed first, the removeCallbacksAndMessages
                            // call in onDestroy drops this delayed close.
                            mHandler.postDelayed(this::dismissProgress, 2000);
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            EventBus2.getDefault().post(65535);
                        }

                        private void dismissProgress() {
                            progressDialog.close();
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            // A failure is logged and shown, and closes the dialog.
                            downloading = false;
                            Logger4.error("nq", String.valueOf(throwable));
                            ToastUtils2.show(getResources().getString(R.string.dash_download_error));
                            progressDialog.close();
                        }

                        @Override
                        public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                            // Each progress callback rewrites both the dialog's percentage and its
                            // text.
                            progressDialog.updateProgress(progress, R.string.Downloading, true);
                        }
                    });

                } else {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                }
                break;
            default:
        }
    }

    /**
     * Success handler for branch 3's listed models. None of the five success handlers looks at the
     * reply, so any reply that arrives without an error counts as a delete.
     */
    private void onDelNoEscapeDone(String result) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("index", filePos);
        setResult(-8, resultIntent);
        finish();
    }

    /**
     * Every failure handler logs the error and shows the failure toast, and the screen stays open
     * for another try.
     */
    private void onDelNoEscapeFailed(Throwable e) throws Exception {
        Logger4.error("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success handler for branch 3 on models not in the list.
     */
    private void onGetPropertyDone(String result) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onGetPropertyFailed(Throwable e) throws Exception {
        Logger4.error("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success handler for branch 1.
     */
    private void onSetDelDone(String result) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("index", filePos);
        setResult(-8, resultIntent);
        finish();
    }

    private void onSetDelFailed(Throwable e) throws Exception {
        Logger4.error("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success handler for branch 2. The parsed bean is not inspected.
     */
    private void onGetDelDone(CamListCmdBean response) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", filePos);
        setResult(-8, intent);
        finish();
    }

    private void onGetDelFailed(Throwable e) throws Exception {
        Logger4.error("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * Success handler for branch 5.
     */
    private void onLegacyDelDone(String result) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent resultIntent = new Intent();
        resultIntent.putExtra("index", filePos);
        setResult(-8, resultIntent);
        finish();
    }

    private void onLegacyDelFailed(Throwable e) throws Exception {
        Logger4.error("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the stream-status loop for the same models that started it.
        if (AppConstants.deviceModel.contains("F500H")) {
            mHandler.removeCallbacks(runnable);
        }
        // Also drops every other pending task, including the delayed dialog close after a
        // download.
        mHandler.removeCallbacksAndMessages(null);
        // Only a download still running is cancelled: cancelling also deletes the file it wrote.
        if (downloading) {
            dismissDownloadProgress();
        }
    }
}
