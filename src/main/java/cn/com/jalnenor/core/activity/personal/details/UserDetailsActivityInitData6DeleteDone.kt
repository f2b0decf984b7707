/*
 * Applies the result of a comment deletion. On "y" it shows a toast, removes the comment from the
 * adapter and lowers the displayed comment count.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ToastUtils2

internal class UserDetailsActivityInitData6DeleteDone : Lambda<Unit>, Function1<String, Unit> {
  private val activity: UserDetailsActivity
  private val position: Int
  private val user: UserCommentResponse
  private val commentCountText: TextView

  internal constructor(activity: UserDetailsActivity, position: Int, user: UserCommentResponse, commentCountText: TextView) : super(1) {
    this.activity = activity
    this.position = position
    this.user = user
    this.commentCountText = commentCountText
  }

  public override fun invoke(it: String) {
    // Any result other than "y" reloads comments and skips the local removal and count update
    // below.
    if(it=="y") {
      ToastUtils2.show("删除成功")
    }else {
      this.activity.reloadComments()
      return
    }
    // Uses the row position captured when delete was chosen.
    activity.commentAdapter.removeCommentAndTag2(position)
    // The comment counts together with its replies; e.g. replyCount 2 gives c = 3, so a shown
    // count of 10 becomes 7.
    var c=user.replyCount+1
    // toInt throws if the TextView does not hold a plain integer.
    commentCountText.text =
      (commentCountText.text.toString().toInt() - c).toString()
  }
}
