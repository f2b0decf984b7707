/*
 * Queued on the UI thread by CgiResultCallback.onSuccess; running it shows the setting-success
 * string as a toast.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

import cn.com.jalnenor.dashcam.R;

import unnamed.ToastUtils2;

class ToastSuccessRunnable
        implements Runnable {
    final CgiResultCallback callback;

    ToastSuccessRunnable(final CgiResultCallback callback) {
        this.callback = callback;
    }

    public void run() {
        ToastUtils2.show(R.string.dash_setting_toast);
    }
}
