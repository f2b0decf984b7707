/*
 * Base class for chart renderers: it holds the animator and four shared paints, gives them default
 * styles in the constructor, and leaves drawing of data, values, highlights, value text and
 * extras, plus buffer clearing, to subclasses. A subclass can switch the value paint to a data
 * set's typeface and size before drawing values, and can ask whether the entry count is low
 * enough, given the current horizontal scale, to draw values at all.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * 图表渲染的基类，持有绘制时用到的各个画笔
 */
public abstract class ChartRenderer extends DataHolder {

    /**
     * 填充用的画笔
     */
    protected Paint fillPaint;

    /**
     * 带抖动的画笔
     */
    protected Paint bitmapPaint;

    /**
     * 绘制数值文字的画笔
     */
    protected Paint valuePaint;

    /**
     * 高亮时描边用的画笔
     */
    protected Paint highlightPaint;

    protected ChartAnimator mAnimator;


    /**
     * 设置各画笔的样式、颜色和文字大小
     */
    public ChartRenderer(ChartAnimator chartAnimator, TouchTracker touchTracker) {
        super(touchTracker);
        mAnimator = chartAnimator;

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        bitmapPaint = new Paint(Paint.DITHER_FLAG);

        valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        valuePaint.setColor(Color.rgb(63, 63, 63));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        // 9dp is converted to pixels so the default value text keeps the same physical size on
        // screens of any density.
        valuePaint.setTextSize(ChartUtils.dpToPx(9f));

        highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(2f);
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }


    /**
     * 用数据集的字体和文字大小设置数值画笔
     *
     * @param set 提供字体和文字大小的数据集
     */
    protected void applyTextStyle(DataSet2 set) {
        // Overwrites the 9dp default from the constructor; the change stays on this shared paint
        // until the next call.
        valuePaint.setTypeface(set.getValueTypeface());
        valuePaint.setTextSize(set.getValueTextSize());
    }


    /**
     * 数据条数是否少于最大可见数乘以缩放比例
     */
    protected boolean isBelowVisibleLimit(ChartDataProvider dataProvider) {
        // The limit grows with zoom: with a max visible count of 100 and an X scale of 1.5 the
        // limit is 150, so 120 entries gives true and 160 gives false.
        return dataProvider.getData().getEntryCount() < dataProvider.getMaxVisibleCount() * source.getScaleX();
    }

    public Paint getHighlightPaint() {
        return highlightPaint;
    }

    public Paint getFillPaint() {
        return fillPaint;
    }

    public Paint getValuePaint() {
        return valuePaint;
    }

    public abstract void drawData(Canvas canvas);

    public abstract void drawValues(Canvas canvas);

    public abstract void drawHighlighted(Canvas canvas, Highlight[] indices);

    public abstract void drawValueText(Canvas canvas, String text, float x, float y, int color);

    public abstract void drawExtras(Canvas canvas);

    public abstract void clearBuffers();
}
