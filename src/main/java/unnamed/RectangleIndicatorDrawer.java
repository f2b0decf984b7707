/*
 * Indicator drawer that draws the base class's current rectangle with its paint onto the canvas.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.graphics.Canvas;

public final class RectangleIndicatorDrawer extends BaseIndicatorDrawer {
   public RectangleIndicatorDrawer(@NonNull IndicatorOptions indicatorOptions) {
      super(indicatorOptions);
   }

   @Override
   protected void drawIndicator(@NonNull Canvas canvas) {
      canvas.drawRect(this.getRectF(), this.getPaint());
   }
}
