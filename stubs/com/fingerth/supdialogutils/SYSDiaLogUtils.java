// Stand-in for the progress-dialog helper of com.fingerth.supdialogutils (not on Maven Central).
// Only the members the code calls. This stand-in shows no dialog of its own, so L() (show the
// progress dialog) shows nothing and d() (close the progress dialog) has nothing to close.
package com.fingerth.supdialogutils;

import android.app.Activity;

public class SYSDiaLogUtils {
    /** Look of the progress dialog. */
    public enum SYSDiaLogType {
        DefaultTpye, IosType
    }

    /** Shows the progress dialog with the message (nothing here). */
    public static void L(Activity activity, SYSDiaLogType type, String message) {
    }

    /** Closes the progress dialog. */
    public static void d() {
    }
}
