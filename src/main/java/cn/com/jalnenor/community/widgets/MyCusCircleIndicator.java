/*
 * Draws a banner page indicator on top of the banner library's BaseIndicator, reading the shared
 * config for item count, current position, sizes, colours and spacing. onMeasure refreshes the
 * cached radii and sizes the view to fit one selected pill plus the other dots. onDraw then lays
 * them out left to right inside that same width.
 */
package cn.com.jalnenor.community.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.youth.banner.indicator.BaseIndicator;

public class MyCusCircleIndicator extends BaseIndicator {

    /**
     * Field initializers read config right after the super constructor; onMeasure recomputes these
     * in case config changes later.
     */
    private int normalRadius = config.getNormalWidth() / 2;
    private int selectedRadius = config.getSelectedWidth() / 2;
    private int maxRadius;
    private RectF rect = new RectF();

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

        //小于等于1个, 简单显示
        if (count <= 1) {
            return;
        }

        // Example: 3 items, normal width 10, selected width 20, space 5, position 1 gives a dot
        // centred at x 5, a pill from 15 to 35, and a dot centred at 45.
        float startX = 0f;
        for (int i = 0; i < count; i++) {
            //设置颜色, 选中颜色 和 未选中颜色
            mPaint.setColor(config.getCurrentPosition() == i ? config.getSelectedColor() : config.getNormalColor());

            // 当前 Position 为 i 时, 宽度(直径)
            int w = config.getCurrentPosition() == i ? config.getSelectedWidth() : config.getNormalWidth();

            if (config.getCurrentPosition() == i) {
                //当前选中位置 x 坐标
                w = config.getSelectedWidth();
                // The selected item is a rounded rectangle as wide as the selected width but only
                // as tall as a normal dot, with a corner radius of config radius plus 5.
                rect.set(startX, 0, startX + w, normalRadius * 2);
                canvas.drawRoundRect(rect, config.getRadius() + 5, config.getRadius() + 5, mPaint);
            } else {
                //普通颜色位置 x 坐标
                canvas.drawCircle(startX + normalRadius, normalRadius, normalRadius, mPaint);
            }
            //每次跟踪 第二个为起点X
            startX += config.getIndicatorSpace() + w;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = config.getIndicatorSize();

        //小于等于1个, 不显示
        if (count <= 1) {
            // Leaves the size that super.onMeasure set.
            return;
        }
        //重新 保存 2个状态的 半径
        normalRadius = config.getNormalWidth() / 2;
        selectedRadius = config.getSelectedWidth() / 2;

        //最多半径, 正常半径, 选中半径
        maxRadius = Math.max(selectedRadius, normalRadius);

        //显示几个, 重置下 宽度 和 高度
        setMeasuredDimension(config.getIndicatorSpace() * (count - 1) + config.getSelectedWidth() + config.getNormalWidth() * (count - 1), Math.max(config.getNormalWidth(), config.getSelectedWidth()));
    }

}
