/*
 * Callback for a fling between two motion events with x and y velocities, returning a boolean.
 */
package unnamed;

import android.view.MotionEvent;

/**
 * 快速滑动(Fling)事件监听接口
 */
public interface OnFlingListener {
    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
