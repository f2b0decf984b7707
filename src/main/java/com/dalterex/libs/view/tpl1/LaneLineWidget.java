/*
 * Renders the detected ego lane as a filled trapezoid with a vertical alpha gradient, overlaid
 * with a column of chevron dashes that scroll downward and grow toward the bottom. setRealTimeData
 * converts the normalized lane corners to pixels in the base fields, picks a car in the lane,
 * validates the lane shape, sets the step size and dash count, and sets hasLane. onDraw then runs
 * drawLanes, which restores the working vertices from the base fields, trims the top at the car,
 * fills the lane, and calls computeLane then drawLaneFill for each dash. The working vertex fields
 * are shared: they hold the lane corners for the fill, and computeLane then overwrites them with
 * each dash's corners. Coordinates scale with viewWidth and viewHeight, so the view must be sized
 * before data arrives.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;

import java.util.List;

/**
 * 车道线显示组件
 */

public class LaneLineWidget extends View implements ITplChildViewController {
    public final static String TAG = "LaneLineWidget2";

    public static final boolean DEBUG = false;

    // =========绘制参数==================================================
    // 步长比例（基于视图高度）：默认高度的3%
    public static final float LANE_STEP_RATIO = 0.03f;

    // 车道线宽度比例（基于视图宽度）：默认宽度的5%
    public static final float LANE_WIDTH_RATIO = 0.05f;

    // 最小车道线数量：少于该数量时不显示
    public static final int MIN_LANE_COUNT = 2;

    // 滚动步长的除数：每帧滚动 stepSize / DASH_DIVISOR
    public static final int DASH_DIVISOR = 8;

    // 车道线宽度增长因子
    public static final float WIDTH_GROWTH = 1.5f;

    // 车道线间隔增长因子
    public static final float SPACING_GROWTH = 1.5f;

    // ======== 检测到的车道线四个顶点（基准）
    public float baseTopLeftX;
    public float baseTopLeftY;
    public float baseBottomLeftX;
    public float baseBottomLeftY;
    public float baseTopRightX;
    public float baseTopRightY;
    public float baseBottomRightX;
    public float baseBottomRightY;

    // ======== 视图尺寸
    public int viewHeight;
    public int viewWidth;
    public int halfWidth;
    public int halfHeight;

    /**
     * These hold fractions after initPaints, but pixel values (45% and 65% of width, 60% of
     * height) once setRealTimeData or drawLanes assigns them.
     */
    public float centerLeftX;          // 车道线居中参考的左侧X坐标
    public float centerBaseY;          // 车道线居中参考的Y坐标
    public float centerRightX;         // 车道线居中参考的右侧X坐标
    public float topLeftX;             // 左上顶点的X坐标
    public float topLeftY;             // 左上顶点的Y坐标

    // ======== 车道线 间隔相关变量
    public float stepSize = -1;       // 车道线步长
    /**
     * segmentSpacing and segmentWidth are reset to their base sizes by setRealTimeData and at the
     * start of every drawLanes. computeLane then grows them per dash, so between draws they hold
     * the last dash's size.
     */
    public float segmentSpacing = -1; // 车道线间隔

    public float bottomLeftY;         // 左下顶点的Y坐标
    public float bottomLeftX;         // 左下顶点的X坐标
    public float topRightY;           // 右上顶点的Y坐标
    public float topRightX;           // 右上顶点的X坐标
    public float bottomRightY;        // 右下顶点的Y坐标
    public float bottomRightX;        // 右下顶点的X坐标

    public float segmentWidth = -1;   // 车道线宽度

    public Path lanePath;             // 车道线路径
    public String startColorHex;      // 车道填充颜色（16进制字符串）
    public String endColorHex;        // 车道线颜色（16进制字符串）

    /**
     * Equals scrollOffset / stepSize and cycles through eighths of a step. It drives the growth of
     * the first dash and the alpha of each dash.
     */
    public float phaseRatio = 0f;     // 滚动偏移占步长的比例（0-1）
    public float scrollOffset = 0f;   // 车道线滚动偏移量（像素）

    public float laneStartY;          // 车道线起始Y坐标

