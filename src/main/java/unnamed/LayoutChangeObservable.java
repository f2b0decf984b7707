/*
 * Turns a View's layout changes into an RxJava Observable. Each subscription registers its own
 * listener, which emits a ViewLayoutChangeEvent carrying the new and the old bounds for every
 * change, and disposing the subscription removes that listener from the view.
 */
package unnamed;

import android.view.View;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class LayoutChangeObservable extends Observable<ViewLayoutChangeEvent> {
    private final View view;

    LayoutChangeObservable(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super ViewLayoutChangeEvent> observer) {
        // A false result ends the subscription before any listener is added.
        if (!Preconditions3.checkMainThread(observer)) return;

        LayoutChangeDisposable listener = new LayoutChangeDisposable(view, observer);
        // onSubscribe runs before registration so the observer holds its Disposable before the
        // first event can arrive.
        observer.onSubscribe(listener);
        view.addOnLayoutChangeListener(listener);
    }

    static final class LayoutChangeDisposable extends MainThreadDisposable implements View.OnLayoutChangeListener {
        private final View view;
        private final Observer<? super ViewLayoutChangeEvent> observer;

        LayoutChangeDisposable(View view, Observer<? super ViewLayoutChangeEvent> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, where View listener lists are
            // changed.
            view.removeOnLayoutChangeListener(this);
        }

        @Override
        public void onLayoutChange(View view,
                                   int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Drops changes that arrive after dispose but before the removal has run.
            if (!isDisposed()) {
                observer.onNext(ViewLayoutChangeEvent.create(view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom));
            }
        }
    }
}
