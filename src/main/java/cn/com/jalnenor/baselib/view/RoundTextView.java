/*
 * AppCompatTextView whose background color goes through a RoundBackgroundHelper2 made from this
 * view, its context and its attributes.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RoundBackgroundHelper2;

/**
 * 圆角或圆形背景TextView
 */
public class RoundTextView extends AppCompatTextView {
    public RoundBackgroundHelper2 roundDelegate;

    public RoundTextView(Context context) {
        this(context,null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other constructors end here, so each instance creates its helper once.
     */
    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        roundDelegate = new RoundBackgroundHelper2(this, context, attrs);
    }

    public void setBgColor(int color){
        roundDelegate.setBgColor(color);
    }

}
