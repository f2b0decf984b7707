/*
 * Records a set length of a stream into an MP4 file by running an FFmpeg stream-copy command
 * through RxFFmpeg. Progress and the result go to one registered callback. A lazily created
 * singleton holds that callback and the last output name. setOnRxFFmpegCallback must be called
 * before rtmpRecord, because every subscriber event calls the callback directly.
 */
package cn.com.jalnenor.community.utils;

import cn.com.privemex.utils.LogHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RtmpRecordUtils {
    /**
     * volatile, together with the double-checked lock below, makes other threads see the fully
     * built instance.
     */
    private static volatile RtmpRecordUtils rtmpRecordUtils;
    /**
     * The placeholders are, in order, the input URL, the duration and the output path. "-c copy"
     * copies the streams without re-encoding.
     */
    private final String rtmpRecordCommand = "ffmpeg -i %s -c copy -t %s %s";

    private OnRxFFmpegCallback onRxCallback;

    private String outputName;

    public static RtmpRecordUtils getRtmpRecordUtils() {
        if (rtmpRecordUtils == null) {
            synchronized (RtmpRecordUtils.class) {
                if (rtmpRecordUtils == null) {
                    rtmpRecordUtils = new RtmpRecordUtils();
                }
            }
        }
        return rtmpRecordUtils;
    }

    /**
     * ts is used as a plain prefix of the output path, so it needs a trailing separator to name a
     * directory: "/a/" gives "/a/oc_<timestamp>.MP4". second goes to -t as given.
     */
    public void rtmpRecord(String ts,String rtmpUrl,String second) {
        String inputDiractory = "/storage/emulated/0/Android/data/cn.com.jalnenor.azdome/files";//app's filepath
        File file = new File(inputDiractory,"Lingdu/Movie");
        if(!file.exists()){
            file.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        String date = dateFormat.format(new Date());
        LogHelper.d("ltnq FFmpeg timeStamp",date);
        outputName = "oc_"+date+".MP4";
        String outputFile = ts+outputName;
        LogHelper.d("gooood","outputFile:"+outputFile);
        String commond = String.format(rtmpRecordCommand, rtmpUrl,second, outputFile);
        // The command is split on single spaces into arguments, so the URL, duration and path must
        // contain no spaces.
        String tmp[] = commond.split(" ");
        LogHelper.d("gooood","rtmp record commands:"+String.format(rtmpRecordCommand, rtmpUrl,second, outputFile));
        initRxFFmpeg(false,tmp,outputFile);
    }

    private void initRxFFmpeg(boolean deBug, String[] commands,String outputFile) {

        // No scheduler is set here, so the events run on whatever thread RxFFmpeg delivers them
        // on.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                LogHelper.d("gooood","onFinish");
                // Each run captures its own outputFile, so completion reports this run's path even
                // if outputName has changed since.
                onRxCallback.onComplete(outputFile);
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                LogHelper.d("gooood","onProgress方法中: progress:"+progress +"   progressTime:"+progressTime);
                onRxCallback.onProgressTime(progressTime);
            }

            @Override
            public void onCancel() {
                LogHelper.d("gooood","已取消");
                onRxCallback.onCancel();
            }

            @Override
            public void onError(String message) {
                LogHelper.d("gooood","onError 方法中 message:"+message);
                onRxCallback.onError(message);
            }
        });
    }

    /**
     * SetOnRxFFmpegCallback
     *
     * @param callback callback
     */
    public void setOnRxFFmpegCallback(OnRxFFmpegCallback callback) {
        this.onRxCallback = callback;
    }

    /**
     * OnRxFFmpegCallback
     */
    public interface OnRxFFmpegCallback {
        /**
         * 完成时回调
         */
        void onComplete(String path);

        void onCancel();

        void onError(String errorInfo);

        void onProgressTime(long timeStamp);
    }
}
