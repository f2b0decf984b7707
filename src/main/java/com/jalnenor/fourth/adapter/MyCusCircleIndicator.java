/*
 * Draws a banner page indicator from left to right, with the current page as a white rounded
 * rectangle and every other page as a circle in the normal color. onMeasure sizes the view from
 * the indicator config and refreshes the radii that onDraw reads. Both methods do nothing beyond
 * the superclass when there is one page or none.
 */
package com.jalnenor.fourth.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

/**
 *自定义指示器，选中的图标变成矩形圆角
 */
public class MyCusCircleIndicator extends BaseIndicator {
    private int maxRadius;
    /**
     * Field initializers run right after the superclass constructor returns, so they read the
     * config it set up; onMeasure recomputes both radii later.
     */
    private int normalRadius = config.getNormalWidth()/2;
    private int selectedRadius = config.getSelectedWidth()/2;
    private RectF selectedRect = new RectF();


    public MyCusCircleIndicator(Context context) {
        this(context, null);
    }

    public MyCusCircleIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCusCircleIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        float left = 0;
        for (int i = 0; i < count; i++) {
            mPaint.setColor(config.getCurrentPosition() == i ? Color.parseColor("#FFFFFF") : config.getNormalColor());
            int width = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();
            if (config.getCurrentPosition() == i) {
                width = config.getSelectedWidth();
                // The rectangle is as tall as a normal dot, so a 20-wide selected item with
                // 10-wide dots becomes a 20 by 10 pill starting at left.
                selectedRect.set(left, 0, left + width, normalRadius *2);
                int corner = config.getRadius()+5;
                canvas.drawRoundRect(selectedRect, corner, corner, mPaint);
            } else {
                canvas.drawCircle(left + normalRadius, normalRadius, normalRadius, mPaint);
            }
            //计算绘制的起始位置
            left += width + config.getIndicatorSpace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();
        if (count <= 1) {
            return;
        }
        normalRadius = config.getNormalWidth()/2;
        selectedRadius = config.getSelectedWidth()/2;
        maxRadius = Math.max(selectedRadius, normalRadius);
        //计算控件的最终宽高
        int width = (count - 1) * config.getNormalWidth() + config.getSelectedWidth() + (count - 1) * config.getIndicatorSpace();
        int height = Math.max(config.getNormalWidth(), config.getSelectedWidth());
        // For 3 items, normal width 10, selected width 20 and spacing 5, width = 2*10 + 20 + 2*5 =
        // 50 and height = 20, replacing the size the superclass measured.
        setMeasuredDimension(width, height);
    }
}
