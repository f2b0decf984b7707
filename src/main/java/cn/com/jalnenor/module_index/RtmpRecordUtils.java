/*
 * Runs FFmpeg commands through RxFFmpeg to record a time-limited clip or grab one frame from a
 * stream URL into a timestamped file in a given directory. Both entry points build an argument
 * array and hand it to initRxFFmpeg. That method forwards progress, completion, cancel and error
 * to the single callback set with setOnRxFFmpegCallback, and adds a finished file to the gallery.
 * addImageToGallery separately copies a PNG into MediaStore under a pending flag.
 */
package cn.com.jalnenor.module_index;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalnenor.base.base.ContextProvider;
import com.jalnenor.util.LogHelper;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class RtmpRecordUtils {


    public static final String DASH_NAME = "Lingdu";
    /**
     * volatile lets the double-checked lock in getRtmpRecordUtils publish a fully built instance;
     * the public constructor still allows other instances.
     */
    private static volatile RtmpRecordUtils rtmpRecordUtils;
    private OnRxFFmpegCallback onRxCallback;
    private final String rtmpRecordCommand = "ffmpeg -i %s -t %s %s";
    private final String rtmpScreenShotCommand = "ffmpeg -i %s -vframes 1 -f image2 %s";

    public RtmpRecordUtils() {

    }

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
     * dir and rtmpUrl must contain no spaces, because the command is split on single spaces into
     * arguments. Example: time 10 gives the tokens ffmpeg, -i, the URL, -t, 10 and
     * dir/oc_<timestamp>.MP4.
     */
    public void rtmpRecord(String dir, String rtmpUrl, String time) {
        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        // Names have one-second resolution, so two starts within the same second target the same
        // file.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        LogHelper.INSTANCE.d("gooood ltnq FFmpeg timeStamp" + timeStamp);
        // outputName is shared by both methods and overwritten on each call; the callbacks use the
        // outputFile passed to initRxFFmpeg instead.
        outputName = "oc_" + timeStamp + ".MP4";
        String outputFile = f + File.separator + outputName;
        LogHelper.INSTANCE.d("goooodoutputFile:" + outputFile);
        String outputFormat = "ffmpeg -i %s -t %s %s";
        LogHelper.INSTANCE.d("goooodoutputFile:" + outputFile);
        String[] commands = String.format(outputFormat, rtmpUrl, time, outputFile).split(" ");
        LogHelper.INSTANCE.d("goooodrtmp record commands:" + String.format(outputFormat, rtmpUrl, time, outputFile));
        initRxFFmpeg(false, commands, outputFile);


    }

    /**
     * Grabs a single frame (-vframes 1) as a PNG through the image2 muxer, with the same naming
     * and space-splitting rules as rtmpRecord.
     */
    public void rtmpScreenShot(String dir, String rtmpUrl) {

        File f = new File(dir);
        if (!f.exists()) {
            f.mkdirs();
        }
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        LogHelper.INSTANCE.d("ltnq FFmpeg timeStamp", timeStamp);
        LogHelper.INSTANCE.d("ltnq FFmpeg addr", rtmpUrl);
        outputName = "oc_" + timeStamp + ".png";
        String outputFile = f + File.separator + outputName;
        LogHelper.INSTANCE.d("gooood", "outputFile:" + outputFile);
        String[] commands = String.format(rtmpScreenShotCommand, rtmpUrl, outputFile).split(" ");
        LogHelper.INSTANCE.d("gooood", "rtmp record commands:" + String.format(rtmpScreenShotCommand, rtmpUrl, outputFile));
        initRxFFmpeg(false, commands, outputFile);


    }

    private String outputName;

    /**
     * setOnRxFFmpegCallback must have been called before any command runs, since every event calls
     * onRxCallback directly.
     */
    private void initRxFFmpeg(boolean needAuthority, String[] commands, String outputFile) {
        RxFFmpegInvoke.getInstance()
                .runCommandRxJava(commands).subscribe(new RxFFmpegSubscriber() {


                    @Override
                    public void onFinish() {
                        LogHelper.INSTANCE.d("gooood", "onFinish");
                        LogHelper.INSTANCE.d("gooood outputFile:" + outputFile);
                        onRxCallback.onComplete(outputFile);
                        // Any output not ending in .png is added as a video: an oc_*.MP4 file is a
                        // video and an oc_*.png file an image.
                        boolean isVideo = !outputFile.endsWith(".png");
                        IndexUtilsKt.addMediaToGallery(outputFile, ContextProvider.context, isVideo);


                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {

                        LogHelper.INSTANCE.d("gooood", "onProgress method: " + "progress:" + progress + "   " +
                                "progressTime:" + progressTime);

                        // Only progressTime reaches the callback; the progress value is just
                        // logged.
                        onRxCallback.onProgressTime(progressTime);


                    }

                    @Override
                    public void onCancel() {
                        LogHelper.INSTANCE.d("gooood", "canceled");
                        onRxCallback.onCancel();

                    }

                    @Override
                    public void onError(String message) {

                        LogHelper.INSTANCE.d("gooood", "onError method " + "message:" + message);
                        onRxCallback.onError(message);
                    }
                });


    }


    /**
     * One callback serves every command started through this instance, and replacing it redirects
     * the events of commands already running.
     */
    public void setOnRxFFmpegCallback(OnRxFFmpegCallback onRxCallback) {
        this.onRxCallback = onRxCallback;
    }


    public interface OnRxFFmpegCallback {
        void onProgressTime(long progressTime);

        void onComplete(String outputFile);

        void onCancel();

        void onError(String message);
    }


    /**
     * IS_PENDING = 1 hides the entry while bytes are copied and is cleared afterwards.
     * RELATIVE_PATH and IS_PENDING need API 29 and are set only there. On IOException the entry
     * stays pending.
     */
    public void addImageToGallery(String imagePath, Context context) {
        File file = new File(imagePath);

        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/YourAlbumName");
            values.put(MediaStore.Images.Media.IS_PENDING, 1);
        }

        // The new row's Uri is the copy target, and its display name is the source file's name.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream os = context.getContentResolver().openOutputStream(uri);
             FileInputStream fis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024 * 8];
            int bytesRead;
            // Copies in 8 KB chunks until read reports the end of the file.
            while ((bytesRead = fis.read(buffer)) > 0) {
                os.write(buffer, 0, bytesRead);
            }
            fis.close();

            // 更新媒体库
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                // values is cleared and reused so the update changes only IS_PENDING.
                values.clear();
                values.put(MediaStore.Images.Media.IS_PENDING, 0);
                context.getContentResolver().update(uri, values, null, null);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

    }
}
