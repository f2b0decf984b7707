/*
 * Static helpers that bind a RatingBar to reactive streams. Two of them return consumers that push
 * each received value into the view's indicator flag or rating. The other two return observables
 * of the bar's changes. Each helper checks the view for null first and keeps a reference to it in
 * the object it returns.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import io.reactivex.functions.Consumer;

/**
 * RatingBar Observable 创建类
 *
 */
public final class RxRatingBar
{
    private RxRatingBar()
    {
        // Throwing here also stops construction through reflection.
        throw new AssertionError("No instances.");
    }

    @CheckResult
    @NonNull
    public static Consumer<? super Boolean> isIndicator(@NonNull final RatingBar view)
    {
        Preconditions3.checkNotNull(view, "view == null");
        return new Consumer<Boolean>()
        {
            @Override
            public void accept(Boolean value)
            {
                // The Boolean is unboxed, so a null value throws a NullPointerException.
                view.setIsIndicator(value);
            }
        };
    }

    @CheckResult
    @NonNull
    public static Consumer<? super Float> rating(@NonNull final RatingBar view)
    {
        Preconditions3.checkNotNull(view, "view == null");
        return new Consumer<Float>()
        {
            @Override
            public void accept(Float value)
            {
                // The Float is unboxed, so a null value throws a NullPointerException here too.
                view.setRating(value);
            }
        };
    }

    /**
     * Emits whole change events, whereas ratingChanges emits only the rating value.
     */
    @CheckResult
    @NonNull
    public static Observable2<RatingBarChangeEvent> changes(@NonNull RatingBar view)
    {
        Preconditions3.checkNotNull(view, "view == null");
        return new RatingBarChangeObservable(view);
    }

    /**
     * Create an observable of the rating value for the RatingBar in {@code view}.
     *
     * @return An observable of Rating value.
     */
    @CheckResult
    @NonNull
    public static Observable2<Float> ratingChanges(@NonNull RatingBar view)
    {
        Preconditions3.checkNotNull(view, "view == null");
        return new RatingBarRatingObservable(view);
    }
}
