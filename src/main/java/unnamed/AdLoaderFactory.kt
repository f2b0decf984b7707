package unnamed

import android.app.Activity
import android.content.Context
import com.jalnenor.fourth.ad.IAdStrategy

/**
 * Gives the banner ad loader for a screen.
 */
object AdLoaderFactory {
    @JvmStatic
    fun create(context: Context, activity: Activity?): IAdStrategy? {
        return NativeAdLoader(context, activity)
    }
}
