/*
 * Abstract poolable Runnable that stores a tracker, a start point, an animation listener and a
 * target view for subclasses, whose run method does the work; only the start coordinates have
 * getters.
 */
package unnamed;

import android.view.View;

public abstract class PointerTask extends Pool.Poolable implements Runnable {

    protected float [] coords = new float[2];

    protected TouchTracker tracker;

    protected float startX;

    protected float startY;

    protected AnimationListener listener;

    protected View targetView;

    public PointerTask(final TouchTracker tracker, final float startX, final float startY, final AnimationListener listener, final View targetView) {
        this.tracker = tracker;
        this.startX = startX;
        this.startY = startY;
        this.listener = listener;
        this.targetView = targetView;
    }

    public float getStartX() {
        return startX;
    }

    public float getStartY() {
        return startY;
    }

}
