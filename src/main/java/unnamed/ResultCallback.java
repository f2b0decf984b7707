/*
 * Callback receiving a result state code, an optional type and a required message.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface ResultCallback {
    void onResult(int resultState, @Nullable String type, @NonNull String msg);
}
