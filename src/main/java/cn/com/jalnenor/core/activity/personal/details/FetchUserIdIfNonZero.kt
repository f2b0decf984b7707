/*
 * Looks up a user and opens their personal page, as FetchUserIdAndOpen does.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log

class FetchUserIdIfNonZero(private val activity: UserDetailsActivity) : (Int) -> Unit {
    override fun invoke(userId: Int) {
        // An id of 0 is skipped, so neither a lookup nor any navigation happens.
        if (userId != 0) {
            Log.d("test", "uuuu = $userId")
            activity.model.getUserId(userId, OpenPersonalPageFromLookup(activity, userId))
        }
    }
}
