/*
 * Draws one detected vehicle as a car icon with a speed-style number and a licence plate. The
 * plate is drawn either as text or as a plate image. The car, plate and image bitmaps come in
 * three tiers (err, warn, normal), and each draw picks one tier from carData.getDistanceM().
 * reMeasure sizes the view from the same distance and invalidates it. onDraw builds the paints on
 * its first draw with data, then calls drawCar and drawPlate, which share the one matrix and
 * textPaint and reset them before each use. When CarDetUtils.isOnlySupportShowCarPlate is set,
 * only the plate is drawn, shifted down.
 */
package com.dalterex.libs.view.tpl1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;

import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.utils.PositionUtil;

import java.util.Locale;

@SuppressLint("ViewConstructor")
public class SingleCarView extends View {
    /**
     * Values for plateType. With PLATE_TYPE_IMG, drawPlate layers carData.plateBitmap over the
     * tier image; any other value, or a missing bitmap, falls back to drawing the plate number as
     * text.
     */
    public static final int PLATE_TYPE_TEXT = 1;
    public static final int PLATE_TYPE_IMG = 2;
    public static final boolean DEBUG_ENABLED = false;
    /**
     * Tier bounds compared against carData.getDistanceM(): up to 5 picks the err bitmaps, above 5
     * up to 10 picks warn, and anything above 10 picks normal.
     */
    public final static int SPEED_LOW_LIMIT = 5;
    public final static int SPEED_MID_LIMIT = 10;
    public final static int COLOR_WHITE = 0xFFFFFFFF;
    public final static int ORIGIN_OFFSET = 0;

    /**
     * Set by onDraw after the first initDrawer call, so paints are created once, lazily, at the
     * first draw that has data.
     */
    public boolean isDrawerInited = false;
    public boolean isMphUnit;
    public final static int DEFAULT_SCALE = 1;
    public final static int MIN_SCALE = 1;

    public CarInfoData carData;
    /**
     * Size bounds in dp, set by calculateSize and converted to pixels in reMeasure.
     */
    public int minWidth, minHeight, maxWidth, maxHeight;
    /**
     * Set by setCarRealSize and clamped in reMeasure; the height becomes the measured height and
     * sets the car icon's vertical centre.
     */
    public int carRealWidth, carRealHeight;
    /**
     * Pixel size chosen by reMeasure from the distance; drawCar makes the car icon half of width.
     */
    public int width, height;
    public int plateWidth, plateHeight, plateTextColor;
    /**
     * Degrees, stepped by rotateArcAngleIncrease and applied modulo 360 around the icon centre.
     */
    public int rotationAngle = DEFAULT_SCALE;
    public int plateType = PLATE_TYPE_TEXT;

    public Paint bitmapPaint;
    public TextPaint textPaint;
    public Path carPath;
    public Bitmap normalCarBitmap, normalPlateBitmap, errPlateBitmap, errCarBitmap, warnCarBitmap, warnPlateBitmap, placeholderBitmap;

    public Bitmap mphUnitBitmap;
    public Bitmap kmUnitBitmap;
    public Bitmap errPlateImage;
    public Bitmap warnPlateImage;
    public Bitmap normalPlateImage;
    public static final int PLATE_GAP = 10;
    /**
     * Scratch objects shared by fitTextSize and both draw methods; every use overwrites or resets
     * them first.
     */
    public final Rect textBounds = new Rect();
    public final Matrix matrix = new Matrix();
    public boolean isShowSpeed = false;
    public boolean isRotateEnabled = true;
    public static final int PLATE_TOP_OFFSET = 30;

    /**
     * Size bounds are computed once here from the orientation at construction; a later orientation
     * change has no effect unless calculateSize is called again.
     */
    public SingleCarView(Context context) {
        super(context, null, 0);
        calculateSize();
    }

    /**
     * Landscape enlarges every bound by 1.2 and truncates: 84x96 max and 36x40 min (34*1.2 = 40.8
     * becomes 40), against 70x80 and 30x34 in portrait.
     */
    public void calculateSize() {
        float sizeRatio;
        if (isLandscape()) {
            sizeRatio = 1.2f;
        } else {
            sizeRatio = 1f;
        }
        this.maxWidth = (int) (70 * sizeRatio);
        this.maxHeight = (int) (80 * sizeRatio);
        // 最小宽高。
        this.minWidth = (int) (30 * sizeRatio);
        this.minHeight = (int) (34 * sizeRatio);
    }

