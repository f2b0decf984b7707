package unnamed

import android.view.View

/**
 * Keeps views clear of the status bar by adding its height to their top padding.
 */
object PaddingUtil {

    @JvmStatic
    fun applyStatusBarPadding(view: View?) {
        if (view == null) return
        view.setPadding(
            view.paddingLeft,
            view.paddingTop + statusBarHeight(view),
            view.paddingRight,
            view.paddingBottom
        )
    }

    /** Same as applyStatusBarPadding, for the root content layout of a screen. */
    @JvmStatic
    fun applyRootPadding(view: View) {
        applyStatusBarPadding(view)
    }

    private fun statusBarHeight(view: View): Int {
        val res = view.resources
        val id = res.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) res.getDimensionPixelSize(id) else 0
    }
}
