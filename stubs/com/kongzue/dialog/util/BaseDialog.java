// Stand-in for the kongzue dialog library's BaseDialog (not served): the type handed to button listeners.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    /** Where a CustomDialog sits on the screen. */
    public enum ALIGN {
        DEFAULT, TOP, BOTTOM
    }

    /** True while the dialog is on screen. */
    public boolean isShow;

    public abstract void doDismiss();
}
