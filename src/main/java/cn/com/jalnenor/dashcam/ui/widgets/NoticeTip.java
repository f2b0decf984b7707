package cn.com.jalnenor.dashcam.ui.widgets;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * Short notice shown over the screen for a moment (a toast placed at the given gravity).
 * Built with Builder: message or text, duration in ms (up to 2 s is the short length), gravity.
 */
public class NoticeTip {

    public static class Builder {
        private final Context context;
        private CharSequence text = "";
        private long duration = 1000L;
        private int gravity = Gravity.BOTTOM;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(int resId) {
            this.text = context.getString(resId);
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder setDuration(long duration) {
            this.duration = duration;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public void show() {
            Toast toast = Toast.makeText(context.getApplicationContext(), text,
                    duration > 2000L ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
            toast.setGravity(gravity, 0, gravity == Gravity.BOTTOM ? 200 : 0);
            toast.show();
        }
    }
}
