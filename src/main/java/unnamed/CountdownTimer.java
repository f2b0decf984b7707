package unnamed;

import android.os.Handler;

public class CountdownTimer {
    private int remaining; // 当前计时（秒）
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so construction must
     * happen on a Looper thread.
     */
    private Handler handler = new Handler();
    private Runnable tickRunnable;
    private int duration; // 计时上限，达到后归零
    private boolean running; // 是否正在运行
    private TickListener listener; // 时间更新回调

    public interface TickListener {
        void onTick(String remainingTime);
    }


    /**
     * 构造函数
     * @param start 起始时间（秒）
     * @param end 计时上限（秒）
     * @param listener 时间更新回调
     */
    public CountdownTimer(int start, int end, TickListener listener) {
        this.remaining = start;
        this.duration = end;
        this.listener = listener;
        // running is set here and again in start(), so a start() after stop() resumes ticking.
        this.running = true;

        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (running) {
                    // 回调当前时间，然后计时加一秒
                    listener.onTick(formatTime());
                    remaining++;
                    // The count wraps to 0 on reaching the limit. For example, with end 60 the
                    // display goes from 00:59 to 00:00.
                    if (remaining >= duration) {
                        remaining = 0;
                    }
                    // 延迟执行本任务（每秒1次）
                    handler.postDelayed(this, 1000);
                }
            }
        };
    }

    /**
     * 启动定时器
     */
    public void start() {
        running = true;
        handler.removeCallbacks(tickRunnable);
        // 延迟1秒后执行第一次任务
        handler.postDelayed(tickRunnable, 1000);
    }

    /**
     * 停止定时器
     */
    public void stop() {
        running = false;
        if (tickRunnable != null) {
            // 移除待执行的任务
            handler.removeCallbacks(tickRunnable);
        }
    }

    /**
     * 格式化时间（分:秒）
     * @return 格式化后的时间字符串
     */
    private String formatTime() {
        int minute = remaining / 60;
        int second = remaining % 60;
        // Minutes are not capped, so 3725 seconds shows "62:05".
        return String.format("%02d:%02d", minute, second);
    }
}
