// Stand-in for the kongzue dialog library's WaitDialog (not served).
// Only the members the app calls: show() opens a plain Android progress dialog with the text;
// TipDialog.dismiss() closes it.
package com.kongzue.dialog.v3;

import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {

    private final ProgressDialog dialog;

    private WaitDialog(ProgressDialog dialog) {
        this.dialog = dialog;
    }

    public static WaitDialog show(AppCompatActivity context, CharSequence message) {
        TipDialog.dismiss();
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        WaitDialog waitDialog = new WaitDialog(dialog);
        TipDialog.waiting = waitDialog;
        if (!context.isFinishing()) {
            dialog.show();
        }
        return waitDialog;
    }

    public static WaitDialog show(AppCompatActivity context, int messageResId) {
        return show(context, context.getString(messageResId));
    }

    /** Closes the wait dialog on screen. */
    public static void dismiss() {
        TipDialog.dismiss();
    }

    public WaitDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    void close() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
