/*
 * Forwards a tapped comment straight to the activity's onCommentUser, skipping the ownership check
 * that CommentItemClick applies.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse

class CommentUserClick(private val activity: UserDetailsActivity) :
    (UserCommentResponse) -> Unit {
    override fun invoke(user: UserCommentResponse) {
        activity.onCommentUser(user)
    }
}
