/*
 * Cuts a time range out of a local video (the Builder's Uri or one passed in) or a remote URL by
 * running ffmpeg through RxFFmpegInvoke, optionally follows the cut with a second, re-encoding
 * pass, shows progress in a dialog and reports the final path to an FFmpegCallback. It also
 * samples evenly spaced frames with MediaMetadataRetriever on an io thread and delivers scaled
 * bitmaps on the main thread. A third path renders one still image with ffmpeg and loads it into
 * an ImageView with Glide. setCallback must be called before any cut, because the finish, cancel
 * and error paths all call the callback. Each cut stores outputDir and outputName in fields that
 * the compression pass reads back, so one instance should run one cut at a time.
 */
package com.jalnenor.indexplayer.edit;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalnenor.common_constant.AppHolder;
import com.jalnenor.common_constant.CommonController;
import com.jalnenor.common_constant.R;
import com.jalnenor.indexplayer.edit.dialog.GlobalProgressDialog;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.kongzue.dialog.v3.TipDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import unnamed.AppUtils;
import unnamed.DialogHelper;
import unnamed.DisplayUtils;
import unnamed.DateFormatter;
import unnamed.GlideOptions;
import unnamed.LogHelper;
import unnamed.ProgressStyleHelper;
import unnamed.RxSchedulers;
import unnamed.ToolUtilsKt;
import unnamed.DashcamModelUtil;

/**
 * 基于 RxFFmpeg 的视频剪辑、压缩、缩略图导出和抽帧工具。
 */
public class RxFFmpegUtil {
    private static final String TAG = "RxFFmpegUtil";
    /**
     * 3000 ms; cutLocalVideo sleeps a sixth of it (500 ms) before starting ffmpeg, and the
     * Builder's delay defaults to it.
     */
    public static final long SHORT_DELAY_MS = 300 * 10L;
    public static final long LONG_DELAY_MS = 500 * 10L;

    public static int maxSeconds = 60;
    public static int defaultSeconds = 30;
    /**
     * The thumbnail adapter divides contentWidth by this to size each cell.
     */
    public static final int THUMB_COUNT = 15;
    public static final long MINUTE_MS = 60 * 1000L;
    public static final long HALF_MINUTE_MS = 30 * 1000L;
    /**
     * 60 * 1500 = 90,000 ms, which is 90 seconds.
     */
    public static final long NINETY_SECONDS_MS = 60 * 1500L;

    /**
     * Static final, so the screen width is read once, when the class is first initialised.
     */
    private static final int screenWidth = AppUtils.getScreenWidth();
    public static final int edgeMargin = DisplayUtils.dipToPxInt(35);
    /**
     * Example: a 1080 px screen with a 105 px margin (35 dp at density 3) gives 1080 - 210 = 870
     * px.
     */
    public static final int contentWidth = screenWidth - edgeMargin * 2;
    private static final int thumbHeight = DisplayUtils.dipToPxInt(50);
    /**
     * Built from the package name at class initialisation, so AppHolder.application must already
     * be set when this class is first touched. The compression pass writes its output to this
     * directory.
     */
    public static final String videoShareDir = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/VideoShare/";
    public static final String movieDir = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Movie/";
    public static final String parkingDir = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Parking/";
    public static final String roDir = "/storage/emulated/0/Android/data/" + AppHolder.application.getPackageName() + "/files/Download/Lingdu/Ro/";
    /**
     * Never null after the constructor runs; a null argument is replaced with an empty Builder.
     */
    private Builder builder;
    private Context appContext;
    private GlobalProgressDialog progressDialog;

    /**
     * Set by each cut method; runFFmpeg's compression branch concatenates them to find the first
     * pass's output.
     */
    private String outputDir, outputName;
    private FFmpegCallback callback;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the instance must
     * be built on a thread that has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private SingleCallback<Bitmap, Integer> frameListener;
    /**
     * Kept so cancelTask can dispose the running job.
     */
    private RxFFmpegSubscriber currentSubscriber;

