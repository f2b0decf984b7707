/*
 * Routes a tap in the likes row. The "show all" position opens the like list for the topic, and
 * every other position opens the profile of that liker.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import android.util.Log

internal class LikeItemClickAction(
    private val activity: UserDetailsActivity,
) : (Int) -> Unit {
    override fun invoke(position: Int) {
        Log.d("ltnq 点赞 position", position.toString())
        // Position 7 is the "show all" entry, the rest are single avatars
        if (position == 7) {
            Log.d("ltnq 点赞头像", "all")
            val intent = Intent(activity, UserLikeListActivity::class.java)
            intent.putExtra("user_topicId", activity.bundle.getInt("user_topicId"))
            activity.startActivity(intent)
        } else {
            // The position indexes mLikeList directly, so it must be below that list's size.
            activity.gotoPresonal(activity.mLikeList[position].likeHeadVOId)
        }
    }
}