    public float laneOffsetY;        // 当前车道线的Y坐标
    public float laneShift = 0f;      // 车道线水平偏移（像素）

    public float centerTopX;          // 车道线顶部中点X坐标
    public float centerTopY;          // 车道线顶部中点Y坐标
    public float centerBottomX;       // 车道线底部中点X坐标
    public float centerBottomY;       // 车道线底部中点Y坐标

    // ======== 车道线颜色渐变 相关变量
    // 渐变颜色数组
    public final int[] gradientColors = new int[4];
    // 渐变位置（0-1范围，定义颜色渐变的分布）
    public final float[] gradientStops = {0f, 0.3f, 0.8f, 1f};
    // 车道填充路径
    public Path fillPath;

    /**
     * A cached lane height. updateLaneCount keeps the previous laneCount until this changes by
     * more than 20 px.
     */
    public float lastDistance; // 上次计算车道线数量时的高度

    public int laneCount;    // 当前车道线数量

    // ================== 画笔
    public Paint lanePaint; // 车道线画笔
    public Paint fillPaint;    // 车道填充画笔
    public Paint strokePaint;
    public Paint linePaint;
    public TextPaint textPaint;//文字画笔

    public boolean enabled = true;
    public LaneLineData laneData;
    public boolean hasLane;
    /**
     * The first in-lane car found by findNearestCar. When non-null, drawLanes trims the lane top
     * at the car's bottom edge.
     */
    public CarInfoData nearestCar = null;// 车道内的前方车辆

    public long framePts = 0;// 当前frame

    // 车辆状态（每帧刷新）
    public int carState = 0;
    /**
     * These values are not in distance order. STATE_WITHIN_15M is 0, which is also carState's
     * initial value.
     */
    public static final int STATE_WITHIN_15M = 0;
    public static final int STATE_WITHIN_5M = 1;
    public static final int STATE_WITHIN_10M = 2;
    public static final int STATE_OVER_15M = 3;
    public static final int STATE_NONE = 4;
    /**
     * Time of the last car seen within 5 m. For 1000 ms afterward, frames with no in-lane car
     * still report STATE_WITHIN_5M.
     */
    public long lastSeenTime = 0;
    public long lastFrameTime = 0;

    public LaneLineWidget(@NonNull Context context) {
        this(context, null);
    }

