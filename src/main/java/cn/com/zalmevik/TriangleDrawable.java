/*
 * Draws a filled triangle over the whole of its bounds, pointing opposite to the gravity it is
 * built with, and PopMenu uses it as the arrow image. The path is rebuilt on every bounds change,
 * and lazily on first draw if no bounds change came first. Colour, alpha and colour filter all go
 * to one anti-aliased Paint, which getOpacity also inspects.
 */
package cn.com.zalmevik;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;

import androidx.annotation.ColorInt;

final class TriangleDrawable extends ColorDrawable {

    private final int gravity;

    private final int background;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Path path;

    TriangleDrawable(@ColorInt int color, int gravity) {
        // Stored flipped: a menu below its anchor passes BOTTOM, which becomes TOP, a triangle
        // whose tip is at the top centre.
        this.gravity = ViewUtils.getOppositeGravity(gravity);
        this.background = Color.TRANSPARENT;
        this.paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Clears to transparent first so the corners outside the triangle stay see-through.
        canvas.drawColor(background);
        // Builds the path on first draw in case no bounds change has happened yet.
        if(path == null){
            updatePath(getBounds());
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public int getOpacity() {
        if (paint.getColorFilter() != null) {
            return PixelFormat.TRANSLUCENT;
        }
        // Alpha byte of the paint colour: e.g. 0x80FF0000 gives 128, which is TRANSLUCENT.
        switch (paint.getColor() >>> 24) {
            case 255:
                return PixelFormat.OPAQUE;
            case 0:
                return PixelFormat.TRANSPARENT;
            default:
                return PixelFormat.TRANSLUCENT;
        }
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        updatePath(bounds);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColor(@ColorInt int color) {
        paint.setColor(color);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    /**
     * Coordinates start at (0,0) rather than bounds.left and bounds.top, and the midpoint uses
     * integer halves.
     */
    private synchronized void updatePath(Rect bounds){
        path = new Path();
        // Gravity values other than these four leave the path empty, so nothing is drawn.
        switch (gravity) {
            case Gravity.TOP:/** 初始0，0在最左上角，所以要坐标系转换到左下角，从下往上*/
                path.moveTo(0, bounds.height());
                path.lineTo(bounds.width() / 2, 0);
                path.lineTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height());
                break;
            case Gravity.BOTTOM:
                path.moveTo(0, 0);
                path.lineTo(bounds.width() / 2, bounds.height());
                path.lineTo(bounds.width(), 0);
                path.lineTo(0, 0);
                break;
            case Gravity.END:
                path.moveTo(0, 0);
                path.lineTo(bounds.width(), bounds.height() / 2);
                path.lineTo(0, bounds.height());
                path.lineTo(0, 0);
                break;
            case Gravity.START:
                path.moveTo(bounds.width(), bounds.height());
                path.lineTo(0, bounds.height() / 2);
                path.lineTo(bounds.width(), 0);
                path.lineTo(bounds.width(), bounds.height());
                break;
        }
        path.close();
    }
}
