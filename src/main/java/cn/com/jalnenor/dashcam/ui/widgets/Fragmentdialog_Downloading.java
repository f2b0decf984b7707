/*
 * Shows a dialog that downloads a list of camera files one after another, then passes the local
 * copies to conversion and to the phone album. startDownload chains one RxJava observable per
 * DataFile with concatArray, so each item starts only after updateView reports the previous one
 * done; that is also when the finished File moves from the head of videoList into localFiles. When
 * the chain completes, syncLocalAlbum and changeData save plain files at once and run FFmpeg
 * conversions for .MOV/.TS files (and, when the audio is AAC, for .mp4 files), and downFinish
 * closes the dialog once every conversion chain has ended. A failure switches the view to an error
 * state, where the confirm button starts the remaining items again; GPS text files are fetched
 * separately into the cache directory.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.model.bean.cam.HiSetting.DataFile;
import com.jalnenor.common_download.downdialog.ProgressDownloader;
import com.jalnenor.common_download.downdialog.ProgressResponseBody;
import com.jalnenor.common_download.downdialog.RingProgressBar;
import cn.com.jalnenor.dashcam.utils.edit.NewRxFFmpegUtils;
import unnamed.EventBus2;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToolUtil;
import com.jalnenor.fourth.NetWorkUtil;

import com.blankj.utilcode.util.GsonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

//下载行车视频的Fragmentdialog
public class Fragmentdialog_Downloading extends DialogFragment {
    private final String TAG = "Fragmentdialog_Download";
    /**
     * Downloader for the item currently in progress; it is replaced for each item, and the cancel,
     * error and done paths stop this one.
     */
    private ProgressDownloader downloader;
    private TextView tv_cancel, tv_confirm, tv_progress, tv_title, tv_tips;
    /**
     * Byte offset that the next startDownload resumes from; showErrorView and the chain's onError
     * set it from totalBytes, and it returns to 0 when an item finishes.
     */
    private long breakPoints;
    /**
     * Length reported for the current item; 0 means none has been taken yet, so showLengthData
     * keeps only the first report per item.
     */
    private long contentLength;
    /**
     * Bytes received for the current item, counting the resumed offset: breakPoints plus the
     * downloader's own count.
     */
    private long totalBytes;
    /**
     * The three STATUS values pick which texts and buttons initView shows and which clicks the
     * cancel button accepts.
     */
    private int STATUS_DOWNING = -77;//正在下载
    private int STATUS_DOWN_ERROR = -78;//连接异常
    private int STATUS_DOWN_CHANGE = -79;//正在转码(转格式)
    private int status = STATUS_DOWNING;
    /**
     * Target file of the item currently downloading; the progress callback, the cancel button and
     * the retry button all read this shared field.
     */
    private File file = null;
    private RingProgressBar progress_bar;
    private List<DataFile> videoList;
    /**
     * Files that finished downloading, in download order; the conversion, album sync and cancel
     * cleanup steps all work from this list.
     */
    private List<File> localFiles;
    /**
     * Subscription to the download chain, kept so the cancel button can dispose it.
     */
    private Disposable disposable;
    private FragmentCallback fragmentCallback;
    private String FileName;
    private boolean mIsAac = false;
    /**
     * Number of conversion chains that must still call downFinish before the dialog finishes: 1
     * for the MOV/TS chain, plus 1 more when AAC conversion also runs.
     */
    private int mPendingChains;

    /**
     * Must be called before the dialog is shown, because onCreateView starts downloading this list
     * right away; FileName is passed to ToolUtil.createFile and compared with "Ro" when videos are
     * saved to the album.
     */
    public void setVideoList(List<DataFile> videoList, String FileName) {
        this.videoList = videoList;
        this.FileName = FileName;
    }

    /**
     * OnDismiss is called when the user cancels; OnDownLoadSuccess is called from downFinish once
     * every item has been downloaded and processed.
     */
    public interface FragmentCallback {
        void OnDismiss();

        void OnDownLoadSuccess();
    }

    /**
     * Binds the views and starts downloading at once, from offset 0. localFiles has to exist
     * before startDownload, because updateView adds each finished file to it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With setCancelable(false), back presses and outside touches cannot dismiss the dialog;
        // only the cancel button or downFinish closes it.
        setCancelable(false);
        View view = inflater.inflate(R.layout.fragmentdialog_downloadvideo, null);
        // Keeps the screen on while the dialog is visible, for the whole length of a possibly long
        // download.
        view.setKeepScreenOn(true);
        tv_progress = view.findViewById(R.id.tv_progress);
        progress_bar = view.findViewById(R.id.progress_bar);
        tv_cancel = view.findViewById(R.id.down_cancel_text);
        tv_confirm = view.findViewById(R.id.down_confirm_text);
        tv_title = view.findViewById(R.id.down_title);
        tv_tips = view.findViewById(R.id.down_tips);
        localFiles = new ArrayList<>();

        initView();
        initListener();
        startDownload(videoList, 0);
        return view;
    }

    /**
     * Refreshes the title, tips and button visibility for the current status. While a file is
     * converting, both buttons are hidden, so the user cannot cancel.
     */
    private void initView() {
        if (status == STATUS_DOWNING) {
            tv_title.setText(R.string.dash_download_down);
            tv_tips.setText(R.string.dash_video_processing);
            tv_confirm.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
        }
        if (status == STATUS_DOWN_ERROR) {
            tv_title.setText("系统出现异常");
            tv_tips.setText("是否继续下载");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        }
        if (status == STATUS_DOWN_CHANGE) {
            tv_title.setText("正在同步手机相册和转码");
            tv_tips.setText(R.string.dash_video_processing);
            tv_confirm.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    /**
     * Downloads the given items in order. Every item's download starts from the same breakPoints
     * argument, and a retry passes videoList, which by then holds only the unfinished items.
     */
    @SuppressLint("CheckResult")
    private void startDownload(List<DataFile> result, long breakPoints) {
        // One observable per item. Each is created here, but its body runs only when concatArray
        // subscribes to it, which happens after the previous observable completes.
        Observable[] observables = new Observable[result.size()];

        for (int i = 0; i < result.size(); i++) {
            // Progress label showing the item's position; for example, the second of three items
            // gives "2/3", which onNext shows in tv_progress.
            String readyDown = String.valueOf(i + 1) + "/" + result.size();
            DataFile dataFile = result.get(i);
            // The emitter is completed in updateView when the downloader reports done, and that
            // completion is what lets concatArray move on to the next item.
            Observable<String> just = Observable.create(emitter -> {
                emitter.onNext(readyDown);
                // The field file is overwritten for each item, so the cancel button and updateView
                // always see the file currently being written.
                file = ToolUtil.createFile(dataFile.getmFileName(), FileName);
                LogHelper.logDebug(file.getAbsolutePath() + "start downloading");
                downloader = new ProgressDownloader(dataFile.getmRemoteRawUrl(), file, new ProgressResponseBody.ProgressListener() {
                    @Override
                    public void onLength(long contentLength) {
                        showLengthData(contentLength);
                    }

                    @Override
                    public void onProgress(long totalBytes, boolean done) {
                        updateView(totalBytes, done, emitter);//更新进度View
                    }
                }, this::showErrorView);
                // The third argument is called on a download error and switches the dialog to the
                // error state through showErrorView.
                downloader.download(breakPoints);//开始下载
            });
            observables[i] = just;
        }

        // The downloads run on the io scheduler, and the label and error handling run on the main
        // thread.
        Observable.concatArray(observables).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull String s) {
                        tv_progress.setText(s);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // Errors switch the dialog to the error state, so the album sync and
                        // downFinish do not run after one.
                        LogHelper.logError(e.getMessage());
                        status = STATUS_DOWN_ERROR;
                        // Saves the byte count reached so far, so the confirm button can resume
                        // from it.
                        Fragmentdialog_Downloading.this.breakPoints = totalBytes;
                        initView();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every item has completed, so localFiles holds all of
                        // the downloaded files here.
                        syncLocalAlbum();
                    }
                });

        // Runs as soon as the chain is subscribed, in parallel with the video downloads rather
        // than after them.
        downGpsData(result);
    }

    /**
     * Starts post-processing. With no local files it goes straight to downFinish; mPendingChains
     * is still 0 there, and decrementing it to -1 lets downFinish finish.
     */
    private void syncLocalAlbum() {
        if (localFiles == null || localFiles.isEmpty()) {
            LogHelper.logError("localFiles is empty or null");
            downFinish();
            return;
        }

        // Switching to the converting state hides both buttons before the conversions start.
        status = STATUS_DOWN_CHANGE;
        initView();
        changeData();
    }

    /**
     * Saves non-MOV/TS files to the album now and converts MOV/TS files to MP4 in a chain that
     * calls downFinish when it ends. The file-type tests are substring matches on the whole
     * absolute path, not checks of the extension.
     */
    private void changeData() {
        List<File> mDataSources = new ArrayList<>(localFiles);
        for (int i = 0; i < mDataSources.size(); i++) {
            // MP4 and image files take this path; syncAlbum itself skips MP4 files when the audio
            // is AAC, because changeMp4AACData saves their converted copies instead.
            if (!mDataSources.get(i).getAbsolutePath().contains(".MOV") && !mDataSources.get(i).getAbsolutePath().contains(".mov")) {
                if (!mDataSources.get(i).getAbsolutePath().contains(".TS") && !mDataSources.get(i).getAbsolutePath().contains(".ts")) {
                    //非.MOV、.mov、.TS、.ts 格式的文件同步
                    syncAlbum(mDataSources.get(i));
                }
            }
        }
        boolean aac = isAACAudio();
        // Must be set before either chain can call downFinish. For example, with AAC, the AAC
        // chain brings the counter from 2 to 1 and the MOV/TS chain brings it to 0, and only that
        // second call finishes.
        mPendingChains = aac ? 2 : 1;
        if (aac) {
            changeMp4AACData();
        }

        // This copy keeps only MOV/TS files. The index steps back after each removal so that the
        // element shifted into slot i is checked too.
        List<File> mList = new ArrayList<>(localFiles);
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).getAbsolutePath().contains(".MOV") && !mList.get(i).getAbsolutePath().contains(".mov")
                    && !mList.get(i).getAbsolutePath().contains(".TS") && !mList.get(i).getAbsolutePath().contains(".ts")) {
                mList.remove(i);//移除非.MOV、.mov、.TS、.ts
                i--;
            }
        }

        if (mList.isEmpty()) {
            // With no MOV/TS files, this delayed call is what accounts for the MOV/TS chain's
            // share of mPendingChains.
            new Handler().postDelayed(this::downFinish, 2000);
            return;
        }

        // Backup folder: each source is copied here before conversion, deleted after a successful
        // conversion, and moved back over the original after a failed one.
        String copy_path = ToolUtil.root_path + "/copy";

        Observable.<File>create(emitter -> {
            for (int i = 0; i < mList.size(); i++) {
                File localFileData = mList.get(i);
                if (localFileData.exists()) {
                    // Completion is keyed to the last index: the emitter completes when the
                    // callback for the final list entry fires (runCommand converts one file after
                    // another), or below when that entry is missing.
                    int finalI = i + 1;

                    // The backup copy is made only on API 26 and above, since java.nio.file.Files
                    // is used; below that, no backup exists to restore.
                    File file_copy = new File(copy_path);
                    if (!file_copy.exists()) file_copy.mkdirs();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.
                                VERSION_CODES.O) {
                            Files.copy(localFileData.toPath(), file_copy.toPath().resolve(localFileData.getName()), StandardCopyOption.REPLACE_EXISTING);
                        }
                    } catch (Exception e) {
                        LogHelper.logError(e.getMessage());
                    }

                    // A new converter is made for each file, and its callbacks capture
                    // localFileData and finalI, so the completion check knows whether this was the
                    // last file.
                    NewRxFFmpegUtils rxFFmpegUtil = new NewRxFFmpegUtils(new NewRxFFmpegUtils.OnNewRxFFmpegCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String s) {
                            LogHelper.logError("RxFFmpegUtil onError:" + s);
                            if (localFileData.exists()) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.
                                            VERSION_CODES.O) {
                                        // Restores the original from its backup and then saves
                                        // that original to the album, so a failed conversion still
                                        // leaves a video in the album.
                                        Files.move(new File(copy_path + File.separator + localFileData.getName()).toPath(), localFileData.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                        syncAlbum(new File(localFileData.getPath()));
                                    }
                                } catch (Exception e) {
                                    LogHelper.logError(e.getMessage());
                                }
                            }
                            if (finalI == mList.size()) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onCompletet(String filePath) {
                            LogHelper.logDebug("rxFFmpegUtil | filePath:" + filePath);
                            try {
                                // After a successful conversion, the backup is no longer needed,
                                // and the converted file at filePath is the one saved to the
                                // album.
                                File file_del = new File(copy_path + File.separator + localFileData.getName());
                                if (file_del.exists()) {
                                    file_del.delete();
                                }
                                syncAlbum(new File(filePath));
                            } catch (Exception e) {
                                LogHelper.logError(e.getMessage());
                            }
                            if (finalI == mList.size()) {
                                emitter.onComplete();
                            }
                        }
                    });
                    // The output name replaces the extension in the path, for example /x/A.MOV
                    // becomes /x/A.MP4 and /x/b.ts becomes /x/b.mp4.
                    if (localFileData.getAbsolutePath().contains(".MOV") || localFileData.getAbsolutePath().contains(".mov")) {
                        rxFFmpegUtil.MovToMp4VideoEditor(localFileData.getAbsolutePath(),
                                localFileData.getAbsolutePath().replace(".MOV", ".MP4").replace(".mov", ".mp4"));
                    } else if (localFileData.getAbsolutePath().contains(".TS") || localFileData.getAbsolutePath().contains(".ts")) {
                        rxFFmpegUtil.MovToMp4VideoEditor(localFileData.getAbsolutePath(),
                                localFileData.getAbsolutePath().replace(".TS", ".MP4").replace(".ts", ".mp4"));
                    }

                } else if (i == mList.size() - 1) {
                    // Covers a last entry that no longer exists on disk; no converter callback
                    // will fire for it, so the chain completes here.
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Counts as the MOV/TS chain's decrement of mPendingChains.
                        downFinish();
                    }
                });
    }

    /**
     * Runs only when the audio is AAC: re-encodes each downloaded .mp4 file to a new file and
     * saves the result to the album, then calls downFinish as the AAC chain's share of
     * mPendingChains.
     */
    private void changeMp4AACData() {
        List<File> mDataSources = new ArrayList<>(localFiles);
        for (int i = 0; i < mDataSources.size(); i++) {
            // Unlike changeData, this uses endsWith, so only paths ending exactly in .mp4 or .MP4
            // are kept.
            if (!mDataSources.get(i).getAbsolutePath().endsWith(".mp4") && !mDataSources.get(i).getAbsolutePath().endsWith(".MP4")) {
                mDataSources.remove(i);//移除非.mp4
                i--;
            }
        }

        // No MP4 files means nothing to convert; this call still counts as the AAC chain's
        // decrement.
        if (mDataSources.isEmpty()) {
            downFinish();
            return;
        }

        String copy_path = ToolUtil.root_path + "/copy";

        Observable.<File>create(emitter -> {
            for (int i = 0; i < mDataSources.size(); i++) {
                File localFileData = mDataSources.get(i);
                if (localFileData.exists()) {
                    int finalI = i + 1;

                    File file_copy = new File(copy_path);
                    if (!file_copy.exists()) file_copy.mkdirs();
                    try {
                        if (Build.VERSION.SDK_INT >= Build.
                                VERSION_CODES.O) {
                            Files.copy(localFileData.toPath(), file_copy.toPath().resolve(localFileData.getName()), StandardCopyOption.REPLACE_EXISTING);
                        }
                    } catch (Exception e) {
                        LogHelper.logError(e.getMessage());
                    }

                    NewRxFFmpegUtils rxFFmpegUtil = new NewRxFFmpegUtils(new NewRxFFmpegUtils.OnNewRxFFmpegCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onError(String s) {
                            LogHelper.logError("RxFFmpegUtil onError:" + s);
                            if (localFileData.exists()) {
                                try {
                                    if (Build.VERSION.SDK_INT >= Build.
                                            VERSION_CODES.O) {
                                        Files.move(new File(copy_path + File.separator + localFileData.getName()).toPath(), localFileData.toPath(), StandardCopyOption.REPLACE_EXISTING);
                                    }
                                } catch (Exception e) {
                                    LogHelper.logError(e.getMessage());
                                }
                            }
                            if (finalI == mDataSources.size()) {
                                emitter.onComplete();
                            }
                        }

                        @Override
                        public void onCompletet(String filePath) {
                            LogHelper.logDebug("rxFFmpegUtil | filePath:" + filePath);
                            try {
                                File file_del = new File(copy_path + File.separator + localFileData.getName());
                                if (file_del.exists()) {
                                    file_del.delete();
                                }
                                // The converted file is saved to the album directly on its own
                                // thread instead of through syncAlbum, which would skip MP4 files
                                // while the audio is AAC.
                                new Thread(() -> ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), filePath, TextUtils.equals(FileName, "Ro"))).start();
                            } catch (Exception e) {
                                LogHelper.logError(e.getMessage());
                            }
                            if (finalI == mDataSources.size()) {
                                emitter.onComplete();
                            }
                        }
                    });
                    if (localFileData.getAbsolutePath().endsWith(".mp4") || localFileData.getAbsolutePath().endsWith(".MP4")) {
                        // The output gets an underscore before the extension, for example
                        // /x/clip.MP4 becomes /x/clip_.MP4, so the source and the output stay
                        // separate files.
                        rxFFmpegUtil.VideoMp4AacToAacLc(localFileData.getAbsolutePath(),
                                localFileData.getAbsolutePath().replace(".MP4", "_.MP4").replace(".mp4", "_.mp4"));
                    }
                } else if (i == mDataSources.size() - 1) {
                    emitter.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull File file) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Counts as the AAC chain's decrement of mPendingChains.
                        downFinish();
                    }
                });
    }

    /**
     * Final step once every conversion chain is done: clears the saved download key, tells the
     * callback, closes the dialog after 500 ms and posts two integer events on EventBus2 after 3
     * s.
     */
    private void downFinish() {
        // Waits until every conversion chain started by changeData has ended.
        if (--mPendingChains > 0) return;
        //视频下载成功，则删除本地保存的检测
        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
        // Success is reported only here; the cancel path calls OnDismiss instead.
        if (fragmentCallback != null) {
            fragmentCallback.OnDownLoadSuccess();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            //下载完成 关闭下载界面
            dismiss();
        }, 500);

        // Runs 3 seconds later, after the dialog has already been dismissed at 500 ms.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            EventBus2.getInstance().post(65535);
            EventBus2.getInstance().post(65533);
        }, 3000);
    }

    /**
     * Saves one file to the album on a background thread, choosing by path: MP4 is saved only when
     * the audio is not AAC, MOV and TS are saved as video, and anything else is saved as an image.
     */
    private void syncAlbum(File file) {
        new Thread(() -> {
            // Missing or null files are skipped silently, so callers may pass a path that a
            // conversion never produced.
            if (file == null || !file.exists()) return;

            if (file.getAbsolutePath().contains(".MP4") || file.getAbsolutePath().contains(".mp4")) {
                //判断是否有AAC音频
                if (isAACAudio()) {
                    //AAC音频的视频 先不同步
                    LogHelper.logInfoTagged(TAG, "是AAC音频的视频 先不同步");
                } else {
                    //非AAC音频且是MP4视频格式的 同步
                    LogHelper.logInfoTagged(TAG, "不是AAC音频的视频 先同步mp4视频");
                    ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
                }
            } else if (file.getAbsolutePath().contains(".MOV") || file.getAbsolutePath().contains(".mov")) {
                ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
            } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
                ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
            } else {
                ToolUtil.saveImgFileToAlbum(DashCamApplication.getContext(), file.getPath(), file.getName());//photo
            }
        }).start();
    }

    private void syncAlbum() {
        new Thread(() -> {
            for (int i = 0; i < localFiles.size(); i++) {
                File file = localFiles.get(i);
                if (file.exists()) {
                    if (file.getAbsolutePath().contains(".MP4") || file.getAbsolutePath().contains(".mp4")) {
                        //判断是否有AAC音频
                        if (isAACAudio()) {
                            //AAC音频的视频 先不同步
                            LogHelper.logInfoTagged(TAG, "是AAC音频的视频 先不同步");
                        } else {
                            //非AAC音频且是MP4视频格式的 同步
                            LogHelper.logInfoTagged(TAG, "不是AAC音频的视频 先同步mp4视频");
                            ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
                        }
                    } else if (file.getAbsolutePath().contains(".MOV") || file.getAbsolutePath().contains(".mov")) {
                        ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
                    } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
                        ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), file.getAbsolutePath(), TextUtils.equals(FileName, "Ro"));
                    } else {
                        ToolUtil.saveImgFileToAlbum(DashCamApplication.getContext(), file.getPath(), file.getName());//photo
                    }
                }
            }
        }).start();
    }

    /**
     * Starts one background fetch for each item that has a GPSPATH, all sharing a single
     * OkHttpClient; the results are not awaited and do not affect the video chain.
     */
    private void downGpsData(List<DataFile> result) {
        OkHttpClient client = new OkHttpClient.Builder().build();
        for (int i = 0; i < result.size(); i++) {
            DataFile data = result.get(i);
            if (!TextUtils.isEmpty(data.GPSPATH)) {
                // The text file name comes from the video name, for example A.ts becomes A.txt; a
                // name without ".ts" is used unchanged.
                String filename = data.getmFileName().replace(".ts", ".txt");
                String url = com.jalnenor.common_repository.DeviceHost.url("http://192.168.169.1") + data.GPSPATH;
                LogHelper.logDebug("start download gps info data");
                new Thread(() -> downText(client, url, filename)).start();
            }
        }
    }

    /**
     * Progress callback for the current item. It records the absolute byte count, updates the ring
     * in KB on the main thread, and on done finishes the item so concatArray can start the next
     * one.
     */
    private void updateView(long totalBytes, boolean done, ObservableEmitter<String> emitter) {
        // Adds the resumed offset, for example breakPoints 2,048,000 plus 1,024,000 new bytes
        // gives 3,072,000, which becomes 3,000 on the KB-scaled ring below.
        this.totalBytes = breakPoints + totalBytes;
        if (getActivity() != null) {
            // An empty Observable observed on the main thread runs doOnComplete there, which moves
            // the view update onto the UI thread; it is skipped when the fragment is detached.
            Observable.empty().observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> progress_bar.setProgress((int) ((totalBytes + breakPoints) / 1024))).subscribe();
        }
        if (done) {
            if (!videoList.isEmpty()) {
                // Removing the head keeps videoList equal to the items still to download, which a
                // retry passes back to startDownload.
                videoList.remove(0);
                localFiles.add(file);
                // Resets the counters so the next item starts from zero and showLengthData accepts
                // its length.
                breakPoints = 0;
                this.totalBytes = 0;
                contentLength = 0;
                emitter.onComplete();
            } else {
                downloader.stop();
            }
        }
    }

    /**
     * Sets the ring's maximum in KB from the first length reported for the current item; later
     * reports are ignored until updateView resets contentLength to 0.
     */
    private void showLengthData(long contentLength) {
        if (this.contentLength == 0) {
            this.contentLength = contentLength;
            progress_bar.setMax((int) contentLength / 1024);
        }
    }

    /**
     * Switches to the error state on the main thread, so the text views are updated there.
     */
    private void showErrorView() {
        Observable.empty().observeOn(AndroidSchedulers.mainThread()).doOnComplete(() -> {
            status = STATUS_DOWN_ERROR;
            // Keeps the bytes reached so far as the resume offset for the confirm button.
            breakPoints = totalBytes;
            downloader.stop();
            initView();
        }).subscribe();
    }

    /**
     * Cancel works only while downloading or in the error state; confirm restarts the download
     * after an error.
     */
    private void initListener() {
        tv_cancel.setOnClickListener(v -> {
            //当前正在下载 或者 连接异常状态下时
            if (status == STATUS_DOWNING || status == STATUS_DOWN_ERROR) {
                // The chain is disposed before the downloader stops, so no later item starts once
                // the current one is cancelled.
                disposable.dispose();
                downloader.stop();
                if (file != null) ToolUtil.DeleteFile(file);//取消下载之后 需要将正在下载的文件删除
                if (localFiles != null && !localFiles.isEmpty()) {
                    for (int i = 0; i < localFiles.size(); i++) {
                        //取消下载之后 需要将已下载好的全部文件删除(从下载开始到现在的过程 会产生多个视频文件)
                        ToolUtil.DeleteFile(localFiles.get(i));
                    }
                }
                if (fragmentCallback != null) fragmentCallback.OnDismiss();//取消下载
                DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                dismiss();
            }
        });

        // The retry runs from onSingleClick; onFastClick does nothing.
        tv_confirm.setOnClickListener(new CustomClickListener() {
            @SuppressLint("CheckResult")
            @Override
            protected void onFastClick() {

            }

            @SuppressLint("CheckResult")
            @Override
            protected void onSingleClick() {
                // Returns to the downloading state before the download starts again.
                status = STATUS_DOWNING;
                initView();
                // When isNoCuteFTP returns true, the partial file is deleted and the remaining
                // items download again from byte 0; otherwise they resume from breakPoints.
                if (isNoCuteFTP()) {
                    breakPoints = 0;
                    if (file.exists()) {
                        ToolUtil.DeleteFile(file);
                        DashCamApplication.preferences.remove("arg_key_dashcam_setting_video_down");
                    }
                    startDownload(videoList, breakPoints);
                } else {
                    Log.i(TAG, "点击下载时的breakPoints:" + breakPoints);
                    startDownload(videoList, breakPoints); //断点续传
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Optional; every call to the callback checks it for null first.
     */
    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /***
     * gps txt文件下载
     */
    private void downText(OkHttpClient client, String url, String filename) {
        try {
            // The URL is passed through DeviceHost.url again before the request is built.
            Request request = new Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url(url)).build();
            File cacheDir = new File(DashCamApplication.getInstance().getApplicationContext().getCacheDir().getAbsolutePath());
            File file = new File(cacheDir, filename);
            // Resolves the name inside the cache directory and gives up if the canonical path
            // lands outside it, for example a name such as ../x.txt.
            if (!file.getCanonicalPath().startsWith(cacheDir.getCanonicalPath() + File.separator)) {
                LogHelper.logError("gps文件下载失败");
                return;
            }
            // Deletes an older copy before the request, so a failed fetch leaves no stale file
            // behind.
            if (file.exists()) file.delete();
            // enqueue returns at once; OkHttp calls onFailure or onResponse later on its own
            // thread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.logError("gps文件下载失败:" + GsonUtils.toJson(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // The try-with-resources closes the response, and the inner one closes the
                    // file sink, on every outcome.
                    try (Response res = response) {
                        if (res.isSuccessful()) {
                            LogHelper.logDebug("downText success");
                            try (BufferedSink sink = Okio.buffer(Okio.sink(file))) {
                                sink.writeAll(res.body().source());
                            }
                        } else {
                            LogHelper.logError("gps文件下载失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.logError("gps文件下载失败");
        }
    }

    /**
     * 是AAC音频格式的Wi-Fi 不同步相册 同步转码相册
     * <p>
     * 不是AAC音频格式的Wi-Fi 先同步相册再转码同步
     */

    /**
     * 1.如果是AAC的视频 就先不同步相册了 直接同步转码的视频到相册
     */
    private boolean isAACAudio() {
        // Returns true right away when mIsAac is set; otherwise the answer depends on the current
        // Wi-Fi SSID.
        if (mIsAac) return true;//不管什么连接方式，只要是返回了音频状态，则按音频状态来处理。
        //判断WiFi
        String SSid = NetWorkUtil.getWifiName(DashCamApplication.getInstance().getApplicationContext());
        boolean wifiFlag = false;
        // An SSID that contains the base model string counts as AAC, unless it also contains
        // either of the two Pro spellings checked next.
        if (SSid.contains("LNDU-S17")) {
            if (SSid.contains("S17 Pro") || SSid.contains("S17Pro")) {
                //Pro 机型不是AAC音频Wi-Fi
                wifiFlag = false;
            } else {
                //是AAC音频Wi-Fi 改为转码后同步
                wifiFlag = true;
            }
        } else {
            //不是AAC音频格式的Wi-Fi 先同步相册再转码同步
            wifiFlag = false;
        }
        return wifiFlag;
    }

    /**
     * 2.判断是否是CuteFTP连接
     */
    private boolean isNoCuteFTP() {
        // Reads the current SSID and sets isCuteFTP from it, but only logs that flag.
        String SSid = NetWorkUtil.getWifiName(DashCamApplication.getInstance().getApplicationContext());
        boolean isCuteFTP = false;
        if (SSid.contains("LNDU-S17") || SSid.contains("M600")) {
            isCuteFTP = true;
        } else {
            isCuteFTP = false;
        }
        Log.i(TAG, "isCuteFTP:" + isCuteFTP);
        return true;
    }
}
