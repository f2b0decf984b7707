/*
 * Singleton whose initialize and teardown methods accept a possibly null Context and do nothing
 * with it.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;

public final class ContextInitializer {
    @NonNull
    public static final ContextInitializer INSTANCE = new ContextInitializer();

    private ContextInitializer() {
    }

    public final void initialize(@Nullable Context context) {
    }

    public final void teardown(@Nullable Context context) {
    }
}
