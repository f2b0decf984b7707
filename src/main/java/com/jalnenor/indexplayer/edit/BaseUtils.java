/*
 * Keeps a weakly held Context, set by init, and hands out its application context to static
 * helpers such as UnitConverter.
 */
package com.jalnenor.indexplayer.edit;

import android.content.Context;

import java.lang.ref.WeakReference;

public class BaseUtils {

    private static final String ERROR_INIT = "Initialize BaseUtils with invoke init()";

    private static WeakReference<Context> mWeakReferenceContext;

    public static void init(Context context) {
        BaseUtils.mWeakReferenceContext = new WeakReference<>(context);
    }

    /**
     * Throws IllegalArgumentException when init has not been called yet.
     */
    public static Context getContext() {
        if (BaseUtils.mWeakReferenceContext != null) {
            return BaseUtils.mWeakReferenceContext.get().getApplicationContext();
        }
        throw new IllegalArgumentException(BaseUtils.ERROR_INIT);
    }

}
