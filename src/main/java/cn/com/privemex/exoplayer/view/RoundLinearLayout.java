/*
 * A LinearLayout that delegates its background to a RoundBackgroundHelper2, made at construction
 * from the view, context and attrs. setBgColor only forwards to it.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.RoundBackgroundHelper2;

/**
 * 自定义Layout背景
 */
public class RoundLinearLayout extends LinearLayout {
    public RoundBackgroundHelper2 backgroundHelper;

    public RoundLinearLayout(Context context) {
        this(context, null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor reaches this one, and the helper is built after the LinearLayout super
     * constructor has run.
     */
    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        backgroundHelper = new RoundBackgroundHelper2(this, context, attrs);
    }

    /**
     * 设置背景
     *
     * @param color
     */
    public void setBgColor(int color) {
        backgroundHelper.setBgColor(color);
    }
}
