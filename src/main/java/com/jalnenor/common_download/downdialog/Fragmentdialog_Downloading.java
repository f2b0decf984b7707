/*
 * Runs a modal dialog that downloads recordings from a device one after another, shows progress
 * for each file, and then saves the files to the gallery, converting some of them with FFmpeg
 * first. downloadFiles chains one observable per DownloadItem with concatArray. ProgressCallback
 * feeds byte counts into onDownloadSegmentDone, which completes each item's observable and moves
 * the item from downloadList to localFiles. On a download error the byte offset is kept in
 * breakPoints so the confirm button can resume. After all downloads finish, startLocalSync runs
 * one or two passes, counted in pendingPasses, and finishAndDismiss tells the listener and closes
 * the dialog, while GPS text files are fetched alongside through OkHttp.
 */
package com.jalnenor.common_download.downdialog;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.DialogFragment;

import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_constant.CommonController;
import com.jalnenor.common_constant.R;
import com.jalnenor.common_roomdb.VideoInfoRepository;
import com.blankj.utilcode.util.ThrowableUtils;
import com.jalnenor.common_download.DLCommUtils;
import com.jalnenor.fourth.NetWorkUtil;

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
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import unnamed.DebouncedClickListener;
import unnamed.DownloadItem;
import unnamed.LogHelper;
import unnamed.MediaFileUtil;
import unnamed.ToolUtilsKt;

public class Fragmentdialog_Downloading extends DialogFragment {
    private final String logTag = "bieji";
    /**
     * These are the three dialog states. initView switches the title, the tips text and button
     * visibility on them.
     */
    private int STATE_DOWNLOADING = -77;
    private int STATE_ERROR = -78;
    private int STATE_SYNCING = -79;
    private int state = STATE_DOWNLOADING;
    /**
     * Holds the names of the items passed to initDownloadData, gathered in list order.
     */
    private List<String> fileNames = new ArrayList<>();
    private TextView titleText;
    private TextView tipsText;
    private TextView progressText;
    private TextView cancelText;
    private TextView confirmText;
    private RingProgressBar progressBar;

    private String region;
    /**
     * Items still to download. The head is removed each time a file completes, so after an error
     * the list starts with the file that failed.
     */
    private List<DownloadItem> downloadList;
    /**
     * Files completed in this session, in download order. The sync passes save or convert these,
     * and cancel deletes them.
     */
    private List<File> localFiles;
    private Disposable downloadDisposable;
    /**
     * Byte length of the current file. A value of 0 means no length has been reported yet, which
     * lets setTotalSize accept a new one.
     */
    private long totalSize;

    /**
     * Byte offset the current file resumes from after an error. It is reset to 0 when a file
     * completes.
     */
    private long breakPoints;
    private DownloadCallback listener;
    private ProgressDownloader downloader;

    /**
     * The file offset reached so far, which is breakPoints plus the bytes read in the current
     * request. onDownloadError copies it into breakPoints.
     */
    private long segmentStart;

    private File currentFile = null;
    private boolean isAac = false;
    /**
     * Set by cancel or by setCancelled. It stops the loops that queue downloads and GPS fetches.
     */
    private boolean cancelled = false;
    private String deviceModel = "";
    private int videoType = -1;
    /**
     * Number of sync passes still running. onPassDone closes the dialog when this reaches 0.
     */
    private int pendingPasses;
    public static final String MODEL_SUFFIX_S17 = "-S17";

    public Fragmentdialog_Downloading() {

    }

