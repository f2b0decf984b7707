/*
 * Callback that receives one ParamMap per event.
 */
package unnamed;

public interface Listener2 {
    void onEvent(ParamMap paramMap);
}
