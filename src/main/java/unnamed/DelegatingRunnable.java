/*
 * Adapts an EventDispatcher to Runnable: create wraps it, and run passes it to the static
 * EventDispatcher.start.
 */
package unnamed;

final class DelegatingRunnable implements Runnable {

    private final EventDispatcher source;

    public static Runnable create(EventDispatcher eventDispatcher) {
        return new DelegatingRunnable(eventDispatcher);
    }

    private DelegatingRunnable(EventDispatcher eventDispatcher) {
        source = eventDispatcher;
    }

    public void run() {
        EventDispatcher.start(source);
    }
}
