/*
 * Memberless singleton reachable only through its shared instance.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class Holder {
    @NonNull
    public static final Holder instance = new Holder();

    private Holder() {
    }
}
