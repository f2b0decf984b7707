/*
 * Handler subclass whose three constructors only forward their arguments to the matching Handler
 * constructors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class MainHandler extends Handler {

    private static SharedCallback sharedCallback;

    public MainHandler() {
        super();
    }

    public MainHandler(Looper looper) {
        super(looper);
    }

    public MainHandler(Looper looper, Callback callback) {
        super(looper, callback);
    }

}
