/*
 * Starts deleting one comment through activity.modelOf. It passes the comment's id, topic id and
 * reply count plus the literal 1, and hands the outcome to a DeleteDone callback. The row position
 * and count TextView are kept only so that callback can update the list and the shown count.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class UserDetailsActivityInitData6DeleteAction : Lambda<Unit>, Function0<Unit> {
  private val activity: UserDetailsActivity
  private val user: UserCommentResponse
  private val position: Int
  private val commentCountText: TextView

  internal constructor(activity: UserDetailsActivity, user: UserCommentResponse, position: Int, commentCountText: TextView) : super(0) {
    this.activity = activity
    this.user = user
    this.position = position
    this.commentCountText = commentCountText
  }

  public override fun invoke() {
    // user is the comment being deleted; its fields are read when the delete runs, not when this
    // object is built.
    activity.modelOf.deleteComment(user.commentId,user.topicId,user.replyCount,1, UserDetailsActivityInitData6DeleteDone(activity = activity, position, user, commentCountText))

  }
}
