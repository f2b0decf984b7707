/*
 * Draws one horizontal rule for a single TimePart: a solid colour band picked by the part's type,
 * a row of small ticks below it, and a transparent strip at the right end when the part has a gap.
 * The width is getRuleCount (the part's duration in tick lengths from getUnit) times unitGap, plus
 * gapWidth for a gap. setData must come first, since onMeasure, isMinuteMode and getUnit read the
 * part. onMeasure then fixes ruleWidth, the gradient and lineTop, which onDraw uses.
 */
package cn.com.privemex.exoplayer.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.View;

import androidx.annotation.Nullable;

import cn.com.privemex.exoplayer.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import unnamed.DateUtils;
import unnamed.DisplayUtils2;
import unnamed.TimePart;

/**
 * 时间轴
 */
public class TimeRuleView extends View {

    /**
     * 上下内边距
     */
    private final float gradationPadding;
    /**
     * 刻度线粗细
     */
    private int strokeWidth;

    private final int labelColor;
    private Paint paint;
    private TextPaint textPaint;

    /**
     * Set by setData; onMeasure, isMinuteMode and the tick count read it, so it must be set before
     * the view is measured.
     */
    private TimePart timePart;

    /**
     * Pixel width of the ticks alone, getRuleCount times unitGap, set in onMeasure and spanned by
     * the gradient.
     */
    private int ruleWidth = 0;
    private int measuredHeight;

    /**
     * 间隙宽度
     */
    private int gapWidth;
    private int gapColor;

    /**
     * 头部高度
     */
    private final int headerHeight;

    /**
     * rectHeight is the band height, ruleWidthAndGap is the full measured width, and unitGap is
     * the pixel distance between neighbouring ticks.
     */
    private int rectHeight, ruleWidthAndGap, unitGap;

    /**
     * Tick interval, in seconds normally and in minutes in minute mode; getUnit converts it to
     * milliseconds.
     */
    private int unit = 60;

    private boolean showGap = false;
    /**
     * Eight dp in pixels; readAttributes adds 1.5 times this to rectHeight.
     */
    float dpSize;
    private float lineTop;

    private int bgColor;
    private float smallScaleHeight;
    private float midScaleHeight;
    private int gradationColor;
    private float gradationTextSize;
    /**
     * Solid band shader and its hex colour, rebuilt in onMeasure from the part's type.
     */
    private Pair<LinearGradient, String> gradient;

    String[] labels = new String[2];

    public TimeRuleView(Context context) {
        this(context, null);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimeRuleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set before readAttributes so they serve as fallbacks for missing attributes.
        bgColor = Color.parseColor("#444444");
        labelColor = Color.parseColor("#999999");
        gapColor = Color.parseColor("#888888");
        gradationPadding = DisplayUtils2.dpToPx(5);

        headerHeight = DisplayUtils2.dpToPx(35);
        readAttributes(context, attrs);
        initPaints();
    }

    int halfScreenWidth = 0;

    private void readAttributes(Context context, AttributeSet attrs) {
        dpSize = context.getResources().getDisplayMetrics().density * 8;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TimeRuleView);
        bgColor = ta.getColor(R.styleable.TimeRuleView_bgColor, bgColor);
        strokeWidth = DisplayUtils2.dpToPx(1);
        smallScaleHeight = ta.getDimension(R.styleable.TimeRuleView_smallScaleHeight, DisplayUtils2.dpToPx(4));
        midScaleHeight = ta.getDimension(R.styleable.TimeRuleView_midScaleHeight, DisplayUtils2.dpToPx(6));
        gradationColor = ta.getColor(R.styleable.TimeRuleView_gradationColor, Color.parseColor("#D9D9D9"));
        gradationTextSize = ta.getDimension(R.styleable.TimeRuleView_gradationTextSize, DisplayUtils2.spToPx(7));
        gapColor = ta.getColor(R.styleable.TimeRuleView_gapColor, gapColor);


