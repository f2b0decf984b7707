/*
 * Draws scatter-chart data onto a Canvas. drawData walks every visible data set and maps each
 * entry through the set's axis transformer into pixel space. Points outside the viewport are
 * skipped, and each remaining point is handed to the set's shape renderer. drawHighlighted and
 * drawValues use the same transform for highlight lines and for text labels and icons. The
 * animator's phases limit how many entries are drawn (X) and scale their values (Y).
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

/**
 * Renderer class that is responsible for drawing the scatter plot data.
 */
public class ScatterChartRenderer extends ScatterBaseRenderer {

    /**
     * Supplies the scatter data and the per-axis transformers that every drawing pass reads.
     */
    protected ScatterDataProvider chart;

    public ScatterChartRenderer(ScatterDataProvider chart, ChartAnimator animator, TouchTracker viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
    }

    @Override
    public void drawData(Canvas c) {

        for (ScatterSet set : chart.getScatterData()
                .getDataSets()) {

            if (set.isVisible()) {
                drawDataSet(c, set);
            }
        }
    }

    /**
     * Reused for every point as one x,y pair that is transformed in place, so drawDataSet
     * allocates nothing per point.
     */
    float[] pointBuffer = new float[2];

    protected void drawDataSet(Canvas c, ScatterSet dataSet) {

        // A set with no entries returns before the transformer or shape renderer is looked up.
        if (dataSet.getEntryCount() < 1) {
            return;
        }

        final TouchTracker viewPortHandler = this.viewPortHandler;

        AnimationListener trans =
                chart.getTransformer(dataSet.getAxisDependency());

        float phaseY = animator.getPhaseY();

        ShapeRenderer shapeRenderer = dataSet.getShapeRenderer();

        // A set without a shape renderer is logged and left undrawn.
        if (shapeRenderer == null) {
            Log.i("MISSING", "There's no IShapeRenderer specified for ScatterDataSet");
            return;
        }

        // The number of entries drawn follows phaseX, e.g. 10 entries at phaseX 0.35 give
        // ceil(3.5) = 4, and the clamp keeps it at 10 or fewer.
        int max =
                (int) Math.min(
                        Math.ceil((float) dataSet.getEntryCount() * animator.getPhaseX()),
                        (float) dataSet.getEntryCount());

        for (int i = 0; i < max; i++) {

            Entry e = dataSet.getEntryForIndex(i);

            pointBuffer[0] = e.getX();
            // Y is multiplied by phaseY before the transform, so a phase of 0 draws every point at
            // a value of zero.
            pointBuffer[1] = e.getY() * phaseY;

            trans.pointValuesToPixel(pointBuffer);

            // The break assumes entries are ordered by x: once one lies right of the viewport, the
            // rest are skipped too.
            if (!viewPortHandler
                    .isInBoundsRight(pointBuffer[0])) {
                break;
            }

            if (!viewPortHandler
                    .isInBoundsLeft(pointBuffer[0])
                    || !viewPortHandler
                    .isInBoundsY(pointBuffer[1])) {
                continue;
            }


            renderPaint.setColor(dataSet.getColor(i));

            shapeRenderer.renderShape(c, dataSet, viewPortHandler, pointBuffer[0],
                    pointBuffer[1], renderPaint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {

    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        ChartData chartData = chart.getScatterData();

        for (Highlight high : indices) {

            // Highlights whose data set index finds no set, or whose set has highlighting turned
            // off, are skipped.
            ScatterSet set = (ScatterSet) chartData.getDataSetByIndex(high.getDataSetIndex());

            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }

            final Entry e = set.getEntryForXValue(high.getX(), high.getY());


            if (!isInBoundsX(e, set)) {
                continue;
            }

            PointD pix = chart.getTransformer(set.getAxisDependency()).getPixelForValues(
                    e.getX(), e.getY() * animator.getPhaseY());

            // Records the pixel where the highlight was drawn on the Highlight object itself.
            high.setDraw((float) pix.x, (float) pix.y);

            drawHighlightLines(c, (float) pix.x, (float) pix.y, set);
        }
    }

    @Override
    public void drawValue(Canvas c, String formattedValue, float x, float y, int color) {
        valuePaint.setColor(color);
        c.drawText(formattedValue, x, y, valuePaint);
    }

    @Override
    public void drawValues(Canvas c) {

        if (!isDrawingValuesAllowed(chart)) {
            return;
        }

        List<ScatterSet> dataSets = chart.getScatterData().getDataSets();

        for (int i = 0; i < chart.getScatterData().getDataSetCount(); i++) {

            ScatterSet dataSet = dataSets.get(i);

            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1) {
                continue;
            }

            applyValueTextStyle(dataSet);

            // Limits the work to the entry index range that is visible for this set.
            xBounds.set(chart, dataSet);

            final AnimationListener trans =
                    chart.getTransformer(dataSet.getAxisDependency());
            float phaseX = animator.getPhaseX();
            float phaseY = animator.getPhaseY();

            // Returns flattened x,y pixel pairs, so pair j/2 maps to entry j/2 + xBounds.min, e.g.
            // j = 6 with min 10 gives entry 13.
            float[] positions = trans.generateTransformedValuesScatter(
                    dataSet,
                    phaseX,
                    phaseY,
                    xBounds.min,
                    xBounds.max);

            // Labels sit one shape size above the point, converted from dp to pixels.
            final float shapeSize = ChartUtils.convertDpToPixel(dataSet.getScatterShapeSize());

            final BarValueFormatter formatter = dataSet.getValueFormatter();

            // The offset is a pooled copy, converted to pixels here and handed back to the pool
            // after the loop.
            final PointF2 iconsOffset = PointF2.obtainCopy(dataSet.getIconsOffset());
            iconsOffset.pointX = ChartUtils.convertDpToPixel(iconsOffset.pointX);
            iconsOffset.pointY = ChartUtils.convertDpToPixel(iconsOffset.pointY);

            for (int j = 0; j < positions.length; j += 2) {

                if (!this.viewPortHandler.isInBoundsRight(positions[j])) {
                    break;
                }

                if (!this.viewPortHandler.isInBoundsLeft(positions[j])
                        || !this.viewPortHandler.isInBoundsY(positions[j + 1])) {
                    continue;
                }

                final Entry entry = dataSet.getEntryForIndex(j / 2 + xBounds.min);

                if (dataSet.isDrawValuesEnabled()) {
                    final String s = formatter.getPointLabel(entry);
                    drawValue(c, s, positions[j], positions[j + 1] - shapeSize, dataSet.getValueTextColor(j / 2 + xBounds.min));
                }

                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                    Drawable icon = entry.getIcon();

                    ChartUtils.drawImage(
                            c,
                            icon,
                            (int) (positions[j] + iconsOffset.pointX),
                            (int) (positions[j + 1] + iconsOffset.pointY),
                            icon.getIntrinsicWidth(),
                            icon.getIntrinsicHeight());
                }
            }

            PointF2.recycle(iconsOffset);
        }
    }


    /**
     * Nothing to allocate, since the only buffer is the pointBuffer field.
     */
    @Override
    public void initBuffers() {

    }
}
