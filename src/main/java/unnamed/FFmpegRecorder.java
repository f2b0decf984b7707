/*
 * Builds FFmpeg command lines that record a stream for a duration or grab one frame as a PNG, runs
 * them through RxFFmpegInvoke and relays the outcome to one FFmpegCallback. Each start method
 * makes the output directory, names the file from the current second, reports the path to an
 * optional OutputFileCallback, then hands the split command to runFFmpegCommand. setCallback needs
 * to run before a command starts, since every listener event calls the callback directly.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.jalnenor.common_constant.ContextProvider;
import com.jalnenor.fourth.FourthUtilKt;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FFmpegRecorder {
    public static final String TAG = "Tamsin";
    /**
     * Lazily created shared instance; volatile lets getInstance's double-checked locking publish
     * it fully built.
     */
    private static volatile FFmpegRecorder instance;
    /**
     * Slots are input address, duration for -t and output path.
     */
    private final String recordCommandTemplate = "ffmpeg -i %s -t %s %s";
    /**
     * Slots are input address and output path; -vframes 1 writes one frame.
     */
    private final String snapshotCommandTemplate = "ffmpeg -i %s -vframes 1 -f image2 %s";
    private FFmpegCallback callback;
    /**
     * Overwritten by each start call with the newest generated name.
     */
    private String outputFileName;

    public FFmpegRecorder() {
    }

    /**
     * The outer check skips locking once built; the inner check stops two threads that both saw
     * null from each creating one.
     */
    public static FFmpegRecorder getInstance() {
        if (instance == null) {
            synchronized (FFmpegRecorder.class) {
                if (instance == null) {
                    instance = new FFmpegRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * Runs the FFmpeg command and forwards its progress and result for {@code outputFilePath} to the callback.
     */
    private void runFFmpegCommand(boolean isRecord, String[] command, String outputFilePath) {
        // Events report the outputFilePath captured here, so a later start call renaming
        // outputFileName does not change earlier commands' paths.
        RxFFmpegInvoke.getInstance()
                .runCommand(command, new RxFFmpegInvoke.IFFmpegListener() {
                    @Override
                    public void onFinish() {
                        LogHelper.INSTANCE.logDebugTagged("gooood", "onFinish");
                        LogHelper.INSTANCE.logDebug("gooood outputFile:" + outputFilePath);
                        // The callback hears first; the media store copy then gets a last argument
                        // of true unless the path ends in .png.
                        callback.onFinish2(outputFilePath);
                        FourthUtilKt.saveFileToMediaStore(outputFilePath, ContextProvider.INSTANCE.getAppContext(), !outputFilePath.endsWith(".png"));
                    }

                    @Override
                    public void onProgress(int progress, long progressTime) {
                        LogHelper.INSTANCE.logDebugTagged("gooood", "onProgress method: progress:" + progress + "   progressTime:" + progressTime);
                        // Only progressTime is forwarded; the progress value is just logged.
                        callback.onProgress2(progressTime);
                    }

                    @Override
                    public void onCancel() {
                        LogHelper.INSTANCE.logDebugTagged("gooood", "canceled");
                        // Goes through onCanceledFile, whose default calls onCancel, so
                        // implementers may override either form.
                        callback.onCanceledFile(outputFilePath);
                    }

                    @Override
                    public void onError(String message) {
                        LogHelper.INSTANCE.logDebugTagged("gooood", "onError method message:" + message);
                        // onError(path, message) likewise defaults to onError(message).
                        callback.onError(outputFilePath, message);
                    }
                });
    }

    /**
     * Copies the file byte for byte into a new image entry, named after the file and labeled
     * image/png.
     */
    public void saveToGallery(String filePath, Context context) {
        File file = new File(filePath);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        // From Android 10 the entry goes under a relative Pictures folder and stays pending,
        // hidden from other apps, while written.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/YourAlbumName"); // 存储到相册目录
            values.put(MediaStore.MediaColumns.IS_PENDING, 1); // 文件正在存储中
        }

        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try (OutputStream out = context.getContentResolver().openOutputStream(uri);
             FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) > 0) {
                out.write(buffer, 0, bytesRead);
            }
            in.close();
            // Setting IS_PENDING back to 0 publishes the entry; an IOException skips this and only
            // prints the trace.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                values.clear();
                values.put(MediaStore.MediaColumns.IS_PENDING, 0); // 文件存储完成
                context.getContentResolver().update(uri, values, null, null);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void startRecording(String outputFileDir, String findAddress, String time) {
        startRecordingWithCallback(outputFileDir, findAddress, time, null);
    }

    public void startRecordingWithCallback(String outputFileDir, String findAddress, String time, OutputFileCallback outputFileCallback) {
        File outputDir = new File(outputFileDir);
        if (!outputDir.exists()) {
            outputDir.mkdirs(); // Use mkdirs() to create parent directories as well
        }

        // Names have one-second resolution, so two starts within the same second produce the same
        // file name.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        LogHelper.INSTANCE.logDebug("gooood ltnq FFmpeg timeStamp" + timestamp);
        outputFileName = "oc_" + timestamp + ".MP4";

        // Splitting on single spaces requires findAddress, time and the directory to contain none;
        // address a, time 10, directory d gives ffmpeg, -i, a, -t, 10, d/oc_….MP4.
        String[] recordCommands = String.format(recordCommandTemplate, findAddress, time, outputDir + File.separator + outputFileName).split(" ");
        LogHelper.INSTANCE.logDebug("goooodoutputFile:" + outputDir + File.separator + outputFileName);
        LogHelper.INSTANCE.logDebug("goooodoutputFile:" + outputDir + File.separator + outputFileName);
        LogHelper.INSTANCE.logDebug("gooood" + "rtmp record commands:" + String.format(recordCommandTemplate, findAddress, time, outputDir + File.separator + outputFileName));
        String outputFile = outputDir + File.separator + outputFileName;
        // The path is reported before FFmpeg starts, so the caller has it even if the command
        // fails or is cancelled.
        if (outputFileCallback != null){
            outputFileCallback.onFileReady(outputFile);
        }
        runFFmpegCommand(false, recordCommands, outputFile);
    }

    public void captureSnapshot(String outputFileDir, String findAddress) {
        captureSnapshotWithCallback(outputFileDir, findAddress, null);
    }

    public void captureSnapshotWithCallback(String outputFileDir, String findAddress, OutputFileCallback outputFileCallback) {
        File outputDir = new File(outputFileDir);
        if (!outputDir.exists()) {
            outputDir.mkdirs(); // Use mkdirs() to create parent directories as well
        }
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        LogHelper.INSTANCE.logDebugTagged("ltnq FFmpeg timeStamp", timestamp);
        LogHelper.INSTANCE.logDebugTagged("ltnq FFmpeg addr", findAddress);
        // Same naming as recordings; the .png ending later selects the media store flag.
        outputFileName = "oc_" + timestamp + ".png";

        String[] snapshotCommands = String.format(snapshotCommandTemplate, findAddress, outputDir + File.separator + outputFileName).split(" ");
        LogHelper.INSTANCE.logDebugTagged("gooood", "outputFile:" + outputDir + File.separator + outputFileName);
        LogHelper.INSTANCE.logDebugTagged("gooood", "rtmp record commands:" + String.format(snapshotCommandTemplate, findAddress, outputDir + File.separator + outputFileName));
        String outputFile = outputDir + File.separator + outputFileName;
        if (outputFileCallback != null){
            outputFileCallback.onFileReady(outputFile);
        }
        runFFmpegCommand(false, snapshotCommands, outputFile);
    }

    /**
     * Replacing the callback also redirects events of commands already running.
     */
    public void setCallback(FFmpegCallback callback) {
        this.callback = callback;
    }

    /**
     * Only onFinish2 and onProgress2 must be implemented; the rest default to no-ops.
     */
    public interface FFmpegCallback {
        void onFinish2(String filePath);

        void onProgress2(long progressTime);

        default void onCancel() {
        }

        default void onCanceledFile(String filePath) {
            onCancel();
        }

        default void onError(String message) {
        }

        default void onError(String filePath, String message) {
            onError(message);
        }
    }

    public interface OutputFileCallback {
        void onFileReady(String filePath);
    }
}
