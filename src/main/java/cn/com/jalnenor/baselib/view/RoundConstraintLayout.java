/*
 * ConstraintLayout whose background color is set through a RoundBackgroundHelper2 built from this
 * view, its context and its XML attributes; setBgColor simply forwards to that helper.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.RoundBackgroundHelper2;

/**
 * 圆角或圆形背景ConstraintLayout
 */
public class RoundConstraintLayout extends ConstraintLayout {
    public RoundBackgroundHelper2 roundDelegate;


    public RoundConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConstraintLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, so roundDelegate is non-null for every instance after
     * construction.
     */
    public RoundConstraintLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }
}
