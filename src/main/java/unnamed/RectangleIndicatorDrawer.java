package unnamed;

import android.graphics.Canvas;

public final class RectangleIndicatorDrawer extends BaseIndicatorDrawer {
   public RectangleIndicatorDrawer(@NonNull2 IndicatorOptions indicatorOptions) {
      super(indicatorOptions);
   }

   /**
    * Fills the rectangle from the base class using its paint.
    */
   @Override
   protected void drawIndicator(@NonNull2 Canvas canvas) {
      canvas.drawRect(this.getRectF(), this.getPaint());
   }
}
