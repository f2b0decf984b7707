package io.microshow.rxffmpeg;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.io.File;
import java.util.Locale;

/**
 * Stand-in for the RxFFmpeg library (native ffmpeg, not served): the debug switch, runCommand and its
 * background forms runCommandAsync / runCommandRxJava.
 * runCommand runs, on the calling thread, the one command form the project builds for a plain
 * remux, {@code ffmpeg -y -i IN -vcodec copy OUT.mp4}: the streams of a MOV/MP4 or MPEG-TS file
 * are copied, not re-encoded, into an MP4 file by {@link StreamCopy} (JCodec). It reports
 * onProgress while it writes, then onFinish, or onError with the reason. Any other command (those
 * that re-encode need an encoder this stand-in does not have) ends in onError.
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
        String error;
        if (command == null || command.length != 7 || !"ffmpeg".equals(command[0]) || !"-y".equals(command[1])
                || !"-i".equals(command[2]) || !"-vcodec".equals(command[4]) || !"copy".equals(command[5])) {
            error = "unsupported command (only 'ffmpeg -y -i IN -vcodec copy OUT.mp4' can run here): "
                    + (command == null ? "null" : String.join(" ", command));
        } else if (!command[6].toLowerCase(Locale.ROOT).endsWith(".mp4")) {
            error = "unsupported output format (only .mp4): " + command[6];
        } else if (new File(command[3]).getAbsoluteFile().equals(new File(command[6]).getAbsoluteFile())) {
            error = "output file is the same as the input file: " + command[6];
        } else {
            File input = new File(command[3]);
            File output = new File(command[6]);
            try {
                StreamCopy.remux(input, output, (progress, timeUs) -> {
                    if (listener != null) {
                        listener.onProgress(progress, timeUs);
                    }
                });
                error = null;
            } catch (Exception e) {
                if (debug) {
                    e.printStackTrace();
                }
                output.delete();
                error = command[3] + ": " + e.getMessage();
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
