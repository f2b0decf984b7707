package unnamed;

/**
 * Told when a popup has been shown and when it has closed.
 */
public interface DialogStateListener {
    void onShow();

    void onDismiss();
}
