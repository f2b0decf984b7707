/*
 * All messages flow through one subject. register scans an object's declared methods for
 * @Subscribe, filters the stream by each method's code and keeps those subscriptions under that
 * object until unregister disposes them. Nothing is replayed, so an object only receives messages
 * posted after it registers. The single instance is created lazily with double-checked locking.
 */
package unnamed;

import com.ld.wifi.dashcam.event.rxbus.ThreadMode;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * App-wide bus of coded messages: post(code, object) reaches every subscriber of that code.
 */
public final class EventBus2 {

    /**
     * One posted message: its code and the object sent with it.
     */
    public static final class Message {
        public final int code;
        public final Object object;

        Message(int code, Object object) {
            this.code = code;
            this.object = object;
        }
    }

    /**
     * volatile so that the double-checked creation in getInstance hands other threads a fully
     * built instance.
     */
    private static volatile EventBus2 instance;

    /**
     * Serialized so that post can be called from several threads at once while subscribers still
     * receive one message at a time.
     */
    private final Subject<Message> bus = PublishSubject.<Message>create().toSerialized();

    /** The live subscriptions of each registered object. */
    private final Map<Object, CompositeDisposable> subscriptions = new HashMap<>();

    private EventBus2() {
    }

    public static EventBus2 getDefault() {
        return getInstance();
    }

    public static EventBus2 getInstance() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    public void post(int code, Object object) {
        bus.onNext(new Message(code, object));
    }

    /** Posts a code with no object. */
    public void post(int code) {
        post(code, null);
    }

    /**
     * Subscribes each method of subscriber marked @Subscribe to the messages of its code. A method
     * with one parameter receives the posted object, a method with none is just called.
     */
    public synchronized void register(Object subscriber) {
        // A second register of the same object is ignored, so its methods are not called twice per
        // message; a null subscriber is ignored too.
        if (subscriber == null || subscriptions.containsKey(subscriber)) {
            return;
        }
        CompositeDisposable disposables = new CompositeDisposable();
        // getDeclaredMethods covers only the subscriber's own class, not its superclasses, and
        // includes private methods, hence setAccessible below.
        for (Method method : subscriber.getClass().getDeclaredMethods()) {
            Subscribe subscribe = method.getAnnotation(Subscribe.class);
            // Methods with two or more parameters are skipped without any notice.
            if (subscribe == null || method.getParameterTypes().length > 1) {
                continue;
            }
            method.setAccessible(true);
            int code = subscribe.code();
            Observable<Message> messages = bus.filter(message -> message.code == code);
            // MAIN delivers on the Android main thread and NEW_THREAD on a fresh thread; any other
            // mode calls the method on the posting thread.
            if (subscribe.threadMode() == ThreadMode.MAIN) {
                messages = messages.observeOn(AndroidSchedulers.mainThread());
            } else if (subscribe.threadMode() == ThreadMode.NEW_THREAD) {
                messages = messages.observeOn(Schedulers.newThread());
            }
            // Exceptions from the handler are caught and printed here, so a failing handler keeps
            // its subscription alive instead of ending it with an error.
            disposables.add(messages.subscribe(message -> {
                try {
                    invoke(subscriber, method, message);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, Throwable::printStackTrace));
        }
        // The map is keyed by the subscriber's equals and hashCode, so unregister must pass an
        // equal object.
        subscriptions.put(subscriber, disposables);
    }

    public synchronized void unregister(Object subscriber) {
        // An unknown or already removed subscriber gives null and is ignored.
        CompositeDisposable disposables = subscriptions.remove(subscriber);
        if (disposables != null) {
            disposables.dispose();
        }
    }

    private static void invoke(Object subscriber, Method method, Message message)
            throws IllegalAccessException, InvocationTargetException {
        // A method without parameters runs for every message of its code, whatever object was
        // posted.
        if (method.getParameterTypes().length == 0) {
            method.invoke(subscriber);
        } else if (message.object == null || method.getParameterTypes()[0].isInstance(message.object)
                || method.getParameterTypes()[0].isPrimitive()) {
            // The method runs when the object is null, matches the parameter type, or the
            // parameter is primitive; any other message is dropped silently. A null object for a
            // primitive parameter makes invoke throw, and the subscribe lambda prints that
            // exception.
            method.invoke(subscriber, message.object);
        }
    }

    /**
     * The messages posted from now on.
     */
    public Observable<Message> toObservable() {
        // This is the raw stream of every code, with no filtering or thread switch; callers filter
        // by code themselves.
        return bus;
    }
}
