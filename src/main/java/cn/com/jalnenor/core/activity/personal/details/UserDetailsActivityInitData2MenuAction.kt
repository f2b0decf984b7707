/*
 * Dispatches a choice from the topic menu dialog by its text, not its index: share, favorite,
 * unfavorite, delete or report. Unfavorite and delete go through activity.modelOf, with callback
 * objects that finish the work. Report opens UserReportActivity with the topic and user ids.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import cn.com.jalnenor.community.domain.UserPrefs
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

internal class UserDetailsActivityInitData2MenuAction : Lambda<Unit>, Function3<MaterialDialog, Int, CharSequence, Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(3) {
    this.activity = activity
  }

  public override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
    // Text must match exactly; any other text does nothing.
    if(text == "分享") {
      activity.shareTopic()
    } else if(text == "收藏") {
      activity.runAction(2)
    } else if(text == "已收藏") {
      // Ids read from the activity's bundle default to 0 when missing.
      activity.modelOf.unfavoriteTopic(UserPrefs.getInstance().userId2, activity.bundle.getInt("user_topicId",
          0), UserDetailsActivityInitData2Unfavorite(activity = activity))
    } else if(text == "删除") {
      // Delete passes the bundle's user id, while unfavorite passes the signed-in user's userId2.
      activity.modelOf.deleteTopic(activity.bundle.getInt("user_userId", 0),
          activity.bundle.getInt("user_topicId", 0),
          UserDetailsActivityInitData2DeleteDone(activity = activity))
    } else if(text == "举报") {
      val topicId = activity.bundle.getInt("user_topicId", 0)
      val userId = activity.bundle.getInt("user_userId", 0)
      Bundle().let {
        it.putInt("user_topicId", topicId)
        it.putInt("user_userId", userId)
        activity.startActivity(UserReportActivity::class.java, it)
      }
    }
  }
}
