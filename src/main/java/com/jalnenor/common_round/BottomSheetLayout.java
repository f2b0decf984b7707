/*
 * Turns vertical drags on this panel into a translation between 0 and minus half its height. It
 * moves an optional car image by the same amount and reports the drag progress to a listener.
 * ACTION_DOWN records the finger and panel positions, and every ACTION_MOVE measures from them.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * Bottom panel of the 4G device home page. Dragging it up expands it; the progress (0 collapsed,
 * 1 fully expanded) is reported to the listener and the car button moves with the panel.
 */
public class BottomSheetLayout extends FrameLayout {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    /**
     * Moves with the panel. When it is null, only the panel moves.
     */
    private ImageView carImageView;
    private OnProgressListener progressListener;
    private float downY;
    private float startTranslation;
    private float progress;

    public BottomSheetLayout(Context context) {
        super(context);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomSheetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCarImageView(ImageView imageView) {
        this.carImageView = imageView;
    }

    public void setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
    }

    public float getProgress() {
        return progress;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen Y is used because the view moves during the drag, which would shift
                // coordinates measured relative to the view.
                downY = event.getRawY();
                startTranslation = getTranslationY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the height is the full travel. Before layout the height is 0, so the move
                // is ignored.
                float range = getHeight() / 2f;
                if (range <= 0) return true;
                // Example: height 400 gives range 200. From start 0, a finger moving up 250 gives
                // -250, clamped to -200 and progress 1. Dragging down past the start clamps to 0
                // and progress 0.
                float translation = startTranslation + (event.getRawY() - downY);
                translation = Math.max(-range, Math.min(0f, translation));
                setTranslationY(translation);
                if (carImageView != null) carImageView.setTranslationY(translation);
                progress = -translation / range;
                if (progressListener != null) progressListener.onProgress(progress);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
