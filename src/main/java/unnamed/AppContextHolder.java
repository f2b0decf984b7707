/*
 * Holds a process-wide weak reference to a Context, set by init, and hands out that context's
 * application context. init must run before getContext, which otherwise throws
 * IllegalArgumentException.
 */
package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

public class AppContextHolder {

    private static final String MESSAGE = "Initialize BaseUtils with invoke init()";
    private static WeakReference<Context> appContext;

    public static Context getContext() {
        if (appContext == null) {
            throw new IllegalArgumentException(MESSAGE);
        }
        return appContext.get().getApplicationContext();
    }

    public static void init(Context context) {
        appContext = new WeakReference<>(context);
    }

}
