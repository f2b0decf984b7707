/*
 * Queued on the UI thread by CgiResultCallback.onFailure; running it shows the setting-error
 * string as a toast.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.dashcam.R;

import unnamed.ToastUtils2;

class ToastErrorRunnable
        implements Runnable {
    final CgiResultCallback callback;

    ToastErrorRunnable(final CgiResultCallback callback) {
        this.callback = callback;
    }

    public void run() {
        ToastUtils2.show(R.string.dash_setting_error);
    }
}
