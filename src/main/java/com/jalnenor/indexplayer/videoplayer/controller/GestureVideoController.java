package com.jalnenor.indexplayer.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Controller with gestures: a tap shows or hides the controls, a double tap toggles play, a
 * horizontal slide (when gestureEnabled) seeks; the seek is applied when the finger lifts.
 */
public abstract class GestureVideoController extends BaseVideoController {
    protected boolean gestureEnabled;
    protected boolean needSeek;
    private long seekPosition;
    private GestureDetector gestureDetector;

    public GestureVideoController(@NonNull Context context) {
        this(context, null);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoController(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initViews() {
        super.initViews();
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (showing) {
                    hideControls();
                } else {
                    resetHideTimer();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!locked) {
                    togglePlay();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!gestureEnabled || locked || e1 == null || getMeasuredWidth() == 0) {
                    return false;
                }
                onSlideProgress(-distanceX / getMeasuredWidth());
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && needSeek && mediaPlayer != null) {
            mediaPlayer.seekTo(seekPosition);
            needSeek = false;
        }
        return handled || super.onTouchEvent(event);
    }

    /** deltaProgress: fraction of the width slid since the last call (negative = back). */
    protected void onSlideProgress(float deltaProgress) {
        if (mediaPlayer == null) {
            return;
        }
        long duration = mediaPlayer.getDuration();
        long base = needSeek ? seekPosition : mediaPlayer.getCurrentPosition();
        long position = base + (long) (deltaProgress * duration);
        if (position < 0) {
            position = 0;
        }
        if (position > duration) {
            position = duration;
        }
        seekPosition = position;
        needSeek = true;
    }
}
