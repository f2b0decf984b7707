// Stand-in for the kongzue dialog library's BaseDialog (not served): the type handed to button listeners.
package com.kongzue.dialog.util;

public abstract class BaseDialog {
    public abstract void doDismiss();
}
