/*
 * Downloads a splash image under a deadline and delivers at most one final result to the caller's
 * callback. A Timer and the HTTP callback race to move runState away from 0; whichever sets it
 * first wins, and the other side sees a different state and returns. The final onResponse or
 * onFailure clears mCallback under lock, so later calls cannot reach the caller, while
 * onFailBefore leaves it in place.
 */
package cn.brasavik.sdk.core.utils;

import cn.brasavik.sdk.core.domain.HttpResponse;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import androidx.annotation.NonNull;

public class SplashLoadImageUtil {
    private final static int NORMAL = 1;
    private final static int TIME_OUT = 2;

    private HttpGetBytesCallback2 mCallback;
    private final Object lock = new Object();

    public SplashLoadImageUtil() {
    }

    /**
     * 0 means undecided, NORMAL means the HTTP side won and TIME_OUT means the timer won; it
     * changes at most once.
     */
    private volatile int runState = 0;

    private void changeRunState(int changedState) {
        synchronized (lock) {
            if (runState != 0) return;
            runState = changedState;
        }
    }

    /**
     * A null response counts as failure, and a missing exception is replaced by one with an empty
     * message so onFailure always gets a non-null argument.
     */
    private void notifyRes(HttpResponse<byte[]> response, IOException e) {
        try {
            synchronized (lock) {
                if (mCallback != null) {
                    if (response != null) {
                        mCallback.onResponse(response);
                    } else {
                        if (e == null) {
                            e = new IOException("");
                        }
                        mCallback.onFailure(e);
                    }
                    mCallback = null;
                }
            }
        } catch (Exception tr) {
            tr.printStackTrace();
        }
    }

    private void notifyFailBefore(IOException e) {
        try {
            synchronized (lock) {
                if (mCallback != null) {
                    mCallback.onFailBefore(e);
                }
            }
        } catch (Exception tr) {
            tr.printStackTrace();
        }
    }


    public void loadImage(String url, boolean hasAppId, final byte[] appIdByte,
                          final int splashTimeout,
                          @NonNull final HttpGetBytesCallback2 callback) {
        // The callback is stored before the timer starts, so a timer that fires early still has a
        // target.
        mCallback = callback;
        try {
            final Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread, and cancelling ends that thread. The timer
                    // is not cancelled when the download finishes first, so this task still runs
                    // and stops at the state check.
                    timer.cancel();

                    changeRunState(TIME_OUT);
                    if (runState != TIME_OUT) return;
                    // onFailBefore is called here on the timer thread, while the final failure is
                    // posted to the UI thread.
                    notifyFailBefore(new IOException("timer timeout"));
                    SdkHandler.getInstance().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            notifyRes(null, new IOException("timer timeout"));
                        }
                    });
                }
            }, splashTimeout > 0 ? splashTimeout : 2000L);

        } catch (Throwable tr) {
            tr.printStackTrace();
        }

        HttpUtil.asyncGetFile(url, hasAppId, appIdByte, new HttpGetBytesCallback2() {
            @Override
            public void onFailure(@NonNull IOException e) {
                // Once NORMAL is set, every later HTTP callback also passes this check, e.g.
                // onFailBefore at 500 ms and onResponse at 900 ms both go through, while the 2000
                // ms timeout is dropped.
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                notifyRes(null, e);
            }

            @Override
            public void onResponse(HttpResponse<byte[]> response) {
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                notifyRes(response, null);
            }

            @Override
            public void onFailBefore(@NonNull IOException e) {
                changeRunState(NORMAL);
                if (runState != NORMAL) return;
                notifyFailBefore(e);
            }
        });
    }
}
