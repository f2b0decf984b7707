package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

/**
 * Process-wide event bus on an RxJava subject: post(event) hands the event to every subscriber of
 * its class, on the thread that posts.
 */
public final class RxBus {
    private static final RxBus DEFAULT = new RxBus();

    private final Subject<Object> bus = PublishSubject.create().toSerialized();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    /** Calls onEvent for each later event of type eventType; dispose the result to stop. */
    public <T> Disposable subscribe(Class<T> eventType, Consumer<T> onEvent) {
        return bus.ofType(eventType).subscribe(onEvent);
    }
}
