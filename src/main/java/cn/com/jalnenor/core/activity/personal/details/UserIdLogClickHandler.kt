/*
 * Works like UserIdClickHandler, but it logs the id, ignores 0, and opens the profile through
 * UserProfileOpenerAlt.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log

class UserIdLogClickHandler(
    private val activity: UserDetailsActivity
) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        // An id of 0 makes no request.
        if (userId != 0) {
            Log.d("test", "uuuu = $userId")
            activity.getViewModel().getUserInfo(
                userId,
                UserProfileOpenerAlt(activity, userId)
            )
        }
    }
}
