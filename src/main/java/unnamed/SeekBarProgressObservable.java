/*
 * Emits a SeekBar's progress values to an RxJava observer: each subscription installs a listener
 * that forwards progress changes, optionally only those from the user or only those made in code,
 * and removes the listener on dispose.
 */
package unnamed;

import android.widget.SeekBar;

import androidx.annotation.Nullable;

import io.reactivex.Observer;
import io.reactivex.android.MainThreadDisposable;

final class SeekBarProgressObservable extends Observable3<Integer> {
    private final SeekBar seekBar;
    @Nullable
    private final Boolean expectedState;

    SeekBarProgressObservable(SeekBar seekBar, @Nullable Boolean expectedState) {
        this.seekBar = seekBar;
        this.expectedState = expectedState;
    }

    @Override
    protected void subscribeActual(Observer<? super Integer> observer) {
        if (!Preconditions3.checkMainThread(observer)) return;
        SeekBarListener listener = new SeekBarListener(seekBar, expectedState, observer);
        // A SeekBar holds one change listener, so this replaces any listener set before, including
        // one from an earlier subscription.
        seekBar.setOnSeekBarChangeListener(listener);
        observer.onSubscribe(listener);
    }

    /**
     * Supplies the bar's current progress to Observable3.
     */
    @Override
    protected Integer getProgress() {
        return seekBar.getProgress();
    }

    static final class SeekBarListener extends MainThreadDisposable implements SeekBar.OnSeekBarChangeListener {
        private final SeekBar seekBar;
        private final Boolean expectedState;
        private final Observer<? super Integer> observer;

        SeekBarListener(SeekBar seekBar, Boolean expectedState, Observer<? super Integer> observer) {
            this.seekBar = seekBar;
            this.expectedState = expectedState;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            // Clearing the listener ends emissions and drops the bar's reference to the observer.
            seekBar.setOnSeekBarChangeListener(null);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (!isDisposed()) {
                // A null expectedState passes every change; true passes only user changes and
                // false only changes made in code.
                if (expectedState == null || expectedState.booleanValue() == fromUser){
                    observer.onNext(progress);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // No-op.
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // No-op.
        }
    }
}
