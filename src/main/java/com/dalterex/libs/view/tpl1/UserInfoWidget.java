/*
 * Draws an optional square icon followed by one line of text, with the pair centered horizontally
 * in the view. The text is the name and the description, joined by a colon when both are present.
 * Callers set values through setUserInfo and style the text through setTextStyle. onDraw draws
 * only while hasData is true, and setRealTimeData turns it on or off based on the stored values.
 * onSizeChanged caches the width, height and center that the drawing math depends on.
 */
package com.dalterex.libs.view.tpl1;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.dalterex.libs.gpstpl.datasource.AbsTplDataSource;
import com.dalterex.libs.gpstpl.datasource.DefaultCurDataPresenter;
import com.dalterex.libs.ui.ITplChildViewController;

public class UserInfoWidget extends View implements ITplChildViewController {
    public Drawable icon;
    public String userName;
    public String userDesc;
    public TextPaint textPaint;

    public int viewHeight, viewWidth, centerX, centerY;
    public final Rect textBounds = new Rect();
    /**
     * Starts false, so nothing is drawn until setRealTimeData sees an icon or some non-empty text.
     */
    public boolean hasData = false;

    public UserInfoWidget(Context context) {
        this(context, null);
    }

    public UserInfoWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserInfoWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void drawUserInfo(Canvas canvas) {
        // The icon is square, with a side equal to the view height, so it fills the view
        // vertically.
        int iconSize = viewHeight;
        String name = userName == null ? "" : userName, desc = userDesc == null ? "" : userDesc;
        String text = name + desc;
        // The colon is added only when both parts are non-empty; otherwise the text is whichever
        // part exists, or "".
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(desc)) {
            text = name + ":" + desc;
        }
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        double maxWith = viewWidth * 0.9;
        // Only one truncation pass runs, and the result may still be too wide. For 20 chars, num
        // is 18, so the first 17 chars plus "..." are drawn. Text shorter than 3 chars gives num
        // <= 1 and is left as is.
        if (textBounds.width() + iconSize > maxWith) {
            int num = (int) (text.length() * 0.9);
            if (num > 1) {
                text = text.substring(0, num - 1) + "...";
                textPaint.getTextBounds(text, 0, text.length(), textBounds);
            }
        }
        // For text width 100 and icon 40, shiftX is 140/2 - 40 = 30. The icon spans centerX-70 to
        // centerX-30, and the text starts at centerX-30, so the block spans centerX±70.
        int shiftX = (textBounds.width() + iconSize) / 2 - iconSize;

        float fontDescent = textPaint.descent();
        float fontAscent = textPaint.ascent();
        // Ascent is negative, so this baseline centers the glyphs vertically within the icon
        // height.
        float y = iconSize / 2f - (fontDescent + fontAscent) / 2f;
        // The 8 px offset leaves a gap between the icon and the text.
        canvas.drawText(text, centerX - shiftX + 8, y, textPaint);
        if (icon != null) {
            int left = centerX - (shiftX + iconSize);
            icon.setBounds(left, 0, left + iconSize, iconSize);
            icon.draw(canvas);
        }
    }

    public void initPaint() {
        // The flag already enables anti-aliasing; the style and the gray shadow offset by 2 px are
        // set after it.
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setAntiAlias(true);
        textPaint.setShadowLayer(2, 2, 2, Color.GRAY);
    }


    @Override
    public void onDraw(@NonNull Canvas canvas) {
        if (hasData) drawUserInfo(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change these fields stay 0, so the layout math works from a
        // zero-sized area.
        viewWidth = getWidth();
        viewHeight = getHeight();
        centerX = viewWidth / 2;
        centerY = viewHeight / 2;
    }

    @Override
    public void setDataSource(AbsTplDataSource tplDataSource) {
    }

    @Override
    public void setRealTimeData(DefaultCurDataPresenter dataPresenter) {
        // The presenter argument is ignored; visibility depends only on the stored icon, name and
        // description. invalidate is called only when hasData actually changes.
        if (icon != null || !TextUtils.isEmpty(userName) || !TextUtils.isEmpty(userDesc)) {
            if (!hasData) {
                hasData = true;
                invalidate();
            }
        } else {
            if (hasData) {
                hasData = false;
                invalidate();
            }
        }
    }

    public void setTextStyle(int textSize, @ColorInt int textColor) {
        // The size is passed straight to setTextSize, which takes pixels.
        textPaint.setTextSize(textSize);
        textPaint.setColor(textColor);
    }

    /**
     * This invalidates so that new values are redrawn; nothing is drawn until setRealTimeData
     * sets hasData.
     */
    public void setUserInfo(BitmapDrawable icon, String userName, String userDesc) {
        this.icon = icon;
        this.userName = userName;
        this.userDesc = userDesc;
        invalidate();
    }
}
