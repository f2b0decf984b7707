/*
 * Opens the replies of the tapped comment by passing it to the activity's loadRepliesStatic.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse

class CommentReplyClickHandler(
    private val activity: UserDetailsActivity
) : (UserCommentResponse) -> Unit {
    override fun invoke(user: UserCommentResponse) {
        activity.loadRepliesStatic(user)
    }
}
