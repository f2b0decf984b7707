// Stand-in for the ADSE vendor SDK's SR engine (not served), which burns overlay frames into a
// copy of a video. With no engine, prepare() reports error -1 to the error listener.
package com.adse.open.android.sr;

import android.graphics.Bitmap;

public class SR {
    public interface OnPreparedListener {
        void onPrepared(SR sr);
    }

    public interface OnBitmapRequestListener {
        Bitmap onBitmapRequest(long frameIndex);
    }

    public interface OnCompleteListener {
        void onComplete();
    }

    public interface OnErrorListener {
        void onError(SR sr, int code);
    }

    private String input;
    private String output;
    private OnPreparedListener onPreparedListener;
    private OnBitmapRequestListener onBitmapRequestListener;
    private OnCompleteListener onCompleteListener;
    private OnErrorListener onErrorListener;

    public void setInput(String input) { this.input = input; }
    public void setOutput(String output) { this.output = output; }
    public void setOnPreparedListener(OnPreparedListener l) { this.onPreparedListener = l; }
    public void setOnBitmapRequestListener(OnBitmapRequestListener l) { this.onBitmapRequestListener = l; }
    public void setOnCompleteListener(OnCompleteListener l) { this.onCompleteListener = l; }
    public void setOnErrorListener(OnErrorListener l) { this.onErrorListener = l; }

    public void prepare() {
        if (onErrorListener != null) {
            onErrorListener.onError(this, -1);
        }
    }

    public void start() {
    }

    public void stop() {
    }

    public void release() {
    }

    public float getProgress() {
        return 0f;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public float getFPS() {
        return 0f;
    }
}
