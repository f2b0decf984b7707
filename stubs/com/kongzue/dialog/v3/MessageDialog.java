// Stand-in for the kongzue dialog library's MessageDialog (not served).
// Only the members the app calls: shows a plain AlertDialog with title, message, an OK button and,
// when given, a cancel button. build(..) + setters + show() is the builder form of show(..).
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private AppCompatActivity context;
    private CharSequence title;
    private CharSequence message;
    private CharSequence okButton;
    private CharSequence cancelButton;
    private boolean cancelable = true;
    private AlertDialog dialog;
    private OnDialogButtonClickListener okButtonClickListener;

    public static MessageDialog build(AppCompatActivity context) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.context = context;
        return messageDialog;
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message) {
        return build(context).setTitle(title).setMessage(message).show();
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton) {
        MessageDialog messageDialog = build(context).setTitle(title).setMessage(message);
        messageDialog.okButton = okButton;
        return messageDialog.show();
    }

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message,
                                     CharSequence okButton, CharSequence cancelButton) {
        MessageDialog messageDialog = build(context).setTitle(title).setMessage(message);
        messageDialog.okButton = okButton;
        messageDialog.cancelButton = cancelButton;
        return messageDialog.show();
    }

    public MessageDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public MessageDialog setMessage(CharSequence message) {
        this.message = message;
        return this;
    }

    public MessageDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public MessageDialog show() {
        // This stub always shows a plain platform AlertDialog and ignores DialogSettings.style.
        // The library instead draws the dialog in whichever style that setting picks.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable);
        if (okButton != null) {
            builder.setPositiveButton(okButton, null);
        } else {
            builder.setPositiveButton(android.R.string.ok, null);
        }
        if (cancelButton != null) {
            builder.setNegativeButton(cancelButton, null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            View ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                OnDialogButtonClickListener listener = okButtonClickListener;
                if (listener == null || !listener.onClick(this, v)) {
                    doDismiss();
                }
            });
        });
        dialog.setOnDismissListener(d -> isShow = false);
        dialog.show();
        isShow = true;
        return this;
    }

    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener listener) {
        this.okButtonClickListener = listener;
        return this;
    }

    @Override
    public void doDismiss() {
        dialog.dismiss();
    }
}
