/*
 * Describes one rating bar change: the view, the new rating and whether the user caused it. create
 * returns the generated AutoValue_RatingBarChangeEvent, and the package-private constructor limits
 * subclasses to this package.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public abstract class RatingBarChangeEvent {
   @CheckResult
   @NonNull
   public static RatingBarChangeEvent create(@NonNull RatingBar view, float rating, boolean fromUser) {
      return new AutoValue_RatingBarChangeEvent(view, rating, fromUser);
   }

   RatingBarChangeEvent() {
   }

   public abstract boolean fromUser();

   public abstract float rating();

   @NonNull
   public abstract RatingBar view();
}
