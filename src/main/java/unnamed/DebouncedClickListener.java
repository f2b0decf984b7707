/*
 * Abstract click listener that sorts clicks into normal and rapid by wall-clock time since the
 * last normal click, and leaves both handlers to subclasses.
 */
package unnamed;

import android.view.View;

/**
 * 防抖点击监听器
 *
 * <p>防止用户快速连续点击导致重复触发事件。
 * 在指定间隔时间内，只有第一次点击会按正常点击处理，后续点击会回调 onRapidClick。
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

    /** 上次点击时间 */
    private long lastClickTime;

    /** 点击间隔阈值（毫秒） */
    private long intervalMillis = 3000;

    /**
     * 构造函数（使用默认3秒间隔）
     */
    public DebouncedClickListener() {
    }

    /**
     * 构造函数
     *
     * @param intervalMillis 点击间隔阈值（毫秒）
     */
    public DebouncedClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        // lastClickTime starts at 0, so the first click is normal, and only normal clicks move it,
        // so rapid taps never extend the window: with 3000 ms, clicks at 10000, 12000 and 13001
        // give normal, rapid, normal.
        if (currentTime - lastClickTime > intervalMillis) {
            onSingleClick();
            lastClickTime = currentTime;
        } else {
            onRapidClick();
        }
    }

    /**
     * 正常点击时调用
     */
    protected abstract void onSingleClick();

    /**
     * 快速点击时调用
     */
    protected abstract void onRapidClick();
}
