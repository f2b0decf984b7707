package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the RxFFmpeg library (native ffmpeg, not served): the debug switch, runCommand and its
 * background forms runCommandAsync / runCommandRxJava.
 * runCommand runs, on the calling thread, the stream-copy commands the project builds: a plain
 * remux, {@code ffmpeg -y -i IN -vcodec copy OUT.mp4} (the streams of a MOV/MP4 or MPEG-TS file are
 * copied, not re-encoded, into an MP4 file by {@link StreamCopy}, JCodec), and a cut,
 * {@code ffmpeg -y -ss START -t DURATION -i IN -vcodec copy [-acodec copy] OUT.mp4|OUT.mov} of a
 * MOV/MP4 file (from the key frame at or before START). It reports onProgress while it writes,
 * then onFinish, or onError with the reason. Any other command (those that re-encode need an
 * encoder this stand-in does not have) ends in onError.
 */
public class RxFFmpegInvoke {
    private static final RxFFmpegInvoke INSTANCE = new RxFFmpegInvoke();

    private boolean debug;

    public static RxFFmpegInvoke getInstance() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public interface IFFmpegListener {
        void onFinish();

        void onProgress(int progress, long progressTime);

        void onCancel();

        void onError(String message);
    }

    public void runCommand(String[] command, final IFFmpegListener listener) {
        String error = null;
        String input = null;
        String outputName = null;
        double start = -1;
        double duration = -1;
        boolean videoCopy = false;
        if (command == null || command.length < 2 || !"ffmpeg".equals(command[0])) {
            error = "unsupported command: " + (command == null ? "null" : String.join(" ", command));
        } else {
            outputName = command[command.length - 1];
            for (int i = 1; i < command.length - 1 && error == null; i++) {
                String option = command[i];
                String value = i + 1 < command.length - 1 ? command[i + 1] : null;
                if ("-y".equals(option)) {
                    continue;
                }
                if (value == null) {
                    error = "unsupported option " + option;
                } else if ("-i".equals(option)) {
                    input = value;
                } else if ("-ss".equals(option)) {
                    start = seconds(value);
                } else if ("-t".equals(option)) {
                    duration = seconds(value);
                } else if (("-vcodec".equals(option) || "-c:v".equals(option)) && "copy".equals(value)) {
                    videoCopy = true;
                } else if (("-acodec".equals(option) || "-c:a".equals(option)) && "copy".equals(value)) {
                    // audio is copied in any case
                } else {
                    error = "unsupported option " + option + " " + value;
                }
                i++;
            }
            if (error == null && (input == null || !videoCopy || start < -1 || duration < -1)) {
                error = "unsupported command (only stream copies 'ffmpeg -y [-ss START -t DURATION] -i IN -vcodec copy"
                        + " [-acodec copy] OUT.mp4' can run here): " + String.join(" ", command);
            }
        }
        if (error != null) {
            // reported below
        } else if (!outputName.toLowerCase(Locale.ROOT).endsWith(".mp4")
                && !(start >= 0 && outputName.toLowerCase(Locale.ROOT).endsWith(".mov"))) {
            error = "unsupported output format (only .mp4, or .mov for a cut): " + outputName;
        } else if (new File(input).getAbsoluteFile().equals(new File(outputName).getAbsoluteFile())) {
            error = "output file is the same as the input file: " + outputName;
        } else {
            File in = new File(input);
            File output = new File(outputName);
            StreamCopy.Progress progress = (percent, timeUs) -> {
                if (listener != null) {
                    listener.onProgress(percent, timeUs);
                }
            };
            try {
                if (start >= 0 || duration >= 0) {
                    StreamCopy.trim(in, output, Math.max(0, start), duration >= 0 ? duration : Double.MAX_VALUE / 4,
                            progress);
                } else {
                    StreamCopy.remux(in, output, progress);
                }
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
                output.delete();
                error = input + ": " + e.getMessage();
            }
        }
        if (listener == null) {
            return;
        }
        if (error == null) {
            listener.onFinish();
        } else {
            listener.onError(error);
        }
    }

    /** An ffmpeg time ("[[HH:]MM:]SS[.frac]" or seconds) in seconds; -2 when it does not parse. */
    private static double seconds(String value) {
        try {
            double total = 0;
            for (String part : value.split(":")) {
                total = total * 60 + Double.parseDouble(part);
            }
            return total;
        } catch (NumberFormatException e) {
            return -2;
        }
    }

    /**
     * runCommand on the IO thread of the subscriber, as a stream of RxFFmpegProgress events
     * (subscribe with an RxFFmpegSubscriber); a failed command ends the stream with an error.
     */
    public Flowable<RxFFmpegProgress> runCommandRxJava(final String[] command) {
        return Flowable.<RxFFmpegProgress>create(emitter -> runCommand(command, new IFFmpegListener() {
            @Override
            public void onFinish() {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_FINISH, 100, 0L));
                emitter.onComplete();
            }

            @Override
            public void onProgress(int progress, long progressTime) {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_PROGRESS, progress, progressTime));
            }

            @Override
            public void onCancel() {
                emitter.onNext(new RxFFmpegProgress(RxFFmpegProgress.STATE_CANCEL, 0, 0L));
                emitter.onComplete();
            }

            @Override
            public void onError(String message) {
                emitter.tryOnError(new RuntimeException(message));
            }
        }), BackpressureStrategy.BUFFER)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /** runCommand on the calling thread with no listener (the JieLi album's thumbnail calls). */
    public void runFFmpegCmd(String[] command) {
        runCommand(command, null);
    }

    /** runCommand on a new background thread; the listener is told from that thread. */
    public void runCommandAsync(final String[] command, final IFFmpegListener listener) {
        new Thread(() -> runCommand(command, listener), "RxFFmpegInvoke").start();
    }

    /** Stops the running command (a command that has started runs to its end). */
    public void exit() {
    }

    /** Cancels the running command (a command that has started runs to its end). */
    public void onCancel() {
    }
}
