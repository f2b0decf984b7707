/*
 * Extends AppCompatTextView with a RoundBackgroundHelper2 that owns the background, built in the
 * constructor from this view, the context and attrs. The three setters forward a single color, a
 * begin and end color pair, or a color given by ID to the helper.
 */
package cn.com.privemex.exoplayer.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.RoundBackgroundHelper2;

/**
 * 自定义TextView
 */
public class RoundTextView extends AppCompatTextView {

    public RoundBackgroundHelper2 backgroundHelper;

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundTextView(Context context, AttributeSet attrs, int defStyleAttr) {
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
        // The pair is passed through in order, begin first, to the helper's setBgColors.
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
