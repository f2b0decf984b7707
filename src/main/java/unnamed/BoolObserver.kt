package unnamed

import android.os.Handler
import android.os.Looper
import cn.com.jalnenor.ota_tool.util.hasInternet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Checks once whether the internet can be reached and hands the answer to callback on the main
 * thread.
 */
class BoolObserver(private val callback: (Boolean) -> Unit) {
    init {
        CoroutineScope(Dispatchers.IO).launch {
            val ok = runCatching { hasInternet() }.getOrDefault(false)
            Handler(Looper.getMainLooper()).post { callback(ok) }
        }
    }
}
