/*
 * Declares a single no-argument callback, onClick, with no return value.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

public interface XSnackOnActionClickListener {

    void onClick();

}
