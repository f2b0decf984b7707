/*
 * Cuts, compresses, remuxes and re-encodes dashcam videos by running FFmpeg command lines through
 * RxFFmpeg, and pulls evenly spaced thumbnail frames from a clip. A Builder supplies the source: a
 * Uri for local cuts and thumbnails, or a path string for online cuts. The instance holds state
 * shared between the entry points and the FFmpeg callbacks: the progress dialog, the current
 * subscriber, the output name and the save path. setOnRxFFmpegCallback must be called before a cut
 * starts, because the dialog's cancel action and the subscriber callbacks call it directly.
 * Templates become argument arrays through buildCommand.
 */
package cn.com.jalnenor.dashcam.utils.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.Constant;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.activity.UnitConverter;
import cn.com.jalnenor.dashcam.ui.widgets.video.DeviceUtil;
import cn.com.jalnenor.dashcam.ui.widgets.video.SingleCallback;
import cn.com.jalnenor.dashcam.utils.DashCamUtil;
import unnamed.RxSchedulers;
import cn.com.privemex.utils.DateUtil;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToolUtil;
import cn.com.privemex.widgets.dialog.GlobalProgressDialog;

import com.kongzue.dialog.v3.WaitDialog;

import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * FFmpeg 简单工具
 */
public class RxFFmpegUtil {

    private static final String TAG = "RxFFmpegUtil";

    private Context mContext;
    private Builder mBuilder;
    /**
     * Both 15-second limits hold the same 15000 ms value; the minimum is 1500 ms.
     */
    public static final long MAX_SHOOT_DURATION_ = 15 * 1000L;//视频最大录制时长,默认15s
    public static final long MAX_SHOOT_DURATION  = 15 * 1000L;//视频最大录制时长,默认15s
    public static final long MIN_SHOOT_DURATION = 1500L;

    public static final int MAX_COUNT_RANGE = 10;  //seekBar的区域内一共有多少张图片
    public static final int VIDEO_MAX_TIME = 10; // 10秒

    /**
     * Read once, when the class loads, so later screen-size changes do not affect the thumbnail
     * sizes derived from it.
     */
    private static final int SCREEN_WIDTH_FULL = DeviceUtil.getDeviceWidth();

    public static final int RECYCLER_VIEW_PADDING = UnitConverter.dpToPx(35);
    /**
     * Usable strip width is the screen width minus 35 dp of padding on each side; for example, a
     * 1080 px screen with 105 px padding gives 870 px.
     */
    public static final int VIDEO_FRAMES_WIDTH = SCREEN_WIDTH_FULL - 2 * RECYCLER_VIEW_PADDING;//视频显示框宽
    /**
     * Integer division truncates, so 870 px over 10 thumbnails gives 87 px each, and any remainder
     * is left unused.
     */
    private static final int THUMB_WIDTH = (VIDEO_FRAMES_WIDTH / MAX_COUNT_RANGE);
    private static final int THUMB_HEIGHT = UnitConverter.dpToPx(50);

    /**
     * A Handler built without a Looper argument binds to the constructing thread's Looper, so the
     * class must be created on a thread that has one, such as the main thread.
     */
    private Handler handler = new Handler();

    private SingleCallback<Bitmap, Integer> callback;

    private OnRxFFmpegCallback onRxCallback;

