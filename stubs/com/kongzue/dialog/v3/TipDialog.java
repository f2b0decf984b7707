// Stand-in for the kongzue dialog library's TipDialog (not served).
// Only the members the app calls: show() shows the tip text as a toast; dismiss() closes the
// wait dialog on screen (a toast closes itself). I() is the app's minified name for dismiss().
package com.kongzue.dialog.v3;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDismissListener;

public class TipDialog {

    /** The wait dialog on screen, if any. */
    static WaitDialog waiting;

    public enum TYPE {
        WARNING, SUCCESS, ERROR
    }

    public static TipDialog show(AppCompatActivity context, CharSequence message, TYPE type) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        return new TipDialog();
    }

    /** How long the tip stays, in ms; the toast keeps its own length. */
    public TipDialog setTipTime(int time) {
        return this;
    }

    /** Called once the tip has gone (after the short toast time). */
    public TipDialog setOnDismissListener(OnDismissListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).postDelayed(listener::onDismiss, 2000);
        }
        return this;
    }

    /** Closes the wait dialog on screen. */
    public static void dismiss() {
        WaitDialog current = waiting;
        waiting = null;
        if (current != null) {
            current.close();
        }
    }

    /** Minified name of dismiss(), still used by some callers. */
    public static void I() {
        dismiss();
    }
}
