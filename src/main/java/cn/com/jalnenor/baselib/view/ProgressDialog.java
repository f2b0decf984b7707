/*
 * Dialog that shows the base_custrom_toast layout and uses the customDialog theme by default.
 * Builder creates one and adjusts its window before handing it out through getDialog, so the area
 * behind it is not dimmed.
 */
package cn.com.jalnenor.baselib.view;

import android.content.Context;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatDialog;

import cn.com.jalnenor.baselib.R;

public class ProgressDialog extends AppCompatDialog {

    public static class Builder {
        private final ProgressDialog dialog;

        public Builder(Context context) {
            dialog = new ProgressDialog(context);
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            // Assigns rather than ORs, so the window's flags become just these two: fullscreen,
            // and laying out within the whole screen.
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
            dialog.getWindow().setDimAmount(0f);
            dialog.getWindow().setAttributes(params);
        }

        public ProgressDialog getDialog() {
            return dialog;
        }
    }

    public ProgressDialog(Context context) {
        this(context, R.style.customDialog);
    }

    public ProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.base_custrom_toast);
    }
}
