/*
 * Draws a scatter-chart point as a ring with an optionally filled hole, sizing both from the data
 * set's shape size and hole radius.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 这是一个自定义的形状绘制类，用于在图表上绘制圆环形状的点。
 * 绘制方法使用ScatterDataSet设置的shapeSize和孔半径，孔的填充色从数据集内获取。
 */
public class CircleDecoration implements ShapeRenderer {

    /**
     * 绘制圆环形状
     *
     * @param canvas 画布
     * @param baseScatterDataSet 图表数据集接口
     * @param viewPortHandler 视图显示窗口
     * @param posX 数据点X坐标
     * @param posY 数据点Y坐标
     * @param renderPaint 画笔
     */
    @Override
    public void renderShape(Canvas canvas, ScatterDataSet baseScatterDataSet, ViewPortHandler viewPortHandler, float posX, float posY, Paint renderPaint) {
        float shapeHalf = baseScatterDataSet.getShapeSize();//形状大小
        float innerHalf = shapeHalf / 2f;//形状大小的一半
        float outterStrokeWidth = ChartUtils.convertDpToPixel(baseScatterDataSet.getHoleRadius());
        // The ring's stroke is centred on its radius, so the ring spans from the hole radius out
        // to half the shape size: with shape size 20 and a 3 px hole, the stroke is 7, the radius
        // is 6.5 and the ring covers 3 to 10.
        float innerStrokeWidth = (shapeHalf - outterStrokeWidth *2)/2f;
        float circleRadius = innerStrokeWidth  / 2f;
        int circleColor = baseScatterDataSet.getHoleColor();
        if (shapeHalf > 0.0) {
            renderPaint.setStyle(Paint.Style.STROKE);
            renderPaint.setStrokeWidth(innerStrokeWidth);
            canvas.drawCircle(posX, posY, circleRadius + outterStrokeWidth, renderPaint);
            // 1122867 (0x112233) 表示不填充孔
            if (circleColor != 1122867) {
                renderPaint.setStyle(Paint.Style.FILL);
                // This changes the caller's paint, which stays in FILL style with the hole colour
                // after the call.
                renderPaint.setColor(circleColor);
                canvas.drawCircle(posX, posY, outterStrokeWidth, renderPaint);
            }
        } else {
            renderPaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(posX, posY, innerHalf, renderPaint);
        }
    }

}
