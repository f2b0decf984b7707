/*
 * Singleton factory that picks an IndicatorDrawer from the options' indicator style and passes the
 * same options to it.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class DrawerFactory {
    public static final DrawerFactory INSTANCE = new DrawerFactory();

    private DrawerFactory() {
    }

    @NonNull
    public final IndicatorDrawer createIndicator(@NonNull ScrollerEngine indicatorOptions) {
        int type = indicatorOptions.getIndicatorStyle();
        // Style 2 gives RectangleIndicatorDrawer, style 4 gives RoundRectIndicator, and any other
        // value gives RectIndicatorDrawer.
        if (type != 2) {
            return type != 4 ? new RectIndicatorDrawer(indicatorOptions) : new RoundRectIndicator(indicatorOptions);
        }
        return new RectangleIndicatorDrawer(indicatorOptions);
    }
}
