/*
 * A ConstraintLayout whose background styling is handled by a RoundWidgetDelegate created from its
 * XML attributes. The shorter constructors pass null attrs and defStyleAttr 0, and setBgColor
 * forwards to the delegate.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

public class RoundConstraintLayout extends ConstraintLayout {
    public RoundWidgetDelegate delegate;

    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
