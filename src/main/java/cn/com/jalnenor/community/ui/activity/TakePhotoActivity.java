/*
 * Shows the details of one captured photo or video record received through the launching intent:
 * its file list, speed, map position and creation time. onCreate calls initView, initData and
 * initListener in that order, because data setup needs the looked-up views and the listeners need
 * the loaded files and type. Intent extras fill the files, speed, coordinates, createTime and id
 * fields. Those fields feed the list adapter, the speed label and the map fragment. Item clicks
 * come back through the adapter callbacks to open an image viewer or play a video inline.
 * progressDialog is shared by the batch save, the single-video download and DownloadListener, and
 * videoView holds the one active player.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.TakePhotoAdapter;
import cn.com.jalnenor.community.bean.ActionResoultEntity;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;
import cn.com.jalnenor.community.bean.PhotodeletEntity;
import cn.com.jalnenor.community.bean.VideodeletEntity;
import cn.com.jalnenor.community.ui.fragment.MapFragment;
import cn.com.jalnenor.community.viewmodel.ControlViewModel;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.jalnenor.lddialog.DialogHost;

import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.player.AbstractPlayer;
import com.dueeeke.videoplayer.player.AndroidMediaPlayer;
import com.dueeeke.videoplayer.player.IjkPlayer;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.gyf.immersionbar.ImmersionBar;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.liulishuo.filedownloader.FileDownloader;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.BaseObserver;
import unnamed.BatchDownloader;
import androidx.annotation.NonNull;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;
import unnamed.ToolUtil;

/**
 * 描述: 照片/视频详情展示页面
 */


public class TakePhotoActivity extends AppCompatActivity implements TakePhotoAdapter.OnItemClickListener {

    static final String TAG = "TakePhotoActivity";
    private RecyclerView recyclerView;
    private ImageView liftImage;
    private ImageView rightImage;
    private ImageView backImage;
    private TextView speedView;
    private ControlViewModel viewModel = null;        //view 的操作
    /**
     * backOnclik finishes only when this is true; while it is false it shows a toast instead of
     * leaving.
     */
    private boolean capturing = false;
    private Disposable disposable = null;
    private GlobalProgressDialog progressDialog;
    /**
     * Multiplier in DownloadListener.progress that turns a fraction of bytes into a whole
     * percentage.
     */
    private BigDecimal scale = new BigDecimal(100);
    /**
     * savePhotos and saveVideos overwrite this on each loop pass with the target path of the
     * current file.
     */
    private String filePath;
    /**
     * Paths of the index-0 and index-1 copies, recomputed before each existence check in the save
     * methods and initListener.
     */
    private String firstFilePath;
    private String secondFilePath;
    /**
     * The player view currently bound by playVideo; it is paused in onStop and released in
     * onDestroy or when another item starts playing.
     */
    private IjkVideoView videoView;
    //选择的图片集合
    private List selectedImages = new ArrayList();
    //展示详情携带的数据
    private ActionResoultEntity actionResult;
    private ContentBean contentBean;
    private String longitude = "";
    private String latitude = "";
    /**
     * 1 for "photo" and 2 for "video"; every check compares against 1 only, so any other value
     * takes the video branches.
     */
    private int takeType;
    private String speed;
    /**
     * Used only by downloadVideo to name a single downloaded video; the save methods use each
     * file's own creation time instead.
     */
    private String createTime = null;
    /**
     * Record id passed to the server delete call; it stays 0 if neither intent extra supplied one.
     */
    private int id = 0;
    private MapFragment mapFragment = null;
    private List<FilesBean> files;
    private TakePhotoAdapter adapter;


