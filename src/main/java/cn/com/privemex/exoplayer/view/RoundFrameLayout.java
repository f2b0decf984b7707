/*
 * Extends ConstraintLayout and creates a RoundBackgroundHelper2 from this view, the context and
 * attrs during construction. Its one setter passes a single color on to that helper.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import unnamed.RoundBackgroundHelper2;

/**
 * 自定义Layout背景
 */
public class RoundFrameLayout extends ConstraintLayout {
    public RoundBackgroundHelper2 backgroundHelper;

    public RoundFrameLayout(Context context) {
        this(context, null);
    }

    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors end here, with null attrs and a defStyleAttr of 0 where these are
     * not supplied, so the helper exists after any construction.
     */
    public RoundFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
