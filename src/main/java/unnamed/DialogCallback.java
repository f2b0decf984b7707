/*
 * Receives show, dismiss and cancel notifications, each passing the affected BaseDialog.
 */
package unnamed;

import com.kongzue.dialog.util.BaseDialog;

public interface DialogCallback {
    void onShow(BaseDialog baseDialog);
    void onDismiss(BaseDialog dialog);
    void onCancel(BaseDialog dialog);
}
