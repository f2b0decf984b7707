/*
 * Loads a splash video through VideoQuery under a deadline and passes at most one final result to
 * the caller's LoadCallback. The Timer task and the load callback race to set runState from 0, and
 * only the side that sets it goes on. onSuccess and onFail clear mCallback under lock, so only the
 * first final call reaches the caller; onFailBefore can come before it and does not clear it.
 */
package cn.brasavik.sdk.core.utils;

import cn.brasavik.sdk.core.bquery.LoadCallback;
import cn.brasavik.sdk.core.bquery.VideoQuery;
import cn.brasavik.sdk.core.exception.ErrorCodes;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;

public class SplashLoadVideoUtil {
    private final static int NORMAL = 1;
    private final static int TIME_OUT = 2;

    private VideoQuery bQuery;

    private LoadCallback<File> mCallback;
    private final Object lock = new Object();


    public SplashLoadVideoUtil(@NonNull VideoQuery bQuery) {
        this.bQuery = bQuery;
    }

    /**
     * 0 is undecided, NORMAL is set when the load or the null-query branch decides first, TIME_OUT
     * when the timer does; it is set at most once, under lock.
     */
    private volatile int runState = 0;


    /**
     * First caller wins: later calls leave the state as it is, so each caller reads runState
     * afterwards to learn whether it won.
     */
    private void changeRunState(int changedState) {
        synchronized (lock) {
            if (runState != 0) return;
            runState = changedState;
        }
    }

    private void notifyFailBefore(int errorCode, String errMsg) {
        try {
            synchronized (lock) {
                if (mCallback != null) {
                    mCallback.onFailBefore(errorCode, errMsg);
                }
            }
        } catch (Exception tr) {
            tr.printStackTrace();
        }
    }

    private void notifyFail(int errorCode, String errMsg) {
        try {
            synchronized (lock) {
                if (mCallback != null) {
                    mCallback.onFail(errorCode, errMsg);
                    mCallback = null;
                }
            }
        } catch (Exception tr) {
            tr.printStackTrace();
        }
    }

    private void notifySuccess(String url, File file, boolean fromCache) {
        try {
            synchronized (lock) {
                if (mCallback != null) {
                    mCallback.onSuccess(url, file, fromCache);
                    mCallback = null;
                }
            }
        } catch (Exception tr) {
            tr.printStackTrace();
        }
    }


    public void loadVideo(final String url, final int splashVideoLoadRetry, final int splashVideoTimeout,
                          LoadCallback<File> callback) {
        this.mCallback = callback;
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // cancel() ends this task and timer.cancel() ends the Timer thread; the task
                    // is scheduled once, so both only take effect after it has fired.
                    cancel();
                    timer.cancel();

                    changeRunState(TIME_OUT);
                    if (runState != TIME_OUT) return;
                    // The early notice goes out on the timer thread before the final failure is
                    // posted to the UI thread, so the caller sees onFailBefore and then onFail.
                    notifyFailBefore(ErrorCodes.LOAD_VIDEO_TIMEOUT, "load video timeout");
                    SdkHandler.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyFail(ErrorCodes.LOAD_VIDEO_TIMEOUT, "load video timeout");
                        }
                    });
                }
            }, splashVideoTimeout > 0 ? splashVideoTimeout : 2500L);

        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        // Without a query object no load is started; this branch claims the state the way a load
        // result does, so a timeout that fires afterwards is dropped, and the caller gets
        // onFailBefore followed by onFail.
        if(bQuery == null){
            changeRunState(NORMAL);
            if (runState != NORMAL) return;
            Integer errCode = ErrorCodes.SDK_NOT_INIT;
            notifyFailBefore(6666, "load video timeout");
            notifyFail(6666, "load video timeout");
            return;
        }

        bQuery.load(url, splashVideoLoadRetry, new LoadCallback() {
            @Override
            public void onSuccess(String url, Object file, boolean fromCache) {
                // Once NORMAL is set, later load callbacks pass too, so an onFailBefore followed
                // by onSuccess reaches the caller as both calls.
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                // The raw LoadCallback hands the file over as Object, so it is cast to File before
                // delivery.
                notifySuccess(url, (File) file, fromCache);
            }

            @Override
            public void onFail(int errorCode, String errMsg) {
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                notifyFail(errorCode, errMsg);
            }

            @Override
            public void onFailBefore(int errorCode, String errMsg) {
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                notifyFailBefore(errorCode, errMsg);
            }
        });
    }
}
