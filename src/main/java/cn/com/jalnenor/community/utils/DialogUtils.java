/*
 * Builds a loading dialog in code, with no layout resource. It is a vertical, centered
 * LinearLayout holding a ProgressBar and an optional message TextView, returned unshown.
 */
package cn.com.jalnenor.community.utils;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Dialog helpers.
 */
public class DialogUtils {
    /** A loading dialog (spinner, and the message when there is one) that the caller shows and dismisses. */
    public static Dialog createLoadingDialog(Context context, String message, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels; for example, density 2.0 gives 48 px of padding on each side.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        // A null or empty message leaves only the spinner.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        Dialog dialog = new Dialog(context);
        dialog.setContentView(layout);
        // When false, the back key cannot cancel it, so the caller must dismiss it.
        dialog.setCancelable(cancelable);
        return dialog;
    }
}
