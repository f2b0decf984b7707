package unnamed;

import android.view.View;

/**
 * Shows and hides the edit bars and control panels of the camera screens with a fade over the
 * given time (ms). show makes the view visible first; hide leaves it GONE when the fade ends.
 */
public final class ViewAnimator {

    private static final ViewAnimator INSTANCE = new ViewAnimator();

    private ViewAnimator() {
    }

    public static ViewAnimator getInstance() {
        return INSTANCE;
    }

    public void show(View view, long duration) {
        view.animate().cancel();
        if (view.getVisibility() != View.VISIBLE) {
            view.setAlpha(0f);
            view.setVisibility(View.VISIBLE);
        }
        view.animate().alpha(1f).setDuration(duration).withEndAction(null).start();
    }

    public void hide(View view, long duration) {
        view.animate().cancel();
        view.animate().alpha(0f).setDuration(duration).withEndAction(() -> {
            view.setVisibility(View.GONE);
            view.setAlpha(1f);
        }).start();
    }
}
