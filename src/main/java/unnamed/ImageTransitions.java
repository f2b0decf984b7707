package unnamed;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * The transition the album image engine shows when a picture appears: a cross fade.
 */
public final class ImageTransitions {
    private ImageTransitions() {}

    public static DrawableTransitionOptions defaultTransition() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
