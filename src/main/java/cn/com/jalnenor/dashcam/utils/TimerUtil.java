/*
 * Ticks once a second on the Handler's thread, passing the count as "mm:ss" to the listener, then
 * advancing it and wrapping to zero at totalSeconds. start schedules the first tick one second
 * later; stop clears isRunning, which only the constructor sets, so a stopped timer never ticks
 * again.
 */
package cn.com.jalnenor.dashcam.utils;

import android.os.Handler;

/**
 * 计时器
 */

public class TimerUtil {
    private int totalSeconds;
    private int currentSeconds;
    private boolean isRunning;
    private TimerListener timerListener;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the timer must be
     * created on a Looper thread such as the main thread.
     */
    private Handler handler = new Handler();
    public interface TimerListener {
        void onTick(String currentTime);
    }
    public TimerUtil(int arg_currentSeconds, int arg_totalSeconds, TimerListener arg_timerListener) {
        currentSeconds = arg_currentSeconds;
        totalSeconds = arg_totalSeconds;
        timerListener = arg_timerListener;
        isRunning = true;
    }
    public void start() {
        handler.postDelayed(runnable, 1000);
    }
    public void stop() {
        isRunning = false;
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (isRunning) {
                // The value is reported before the increment, so the first tick shows the starting
                // count.
                timerListener.onTick(getCurrentFormattedTime());
                currentSeconds++;
                if (currentSeconds >= totalSeconds) {
                    currentSeconds = 0; // 重置时间为00:00
                }
                handler.postDelayed(this, 1000);

            }
        }
    };
    private String getCurrentFormattedTime() {
        // Minutes are not capped at 59: 3725 seconds prints as "62:05".
        int minutes = currentSeconds / 60;
        int remainingSeconds = currentSeconds % 60;
        return String.format("%02d:%02d", minutes, remainingSeconds);
    }


}
