/*
 * Draws an indicator as a rounded rectangle using the RectF and Paint inherited from
 * RectShapeDrawer.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Canvas;

public final class RoundRectIndicator extends RectShapeDrawer {

    public RoundRectIndicator(@NonNull ScrollerEngine indicatorOptions) {
        super(indicatorOptions);
        vv4.q(indicatorOptions, "indicatorOptions");
    }

    @Override
    protected void drawContent(@NonNull Canvas canvas, float defaultWidth, float realWidth) {
        vv4.q(canvas, "canvas");
        Canvas target = canvas;
        // defaultWidth and realWidth go in as drawRoundRect's x and y corner radii, so 4 and 2
        // give corners 4 wide and 2 tall.
        target.drawRoundRect(this.getRectF(), defaultWidth, realWidth, this.getPaint());
    }
}
