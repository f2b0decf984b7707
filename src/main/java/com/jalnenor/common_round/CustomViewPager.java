/*
 * A ViewPager that takes over a touch gesture only when ViewPager's own intercept check agrees and
 * a gesture detector reports the latest scroll step as more horizontal than vertical; otherwise
 * the events stay with the child views. Both constructors build the detector, so it exists before
 * any touch event arrives.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private GestureDetector gestureDetector;

    public CustomViewPager(Context context) {
        super(context);
        initGestureDetector(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context);
    }

    private void initGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            // With distanceX 12 and distanceY 5 this returns true; with 5 and 12, or with equal
            // values, it returns false.
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // 只拦截横向滑动（水平方向）
                return Math.abs(distanceX) > Math.abs(distanceY);
            }
        });
    }

    // onInterceptTouchEvent 方法控制是否拦截触摸事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 只有横向滑动时，才拦截触摸事件
        boolean horizontal = gestureDetector.onTouchEvent(ev);
        // This is called on every event rather than skipped when horizontal is false, so
        // ViewPager's own tracking sees the whole gesture.
        boolean intercept = super.onInterceptTouchEvent(ev);
        return horizontal && intercept;
    }

    // onTouchEvent 方法处理触摸事件
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
}
