package unnamed

import android.content.Context
import cn.com.jalnenor.common_ar.ARParseManager

/** Picks the AR backend of a local video: the licensed parser SDK when it is ready, else the on-device LNA engine. */
object ArBackendSelector {

    @JvmStatic
    fun useLna(context: Context, parseManager: ARParseManager): Boolean =
        !(parseManager.isAuthenticated() && parseManager.isReady())
}
