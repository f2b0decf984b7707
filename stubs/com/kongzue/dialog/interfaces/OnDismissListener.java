// Stand-in for the kongzue dialog library's dismiss callback (library not served).
package com.kongzue.dialog.interfaces;

public interface OnDismissListener {
    void onDismiss();
}
