/*
 * A single shared Handler bound to the main looper, so anything posted through INSTANCE runs on
 * the main thread.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler extends Handler {

    @NonNull
    public static final MainThreadHandler INSTANCE = new MainThreadHandler();

    private MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}
