/*
 * Turns item clicks on an AdapterView into an RxJava stream of clicked positions. Each
 * subscription installs its own ItemClickListener, which also serves as that subscription's
 * disposable, and disposing it clears the view's click listener. An AdapterView holds one click
 * listener, so a later subscription replaces an earlier one's listener.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class AdapterItemClickObservable extends Observable<Integer> {
    private final AdapterView<?> adapterView;

    static final class ItemClickListener extends MainThreadDisposable implements AdapterView.OnItemClickListener {
        private final AdapterView<?> adapterView;
        private final Observer<? super Integer> observer;

        ItemClickListener(AdapterView<?> view, Observer<? super Integer> observer) {
            this.adapterView = view;
            this.observer = observer;
        }

        @Override // io.reactivex.android.MainThreadDisposable
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, so the view is changed only
            // there.
            this.adapterView.setOnItemClickListener(null);
        }

        @Override // android.widget.AdapterView.OnItemClickListener
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Drops clicks that arrive after dispose() but before onDispose has cleared the
            // listener.
            if (!isDisposed()) {
                this.observer.onNext(Integer.valueOf(position));
            }
        }
    }

    AdapterItemClickObservable(AdapterView<?> view) {
        this.adapterView = view;
    }

    @Override // io.reactivex.Observable
    protected void subscribeActual(Observer<? super Integer> observer) {
        // When the thread check returns false, no listener is installed and nothing more happens
        // here.
        if (!Preconditions3.checkMainThread(observer)) {
            return;
        }
        ItemClickListener listener = new ItemClickListener(this.adapterView, observer);
        // onSubscribe comes before the listener is set, so the observer already holds its
        // disposable when the first click reaches onNext.
        observer.onSubscribe(listener);
        this.adapterView.setOnItemClickListener(listener);
    }
}
