package unnamed;

/**
 * Called when a popup's confirm/save button is pressed, with the popup's text result (an input
 * popup's text; "" for popups without input).
 */
public interface ResultListener {
    void onResult(String text);
}
