package unnamed;

import android.view.View;

/**
 * Base of the animations run on a popup's view (or its shadow background) when it opens and
 * closes.
 */
public abstract class PopupAnimator {
    public View target;

    public PopupAnimator() {
    }

    public PopupAnimator(View target) {
        this.target = target;
    }

    public abstract void animateShow();

    public abstract void animateDismiss();
}
