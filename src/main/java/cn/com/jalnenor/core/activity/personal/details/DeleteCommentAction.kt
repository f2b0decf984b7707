/*
 * Issues the comment deletion once the delete prompt is confirmed.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse

class DeleteCommentAction(
    private val activity: UserDetailsActivity,
    private val user: UserCommentResponse,
    private val position: Int,
    private val commentCountText: TextView
) : () -> Unit {

    override fun invoke() {
        // Passes 1 as the fourth argument where CommentDeleteDialog passes 0.
        // DeleteCommentCallback also receives the comment and the count view.
        activity.model.delCommnet(
            user.commentId,
            user.topicId,
            user.replyCount,
            1,
            DeleteCommentCallback(activity, position, user, commentCountText)
        )
    }
}
