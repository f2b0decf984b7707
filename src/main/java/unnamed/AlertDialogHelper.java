package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Small alert of the camera screens: a title (none when 0 or null), a message, and either one OK
 * button or a cancel and a confirm button. Callers pass the helper itself first, keep it, and
 * close the alert from their listeners with dismiss(); the buttons do not close it on their own.
 */
public class AlertDialogHelper {

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface CancelListener {
        void onCancel();
    }

    private final Context context;

    private AlertDialog dialog;

    private AlertDialogHelper(Context context) {
        this.context = context;
    }

    public static AlertDialogHelper create(Context context) {
        return new AlertDialogHelper(context);
    }

    /** One OK button; titleRes 0 shows no title. */
    public void show(AlertDialogHelper helper, boolean cancelable, int titleRes, int messageRes, ConfirmListener onOk) {
        show(helper, cancelable, text(titleRes), text(messageRes), 0, null, onOk);
    }

    /** Cancel and confirm buttons. */
    public void show(AlertDialogHelper helper, boolean cancelable, int titleRes, int messageRes,
                     CancelListener onCancel, ConfirmListener onConfirm) {
        show(helper, cancelable, text(titleRes), text(messageRes), 0, onCancel, onConfirm);
    }

    /** Cancel and confirm buttons; confirmTextRes 0 keeps the default confirm text. */
    public void show(AlertDialogHelper helper, boolean cancelable, int titleRes, int messageRes, int confirmTextRes,
                     CancelListener onCancel, ConfirmListener onConfirm) {
        show(helper, cancelable, text(titleRes), text(messageRes), confirmTextRes, onCancel, onConfirm);
    }

    /** One OK button; a null title shows none. */
    public void show(AlertDialogHelper helper, boolean cancelable, CharSequence title, CharSequence message,
                     ConfirmListener onOk) {
        show(helper, cancelable, title, message, 0, null, onOk);
    }

    /** Cancel and confirm buttons. */
    public void show(AlertDialogHelper helper, boolean cancelable, CharSequence title, CharSequence message,
                     CancelListener onCancel, ConfirmListener onConfirm) {
        show(helper, cancelable, title, message, 0, onCancel, onConfirm);
    }

    private void show(AlertDialogHelper helper, boolean cancelable, CharSequence title, CharSequence message,
                      int confirmTextRes, CancelListener onCancel, ConfirmListener onConfirm) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(cancelable)
                .setMessage(message)
                .setPositiveButton(confirmTextRes != 0 ? confirmTextRes : android.R.string.ok, null);
        if (title != null) {
            builder.setTitle(title);
        }
        if (onCancel != null) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        dialog = builder.create();
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
                if (onConfirm != null) {
                    onConfirm.onConfirm();
                }
            });
            if (onCancel != null) {
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(v -> onCancel.onCancel());
            }
        });
        dialog.show();
    }

    private CharSequence text(int res) {
        return res == 0 ? null : context.getText(res);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
