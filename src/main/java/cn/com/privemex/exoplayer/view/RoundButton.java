/*
 * Extends AppCompatButton and hands its background work to a RoundBackgroundHelper2, created in
 * the constructor with this view, the context and the XML attributes. Each background setter
 * forwards straight to that helper.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import unnamed.RoundBackgroundHelper2;

/**
 * 自定义Button
 */
public class RoundButton extends AppCompatButton {

    public RoundBackgroundHelper2 backgroundHelper;

    public RoundButton(Context context) {
        this(context, null);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors chain here with null attributes and a defStyleAttr of 0, so the
     * helper is created on every construction path.
     */
    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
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
    /**
     * 设置背景
     *
     * @param colorBegin
     * @param colorEnd
     */
    public void setBgColor(int colorBegin, int colorEnd) {
        backgroundHelper.setBgColors(colorBegin, colorEnd);
    }

    /**
     * 使用ID设置背景颜色
     *
     * @param id
     */
    public void setBgColorForID(int id) {
        backgroundHelper.setBgColorForId(id);
    }
}