    private GlobalProgressDialog mProgressBarDialog;
    /**
     * Holds the subscription of the latest initRxFFmpeg run so the dialog's cancel action can
     * dispose it; a compression pass replaces it with the second run.
     */
    private RxFFmpegSubscriber mSubscriber;
    /**
     * 视频剪切
     */
    private final String videoCutting = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy -acodec copy %s";
    /**
     * The MOV cut copies only the video stream; audio has no codec option, so ffmpeg uses its
     * default encoder for the output format.
     */
    private final String videoCutting_MOV = "ffmpeg -y -ss %s -t %s -i %s -vcodec copy %s";
    /**
     * Re-encodes with libx264 at the superfast preset, a 4096k bitrate and 30 fps, producing a
     * smaller file than the stream-copy cut.
     */
    private final String videoCompress = "ffmpeg -y -i %s -b 4096k -r 30 -vcodec libx264 -preset superfast %s";
    /**
     * Changes the container without re-encoding the video.
     */
    private final String videoMovTomp4 = "ffmpeg -y -i %s -vcodec copy %s";
    /**
     * Copies the video and re-encodes the audio as AAC; -strict -2 lets ffmpeg use an encoder
     * marked experimental.
     */
    private final String videoMp4AacToAacLc="ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";
    private final String probeAudioFormat="ffprobe -v error -select_streams a:0 -show_entries stream=codec_name -of default=noprint_wrappers=1:nokey=1 %s";
    /**
     * 输出文件名
     */
    private String outputName;
    /**
     * Kept so the compression pass in onFinish can rebuild the cut file's path as savePath plus
     * outputName. Paths are joined by plain concatenation, so the value must end with a separator.
     */
    private String savePath;

    public static final class Builder {
        private Context mContext;
        private Uri videoUri;
        private String inputFile;
        private String videoPath;
        private int videoLength;
        private long minVideoDuration = 3 * 1000L; //裁剪3s
        private int maxVideoTime = 10; //最多10s
        private long maxVideoDuration = maxVideoTime * 1000L; //转成毫秒
        private int maxCountRange = 10;  //seekBar的区域内一共有多少张图片
        private SingleCallback<Bitmap, Integer> callback;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Initialization入参
         */
        public Builder load(Uri uri) {
            // Read by showVideoThumbnail and showLocalVideoEditor.
            this.videoUri = uri;
            return this;
        }
        public Builder load(String uri) {
            Log.d("ltnq uri ********",uri);
            // Read only by showOnlineVideoEditor.
            this.videoPath = uri;
            return this;
        }


        /**
         * @param length 裁剪视频的长度（方形|长方形）
         */
        public Builder videoLength(int length) {
            this.videoLength = length;
            return this;
        }

        public Builder setBitmap(SingleCallback<Bitmap, Integer> callback) {
            this.callback = callback;
            return this;
        }

        public RxFFmpegUtil build() {
            return new RxFFmpegUtil(mContext, this);
        }
    }

    /**
     * 构造函数
     * @param context Context
     * @param builder Builder
     */
    private RxFFmpegUtil(Context context, Builder builder) {
        this.mContext = context;
        this.mBuilder = builder;
        // A null builder falls back to an empty one, whose source fields stay null.
        if (mBuilder == null) {
            mBuilder = new Builder(mContext);
        }
        initProgress();
    }

    /**
     * 初始化进度条
     */
    private void initProgress() {
        mProgressBarDialog = new GlobalProgressDialog.Builder(mContext)
                .setStyle(0)
                .build();
        // The cancel action disposes the current subscription, asks RxFFmpeg to stop the running
        // command, then notifies the caller and closes the dialog.
        mProgressBarDialog.setOnProgressDialog(() -> {
            if (mSubscriber != null) mSubscriber.dispose();
            RxFFmpegInvoke.getInstance().exit();
            onRxCallback.onCancel();
            mProgressBarDialog.dismiss();
        });
    }