    //ffmpeg命令模板
    private final String cutReencodeTemplate = "ffmpeg -y -ss %s -t %s -i %s -vcodec libx264 -acodec aac -b:a 192k %s";
    /**
     * formatArgs splits each template on single spaces, so every %s becomes exactly one argument,
     * even when the substituted path contains spaces.
     */
    private final String cutCopyTemplate = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
    private final String cutVideoCopyTemplate = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";
    private final String cutCopyAacTemplate = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec aac -b:a 192k %s";
    /**
     * Re-encodes to H.264 at 4096k and 30 fps with the superfast preset; only the compression pass
     * uses it.
     */
    private final String compressTemplate = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
    /**
     * Seeks to zero and limits output to one second at one frame per second, producing a single
     * high-quality image.
     */
    private final String thumbnailTemplate = "ffmpeg -ss 00:00:00 -i %s -t 1 -r 1 -q:v 2 -f image2 %s";

    /**
     * Private; reached only through Builder.build, which passes the Builder's own context.
     */
    private RxFFmpegUtil(Context context, Builder builder) {
        appContext = context;
        this.builder = builder;
        if (builder == null)
            this.builder = new Builder(appContext);
        initProgressDialog();
    }

    /**
     * Copies the first video stream and re-encodes only the first audio stream to stereo AAC at
     * 128k and 48 kHz. An input with no audio stream makes the "0:a:0" map fail.
     */
    private String[] buildCutArgs(String startTime, String duration, String input, String output) {
        List<String> args = new ArrayList<>();
        args.add("ffmpeg");
        args.add("-y");
        args.add("-ss");
        args.add(startTime);
        args.add("-t");
        args.add(duration);
        args.add("-i");
        args.add(input);
        args.add("-map");
        args.add("0:v:0");
        args.add("-map");
        args.add("0:a:0");
        args.add("-c:v");
        args.add("copy");
        args.add("-c:a");
        args.add("aac");
        args.add("-b:a");
        args.add("128k");
        args.add("-ar");
        args.add("48000");
        args.add("-ac");
        args.add("2");
        args.add(output);
        return args.toArray(new String[0]);
    }

    /**
     * Second resolution only; two cuts started in the same second into the same directory get the
     * same name, and "-y" lets the later one overwrite the earlier.
     */
    private static String timestamp() {
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
    }

    /**
     * Fills %s slots in order. Example: the cutCopy template with ("5", "10", "/a b.mp4",
     * "/o.MP4") gives [ffmpeg, -y, -ss, 5, -t, 10, -i, /a b.mp4, -vcodec, copy, -acodec, copy,
     * /o.MP4]. Extra values are ignored, missing ones leave a literal "%s", and a null value
     * becomes "null".
     */
    private static String[] formatArgs(String template, String... values) {
        String[] parts = template.split(" ");
        int next = 0;
        for (int i = 0; i < parts.length; i++) {
            if ("%s".equals(parts[i]) && next < values.length) {
                parts[i] = String.valueOf(values[next++]);
            }
        }
        return parts;
    }

    /**
     * Integer division, e.g. 870 / 60 = 14 px; a maxCount of 0 throws ArithmeticException.
     */
    public static int thumbWidthFor(int maxCount) {
        return (screenWidth - edgeMargin * 2) / maxCount;
    }

    /**
     * Cut methods call this again whenever the dialog is not showing, so each new job gets a fresh
     * dialog. Cancelling that dialog routes to cancelTask.
     */
    private void initProgressDialog() {
        GlobalProgressDialog.Builder dialogBuilder = new GlobalProgressDialog.Builder(appContext)
                .setProgress(0);
        ProgressStyleHelper.Style style = ProgressStyleHelper.getStyle(appContext);
        if (style != null) {
            dialogBuilder.setProgressColor(style.primaryColor)
                    .setSecondaryProgressColor(style.secondaryColor)
                    .setTextColor(style.accentColor)
                    .setTrackColor(style.trackColor)
                    .setDimColor(style.dimColor);
        } else {
            // Fallback progress colour, used when no style is returned for this context.
            dialogBuilder.setProgressColor(0xFFFD5050);
        }
        progressDialog = dialogBuilder.build();
        // Ties the dialog's cancel action to stopping ffmpeg and notifying the callback.
        progressDialog.setOnCancelCallback(this::cancelTask);
    }