    public final boolean isLandscape() {
        Configuration configuration = getResources().getConfiguration();
        int currentOrientation = configuration.orientation;
        return currentOrientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * textPaint carries a skew and bold text; drawCar and drawPlate reset the skew themselves
     * because they share this paint with different settings. The view is switched to a software
     * layer here.
     */
    public void initDrawer() {
        plateTextColor = COLOR_WHITE;
        carPath = new Path();

        bitmapPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setStyle(Paint.Style.FILL);
        bitmapPaint.setAntiAlias(true);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSkewX(-0.2f);
        textPaint.setAntiAlias(true);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);

        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        if (carData == null) {
            return;
        }
        if (!isDrawerInited) {
            initDrawer();
            isDrawerInited = true;
        }

        float distance = carData.getDistanceM();
        float startX = (float) plateWidth / 2;
        float startY = (float) carRealHeight / 2 + plateHeight;
        int type = carData.getType();
        if (type != 1) {
            drawCar(canvas, startX, startY, distance);
            drawPlate(canvas, startX, distance);
        }
    }

    /**
     * The tier bitmap is scaled so its width becomes width/2. It is placed with its top-left at
     * half that width left of and above (startX, startY), and rotated about that point. A null
     * tier bitmap skips the whole car, including its text. Example: width 200 with a 50 px bitmap
     * gives carMaxWidth 100 and scale 2.
     */
    public final void drawCar(Canvas canvas, float startX, float startY, float distance) {
        Bitmap carBitmap;
        if (distance <= SPEED_LOW_LIMIT) {
            carBitmap = errCarBitmap;
        } else if (distance > SPEED_LOW_LIMIT && distance <= SPEED_MID_LIMIT) {
            carBitmap = warnCarBitmap;
        } else {
            carBitmap = normalCarBitmap;
        }
        if (carBitmap == null) {
            return;
        }
        float carMaxWidth = width / 2f;
        float matrixCarScale = carMaxWidth / (float) carBitmap.getWidth();
        this.matrix.reset();
        this.matrix.setScale(matrixCarScale, matrixCarScale);
        matrix.postTranslate(startX - carMaxWidth / 2, startY - carMaxWidth / 2);
        if (isRotateEnabled) {
            this.matrix.postRotate(rotationAngle % 360, startX, startY);
        }
        bitmapPaint.setStyle(Paint.Style.FILL);
        if(!CarDetUtils.isOnlySupportShowCarPlate) {
            canvas.drawBitmap(carBitmap, matrix, bitmapPaint);
        }
        // The unit overlay uses the same scale and offset as the car but no rotation, so it stays
        // upright while the car icon turns. It is drawn only when both unit bitmaps are set.
        if (mphUnitBitmap != null && kmUnitBitmap != null) {
            this.matrix.reset();
            this.matrix.postScale(matrixCarScale, matrixCarScale);
            matrix.postTranslate(startX - carMaxWidth / 2, startY - carMaxWidth / 2);
            if(!CarDetUtils.isOnlySupportShowCarPlate) {
                Bitmap bitmap = isMphUnit ? mphUnitBitmap : kmUnitBitmap;
                canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            }
        }

        textPaint.setColor(COLOR_WHITE);
        // Values below 10 keep one decimal, so 7.46 shows "7.5"; from 10 up the value is
        // truncated, so 12.8 shows "12".
        float origin = PositionUtil.mToFtConvert(distance,isMphUnit ?  "MPH":"KM/H");
        String showText;
        if (origin < 10) {
            showText = String.format(Locale.ENGLISH, "%.1f", (float) origin);
        } else {
            showText = String.valueOf((int)origin);
        }
        textPaint.setTextSkewX(-0.2f);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The text box is 40% of the icon width by a third of it; with carMaxWidth 100 that is 40
        // x 33 px.
        fitTextSize(textPaint, (int) (carMaxWidth /  2.5), (int) carMaxWidth / 3, showText);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();

        // Subtracting (bottom+top)/2 centres the glyph box on startY; the last term raises it by
        // an eighth of the icon width.
        float baseLine = startY - (fontMetrics.bottom + fontMetrics.top) / 2 - carMaxWidth / 8;
        if(!CarDetUtils.isOnlySupportShowCarPlate) {
            canvas.drawText(showText, startX, baseLine, textPaint);
        }
    }