    /**
     * 视频缩略图操作
     * @param count 视频缩略图个数
     * @param startPosition 视频起始postion
     * @param endPosition 视频终点postion
     * @param callback 回调
     */
    public void showVideoThumbnail(final int count, long startPosition, long endPosition, SingleCallback<Bitmap, Integer> callback) {
        // Interval in ms between frames. For example, count 10 from 0 to 9000 gives 1000 ms, and
        // frames land at 0, 1000 … 9000. A count of 1 divides by zero and throws
        // ArithmeticException before any work starts.
        final long everyTime = (endPosition - startPosition) / (count - 1);

        // Threads are set by RxSchedulers.applySchedulers. Each emitted bitmap reaches the
        // callback together with the interval cast to int.
        Observable.create((ObservableOnSubscribe<Bitmap>) e -> {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(mContext, mBuilder.videoUri);
                for (long i = 0; i < count; i++) {
                    // getFrameAtTime takes microseconds, hence the ms × 1000. OPTION_CLOSEST_SYNC
                    // returns the nearest sync frame, which need not be the exact time requested.
                    Bitmap bitmap = retriever.getFrameAtTime((everyTime * i + startPosition) * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    // Frames that cannot be read are skipped, so the callback may receive fewer
                    // than count bitmaps.
                    if (bitmap != null) {
                        try {
                            // If scaling throws, the unscaled frame is still emitted.
                            bitmap = Bitmap.createScaledBitmap(bitmap, THUMB_WIDTH, THUMB_HEIGHT, false);
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                        e.onNext(bitmap);
                    }
                }

            } catch (Throwable t) {
                t.printStackTrace();
            } finally {
                // Runs even when a frame read throws, so the retriever's native resources are
                // freed on every path.
                retriever.release();
            }
        })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(bitmap -> callback.onSingleCallback(bitmap, (int) everyTime));
    }

    /**
     * 裁剪本地文件夹的视频
     *
     */
    public void showLocalVideoEditor(boolean isCompression, String savePath, long editStartTime, long editEndTime) {
        // 展示进度框
        if (!mProgressBarDialog.isShowing()) {
            // A new dialog replaces the old one whenever it is not visible, so each run starts
            // with a fresh progress display.
            initProgress();
        }
        File file = new File(savePath);
        if(!file.exists()){
            file.mkdirs();
        }
        this.savePath = savePath;
        String command;
        // Names resolve to the second. Two cuts in the same second get the same output name, and
        // -y makes the second cut overwrite the first.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        if (null == mBuilder.videoUri.getPath()) return;
        // The match is a case-sensitive substring test, so a path ending in ".mov" takes the MP4
        // branch.
        if (mBuilder.videoUri.getPath().contains(".MOV")) {
            outputName= "lt_" + timeStamp + ".MOV";
            command = videoCutting_MOV;
            // A MOV cut keeps the MOV container and always skips the compression pass.
            isCompression = false;//如果是MOV，则不压缩
        } else {
            outputName= "lt_" + timeStamp + ".MP4";
            command = videoCutting;
        }
        String outputPath=savePath + outputName;
        //开始时间
        String startTime = DateUtil.convertSecondsToTimeVideo(editStartTime / 1000);
        // Millisecond times are divided with integer truncation. For example, a start of 12500 and
        // an end of 20500 give 12 s and a duration of 8 s.
        String duration = DateUtil.convertSecondsToTimeVideo((editEndTime - editStartTime) / 1000);
        // The template is split on single spaces, and each path is passed as one whole argument.
        String[] commands = buildCommand(command, startTime, duration, mBuilder.videoUri.getPath(), outputPath);
        LogHelper.logDebugTagged("ltnq FFmpeg path", String.format(command, startTime, duration, mBuilder.videoUri.getPath(), outputPath));
        Log.d("common", "output = " + outputPath);
        // Blocks the calling thread for half a second before the command is submitted.
        SystemClock.sleep(500);
        initRxFFmpeg(isCompression, commands,outputPath);
    }
    /**
     * 音频转码
     *
     */
    public  void VideoMp4AacToAacLc(String sourcefile,String outputPath){
        File file = new File(outputPath).getParentFile();
        if(file != null && !file.exists()){
            file.mkdirs();
        }
        // 展示进度框
        if (!mProgressBarDialog.isShowing()) {
            initProgress();
        }
        // The whole input and output paths each become a single argument, so spaces inside them
        // survive.
        String[] commands = buildCommand(videoMp4AacToAacLc, sourcefile, outputPath);
        // This conversion runs without progress updates or the caller's callback; its results
        // appear only as file changes.
        initRxFFmpegAacToAaclc(commands,sourcefile,outputPath);
    }
    /**
     * MOV到MP4
     */
    public void MovToMp4VideoEditor(String sourcefile,String outputPath){
        File file = new File(outputPath).getParentFile();
        if(file != null && !file.exists()){
            file.mkdirs();
        }
        // 展示进度框
        if (!mProgressBarDialog.isShowing()) {
            initProgress();
        }
        String[] commands = buildCommand(videoMovTomp4, sourcefile, outputPath);
        // Like the audio conversion, this remux runs without progress updates or the caller's
        // callback.
        initRxFFmpegMovToMp4(commands,sourcefile,outputPath);
    }


    /**
     * 裁剪在线文件夹的视频
     */
    public void showOnlineVideoEditor(String savePath, String editStartTime, String editEndTime) {
        File file = new File(savePath);
        if(!file.exists()){
            file.mkdirs();
        }
        // 展示进度框
        if (!mProgressBarDialog.isShowing()) {
            initProgress();
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        LogHelper.logDebugTagged("ltnq FFmpeg timeStamp", timeStamp);

        String command;
        if (null == mBuilder.videoPath) return;
        if (mBuilder.videoPath.contains(".MOV")) {
            // Both branches name the output .MP4 with an "oc_" prefix; only the template differs.
            outputName = "oc_" + timeStamp + ".MP4";
            command = videoCutting_MOV;
        } else {
            outputName = "oc_" + timeStamp + ".MP4";
            command = videoCutting;

        }

        String outputPath=savePath + outputName;

        // The two time strings are passed through unchanged. The second one fills the -t slot, so
        // ffmpeg reads it as a duration.
        String[] commands = buildCommand(command, editStartTime, editEndTime, mBuilder.videoPath, outputPath);
        LogHelper.logDebugTagged("ltnq FFmpeg path", String.format(command, editStartTime, editEndTime, mBuilder.videoPath, outputPath));

        // Online cuts never take the compression pass.
        initRxFFmpeg(false, commands,outputPath);
    }


    /**
     * 初始化RxFFmpeg
     * @param isCompression 是否压缩
     * @param cmds FFmpeg命令
     */
    private void initRxFFmpeg(boolean isCompression, String[] cmds,String outpuPath) {
        // subscribeWith returns the same subscriber, and it is stored so the dialog's cancel
        // action can dispose it.
        mSubscriber = RxFFmpegInvoke.getInstance().runCommandRxJava(cmds).subscribeWith(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                SystemClock.sleep(500);
                // In a compression run, the first finish starts a second run. That run encodes
                // savePath + outputName into the share folder as "c_<timestamp>.MP4" and passes
                // false, so only the second finish reports completion. The intermediate cut file
                // is not deleted.
                if (isCompression) {
                    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                    String fileName = "c_" + timeStamp + ".MP4";
                    String[] commands = buildCommand(videoCompress, savePath + outputName, Constant.DashPath.DASH_SHARE + fileName);
                    initRxFFmpeg(false, commands,Constant.DashPath.DASH_SHARE + fileName);
                } else {
                    mProgressBarDialog.showProgress(100, R.string.video_shoot_edit_complete, true);
                    // The caller is notified at once, while the dialog stays visible showing 100%
                    // for one more second.
                    handler.postDelayed(() -> mProgressBarDialog.dismiss(), 1000);
                    onRxCallback.onComplete(outpuPath);
                    Log.d("common", "ooooutput = " + outpuPath);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                // Any wait dialog still showing is closed as soon as FFmpeg reports progress.
                WaitDialog.dismiss();
                // During the cut phase of a compression run, the dialog stays at 0; real
                // percentages appear only in a single-pass run or the second pass.
                if (isCompression) {
                    mProgressBarDialog.showProgress(0, R.string.video_shoot_edit_processing, true);
                } else if (DashCamUtil.isNumeric(String.valueOf(progress))) {
                    mProgressBarDialog.showProgress(progress, R.string.video_shoot_compress_processing, true);
                }
            }

            @Override
            public void onCancel() {
                LogHelper.logDebugTagged("ltnq onCancel", "已取消");
                // The caller is notified before the dialog closes. A cancel from the dialog itself
                // calls onCancel there as well.
                onRxCallback.onCancel();
                mProgressBarDialog.dismiss();
            }

            @Override
            public void onError(String message) {
                LogHelper.logDebugTagged("ltnq onError", message);
                // The raw FFmpeg error message is passed to the caller unchanged.
                onRxCallback.onError(message);
                mProgressBarDialog.dismiss();
            }
        });
    }
    private void initRxFFmpegMovToMp4(String[] cmds, String movFlie, String mp4Flie) {
        RxFFmpegInvoke.getInstance().runCommandAsync(cmds, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                // Waits one second on the callback thread before checking the output file.
                SystemClock.sleep(1000);

                // The source is deleted only after a non-empty MP4 is found. The media scan
                // runs only if the MP4 exists.
                File mMp4ab = new File(mp4Flie);
                if(mMp4ab.exists()){
                    if (mMp4ab.length() > 0) {
                        File file = new File(movFlie);
                        ToolUtil.DeleteFile(file);
                    }
                    //发送广播更新相册
                    DashCamApplication.getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(mMp4ab)));
                }
            }
            @Override
            public void onProgress(int progress, long progressTime) {}
            @Override
            public void onCancel() {}
            @Override
            public void onError(String message) {}
        });
    }
    private void initRxFFmpegAacToAaclc(final String[] cmd, final String mp4Flie, final String mp4lcFile) {
        // Runs without a dialog or caller callback; failures only reach the log.
        RxFFmpegInvoke.getInstance().runCommandAsync(cmd, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                Log.i(TAG, "initRxFFmpegAacToAaclc is finish:");
                SystemClock.sleep(1000);
                File mDelFile = new File(mp4Flie);
                File mMp4lc = new File(mp4lcFile);
                if(mMp4lc.exists() && mMp4lc.length() > 0){
                    // The source MP4 is deleted only after the converted file is found.
                    ToolUtil.DeleteFile(mDelFile);
                }
                // Logs whether the source file still exists after the delete attempt.
                Log.i(TAG, "file exists" + mDelFile.exists());
                if(mMp4lc.exists()){
                    // The last argument is true only when the converted file's name is exactly
                    // "Ro".
                    ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(), mMp4lc.getAbsolutePath(),
                            TextUtils.equals(mMp4lc.getName(),"Ro"));
                }

            }
            @Override
            public void onProgress(int progress, long progressTime) {

            }
            @Override
            public void onCancel() {}
            @Override
            public void onError(String message) {
                Log.i("bieji", "onError:" + message);
            }
        });
    }
    /**
     * 监听器
     * @param onRxCallback 监听
     */
    public void setOnRxFFmpegCallback(OnRxFFmpegCallback onRxCallback) {
        // Must be set before any cut or before the dialog's cancel can fire, since those paths
        // call it without a null check.
        this.onRxCallback = onRxCallback;
    }

    /**
     * Splits the template on single spaces and replaces each token that is exactly "%s" with the
     * next argument, in order. Tokens such as "a:0" stay as they are, and the leading "ffmpeg"
     * remains the first element. For example, videoMovTomp4 with "/x y.MOV" and "/o.mp4" gives
     * [ffmpeg, -y, -i, /x y.MOV, -vcodec, copy, /o.mp4]. Fewer arguments than placeholders throws
     * ArrayIndexOutOfBoundsException; extra arguments are ignored.
     */
    private static String[] buildCommand(String template, Object... args) {
        String[] parts = template.split(" ");
        int n = 0;
        for (int i = 0; i < parts.length; i++) {
            if ("%s".equals(parts[i])) {
                parts[i] = String.valueOf(args[n++]);
            }
        }
        return parts;
    }

    /**
     * 回调
     */
    public interface OnRxFFmpegCallback {
        /**
         * 取消
         */
        void onCancel();
        /**
         * 完成
         */
        void onComplete(String outputPath);
        /**
         * 错误
         */
        void onError(String message);
    }
}
