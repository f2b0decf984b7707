package unnamed

import com.alibaba.android.arouter.facade.Postcard
import com.alibaba.android.arouter.launcher.ARouter

/**
 * Opens pages by route path ("/group/name") through ARouter.
 */
class PageRouter private constructor() {

    /** A route being built; navigate() opens it. */
    class Route(private val postcard: Postcard) {
        fun navigate(): Any? = postcard.navigation()
    }

    fun build(path: String): Route = Route(ARouter.getInstance().build(path))

    companion object {
        private val instance = PageRouter()

        @JvmStatic
        fun getInstance(): PageRouter = instance
    }
}
