// Stand-in for the kongzue dialog library's MessageDialog (not served).
// Only the members the app calls: shows a plain AlertDialog with title, message and an OK button.
package com.kongzue.dialog.v3;

import android.app.AlertDialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public class MessageDialog extends BaseDialog {
    private AlertDialog dialog;
    private OnDialogButtonClickListener okButtonClickListener;

    public static MessageDialog show(AppCompatActivity context, CharSequence title, CharSequence message) {
        MessageDialog messageDialog = new MessageDialog();
        messageDialog.dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        messageDialog.dialog.setOnShowListener(d -> {
            View ok = messageDialog.dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            ok.setOnClickListener(v -> {
                OnDialogButtonClickListener listener = messageDialog.okButtonClickListener;
                if (listener == null || !listener.onClick(messageDialog, v)) {
                    messageDialog.doDismiss();
                }
            });
        });
        messageDialog.dialog.show();
        return messageDialog;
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
