package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Dispatchers of the app's background work.
 */
object AppDispatchers {
    fun background(): CoroutineDispatcher = Dispatchers.IO
}
