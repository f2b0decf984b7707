package unnamed;

import java.util.concurrent.Executor;

/**
 * Registers listeners by event type; subscribe also takes an executor.
 */
public interface EventSubscriber {
    <T> void subscribe(Class<T> type, Executor executor, Listener<? super T> listener);

    <T> void addListener(Class<T> type, Listener<? super T> listener);

    <T> void removeListener(Class<T> type, Listener<? super T> listener);
}
