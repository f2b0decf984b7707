/*
 * Receives share results. A completed share reloads the activity's comments, while cancel and
 * error are only logged, the error with its stack trace.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener

class ShareActionListener(
    private val activity: UserDetailsActivity
) : PlatformActionListener {
    override fun onCancel(platform: Platform?, action: Int) {
        Log.d("ltnq", "onCancel")
    }

    override fun onComplete(platform: Platform, action: Int, result: HashMap<String, Any>?) {
        Log.d("ltnq", "onComplete")
        // The reload runs only on completion, never on cancel or error.
        activity.reloadComments()
        platform.name
    }

    override fun onError(platform: Platform?, action: Int, throwable: Throwable) {
        Log.d("ltnq", "onError")
        throwable.printStackTrace()
    }
}