    /**
     * Uses the same distance tiers as drawCar. Image mode needs both carData.plateBitmap and the
     * tier image present and not recycled; otherwise it falls through to the text plate below.
     */
    public final void drawPlate(Canvas canvas, float startX, float distance) {
        String carNumber = carData.getPlate();
        Bitmap plateBitmap;
        Bitmap image;
        if (distance <= SPEED_LOW_LIMIT) {
            plateBitmap = errPlateBitmap;
            image = errPlateImage;
        } else if (distance > SPEED_LOW_LIMIT && distance <= SPEED_MID_LIMIT) {
            plateBitmap = warnPlateBitmap;
            image = warnPlateImage;
        } else {
            plateBitmap = normalPlateBitmap;
            image = normalPlateImage;
        }
        if (plateType == PLATE_TYPE_IMG) {
            if (carData.plateBitmap != null && !carData.plateBitmap.isRecycled() && image != null && !image.isRecycled()) {
                int imageWidth = image.getWidth();
                int imageHeight = image.getHeight();
                // The tier image is stretched to 52% of plate width and 80% of plate height. It is
                // bottom-aligned, because translate_y is the plate height minus the scaled height,
                // and centred horizontally, never left of 0.
                float imageMatrixScale_x = (float) (plateWidth * 0.52) / imageWidth;
                float imageMatrixScale_y = (float) (plateHeight * 0.8) / imageHeight;
                int text_offsetTop = 0;
                if(CarDetUtils.isOnlySupportShowCarPlate) {
                    text_offsetTop = 40;
                }
                // The plate-only mode pushes both layers down by 40 source pixels at the image's
                // vertical scale.
                float offsetTop = text_offsetTop * imageMatrixScale_y;
                float translate_y = plateHeight - imageHeight * imageMatrixScale_y;
                float translate_left = (plateWidth - imageWidth * imageMatrixScale_x) / 2;
                if (translate_left < 0) {
                    translate_left = 0;
                }
                matrix.reset();
                matrix.setScale(imageMatrixScale_x, imageMatrixScale_y);
                matrix.postTranslate(translate_left, translate_y + offsetTop);
                bitmapPaint.setStyle(Paint.Style.FILL);
                canvas.drawBitmap(image, matrix, bitmapPaint);

                int text_width = carData.plateBitmap.getWidth();
                int text_height = carData.plateBitmap.getHeight();
                // The plate bitmap fills 50% x 65% of the plate, is centred horizontally and ends
                // 10 px above the plate bottom. It is drawn after the tier image, so it sits on
                // top.
                float text_matrixScale_x = (float) (plateWidth * 0.50 / text_width);
                float text_matrixScale_y = (float) (plateHeight * 0.65 / text_height);
                //车牌的坐标
                float text_translate_y = plateHeight - text_height * text_matrixScale_y - 10;
                float text_translate_x = (plateWidth - text_width * text_matrixScale_x) / 2;
                if (text_translate_x < 0) {
                    text_translate_x = 0;
                }
                matrix.reset();
                matrix.setScale(text_matrixScale_x, text_matrixScale_y);
                matrix.postTranslate(text_translate_x, text_translate_y + offsetTop);
                canvas.drawBitmap(carData.plateBitmap, matrix, bitmapPaint);
                return;
            }
        }
        // The text plate needs a non-empty number. The plate bitmap is stretched to exactly
        // plateWidth x plateHeight with its left edge at startX - plateWidth/2, which is 0 when
        // called from onDraw.
        if (!TextUtils.isEmpty(carNumber) && plateBitmap != null) {
            int plate_width = plateBitmap.getWidth();
            int plate_height = plateBitmap.getHeight();
            float image_matrixScale_x = (float) plateWidth / plate_width;
            float image_matrixScale_y = (float) plateHeight / plate_height;
            int text_offsetTop = 0;
            if(CarDetUtils.isOnlySupportShowCarPlate) {
                text_offsetTop = 40;
            }
            float offsetTop = text_offsetTop * image_matrixScale_y;
            float baseLine;

            matrix.reset();
            matrix.setScale(image_matrixScale_x, image_matrixScale_y);
            matrix.postTranslate(startX - plateWidth / 2f, offsetTop);
            bitmapPaint.setStyle(Paint.Style.FILL);
            canvas.drawBitmap(plateBitmap, matrix, bitmapPaint);
            textPaint.setColor(plateTextColor);
            textPaint.setTextSkewX(0f);
            // The text box is two thirds of plate width by 4/9 of plate height; plateWidth 90
            // allows 60 px of width.
            fitTextSize(textPaint, (int) (plateWidth / 1.5f), (int) (plateHeight * 2 / 4.5f), carNumber);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            // Text top lands at plateHeight/3 - H/2 and bottom at plateHeight/3 + H/2, where H =
            // bottom - top, so the font box is centred on one third of the plate height.
            baseLine = (int) ((fontMetrics.bottom - fontMetrics.top) / 2 + plateHeight / 3f - fontMetrics.bottom);

            baseLine += offsetTop;
            canvas.drawText(carNumber, startX, baseLine, textPaint);
        }
    }

