/*
 * Contract for an animation that can be stopped, with one end callback.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface AnimationController {

    interface AnimationEndListener {
        void onAnimationEnd();
    }

    void stopAnimation();

    void setAnimationEndListener(@NonNull AnimationEndListener listener);
}
