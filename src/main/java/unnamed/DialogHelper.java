/*
 * Every method forwards to WaitDialog.show with the activity and a message and returns the dialog
 * it gives. The int overloads first turn a string resource into text with activity.getString. The
 * methods differ only in name, so a screen can call whichever name it expects, and none of them
 * keeps any state.
 */
package unnamed;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;

/**
 * Opens the wait dialog with a text under the names the screens use. Each call replaces the
 * wait dialog on screen; TipDialog.dismiss() closes it.
 */
public class DialogHelper {

    public static WaitDialog show(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    public static WaitDialog showLoading(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    /**
     * The text comes from the activity's resources, so messageRes must be a string that exists
     * there.
     */
    public static WaitDialog showLoading(AppCompatActivity activity, @StringRes int messageRes) {
        return WaitDialog.show(activity, activity.getString(messageRes));
    }

    /**
     * Delegates to the resource overload of showLoading, so it shows exactly the same dialog.
     */
    public static WaitDialog showLoadingRes(AppCompatActivity activity, @StringRes int messageRes) {
        return showLoading(activity, messageRes);
    }

    public static WaitDialog showLoadingText(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    public static WaitDialog showLoadingDialog(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    public static WaitDialog showWaitDialog(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    /**
     * Same path as showLoadingRes, resolving the resource through showLoading.
     */
    public static WaitDialog showWaitDialog(AppCompatActivity activity, @StringRes int messageRes) {
        return showLoading(activity, messageRes);
    }

    public static WaitDialog showWaiting(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    public static WaitDialog showWait(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    public static WaitDialog showProgress(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    /**
     * This sets up nothing on the activity; it only shows the wait dialog with the message.
     */
    public static WaitDialog setupActivity(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }

    /**
     * Like setupActivity, it only opens the wait dialog.
     */
    public static WaitDialog init(AppCompatActivity activity, CharSequence message) {
        return WaitDialog.show(activity, message);
    }
}
