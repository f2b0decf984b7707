package io.microshow.rxffmpeg;

/**
 * Stand-in for the RxFFmpeg library (not served): one event of a running command, as
 * runCommandRxJava emits it (a progress step, the finish or a cancel).
 */
public class RxFFmpegProgress {
    public static final int STATE_PROGRESS = 0;
    public static final int STATE_FINISH = 1;
    public static final int STATE_CANCEL = 2;

    public final int state;
    public final int progress;
    public final long progressTime;

    public RxFFmpegProgress(int state, int progress, long progressTime) {
        this.state = state;
        this.progress = progress;
        this.progressTime = progressTime;
    }
}
