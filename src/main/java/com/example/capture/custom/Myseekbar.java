/*
 * A SeekBar whose touch handling can be switched off with setTouch, while drawing and progress
 * changes made from code still go through SeekBar.
 */
package com.example.capture.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

@SuppressLint("AppCompatCustomView")
public class Myseekbar extends SeekBar {
    /**
     * Set to true in each constructor, so the bar reacts to touch until setTouch(false) is called.
     */
    private boolean touchEnabled;

    public Myseekbar(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public Myseekbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.touchEnabled = true;
    }

    public Myseekbar(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
        this.touchEnabled = true;
    }

    @Override // android.widget.AbsSeekBar, android.widget.ProgressBar, android.view.View
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override // android.widget.AbsSeekBar, android.view.View
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (!this.touchEnabled) {
            // Returning false declines the event, so the thumb does not move and this view does
            // not consume the touch.
            return false;
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Read on every touch event, so a change applies from the next event on.
     */
    public void setTouch(boolean enabled) {
        this.touchEnabled = enabled;
    }
}
