package io.microshow.rxffmpeg;

import io.reactivex.subscribers.ResourceSubscriber;

/**
 * Stand-in for the RxFFmpeg library (not served): the subscriber of runCommandRxJava, which turns
 * the emitted events into onProgress / onFinish / onCancel and a failure into onError(message).
 */
public abstract class RxFFmpegSubscriber extends ResourceSubscriber<RxFFmpegProgress> {

    public abstract void onFinish();

    public abstract void onProgress(int progress, long progressTime);

    public abstract void onCancel();

    public abstract void onError(String message);

    @Override
    public void onNext(RxFFmpegProgress event) {
        if (event.state == RxFFmpegProgress.STATE_FINISH) {
            onFinish();
        } else if (event.state == RxFFmpegProgress.STATE_CANCEL) {
            onCancel();
        } else {
            onProgress(event.progress, event.progressTime);
        }
    }

    @Override
    public void onError(Throwable t) {
        onError(t == null ? null : t.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
