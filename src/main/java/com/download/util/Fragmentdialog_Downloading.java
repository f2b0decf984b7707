/*
 * Dialog that downloads a list of files one at a time, shows progress on a ring bar, then saves
 * the results to the phone album and runs conversions on them. startDownload builds one Observable
 * per entry and concatenates them on an io thread. Each entry completes when its
 * ProgressDownloader reports done, which also adds the file to localFiles. When all entries are
 * done, syncLocalAlbum starts the album save and one or two conversion chains, counted in
 * mPendingChains. downFinish then notifies the callback and dismisses the dialog. An error
 * switches the dialog to a retry state that resumes from breakPoints, while GPS text files
 * download in parallel through OkHttp into the cache directory.
 */
package com.download.util;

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

import androidx.fragment.app.DialogFragment;

import com.jalnenor.common_constant.CommonApp;
import com.jalnenor.common_download.downdialog.ProgressDownloader;
import com.jalnenor.common_download.downdialog.ProgressResponseBody;
import com.jalnenor.common_download.downdialog.RingProgressBar;
import com.jalnenor.fourth.NetWorkUtil;

import cn.com.privemex.R;
import cn.com.privemex.utils.LogHelper;
import cn.com.privemex.utils.ToolUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class Fragmentdialog_Downloading extends DialogFragment {
    private static final String TAG = "Fragmentdialog_Download";
    /**
     * Base address that each entry's GPSPATH is appended to.
     */
    public static final String BICYCLER_IP2 = "http://192.168.169.1";
    /**
     * Bytes of the current file already received when an error stopped it, used as the resume
     * offset on retry.
     */
    private long breakPoints;
    private ProgressDownloader downloader;
    private Disposable disposable;
    private String FileName;
    private RingProgressBar progress_bar;
    private TextView tv_progress, tv_cancel, tv_confirm, tv_title, tv_tips;
    private FragmentCallback fragmentCallback;
    private List<DataFile> videoList;
    private List<File> localFiles;

    /**
     * First length reported for the current file; it is reset to 0 when that file finishes.
     */
    private long contentLength;
    /**
     * breakPoints plus the bytes read in the current attempt, copied into breakPoints when an
     * error occurs.
     */
    private long totalBytes;
    /**
     * Number of conversion chains that have not yet reached downFinish.
     */
    private int mPendingChains;
    /**
     * SSID fragment that marks a device as needing AAC conversion, except for its Pro variants;
     * see isAACAudio.
     */
    public final static String MS_WIFI_S17 = "LNDU-S17";

    /**
     * Dialog states read by initView, the cancel button and the error handlers.
     */
    private static int STATUS_DOWNING = -77;
    private static int STATUS_DOWN_ERROR = -78;
    private static int STATUS_DOWN_CHANGE = -79;
    private int status = STATUS_DOWNING;
    /**
     * File currently being downloaded, shared by the io chain and the cancel handler, which
     * deletes it.
     */
    private File file = null;
    private boolean mIsAac = false;

    public void setVideoList(List<DataFile> arrdata, String FileName) {
        this.videoList = arrdata;
        this.FileName = FileName;
    }

    public void setDeviceType(boolean isAac) {
        // Logs the value held before this call, because the assignment comes after it.
        LogHelper.i(TAG, "mIsAac:" + mIsAac);
        mIsAac = isAac;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside taps cannot close the dialog, so it only ends through cancel or
        // downFinish.
        this.setCancelable(false);
        View view = inflater.inflate(R.layout.new_fragmentdialog_downloadvideoold, null);
        view.setKeepScreenOn(true);
        tv_progress = view.findViewById(R.id.tv_progress);
        progress_bar = view.findViewById(R.id.progress_bar);
        tv_cancel = view.findViewById(R.id.down_cancel_text);
        tv_confirm = view.findViewById(R.id.down_confirm_text);
        tv_title = view.findViewById(R.id.down_title);
        tv_tips = view.findViewById(R.id.down_tips);
        // Must exist before startDownload, because updateView adds each finished file to it.
        localFiles = new ArrayList<>();
        initView();
        initListener();
        // setVideoList must have been called before the view is created. startDownload subscribes
        // on an io thread and returns at once, so the GPS downloads run alongside the video
        // downloads.
        startDownload(videoList, 0);
        downGpsData(videoList);
        return view;
    }

    /**
     * Sets the title, tips and buttons for the current status. In the conversion state both
     * buttons are hidden, so conversion cannot be cancelled.
     */
    private void initView() {
        if (status == STATUS_DOWNING) {
            tv_title.setText(R.string.dash_download_down);
            tv_tips.setText(R.string.dash_video_processing);
            tv_confirm.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (status == STATUS_DOWN_ERROR) {
            tv_title.setText("系统出现异常");
            tv_tips.setText("是否继续下载");
            tv_confirm.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (status == STATUS_DOWN_CHANGE) {
            tv_title.setText("正在同步手机相册和转码");
            tv_tips.setText(R.string.dash_video_processing);
            tv_confirm.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
        }
    }

    private void startDownload(List<DataFile> listData, long breakPoint) {
        // Each entry first emits its label, so three entries show "1/3", "2/3" and "3/3".
        // concatArray subscribes to an entry only after the previous one completes, so the files
        // download strictly one after another.
        Observable[] concatObservables = new Observable[listData.size()];
        for (int i = 0; i < listData.size(); i++) {
            int index = i + 1;
            String lengStr = index + "/" + listData.size();
            DataFile fileData = listData.get(i);
            Observable<String> observable = Observable.create(emitter -> {
                emitter.onNext(lengStr);
                // Overwrites the shared field for each entry, so cancel only ever sees the most
                // recent file.
                file = ToolUtil.createFile(fileData.getmFileName(), FileName);
                LogHelper.d(file.getAbsolutePath() + " start downloading");
                downloader = new ProgressDownloader(fileData.getmRemoteRawUrl(),
                        file,
                        new ProgressResponseBody.ProgressListener() {
                            @Override
                            public void onLength(long contentLength) {
                                showLengthData(contentLength);
                            }

                            @Override
                            public void onProgress(long btvRead, boolean done) {
                                updateView(btvRead, done, emitter);
                            }
                        },
                        () -> showErrorView());
                // breakPoint is the byte offset to resume from, which is 0 on the first start.
                downloader.download(breakPoint);
            });
            concatObservables[i] = observable;
        }
        // Downloads run on io, while observeOn moves the label updates and the terminal events
        // onto the main thread where the views live.
        Observable.concatArray(concatObservables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancel and retry can dispose the running chain.
                        disposable = d;
                    }

                    @Override
                    public void onNext(String value) {
                        tv_progress.setText(value);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.e(e.getMessage());
                        status = STATUS_DOWN_ERROR;
                        // Saves the bytes reached so far so that a retry can resume from them.
                        breakPoints = totalBytes;
                        initView();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only after every entry's emitter has completed.
                        syncLocalAlbum();
                    }
                });
    }

    private void syncLocalAlbum() {
        // With nothing downloaded, downFinish runs directly. mPendingChains is still 0 at this
        // point, so the decrement takes it below 1 and the dialog finishes.
        if (localFiles == null || localFiles.isEmpty()) {
            LogHelper.e("localFiles is empty or null");
            downFinish();
            return;
        }
        status = STATUS_DOWN_CHANGE;
        this.initView();
        // The album sync runs on its own thread, and both conversions start their own io chains.
        // None of them waits for another; downFinish goes on once every chain has ended.
        syncAlbum();
        boolean aac = isAACAudio();
        // Must be set before either chain starts, because changeData calls downFinish
        // synchronously when it has nothing to convert. For example, on an AAC device with no MOV
        // or TS files, that call takes the count from 2 to 1, and the AAC chain later takes it to
        // 0.
        mPendingChains = aac ? 2 : 1;
        changeData();
        Log.i(TAG, "234 mIsAac:" + mIsAac);

        if (aac) {
            changeMp4AACData();
        }
    }

    private void changeData() {
        // Works on a copy so that filtering leaves localFiles intact for syncAlbum on its other
        // thread.
        List<File> data = new ArrayList<>(localFiles);
        for (int i = 0; i < data.size(); i++) {
            // Keeps only paths that contain a MOV or TS extension in either case anywhere in the
            // path. After each removal the index steps back so that the shifted entry is not
            // skipped.
            if (!data.get(i).getAbsolutePath().contains(".MOV") && !data.get(i).getAbsolutePath().contains(".mov") &&
                    !data.get(i).getAbsolutePath().contains(".TS") && !data.get(i).getAbsolutePath().contains(".ts")) {
                data.remove(i);
                i--;
            }

        }
        // Counts as this chain ending when there is nothing to convert.
        if (data.isEmpty()) {
            downFinish();
            return;
        }
        final String pathCopy = ToolUtil.root_path + "/copy";
        Observable.<File>create(emitter -> {
            for (int i = 0; i < data.size(); i++) {
                final File localFileData = data.get(i);
                if (!localFileData.exists()) {
                    if (i == data.size() - 1) {
                        emitter.onComplete();
                    }
                    continue;
                }
                // 1-based list position. runCommand converts one file after another, so the chain
                // completes when the callback for the last list entry fires, or above when that
                // entry is missing.
                final int flag = i + 1;
                // Backs up the original into root_path/copy before converting. The copy is made
                // only on API 26 and up, where java.nio.file is available.
                File copyFile = new File(pathCopy);
                if (!copyFile.exists()) {
                    copyFile.mkdirs();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.copy(localFileData.toPath(), copyFile.toPath().resolve(localFileData.getName()),
                                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    LogHelper.e(e.getMessage());
                }
                NewRxFFmpegUtils rxFFmpegUtil = new NewRxFFmpegUtils(new NewRxFFmpegUtils.OnNewRxFFmpegCallback() {
                    @Override
                    public void onCompletet(String filePath) {
                        LogHelper.d("rxFFmpegUtil | filePath:" + filePath);
                        try {
                            // On success the backup is no longer needed and is deleted.
                            File tempFile = new File(pathCopy + File.separator + localFileData.getName());
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                        } catch (Exception e) {
                            LogHelper.e(e.getMessage());
                        }
                        if (flag == data.size()) {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogHelper.e("RxFFmpegUtil onError:" + errorMsg);
                        if (localFileData.exists()) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    // On failure the backup is moved back over the original, so
                                    // the source file is left as it was before the conversion.
                                    java.nio.file.Files.move(new File(pathCopy + File.separator + localFileData.getName()).toPath(),
                                            localFileData.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                                }
                            } catch (Exception e) {
                                LogHelper.e(e.getMessage());
                            }
                        }
                        if (flag == data.size()) {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                if (localFileData.getAbsolutePath().contains(".MOV") || localFileData.getAbsolutePath().contains(".mov")) {
                    // The output path swaps only the extension, so /x/CLIP.MOV becomes /x/CLIP.MP4
                    // and /x/a.ts becomes /x/a.mp4.
                    rxFFmpegUtil.MovToMp4VideoEditor(localFileData.getAbsolutePath(), localFileData.getAbsolutePath().replace(".MOV", ".MP4").replace(".mov", ".mp4"));
                } else if (localFileData.getAbsolutePath().contains(".TS") || localFileData.getAbsolutePath().contains(".ts")) {
                    rxFFmpegUtil.MovToMp4VideoEditor(localFileData.getAbsolutePath(), localFileData.getAbsolutePath().replace(".TS", ".MP4").replace(".ts", ".mp4"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs on the main thread and counts this chain as ended.
                        downFinish();
                    }
                });
    }

    private void changeMp4AACData() {
        Log.i(TAG, "\u662f \u9700\u8981\u8f6cAAC\u4e3aAACLC");
        // Same copy, backup and restore scheme as changeData, but it keeps only paths that end in
        // .mp4 or .MP4.
        List<File> data = new ArrayList<>(localFiles);
        for (int i = 0; i < data.size(); i++) {
            if (!data.get(i).getAbsolutePath().endsWith(".mp4") && !data.get(i).getAbsolutePath().endsWith(".MP4")) {
                data.remove(i);
                i--;
            }
        }
        if (data.isEmpty()) {
            downFinish();
            return;
        }
        final String pathCopy = ToolUtil.root_path + "/copy";
        Observable.<File>create(emitter -> {
            for (int i = 0; i < data.size(); i++) {
                final File localFileData = data.get(i);
                if (!localFileData.exists()) {
                    if (i == data.size() - 1) {
                        emitter.onComplete();
                    }
                    continue;
                }
                final int flag = i + 1;
                File copyFile = new File(pathCopy);
                if (!copyFile.exists()) {
                    copyFile.mkdirs();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        java.nio.file.Files.copy(localFileData.toPath(), copyFile.toPath().resolve(localFileData.getName()),
                                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    }
                } catch (Exception e) {
                    LogHelper.e(e.getMessage());
                }
                NewRxFFmpegUtils rxFFmpegUtil = new NewRxFFmpegUtils(new NewRxFFmpegUtils.OnNewRxFFmpegCallback() {
                    @Override
                    public void onCompletet(String filePath) {
                        LogHelper.d("rxFFmpegUtil | filePath:" + filePath);
                        try {
                            File tempFile = new File(pathCopy + File.separator + localFileData.getName());
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }
                            // Saves the converted file to the album here, because syncAlbum skips
                            // MP4 files when AAC conversion applies.
                            new Thread(() -> ToolUtil.saveVideoToAlbum(CommonApp.getInstance(), filePath, TextUtils.equals(FileName, "Ro"))).start();
                        } catch (Exception e) {
                            LogHelper.e(e.getMessage());
                        }

                        if (flag == data.size()) {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        LogHelper.e("RxFFmpegUtil onError:" + errorMsg);
                        if (localFileData.exists()) {
                            try {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    java.nio.file.Files.move(new File(pathCopy + File.separator + localFileData.getName()).toPath(),
                                            localFileData.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                                }
                            } catch (Exception e) {
                                LogHelper.e(e.getMessage());
                            }
                        }
                        if (flag == data.size()) {
                            emitter.onComplete();
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                if (localFileData.getAbsolutePath().endsWith(".mp4") || localFileData.getAbsolutePath().endsWith(".MP4")) {
                    // The output is written next to the source with an underscore before the
                    // extension, so /x/V1.MP4 becomes /x/V1_.MP4.
                    rxFFmpegUtil.VideoMp4AacToAacLc(localFileData.getAbsolutePath(), localFileData.getAbsolutePath().replace(".MP4", "_.MP4").replace(".mp4", "_.mp4"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(File value) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Counts the AAC chain as ended.
                        downFinish();
                    }
                });
    }

    private void downFinish() {
        // Waits until every conversion chain started by syncLocalAlbum has ended.
        if (--mPendingChains > 0) return;
        if (fragmentCallback != null)
            fragmentCallback.OnDownLoadSuccess();
        // Dismisses the dialog half a second later through the main looper, after the callback has
        // run.
        new Handler(Looper.getMainLooper()).postDelayed(this::dismiss, 500);
    }

    private void syncAlbum() {
        // Runs on its own thread and is not counted in mPendingChains, so the dialog can finish
        // while saving is still in progress.
        new Thread(() -> {
            for (int i = 0; i < localFiles.size(); i++) {
                File localFile = localFiles.get(i);
                if (localFile.exists()) {
                    // MP4 files are saved now only when no AAC conversion will follow. Otherwise
                    // changeMp4AACData saves the converted copy instead.
                    if (localFile.getAbsolutePath().contains(".MP4") || localFile.getAbsolutePath().contains(".mp4")) {
                        if (!isAACAudio()) {
                            LogHelper.i(TAG, "\u4e0d\u662fAAC\u97f3\u9891\u7684\u89c6\u9891 \u5148\u540c\u6b65mp4\u89c6\u9891");
                            ToolUtil.saveVideoToAlbum(CommonApp.getInstance(), localFile.getAbsolutePath(),
                                    TextUtils.equals(FileName, "Ro"));
                        } else {

                            LogHelper.i(TAG, "\u662fAAC\u97f3\u9891\u7684\u89c6\u9891 \u5148\u4e0d\u540c\u6b65");
                        }
                    } else if (localFile.getAbsolutePath().contains(".MOV") || localFile.getAbsolutePath().contains(".mov")) {
                        ToolUtil.saveVideoToAlbum(CommonApp.getInstance(), localFile.getAbsolutePath(),
                                TextUtils.equals(FileName, "Ro"));
                    } else if (localFile.getAbsolutePath().contains(".TS") || localFile.getAbsolutePath().contains(".ts")) {
                        ToolUtil.saveVideoToAlbum(CommonApp.getInstance(), localFile.getAbsolutePath(),
                                TextUtils.equals(FileName, "Ro"));
                    } else {
                        // Any file without a known video extension is saved as an image.
                        ToolUtil.saveImgFileToAlbum(CommonApp.getInstance(), localFile.getPath(), localFile.getName());
                    }
                }
            }
        }).start();
    }

    private void downGpsData(List<DataFile> listData) {
        // One client is shared by every GPS request started in this call.
        OkHttpClient client = new OkHttpClient.Builder().build();
        for (int i = 0; i < listData.size(); i++) {
            DataFile fileData = listData.get(i);
            if (!TextUtils.isEmpty(fileData.GPSPATH)) {
                // Only a lowercase ".ts" is replaced, so "A.ts" becomes "A.txt" while "A.TS" keeps
                // its name.
                String localName = fileData.getmFileName().replace(".ts", ".txt");
                String url = BICYCLER_IP2 + fileData.GPSPATH;
                LogHelper.d("start download gps info data");
                new Thread(() -> downText(client, url, localName)).start();
            }
        }
    }

    private void updateView(long bytesRead, boolean done, ObservableEmitter<String> emitter) {
        // For example, with breakPoints at 2048 and 1024 new bytes read, the progress bar is set
        // to 3 units of 1024 bytes.
        totalBytes = breakPoints + bytesRead;
        // Updates are posted to the main thread, and are skipped once the dialog has no activity.
        if (getActivity() != null)
            Observable.empty()
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> {
                        progress_bar.setProgress((int) ((bytesRead + breakPoints) / 1024));
                    })
                    .subscribe();

        if (done) {
            if (!videoList.isEmpty()) {
                // Drops the finished head entry so that a retry restarts with only the remaining
                // files, numbered again from 1. The counters are then reset, and completing the
                // emitter lets concat start the next entry.
                videoList.remove(0);
                localFiles.add(file);
                breakPoints = 0;
                totalBytes = 0;
                contentLength = 0;
                emitter.onComplete();
            } else {
                downloader.stop();
            }
        }
    }

    private void showLengthData(long contentLength) {
        // Only the first report per file sets the maximum. Because an error keeps contentLength, a
        // resumed attempt keeps the maximum set by the first attempt. For example, 5,242,880 bytes
        // gives a maximum of 5120.
        if (this.contentLength == 0) {
            this.contentLength = contentLength;
            progress_bar.setMax((int) (contentLength / 1024));
        }
    }

    private void showErrorView() {
        // Runs on the main thread. It stores the resume offset, stops the downloader and shows the
        // retry state.
        Observable.empty().observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    status = STATUS_DOWN_ERROR;
                    breakPoints = totalBytes;
                    downloader.stop();
                    initView();
                }).subscribe();
    }

    private void initListener() {
        tv_cancel.setOnClickListener(v -> {
            // Active only while downloading or in the error state. It stops the chain, deletes the
            // partial file and every finished file, then reports OnDismiss.
            if (status == STATUS_DOWNING || status == STATUS_DOWN_ERROR) {
                disposable.dispose();
                downloader.stop();
                if (file != null) {
                    ToolUtil.DeleteFile(file);
                }
                if (localFiles != null && !localFiles.isEmpty()) {
                    for (int i = 0; i < localFiles.size(); i++) {
                        ToolUtil.DeleteFile(localFiles.get(i));
                    }
                }
                if (fragmentCallback != null) {
                    fragmentCallback.OnDismiss();
                }
                dismiss();
            }
        });
        // Throttled so that repeated taps within 3 seconds cannot start two downloads. Each
        // accepted tap disposes the old chain and restarts from breakPoints.
        tv_confirm.setOnClickListener(new CustomClickListener() {
            @Override
            protected void onSingleClick() {
                disposable.dispose();
                status = STATUS_DOWNING;
                initView();
                startDownload(videoList, breakPoints);
            }

            @Override
            protected void onFastClick() {

            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setFragmentCallback(FragmentCallback fragmentCallback) {
        this.fragmentCallback = fragmentCallback;
    }

    /**
     * OnDismiss follows a user cancel. OnDownLoadSuccess follows the end of every conversion
     * chain, just before the dialog is dismissed.
     */
    public interface FragmentCallback {
        void OnDismiss();

        public void OnDownLoadSuccess();
    }

    private void downText(OkHttpClient client, String url, String fileName) {
        try {
            Request request = new Request.Builder().url(url).build();
            File file_ = new File(CommonApp.getInstance().getApplicationContext().getCacheDir().getAbsolutePath(), fileName);
            // Removes any earlier copy so that a failed download leaves no stale data behind.
            if (file_.exists()) {
                file_.delete();
            }

            // The request runs asynchronously. try-with-resources closes the response and the
            // sink, and failures are only logged.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    try (Response res = response) {
                        if (res.isSuccessful()) {
                            LogHelper.d("downText success");
                            try (BufferedSink sink = Okio.buffer(Okio.sink(file_))) {
                                sink.writeAll(res.body().source());
                            }
                        } else {
                            LogHelper.e("gps\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
                        }
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.e("gps\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25:" + e.getMessage());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.e("gps\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25");
        }
    }

    /**
     * Whether downloaded MP4 videos carry AAC audio that must be converted to AAC-LC.
     */
    private boolean isAACAudio() {
        // An explicit device type set through setDeviceType takes precedence over the Wi-Fi check.
        if (mIsAac) {
            return true;
        }
        boolean isAudio = false;
        String wifiName = NetWorkUtil.getWifiName(CommonApp.getInstance().getApplicationContext());
        // An SSID such as "LNDU-S17_01" counts as AAC, while one containing "S17 Pro" or "S17Pro"
        // does not.
        if (wifiName.contains(MS_WIFI_S17) && !wifiName.contains("S17 Pro") && !wifiName.contains("S17Pro")) {
            isAudio = true;
        }
        return isAudio;
    }

}
