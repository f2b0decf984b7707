/*
 * Receives a string together with success and emptiness flags in one callback.
 */
package unnamed;

public interface ResultCallback2 {

    void onResult(String var,boolean isSuccess,boolean isEmpty);
}