    /**
     * Closes the page only when capturing is true; otherwise it shows a long toast and stays.
     */
    public void backOnclik(View view) {
        if (capturing) {
            finish();

        } else {
            Toast.makeText(TakePhotoActivity.this, "正在抓拍", Toast.LENGTH_LONG).show();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        setContentView(R.layout.activity_take_photo);
        // initView must run first because initData writes into recyclerView and calls into
        // mapFragment, and initListener reads takeType and files set by initData.
        initView();
        initData();
        initListener();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses instead of releasing so playback can resume while the activity still exists; full
        // release waits for onDestroy.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismisses a visible progress dialog when the page leaves the foreground, so it does not
        // stay on screen over a paused activity.
        if (progressDialog != null) {
            if (progressDialog.isDialogShowing()) {
                progressDialog.dismissDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the active player so its decoder resources are freed along with the
        // activity.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release();
        }
    }

    /**
     * Asks for confirmation, then sends the delete request for the given photo id. Only a response
     * with code 200 sets RESULT_OK and closes the page; any other code or an error leaves the page
     * open without feedback.
     */
    private void deletePhoto(int photoId) {
        new LDDialog.Builder(TakePhotoActivity.this)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setPositiveButton("确认", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost dialog) {
                        dialog.dismiss();
                        viewModel.deletePhoto(photoId)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new BaseObserver<PhotodeletEntity>() {

                                    @Override
                                    protected void handleError(Throwable e) {

                                    }

                                    @Override
                                    protected void handleNext(PhotodeletEntity entity) {
                                        // RESULT_OK tells the launching activity that the record
                                        // was removed.
                                        if (entity.getCode() == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });

                    }
                })
                .setNegativeButton("取消", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Video counterpart of deletePhoto: the same confirmation flow and the same code-200 rule, but
     * it calls the view model's video delete.
     */
    private void deleteVideo(int videoId) {
        new LDDialog.Builder(TakePhotoActivity.this)
                .setTitle("提示")
                .setContent("是否确认删除?")
                .setPositiveButton("确认", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost dialog) {
                        dialog.dismiss();
                        viewModel.deleteVideo(videoId)
                                .compose(RxSchedulers.applySchedulers())
                                .subscribe(new BaseObserver<VideodeletEntity>() {
                                    @Override
                                    protected void handleError(Throwable e) {

                                    }

                                    @Override
                                    protected void handleNext(VideodeletEntity entity) {
                                        if (entity.getCode() == 200) {
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });

                    }
                })
                .setNegativeButton("取消", new DialogHost.CancelClickListener() {
                    @Override
                    public void onClick(DialogHost dialog) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
    //批量下载图片

    private void savePhotos() {
        // Queues one download per file into the app's Photo folder and starts them together. The
        // existence check runs inside the loop, so hitting an existing copy returns before
        // startDownload and drops any tasks already queued.
        BatchDownloader task = new BatchDownloader();

        for (int i = 0; i < files.size(); i++) {
            FilesBean filesBean = files.get(i);
            // The creation time becomes the file name by replacing spaces and colons with
            // underscores; the loop index is then appended, so two files from one record get
            // suffixes 0 and 1.
            String name = filesBean.getCreateTime().replace(" ", "_").replace(":", "_");
            filePath = ToolUtil.getAppSubDir("Photo") + File.separator + name + i + ".jpg";
            firstFilePath = ToolUtil.getAppSubDir("Photo") + File.separator + name + 0 + ".jpg";
            secondFilePath = ToolUtil.getAppSubDir("Photo") + File.separator + name + 1 + ".jpg";
            // With exactly two files, the save is refused only when both copies exist. With any
            // other count, the index-0 copy existing is enough to refuse.
            if (files.size() == 2) {
                if (ToolUtil.fileExists(firstFilePath) && ToolUtil.fileExists(secondFilePath)) {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                    return;
                }
            } else {
                if (ToolUtil.fileExists(firstFilePath)) {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                    return;
                }
            }
            String url = filesBean.getFileUrl();
            // getFileUrl takes priority; getFilePath is the source only when no URL is set.
            if (url == null) {
                url = filesBean.getFilePath();
            }
            task.addTask(url, filePath);
        }
        // The shared progressDialog and liftImage are handed to the downloader for progress
        // display and the save icon.
        task.startDownload(progressDialog, liftImage);
    }

    //批量下载视频

    private void saveVideos() {
        // Same flow as savePhotos, but it writes .mp4 files into the Movie folder.
        BatchDownloader task = new BatchDownloader();
        for (int i = 0; i < files.size(); i++) {
            FilesBean filesBean = files.get(i);
            // Video names drop hyphens and colons and turn spaces into underscores, unlike photos,
            // which keep hyphens and underscore the colons; initListener and downloadVideo build
            // names the same way.
            String name = filesBean.getCreateTime().replace(" ", "_").replace("-", "").replace(":", "");
            filePath = ToolUtil.getAppSubDir("Movie") + File.separator + name + i + ".mp4";
            firstFilePath = ToolUtil.getAppSubDir("Movie") + File.separator + name + 0 + ".mp4";
            secondFilePath = ToolUtil.getAppSubDir("Movie") + File.separator + name + 1 + ".mp4";
            if (files.size() == 2) {
                if (ToolUtil.fileExists(firstFilePath) && ToolUtil.fileExists(secondFilePath)) {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                    return;
                }
            } else {
                if (ToolUtil.fileExists(firstFilePath)) {
                    ToastUtils2.show(getResources().getString(R.string.album_file_exist));
                    return;
                }
            }
            String url = filesBean.getFileUrl();
            if (url == null) {
                url = filesBean.getFilePath();

            }
            task.addTask(url, filePath);
        }
        task.startDownload(progressDialog, liftImage);
    }

    /**
     * Downloads one video from the player's download button. The file is named from the record's
     * createTime plus the item index, so it matches the name saveVideos would use for that index;
     * if that file exists, it only shows a toast.
     */
    private void downloadVideo(int index, String url) {
        String name = createTime.replace(" ", "_").replace("-", "").replace(":", "");
        String videoFile = ToolUtil.getAppSubDir("Movie") + File.separator + name + index + ".mp4";
        if (ToolUtil.fileExists(videoFile)) {
            ToastUtils2.show(getResources().getString(R.string.album_file_exist));
            return;
        }
        // Shows the dialog at 0% before the download starts; DownloadListener then updates or
        // dismisses it.
        progressDialog.showProgress(0, "加载中…", true);
        FileDownloader.getImpl().create(url).setPath(videoFile).setListener(new DownloadListener(this)).start();
    }

    /**
     * Static nested class that reaches the activity through an explicit reference to drive the
     * shared progressDialog. Pause, error and warn all just dismiss the dialog.
     */
    private static class DownloadListener extends FileDownloadListener {
        final TakePhotoActivity activity;

        DownloadListener(final TakePhotoActivity activity) {
            this.activity = activity;
        }

        /**
         * Lets completed schedule the dismissal as a method reference.
         */
        private void dismissDialog() {
            activity.progressDialog.dismissDialog();
        }

        @Override
        protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {

        }

        @Override
        protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            activity.progressDialog.dismissDialog();
        }

        @Override
        protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            BigDecimal mTotalTemp = new BigDecimal(totalBytes);
            BigDecimal mCurrentTemp = new BigDecimal(soFarBytes);
            // Divides to three decimals, scales by 100 and rounds to an integer. For example, 1 of
            // 3 bytes gives 0.333, then 33.3, then 33; 512 of 2048 gives 25.
            BigDecimal result = mCurrentTemp.divide(mTotalTemp, 3, BigDecimal.ROUND_HALF_UP).multiply(activity.scale).setScale(0, BigDecimal.ROUND_HALF_UP);
            int progress = result.intValue();
            activity.progressDialog.showProgress(progress, "正在下载", true);
        }

        @Override
        protected void completed(BaseDownloadTask task) {
            activity.progressDialog.showProgress(100, "下载完成", true);
            // Keeps the "download complete" state visible for 2000 ms before dismissing.
            new Handler().postDelayed(this::dismissDialog, 2000);
            // Asks the media scanner to index the new file so it appears in the device's media
            // library.
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(task.getTargetFilePath()))));
        }

        @Override
        protected void error(BaseDownloadTask task, Throwable e) {
            activity.progressDialog.dismissDialog();
        }

        @Override
        protected void warn(BaseDownloadTask task) {
            activity.progressDialog.dismissDialog();
        }
    }

    /**
     * Multiplies two decimal strings exactly with BigDecimal; a string that is not a valid number
     * throws NumberFormatException.
     */
    public static BigDecimal multiplyStrings(String str1, String str2) {
        BigDecimal num1 = new BigDecimal(str1);
        BigDecimal num2 = new BigDecimal(str2);
        BigDecimal product = num1.multiply(num2);
        return product;
    }

    @Override
    public void onPhotoClick(@NonNull TakePhotoAdapter.TakeViewHolder viewHolder, String path, int position) {
        // The list is cleared first, so the viewer always receives exactly one image at index 0.
        selectedImages.clear();
        selectedImages.add(path);
        if (selectedImages.size() > 0) {
            Intent intent = new Intent(TakePhotoActivity.this, ImgGroupActivity.class);
            intent.putExtra("ImgIndex", 0);
            // The cast works because selectedImages is created as an ArrayList.
            ArrayList<String> imgList = (ArrayList<String>) selectedImages;
            intent.putStringArrayListExtra("ImgList", imgList);
            startActivity(intent);
        }
    }

    @Override
    public void onVideoClick(@NonNull TakePhotoAdapter.TakeViewHolder viewHolder, String filePath, int index) {
        // Hides the thumbnail and play icon and shows the inline player in the same row before
        // playback starts.
        viewHolder.getPhotoImage().setVisibility(android.view.View.GONE);
        viewHolder.getVideoView().setVisibility(android.view.View.VISIBLE);
        viewHolder.getPlayImage().setVisibility(android.view.View.GONE);
        playVideo(viewHolder.getVideoView(), filePath, index);
    }

    private void playVideo(IjkVideoView videoView, String videoPath, int index) {
        // The previously bound player is torn down before this view replaces it.
        if (this.videoView != null) {
            this.videoView.stopPlayback();
            this.videoView.release();
        }
        this.videoView = videoView;
        StandardVideoController controller = new StandardVideoController(this);
        controller.setProgressDrawable(this, cn.com.privemex.R.drawable.dkplayer_layer_progress_bar_red);
        controller.setVoiceVisible(View.VISIBLE);
        AbstractPlayer player;
        // Paths starting with "https" use the Android media player; any other path, including
        // null, uses the Ijk player.
        if (videoPath != null && videoPath.startsWith("https")) {
            player = new AndroidMediaPlayer(this);
        } else {
            player = new IjkPlayer(this);
        }
        this.videoView.setPlayerConfig(new PlayerConfig.Builder().setCustomMediaPlayer(player).build());
        controller.setVideoEdit(false);
        controller.setVideoDownload(false);
        // The controller's mute toggle maps to volume 0 or full volume on both channels of the
        // bound view.
        controller.setOnIsMuteListener(isMute -> {
            if (isMute) {
                this.videoView.setVolume(0f, 0f);
            } else {
                this.videoView.setVolume(1f, 1f);
            }
        });
        this.videoView.setVideoController(controller);
        this.videoView.setScreenScale(0);
        this.videoView.setUrl(videoPath);
        this.videoView.start();
        //设置下载按钮事件
        this.videoView.setVideoDownload(() -> {
            // Runs when the player's download button is pressed, passing the captured index and
            // path to downloadVideo.
            downloadVideo(index, videoPath);
        });
    }

    private void showSpeed(String time, String speed, String latitude, String longitude) {
        // Joins the time and speed into one label with two "\b" characters between them and
        // appends the km/h unit.
        String spren = time + "\b\b速度:" + speed + "KM/h";
        speedView.setText(spren);
        // Both strings must parse as doubles; initData calls this only after checking that both
        // values are above 0.5.
        mapFragment.searchAddressByLatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));

    }

    /**
     * Reads the "takeType", "bean" and "data" extras. The "data" extra is applied after "bean", so
     * its non-null values override when both are present. If neither yields a file list, it
     * returns before creating the dialog, adapter and view model.
     */
    private void initData() {
        Intent intent = getIntent();
        String type = intent.getStringExtra("takeType");
        // Any type other than "photo" or "video" leaves takeType at 0.
        if (type.equals("photo")) {
            takeType = 1;
        } else if ("video".equals(type)) {
            takeType = 2;
        }
        Log.d("test", "type--" + takeType);
        actionResult = (ActionResoultEntity) intent.getSerializableExtra("bean");
        contentBean = (ContentBean) intent.getSerializableExtra("data");
        if (actionResult != null) {
            if (actionResult.getInfo().getSpeed() != null) {
                speed = actionResult.getInfo().getSpeed();
            }
            // A picture list is preferred; the video list is used only when no picture list is
            // present.
            if (actionResult.getInfo().getPictureFiles() != null) {
                files = actionResult.getInfo().getPictureFiles();
            } else if (actionResult.getInfo().getVideoFiles() != null) {
                files = actionResult.getInfo().getVideoFiles();
            }
            if (actionResult.getInfo().getJd() != null && actionResult.getInfo().getWd() != null) {
                longitude = String.valueOf(actionResult.getInfo().getJd());
                latitude = String.valueOf(actionResult.getInfo().getWd());
            }
            createTime = actionResult.getInfo().getCreateTime();
            id = actionResult.getInfo().getId();
        }
        if (contentBean != null) {
            if (contentBean.getSpeed() != null) {
                speed = String.valueOf(contentBean.getSpeed());
            }
            if (contentBean.getPictureFileList() != null) {
                files = contentBean.getPictureFileList();
            } else if (contentBean.getVideoFileList() != null) {
                files = contentBean.getVideoFileList();
            }
            if (contentBean.getLongitude() != null && contentBean.getLatitude() != null) {
                longitude = String.valueOf(contentBean.getLongitude());
                latitude = String.valueOf(contentBean.getLatitude());
            }
            createTime = contentBean.getCreateTime();
            id = contentBean.getId();
        }
        // Without files, the list, speed label, map lookup and view model are all skipped.
        if (files == null) {
            return;
        }
        progressDialog = new GlobalProgressDialog.Builder(this).setStyle(0).setCancelable(true).build();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new TakePhotoAdapter(this, files);
        adapter.setDisplayType(takeType);
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        if (!TextUtils.isEmpty(speed)) {
            BigDecimal speer = multiplyStrings(speed, "3.6");
            DecimalFormat df = new DecimalFormat("0.0");
            // Multiplies the raw speed by 3.6 and formats it to one decimal, so "10" becomes 36.0
            // and then "36.0"; an empty or null speed shows "0.0".
            speed = df.format(speer.floatValue());
        } else {
            speed = "0.0";
        }
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
            // Coordinates of 0.5 or less on either axis are treated as absent, and the speed line
            // and address lookup are skipped.
            if (Double.parseDouble(latitude) > 0.5 && Double.parseDouble(longitude) > 0.5) {
                showSpeed(createTime, speed, latitude, longitude);
            }
        }
        viewModel = new ControlViewModel();
    }

    /**
     * Marks the save icon when the copies already exist, using the same names and the same
     * two-file rule as savePhotos and saveVideos, so the icon matches what a save would refuse.
     * Then it wires the save, delete and back buttons.
     */
    private void initListener() {
        if (takeType == 1) {
            if (files != null && !files.isEmpty()) {
                String name = files.get(0).getCreateTime().replace(" ", "_").replace(":", "_");
                firstFilePath = ToolUtil.getAppSubDir("Photo") + File.separator + name + 0 + ".jpg";
                secondFilePath = ToolUtil.getAppSubDir("Photo") + File.separator + name + 1 + ".jpg";
                if (files.size() == 2) {
                    if (ToolUtil.fileExists(firstFilePath) && ToolUtil.fileExists(secondFilePath)) {
                        liftImage.setImageResource(R.drawable.ic_red_d_c);
                    }
                } else {
                    if (ToolUtil.fileExists(firstFilePath)) {
                        liftImage.setImageResource(R.drawable.ic_red_d_c);
                    }
                }
            }
        } else {
            if (files != null && !files.isEmpty()) {
                String name = files.get(0).getCreateTime().replace(" ", "_").replace("-", "").replace(":", "");
                firstFilePath = ToolUtil.getAppSubDir("Movie") + File.separator + name + 0 + ".mp4";
                secondFilePath = ToolUtil.getAppSubDir("Movie") + File.separator + name + 1 + ".mp4";
                if (files.size() == 2) {
                    if (ToolUtil.fileExists(firstFilePath) && ToolUtil.fileExists(secondFilePath)) {
                        liftImage.setImageResource(R.drawable.ic_red_d_c);
                    }
                } else {
                    if (ToolUtil.fileExists(firstFilePath)) {
                        liftImage.setImageResource(R.drawable.ic_red_d_c);
                    }
                }
            }
        }
        // Saves photos when takeType is 1 and videos for any other type.
        liftImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takeType == 1) {
                    savePhotos();
                } else {
                    saveVideos();
                }
            }
        });
        // Deletes by the record id loaded in initData, choosing the photo or video endpoint the
        // same way as the save button.
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (takeType == 1) {
                    deletePhoto(id);
                } else {
                    deleteVideo(id);
                }
            }
        });
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        // Looks up the map fragment and views that initData and initListener later fill and wire.
        mapFragment = (MapFragment) getSupportFragmentManager().findFragmentById(R.id.tk_baidu_fragment);
        speedView = findViewById(R.id.text_content);
        liftImage = findViewById(R.id.right_lift_img);
        rightImage = findViewById(R.id.right_img);
        backImage = findViewById(R.id.id_back_img);
        recyclerView = findViewById(R.id.recyc_take);
    }
}
