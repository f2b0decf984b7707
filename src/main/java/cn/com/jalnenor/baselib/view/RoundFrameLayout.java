/*
 * A ConstraintLayout subclass, so its children are positioned by constraints. Its background color
 * goes through a RoundBackgroundHelper2 built from this view, its context and its attributes.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.RoundBackgroundHelper2;

/**
 * 圆角或圆形背景布局
 */
public class RoundFrameLayout extends ConstraintLayout {
    public RoundBackgroundHelper2 roundDelegate;


    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reached from both shorter constructors with null attrs and 0 defStyleAttr, so every instance
     * creates its helper here.
     */
    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }

}
