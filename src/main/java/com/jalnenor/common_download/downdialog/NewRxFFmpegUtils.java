/*
 * Runs FFmpeg jobs through RxFFmpegInvoke to turn MOV, TS or AVI videos into MP4, to re-encode an
 * MP4's audio track as AAC, and to log each track's MediaFormat for debugging. Each public
 * conversion method checks that the input exists, fills one command template with the input and
 * output paths, splits it on spaces and passes the argument array to one of two listener builders.
 * The MP4 listener keeps the output beside the source, deletes the source once the output exists
 * and asks the media scanner to index the result. The audio listener replaces the source with the
 * output under the source's own name. Results go to the single callback given to the constructor,
 * and a null callback drops every outcome silently.
 */
package com.jalnenor.common_download.downdialog;

import android.content.Intent;
import android.media.MediaExtractor;
import android.media.MediaFormat;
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
     * Set only by the constructor; every dispatch checks it for null first.
     */
    private OnNewRxFFmpegCallback newRxFFmpegCallback;

    /**
     * "-vcodec copy" moves the video into the MP4 container without re-encoding it, and "-y"
     * overwrites an existing output file instead of prompting.
     */
    private final String videoMovTomp4 = "ffmpeg -y -i %s -vcodec copy %s";
    /**
     * FFmpeg转码命令：AVI转MP4（标准编码）
     */
    private final String AVI_TO_MP4 = "ffmpeg -i %s -c:v libx264 -preset medium -crf 23 -r 30 -g 48 -keyint_min 25 -c:a aac -b:a 128k -movflags +faststart %s";
    /**
     * Template used for AVI input: re-encodes video with libx264 at the ultrafast preset, CRF 28
     * and 30 fps with keyframes at most 120 frames apart, encodes audio to AAC at 128 kbit/s, and
     * "+faststart" moves the index to the start of the file.
     */
    private final String AVI_TO_MP4_2 = "ffmpeg -y -i %s -c:v libx264 -preset ultrafast -tune fastdecode -crf 28 -r 30 -g 120 -threads 0 -c:a aac -b:a 128k -movflags +faststart %s";
    /**
     * FFmpeg转码命令：TS转MP4
     * 对应的输出参数:
     * 指定输入文件
     * 直接复制视频流（不重新编码）
     * 重新编码音频为AAC格式
     * 设置音频比特率为64kbps
     * 设置单声道
     * 设置采样率为16kHz
     * 将moov原子移动到文件开头（有利于网络流式传输）
     * 指定输出文件
     */
    private final String TS_TO_MP4_LIGHT = "ffmpeg -y -i %s -c:v copy -c:a aac -b:a 64k -ac 1 -ar 16000 -movflags +faststart %s";

    /**
     * Copies the video stream and re-encodes only the audio with FFmpeg's aac encoder; the
     * resulting file later takes the input's place in initRxFFmpegAacToAacLc.
     */
    private final String videoMp4AacToAacLc = "ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";

    // 音频编码探测命令 ffprobe
    private final String probeAudioFormat = "ffprobe -v error -select_streams a:0 -show_entries stream=codec_name -of default=noprint_wrappers=1:nokey=1 %s";

    /**
     * Rxffmpeg 转码成MP4
     *
     * @param movFlie 视频原路径
     * @param mp4Flie 转码后的路径
     */
    public void MovToMp4VideoEditor(String movFlie, String mp4Flie) {
        // A missing input is reported through onError before any FFmpeg work starts, and nothing
        // is written.
        File file = new File(movFlie);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("input file not found: " + movFlie);
            }
            return;
        }
        // Example: paths "/a/v.mov" and "/a/v.mp4" give "ffmpeg -y -i /a/v.mov -vcodec copy
        // /a/v.mp4", which splits into seven arguments.
        String command = String.format(videoMovTomp4, movFlie, mp4Flie);
        initRxFFmpegMovToMp4(command.split(" "), movFlie, mp4Flie);
    }


    /**
     * Rxffmpeg 转码成MP4
     *
     * @param tsFlie  ts视频原路径
     * @param mp4Flie 转码后的路径
     */
    public void TsToMp4VideoEditor(String tsFlie, String mp4Flie) {
        File file = new File(tsFlie);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("input file not found: " + tsFlie);
            }
            return;
        }
        String command = String.format(TS_TO_MP4_LIGHT, tsFlie, mp4Flie);
        // TS and AVI jobs reuse the MOV listener, so they get the same delete-source and
        // media-scan handling on finish.
        initRxFFmpegMovToMp4(command.split(" "), tsFlie, mp4Flie);
    }

    /**
     * Rxffmpeg 转码成MP4
     *
     * @param aviFlie 视频原路径
     * @param mp4Flie 转码后的路径
     */
    public void AviToMp4VideoEditor(String aviFlie, String mp4Flie) {
        File file = new File(aviFlie);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("input file not found: " + aviFlie);
            }
            return;
        }
        // Unlike the MOV and TS templates, which copy the video stream, this one re-encodes it.
        String command = String.format(AVI_TO_MP4_2, aviFlie, mp4Flie);
        initRxFFmpegMovToMp4(command.split(" "), aviFlie, mp4Flie);
    }


    /**
     * 将mp4文件的AAC音频编码 转成 AAC-LC编码
     *
     * @param aacFlie
     * @param aacLcFlie
     */
    public void VideoMp4AacToAacLc(String aacFlie, String aacLcFlie) {
        File file = new File(aacFlie);
        if (!file.exists()) {
            if (newRxFFmpegCallback != null) {
                newRxFFmpegCallback.onError("input file not found: " + aacFlie);
            }
            return;
        }
        String command = String.format(videoMp4AacToAacLc, aacFlie, aacLcFlie);
        // The two paths must differ: on finish the input is deleted and the output is renamed onto
        // the input's path, so equal paths would delete the only copy.
        initRxFFmpegAacToAacLc(command.split(" "), aacFlie, aacLcFlie);
    }

    /**
     * Movie转码设置回调
     *
     * @param commands
     * @param movFlie
     * @param mp4Flie
     */
    private void initRxFFmpegMovToMp4(String[] commands, final String movFlie, final String mp4Flie) {

        // Every format-to-MP4 job shares this listener. On finish the source is deleted only if the
        // output MP4 exists.
        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                //要删除的源文件
                File movfile = new File(movFlie);

                //转码后新的路径
                File newMp4File = new File(mp4Flie);
                //转码后的路径存在才发送广播
                if (newMp4File.exists()) {
                    // Source removal happens only inside this existence check, so a job that
                    // writes no output leaves the original file in place.
                    ToolUtil.DeleteFile(movfile);
                    //发送广播，把转码后的视频，刷新到相册
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    // The scanner is pointed at a file Uri of the output, and CommonApp.instance
                    // supplies the Context that sends the broadcast.
                    Uri uri = Uri.fromFile(newMp4File);
                    intent.setData(uri);
                    CommonApp.instance.sendBroadcast(intent);
                }
                if (newRxFFmpegCallback != null) {
                    // The output path is reported only when the file exists.
                    if (newMp4File.exists()) {
                        newRxFFmpegCallback.onCompletet(newMp4File.getPath());
                    } else {
                        newRxFFmpegCallback.onError("output file not found: " + mp4Flie);
                    }
                }
            }

            // Progress is ignored, so callers get no intermediate updates.
            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onCancel();
                }
            }

            // FFmpeg failures are forwarded unchanged, and neither file is deleted on this path.
            @Override
            public void onError(String message) {
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onError(message);
                }
            }
        });
    }

    /**
     * 将mp4的视频音频AAC编码 转成 AAC-LC编码
     *
     * @param commands          转码命令
     * @param mp4AacFile        转码前的AAC编码
     * @param mp4AacLcFile      转码成ACC-LC的编码
     */
    private void initRxFFmpegAacToAacLc(String[] commands, final String mp4AacFile, final String mp4AacLcFile) {

        RxFFmpegInvoke.getInstance().runCommand(commands, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                Log.i(TAG, "mp4AacFile:" + mp4AacFile);
                Log.i(TAG, "mp4AacLcFile:" + mp4AacLcFile);
                //要删除的源文件
                File aacMp4File = new File(mp4AacFile);
                //转码后新的路径
                File aacLcMp4File = new File(mp4AacLcFile);
                // The output is checked first: if FFmpeg finished without writing it, the source
                // is kept and onError reports the missing output.
                if (!aacLcMp4File.exists()) {
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("output file not found: " + mp4AacLcFile);
                    }
                    return;
                }
                // Existence is checked again right after this call instead of relying on the
                // delete call's result.
                ToolUtil.DeleteFile(aacMp4File);
                Log.i(TAG, "file exists:" + aacMp4File.exists());
                //转码前的AAC编码文件一定要删除，删除失败则不改名
                if (aacMp4File.exists()) {
                    Log.i(TAG, "旧的视频文件 删除失败:");
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("failed to delete: " + mp4AacFile);
                    }
                    return;
                }

                // If the rename fails, onError is reported instead of onCompletet.
                boolean renamed = aacLcMp4File.renameTo(aacMp4File);
                Log.i(TAG, "新文件改名:" + renamed);
                if (!renamed) {
                    if (newRxFFmpegCallback != null) {
                        newRxFFmpegCallback.onError("failed to rename: " + mp4AacLcFile);
                    }
                    return;
                }

                //改名后的文件存在才保存到相册
                if (aacMp4File.exists()) {
                    // The flag is true only when the renamed file's name is exactly that literal,
                    // so a name with an extension such as "Ro.mp4" gives false.
                    ToolUtil.saveVideoToAlbum(CommonApp.instance, aacMp4File.getAbsolutePath(), TextUtils.equals(aacMp4File.getName(), "Ro"));
                }
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onCompletet(aacMp4File.getPath());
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
                if (newRxFFmpegCallback != null) {
                    newRxFFmpegCallback.onError(message);
                }
            }
        });
    }

    /**
     * Opens the file with MediaExtractor and logs each track's MIME type, whichever common keys
     * its format holds, and the full format. Failures are only logged, and the extractor is
     * released in every case.
     */
    public void printTrackInfo(String path) {
        MediaExtractor extractor = new MediaExtractor();
        try {
            extractor.setDataSource(path);
            int trackCount = extractor.getTrackCount();
            for (int i = 0; i < trackCount; i++) {
                MediaFormat fmt = extractor.getTrackFormat(i);
                String mime = fmt.getString(MediaFormat.KEY_MIME);
                Log.i("TrackInfo", "track #" + i + " mime=" + mime);
                // 常用字段（按存在性打印）
                if (fmt.containsKey(MediaFormat.KEY_WIDTH))
                    Log.i("TrackInfo", "width=" + fmt.getInteger(MediaFormat.KEY_WIDTH));
                if (fmt.containsKey(MediaFormat.KEY_HEIGHT))
                    Log.i("TrackInfo", "height=" + fmt.getInteger(MediaFormat.KEY_HEIGHT));
                if (fmt.containsKey(MediaFormat.KEY_FRAME_RATE))
                    Log.i("TrackInfo", "frameRate=" + fmt.getInteger(MediaFormat.KEY_FRAME_RATE));
                if (fmt.containsKey(MediaFormat.KEY_BIT_RATE))
                    Log.i("TrackInfo", "bitRate=" + fmt.getInteger(MediaFormat.KEY_BIT_RATE));
                if (fmt.containsKey(MediaFormat.KEY_SAMPLE_RATE))
                    Log.i("TrackInfo", "sampleRate=" + fmt.getInteger(MediaFormat.KEY_SAMPLE_RATE));
                if (fmt.containsKey(MediaFormat.KEY_CHANNEL_COUNT))
                    Log.i("TrackInfo", "channelCount=" + fmt.getInteger(MediaFormat.KEY_CHANNEL_COUNT));
                // 打印完整格式（含 codec-specific-data 等）
                Log.i("TrackInfo", "format=" + fmt);
            }
        } catch (Exception e) {
            Log.e("TrackInfo", "读取失败: " + e.getMessage(), e);
        } finally {
            try {
                // Errors from release are swallowed so this helper never throws.
                extractor.release();
            } catch (Exception ignore) {
            }
        }
    }


    /**
     * onCompletet gets the final output path; onError gets a text message from the input checks,
     * the output and rename checks, or FFmpeg itself.
     */
    public interface OnNewRxFFmpegCallback {
        void onCompletet(String path);

        void onCancel();

        void onError(String error);
    }

    /**
     * The callback may be null; every dispatch checks for that.
     */
    public NewRxFFmpegUtils(OnNewRxFFmpegCallback callback) {
        newRxFFmpegCallback = callback;
    }
}
