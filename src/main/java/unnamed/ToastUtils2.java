package unnamed;

import android.widget.Toast;

import cn.com.privemex.global.GlobalApplication;

/**
 * Short toasts from anywhere, shown with the application context.
 */
public class ToastUtils2 {

    /** The toast shown last, so that cancel() can take it off the screen. */
    private static Toast lastToast;

    public static void show(String text) {
        lastToast = Toast.makeText(GlobalApplication.getContext(), text, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public static void show(int textRes) {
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
