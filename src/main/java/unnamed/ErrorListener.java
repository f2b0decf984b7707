/*
 * Callback receiving an error as an integer code and a message.
 */
package unnamed;

public interface ErrorListener {
    void onError(int code, String message);

}
