/*
 * LinearLayout whose background color is delegated to a RoundBackgroundHelper2 made from this
 * view, its context and its attributes. BaseCustromToastBinding requires its layout root to be of
 * this type.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import unnamed.RoundBackgroundHelper2;

/**
 * 带有圆角或者圆形背景的LinearLayout
 */
public class RoundLinearLayout extends LinearLayout {
    public RoundBackgroundHelper2 roundDelegate;


    public RoundLinearLayout(Context context) {
        this(context,null);
    }

    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so the helper exists after any construction path.
     */
    public RoundLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }
}
