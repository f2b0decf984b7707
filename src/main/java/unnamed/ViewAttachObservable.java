/*
 * Turns a View's attach and detach transitions into an RxJava Observable of ViewAttachEvent. Each
 * subscription adds its own attach-state listener, which emits an attach event or a detach event
 * built from the subscribed view, and disposing the subscription removes that listener.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class ViewAttachObservable extends Observable<ViewAttachEvent> {
    private final View view;

    ViewAttachObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super ViewAttachEvent> observer) {
        // A false result ends the subscription before any listener is added.
        if (!Preconditions3.checkMainThread(observer)) return;

        AttachListenerDisposable listener = new AttachListenerDisposable(view, observer);
        // onSubscribe runs before registration so the observer holds its Disposable before any
        // transition is reported.
        observer.onSubscribe(listener);
        view.addOnAttachStateChangeListener(listener);
    }

    static final class AttachListenerDisposable extends MainThreadDisposable implements View.OnAttachStateChangeListener {
        private final View view;
        private final Observer<? super ViewAttachEvent> observer;

        AttachListenerDisposable(View view, Observer<? super ViewAttachEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this removal on the main thread.
            view.removeOnAttachStateChangeListener(this);
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            if (!isDisposed()) {
                // Built from the subscribed view, not the callback argument v; events after
                // dispose are dropped.
                observer.onNext(ViewAttachEventFactory.create(view));
            }
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            if (!isDisposed()) {
                observer.onNext(ViewDetachEventFactory.create(view));
            }
        }
    }
}