        unitGap = (int) ta.getDimension(R.styleable.TimeRuleView_unitGap, DisplayUtils2.dpToPx(10));
        gapWidth = (int) ta.getDimension(R.styleable.TimeRuleView_gapWidth, DisplayUtils2.dpToPx(10));
        // At construction rectHeight is still zero, so the attribute or the 46dp default is used.
        rectHeight = rectHeight == 0 ? (int) ta.getDimension(R.styleable.TimeRuleView_rectHeight, DisplayUtils2.dpToPx(46)) : rectHeight;
        // Adds 12dp (1.5 × 8dp), so the 46dp default becomes 58dp.
        rectHeight += (int) (dpSize * 1.5f);
        ta.recycle();
    }

    private void initPaints() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(gradationTextSize);
        textPaint.setColor(gradationColor);
        halfScreenWidth = DisplayUtils2.getScreenWidth(getContext()) / 2;
    }

    /**
     * Rounds down to ten seconds by replacing the last digit of the formatted text with 0, e.g.
     * 10:23:47 becomes 10:23:40. DateUtils.format must produce text that the yyyy-MM-dd HH:mm:ss
     * parse can read back.
     */
    private Date roundDown(Date date) {
        String text = DateUtils.format(date);
        text = text.substring(0, text.length() - 1) + "0";
        return DateUtils.parse(text, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * Fills the band from startX across all ticks, and from the top down to rectHeight plus
     * padding. Nothing is drawn until both a part and a gradient exist, and anti-aliasing is off
     * so the edges stay sharp.
     */
    private void drawGradient(Canvas canvas, float startX) {
        if (timePart == null || gradient == null) return;
        float left = startX;
        float right = startX + getRuleCount() * unitGap;
        float baseLine = Math.round(rectHeight + gradationPadding);
        paint.reset();
        paint.setAntiAlias(false);
        paint.setShader(gradient.first);
        canvas.save();
        canvas.clipRect(left, 0, right, baseLine);
        canvas.drawRect(left, 0, right, baseLine, paint);
        canvas.restore();
        // The shader is cleared so later drawing with this shared paint uses plain colours.
        paint.setShader(null);
    }


    /**
     * Draws getRuleCount plus one ticks so both ends of the range get one. Each tick is
     * smallScaleHeight tall and centred in a midScaleHeight slot below lineTop; for example, 4dp
     * in a 6dp slot starts 1dp down.
     */
    private void drawScaleLines(Canvas canvas, int startX) {
        if (timePart == null) return;
        canvas.save();
        paint.reset();
        int x = startX + strokeWidth / 2;/*初始位置从零坐标开始画，画出来的线会有一半被载裁剪，所以要向右偏移一小半个像素*/

        paint.setColor(bgColor);
        paint.setStrokeWidth(strokeWidth);

        long ruleC = getRuleCount() + 1;

        while (ruleC-- > 0) {

            paint.setColor(bgColor);
            float startY = (midScaleHeight - smallScaleHeight) / 2f;
            canvas.drawLine(x, lineTop + startY, x, lineTop + startY + smallScaleHeight, paint);
            x += unitGap;
        }
        canvas.restore();
    }

    private void drawScaleLabels(Canvas canvas, int startX) {
        if (timePart == null) return;
        canvas.save();
        paint.reset();
        int x = startX + strokeWidth / 2;/*初始位置从零坐标开始画，画出来的线会有一半被载裁剪，所以要向右偏移一小半个像素*/
        paint.setColor(bgColor);
        paint.setStrokeWidth(strokeWidth);
        long ms = roundDown(timePart.getStartTime()).getTime();
        long ruleC = getRuleCount() + 1;

        while (ruleC-- > 0) {
            if (isFiveMinuteMark(ms)) {

                paint.setColor(labelColor);
                float top = lineTop;
                float bottom = lineTop + midScaleHeight;
                canvas.drawLine(x, top, x, bottom, paint);
                Paint.FontMetrics fontMetrics = paint.getFontMetrics();
                float drawY = bottom - fontMetrics.top;
                if (drawY + fontMetrics.bottom > rectHeight) {
                    /*绘制标签的空间不够了，高出上面的矩形一部分*/
                    drawY = rectHeight - fontMetrics.bottom;
                }
                paint.setColor(Color.WHITE);
                paint.setTextSize(25);
                canvas.drawText(DateUtils.format(ms, new SimpleDateFormat("HH:mm", Locale.getDefault())), x - 30, drawY + 100, paint);
            } else {

                paint.setColor(bgColor);
                float startY = (midScaleHeight - smallScaleHeight) / 2;
                canvas.drawLine(x, lineTop + startY, x, lineTop + startY + smallScaleHeight, paint);
            }
            ms += getUnit();
            x += unitGap;
        }
        canvas.restore();
    }

    private boolean isMidTick(long ss) {
        if (isMinuteMode()) return false;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ss);
        return (unit != 10 ? (c.get(Calendar.MINUTE) % 5 == 0) : c.get(Calendar.SECOND) == 0) &&
                ss >= timePart.getStartTime().getTime() + unit * 2000L && ss <= timePart.getEndTime().getTime() - unit * 2000L;
    }

    private boolean isLabelTick(long ss) {
        if (isMinuteMode()) return false;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(ss);
        return (unit != 10 ? (c.get(Calendar.MINUTE) % 10 == 0) : c.get(Calendar.SECOND) == 0) &&
                ss >= timePart.getStartTime().getTime() + unit * 2000L && ss <= timePart.getEndTime().getTime() - unit * 2000L;
    }

    private boolean isFiveMinuteMark(long ss) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ss);
        return (calendar.get(Calendar.MINUTE) % 5 == 0);
    }

    private boolean isMinuteMark(long ss) {
        if (isMinuteMode()) return false;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ss);
        return (calendar.get(Calendar.MINUTE) % 5 == 0) && ss >= timePart.getStartTime().getTime() + unit
                && ss <= timePart.getEndTime().getTime() - unit;

    }

    /**
     * Colour 0 is fully transparent, so the gapWidth strip at the right end shows whatever lies
     * behind the view.
     */
    private void drawGap(Canvas canvas) {
        if (showGap) {
            canvas.save();
            paint.reset();
            paint.setColor(0);
            canvas.drawRect(ruleWidthAndGap - gapWidth, 0, ruleWidthAndGap, measuredHeight, paint);
            canvas.restore();
        }
    }

    /**
     * In minute mode, decided by the new timePart, unit 10 becomes 5 and anything else becomes 30.
     * A relayout is requested, so width, gap and gradient follow the new timePart.
     */
    public void setData(TimePart timePart, int unit) {
        this.timePart = timePart;
        this.showGap = timePart.hasGap();
        if (unit == 10) {
            if (isMinuteMode())
                unit = 5;
        } else {
            if (isMinuteMode())
                unit = 30;
        }
        this.unit = unit;
        requestLayout();
        invalidate();
    }

    /**
     * Reads timePart without a null check, so it needs setData first; the type is passed as text.
     */
    public boolean isMinuteMode() {
        return DisplayUtils2.isTypeOneOrNine(String.valueOf(timePart.getType()));
    }

    public int getGapWidth() {
        return gapWidth;
    }

    /**
     * Duration divided by the tick length, rounded up and at least 1. For example, 10:00:00 to
     * 10:05:05 with 10-second ticks gives 305000 / 10000 = 30.5, so 31. The division is done in
     * float, and any exception, such as a missing part, gives 1.
     */
    public long getRuleCount() {
        try {
            double rawCount = Math.ceil((float) (timePart.getEndTime().getTime() - timePart.getStartTime().getTime()) / (float) getUnit());
            long count = (long) rawCount;
            if (count < 1)
                count = 1;
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 1;
        }

    }

    public int getRuleWidth() {
        return ruleWidth;
    }

    public int getRuleWidthAndGap() {
        return ruleWidthAndGap;
    }

    public TimePart getTimePart() {
        return timePart;
    }

    /**
     * Milliseconds per tick, e.g. unit 30 in minute mode gives 1,800,000, and unit 10 otherwise
     * gives 10,000.
     */
    public int getUnit() {
        return isMinuteMode() ? unit * 60000 : unit * 1000;
    }

    public int getUnitGap() {
        return unitGap;
    }

    public boolean isGapEnabled() {
        return showGap;
    }

    /**
     * Start time plus position ticks, e.g. position 3 with 10-second ticks is 30 seconds after the
     * start.
     */
    public Date getTimeAt(int position) {
        Calendar c = Calendar.getInstance();
        c.setTime(timePart.getStartTime());
        c.add(Calendar.MILLISECOND, getUnit() * position);
        return c.getTime();
    }

    /**
     * Types 1, 2 and 3 pick fixed colours and any other type gets the default. Both stops share
     * one colour, so the band is solid, and it spans 0 to ruleWidth, which must already be set.
     */
    public Pair<LinearGradient, String> createGradient(int color) {
        switch (color) {
            case 1:
                LinearGradient gradient1 = new LinearGradient(0, 0, ruleWidth, 0, new int[]{Color.parseColor("#D00404"),
                        Color.parseColor("#D00404"),}, null, Shader.TileMode.CLAMP);
                return new Pair<>(gradient1, "#D00404");
            case 2:
                LinearGradient gradient2 = new LinearGradient(0, 0, ruleWidth, 0, new int[]{Color.parseColor("#FCC801"),
                        Color.parseColor("#FCC801"),}, null, Shader.TileMode.CLAMP);
                return new Pair<>(gradient2, "#FCC801");
            case 3:
                LinearGradient gradient3 = new LinearGradient(0, 0, ruleWidth, 0, new int[]{Color.parseColor("#9C62FF"),
                        Color.parseColor("#9C62FF"),}, null, Shader.TileMode.CLAMP);
                return new Pair<>(gradient3, "#9C62FF");
            default:
                LinearGradient gradient = new LinearGradient(0, 0, ruleWidth, 0, new int[]{Color.parseColor("#04D075"),
                        Color.parseColor("#04D075"),}, null, Shader.TileMode.CLAMP);
                return new Pair<>(gradient, "#04D075");
        }
    }

    /**
     * Everything is drawn from x 0: the band, then the ticks below it, then the gap strip.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        drawGradient(canvas, 0);
        drawScaleLines(canvas, 0);
        drawGap(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size from super is replaced below, so the parent's measure specs are ignored.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int ruleC = (int) getRuleCount();
        if (ruleC == 0) ruleC = 1;
        // For example, 31 ticks with a 30-pixel unitGap give 930 pixels, and a part with a gap
        // adds gapWidth. ruleWidth is set before the gradient because the gradient spans it.
        ruleWidth = ruleC * unitGap;
        gradient = createGradient(timePart.getType());
        ruleWidthAndGap = ruleWidth + (showGap ? gapWidth : 0);
        // Band plus the 35dp header; lineTop puts the ticks 10 pixels below the band and its
        // padding.
        measuredHeight = rectHeight + headerHeight;
        lineTop = rectHeight + gradationPadding + 10f;
        setMeasuredDimension(ruleWidthAndGap, measuredHeight);
    }

    /**
     * Replaces the band height as given, without the 12dp that readAttributes adds, and requests
     * no layout; the adapter calls it right after inflation, before the first measure.
     */
    public void setRectHeight(int rectHeight) {
        this.rectHeight = rectHeight;
    }

}
