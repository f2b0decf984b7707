/*
 * Immutable record of one rating change: the RatingBar, the new rating and whether the user made
 * the change. b, c and d return fromUser, rating and the view. equals and hashCode use the same
 * fields.
 */
package unnamed;

import android.widget.RatingBar;

import androidx.annotation.NonNull;

final class RatingBarChangeEventImpl extends t88 {
    private final RatingBar ratingBar;
    private final float rating;
    private final boolean fromUser;

    RatingBarChangeEventImpl(RatingBar ratingBar, float rating, boolean fromUser) {
        // Only the view is checked, because rating and fromUser are primitives and cannot be null.
        if (ratingBar == null) {
            throw new NullPointerException("Null view");
        }
        this.ratingBar = ratingBar;
        this.rating = rating;
        this.fromUser = fromUser;
    }

    @Override
    public boolean b() {
        return fromUser;
    }

    @Override
    public float c() {
        return rating;
    }

    @Override
    @NonNull
    public RatingBar d() {
        return ratingBar;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof t88) {
            t88 that = (t88) o;
            // Accepts any t88, comparing through its accessors. Floats are compared by bit
            // pattern, so NaN equals NaN and 0.0f differs from -0.0f.
            return ratingBar.equals(that.d())
                    && Float.floatToIntBits(rating) == Float.floatToIntBits(that.c())
                    && fromUser == that.b();
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and XORs in each field in turn. The boolean uses Boolean's
        // 1231/1237 values, and the same float bits as equals keep the hash consistent with it.
        int h = 1;
        h *= 1000003;
        h ^= ratingBar.hashCode();
        h *= 1000003;
        h ^= Float.floatToIntBits(rating);
        h *= 1000003;
        h ^= fromUser ? 1231 : 1237;
        return h;
    }

    @Override
    public String toString() {
        return "RatingBarChangeEvent{"
                + "view=" + ratingBar + ", "
                + "rating=" + rating + ", "
                + "fromUser=" + fromUser
                + "}";
    }
}
