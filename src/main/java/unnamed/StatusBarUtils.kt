package unnamed

import android.app.Activity
import android.view.WindowManager

/**
 * Status bar switching for the 4G detail screens' video player: full screen while the player is
 * in full-screen mode, the normal window again when it returns (as StatusBarUtil.setFullScreen
 * does for the window flag).
 */
object StatusBarUtils {

    @JvmStatic
    fun applyFullScreen(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    @JvmStatic
    fun restoreNormalMode(activity: Activity) {
        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
