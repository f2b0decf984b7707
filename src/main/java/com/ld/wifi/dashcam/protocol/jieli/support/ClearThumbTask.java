/*
 * Thread whose run only logs a debug line, then calls the listener's onFinish unless stopClear was
 * called first; set the listener before start.
 */
package com.ld.wifi.dashcam.protocol.jieli.support;

import unnamed.LogHelper;

public class ClearThumbTask extends Thread {

    private boolean isExitClear;
    private OnClearThumbTaskListener listener;

    @Override
    public void run() {
        LogHelper.INSTANCE.logDebug("ClearThumbTask: no-op stub, skip thumb cache clear");
        if (!isExitClear) {
            // Copied into a local so the null check and the call see one value.
            OnClearThumbTaskListener listener = this.listener;
            if (null != listener) {
                listener.onFinish();
            }
        }
    }

    public interface OnClearThumbTaskListener {
        void onFinish();
    }

    public void setOnClearThumbTaskListener(OnClearThumbTaskListener listener) {
        this.listener = listener;
    }

    public void stopClear() {
        isExitClear = true;
    }
}
