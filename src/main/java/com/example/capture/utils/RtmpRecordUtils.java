/*
 * Records a set length of an RTMP stream into a timestamped MP4, or grabs one frame into a
 * timestamped PNG, by building an FFmpeg command line and running it through RxFFmpegInvoke. Every
 * subscriber event is logged and forwarded to the single OnRxFFmpegCallback given to
 * setOnRxFFmpegCallback, so it must be set before either method runs. The lazily created shared
 * instance keeps outputName and the callback across calls, and each call overwrites outputName.
 */
package com.example.capture.utils;

import cn.com.privemex.utils.LogHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RtmpRecordUtils {
    /**
     * Volatile so a thread never sees a partly built instance through the unlocked first check.
     */
    private static volatile RtmpRecordUtils rtmpRecordUtils;
    /**
     * Placeholders are input, duration and output; -c copy keeps the streams without re-encoding
     * and -t limits the length.
     */
    private final String rtmpRecordCommand = "ffmpeg -i %s -c copy -t %s %s";
    /**
     * Writes just one video frame as an image file.
     */
    private final String rtmpScreenShotCommand = "ffmpeg -i %s -vframes 1 -f image2 %s";
    private OnRxFFmpegCallback onRxCallback;
    private String outputName;

    /**
     * The second check inside the lock keeps two threads that both passed the first check from
     * each creating an instance.
     */
    public static RtmpRecordUtils getRtmpRecordUtils() {
        if(rtmpRecordUtils == null)
            synchronized (RtmpRecordUtils.class) {
                if (rtmpRecordUtils == null) {
                    rtmpRecordUtils = new RtmpRecordUtils();
                }
            }
        return rtmpRecordUtils;
    }

    /**
     * recordBitmapTime becomes the -t value; outputPath is joined to the file name directly, so it
     * must end with a separator.
     */
    public void rtmpRecord(String outputPath, String rtmpAddress, String recordBitmapTime) {

        // Creates this fixed directory if missing and ignores the mkdirs result; the output file
        // goes under outputPath instead.
        File saveFile = new File("/storage/emulated/0/Android/data/cn.com.jalnenor.azdome/files", "Lingdu/Movie");
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        // Second resolution, so two calls in the same second build the same file name,
        // oc_yyyyMMdd_HHmmss.MP4.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timeStamp = formatter.format(curDate);
        LogHelper.d("ltnq FFmpeg timeStamp", timeStamp);

        outputName = "oc_" + timeStamp + ".MP4";
        String outputFile = outputPath + outputName;

        LogHelper.d("gooood", "outputFile:" + outputFile);
        String commands = String.format(rtmpRecordCommand, rtmpAddress, recordBitmapTime, outputFile);
        // Arguments come from splitting on spaces, so an address or path containing a space
        // becomes several arguments.
        String[] strings = commands.split(" ");

        LogHelper.d("gooood", "rtmp record commands:" + String.format(rtmpRecordCommand, rtmpAddress, recordBitmapTime, outputFile));
        initRxFFmpeg(false, strings, outputFile);
    }

    /**
     * Same steps as rtmpRecord with the frame-grab command and a .png name.
     */
    public void rtmpScreenShot(String outputPath, String rtmpAddress) {
        File saveFile = new File("/storage/emulated/0/Android/data/cn.com.jalnenor.azdome/files", "Lingdu/Movie");
        if (!saveFile.exists()) {
            saveFile.mkdirs();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String timeStamp = formatter.format(curDate);
        LogHelper.d("ltnq FFmpeg timeStamp", timeStamp);

        outputName = "oc_" + timeStamp + ".png";
        String outputFile = outputPath + outputName;

        LogHelper.d("gooood", "outputFile:" + outputFile);
        String commands = String.format(rtmpScreenShotCommand, rtmpAddress, outputFile);
        String[] strings = commands.split(" ");

        LogHelper.d("gooood", "rtmp record commands:" + String.format(rtmpScreenShotCommand, rtmpAddress, outputFile));
        initRxFFmpeg(false, strings, outputFile);
    }

    /**
     * ignoreExecution is not read; every event dereferences onRxCallback, so a null callback
     * throws inside the subscriber.
     */
    private void initRxFFmpeg(boolean ignoreExecution, String[] commands, final String outputFile) {
        //执行命令
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands)
                .subscribe(new RxFFmpegSubscriber() {
                    @Override
                    public void onFinish() {
                        LogHelper.d("gooood", "onFinish");
                        onRxCallback.onComplete(outputFile);
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogHelper.d("gooood", "onProgress方法中: progress:" + progress + "   progressTime:" + progressTime);
                        onRxCallback.onProgressTime(progressTime);
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.d("gooood", "已取消");
                        onRxCallback.onCancel();
                    }

                    @Override
                    public void onError(String message) {
                        LogHelper.d("gooood", "onError 方法中 message:" + message);
                        onRxCallback.onError(message);
                    }
                });
    }

    public void setOnRxFFmpegCallback(OnRxFFmpegCallback onRxCallback) {
        this.onRxCallback = onRxCallback;
    }

    /**
     * onProgressTime receives the time value reported by onProgress; the percentage itself is only
     * logged.
     */
    public interface OnRxFFmpegCallback {
        void onComplete(String outputFile);

        void onProgressTime(long progressTime);

        void onCancel();

        void onError(String message);
    }
}
