package unnamed;

import android.widget.Toast;

import cn.com.privemex.global.GlobalApplication;

/**
 * Short toasts from anywhere, shown with the application context.
 */
public class ToastUtils2 {

    public static void show(String text) {
        Toast.makeText(GlobalApplication.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    public static void show(int textRes) {
        Toast.makeText(GlobalApplication.getContext(), textRes, Toast.LENGTH_SHORT).show();
    }
}
