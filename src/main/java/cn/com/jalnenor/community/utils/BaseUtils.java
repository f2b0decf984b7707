/*
 * Keeps a weak reference to the context passed to init and returns that context's application
 * context on request. init must run before getContext.
 */
package cn.com.jalnenor.community.utils;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * Base工具类
 */
public class BaseUtils {
    private static WeakReference<Context> mWeakReferenceContext;

    /**
     * 初始化
     *
     * @param context
     */
    public static void init(Context context) {
        // The weak reference lets the passed context be collected. Calling init again replaces the
        // stored reference.
        mWeakReferenceContext = new WeakReference<>(context);
    }

    /**
     * 得到全局ApplicationContext
     */
    public static Context getContext() {
        // Without a prior init, this throws IllegalArgumentException carrying ERROR_INIT.
        if (mWeakReferenceContext == null)
            throw new IllegalArgumentException(ERROR_INIT);

        return mWeakReferenceContext.get().getApplicationContext();
    }

    private static final String ERROR_INIT = "Initialize BaseUtils with invoke init()";

}
