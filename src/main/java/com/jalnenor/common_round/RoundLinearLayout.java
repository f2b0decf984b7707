package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

/**
 * A LinearLayout whose background styling is handled by a RoundWidgetDelegate created from its XML
 * attributes. The shorter constructors pass null attrs and defStyleAttr 0.
 */
public class RoundLinearLayout extends LinearLayout {
    public RoundWidgetDelegate delegate;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after super, and setBgColor depends on the field being set here.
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
