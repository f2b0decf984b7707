/*
 * Turns item-selection changes on an AdapterView into AdapterSelectionEvent values for RxJava
 * observers. subscribeListener installs a Listener as the view's item-selected listener and hands
 * it to onSubscribe as the observer's disposable. A selection then emits an event from
 * AdapterSelectionEventFactory, and a cleared selection emits an AdapterViewEvent.
 * getSelectedEvent builds the same kinds of event from the view's current state.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class AdapterSelectionObservable extends Observable3<AdapterSelectionEvent> {
    private final AdapterView<?> adapterView;

    static final class Listener extends MainThreadDisposable implements AdapterView.OnItemSelectedListener {
        private final AdapterView<?> adapterView;
        private final Observer<? super AdapterSelectionEvent> observer;

        Listener(AdapterView<?> adapterView, Observer<? super AdapterSelectionEvent> observer) {
            this.adapterView = adapterView;
            this.observer = observer;
        }

        @Override // io.reactivex.android.MainThreadDisposable
        protected void onDispose() {
            // MainThreadDisposable runs this on the main thread, where it empties the view's
            // listener slot.
            this.adapterView.setOnItemSelectedListener(null);
        }

        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // Callbacks that arrive after disposal are dropped, so the observer gets no events
            // once it has disposed.
            if (isDisposed()) {
                return;
            }
            this.observer.onNext(AdapterSelectionEventFactory.create(parent, view, position, id));
        }

        @Override // android.widget.AdapterView.OnItemSelectedListener
        public void onNothingSelected(AdapterView<?> parent) {
            if (isDisposed()) {
                return;
            }
            this.observer.onNext(AdapterViewEvent.create(parent));
        }
    }

    AdapterSelectionObservable(AdapterView<?> adapterView) {
        this.adapterView = adapterView;
    }

    @Override // unnamed.Observable3
    protected AdapterSelectionEvent getSelectedEvent() {
        int selectedItemPosition = this.adapterView.getSelectedItemPosition();
        // Position -1 is AdapterView's value for no selection and yields the nothing-selected
        // event; otherwise the event carries the selected view, position and row id.
        return selectedItemPosition == -1 ? AdapterViewEvent.create(this.adapterView) : AdapterSelectionEventFactory.create(this.adapterView, this.adapterView.getSelectedView(), selectedItemPosition, this.adapterView.getSelectedItemId());
    }

    @Override // unnamed.Observable3
    protected void subscribeListener(Observer<? super AdapterSelectionEvent> observer) {
        // When checkObserver returns false, no listener is attached and onSubscribe is not called
        // here.
        if (Preconditions3.checkObserver(observer)) {
            Listener listener = new Listener(this.adapterView, observer);
            // The view keeps one item-selected listener, so this replaces any listener set
            // earlier.
            this.adapterView.setOnItemSelectedListener(listener);
            observer.onSubscribe(listener);
        }
    }
}
