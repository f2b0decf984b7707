/*
 * Property that exposes a Drawable's alpha as an Integer, so code driving a generic Property can
 * animate it. get and set go straight to the drawable's own getAlpha and setAlpha.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Property;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    /**
     * The only instance, because the constructor is private.
     */
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();
    private final WeakHashMap<Drawable, Integer> alphaCache;

    private DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
        this.alphaCache = new WeakHashMap<>();
    }

    @Override
    @Nullable
    public Integer get(@NonNull Drawable drawable) {
        // Read live from the drawable each time, never from a stored value.
        return drawable.getAlpha();
    }

    @Override
    public void set(@NonNull Drawable drawable, @NonNull Integer alpha) {
        // Auto-unboxes alpha, so a null argument would throw a NullPointerException.
        drawable.setAlpha(alpha);
    }
}
