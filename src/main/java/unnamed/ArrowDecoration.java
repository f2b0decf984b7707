package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * 这是一个自定义的形状绘制类，用于在图表上绘制箭头形状的点。
 * 绘制方法使用ScatterDataSet设置的shapeSize为箭头的高度，绘制的线段条数为两条。
 *
 */
public class ArrowDecoration implements ShapeRenderer {

    /**
     * 绘制箭头形状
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
        //自定义形状大小可以通过shapeSize
        float shapeHalf = baseScatterDataSet.getShapeSize() / 2f;
        // Style and stroke width are set on the shared paint and remain set after this call.
        renderPaint.setStyle(Paint.Style.STROKE);//设置为线条形式
        renderPaint.setStrokeWidth(ChartUtils.convertDpToPixel(1f));//设置线条宽度
        //以下绘制两条斜线，形成箭头
        canvas.drawLine(posX, posY + 2 * shapeHalf, posX + 2 * shapeHalf, posY, renderPaint);
        // Both arms start at a tip shapeSize below the point, since y grows downward. For example,
        // with size 10 the tip is 10 px down and the arms end 10 px left and right at the point's
        // height.
        canvas.drawLine(posX, posY + 2 * shapeHalf, posX - 2 * shapeHalf, posY, renderPaint);
    }

}
