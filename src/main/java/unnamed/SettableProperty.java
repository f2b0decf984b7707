/*
 * Readable property that can also be set, either by set or through a Setter that doubles as a
 * one-argument Kotlin function.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public interface SettableProperty<V> extends ReadableProperty<V>, Settable<V> {
    @KotlinNotNull
    Setter<V> getSetter();

    void set(V v);

    public static interface Setter<V> extends Settable.Setter<V>, Function1<V, UnitResult> {
    }

    public static final class Helpers {
        public static void doNothing() {
        }
    }
}