    @SuppressLint("CheckResult")
    private void convertLocalFiles() {
        String copyPath;
        // First pass over the downloaded files. Any path without a MOV, TS or AVI extension, such
        // as an MP4 or an image, is handed to processFile at once on its own thread.
        for (int i = 0; i < localFiles.size(); i++) {
            if (localFiles.get(i).getAbsolutePath().contains(".MOV") ||
                    localFiles.get(i).getAbsolutePath().contains(".mov") ||
                    localFiles.get(i).getAbsolutePath().contains(".TS") ||
                    localFiles.get(i).getAbsolutePath().contains(".ts") ||
                    localFiles.get(i).getAbsolutePath().contains(".AVI") ||
                    localFiles.get(i).getAbsolutePath().contains(".avi")) {

            } else {
                processFileInBackground(localFiles.get(i));
            }
        }


        // When this is true, processFile left the MP4s above unsaved and they go through
        // remuxMp4Files instead; the dialog finishes once that pass and the one below have ended.
        pendingPasses = 1;
        if (needsAudioConversion()) {
            pendingPasses = 2;
            remuxMp4Files();
            // 处理MP4文件
        }

        // Works on a copy so localFiles keeps every entry. Removing at i and stepping i back keeps
        // the loop on the element that shifted into that slot.
        List<File> files = new ArrayList<>(localFiles);
        for (int i = 0; i < files.size(); i++) {
            if (!(files.get(i).getAbsolutePath().contains(".MOV") ||
                    files.get(i).getAbsolutePath().contains(".mov") ||
                    files.get(i).getAbsolutePath().contains(".TS") ||
                    files.get(i).getAbsolutePath().contains(".ts") ||
                    files.get(i).getAbsolutePath().contains(".AVI") ||
                    files.get(i).getAbsolutePath().contains(".avi"))) {
                files.remove(i);
                i--;
            }

        }

        // Nothing to convert: this pass ends after 2 s. This runs on the main thread from the
        // download observer, so the Handler uses the main looper.
        if (files.isEmpty()) {
            new Handler().postDelayed(this::onPassDone, 2000);
            return;
        } else {
            // Sources are backed up here before FFmpeg runs. ConvertCallback later deletes or
            // restores each backup.
            copyPath = MediaFileUtil.externalFilesDir + "/copy";
            // Conversion starts on an io thread and results arrive on the main thread. Only
            // completion is acted on, because it ends this pass.
            Observable.<File>create(emitter -> convertVideoFiles(files, copyPath, emitter))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<File>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(File file) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                            onPassDone();
                        }
                    });
        }


    }

    private void remuxMp4Files() {
        // Keeps only paths ending exactly in .mp4 or .MP4, with the same remove-and-step-back
        // filter.
        List<File> mp4Files = new ArrayList<>(localFiles);
        for (int i = 0; i < mp4Files.size(); i++) {
            if (!(mp4Files.get(i).getAbsolutePath().endsWith(".mp4")
                    || mp4Files.get(i).getAbsolutePath().endsWith(".MP4"))) {
                mp4Files.remove(i);
                i--;
            }
        }
        // With no MP4s this pass counts as ended straight away, so the dialog still closes when
        // the other pass finishes.
        if (mp4Files.isEmpty()) {
            onPassDone();
            return;
        }

        final String copyPath = MediaFileUtil.externalFilesDir + "/copy";
        // Same threading as the conversion pass: AAC conversion starts on an io thread, and
        // onComplete, back on the main thread, ends the pass.
        Observable.<File>create(emitter -> remuxFiles(mp4Files, copyPath, emitter))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(File file) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        onPassDone();
                    }
                });
    }

    private void onPassDone() {
        // The decrement comes first. With pendingPasses at 2, the first pass to end leaves 1, and
        // the second reaches 0 and closes the dialog.
        if (--pendingPasses == 0) finishAndDismiss();
    }

    private void finishAndDismiss() {
        // The listener hears of completion at once. The dialog itself closes 500 ms later on the
        // main looper.
        if (listener != null) {
            listener.onFinish();
        }

        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            dismiss();
        }, 500);
    }

    private void startGpsDownloads(List<DownloadItem> downloads) {
        // One client serves every GPS request queued by this loop. The requests run
        // asynchronously, so this returns before any file is written.
        OkHttpClient client = new OkHttpClient.Builder().build();
        for (int i = 0; i < downloads.size(); i++) {
            if (cancelled) return;
            
            DownloadItem download = downloads.get(i);
            if (TextUtils.isEmpty(download.gpsUrl)) continue;
            
            // The local name is the video name with its extension swapped for .txt, so A.ts
            // becomes A.txt. The first extension that matches, in the order ts, mp4, avi, wins.
            String gpsName;
            if (download.getFileName().contains(".ts")) {
                gpsName = download.getFileName().replace(".ts", ".txt");
            } else if (download.getFileName().contains(".mp4")) {
                gpsName = download.getFileName().replace(".mp4", ".txt");
            } else if (download.getFileName().contains(".avi")) {
                gpsName = download.getFileName().replace(".avi", ".txt");
            } else {
                gpsName = "".split(".")[0] + ".txt";
            }

            // Only .ts is rewritten in the URL, so gpsUrl values with other endings are requested
            // unchanged.
            String gpsUrl = download.gpsUrl.replace(".ts", ".txt");

            LogHelper.INSTANCE.logDebug("start download gps info data downText："+gpsName);
            downloadTextFile(client, gpsUrl, gpsName);
        }
    }

    private void downloadTextFile(OkHttpClient client, String url, String fileName) {
        try {
            LogHelper.INSTANCE.logInfo("downText url:"+url);

            // Names containing jpg are never fetched.
            if (fileName.contains("jpg")) {
                LogHelper.INSTANCE.logInfo("jpg return:"+url);
                return;
            }

            // The remote URL is passed through DeviceHost.url. The result lands in the dash GPS
            // directory under fileName.
            Request request = new Request.Builder().url(com.jalnenor.common_repository.DeviceHost.url(url)).build();
            File textFile = new File(DLCommUtils.INSTANCE.getDashGpsPath(), fileName);
            
            // 确保父目录存在
            File parentDir = textFile.getParentFile();
            // Creates any missing parent directories. If that fails, no request is made.
            if (parentDir != null && !parentDir.exists()) {
                if (!parentDir.mkdirs()) {
                    LogHelper.INSTANCE.logError("创建目录失败");
                    return;
                }
            }
            
            // Any earlier copy is deleted before the request, so a failed fetch leaves no old file
            // behind.
            if (textFile.exists()) {
                LogHelper.INSTANCE.logError("downText 文件已存在 删除");
                textFile.delete();
            }

            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    LogHelper.INSTANCE.logError("gps文件下载失败:" + ThrowableUtils.getFullStackTrace(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // try-with-resources closes the response, and its body with it, whether or not
                    // the write succeeds. The body is streamed into the file through an Okio sink.
                    try (Response res = response) {
                        if (res.isSuccessful()) {
                            LogHelper.INSTANCE.logDebug("downText success");
                            try (BufferedSink sink = Okio.buffer(Okio.sink(textFile))) {
                                sink.writeAll(res.body().source());
                            }
                        } else {
                            LogHelper.INSTANCE.logError("downText gps文件下载失败");
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LogHelper.INSTANCE.logError("gps文件下载失败");
        }
    }


    private void setupClickListeners() {
        cancelText.setOnClickListener(v -> onCancelClicked(v));
        // Confirm is visible only in the error state. It brings back the downloading view and
        // calls downloadFiles again with what remains of downloadList.
        confirmText.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onSingleClick() {
                state = STATE_DOWNLOADING;
                initView();
                if (isCuteFtpDevice()) {
                    // In this branch the partial file is deleted and the download restarts from
                    // byte 0 rather than resuming.
                    breakPoints = 0;
                    if (currentFile.exists()) {
                        MediaFileUtil.deleteDirWihtFile(currentFile);
                    }
                    downloadFiles(downloadList, breakPoints);
                }else {
                    // Here the download resumes from the offset saved in onDownloadError.
                    Log.i(logTag,"点击下载时的breakPoints:" + breakPoints);
                    downloadFiles(downloadList, breakPoints);
                }
            }

            @Override
            protected void onRapidClick() {

            }
        });
    }

    /**
     * Decides whether downloaded MP4s are held back for the AAC remux pass instead of being saved
     * directly.
     */
    private boolean needsAudioConversion() {
        // This check comes first, so the models it matches skip conversion whatever the later
        // checks would say.
        if (isL450OrS58()) {
            LogHelper.INSTANCE.logInfoTagged(logTag, "L450/S58 GS video preserves SSMD GPS; skip AAC conversion");
            return false;
        }
        // isAac comes from setIsAac. The two model helpers test the model set through
        // setDeviceModel or initDownloadData.
        if (isAac || ToolUtilsKt.isC34Pro(deviceModel) || ToolUtilsKt.isS58OrL450(deviceModel)) {
            return true;
        }

        // Otherwise the current Wi-Fi name decides. It returns true when the name contains
        // MODEL_SUFFIX_S17 but neither Pro spelling, and a null name means no conversion.
        String model = NetWorkUtil.getWifiName(AppHolder.application);
        if (model == null) return false;

        return model.contains(MODEL_SUFFIX_S17) &&
                !model.contains("S17 Pro") &&
                !model.contains("S17Pro");
    }

    private boolean isL450OrS58() {
        if (TextUtils.isEmpty(deviceModel)) return false;
        // Upper-casing with Locale.US makes the match ignore case. Each code matches exactly, or
        // when followed by a hyphen or an underscore.
        final String model = deviceModel.toUpperCase(Locale.US);
        return model.equals("L450") || model.contains("L450-") || model.contains("L450_")
                || model.equals("S58") || model.contains("S58-") || model.contains("S58_");
    }

    /**
     * GB-X10 / GB-X9 device while Car Life mode is on.
     */
    private boolean isGbX10CarLife() {
        // The prefix match is case-sensitive and requires the hyphen after the model code.
        boolean isGbX10OrX9 = deviceModel.startsWith("GB-X10-") || deviceModel.startsWith("GB-X9-");
        return isGbX10OrX9 && CommonController.INSTANCE.getMIsCarLife();
    }

    private boolean isCuteFtpDevice() {
        String deviceModel = NetWorkUtil.getWifiName(AppHolder.application);
        Log.i(logTag, "isCuteFTP:" + (deviceModel.contains(MODEL_SUFFIX_S17)||(deviceModel.contains("M600"))));
        return true;
    }


    // Video conversion and album saving methods
    private void convertVideoFiles(List<File> files, String copyPath, ObservableEmitter<File> emitter) throws Exception {
        // The 1-based index goes to the callback, and the file whose index equals files.size()
        // completes the emitter (runCommand converts one file after another). Missing sources are
        // skipped, and a missing last one completes the emitter.
        for (int index = 0; index < files.size(); index++) {
            // Processes files in list order. Each existing file gets its own converter and
            // ConvertCallback, and all of them share one emitter.
            File srcFile = files.get(index);
            if (!srcFile.exists()) {
                if (index == files.size() - 1) emitter.onComplete();
                continue;
            }

            int num = index + 1;
            // The backup directory is created on demand. The copy made next, on API 26 or later
            // only, is what ConvertCallback restores if FFmpeg fails.
            File copyDir = new File(copyPath);
            if (!copyDir.exists()) copyDir.mkdirs();

            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    Files.copy(srcFile.toPath(),
                            copyDir.toPath().resolve(srcFile.getName()),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                LogHelper.INSTANCE.logError(e.getMessage());
            }

            final int currentIndex = num;
            RxFfmpegUtils rxFFmpegUtil = new RxFfmpegUtils(new ConvertCallback(this, copyPath, srcFile, currentIndex, files, emitter));
            rxFFmpegUtil.printTrackInfo(srcFile.getAbsolutePath());
            // The output path is the source path with its extension changed to MP4, so /d/clip.MOV
            // becomes /d/clip.MP4. MOV files are remuxed, and AVI files further down are
            // transcoded.
            if (srcFile.getAbsolutePath().contains(".MOV")
                    || srcFile.getAbsolutePath().contains(".mov")) {
                rxFFmpegUtil.remuxVideo(srcFile.getAbsolutePath(),
                        srcFile.getAbsolutePath().replace(".MOV", ".MP4").replace(".mov", ".mp4"));
            } else if (srcFile.getAbsolutePath().contains(".TS")
                    || srcFile.getAbsolutePath().contains(".ts")) {
                // TS files in Car Life mode on these models go through compressAudio instead of a
                // plain remux.
                if (isGbX10CarLife()) {
                    rxFFmpegUtil.compressAudio(srcFile.getAbsolutePath(),
                            srcFile.getAbsolutePath().replace(".TS", ".MP4").replace(".ts", ".mp4"));
                } else {
                    rxFFmpegUtil.remuxVideo(srcFile.getAbsolutePath(),
                            srcFile.getAbsolutePath().replace(".TS", ".MP4").replace(".ts", ".mp4"));
                }
            } else if (srcFile.getAbsolutePath().contains(".AVI")
                    || srcFile.getAbsolutePath().contains(".avi")) {
                rxFFmpegUtil.transcodeFast(srcFile.getAbsolutePath(),
                        srcFile.getAbsolutePath().replace(".AVI", ".MP4").replace(".avi", ".mp4"));
            }
        }
    }

    /**
     * Follows the same loop as convertVideoFiles, for the MP4 pass. Missing sources are skipped,
     * and a missing last one completes the emitter. Each file is backed up to copyPath, and
     * RemuxCallback receives the 1-based index.
     */
    private void remuxFiles(List<File> files, String copyPath, ObservableEmitter<File> emitter) throws Exception {
        for (int index = 0; index < files.size(); index++) {
            File srcFile = files.get(index);
            if (!srcFile.exists()) {
                if (index == files.size() - 1) emitter.onComplete();
                continue;
            }

            int num = index + 1;
            File copyDir = new File(copyPath);
            if (!copyDir.exists()) copyDir.mkdirs();

            try {
                if (Build.VERSION.SDK_INT >= 26) {
                    Files.copy(srcFile.toPath(),
                            copyDir.toPath().resolve(srcFile.getName()),
                            StandardCopyOption.REPLACE_EXISTING);
                }
            } catch (Exception e) {
                LogHelper.INSTANCE.logError(e.getMessage());
            }

            final int currentIndex = num;
            RxFfmpegUtils rxFFmpegUtil = new RxFfmpegUtils(new RemuxCallback(this, copyPath, srcFile, currentIndex, files, emitter));
            // The output gets an underscore before the extension, so clip.mp4 becomes clip_.mp4.
            if (srcFile.getAbsolutePath().endsWith(".mp4") || srcFile.getAbsolutePath().endsWith(".MP4")) {
                rxFFmpegUtil.convertToAac(srcFile.getAbsolutePath(),
                        srcFile.getAbsolutePath().replace(".MP4", "_.MP4").replace(".mp4", "_.mp4"));
            }
        }
    }


    /**
     * Acts only while downloading or after an error. In the syncing state the cancel button is
     * hidden.
     */
    private void onCancelClicked(View v) {
        if (state == STATE_DOWNLOADING || state == STATE_ERROR) {
            cancelled = true;
            // The chain is disposed and the downloader stopped before partial and completed files
            // are deleted.
            downloadDisposable.dispose();
            if (downloader != null) downloader.stop();
            if (currentFile != null) {
                MediaFileUtil.deleteDirWihtFile(currentFile);
            }
            if (localFiles != null && !localFiles.isEmpty()) {
                for (int i = 0; i < localFiles.size(); i++) {
                    MediaFileUtil.deleteDirWihtFile(localFiles.get(i));
                }
            }
            if (listener != null) {
                listener.onCancel();
            }

            dismiss();
        }
    }

    /**
     * Reached through retryDownload on the main thread. Saving segmentStart in breakPoints lets
     * the confirm button resume where the transfer stopped.
     */
    private void onDownloadError() throws Exception {
        state = STATE_ERROR;
        this.breakPoints = segmentStart;
        downloader.stop();
        initView();
    }

    /**
     * Body of one item's observable. It emits the n/N label first so the progress text changes
     * before any bytes arrive, then downloads from breakPoints until onDownloadSegmentDone
     * completes the emitter.
     */
    private void startDownload(String num, DownloadItem file, long breakPoints, ObservableEmitter<String> emitter) throws Exception {
        emitter.onNext(num);
        currentFile = MediaFileUtil.createOutputFile(file.getFileName(), region);
        LogHelper.INSTANCE.logDebug(currentFile.getAbsolutePath() + "start downloading");
        // retryDownload is passed as the downloader's error hook.
        downloader = new ProgressDownloader(file.getUrl(), currentFile,
                new ProgressCallback(this, emitter, file), () -> retryDownload());
        downloader.download(breakPoints);
    }

    /**
     * Saves one file to the gallery by extension, matched anywhere in the path in the order MP4,
     * MOV, TS, AVI, and saves anything else as an image. MP4s stay unsaved when
     * needsAudioConversion is true, leaving them to the remux pass. The album flag is true only
     * for region Ro.
     */
    private void processFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        
        if (file.getAbsolutePath().contains(".MP4") || file.getAbsolutePath().contains(".mp4")) {
            if (needsAudioConversion()) {
                LogHelper.INSTANCE.logInfo(logTag + " 是AAC音频的视频 先不同步");
            } else {
                LogHelper.INSTANCE.logInfo(logTag + " 不是AAC音频的视频 先同步mp4视频");
                MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
            }
        } else if (file.getAbsolutePath().contains(".MOV") || file.getAbsolutePath().contains(".mov")) {
            MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
        } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
            MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
        } else if (file.getAbsolutePath().contains(".AVI") || file.getAbsolutePath().contains(".avi")) {
            MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
        } else {
            MediaFileUtil.saveImageFileToAlbum(AppHolder.application, file.getPath(), file.getName());
        }
    }

    /**
     * Walks every entry of localFiles, skips files that no longer exist, and saves the rest by
     * extension, as processFile does.
     */
    private void processLocalFiles() {
            for (int i = 0; i < localFiles.size(); i++) {
                File file = localFiles.get(i);
                if (!file.exists()) continue;
                
                if (file.getAbsolutePath().contains(".MP4") || file.getAbsolutePath().contains(".mp4")) {
                    if (needsAudioConversion()) {
                        LogHelper.INSTANCE.logInfo(logTag + " 是AAC音频的视频 先不同步");
                    } else {
                        LogHelper.INSTANCE.logInfo(logTag + " 不是AAC音频的视频 先同步mp4视频");
                        MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
                    }
                } else if (file.getAbsolutePath().contains(".MOV") || file.getAbsolutePath().contains(".mov")) {
                    MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
                } else if (file.getAbsolutePath().contains(".TS") || file.getAbsolutePath().contains(".ts")) {
                    MediaFileUtil.saveVideoToAlbum(AppHolder.application, file.getAbsolutePath(), TextUtils.equals(region, "Ro"));
                } else {

                    MediaFileUtil.saveImageFileToAlbum(AppHolder.application, file.getPath(), file.getName());
                }

        }
    }
    
    private void updateProgress(long downloadPart) throws Exception{
        // The bar counts in KiB. With 1,048,576 bytes read after resuming at 4,194,304, progress
        // is 5,242,880 / 1024 = 5120.
        progressBar.setProgress((int)((downloadPart + breakPoints)/ 1024));
    }

    /**
     * The three checks are independent, so a state outside the three leaves the views unchanged.
     */
    private void initView() {
        if (state == STATE_DOWNLOADING) {
            titleText.setText(R.string.dash_download_down);
            tipsText.setText(R.string.dash_video_processing);
            confirmText.setVisibility(View.GONE);
            cancelText.setVisibility(View.VISIBLE);
        }
        if (state == STATE_ERROR) {
            titleText.setText(R.string.download_system_error);
            tipsText.setText(R.string.download_to_continue);
            confirmText.setVisibility(View.VISIBLE);
            cancelText.setVisibility(View.VISIBLE);
        }
        if (state == STATE_SYNCING) {
            titleText.setText(R.string.download_syncing);
            tipsText.setText(R.string.dash_video_processing);
            confirmText.setVisibility(View.GONE);
            cancelText.setVisibility(View.GONE);
        }
    }
    

    private void retryDownload() {
        // The empty Observable with observeOn only serves to run onDownloadError on the main
        // thread, where the views are touched.
        Observable.empty()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> onDownloadError()).subscribe();
    }

    /**
     * Only the first length after a reset is kept. The maximum is set in KiB, so 10,485,760 bytes
     * gives 10240.
     */
    void setTotalSize(long totalSize) {
        if (this.totalSize == 0) {
            this.totalSize = totalSize;
            progressBar.setMax((int) (totalSize / 1024));
        }
    }


    /**
     * Tells the host whether the dialog ended by cancel or by finishing every download and sync
     * pass.
     */
    public interface DownloadCallback {
        void onCancel();

        void onFinish();

    }

    /**
     * The timer's success and failure handlers both complete the emitter, so concatArray moves to
     * the next item either way.
     */
    private static void completeEmitter(ObservableEmitter<String> emitter, Long tick) throws Exception {
        emitter.onComplete();
    }

    private static void completeEmitterOnError(ObservableEmitter<String> emitter, Throwable throwable) throws Exception {
        emitter.onComplete();
    }

    /**
     * Builds one deferred observable per item. concatArray subscribes to the next only after the
     * previous completes, so files download one at a time in list order, which is what lets
     * onDownloadSegmentDone remove index 0.
     */
    private void downloadFiles(List<DownloadItem> downloads, long breakPoints) {
        if (downloads == null) return;

        Observable<String>[] observables = new Observable[downloads.size()];
        
        for (int i = 0; i < downloads.size(); i++) {
            if (cancelled) break;
            
            final int index = i;
            // A 1-based label such as 2/5, shown in progressText through onNext.
            final String num = (index + 1) + "/" + downloads.size();
            final DownloadItem file = downloads.get(index);

            observables[index] = Observable.create(emitter ->
                    startDownload(num, file, breakPoints, emitter));
        }

        Observable.concatArray(observables)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that cancel and onDestroy can dispose the whole chain.
                        downloadDisposable = d;
                    }

                    @Override
                    public void onNext(String progressLabel) {
                        Log.i("bieji","onNext:"+progressLabel);
                        progressText.setText(progressLabel);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogHelper.INSTANCE.logError(e.getMessage());
                        state = STATE_ERROR;
                        initView();
                    }

                    @Override
                    public void onComplete() {
                        // Every item has completed, so saving and converting of the downloaded
                        // files begins.
                        startLocalSync();
                    }
                });

        // GPS fetches are queued right away on the calling thread, alongside the video downloads
        // rather than after them.
        startGpsDownloads(downloads);
    }

    private void processLocalFilesAsync() {
        new Thread(() -> processLocalFiles()).start();
    }

    /**
     * Each call starts a new thread so gallery saves run off the caller's thread. No order is kept
     * between calls.
     */
    void processFileInBackground(File file) {
        new Thread(() -> processFile(file)).start();
    }

    private void startLocalSync(){
        // With nothing downloaded the dialog finishes at once. Otherwise the view switches to
        // syncing, which hides both buttons, and the passes start.
        if (localFiles == null || localFiles.isEmpty()){
            LogHelper.INSTANCE.logError("localFiles is empty or null");
            finishAndDismiss();
        }else {
           state = STATE_SYNCING;
           initView();
            convertLocalFiles();
        }
    }

    /**
     * Called by ProgressCallback for each progress report of the current file. readLength counts
     * bytes of this request, so adding breakPoints gives the file offset: resuming at 4,000,000
     * with 1,000,000 read gives 5,000,000.
     */
    void onDownloadSegmentDone(long readLength, boolean done, ObservableEmitter<String> emitter, DownloadItem file){
        segmentStart = breakPoints + readLength;


        // The bar update is posted to the main thread and skipped once the fragment is detached.
        if(getActivity()!=null){
            Observable.empty().observeOn(AndroidSchedulers.mainThread())
                    .doOnComplete(() -> updateProgress(readLength)).subscribe();
        }
        if (done){
            // Because concatArray runs items in order, the completed item is the head of
            // downloadList. It is recorded in the database and in localFiles, and the offsets and
            // size are cleared for the next file.
            if(! downloadList.isEmpty()) {
                downloadList.remove(0);
                saveVideoInfo(file.getFileName());
                localFiles.add(currentFile);
                    breakPoints = 0;
                    segmentStart = 0;
                    totalSize = 0;
                if(!downloadList.isEmpty()) {
                    LogHelper.INSTANCE.logInfo("有下一个下载任务 延迟1S");
                        // When more items remain, the emitter completes after a 3-second timer on
                        // an io thread, so the next download starts after that pause.
                        Observable.timer(3, TimeUnit.SECONDS)
                                .subscribeOn(Schedulers.io())
                                .subscribe(
                                        tick -> completeEmitter(emitter, tick),
                                        throwable -> completeEmitterOnError(emitter, throwable)
                                );
                }else {
                    LogHelper.INSTANCE.logInfo("没有下一个任务了,回调完成");
                    emitter.onComplete();
                }
            }else {
                downloader.stop();
            }
        }
    }

    /**
     * Records a downloaded name with the device model and videoType. Empty names are skipped, a
     * null model is replaced before the insert, and errors are only printed.
     */
    public void saveVideoInfo(String name) {
        try {
            Log.i(logTag,"写入DB的fileName:" +name);
            Log.i(logTag,"mDeviceModel:"+deviceModel);
            if (TextUtils.isEmpty(name)) return;
                if (deviceModel == null) deviceModel = "";
            VideoInfoRepository.Companion.getInstance().insertVideoInfoWithProtocol(
                    name, deviceModel, videoType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setDeviceModel(String model) {
        deviceModel = model;
    }

    public void setIsAac(boolean isAac) {
        // Logs the value being replaced, because the log runs before the assignment.
        Log.i(logTag,"mIsAac:"+this.isAac);
        this.isAac = isAac;
    }

    public void setListener(DownloadCallback listener) {
        this.listener = listener;
    }

    public void setVideoType(int videoType){
        this.videoType = videoType;
    }
    public void setCancelled(boolean isCancelled) {
        this.cancelled = isCancelled;
    }

    /**
     * Sets a transparent window, blocks back-button and outside dismissal, and keeps the screen on
     * while the dialog shows.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setCancelable(false);
        View view = inflater.inflate(com.jalnenor.common_download.R.layout.layout_fragmentdialog_download, null);
        view.setKeepScreenOn(true);

        progressText = view.findViewById(com.jalnenor.common_download.R.id.tv_progress);
        progressBar = view.findViewById(com.jalnenor.common_download.R.id.progress_bar);
        cancelText = view.findViewById(com.jalnenor.common_download.R.id.down_cancel_text);
        confirmText = view.findViewById(com.jalnenor.common_download.R.id.down_confirm_text);
        titleText = view.findViewById(com.jalnenor.common_download.R.id.down_title);
        tipsText = view.findViewById(com.jalnenor.common_download.R.id.down_tips);
        // localFiles is created here, so it stays null until the view exists.
        localFiles = new ArrayList<>();
        initView();
        setupClickListeners();
        // Downloading starts as soon as the view is built, so the list, region and model must be
        // set through the setters before the dialog is shown.
        downloadFiles(downloadList, 0);
        return view;
    }

    @Override
    public void onDestroy() {
        // Ends the download chain and any running transfer when the fragment is destroyed.
        if (downloadDisposable != null) downloadDisposable.dispose();
        if (downloader != null) downloader.stop();
        super.onDestroy();
    }

    /**
     * Sets only the items and the region. deviceModel keeps whatever value it had.
     */
    public void setDownloadList(List<DownloadItem> list, String region) {
        this.downloadList = list;
        this.region = region;
    }

    public void initDownloadData(List<DownloadItem> downList, String region, String deviceName) {
        downloadList = downList;
        for (int i = 0; i < downloadList.size(); i++) {
            fileNames.add(downloadList.get(i).getFileName());
        }
        this.region = region;
        Log.i(logTag,"deviceModel:"+ deviceName);
        deviceModel = deviceName;
        Log.i(logTag,"mDeviceModel:"+deviceModel);
    }

    /**
     * Sets videoType first, then the list, region and device model.
     */
    public void setupDownloads(List<DownloadItem> downList, String region, String deviceName, int videoType) {
        setVideoType(videoType);
        initDownloadData(downList, region, deviceName);
    }

}
