/*
 * RelativeLayout whose background color is delegated to a RoundBackgroundHelper2 made from this
 * view, its context and its XML attributes.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import unnamed.RoundBackgroundHelper2;

/**
 * 带有圆角或者圆形背景的RelativeLayout
 */
public class RoundRelativeLayout extends RelativeLayout {
    public RoundBackgroundHelper2 roundDelegate;


    public RoundRelativeLayout(Context context) {
        this(context,null);
    }

    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here with null attrs and 0 defStyleAttr, so every instance
     * builds its helper.
     */
    public RoundRelativeLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }
}
