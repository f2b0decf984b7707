package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Plain confirm dialog: title, message, a cancel and an OK button. The LD connect dialog uses it
 * to ask the user to join the dashcam's Wi-Fi (cancel closes it, OK opens the Wi-Fi settings).
 */
public class ConfirmDialog extends Dialog {

    public interface DismissListener {
        void onDismiss();
    }

    public interface OpenSettingsListener {
        void onOpenSettings();
    }

    private final TextView titleView;
    private final TextView messageView;
    private final Button cancelButton;
    private final Button okButton;

    public ConfirmDialog(Context context) {
        super(context);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        messageView = new TextView(context);
        messageView.setPadding(0, pad / 2, 0, pad);
        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        cancelButton = new Button(context);
        cancelButton.setText(android.R.string.cancel);
        okButton = new Button(context);
        okButton.setText(android.R.string.ok);
        buttons.addView(cancelButton);
        buttons.addView(okButton);
        root.addView(titleView);
        root.addView(messageView);
        root.addView(buttons);
        setContentView(root);
    }

    /**
     * Shows {@code dialog} (this one when null) with the given title and message; cancel runs
     * {@code onCancel}, OK runs {@code onOk}.
     */
    public void showConfirm(Dialog dialog, boolean cancelable, int titleRes, int messageRes,
                            DismissListener onCancel, OpenSettingsListener onOk) {
        setCancelable(cancelable);
        titleView.setText(titleRes);
        messageView.setText(messageRes);
        cancelButton.setOnClickListener(v -> {
            if (onCancel != null) {
                onCancel.onDismiss();
            } else {
                dismiss();
            }
        });
        okButton.setOnClickListener(v -> {
            dismiss();
            if (onOk != null) {
                onOk.onOpenSettings();
            }
        });
        (dialog != null ? dialog : this).show();
    }
}
