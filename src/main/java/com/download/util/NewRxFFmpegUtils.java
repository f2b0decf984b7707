/*
 * Wraps the RxFFmpeg singleton to run two fixed conversions: a MOV-to-MP4 stream copy, and an MP4
 * rewrite that re-encodes its audio with ffmpeg's AAC encoder. Each public method first checks
 * that the source exists, then fills a command template with both paths and splits it on spaces
 * into an argument array. A listener receives the result; when ffmpeg finishes, it checks the
 * output, removes or replaces the source and notifies the media store. Completion, cancel and
 * error all go to the one callback given to the constructor, which may be null, in which case
 * outcomes are dropped.
 */
package com.download.util;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.jalnenor.common_constant.CommonApp;
import cn.com.privemex.utils.ToolUtil;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

import java.io.File;

public class NewRxFFmpegUtils {
    private static final String TAG = "NewRxFFmpegUtils";
    /**
     * Here -y lets ffmpeg overwrite an existing output and -vcodec copy keeps the video stream as
     * is; for example, ("/a/in.mov", "/a/out.mp4") becomes the arguments ffmpeg, -y, -i,
     * /a/in.mov, -vcodec, copy, /a/out.mp4.
     */
    private final String videoMovTomp4 = "ffmpeg -y -i %s -vcodec copy %s";
    /**
     * The video is copied untouched while the audio is re-encoded with the aac encoder; -strict -2
     * lets ffmpeg builds that mark that encoder experimental use it.
     */
    private final String videoMp4AacToAacLc = "ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";
    /**
     * Nullable; every notification below checks it before calling.
     */
    private OnNewRxFFmpegCallback newRxFFmpegCallback;
    public NewRxFFmpegUtils(OnNewRxFFmpegCallback onNewRxFFmpegCallback) {
        this.newRxFFmpegCallback = onNewRxFFmpegCallback;
    }
    /**
     * onCompletet receives the path of the finished file, which for the AAC conversion is the
     * original source path.
     */
    public interface OnNewRxFFmpegCallback {
        void onCancel();
        void onError(String message);
        void onCompletet(String pathh);
    }

    /**
     * A missing source is reported through onError and ffmpeg is never started.
     */
    public void MovToMp4VideoEditor(String movFile,String mp4File) {
        // Mov 转 Mp4
        File file = new File(movFile);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null)
                newRxFFmpegCallback.onError("source file not found: " + movFile);
            return;
        }
        initRxFFmpegMovToMp4(String.format(videoMovTomp4, movFile,mp4File).split(" "),movFile,mp4File);
    }
    /**
     * Same existence check as the MOV path, but on success the output ends up replacing the source
     * file.
     */
    public void VideoMp4AacToAacLc(String mp4AacFile,String mp4AacLcFile) {
        // mp4 (aac) 转 mp4 (aac lc)
        File file = new File(mp4AacFile);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null)
                newRxFFmpegCallback.onError("source file not found: " + mp4AacFile);
            return;
        }
        initRxFFmpegAacToAacLc(String.format(videoMp4AacToAacLc, mp4AacFile,mp4AacLcFile).split(" "),mp4AacFile,mp4AacLcFile);
    }
    /**
     * The two paths are captured by the listener so onFinish can verify the output and remove the
     * source.
     */
    private void initRxFFmpegMovToMp4(String[] commands,String movFlie,String mp4Flie) {
        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                // The source is deleted only once the output exists; a missing output is reported
                // through onError.
                File file = new File(mp4Flie);
                if(file.exists()){      // 刷新视频相册
                    ToolUtil.DeleteFile( new File(movFlie));
                    // The scan broadcast asks the media scanner to index the new MP4 so galleries
                    // pick it up.
                    CommonApp.getInstance().sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,  Uri.fromFile( file)));
                } else {
                    if (newRxFFmpegCallback != null)
                        newRxFFmpegCallback.onError("output file not found: " + mp4Flie);
                    return;
                }
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onCompletet(file.getPath());
            }

            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onCancel();
            }

            @Override
            public void onError(String message) {
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onError(message);
            }
        });
    }
    /**
     * The listener performs a delete-then-rename, so a success leaves only one file, at the
     * source's original path.
     */
    private void initRxFFmpegAacToAacLc(String[] commands,String mp4AacFile,String mp4AacLcFile) {
        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                Log.i(TAG,"mp4AacFile:" + mp4AacFile);
                Log.i(TAG,"mp4AacLcFile:" + mp4AacLcFile);
                // 源文件删除，新的视频文件改名
                File file = new File(mp4AacFile);
                File newFile = new File(mp4AacLcFile);
                if (!newFile.exists()) {
                    if (newRxFFmpegCallback != null)
                        newRxFFmpegCallback.onError("converted file not found: " + mp4AacLcFile);
                    return;
                }
                // The source is removed first because the converted file is then moved onto that
                // same path, which has to be free.
                ToolUtil.DeleteFile(file);
                Log.i(TAG,"file exists:" + file.exists());
                if(file.exists()){
                    Log.i(TAG,"旧的视频文件 删除失败:");
                    // If the source could not be deleted, the converted file keeps its own name
                    // and an error is reported.
                    if (newRxFFmpegCallback != null)
                        newRxFFmpegCallback.onError("source file could not be deleted: " + mp4AacFile);
                    return;
                }
                // The converted file takes the source's name, so callers get the original path
                // back. A failed rename is reported as an error.
                boolean bool = newFile.renameTo(file);
                Log.i(TAG,"新文件改名:" + bool);
                if (!bool) {
                    if (newRxFFmpegCallback != null)
                        newRxFFmpegCallback.onError("converted file could not be renamed: " + mp4AacLcFile);
                    return;
                }
                // Only reached after a successful rename, so the album save always refers to the
                // replaced source path.
                if(file.exists()){      // 刷新视频相册
                    ToolUtil.saveVideoToAlbum(CommonApp.getInstance(),file.getAbsolutePath(),TextUtils.equals(file.getName(),"Ro")?true:false);
                }
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onCompletet(file.getPath());
            }

            @Override
            public void onProgress(int progress, long progressTime) {

            }

            @Override
            public void onCancel() {
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onCancel();
            }

            @Override
            public void onError(String message) {
                // ffmpeg's own error text is forwarded unchanged, unlike the file checks, which
                // build their own messages.
                if (newRxFFmpegCallback != null)
                    newRxFFmpegCallback.onError(message);
            }
        });
    }

    /**
     * Template for an ffprobe command that prints only the codec name of the first audio stream,
     * without section wrappers or key names.
     */
    private final String probeAudioFormat = "ffprobe -v error -select_streams a:0 -show_entries stream=codec_name -of default=noprint_wrappers=1:nokey=1 %s";
}
