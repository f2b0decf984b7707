/*
 * Wraps a non-null string label shown in angle brackets by toString, and lets the instance act as
 * a sentinel that castOrNull turns into null.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;

public final class Placeholder {

    @NonNull
    @DebugToggle
    public final String value;

    public Placeholder(@NonNull String str) {
        this.value = str;
    }

    /**
     * Example: castOrNull(this) returns null, while any other object, null included, comes back
     * through an unchecked cast to T.
     */
    public final <T> T castOrNull(@Nullable Object obj) {
        if (obj == this) {
            return null;
        }
        return (T) obj;
    }

    @NonNull
    @Override
    public String toString() {


        return '<' + this.value + '>';
    }
}
