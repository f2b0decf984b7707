/*
 * Overlays up to four car markers on a frame. Each one is a reusable SingleCarView child placed by
 * hand over a car's bounding box, which is given as fractions of the view size. setRealTimeData
 * hands over the car list, and updateCars then filters by position and distance, pushes shared
 * bitmaps and settings into each child, and computes absolute speed. For plate type 2 it loads
 * plate images through a per-track cache, then lays out each child. Children are positioned only
 * through direct layout calls in updateCars, since onLayout does nothing.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarGroupWidget extends ViewGroup implements ITplChildViewController {

    private static final String TAG = "CarGroupWidget";

    private static final boolean DEBUG = false;

    /**
     * Updated in onSizeChanged and used to turn fractional box coordinates into pixels; both are 0
     * before the first size change.
     */
    private int viewWidth, viewHeight;
    /**
     * Each state's bitmap is also stored as its plate bitmap by the setters, and all of them are
     * forwarded to every visible child on each update.
     */
    private Bitmap normalBitmap;
    private Bitmap warnBitmap;
    private Bitmap errBitmap;
    private Bitmap normalPlateBitmap;
    private Bitmap warnPlateBitmap;
    private Bitmap errPlateBitmap;
    private Bitmap unitBitmap;

    private Bitmap normalSubBitmap;
    private Bitmap warnSubBitmap;
    private Bitmap errSubBitmap;
    private Bitmap unitSubBitmap;

    /**
     * Copied into each child, and the child's value is what decides whether plate images are
     * loaded.
     */
    private int plateType;

    private Bitmap spareBitmap;

    private boolean isMPHUnit;

    private boolean rotateEnabled = true;

    /**
     * Four children are created once in the constructor and reused every frame; slot i always
     * shows list entry i.
     */
    private final SingleCarView[] carViews = new SingleCarView[MAX_CAR_COUNT];

    private static final int MAX_CAR_COUNT = 4;

    /**
     * Maps a track id to its decoded plate image. Entries are recycled when replaced, and the
     * whole map is recycled and emptied when it grows past 20.
     */
    private final Map<Long, Bitmap> plateBitmapCache = new HashMap<>();

    /**
     * Holds the presenter's list reference rather than a copy; it keeps the last non-empty list
     * across frames without cars.
     */
    private List<CarInfoData> carDataList = new ArrayList<>();

    public CarGroupWidget(@NonNull Context context) {
        this(context, null);
    }

    public CarGroupWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CarGroupWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        createCarViews(context);
    }

    /**
     * Children are added once here, so addView is never called again during updates.
     */
    private void createCarViews(Context context) {
        for (int i = 0; i < MAX_CAR_COUNT; i++) {
            carViews[i] = new SingleCarView(context);
            addView(carViews[i]);
        }
    }

    @Override
    public void setDataSource(AbsTplDataSource dataSource) {
        // Not Implement
    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter curDataPresenter) {
        // Frames not marked for AR redraw leave every child unchanged.
        if (!curDataPresenter.isNeedArUiReDraw) {
            return;
        }

        // Without car data, every child is hidden but keeps its previous car data and layout.
        if (curDataPresenter.curCarDataList == null || curDataPresenter.curCarDataList.isEmpty()) {
            for (int i = 0; i < MAX_CAR_COUNT; i++) {
                carViews[i].setVisibility(GONE);
            }
        } else {
            carDataList = curDataPresenter.curCarDataList;

            updateCars(curDataPresenter.speed);
        }
    }

    @Override
    public boolean isAttachVideoViewSize() {
        return true;
    }

    /**
     * The same bitmap is used for the car marker and the plate in the normal state; warn and error
     * follow the same pattern.
     */
    public void setNormalBitmap(Bitmap normalBitmap, Bitmap normalSubBitmap) {
        this.normalBitmap = normalBitmap;
        this.normalPlateBitmap = normalBitmap;
        this.normalSubBitmap = normalSubBitmap;
    }

    public void setWarnBitmap(Bitmap warnBitmap, Bitmap warnSubBitmap) {
        this.warnBitmap = warnBitmap;
        this.warnPlateBitmap = warnBitmap;
        this.warnSubBitmap = warnSubBitmap;
    }

    public void setErrBitmap(Bitmap errBitmap, Bitmap errSubBitmap) {
        this.errBitmap = errBitmap;
        this.errPlateBitmap = errBitmap;
        this.errSubBitmap = errSubBitmap;
    }

    public void setPlateType(int plateType) {
        this.plateType = plateType;
    }

    public void setIsMPHUnit(boolean isMPHUnit) {
        this.isMPHUnit = isMPHUnit;
    }

    /**
     * Passed to every child on each update pass, including hidden slots, unless the loop skips
     * that slot with continue.
     */
    public void setRotate(boolean rotate) {
        this.rotateEnabled = rotate;
    }

    public void setUnitBitmap(Bitmap unitBitmap, Bitmap unitSubBitmap) {
        this.unitBitmap = unitBitmap;
        this.unitSubBitmap = unitSubBitmap;
    }

    /**
     * mySpeed is the own vehicle's speed, added to each car's relative speed. Slots beyond the
     * list size are cleared and hidden.
     */
    private void updateCars(float mySpeed) {
        for (int i = 0; i < MAX_CAR_COUNT; i++) {
            SingleCarView view = carViews[i];

            if (i < carDataList.size()) {
                CarInfoData carData = carDataList.get(i);

                // 判断距离是否超过车辆预警线
                if (!isCarInRange(carData)) {
                    // Cars filtered out also skip the rotation call at the end of the loop.
                    view.setCarData(null);
                    view.setVisibility(GONE);
                    continue;
                }
                view.setVisibility(VISIBLE);

                // 设置资源
                view.setNormalBitmap(normalBitmap, normalPlateBitmap, normalSubBitmap);
                view.setWarnBitmap(warnBitmap, warnPlateBitmap, warnSubBitmap);
                view.setErrBitmap(errBitmap, errPlateBitmap, errSubBitmap);
                view.setUnitBitmap(unitBitmap, unitSubBitmap);
                view.setPlateType(plateType);
                view.setIsMPHUnit(isMPHUnit);

                // 计算车辆的真实速度
                float absoluteSpeed = carData.getRelativeSpeed() + mySpeed;
                // Negative sums are clamped. A relative speed of -12 with an own speed of 8 gives
                // -4, which is stored as 0.
                absoluteSpeed = absoluteSpeed >= 0 ? absoluteSpeed : 0;
                carData.setAbsoluteSpeed(absoluteSpeed);

                // 车牌以图片显示
                if (view.plateType == 2) {
                    // The cache is keyed by track id, so one car keeps its plate image across
                    // frames until it is flagged for update or recycled.
                    long trackId = carData.getId();

                    // 读取车牌Bitmap
                    Bitmap plateBitmap = plateBitmapCache.get(trackId);

                    // The cached image, possibly null, is attached first; it stays attached when
                    // the car has no plate path.
                    carData.plateBitmap = plateBitmap;

                    if (!TextUtils.isEmpty(carData.getPlatePath())) {
                        // Decodes again when there is no usable cached image or the car asks for a
                        // refresh. The refresh flag is cleared only when a live cached image was
                        // recycled.
                        if (plateBitmap == null || plateBitmap.isRecycled() || carData.isNeedUpdatePlateBitmap ) {
                            if (plateBitmap != null && !plateBitmap.isRecycled()) {
                                plateBitmap.recycle();
                                plateBitmapCache.remove(trackId);
                                carData.isNeedUpdatePlateBitmap = false;
                            }

                            plateBitmap = BitmapFactory.decodeFile(carData.getPlatePath());
                            if (plateBitmap != null) {
                                // 如果缓存满了，回收所有位图并清空缓存
                                if (plateBitmapCache.size() > 20) {
                                    // The check runs before the put. With 21 cached entries, the
                                    // next decode recycles and drops all of them and then stores
                                    // just the new one.
                                    for (Map.Entry<Long, Bitmap> entry : plateBitmapCache.entrySet()) {
                                        Bitmap entryValue = entry.getValue();
                                        if (entryValue != null && !entryValue.isRecycled()) {
                                            entryValue.recycle();
                                        }
                                    }
                                    plateBitmapCache.clear();
                                    LogHelper.info(TAG, "recycle all plateBitmapMap.");
                                }

                                plateBitmapCache.put(trackId, plateBitmap);
                            }

                            // Can be null if decoding failed, in which case nothing is cached and
                            // the car has no plate image.
                            carData.plateBitmap = plateBitmap;
                        }
                    }
                }

                view.setCarData(carData);

                // Speed display is turned off for every car after its data is set.
                view.isShowSpeed = false;

                // 根据宽高比例设置宽高，并判断是否可见，然后设置Layout
                int carCurWidth = (int) ((carData.getRightBottomX() - carData.getLeftTopX()) * viewWidth);
                // Pixel size of the box. For example, x from 0.25 to 0.5 in an 800 px view gives
                // 200 px.
                int carCurHeight = (int) ((carData.getRightBottomY() - carData.getLeftTopY()) * viewHeight);

                view.setCarRealSize(carCurWidth, carCurHeight);
                // The child derives carRealHeight, plateWidth and plateHeight here, and the code
                // below reads them to size the layout.
                view.reMeasure();

                int carRealHeight = view.carRealHeight;

                float left = carData.getLeftTopX() * viewWidth;
                float top = carData.getLeftTopY() * viewHeight;
                float right = carData.getRightBottomX() * viewWidth;
                float bottom = carData.getRightBottomY() * viewHeight;

                // A box fully off the left edge is left visible but not laid out again. Continue
                // also skips the rotation call.
                if (right <= 0) {
                    continue;
                }

                // 获取View的宽度和高度
                int viewW = view.plateWidth;
                // The child is as wide as the plate and as tall as the car area plus one plate
                // height above and one below.
                int viewH = carRealHeight + (view.plateHeight * 2); // 车牌号和车距占用高度

                // 中心位置基于真实车辆区域
                float centerX = (right - left) / 2f + left;
                // Centre of the box in pixels. With left 200 and right 400, the centre x is 300.
                float centerY = (bottom - top) / 2f + top;

                // View 的目标中心位置
                int targetCenterX = (int) centerX;
                int targetCenterY = (int) centerY;

                // 左上角位置
                int layoutLeftX = targetCenterX - (viewW / 2);
                // Keeps the car area centred on the box with one plate height above it. With
                // centre y 250, car height 100 and plate height 30, the top is 250 - 50 - 30 = 170
                // and the bottom is 170 + 160 = 330.
                int layoutTopY = targetCenterY - (carRealHeight / 2) - view.plateHeight;

                // 右下角位置
                int layoutRightX = layoutLeftX + viewW;
                int layoutBottomY = layoutTopY + viewH;

                view.layout(layoutLeftX, layoutTopY, layoutRightX, layoutBottomY);

            } else {
                view.setCarData(null);
                view.setVisibility(GONE);
            }

            // Reached for every slot that was not skipped with continue, including hidden empty
            // slots.
            view.rotateArcAngleIncrease(rotateEnabled);
        }
    }

    /**
     * Keeps a car only if it is valid, its box bottom is not above 20% of the height, its top is
     * not below 80%, and its distance is at most 30 m. A car at exactly 30.0 m is shown.
     */
    private boolean isCarInRange(CarInfoData carData) {
        if (!carData.isValid()) {
            return false;
        }

        if (carData.getRightBottomY() < 0.2) {
            return false;
        }

        if (carData.getLeftTopY() > 0.8) {
            return false;
        }

        if (carData.getDistanceM() <= 30.0F) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Asks each child to recompute its sizes, since a configuration change may alter them
        // before the next update.
        for (int i = 0; i < MAX_CAR_COUNT; i++) {
            carViews[i].calculateSize();
        }
    }
}
