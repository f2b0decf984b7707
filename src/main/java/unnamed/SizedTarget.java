package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The size is fixed at construction. The lifecycle callbacks do nothing, so a subclass overrides
 * only what it needs.
 */
public abstract class SizedTarget<T> implements Target<T> {
    private final int width;
    private final int height;
    @Nullable
    private Request request;

    /**
     * Creates a target with a fixed size in pixels.
     *
     * @param width  The target width in pixels, or Target#SIZE_ORIGINAL.
     * @param height The target height in pixels, or Target#SIZE_ORIGINAL.
     */
    public SizedTarget(int width, int height) {
        // Validation runs before the fields are set, so an invalid pair never produces an
        // instance.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException(
                "Width and height must both be > 0 or " + "Target#SIZE_ORIGINAL, but given" + " width: " + width + " and height: "
                    + height);
        }
        this.width = width;
        this.height = height;
    }

    /**
     * Creates a target that loads the resource at its original size.
     */
    public SizedTarget() {
        // Integer.MIN_VALUE is passed for both sides and must pass the same validity check as
        // explicit sizes.
        this(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public final void getSize(@NonNull SizeReadyCallback callback) {
        // The size is known up front, so the callback runs immediately inside getSize. That is why
        // removeCallback has nothing to undo.
        callback.onSizeReady(this.width, this.height);
    }

    @Override
    public final void removeCallback(@NonNull SizeReadyCallback callback) {
    }

    @Override
    public final void setRequest(@Nullable Request request) {
        this.request = request;
    }

    /**
     * Returns the {@link Request} associated with this target.
     */
    @Override
    @Nullable
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public void m(@Nullable Drawable drawable) {
    }

    @Override
    public void p(@Nullable Drawable drawable) {
    }
}
