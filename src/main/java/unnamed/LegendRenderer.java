/*
 * Builds and draws a chart legend on an Android Canvas. computeLegendEntries turns the colours and
 * labels of each data set into LegendEntry objects and hands the list to legend.P. It then sets
 * the label paint's typeface, size and colour from the legend and passes the paint, with the
 * inherited source, to legend.m. drawLegend sets the label paint from the legend again, reads back
 * the entries from legend.r() and three lists from legend.p(), o() and n(), and then places each
 * form and label. The placement goes row by row for horizontal legends and down one column for
 * vertical ones. labelPaint, formPaint and legendPath are shared across calls.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 图例渲染器
 */
public class LegendRenderer extends DataHolder
{
    /** 所有图例的列表 */
    protected List<LegendEntry> legendEntries = new ArrayList<>(16);

    /** 图例的样式设置 */
    protected Legend legend;

    /** 绘制文本的画笔 */
    protected Paint labelPaint;

    /** 绘制图例形状的画笔 */
    protected Paint formPaint;

    /**
     * Reused as scratch by the ChartUtils text height and line-spacing calls in drawLegend.
     */
    protected Paint.FontMetrics fontMetrics = new Paint.FontMetrics();

    /**
     * Reused for LINE forms and reset before each use, so segments from earlier entries do not
     * pile up.
     */
    private Path legendPath = new Path();