    /**
     * Precondition: appContext must be an AppCompatActivity, or the cast in the next line throws
     * ClassCastException before ffmpeg starts. The subscriber's callbacks either chain a
     * compression pass or finish the job.
     */
    private void runFFmpeg(boolean needsCompression, String[] command, String outputPath) {
        LogHelper.INSTANCE.logDebug("RxFFmpegUtil execute output=" + outputPath);
        DialogHelper.showProgress((AppCompatActivity) appContext, appContext.getResources().getString(R.string.video_shoot_edit_processing));
        currentSubscriber = RxFFmpegInvoke.getInstance()
                .runCommandRxJava(command)
                .subscribeWith(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        TipDialog.I();
                        // Second pass: the first cut's file becomes the input, and a new_c_ file
                        // in videoShareDir is the output. The recursive call passes false, so at
                        // most one extra pass runs. The callback receives the compressed path, and
                        // the uncompressed cut is left on disk.
                        if (needsCompression) {
                            String compressedName = "new_c_" + timestamp() + ".MP4";
                            String[] command = formatArgs(compressTemplate,
                                            outputDir + outputName,
                                            videoShareDir + compressedName);
                            runFFmpeg(false, command, videoShareDir + compressedName);
                        } else {
                            // Shows 100%, then dismisses one second later through the handler; the
                            // callback fires immediately, before the dismissal.
                            progressDialog.updateProgress(100, R.string.video_shoot_edit_complete, true);
                            handler.postDelayed(this::dismissDialog, 1000L);
                            callback.onSuccess(outputPath);
                        }
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        TipDialog.I();
                        // While a job is followed by compression, the bar is held at 0. Only the
                        // final pass reports real percentages.
                        if (needsCompression) {
                            progressDialog.updateProgress(0, R.string.video_shoot_edit_processing, true);
                        } else if (DashcamModelUtil.isNumeric(progress + "")) {
                            progressDialog.updateProgress(progress, R.string.video_shoot_compress_processing, true);
                        }
                    }

                    @Override
                    public void onCancel() {
                        Log.d(TAG, "已取消");
                        // Reports cancellation and closes the dialog; cancelTask performs the same
                        // steps when the user cancels from the dialog.
                        callback.onCancel();
                        TipDialog.I();
                        dismissDialog();
                    }

                    @Override
                    public void onError(String errorMessage) {
                        Log.d(TAG, errorMessage);
                        callback.onError(errorMessage);
                        TipDialog.I();
                        dismissDialog();
                    }

                    // The postDelayed call in onFinish refers to this method, because "this" there
                    // is the subscriber.
                    private void dismissDialog() {
                        progressDialog.dismissDialog();
                    }
                });
    }

    /**
     * Runs without any progress dialog or callback. Errors, cancel and progress are ignored, so a
     * failed render leaves the ImageView unchanged.
     */
    private void runThumbnailCommand(String[] command, String outputPath, ImageView target) {
        RxFFmpegInvoke.getInstance().runCommandAsync(command, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                // Waits 200 ms on the listener's thread before checking that the image file
                // exists.
                SystemClock.sleep(200);
                File file = new File(outputPath);
                if (file.exists()) {
                    // Asks the media scanner to index the new image so it shows up in galleries.
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                    AppHolder.application.sendBroadcast(intent);
                    GlideOptions options = new GlideOptions()
                            .centerCrop()
                            .placeholder(com.jalnenor.indexplayer.R.mipmap.ic_placeholder)
                            .error(com.jalnenor.indexplayer.R.mipmap.ic_placeholder)
                            .skipMemoryCache(false)
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .priority(Priority.HIGH);
                    // Posted to the main looper because Glide's into() must run on the main
                    // thread.
                    new Handler(Looper.getMainLooper()).post(() -> com.bumptech.glide.Glide
                            .with(appContext)
                            .load(file.getAbsolutePath())
                            .apply(options)
                            .thumbnail(0.2f)
                            .into(target));
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // no-op
            }

            @Override
            public void onCancel() {
                // no-op
            }

            @Override
            public void onError(String message) {
                // no-op
            }
        });
    }


    /**
     * Exactly one of these methods ends each cut job started through runFFmpeg.
     */
    public interface FFmpegCallback {
        void onSuccess(String outPutFile);

        void onCancel();

        void onError(String errorMessage);
    }

    /**
     * Stops the job in this order: dispose the subscriber, stop the ffmpeg engine, notify the
     * callback, then close the dialog.
     */
    private void cancelTask() {
        if (currentSubscriber != null)
            currentSubscriber.dispose();
        RxFFmpegInvoke.getInstance().exit();
        callback.onCancel();
        progressDialog.dismissDialog();
    }

    public void setCallback(FFmpegCallback callback) {
        this.callback = callback;
    }

    /**
     * Same as cutAndShareWithAudioFix, with the audio kept as a stream copy.
     */
    public void cutAndShare(boolean needsCompression, Uri localUri, String outputDir, long startMs, long endMs) {
        cutAndShareWithAudioFix(needsCompression, localUri, outputDir, startMs, endMs, false);
    }

    /**
     * Source is the given Uri's path; a null path returns silently, with no dialog and no
     * callback. The ".MOV" test is a case-sensitive substring match. MOV files copy video only and
     * never get compressed; other files copy both streams, or re-encode audio to AAC when
     * useAudioFix is true. Times are truncated to whole seconds: startMs 12500 and endMs 42900
     * give start 12 s and duration 30400 / 1000 = 30 s.
     */
    public void cutAndShareWithAudioFix(boolean needsCompression, Uri localUri, String outputDir, long startMs, long endMs, boolean useAudioFix) {
        if (!progressDialog.isDialogShowing())
            initProgressDialog();
        this.outputDir = outputDir;
        String[] command = null;
        String ffmpegCommand;
        String timestamp = timestamp();
        if (localUri.getPath() == null)
            return;
        else {
            //判断是否为MOV文件
            if (localUri.getPath().contains(".MOV")) {
                needsCompression = false;
                outputName = "new_share_" + timestamp
                        + ".MOV";
                ffmpegCommand = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";
            } else {
                ffmpegCommand = useAudioFix ? cutCopyAacTemplate : cutCopyTemplate;
                outputName = "new_share_" + timestamp
                        + ".MP4";
            }
            command = formatArgs(
                    ffmpegCommand,
                    DateFormatter.formatDuration((int) (startMs / 1000L)),
                    DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                    localUri.getPath(),
                    outputDir + outputName);
            LogHelper.INSTANCE.logDebug("RxFFmpegUtil share cut audioFix=" + useAudioFix + " output=" + outputDir + outputName);
        }
        // Logs the same command as one string; it is not what gets executed.
        Log.d(TAG, String.format(
                ffmpegCommand,
                DateFormatter.formatDuration((int) (startMs / 1000L)),
                DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                localUri.getPath(),
                outputDir + outputName));
        runFFmpeg(needsCompression, command, outputDir + outputName);
    }

    /**
     * Like cutAndShareSimple, but the source is the Builder's Uri and the output directory is
     * created first. The name prefix depends on CommonController's flag. Non-MOV files from a
     * device model containing "LNDU-S18" are fully re-encoded with libx264 and AAC; all others use
     * a stream copy.
     */
    public void cutLocalVideo(boolean needsCompression, String outputDir, long startMs, long endMs, String deviceModel) {
        if (!progressDialog.isDialogShowing())
            initProgressDialog();
        File dir = new File(outputDir);
        if (!dir.exists())
            dir.mkdirs();
        this.outputDir = outputDir;
        String[] command = null;
        String ffmpegCommand;
        String timestamp = timestamp();
        if (builder.uri.getPath() == null)
            return;
        else {
            //判断是否为MOV文件
            if (builder.uri.getPath().contains(".MOV")) {
                needsCompression = false;
                if (CommonController.INSTANCE.getMIsDekka()) {
                    outputName = "t_" + timestamp
                            + ".MOV";
                } else {
                    outputName = "lt_" + timestamp
                            + ".MOV";
                }
                ffmpegCommand = cutVideoCopyTemplate;
            } else {
                if (deviceModel != null && deviceModel.contains("LNDU-S18")) {
                    ffmpegCommand = cutReencodeTemplate;
                } else {
                    ffmpegCommand = cutCopyTemplate;
                }
                if (CommonController.INSTANCE.getMIsDekka()) {
                    outputName = "t_" + timestamp
                            + ".MP4";
                } else {
                    outputName = "lt_" + timestamp
                            + ".MP4";
                }
            }
            command = formatArgs(
                    ffmpegCommand,
                    DateFormatter.formatDuration((int) (startMs / 1000L)),
                    DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                    builder.uri.getPath(),
                    outputDir + outputName);

        }
        Log.d("ltnq FFmpeg path", String.format(
                ffmpegCommand,
                DateFormatter.formatDuration((int) (startMs / 1000L)),
                DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                builder.uri.getPath(),
                outputDir + outputName));
        Log.d("common", "output = " + outputDir + outputName);
        // Blocks the calling thread for 500 ms before launching ffmpeg.
        SystemClock.sleep(SHORT_DELAY_MS / 6);
        runFFmpeg(needsCompression, command, outputDir + outputName);
    }


    /**
     * Online cut with the audio copied unchanged.
     */
    public void cutOnline(String outputDir, String startTime, String duration) {
        cutOnlineVideo(outputDir, startTime, duration, false);
    }

    /**
     * Source is the Builder's URL, with a null URL returning silently. startTime and duration are
     * passed to ffmpeg exactly as given. The compression pass is never requested, and
     * this.outputDir is not updated, unlike the other cut methods.
     */
    public void cutOnlineVideo(String outputDir, String startTime, String duration, boolean useAudioFix) {
        File dir = new File(outputDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        if (!progressDialog.isDialogShowing()) {
            initProgressDialog();
        }
        String timestamp = timestamp();
        if (builder.url == null) {
            return;
        }
        String ffmpegCommand;
        if (builder.url.contains(".MOV")) {
            outputName = "t_" + timestamp + ".MOV";
            ffmpegCommand = cutVideoCopyTemplate;
        } else {
            ffmpegCommand = useAudioFix ? cutCopyAacTemplate : cutCopyTemplate;
            outputName = "t_" + timestamp + ".MP4";
        }
        String[] command = formatArgs(ffmpegCommand, startTime, duration, builder.url, outputDir + outputName);
        LogHelper.INSTANCE.logDebug("RxFFmpegUtil online cut audioFix=" + useAudioFix + " output=" + outputDir + outputName);
        Log.d(TAG, String.format(ffmpegCommand, startTime, duration, builder.url, outputDir + outputName));
        runFFmpeg(false, command, outputDir + outputName);
    }

    public void cutLegacyOnline(String outputDir, String startTime, String duration, String deviceModel) {
        // The audio is re-encoded to AAC only for device models that ToolUtilsKt.isS58Series
        // accepts.
        boolean useAudioFix = ToolUtilsKt.isS58Series(deviceModel);
        LogHelper.INSTANCE.logDebug("RxFFmpegUtil legacy online cut audioFix=" + useAudioFix + " deviceModel=" + deviceModel);
        cutOnlineVideo(outputDir, startTime, duration, useAudioFix);
    }

    /**
     * Same as cutAndShare, but the source is the Builder's Uri and there is no audio-fix option.
     */
    public void cutAndShareSimple(boolean needsCompression, String outputDir, long startMs, long endMs) {
        if (!progressDialog.isDialogShowing()) initProgressDialog();
        this.outputDir = outputDir;
        String[] command = null;
        String ffmpegCommand;
        String timestamp = timestamp();
        if (builder.uri.getPath() == null) return;
        else {
            //判断是否为MOV文件
            if (builder.uri.getPath().contains(".MOV")) {
                needsCompression = false;
                outputName = "new_share_" + timestamp
                        + ".MOV";
                ffmpegCommand = cutVideoCopyTemplate;
            } else {
                ffmpegCommand = cutCopyTemplate;
                outputName = "new_share_" + timestamp
                        + ".MP4";
            }
            command = formatArgs(
                    ffmpegCommand,
                    DateFormatter.formatDuration((int) (startMs / 1000L)),
                    DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                    builder.uri.getPath(),
                    outputDir + outputName);
        }
        Log.d(TAG, String.format(
                ffmpegCommand,
                DateFormatter.formatDuration((int) (startMs / 1000L)),
                DateFormatter.formatDuration((int) ((endMs - startMs) / 1000L)),
                builder.uri.getPath(),
                outputDir + outputName));
        runFFmpeg(needsCompression, command, outputDir + outputName);
    }

    /**
     * 在后台线程中将视频抽帧成缩略图(无声明周期管理方式)
     */
    @SuppressLint("CheckResult")
    public void extractThumbnails(int frameCount, long startMs, long endMs, SingleCallback<Bitmap, Integer> callback) {
        // Runs with no completion hook.
        extractThumbnailsAsync(frameCount, startMs, endMs, callback, null);
    }

    /**
     * 在后台线程中将视频抽帧成缩略图
     */
    @SuppressLint("CheckResult")
    public void extractThumbnailsAsync(int frameCount, long startMs, long endMs, SingleCallback<Bitmap, Integer> onFrame, Runnable onComplete) {
        int thumbnailsCount = frameCount;
        // Spreads frames evenly across the range, with the first frame at start. Example: 0 to
        // 60000 ms with 10 frames gives 6666 ms, so frames at 0, 6666, …, 59994 ms. A frameCount
        // of 1 divides by zero and throws on the calling thread before any work is scheduled.
        final long interval = (endMs - startMs) / (thumbnailsCount - 1);
        Observable.create((ObservableEmitter<Bitmap> emitter) -> {
                    MediaMetadataRetriever mediaMetadataRetriever = null;
                    try {
                        mediaMetadataRetriever = new MediaMetadataRetriever();
                        mediaMetadataRetriever.setDataSource(appContext, builder.uri);
                        for (long i = 0; i < thumbnailsCount; ++i) {
                            // getFrameAtTime takes microseconds, hence the factor of 1000.
                            // OPTION_CLOSEST_SYNC returns the nearest sync frame, so neighbouring
                            // thumbnails can be identical.
                            long frameTime = (startMs + interval * i) * 1000L;
                            Bitmap bitmap = mediaMetadataRetriever
                                    .getFrameAtTime(frameTime, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                            // Frames that cannot be decoded are skipped, so fewer than frameCount
                            // bitmaps may arrive.
                            if (bitmap != null) {
                                try {
                                    // If scaling throws, the unscaled bitmap is emitted instead.
                                    bitmap = Bitmap.createScaledBitmap(bitmap, thumbWidthFor(builder.maxCount), thumbHeight, false);
                                } catch (Throwable e) {
                                    e.printStackTrace();
                                }
                                emitter.onNext(bitmap);
                            }
                        }
                        emitter.onComplete();
                    } catch (Throwable e) {
                        LogHelper.INSTANCE.logError("RxFFmpegUtil showVideoThumbnail error: " + e.getMessage());
                        e.printStackTrace();
                        // Skips onError once the subscriber has been disposed.
                        if (!emitter.isDisposed()) {
                            emitter.onError(e);
                        }
                    } finally {
                        // release the MediaMetadataRetriever object
                        if (mediaMetadataRetriever != null) {
                            try {
                                // Released in finally, so the retriever is freed on success, on
                                // error and on early disposal.
                                mediaMetadataRetriever.release();
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                }).compose(RxSchedulers.ioToMain())
                .subscribe(bitmap -> onFrame.onSingleCallback(bitmap, (int) interval), throwable -> {
                    // The error path also runs onComplete, so callers get one completion signal
                    // whether extraction succeeds or fails. Each frame is handed to onFrame
                    // together with the interval cast to int.
                    LogHelper.INSTANCE.logError("RxFFmpegUtil showVideoThumbnail subscribe error: " + throwable.getMessage());
                    if (onComplete != null)
                        onComplete.run();
                }, () -> {
                    if (onComplete != null)
                        onComplete.run();
                });
    }

    /**
     * 手动释放进度条显示
     */
    public void dismissProgress() {
        // Closes the dialog without stopping ffmpeg or notifying the callback.
        progressDialog.dismissDialog();
    }

    public void generateThumbnail(String inputPath, String outputPath, ImageView target) {
        // Both paths are inserted as single arguments by formatArgs.
        String[] command = formatArgs(thumbnailTemplate, inputPath, outputPath);
        runThumbnailCommand(command, outputPath, target);
    }

    /**
     * Of its settings, the outer class reads uri (the local source and frame extraction), url
     * (online cuts) and maxCount (thumbnail width); build hands over the context given here.
     */
    public static final class Builder {
        private Context context;
        private Uri uri;
        private String url;
        private SingleCallback<Bitmap, Integer> frameListener;
        private int position;
        private String label;
        private long delayMs = SHORT_DELAY_MS;
        private boolean audioFix;
        /**
         * Divides contentWidth in thumbWidthFor, so it must not be 0.
         */
        private int maxCount = 60;
        private long intervalMs = MINUTE_MS;
        private int frameCount = 10;


        public Builder(Context context) {
            this.context = context;
        }

        public RxFFmpegUtil build() {
            return new RxFFmpegUtil(context, this);
        }

        public Builder setAudioFix(boolean audioFix) {
            this.audioFix = audioFix;
            return this;
        }


        public Builder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }


        public Builder setFrameListener(SingleCallback<Bitmap, Integer> callBack) {
            this.frameListener = callBack;
            return this;
        }

        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }
    }
}
