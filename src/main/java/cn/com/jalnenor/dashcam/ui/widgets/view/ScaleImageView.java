/*
 * Every touch event goes to both detectors. The scale detector multiplies the stored zoom by each
 * pinch step. The tap detector turns a single tap into performClick and a double tap into a reset
 * to 1x. setScale clamps the zoom and applies it as the view's scaleX and scaleY, so the whole
 * view is scaled around its pivot.
 */
package cn.com.jalnenor.dashcam.ui.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Picture page image of the camera photo viewers: pinch zooms it (1x to 4x, double tap goes back
 * to 1x), a single tap goes to the OnMyClickListener.
 */
public class ScaleImageView extends AppCompatImageView {

    public interface OnMyClickListener {
        void onMyClick(View view);
    }

    private OnMyClickListener listener;
    /**
     * The current zoom, kept within 1 to 4 by setScale.
     */
    private float scale = 1f;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector tapDetector;

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Factors compound: a zoom of 3 with a step of 1.5 gives 4.5, which is clamped to
                // 4.
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes onTouchEvent claim the gesture, so the
                // later events that complete a tap still reach this view.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // A single tap is confirmed only after the double-tap timeout passes, so a double
                // tap never also fires a click.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(1f);
                return true;
            }
        });
    }

    public void setOnMyClickListener(OnMyClickListener listener) {
        this.listener = listener;
    }

    private void setScale(float value) {
        // Out-of-range values are clamped, for example 0.5 becomes 1 and 6 becomes 4.
        scale = Math.max(1f, Math.min(4f, value));
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public boolean performClick() {
        // The super call runs any OnClickListener and sends the accessibility click event before
        // the custom listener is called.
        super.performClick();
        if (listener != null) {
            listener.onMyClick(this);
        }
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The scale detector's result is ignored, so every event also reaches the tap detector
        // and, failing that, the default handling.
        scaleDetector.onTouchEvent(event);
        return tapDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
