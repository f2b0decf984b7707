/*
 * Computes and draws the value axis of a radar chart. computeAxisValues picks evenly spaced label
 * values between min and max and stores them in fields of b, together with their count, centred
 * positions, digit count and extent. g draws each stored value as text along a radius at the
 * chart's rotation angle. j draws each enabled limit line as a closed polygon. Positions come from
 * ChartUtils.getPosition, using the chart's centre and scale factor, with PointF2 objects obtained
 * and recycled within each call.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Path;

import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class RadarYAxisRenderer extends YAxisRenderer {
  
    private Path mRadarPath = new Path();
    private RadarChart mChart;

    public RadarYAxisRenderer(TouchTracker touchTracker, YAxis yAxis, RadarChart chart) {
        super(touchTracker, yAxis, null);

        this.mChart = chart;
    }

    @Override
    protected void computeAxisValues(float min, float max) {
        int labelCount = b.C();
        double range = Math.abs(max - min);

        // With no labels requested, or an empty or infinite range, the arrays are emptied and the
        // count set to 0.
        if (labelCount == 0 || range <= 0 ||
                Double.isInfinite(range)) {
            b.l = new float[]{};
            b.m = new float[]{};
            b.n = 0;
            return;
        }

        // 我们有多少间距？
        double rawInterval = range / labelCount;
        double interval = ChartUtils.roundToNextSignificant(rawInterval);
        // When b.S() is true, the interval is raised to at least b.y().
        if (b.S()) {
            if (interval < b.y()) {
                interval = b.y();
            }
        }

        double intervalMagnitude = ChartUtils.roundToNextSignificant(Math.pow(10, (int) Math.log10(interval)));
        int intervalSigDigit = (int) (interval / intervalMagnitude);
        // A leading digit above 5 rounds the interval up to the next power of ten. For example, an
        // interval of 7 with magnitude 1 becomes floor(10*1) = 10.
        if (intervalSigDigit > 5) {
            // 向上舍入到10。
            interval = Math.floor(10 * intervalMagnitude);
        }

        boolean centeringEnabled = b.L();
        // Centering counts one extra entry from the start.
        int n = centeringEnabled ? 1 : 0;

        // This branch forces exactly labelCount values from min in equal steps. For example,
        // 0..100 with 5 labels gives a step of 25 and the values 0, 25, 50, 75, 100. With 1 label
        // the step is infinite, but only min is stored.
        if (b.R()) {

            float step = (float) range / (float) (labelCount - 1);
            b.n = labelCount;

            // The arrays only grow. A larger existing array is reused, and entries past the count
            // keep old values.
            if (b.l.length < labelCount) {
                // Ensure stops contains at least numStops elements.
                b.l = new float[labelCount];
            }

            for (int i = 0; i < labelCount; i++) {
                b.l[i] = min;
                min += step;
            }

            n = labelCount;

        } else {
            double f;
            double last;

            // 检测间隔，去除浮点误差
            double first = interval == 0.0 ? 0.0 : Math.ceil(min / interval) * interval;
            if (centeringEnabled)
                first -= interval;
            // nextUp lifts last just above the floored multiple, so the <= test still includes it
            // despite floating-point error.
            last = interval == 0.0 ? 0.0 : ChartUtils.nextUp(Math.floor(max / interval) * interval);
            if (interval != 0.0) {
                for (f = first; f <= last; f += interval) {
                    ++n;
                }
            }

            // One more entry is always added after the loop. For example, min 3, max 47 and
            // interval 10 count 10 to 40 as 4, then 5, so the stored values are 10, 20, 30, 40,
            // 50.
            ++n;
            b.n = n;

            if (b.l.length < n) {
                // 确保stops至少包含n个元素.
                b.l = new float[n];
            }

            for (int i = 0; i < n; i++) {
                if (first == 0.0) // Fix for IEEE negative zero case (Where value==-0.0, and 0.0==-0.0)
                    first = 0.0;

                b.l[i] = (float) first;
                first += interval;
            }

        }

        // 设置基于precision decimalDigits
        if (interval < 1) {
            // The digit count comes from the interval. For example, 0.25 gives ceil(0.60) = 1 and
            // 0.05 gives ceil(1.30) = 2.
            b.o = (int) Math.ceil(-Math.log10(interval));
        } else {
            b.o = 0;
        }

        if (centeringEnabled) {
            if (b.m.length < n) {
                // Ensure stops contains at least numStops elements.
                b.m = new float[n];
            }

            // Centred entries sit halfway between neighbours. For example, values 0 and 25 give an
            // offset of 12.5.
            float offset = (b.l[1] - b.l[0]) / 2.0f;

            for (int i = 0; i < n; i++) {
                b.m[i] = b.l[i] + offset;
            }
        }

        b.H = b.l[0];
        // b.H takes the first value, b.G the last and b.I their distance. For example, 10 and 50
        // give 40.
        b.I = Math.abs((b.G = b.l[n - 1]) - b.H);
    }

    @Override
    public void g(Canvas c) {
        // Nothing is drawn unless both h.f() and h.P() are true.
        if (!h.f() || !h.P())
            return;

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());

        PointF2 center = mChart.getCenterOffsets();
        PointF2 pOut = PointF2.obtain(0, 0);
        float factor = mChart.getFactor();

        // h.F0() decides whether the first value is drawn and h.G0() whether the last one is.
        int from = h.F0() ? 0 : 1;
        int to = h.G0() ? h.n : h.n - 1;

        for (int j = from; j < to; j++) {

            // The radius is measured from the first value, so that value sits at the centre.
            float r = (h.l[j] - h.H) * factor;

            ChartUtils.getPosition(center, r, mChart.getRotationAngle(), pOut);
            // Each label is shifted 10 pixels right of its point on the radius.
            c.drawText(h.x(j),
                    pOut.pointX + 10f,
                    pOut.pointY,
                    e);
        }

        // The centre from getCenterOffsets is recycled too, along with pOut.
        PointF2.recycle(center);
        PointF2.recycle(pOut);
    }

    @Override
    public void j(Canvas c) {

        List<LimitLine> limitLines = h.D();

        if (limitLines == null)
            return;

        float sliceangle = mChart.getSliceAngle();

        float factor = mChart.getFactor();

        PointF2 center = mChart.getCenterOffsets();
        PointF2 pOut = PointF2.obtain(0, 0);
        for (int i = 0; i < limitLines.size(); i++) {

            LimitLine l = limitLines.get(i);

            // Limit lines for which l.f() is false are skipped.
            if (!l.f())
                continue;

            g.setColor(l.s());
            g.setPathEffect(l.o());
            g.setStrokeWidth(l.t());

            // The radius comes from the limit value relative to the chart's minimum y, scaled by
            // the same factor as the labels.
            float r = (l.r() - mChart.getYChartMin()) * factor;

            // A single path is reused and reset for every limit line.
            Path limitPath = this.mRadarPath;
            limitPath.reset();

            // One vertex is placed per count from mChart.getData().w().j1(), each a slice angle
            // further round from the rotation angle.
            for (int j = 0; j < mChart.getData().w().j1(); j++) {

                float angle = j * sliceangle + mChart.getRotationAngle();

                ChartUtils.getPosition(center, r, angle, pOut);

                if (j == 0)
                    limitPath.moveTo(pOut.pointX, pOut.pointY);
                else
                    limitPath.lineTo(pOut.pointX, pOut.pointY);
            }
            limitPath.close();

            c.drawPath(limitPath, g);
        }
        PointF2.recycle(center);
        PointF2.recycle(pOut);
    }

}