    /**
     * Both paints use anti-aliasing. The label paint starts at 9 dp and left-aligned, but its
     * size, typeface and colour are overwritten from the legend in computeLegendEntries and
     * drawLegend.
     */
    public LegendRenderer(TouchTracker viewPortHandler, Legend legend)
    {
        super(viewPortHandler);
        this.legend = legend;

        labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        labelPaint.setTextSize(ChartUtils.dpToPixel(9f));
        labelPaint.setTextAlign(Paint.Align.LEFT);

        formPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        formPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Rebuilds legendEntries from every data set unless legend.I() is true. The paint setup and
     * legend.m still run in both cases. Stacked bar sets give one entry per stack colour, and pie
     * sets give one entry per slice. A TwoColorDataSet with a real highlight colour gives two
     * entries. Any other set gives one entry per colour, with the set label only on the last one.
     */
    public void computeLegendEntries(ChartData<?> data)
    {
        if (!legend.I())
        {
            // Clearing reuses the list; entries from the previous data would otherwise remain.
            legendEntries.clear();
            for (int i = 0; i < data.getDataSetCount(); i++)
            {
                DataSet2 dataSet = data.getDataSetByIndex(i);
                List<Integer> clrs = dataSet.getColors();
                int entryCount = dataSet.getEntryCount();

                // The stacked-bar count is the smaller of the colour count and the stack size, and
                // labels cycle through the stack labels by modulo. For example, 3 colours, stack
                // size 3 and 2 labels give label indexes 0, 1, 0.
                if (dataSet instanceof BarDataSet && ((BarDataSet) dataSet).isStacked())
                {
                    BarDataSet bds = (BarDataSet) dataSet;
                    String[] sLabels = bds.getStackLabels();
                    for (int j = 0; j < clrs.size() && j < bds.getStackSize(); j++)
                        legendEntries.add(new LegendEntry(
                                sLabels[j % sLabels.length], dataSet.getForm(), dataSet.getFormSize(),
                                dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), clrs.get(j)
                        ));

                    // 1122867 表示无颜色
                    if (bds.getLabel() != null)
                        legendEntries.add(new LegendEntry(dataSet.getLabel(), Legend.LegendForm.NONE, Float.NaN, Float.NaN, null, 1122867));
                }
                else
                {
                    // The pie count is the smaller of the colour count and the entry count, with
                    // each label taken from its PieEntry. A form-less entry with the set label
                    // follows.
                    if (dataSet instanceof PieDataSet2)
                    {
                        PieDataSet2 pds = (PieDataSet2) dataSet;
                        for (int j = 0; j < clrs.size() && j < entryCount; j++)
                            legendEntries.add(new LegendEntry(
                                    ((PieEntry) pds.getEntryForIndex(j)).o(), dataSet.getForm(), dataSet.getFormSize(),
                                    dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), clrs.get(j)
                            ));

                        if (pds.getLabel() != null)
                            legendEntries.add(new LegendEntry(dataSet.getLabel(), Legend.LegendForm.NONE, Float.NaN, Float.NaN, null, 1122867));
                        // Skips the generic per-colour loop below and moves on to the next data
                        // set.
                        continue;
                    }
                    else if (dataSet instanceof TwoColorDataSet)
                    {
                        TwoColorDataSet tds = (TwoColorDataSet) dataSet;

                        // Only a highlight colour other than the no-colour value takes this path.
                        // Otherwise the set falls through to the generic per-colour loop.
                        if (tds.getHighLightColor() != 1122867)
                        {
                            // Adds two entries: the highlight colour with a null label, then the
                            // shadow colour with the set label.
                            int highlightedColor = tds.getHighLightColor(), barShadowColor = tds.getBarShadowColor();
                            legendEntries.add(new LegendEntry(
                                    null, dataSet.getForm(), dataSet.getFormSize(),
                                    dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), highlightedColor
                            ));
                            legendEntries.add(new LegendEntry(
                                    dataSet.getLabel(), dataSet.getForm(), dataSet.getFormSize(),
                                    dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), barShadowColor
                            ));
                            continue;
                        }
                    }

                    for (int j = 0; j < clrs.size() && j < entryCount; j++)
                    {
                        String label;

                        // Every entry but the last gets a null label. The label lands on index
                        // min(colours, entries) − 1, so 4 colours and 3 entries label only index
                        // 2.
                        if (j < clrs.size() - 1 && j < entryCount - 1)
                            label = null;
                        else
                            label = data.getDataSetByIndex(i).getLabel();

                        legendEntries.add(new LegendEntry(
                                label, dataSet.getForm(), dataSet.getFormSize(),
                                dataSet.getFormLineWidth(), dataSet.getFormLineDashEffect(), clrs.get(j)
                        ));
                    }
                }
            }

            // Entries from legend.s() are added after all generated ones.
            if(legend.s() != null)
                Collections.addAll(legendEntries, legend.s());

            legend.P(legendEntries);
        }
        // Runs even when generation is skipped, so legend.m always sees the current typeface, size
        // and colour.
        Typeface tf = legend.c();
        if (tf != null)
            labelPaint.setTypeface(tf);

        labelPaint.setTextSize(legend.b());
        labelPaint.setColor(legend.a());

        legend.m(labelPaint, source);
    }

    /**
     * Draws one form that starts at originX and is centred vertically on originY. Nothing is drawn
     * when the colour is 0 or one of the two special values. The canvas is saved before drawing
     * and restored afterwards.
     */
    protected void drawLegendForm(Canvas canvas, float originX, float originY, LegendEntry entry, Legend legend)
    {
        final int formColor = entry.f;

        // 1122868 与 1122867 为表示跳过和无颜色的特殊值
        if (formColor == 1122868 || formColor == 1122867 || formColor == 0)
            return;
        int removeCount = canvas.save();
        Legend.LegendForm form = entry.b;
        // If legend.t() also returns DEFAULT, the switch draws a circle.
        if(form == Legend.LegendForm.DEFAULT)
            form = legend.t();
        formPaint.setColor(entry.f);
        // A NaN size falls back to legend.w(). For example, an 8 dp width gives a circle of radius
        // 4 dp, or a square 8 dp wide that spans 4 dp above and below originY.
        float formWidth = ChartUtils.dpToPixel(Float.isNaN(entry.c)?legend.w():entry.c);
        float radius = formWidth / 2;
        // Any form value not listed below, NONE for example, matches no case and draws nothing.
        switch (form)
        {
            case DEFAULT:
            case CIRCLE:
                formPaint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(originX + radius, originY, radius, formPaint);
                break;

            case SQUARE:
                formPaint.setStyle(Paint.Style.FILL);
                canvas.drawRect(originX, originY - radius, originX + formWidth, originY + radius, formPaint);
                break;
            case LINE:
            {
                // A NaN line width falls back to legend.v(), and a null dash effect falls back to
                // legend.u(). The stroke width and path effect stay set on formPaint afterwards.
                float formLineWidth = ChartUtils.dpToPixel(Float.isNaN(entry.d)? legend.v():entry.d);
                DashPathEffect formLineDashEffect = entry.e == null? legend.u():entry.e;
                formPaint.setStyle(Paint.Style.STROKE);
                formPaint.setStrokeWidth(formLineWidth);
                formPaint.setPathEffect(formLineDashEffect);
                legendPath.reset();
                legendPath.moveTo(originX, originY);
                legendPath.lineTo(originX + formWidth, originY);
                canvas.drawPath(legendPath, formPaint);
                break;
            }
        }
        canvas.restoreToCount(removeCount);
    }

    /**
     * y is the text baseline, so callers pass the row top plus lineHeight.
     */
    protected void drawLabel(Canvas canvas, float x, float y, String label)
    {
        canvas.drawText(label, x, y, labelPaint);
    }

    public Paint getFormPaint() { return formPaint; }

    public Paint getLabelPaint() { return labelPaint; }

    /**
     * Does nothing unless legend.f() is true. It picks a starting x from the horizontal alignment,
     * orientation and direction. It then walks the entries and moves x forward for left-to-right
     * or backward for right-to-left.
     */
    public void drawLegend(Canvas canvas)
    {
        if (!legend.f())
            return;

        Typeface tf = legend.c();

        if (tf != null)
            labelPaint.setTypeface(tf);

        labelPaint.setTextSize(legend.b());
        labelPaint.setColor(legend.a());

        float lineHeight = ChartUtils.getTextHeight(labelPaint, fontMetrics);
        // The gap between rows is the paint's line spacing plus legend.G() converted from dp.
        float lineSpacing = ChartUtils.getTextLineSpacing(labelPaint, fontMetrics) + ChartUtils.dpToPixel(legend.G());
        // Forms are placed at the text height minus half the height of "ABC", measured from the row
        // top.
        Rect abcBounds = new Rect();
        labelPaint.getTextBounds("ABC", 0, 3, abcBounds);
        // With a line height of 30 px and an ABC box 20 px tall, forms are centred 20 px below the
        // row top.
        float formYOffset = lineHeight - abcBounds.height() / 2f;

        LegendEntry[] entries = legend.r();
        float formToTextSpace = ChartUtils.dpToPixel(legend.x());
        float xEntrySpace = ChartUtils.dpToPixel(legend.F());
        Legend.LegendOrientation orientation = legend.C();
        Legend.LegendHorizontalAlignment horizontalAlignment = legend.y();
        Legend.LegendVerticalAlignment verticalAlignment = legend.E();
        Legend.LegendDirection direction = legend.q();
        float defaultFormSize = ChartUtils.dpToPixel(legend.w());
        float stackSpace = ChartUtils.dpToPixel(legend.D());
        float yOffset = legend.e();
        float xOffset = legend.d();

        float posX, posY;
        switch (horizontalAlignment)
        {
            // Vertical legends start from xOffset alone, while horizontal ones also add the
            // content's left offset. Right-to-left then moves the start right by legend.x, so
            // drawing can proceed leftward.
            case LEFT:
                if (orientation == Legend.LegendOrientation.VERTICAL)
                    posX = xOffset;
                else
                    posX = xOffset + source.getOffsetLeft();

                if (direction == Legend.LegendDirection.RIGHT_TO_LEFT)
                    posX += legend.x;
                break;

            // Mirrors LEFT: it starts at the chart width or the chart's right edge and moves left
            // by xOffset. Left-to-right also moves left by legend.x.
            case RIGHT:
                if (orientation == Legend.LegendOrientation.VERTICAL)
                    posX = source.getChartWidth();
                else
                    posX = source.getChartRight();

                posX -= xOffset;
                if (direction == Legend.LegendDirection.LEFT_TO_RIGHT)
                    posX -= legend.x;
                break;

            // Starts at the middle of the chart or of the content and moves xOffset toward the
            // direction. Vertical legends shift again, which for left-to-right gives middle +
            // 2·xOffset − legend.x/2. For example, xOffset 5 and legend.x 100 give middle − 40.
            case CENTER:
                if (orientation == Legend.LegendOrientation.VERTICAL)
                    posX = source.getChartWidth() / 2f;
                else
                    posX = source.getOffsetLeft() + source.getContentWidth() / 2f;

                posX += (direction == Legend.LegendDirection.LEFT_TO_RIGHT ) ? xOffset : -xOffset;

                if (orientation == Legend.LegendOrientation.VERTICAL)
                    posX += (direction == Legend.LegendDirection.LEFT_TO_RIGHT ) ? (-legend.x / 2.0 + xOffset) : (legend.x / 2.0 - xOffset);
                break;
            // Any other alignment starts at x 0.
            default:
                posX = 0;
                break;
        }
        switch (orientation)
        {
            case HORIZONTAL:
                List<FloatSize> calculatedLineSizes = legend.p();
                List<FloatSize> calculatedLabelSizes = legend.o();
                List<Boolean> calculatedLabelBreakPoints = legend.n();
                // Saved row start; each line break returns x to this value.
                float posXBackup = posX;

                // Bottom alignment subtracts both yOffset and legend.y from the chart height.
                // Centre alignment centres legend.y in the chart height and then adds yOffset.
                switch (verticalAlignment)
                {
                    case TOP:
                        posY = yOffset;
                        break;
                    case BOTTOM:
                        posY = source.getChartHeight() - yOffset;
                        posY -= legend.y;
                        break;
                    case CENTER:
                        posY = (source.getChartHeight() - legend.y) / 2f;
                        posY += yOffset;
                        break;
                    default:
                        posY = 0;
                        break;
                }
                // Index of the next width in calculatedLineSizes, used to centre a row.
                int count = 0;
                for (int i = 0, length = entries.length; i < length; i++)
                {
                    LegendEntry e = entries[i];
                    boolean drawingForm = e.b != Legend.LegendForm.NONE;
                    float formSize = Float.isNaN(e.c)? defaultFormSize : ChartUtils.dpToPixel(e.c);

                    // A true flag at i starts a new row: y drops by one row plus spacing and x
                    // returns to the start. Indexes beyond the flag list never break.
                    if (i < calculatedLabelBreakPoints.size() && calculatedLabelBreakPoints.get(i))
                    {
                        posY += lineHeight + lineSpacing;
                        posX = posXBackup;
                    }

                    // For centred legends, the first entry of each row shifts x by half that row's
                    // width: back for left-to-right, forward for right-to-left. A 120 px row
                    // starting at 200 therefore begins at 140.
                    if (posX == posXBackup && horizontalAlignment == Legend.LegendHorizontalAlignment.CENTER && count < calculatedLineSizes.size())
                    {
                        posX += ((direction == Legend.LegendDirection.RIGHT_TO_LEFT) ? calculatedLineSizes.get(count).width : -calculatedLineSizes.get(count).width) / 2f;
                        count++;
                    }

                    // An entry with a null label draws only its form and is followed by stackSpace
                    // instead of the label and entry spacing.
                    boolean isStacked = e.a == null;

                    if (drawingForm)
                    {
                        // Right-to-left moves x before drawing and left-to-right moves it after,
                        // so x ends on the far side of the form either way.
                        if (direction == Legend.LegendDirection.RIGHT_TO_LEFT)
                            posX -= formSize;
                        float originY = posY + formYOffset;
                        drawLegendForm(canvas, posX, originY, e, legend);
                        if (direction == Legend.LegendDirection.LEFT_TO_RIGHT)
                            posX += formSize;
                    }
                    if (!isStacked)
                    {
                        if (drawingForm)
                            posX += direction == Legend.LegendDirection.RIGHT_TO_LEFT ? -formToTextSpace : formToTextSpace;
                        if (direction == Legend.LegendDirection.RIGHT_TO_LEFT)
                            posX -= calculatedLabelSizes.get(i).width;
                        // Right-to-left already moved x left by the label width, so the text still
                        // runs left to right from x.
                        drawLabel(canvas, posX, posY + lineHeight, e.a);
                        if (direction == Legend.LegendDirection.LEFT_TO_RIGHT)
                            posX += calculatedLabelSizes.get(i).width;
                        posX += direction == Legend.LegendDirection.RIGHT_TO_LEFT ? -xEntrySpace : xEntrySpace;
                    } else
                        posX += direction == Legend.LegendDirection.RIGHT_TO_LEFT ? -stackSpace : stackSpace;
                }
                break;

            // historySize adds up the widths of consecutive label-less entries so they sit side by
            // side on one line. Once wasStacked is set, it stays true for the rest of the loop.
            case VERTICAL:
                float historySize = 0.f;
                boolean wasStacked = false;

                // For centred horizontal alignment, top and bottom use the chart's full height
                // instead of its content offsets. The centre case adds legend.e(), the same value
                // held in yOffset.
                switch (verticalAlignment)
                {
                    case TOP:
                        posY = (horizontalAlignment ==
                                Legend.LegendHorizontalAlignment.CENTER
                                ? 0.f
                                : source.getOffsetTop());
                        posY += yOffset;
                        break;
                    case BOTTOM:
                        posY = (horizontalAlignment ==
                                Legend.LegendHorizontalAlignment.CENTER
                                ? source.getChartHeight()
                                : source.getChartBottom());
                        posY -= legend.y + yOffset;
                        break;
                    case CENTER:
                        posY = source.getChartHeight() / 2f -
                                legend.y / 2f + legend.e();
                        break;
                    default:
                        posY = 0;
                        break;
                }

                for (int i = 0; i < entries.length; i++)
                {
                    LegendEntry e = entries[i];
                    boolean drawingForm = e.b != Legend.LegendForm.NONE;
                    float formSize = Float.isNaN(e.c) ? defaultFormSize : ChartUtils.dpToPixel(e.c);

                    float x = posX;
                    float y = posY;

                    // Right-to-left subtracts formSize − historySize, so with a formSize of 10 and
                    // a historySize of 14, x moves right by 4.
                    if (drawingForm)
                    {
                        if (direction == Legend.LegendDirection.LEFT_TO_RIGHT)
                            x += historySize;
                        else
                            x -= formSize - historySize;

                        drawLegendForm(canvas, x, y + formYOffset, e, legend);

                        if (direction == Legend.LegendDirection.LEFT_TO_RIGHT)
                            x += formSize;
                    }
                    // After any label-less entry, labels restart at posX and drop one extra row
                    // before drawing. Otherwise the label follows the form after formToTextSpace.
                    // Every labelled entry then advances posY one row and clears historySize.
                    if (e.a != null)
                    {
                        if (drawingForm && !wasStacked)
                            x += direction == Legend.LegendDirection.LEFT_TO_RIGHT ? formToTextSpace : -formToTextSpace;
                        else if (wasStacked)
                            x = posX;
                        if (direction == Legend.LegendDirection.RIGHT_TO_LEFT )
                            x -= ChartUtils.getTextWidthDouble(labelPaint, e.a);

                        if (!wasStacked)
                            drawLabel(canvas, x, y + lineHeight, e.a);
                        else
                        {
                            posY += lineHeight + lineSpacing;
                            drawLabel(canvas, x, posY + lineHeight, e.a);
                        }
                        posY += lineHeight + lineSpacing;
                        historySize = 0;
                    }
                    else
                    {
                        // A label-less entry does not advance posY, so the next entry shares its
                        // line, offset by this form plus stackSpace.
                        historySize += formSize + stackSpace;
                        wasStacked = true;
                    }
                }
                break;
        }
    }
}
