/*
 * Callback with a single method that is handed an Event.
 */
package unnamed;

public interface EventCallback {

    void onEvent(Event mEvent);
}
