package unnamed;

/**
 * Called when a popup's confirm button is pressed.
 */
public interface ConfirmListener {
    void onConfirm();
}
