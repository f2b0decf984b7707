/*
 * Adapts an AutoCompleteTextView to RxJava. One factory returns an observable of text changes, and
 * two return consumers that push each received value into the view's threshold or completion hint.
 * Each factory passes the view to a not-null check before building anything, so a missing view is
 * reported when the binding is created rather than when the first item arrives.
 */
package unnamed;

import android.widget.AutoCompleteTextView;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

/**
 * Static factory methods for creating {@linkplain Observable observables} and {@linkplain Consumer
 * actions} for {@link AutoCompleteTextView}.
 */
public final class AutoCompleteTextViewRxBindings {
    @CheckResult
    @NonNull
    public static Observable<TextChangeEvent> textChangeObservable(@NonNull AutoCompleteTextView view) {
        Preconditions3.checkNotNull(view, "view == null");
        return new AutoCompleteTextChangeObservable(view);
    }

    @CheckResult
    @NonNull
    public static Consumer<? super Integer> thresholdConsumer(@NonNull final AutoCompleteTextView view) {
        Preconditions3.checkNotNull(view, "view == null");
        return new Consumer<Integer>() {
            @Override
            public void accept(Integer threshold) {
                // setThreshold takes an int, so a null Integer item throws NullPointerException
                // while it is unboxed.
                view.setThreshold(threshold);
            }
        };
    }

    @CheckResult
    @NonNull
    public static Consumer<? super CharSequence> completionHintConsumer(@NonNull final AutoCompleteTextView view) {
        Preconditions3.checkNotNull(view, "view == null");
        return new Consumer<CharSequence>() {
            @Override
            public void accept(CharSequence hint) {
                view.setCompletionHint(hint);
            }
        };
    }

    private AutoCompleteTextViewRxBindings() {
        // Throws even when the constructor is reached through reflection, so the class only ever
        // serves its static methods.
        throw new AssertionError("No instances.");
    }
}
