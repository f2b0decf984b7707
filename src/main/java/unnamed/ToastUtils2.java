package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import cn.com.privemex.global.GlobalApplication;

/**
 * Short toasts from anywhere, shown with the application context; a call from a worker thread
 * is shown from the main thread.
 */
public class ToastUtils2 {

    /** The toast shown last, so that cancel() can take it off the screen. */
    private static Toast lastToast;

    public static void show(String text) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(text));
            return;
        }
        lastToast = Toast.makeText(GlobalApplication.getContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void show(int textRes) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> show(textRes));
            return;
        }
        lastToast = Toast.makeText(GlobalApplication.getContext(), textRes, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void cancel() {
        if (lastToast != null) {
            lastToast.cancel();
            lastToast = null;
        }
    }
}
