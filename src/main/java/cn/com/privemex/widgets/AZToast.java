package cn.com.privemex.widgets;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast of the base library: one system text toast whose text, duration and position can be
 * changed and shown again.
 */
public class AZToast {
    private final Toast toast;

    private AZToast(Toast toast) {
        this.toast = toast;
    }

    public static AZToast makeText(Context context, CharSequence text, int duration) {
        return new AZToast(Toast.makeText(context, text, duration));
    }

    public void setText(CharSequence text) {
        toast.setText(text);
    }

    public void setDuration(int duration) {
        toast.setDuration(duration);
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        toast.show();
    }

    public void cancel() {
        toast.cancel();
    }
}
