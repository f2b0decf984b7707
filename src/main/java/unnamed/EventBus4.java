package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * App-wide bus of event objects: post(event) reaches every subscriber of the event's type.
 */
public final class EventBus4 {

    private static volatile EventBus4 instance;

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    private EventBus4() {
    }

    public static EventBus4 getInstance() {
        if (instance == null) {
            synchronized (EventBus4.class) {
                if (instance == null) {
                    instance = new EventBus4();
                }
            }
        }
        return instance;
    }

    public static EventBus4 getDefault() {
        return getInstance();
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /**
     * Calls onEvent for each later event of type eventType until the returned Disposable is
     * disposed.
     */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onEvent) {
        return bus.ofType(eventType).subscribe(onEvent);
    }
}
