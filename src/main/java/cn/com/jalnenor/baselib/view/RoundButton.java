/*
 * AppCompatButton whose background color is routed through a RoundBackgroundHelper2 created from
 * this view, its context and its XML attributes.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.RoundBackgroundHelper2;

/**
 * 圆角或圆形背景Button
 */
public class RoundButton extends AppCompatButton {
    public RoundBackgroundHelper2 roundDelegate;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other constructors funnel here with null attrs or 0 defStyleAttr, so every instance gets
     * its helper once construction completes.
     */
    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }
}
