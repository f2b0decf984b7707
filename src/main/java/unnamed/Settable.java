/*
 * Continuation that also hands out a Setter, which is both a Listener of values and an Emitter of
 * Unit.
 */
package unnamed;

import androidx.annotation.NonNull;

public interface Settable<V> extends Continuation<V> {

    public interface Setter<V> extends Listener<V>, Emitter<Unit> {
    }

    @NonNull
    Setter<V> getSetter();

    public static final class Helpers {
        public static void noOp() {
        }
    }
}