    /**
     * Grows the size in steps of 5 from 10 until the measured bounds reach either limit. The size
     * returned, and left set on the paint, is the first one that meets or exceeds a limit, so text
     * may slightly overshoot the box. Text whose bounds come back empty stops at size 10.
     */
    public final int fitTextSize(TextPaint paint, int maxWidth, int maxHeight, String text) {
        int textSize = 5;
        float textWidth = 0;
        float textHeight = 0;
        while (textHeight < maxHeight && textWidth < maxWidth) {
            textSize += 5;
            paint.setTextSize(textSize);
            paint.getTextBounds(text, 0, text.length(), textBounds);
            if (textBounds.isEmpty()) {
                break;
            }
            textWidth = textBounds.width();
            textHeight = textBounds.height();
        }

        return textSize;
    }

    /**
     * Distance 30 or more gives the minimum size; under 10 gives the maximum; in between, size
     * grows linearly as distance drops. Example in portrait at distance 20: 30 + 40*10/20 = 50 dp
     * wide and 34 + 10*46/20 = 57 dp high. A NaN distance matches no branch and keeps the previous
     * size.
     */
    public void reMeasure() {
        if (carData == null) {
            this.width = 0;
            this.height = 0;
        } else {
            float distance = carData.getDistanceM();
            if (distance >= 30) {
                this.width = dpToPx(minWidth);
                this.height = dpToPx(minHeight);
            } else if (distance >= 10) {
                float width = minWidth + (maxWidth - minWidth) * (30 - distance) / 20;
                this.width = dpToPx(width);
                float height = minHeight + (30 - distance) * (maxHeight - minHeight) / 20;
                this.height = dpToPx(height);
            } else if (distance < 10) {
                this.width = dpToPx(maxWidth);
                this.height = dpToPx(maxHeight);
            }
        }
        // Only runs once a normal car bitmap is set. Car width is clamped to between width/3
        // (integer division) and 1.2x width; with width 150 that is 50 to 180. The plate is 90% of
        // the wider of car and view, and a quarter of the taller.
        if (normalCarBitmap != null) {
            carRealWidth = (int) Math.min(width * 1.2, Math.max(carRealWidth, width / 3));
            carRealHeight = (int) Math.min(height * 1.5, Math.max(carRealHeight, height / 2));
            plateWidth = (int) (Math.max(carRealWidth, width) * 0.9);
            plateHeight = Math.max(carRealHeight / 4, height / 4);
        }
        // The measured width is the wider of plate and car; the height is the car height alone.
        setMeasuredDimension(Math.max(plateWidth, carRealWidth), carRealHeight);
        invalidate();
    }

    /**
     * Adding 0.5 before truncating rounds positive results to the nearest pixel: 50 dp at density
     * 2.75 is 137.5, which becomes 138.
     */
    public final int dpToPx(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return (int) (dp * metrics.density + 0.5f);
    }

    /**
     * Each call with true advances the angle by 6 degrees; false leaves the angle unchanged and
     * makes drawCar skip rotation.
     */
    public void rotateArcAngleIncrease(boolean rotateEnabled) {
        this.isRotateEnabled = rotateEnabled;
        if (rotateEnabled) {
            rotationAngle += 6;
        }
    }

    public void setCarData(CarInfoData data) {
        this.carData = data;
    }

    /**
     * The plate size derived here is replaced by reMeasure whenever a normal car bitmap is set.
     */
    public void setCarRealSize(int carWidth, int carHeight) {
        this.carRealWidth = carWidth;
        this.carRealHeight = carHeight;
        this.plateWidth = (int) (carRealWidth * 0.9f);
        this.plateHeight = carRealHeight / 4;
    }

    public void setErrBitmap(Bitmap errPlateBitmap, Bitmap errPlateImage, Bitmap errCarBitmap) {
        this.errPlateBitmap = errPlateBitmap;
        this.errPlateImage = errPlateImage;
        this.errCarBitmap = errCarBitmap;
    }

    public void setIsMPHUnit(boolean isMPH) {
        isMphUnit = isMPH;
    }

    public void setNormalBitmap(Bitmap normalPlateBitmap, Bitmap normalPlateImage, Bitmap normalCarBitmap) {
        this.normalPlateBitmap = normalPlateBitmap;
        this.normalPlateImage = normalPlateImage;
        this.normalCarBitmap = normalCarBitmap;
    }

    public void setPlateType(int type) {
        this.plateType = type;
    }

    /**
     * The first argument is drawn in MPH mode and the second otherwise; drawCar shows neither
     * unless both are non-null.
     */
    public void setUnitBitmap(Bitmap imageResId, Bitmap bitmap) {
        mphUnitBitmap = imageResId;
        kmUnitBitmap = bitmap;
    }

    public void setWarnBitmap(Bitmap warnPlateBitmap, Bitmap warnPlateImage, Bitmap warnCarBitmap) {
        this.warnPlateBitmap = warnPlateBitmap;
        this.warnPlateImage = warnPlateImage;
        this.warnCarBitmap = warnCarBitmap;
    }
}
