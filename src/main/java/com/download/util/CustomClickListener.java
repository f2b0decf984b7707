/*
 * Throttles clicks: onSingleClick runs only when more than timeInterval milliseconds (3000 by
 * default) have passed since the last accepted click, and any earlier click goes to onFastClick.
 */
package com.download.util;

import android.view.View;

public abstract class CustomClickListener implements View.OnClickListener {
    private long timeInterval = 3000L;

    private long mLastClickTime;

    public CustomClickListener(long timeInterval) {
        this.timeInterval = timeInterval;
    }
    public CustomClickListener() {

    }

    @Override
    public void onClick(View view) {
        long currentClickTime = System.currentTimeMillis();
        long elapsedTime = currentClickTime - mLastClickTime;
        if (elapsedTime > timeInterval) {
            onSingleClick();
            // Only accepted clicks restart the window, so a burst of fast taps never pushes it
            // forward.
            mLastClickTime = currentClickTime;
        } else {
            onFastClick();
        }
    }
    protected abstract void onSingleClick();

    protected abstract void onFastClick();
}
