package unnamed;

/**
 * Called when a popup's cancel button is pressed.
 */
public interface CancelListener {
    void onCancel();
}