    public LaneLineWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LaneLineWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //初始化画笔
        initPaints();
    }

    /**
     * setLineStyle runs here so that startColorHex, endColorHex and gradientColors exist before
     * the first draw.
     */
    public final void initPaints() {
        centerLeftX = 0.45f;
        centerBaseY = 0.6f;
        centerRightX = 0.65f;

        // 1. 车道填充画笔
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        fillPath = new Path();  // 预初始化填充路径

        // 2. 车道线画笔
        lanePaint = new Paint();
        lanePaint.setStyle(Paint.Style.FILL);
        lanePaint.setAntiAlias(true);

        // 3. 文字画笔
        textPaint = new TextPaint();
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.RED);

        // 4. 车道及车道线颜色
        setLineStyle(Color.parseColor("#2AEFCE"), Color.parseColor("#4CF0A1"));
    }

    @Override
    public boolean isAttachVideoViewSize() {
        return true;
    }

    // ===================================== 渲染 开始 ====================================================

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        halfWidth = viewWidth / 2;
        halfHeight = viewHeight / 2;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (hasLane) {
            drawLanes(canvas);//绘制车道线
        }
    }

    /**
     * 车道线绘制，动态资源
     */
    public final void drawLanes(Canvas canvas) {
        // 每次绘制前恢复基准顶点、居中参考及车道线尺寸
        topLeftX = baseTopLeftX;
        topLeftY = baseTopLeftY;
        bottomLeftX = baseBottomLeftX;
        bottomLeftY = baseBottomLeftY;
        topRightX = baseTopRightX;
        topRightY = baseTopRightY;
        bottomRightX = baseBottomRightX;
        bottomRightY = baseBottomRightY;
        centerLeftX = 0.45f * viewWidth;
        centerRightX = 0.65f * viewWidth;
        // During the previous draw, computeLane multiplied these sizes once per dash and overwrote
        // the vertex fields restored above. Without these resets, each frame would start from the
        // last dash of the frame before.
        segmentSpacing = stepSize;
        segmentWidth = LANE_WIDTH_RATIO * viewWidth;

        if (nearestCar != null) {
            // 有前车时，车道顶部截止到前车底部
            topRightY = Math.max(topLeftY, nearestCar.getRightBottomY() * viewHeight);
            topLeftY = topRightY;

            // 根据截止高度，计算车道左右顶点的X坐标
            topLeftX = interpolateX(baseTopLeftX, baseTopLeftY, baseBottomLeftX, baseBottomLeftY, topRightY);
            topRightX = interpolateX(baseTopRightX, baseTopRightY, baseBottomRightX, baseBottomRightY, topRightY);
            float farthestY = topLeftY;
            // 按车距计算渐变透明度
            int distanceSize = (int) (nearestCar.getDistanceM() * 34 / 15);
            gradientColors[1] = Color.parseColor("#" + toHexByte(Math.max((2 * 255 / 15), distanceSize)) + startColorHex);
            // Dashes start one step below the cut for cars up to 15 m away, and distance/15 steps
            // below it for farther cars. For example, 30 m gives two steps.
            laneStartY = farthestY + stepSize * Math.max(1, nearestCar.getDistanceM() / 15); // 车道线起始Y坐标
        } else {
            gradientColors[1] = Color.parseColor("#22" + startColorHex);  // 无前车时，颜色固定为#22

            laneStartY = topLeftY + stepSize; // 无前车时从顶部下移一个步长
        }

        // 车道中心偏移较大时才更新水平偏移
        float laneShiftNew = (topRightX + topLeftX) / 2 - (centerLeftX + centerRightX) / 2;
        // Hysteresis: the shift follows the lane-top midpoint relative to 55% of the width only
        // after it moves by more than 2% of the width (20 px on a 1000 px view), which stops the
        // dashes jittering.
        if (Math.abs(laneShiftNew - laneShift) > viewWidth * 0.02) {
            laneShift = laneShiftNew;
        }

        // 填充车道，渐变
        LinearGradient gradient = new LinearGradient(bottomLeftX, topLeftY, bottomLeftX, bottomRightY,
                gradientColors, gradientStops, Shader.TileMode.CLAMP);
        // A new vertical shader is built each frame from the current lane top and bottom Y,
        // because the car cut moves the top.
        fillPaint.reset();
        fillPaint.setShader(gradient);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setAntiAlias(true);
        // No save/restore surrounds this clip, so it stays active for the rest of this pass and
        // also bounds every dash drawn below.
        canvas.clipRect((int) bottomLeftX, (int) topLeftY, (int) bottomRightX, (int) bottomRightY);
        fillPath.reset();
        fillPath.moveTo(topLeftX, topLeftY);         // 起点：左上
        fillPath.lineTo(bottomLeftX, bottomLeftY);   // 左下
        fillPath.lineTo(bottomRightX, bottomRightY); // 右下
        fillPath.lineTo(topRightX, topRightY);       // 右上
        fillPath.close();
        canvas.drawPath(fillPath, fillPaint);

        // 滚动偏移，超出一个步长时归零
        scrollOffset += stepSize / DASH_DIVISOR;
        if (scrollOffset >= stepSize) { // 超出一个间距
            scrollOffset = 0;
        }
        phaseRatio = scrollOffset / stepSize;

        // The reference is reset to 45% and 65% of width at the start of each draw, so the shift
        // applies once per draw.
        centerLeftX += laneShift;   // 左侧X坐标
        centerRightX += laneShift;  // 右侧X坐标

        // 逐条绘制车道线
        for (int i = 0; i < laneCount; i++) {
            computeLane(i, scrollOffset);// 计算车道线的顶点
            drawLaneFill(canvas); //填充车道线
        }
    }

    // ===================================== 渲染 结束 ====================================================

    // ===================================== 算法 开始 ====================================================

    public final boolean isLaneValid() {
        if (topLeftX <= 0 || bottomLeftX <= 0 || topRightX == 0 || bottomRightX == 0 ||
                topLeftX >= topRightX || topLeftX < bottomLeftX || topRightX > bottomRightX) {
            return false; // 顶点无效或左右倒置，直接跳过
        }

        //自定义过滤算法逻辑
        if (laneData.getLeftTopX() < 0.3 || laneData.getRightTopX() > 0.7 ||
                (laneData.getLeftBottomY() - laneData.getLeftTopY()) <= 0.2 ||
                (laneData.getRightBottomX() - laneData.getLeftBottomX()) <= 0.25 ||
                laneData.getLeftBottomY() < 0.5 ||
                (topRightX - topLeftX) / (bottomRightX - bottomLeftX) > 0.8 ||
                (topLeftX - bottomLeftX) / (bottomRightX - topRightX) >= 3 ||
                (bottomRightX - topRightX) / (topLeftX - bottomLeftX) >= 3) {
            return false;
        }
        return true;
    }

    /**
     * Walks the list in order and returns the first car that matches, not necessarily the closest.
     * A car is in the lane when its center, widened by a quarter of its width on each side,
     * overlaps the lane's normalized top span. For example, a car spanning 0.4 to 0.6 has center
     * 0.5 and threshold 0.05, and matches when 0.55 > leftTopX and 0.45 < rightTopX.
     */
    public final CarInfoData findNearestCar(List<CarInfoData> curCarDataList) {
        if (curCarDataList != null && !curCarDataList.isEmpty()) {
            for (CarInfoData carData : curCarDataList) {
                // 执行车距逻辑
                float carCenterX = (carData.getLeftTopX() + carData.getRightBottomX()) / 2;
                float horizontalThreshold = (carData.getRightBottomX() - carData.getLeftTopX()) / 4;
                // 车辆位于当前车道内
                if (carCenterX + horizontalThreshold > laneData.getLeftTopX() && carCenterX - horizontalThreshold < laneData.getRightTopX()) {
                    if (carData.getDistanceM() <= 5) {
                        carState = STATE_WITHIN_5M;
                        // 防抖
                        lastSeenTime = System.currentTimeMillis();
                        return carData;
                    } else if (carData.getDistanceM() <= 10) {
                        carState = STATE_WITHIN_10M;
                        return carData;
                    } else if (carData.getDistanceM() <= 15) {
                        carState = STATE_WITHIN_15M;
                        return carData;
                    } else if (carData.getDistanceM() > 15) {
                        carState = STATE_OVER_15M;
                        return carData;
                    }
                }
            }
        }

        // 防抖
        if (System.currentTimeMillis() - lastSeenTime < 1000) {
            carState = STATE_WITHIN_5M;
        } else {
            carState = STATE_NONE;
        }
        return null;
    }

    // ===================================== 算法 结束 ====================================================

    /**
     * 按当前顶点绘制一条车道线
     */
    public final void drawLaneFill(Canvas canvas) {
        // The path is created on first use and reset each time, so a single Path serves every
        // dash.
        if (lanePath == null) {
            lanePath = new Path();
        }
        lanePath.reset();

        // The vertex order traces an upward-pointing chevron: an apex, two lower shoulders, two
        // bottom corners, and a notch pulled up to centerBottomY between them.
        lanePath.moveTo(centerTopX, centerTopY);       // 顶部中点
        lanePath.lineTo(topLeftX, topLeftY);           // 左上
        lanePath.lineTo(bottomLeftX, bottomLeftY);     // 左下
        lanePath.lineTo(centerBottomX, centerBottomY); // 底部中点
        lanePath.lineTo(bottomRightX, bottomRightY);   // 右下
        lanePath.lineTo(topRightX, topRightY);         // 右上
        lanePath.close();

        canvas.drawPath(lanePath, lanePaint);
    }

    /**
     * 设置对应颜色
     *
     * @param startColor 车道填充颜色
     * @param endColor   车道线颜色
     */
    public void setLineStyle(@ColorInt int startColor, @ColorInt int endColor) {
        // 将颜色转换为16进制字符串（不含透明度）
        startColorHex = String.format("%06x", startColor & 0xffffff);

        // Stop alphas run 0x00, 0x22, 0x88 and 0x11 from lane top to bottom, so the fill is most
        // opaque at 80% of the height. drawLanes rewrites the second stop on every frame.
        gradientColors[0] = Color.parseColor("#00" + startColorHex);
        gradientColors[1] = Color.parseColor("#22" + startColorHex);
        gradientColors[2] = Color.parseColor("#88" + startColorHex);
        gradientColors[3] = Color.parseColor("#11" + startColorHex);

        // Only the RGB part is kept. computeLane prefixes a per-dash alpha to this string.
        endColorHex = String.format("%06x", endColor & 0xffffff);
    }

    /**
     * Returns two lowercase hex digits for 0 to 255; for example, 10 gives "0a". Any value whose
     * hex form is longer than two digits returns "", which includes values above 255 and
     * negatives.
     */
    public final String toHexByte(int num) {
        String hex = Integer.toHexString(num);
        if (hex.length() == 1) {
            hex = "0" + hex;
        }
        return hex.length() > 2 ? "" : hex;
    }

    /**
     * Solves for x on the line through (x1,y1) and (x2,y2) at targetY. For example, (100,200) and
     * (50,600) give 75 at y 400. When y1 equals y2, the float division yields infinity or NaN.
     */
    public final float interpolateX(float x1, float y1, float x2, float y2, float targetY) {
        // 两点间的Y差值
        float dy = y2 - y1;
        float intercept = (x2 * y1 - x1 * y2) / dy;
        return -(targetY * ((x1 - x2) / dy) + intercept);  // 使用目标Y直接计算
    }

    /**
     * Counts how many spacings are needed to cover the height, starting at segmentSpacing and
     * growing 1.5x each time. For example, spacing 30 over 200 px takes 30, 45, 67.5 and 101.25,
     * so the count is 4.
     */
    public final void updateLaneCount(float totalDistance) {
        // 仅在距离变化较大时更新车道线数量
        if (lastDistance == 0 || Math.abs(lastDistance - totalDistance) > 20) {
            lastDistance = totalDistance;

            // 间隔按SPACING_GROWTH递增，累加到覆盖整个高度为止
            float remaining = totalDistance;
            float spacing = segmentSpacing;
            int count = 0;

            while (remaining > 0) {
                remaining -= spacing;
                count++;
                spacing *= SPACING_GROWTH;
            }

            laneCount = count;
        }
    }

    /**
     * 计算第index条车道线的顶点
     *
     * @param index       第几个车道线
     * @param offsetValue 滚动偏移量
     */
    public final void computeLane(int index, float offsetValue) {
        // Growing the first dash by up to 1.5x with the scroll phase lets it approach the size of
        // the second dash as the offset wraps, so the column appears to flow.
        if (index == 0) {
            // 第一条车道线从起始Y坐标开始
            laneOffsetY = laneStartY;

            // 按滚动比例放大第一条车道线
            segmentWidth = segmentWidth * (1.0f + 0.5f * phaseRatio);

            segmentSpacing = segmentSpacing * (1.0f + 0.5f * phaseRatio);
        } else {
            segmentWidth *= WIDTH_GROWTH; // 保持透视比例
            segmentSpacing *= SPACING_GROWTH;
        }

        // 计算透明度并生成颜色
        int alpha = Math.min(255, (int) ((index + phaseRatio) * 0xBB / laneCount) + 0x44);
        lanePaint.setColor(Color.parseColor("#" + toHexByte(alpha) + endColorHex));

        // 车道线中心X坐标
        float laneCenterT = (centerRightX - centerLeftX) / 2 + centerLeftX;

        // 计算顶点坐标 ========================================================
        centerTopX = laneCenterT;
        centerTopY = laneOffsetY + offsetValue; // 应用滚动偏移

        centerBottomX = laneCenterT;

        centerBottomY = centerTopY + segmentSpacing / 4;
        bottomLeftY = centerTopY + segmentSpacing;
        // Each dash's apex Y equals the previous dash's bottom-corner Y, so the chevrons stack
        // with no gap.
        laneOffsetY += segmentSpacing;

        float halfLaneWidth = segmentWidth / 2;
        float laneDeltaX = halfLaneWidth - segmentWidth / 15;
        float cornerDeltaY = 3 * segmentSpacing / 4;
        // Example: width 60 and spacing 40 give half-width 30, laneDeltaX 26, cornerDeltaY 30 and
        // Y_Offset 26. The shoulders land at center ±26, 26 px down; the bottom corners at ±30, 40
        // px down; the notch 10 px down.
        float Y_Offset = cornerDeltaY * laneDeltaX / halfLaneWidth;

        bottomLeftX = laneCenterT - halfLaneWidth;            // 左边界
        topLeftX = laneCenterT - laneDeltaX;                  // 左上X
        topLeftY = centerTopY + Y_Offset;                     // 左上Y
        bottomRightX = laneCenterT + halfLaneWidth;
        bottomRightY = bottomLeftY;                           // 右下Y与左下一致
        topRightX = laneCenterT + laneDeltaX;                 // 右上X
        topRightY = topLeftY;  // 顶部两点Y坐标一致
    }

    /**
     * 车道线数据更新，绘制实例准备
     *
     * @param dataPrsenter 检测数据
     */
    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPrsenter) {
        // A paused frame changes no state and does not invalidate, so the last drawing stays up.
        if (dataPrsenter.isPaused) {
            return;
        }

        // Cleared first so that every early return below leaves the lane hidden. When
        // CarDetUtils.isOnlySupportShowCarPlate is true, laneData is forced to null and nothing is
        // drawn.
        this.hasLane = false;
        this.laneData = (CarDetUtils.isOnlySupportShowCarPlate) ? null : dataPrsenter.curLaneload;
        this.framePts = dataPrsenter.framePts;
        if (laneData != null) {
            // 取得各个顶点的数据，基数取的是屏幕的宽度和高度
            topLeftX = laneData.getLeftTopX() * viewWidth;
            baseTopLeftX = topLeftX;
            topLeftY = laneData.getLeftTopY() * viewHeight;
            baseTopLeftY = topLeftY;
            baseBottomLeftX = laneData.getLeftBottomX() * viewWidth;
            bottomLeftX = baseBottomLeftX;
            baseBottomLeftY = laneData.getLeftBottomY() * viewHeight;
            bottomLeftY = baseBottomLeftY;

            baseTopRightX = laneData.getRightTopX() * viewWidth;
            topRightX = baseTopRightX;
            baseTopRightY = laneData.getRightTopY() * viewHeight;
            topRightY = baseTopRightY;
            baseBottomRightX = laneData.getRightBottomX() * viewWidth;
            bottomRightX = baseBottomRightX;
            baseBottomRightY = laneData.getRightBottomY() * viewHeight;
            bottomRightY = baseBottomRightY;
            centerLeftX = 0.45f * viewWidth;
            centerBaseY = 0.6f * viewHeight;
            centerRightX = 0.65f * viewWidth;

            // The car is looked up before validation, so nearestCar and carState update even on
            // frames where the lane is rejected.
            this.nearestCar = findNearestCar(dataPrsenter.curCarDataList);//查找车道内的前方车辆

            if (!isLaneValid()) {
                // 触发重绘
                invalidate();
                return;
            }

            // The step is 3% of the view height, for example 32.4 px on a 1080 px view.
            // segmentSpacing must be reset before updateLaneCount reads it.
            stepSize = LANE_STEP_RATIO * viewHeight;

            segmentSpacing = stepSize;

            float laneWidth = LANE_WIDTH_RATIO * viewWidth;
            segmentWidth = laneWidth * 1;

            // The dash count is based on the left edge's vertical extent in pixels.
            updateLaneCount(bottomLeftY - topLeftY);

            if (laneCount < MIN_LANE_COUNT) {
                invalidate();
                return;
            }

            this.hasLane = true;
        }
        //触发重绘
        invalidate();
    }

    @Override
    public void setDataSource(AbsTplDataSource dataSource) {

    }
}
