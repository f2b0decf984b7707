/*
 * Runs ffmpeg through RxFFmpegInvoke to convert video files, and reports the outcome to one
 * callback given at construction. Each public method first checks that the source exists, then
 * fills the source and target paths into an ffmpeg command template and starts the run. The
 * listener then judges the result by checking the output on disk. The MOV-to-MP4 path copies the
 * video stream, deletes the source and asks the media scanner to index the result. The AAC path
 * re-encodes the audio and moves the new file onto the original path.
 */
package cn.com.jalnenor.dashcam.utils.edit;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.utils.ToolUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class NewRxFFmpegUtils {

    private static final String TAG = "NewRxFFmpegUtils";
    private final String videoMovTomp4;
    private final String videoMp4AacToAacLc;
    private final String probeAudioFormat;
    /**
     * May be null; every use below checks it first, so results are dropped silently when no
     * callback is set.
     */
    private OnNewRxFFmpegCallback newRxFFmpegCallback;
    /**
     * onCompletet receives the final file path; for the AAC conversion this is the original source
     * path, not the temporary output path.
     */
    public interface OnNewRxFFmpegCallback {
        void onCompletet(String filePath);
        void onCancel();
        void onError(String msg);
    }

    public NewRxFFmpegUtils(OnNewRxFFmpegCallback newRxFFmpegCallback) {
        videoMovTomp4 = "ffmpeg -y -i %s -vcodec copy %s";
        // -c:v copy keeps the video stream as it is, while -c:a aac re-encodes only the audio;
        // -strict -2 lets ffmpeg use its AAC encoder where that encoder is flagged experimental.
        videoMp4AacToAacLc = "ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";
        //查看视频文件音频格式
        probeAudioFormat = "ffprobe -v error -select_streams a:0 -show_entries stream=codec_name -of default=noprint_wrappers=1:nokey=1 %s";
        this.newRxFFmpegCallback = newRxFFmpegCallback;
    }


    public void MovToMp4VideoEditor (String mov_video_path, String mp4_video_path) {

        //MOV视频转MP4(无压缩)
        final String videoMovTomp4 = "ffmpeg -y -i %s -vcodec copy %s";

        File file = new File(mov_video_path);
        // A missing source is reported on the calling thread before ffmpeg starts, and no file is
        // touched.
        if (!file.exists()){
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("source file not found: " + mov_video_path);
            }
            return;
        }

        // The template is split on single spaces and each path fills one whole argument. -y
        // overwrites an existing output without prompting.
        String[] commands = buildCommand(videoMovTomp4, mov_video_path, mp4_video_path);

        initRxFFmpegMovToMp4(commands, mov_video_path, mp4_video_path);
    }

    /**
     * 视频流直接复制，音频重新编码为AAC
     */
    public void VideoMp4AacToAacLc(String mp4_aac_path, String mp4_aac_lc_path) {
        final String videoMp4AacToAacLc = "ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";

        File file = new File(mp4_aac_path);
        if (!file.exists()){
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("source file not found: " + mp4_aac_path);
            }
            return;
        }

        // mp4_aac_lc_path must differ from mp4_aac_path, because onFinish later deletes the input
        // and renames the output onto the input's path.
        String[] commands = buildCommand(videoMp4AacToAacLc, mp4_aac_path, mp4_aac_lc_path);

        initRxFFmpegAacToAacLc(commands, mp4_aac_path, mp4_aac_lc_path);
    }

    /**
     * Fills each standalone %s token with the next argument, in order. Extra arguments are
     * ignored, and %s tokens left over stay literal. For example, "ffmpeg -y -i %s -vcodec copy
     * %s" with a.mov and b.mp4 gives [ffmpeg, -y, -i, a.mov, -vcodec, copy, b.mp4].
     */
    private static String[] buildCommand(String template, String... args) {
        String[] commands = template.split(" ");
        int next = 0;
        for (int i = 0; i < commands.length; i++) {
            if ("%s".equals(commands[i]) && next < args.length) {
                commands[i] = args[next++];
            }
        }
        return commands;
    }

    /**
     * onFinish judges success only by whether the output file exists, not by any status from
     * ffmpeg.
     */
    private void initRxFFmpegMovToMp4(String[] commands, final String mov_video_path, final String mp4_video_path) {
        RxFFmpegInvoke.getInstance()
                .runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {

                    @Override
                    public void onFinish() {
                        // The source is deleted only once the output exists; a missing output is
                        // reported through onError.
                        File file = new File(mp4_video_path);
                        if (file.exists()) {
                            ToolUtil.DeleteFile(new File(mov_video_path));
                            // The scan broadcast asks the media scanner to index the new MP4 so
                            // that it shows up in gallery apps.
                            Uri uri = Uri.fromFile(file);
                            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                            DashCamApplication.getContext().sendBroadcast(intent);
                        }
                        if (newRxFFmpegCallback != null) {
                            if (file.exists()) {
                                newRxFFmpegCallback.onCompletet(file.getPath());
                            } else {
                                newRxFFmpegCallback.onError("output file not found: " + mp4_video_path);
                            }
                        }

                    }

                    // Progress is ignored, so callers learn only of completion, cancellation or
                    // error.
                    @Override
                    public void onProgress(int progress, long progressTime) {

                    }

                    @Override
                    public void onCancel() {
                        // Cancellation is only forwarded, and neither the source nor any partial
                        // output is deleted here.
                        if (newRxFFmpegCallback != null) {
                            newRxFFmpegCallback.onCancel();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        if (newRxFFmpegCallback != null) {
                            newRxFFmpegCallback.onError(message);
                        }
                    }
                });
    }

    /**
     * 执行音频转码命令，完成后用新文件替换原文件
     */
    private void initRxFFmpegAacToAacLc(String[] commands, final String mp4_aac_path, final String mp4_aac_lc_path) {
        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {

            @Override
            public void onFinish() {
                Log.i(TAG, "mp4AacFile:" + mp4_aac_path);
                Log.i(TAG, "mp4AacLcFile:" + mp4_aac_lc_path);
                // file is the original input, which the converted output is about to replace.
                File file = new File(mp4_aac_path);
                // Checking the output first means the original is not deleted when ffmpeg produced
                // nothing.
                if (!new File(mp4_aac_lc_path).exists()) {
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("output file not found: " + mp4_aac_lc_path);
                    }
                    return;
                }

                // The new file takes over the original's path, so callers keep using the same
                // path. If the old file survives deletion, onError is reported.
                ToolUtil.DeleteFile(file);
                Log.i(TAG, "file exists:" + file.exists());
                if (file.exists()){
                    Log.i(TAG, "旧的视频文件 删除失败:");
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("failed to delete: " + mp4_aac_path);
                    }
                    return;
                }

                // If the rename fails, onError is reported instead of onCompletet.
                boolean result = new File(mp4_aac_lc_path).renameTo(file);
                Log.i(TAG, "新文件改名:"+ result);
                if (!result) {
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("failed to rename: " + mp4_aac_lc_path);
                    }
                    return;
                }
                // saveVideoToAlbum's third argument is true only when the file name is exactly
                // "Ro".
                if (file.exists()){
                    //插入到multimedia
                    ToolUtil.saveVideoToAlbum(DashCamApplication.getContext(),
                            file.getAbsolutePath(),TextUtils.equals(file.getName(), "Ro"));
                }


                // Reports the original path, which now holds the re-encoded file.
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onCompletet(file.getPath());
                }

            }

            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onCancel();
                }
            }

            @Override
            public void onError(String message) {
                // ffmpeg errors are passed through unchanged, and the input and any partial output
                // are left on disk.
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onError(message);
                }
            }
        });
    }


}
