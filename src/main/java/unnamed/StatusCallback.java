/*
 * Callback receiving an int status code, a message and a timestamp string.
 */
package unnamed;

public interface StatusCallback {

  void onStatus(int code, String msg, String timestamp);
}
