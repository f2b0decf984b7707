package com.jalnenor.common_download.downdialog;

import java.io.File;

import io.microshow.rxffmpeg.RxFFmpegInvoke;

/**
 * The download dialog's ffmpeg jobs (same commands as NewRxFFmpegUtils): remux a MOV/TS file into
 * MP4 without re-encoding, and re-encode an MP4's audio to AAC. The result goes to the listener:
 * onSuccess with the finished file, onError with the job name, onCancel.
 */
public class RxFfmpegUtils {

    public interface ConvertListener {
        void onCancel();

        void onSuccess(String filePath);

        void onError(String chainName);
    }

    private static final String REMUX_TO_MP4 = "ffmpeg -y -i %s -vcodec copy %s";
    private static final String AUDIO_TO_AAC = "ffmpeg -y -i %s -c:v copy -c:a aac -strict -2 %s";
    private static final String TS_TO_MP4_LIGHT = "ffmpeg -y -i %s -c:v copy -c:a aac -b:a 64k -ac 1 -ar 16000 -movflags +faststart %s";
    private static final String AVI_TO_MP4_FAST = "ffmpeg -y -i %s -c:v libx264 -preset ultrafast -tune fastdecode -crf 28 -r 30 -g 120 -threads 0 -c:a aac -b:a 128k -movflags +faststart %s";

    private final ConvertListener listener;

    public RxFfmpegUtils(ConvertListener listener) {
        this.listener = listener;
    }

    /** Copies the streams of inputPath into the MP4 outputPath; reports outputPath. */
    public void remuxVideo(String inputPath, String outputPath) {
        run("remuxVideo", String.format(REMUX_TO_MP4, inputPath, outputPath).split(" "), outputPath, null);
    }

    /**
     * Re-encodes the audio of inputPath to AAC into outputPath, then puts the result in place of
     * inputPath (the old file is deleted first; if that fails the job counts as failed); reports
     * inputPath.
     */
    public void convertToAac(String inputPath, String outputPath) {
        run("convertToAac", String.format(AUDIO_TO_AAC, inputPath, outputPath).split(" "), outputPath, inputPath);
    }

    /** Copies the video of a TS file and re-encodes its audio to light AAC into the MP4 outputPath; reports outputPath. */
    public void compressAudio(String inputPath, String outputPath) {
        run("compressAudio", String.format(TS_TO_MP4_LIGHT, inputPath, outputPath).split(" "), outputPath, null);
    }

    /** Re-encodes an AVI file into the MP4 outputPath with the fast x264 preset; reports outputPath. */
    public void transcodeFast(String inputPath, String outputPath) {
        run("transcodeFast", String.format(AVI_TO_MP4_FAST, inputPath, outputPath).split(" "), outputPath, null);
    }

    /** Logs the tracks of the file at path (as NewRxFFmpegUtils does). */
    public void printTrackInfo(String path) {
        new NewRxFFmpegUtils(null).printTrackInfo(path);
    }

    private void run(final String chainName, String[] command, final String outputPath, final String replacePath) {
        RxFFmpegInvoke.getInstance().runCommand(command, new RxFFmpegInvoke.IFFmpegListener() {
            @Override
            public void onFinish() {
                File output = new File(outputPath);
                if (!output.exists()) {
                    listener.onError(chainName);
                    return;
                }
                if (replacePath == null) {
                    listener.onSuccess(output.getPath());
                    return;
                }
                File target = new File(replacePath);
                if (target.exists() && !target.delete()) {
                    listener.onError(chainName);
                    return;
                }
                if (output.renameTo(target)) {
                    listener.onSuccess(target.getPath());
                } else {
                    listener.onError(chainName);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }

            @Override
            public void onError(String message) {
                listener.onError(chainName);
            }
        });
    }
}
