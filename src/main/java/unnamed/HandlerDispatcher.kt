package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.annotation.VisibleForTesting
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.android.HandlerContext
import kotlinx.coroutines.suspendCancellableCoroutine

private const val MAX_DELAY_NANOS: Long = 4611686018427387903L

@Volatile
private var choreographer: Choreographer? = null

/**
 * Dispatcher backed by an async handler on the main looper, or null if it could not be created.
 */
@JvmField
val Main: DelayedDispatcher? = try {
    HandlerContext(createHandler(Looper.getMainLooper(), true), null)
} catch (e: Throwable) {
    null
}

@VisibleForTesting
@Suppress("NewApi", "DuplicatedCode")
internal fun createHandler(looper: Looper, async: Boolean): Handler {
    return if (async) {
        if (Build.VERSION.SDK_INT >= 28) {
            val method = Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
            method.invoke(null, looper) as Handler
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
                constructor.newInstance(looper, null, true)
            } catch (ignored: NoSuchMethodException) {
                // Hidden constructor absent. Fall back to non-async constructor.
                Handler(looper)
            }
        }
    } else {
        Handler(looper)
    }
}

/**
 * Suspends until the next frame and returns the frame time in nanoseconds.
 * Uses the cached [Choreographer] when it is already known, otherwise obtains it
 * on the main thread first.
 *
 * @return the nanosecond timestamp for the frame that has just happened
 */
public suspend fun awaitNextFrame(): Long {
    val choreographer = choreographer
    return if (choreographer != null) {
        suspendCancellableCoroutine {
            scheduleFrameCallback(choreographer, it)
        }
    } else awaitFrameInternal()
}

private suspend fun awaitFrameInternal(): Long {
    return suspendCancellableCoroutine {
        if (Looper.myLooper() == Looper.getMainLooper()) scheduleOnMainFrame(it) else Dispatchers.Main.dispatch(
            it.context,
            Runnable { scheduleOnMainFrame(it) })
    }
}

/**
 * Creates a dispatcher that posts to this [Handler], with an optional [name].
 */
@JvmOverloads
@JvmName("from")
public fun Handler.asCoroutineDispatcher(name: String? = null): DelayedDispatcher =
    HandlerContext(this, name)

/**
 * No-op.
 */
@Deprecated(
    message = "Use Dispatchers.Main instead",
    level = DeprecationLevel.HIDDEN
)
public fun warmUp() {}

private fun scheduleFrameCallback(choreographer: Choreographer, cont: CancellableContinuation<Long>) {
    choreographer.postFrameCallback { resumeOnFrame(cont, it) }
}

private fun resumeOnFrame(
    cont: CancellableContinuation<Long>,
    nanos: Long
) {
    with(cont) { Dispatchers.Main.resumeUndispatched(nanos) }
}

private fun scheduleOnMainFrame(cont: CancellableContinuation<Long>) {
    val choreographer =
        choreographer ?: Choreographer.getInstance()!!.also { choreographer = it }

    scheduleFrameCallback(choreographer, cont)
}
