/*
 * Handles a tap on the like avatars. Position 7 opens UserLikeListActivity for this topic, passing
 * the topic id from the bundle. Any other position opens the profile of the user at that index in
 * activity.likeList.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import android.util.Log
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class UserDetailsActivityInitData4LikeClick : Lambda<Unit>, Function1<Int, Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(1) {
    this.activity = activity
  }

  public override fun invoke(position: Int) {
    Log.d("ltnq 点赞 position", position.toString())
    // Position 7 opens the full like list
    if (position == 7) {
      Log.d("ltnq 点赞头像", "all")
      val intent = Intent(activity, UserLikeListActivity::class.java)
      intent.putExtra("user_topicId",  activity.bundle.getInt("user_topicId", 0))
      activity.startActivity(intent)
    } else {
      // position must be a valid index of likeList, otherwise this throws.
      val id = activity.likeList[position].likeHeadVOId
      activity.gotoPresonal(id)
    }
  }
}
