/*
 * Supplies a fixed width and height for image loads, learned once from a View's measured size.
 * Given a view, it asks a ViewTargetDelegate for the size; when onSizeReady fires, it stores the
 * size and drops the delegate. Until then, getSize returns null. The delegate ignores every load
 * callback and exists only to obtain the size.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;

public class ImageLoadTarget<T> implements ImageListLoader.SizeProvider<T>, SizeReadyListener {

    private int[] size;

    private ViewTargetDelegate viewTarget;

    @Nullable
    @Override
    public int[] getSize(@NonNull T model, int width, int height) {
        // Returns a copy, so callers cannot alter the stored size; the model and the requested
        // dimensions are ignored.
        return size == null ? null : Arrays.copyOf(size, size.length);
    }

    public ImageLoadTarget() {

    }

    public ImageLoadTarget(@NonNull View view) {
        viewTarget = new ViewTargetDelegate(view);
        viewTarget.requestSize(this);
    }

    /**
     * Does nothing once a size is known or a request is already pending, so repeated calls start
     * at most one measurement.
     */
    public void attachView(@NonNull View view) {
        if (size == null && viewTarget == null) {
            viewTarget = new ViewTargetDelegate(view);
            viewTarget.requestSize(this);
        }
    }

    @Override
    public void onSizeReady(int width, int height) {
        size = new int[]{width, height};
        // Dropping the delegate releases its reference to the view, and the stored size keeps
        // attachView from requesting again.
        viewTarget = null;
    }

    static final class ViewTargetDelegate extends ViewTargetBase<View, Object> {

        ViewTargetDelegate(@NonNull View view) {
            super(view);
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
        }

        @Override
        public void onResourceReady(@NonNull Object resource, @Nullable TransitionResult<? super Object> transition) {
        }

        @Override
        protected void onResourceCleared(@Nullable Drawable placeholder) {
        }
    }
}
