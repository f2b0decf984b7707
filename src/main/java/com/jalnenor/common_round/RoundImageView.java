package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose background styling is handled by a RoundWidgetDelegate. All three
 * constructors lead here, and setBgColor forwards to the delegate.
 */
public class RoundImageView extends AppCompatImageView {
    public RoundWidgetDelegate delegate;

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is created after super returns, and setBgColor needs it to be non-null.
        delegate = new RoundWidgetDelegate(this, context, attrs);

    }

    /**
     * 设置背景色
     *
     * @param color 颜色
     */
    public void setBgColor(int color) {
        delegate.setBgColor(color);
    }
}
