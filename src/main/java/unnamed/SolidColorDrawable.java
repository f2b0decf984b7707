/*
 * Abstract Drawable base that owns a fill Paint preset to anti-aliased gray and routes color,
 * alpha and color-filter changes to it. Subclasses must implement draw() and can reach the
 * protected paint.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 设置纯色代码的背景色
 */
public abstract class SolidColorDrawable  extends Drawable {

    protected Paint paint;

    protected SolidColorDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xFFAAAAAA);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, whatever the paint's alpha, so the drawable is never treated
        // as opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // setColor afterwards replaces this alpha with the new color's own alpha channel.
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

}
