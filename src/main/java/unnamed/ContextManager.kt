package unnamed

import android.content.Context

/**
 * Holds the application context, one instance per process; FenceWarningAdapter fetches it when it
 * creates its rows.
 */
class ContextManager private constructor(val context: Context) {

    companion object {
        @Volatile
        private var instance: ContextManager? = null

        fun getInstance(context: Context): ContextManager =
            instance ?: synchronized(this) {
                instance ?: ContextManager(context.applicationContext).also { instance = it }
            }
    }
}
