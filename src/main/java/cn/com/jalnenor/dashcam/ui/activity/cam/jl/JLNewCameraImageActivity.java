/*
 * Shows one photo from a dash camera, lets the user save it to the phone or delete it on the
 * camera, and reports a deletion back to the caller. initView reads the file's position, URL, name
 * and paths from the launching intent and loads the image with Glide; for one device model it also
 * starts a repeating stream keep-alive command. A download goes through FileDownloader into the
 * local photo folder and is then copied into the system album. Delete picks one of several camera
 * protocols by AppConstants.counter, and every success path sets RESULT_DELETED with the position
 * under "index" and finishes. onDestroy stops pending handler work and cancels an unfinished
 * download.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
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
import cn.com.jalnenor.dashcam.ui.fragment.cam.child.jltabs.JlDashCameraFragment;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.gyf.immersionbar.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppConstants;
import unnamed.ToolUtil;
import cn.com.privemex.download.FileDownloader;
import unnamed.CameraRepository;
import unnamed.RxSchedulers;
import unnamed.FileNameUtils;
import unnamed.RetrofitHelper;
import unnamed.GlideOptions;
import cn.com.privemex.download.DownloadCallBack;
import unnamed.CameraApi;
import unnamed.EventBus2;
import unnamed.ToastUtils2;
import unnamed.BaseObserver;
import unnamed.Logger4;
import unnamed.CameraUtilsKt;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class JLNewCameraImageActivity extends BaseCompatActivity {
    /**
     * These view fields are filled by JLNewCameraImageActivity_ViewBinding and set back to null by
     * its unbind.
     */
    @BindView(R.id.toolbar)
    Toolbar toolbar;


    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.image_down)
    LinearLayout image_down;
    @BindView(R.id.image_del)
    LinearLayout image_del;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    @BindView(R.id.image_down_textimage)
    TextImageView imageViewdown;
    @BindView(R.id.tiv_down_img)
    TextImageView tivDown;
    @BindView(R.id.ijk_path_name)
    TextView ijk_path_name;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;

    /**
     * Position of this photo in the caller's list; it is returned unchanged under "index" after a
     * delete, and is 0 when the extra is missing.
     */
    private int filePos;
    /**
     * fileUrl is where the image is loaded and downloaded from; fileName is the local name used
     * both for the existence check and as the download target.
     */
    private String fileUrl, fileName;
    /**
     * filePathName is the path sent by delete protocols 1, 2 and 4; namePath is the path sent by
     * protocols 3 and 5.
     */
    private String filePathName;
    private String namePath;

    /**
     * Created on the main thread with the field, so it runs the keep-alive task and the delayed
     * dialog dismissal there; onDestroy clears all of its work.
     */
    private Handler handler = new Handler();
    /**
     * Holds at most the single filePathName, in the list form that tryToDeleteFile takes.
     */
    private List<String> fileList = new ArrayList<>();
    private GlobalProgressDialog progressDialog;
    // True from the start of a photo download until it completes or fails.
    private boolean downloading;
    private CameraRepository cameraCommandSender;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras leave the position at 0 and the strings null.
            filePos = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
            fileUrl = intent.getStringExtra("arg_key_file_browse_file_url");
            fileName = intent.getStringExtra("arg_key_file_browse_file_name");
            filePathName = intent.getStringExtra("arg_key_file_browse_file_name_path");
            namePath = intent.getStringExtra("StrNamePath");
        }

        ijk_path_name.setText(FileNameUtils.getNameFromPath(fileUrl));

        // Only a non-empty path is added, so the counter-4 delete sends nothing when the path was
        // not supplied.
        if (!TextUtils.isEmpty(filePathName)) {
            fileList.add(filePathName);
        }

        // Greys the download label when a file of the same name is already in the local photo
        // folder; this is the same check that makes the download button refuse a second copy.
        String downExisPath = AppConstants.StoragePaths.pathLingduPhoto + fileName;
        if (ToolUtil.fileExists(downExisPath)) {
            tivDown.setTextColor(getResources().getColor(R.color.gray_live));
        }

        // Memory and disk caching are both off, so every open fetches the image from the camera
        // again.
        GlideOptions mOptions = new GlideOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).priority(Priority.HIGH);

        Logger4.log("ltnq", fileUrl);
        Glide.with(mContext).load(fileUrl).apply(mOptions).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                // Returning false lets Glide carry on with its normal failure handling; the
                // progress bar stays visible because only a successful load hides it.
                return false;
            }


            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource
                    dataSource, boolean isFirstResource) {
                pbPicBrowse.setVisibility(View.GONE);
                return false;
            }
        }).into(imageView);


        // Built once here and reused for every download, starting at progress 0.
        progressDialog = new GlobalProgressDialog.Builder(this)
                .setProgress(0)
                .setCancelable(false)
                .build();
        // Cancelling the dialog stops every FileDownloader download and then closes the dialog.
        progressDialog.setOnCancelCallback(this::cancelDownload);


        cameraCommandSender = new CameraRepository();

        // When the model name contains this substring, the keep-alive task starts at once and
        // repeats until onDestroy.
        if (AppConstants.deviceModel.contains("F500H")) {
            startStreamKeepAlive();
        }
    }

    private void startStreamKeepAlive() {
        handler.post(streamKeepAliveTask);
    }

    private void cancelDownload() {
        FileDownloader.cancelAll();
        progressDialog.dismissDialog();
    }

    /**
     * Package-level accessor so DeleteResponseListener and DeleteResultCallback can read the
     * private position.
     */
    static int getFilePos(JLNewCameraImageActivity activity) {
        return activity.filePos;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (AppConstants.deviceModel.contains("F500H")) {
            handler.removeCallbacks(streamKeepAliveTask);
        }
        // A null token removes every pending callback and message, including the keep-alive task
        // and the delayed dismissal queued after a finished download.
        handler.removeCallbacksAndMessages(null);
        // Only a download still running is cancelled: cancelling also deletes the file it wrote.
        if (downloading) {
            cancelDownload();
        }
    }

    /**
     * Sends set StreamStatus ON through the CameraRepository and ignores both the reply and any
     * error; the next send is scheduled without waiting for the reply.
     */
    Runnable streamKeepAliveTask = new Runnable() {
        @Override
        public void run() {
            cameraCommandSender.getPropertyWithValue("set", "StreamStatus", "ON", new BaseObserver<String>() {
                @Override
                protected void handleError(Throwable e) {

                }

                @Override
                protected void handleNext(String s) {

                }
            });
            // Reposting itself every 2000 ms keeps the loop going; only removing the callback from
            // the handler stops it.
            handler.postDelayed(this, 2000);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_image;
    }


    @OnClick({R.id.image_del, R.id.image_down, R.id.ijk_back})
    @SuppressLint("CheckResult")
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                // Nothing is sent until the user confirms; the negative button just closes the
                // dialog.
                builder.setPositiveButton(getResources().getString(R.string.album_del), this::onDeleteConfirmed);
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;

            case R.id.image_down: {
                //进下载
                String downExisPath = AppConstants.StoragePaths.pathLingduPhoto;
                // If a file of the same name already exists locally, the download is refused with
                // a toast rather than overwriting it.
                if (!ToolUtil.fileExists(downExisPath + fileName)) {
                    progressDialog.updateProgress(0, R.string.main_loading, true);
                    // Set before the download starts so that onDestroy can tell that a download is
                    // still running and cancel it.
                    downloading = true;
                    FileDownloader.downloadFile(fileUrl, downExisPath, fileName, new DownloadCallBack() {
                        @Override
                        public void onCompleted(File file) {
                            downloading = false;
                            // The album copy starts on an IO thread, and the dialog then shows
                            // 100% with the saved message without waiting for it.
                            saveToSystemAlbum(file);
                            EventBus2.getInstance().post(65535);
                            progressDialog.updateProgress(100, R.string.album_download_saved, true);
                            // this::dismissProgress is the callback's own method; the dialog stays
                            // at 100% for 2000 ms and then closes, unless onDestroy has already
                            // cleared the handler.
                            handler.postDelayed(this::dismissProgress, 2000);
                        }

                        @Override
                        public void onProgress(int process, long totalSize, long completedSize) {
                            // The reported percentage is passed straight through as the dialog's
                            // progress value.
                            progressDialog.updateProgress(process, R.string.Downloading, true);
                        }

                        @Override
                        public void onError(Throwable error) {
                            downloading = false;
                            Logger4.error("nq", String.valueOf(error));
                            ToastUtils2.show(getResources().getString(R.string.dash_download_error));
                            progressDialog.dismissDialog();
                        }

                        private void dismissProgress() {
                            progressDialog.dismissDialog();
                        }
                    });
                } else {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                }
            }
            break;

            case R.id.ijk_back:
                finish();
                break;
        }
    }

    /**
     * Chooses the delete protocol by AppConstants.counter. Values 1 and 2 send filePathName to two
     * HTTP camera APIs, 3 and 5 send namePath, 4 uses the ClientManager client with fileList, and
     * any other value goes to the default branch. Each branch has its own handlers, but every
     * success handler toasts, returns the position and finishes, and every failure handler logs
     * and toasts.
     */
    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        switch (AppConstants.counter) {
            default:
                Logger4.log("fileUrl", fileUrl);
                Logger4.log("fileUrl ::" + fileUrl.replace("http://192.168.169.1", ""));
                // Strips the base URL that DeviceHost.url returns for the camera host, so only the
                // path part of fileUrl is passed to deleteFile.
                CameraUtilsKt.deleteFile(fileUrl.replace(com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1"), ""), new DeleteResultCallback(this));
                break;

            case 1:
                RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                        .setDel(filePathName)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onSetDelSuccess, this::onSetDelError);
                break;

            case 2:
                RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                        .getDel(1, 4003, filePathName)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onGetDelSuccess, this::onGetDelError);
                break;

            // Both branches send "del" with namePath to the same base URL; the model list chooses
            // delNoEscape over getProperty, and the two handler pairs behave the same.
            case 3: {
                // These models take the unescaped delete command
                if (AppConstants.deviceModel.equals("F300")
                        || AppConstants.deviceModel.equals("F500H")
                        || AppConstants.deviceModel.equals("BL990S")
                        || AppConstants.deviceModel.equals("V680_Dynamic")
                        || AppConstants.deviceModel.equals("Z600S_Dynamic")
                        || AppConstants.deviceModel.equals("DAI2223B_Dynamic")
                        || AppConstants.deviceModel.equals("V530S_Dynamic")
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
                ) {
                    RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                            .delNoEscape("del", namePath)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onDelNoEscapeDone, this::onDelNoEscapeFailed);
                } else {
                    RetrofitHelper.createScalarsService("http://192.72.1.1/cgi-bin/", CameraApi.class)
                            .getProperty("del", namePath)
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(this::onGetPropertyDone, this::onGetPropertyFailed);
                }
            }
            break;

            case 4:
                // With an empty list no request is made and the user gets no feedback.
                if (fileList.size() > 0) {
                    ClientManager.getClient().tryToDeleteFile(fileList, new DeleteResponseListener(this));
                }
                break;

            case 5:
                // Same request as the first branch of case 3, sent to a different camera address.
                RetrofitHelper.createScalarsService("http://192.168.1.1/cgi-bin/", CameraApi.class)
                        .delNoEscape("del", namePath)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(this::onDeleteSuccess, this::onDeleteFailed);
                break;

        }
    }

    /**
     * Failure handlers log the error and show a toast but keep the activity open, so the user can
     * try again.
     */
    private void onDeleteFailed(Throwable throwable) throws Exception {
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * This handler and the other success handlers ignore the response body: reaching onNext is
     * treated as a completed deletion.
     */
    private void onSetDelSuccess(String resp) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent result = new Intent();
        result.putExtra("index", filePos);
        setResult(JlDashCameraFragment.RESULT_DELETED, result);
        finish();
    }

    private void onGetDelError(Throwable throwable) throws Exception {
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onGetDelSuccess(CamListCmdBean camListCmdBean) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent result = new Intent();
        result.putExtra("index", filePos);
        setResult(JlDashCameraFragment.RESULT_DELETED, result);
        finish();
    }

    private void onSetDelError(Throwable throwable) throws Exception {
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onDelNoEscapeDone(String resp) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent result = new Intent();
        result.putExtra("index", filePos);
        setResult(JlDashCameraFragment.RESULT_DELETED, result);
        finish();
    }

    private void onDelNoEscapeFailed(Throwable throwable) throws Exception {
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onGetPropertyDone(String resp) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent result = new Intent();
        result.putExtra("index", filePos);
        setResult(JlDashCameraFragment.RESULT_DELETED, result);
        finish();
    }

    private void onGetPropertyFailed(Throwable throwable) throws Exception {
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void onDeleteSuccess(String resp) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent result = new Intent();
        result.putExtra("index", filePos);
        setResult(JlDashCameraFragment.RESULT_DELETED, result);
        finish();
    }

    @SuppressLint("CheckResult")
    private void saveToSystemAlbum(File targetFile) {
        Observable.<Boolean>create(source -> createMediaUri(targetFile, source))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result -> onSaveToAlbumResult(targetFile, result));
    }

    /**
     * Emits the single boolean from saveImageToAlbum and then completes, so the subscriber sees
     * exactly one result.
     */
    private static void createMediaUri(File targetFile, ObservableEmitter source) throws Exception {
        source.onNext(ToolUtil.saveImageToAlbum(DashCamApplication.getContext(), targetFile.getPath(), targetFile.getName()));
        source.onComplete();
    }

    private void onSaveToAlbumResult(File targetFile, Boolean result) throws Exception {
        // On success, a media-scan broadcast asks the system to index the file; a false result is
        // only logged.
        if (result) {
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
        } else {
            Logger4.error("saveToSystemAlbum is error");
        }
    }

}
