/*
 * A button that hands its background styling to a RoundWidgetDelegate, which is built from the
 * same XML attributes; each public setter forwards straight to that delegate.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

public class RoundButton extends AppCompatButton {

    public RoundWidgetDelegate delegate;

    public RoundButton(Context context) {
        // The shorter constructors chain down with null attrs and defStyleAttr 0, so every path
        // ends up creating the delegate.
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The delegate is created after the superclass constructor returns, and every setter below
        // needs it to be non-null.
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

    /**
     * 设置描边
     *
     * @param width 宽度
     * @param color 颜色
     */
    public void setStroke(float width, int color) {
        delegate.setStroke(width, color);
    }

    /**
     * 移除描边
     */
    public void removeStroke() {
        // Removing the stroke is the same delegate call as setStroke, with zero width and zero
        // color.
        delegate.setStroke(0.0F, 0);
    }

    /**
     * 设置渐变颜色
     *
     * @param startColor 开始颜色
     * @param endColor   结束颜色
     */
    public void setGradientColors(int startColor, int endColor) {
        delegate.setGradientColors(startColor, endColor);
    }

}
