package cn.com.jalnenor.core.activity.personal.details

import unnamed.ToastUtils2

/**
 * Same handling as CommentDeleteResultHandler; CommentDeleteDialogHandler passes this one to
 * deleteComment.
 */
class CommentReplyDeleteResultHandler(
    private val activity: UserDetailsActivity,
    private val position: Int
) : (String) -> Unit {
    override fun invoke(it: String) {
        // "y" reports a successful delete; anything else reloads the comments
        if (it == "y") {
            ToastUtils2.show(
                "删除成功"
            )
        } else {
            activity.reloadComments()
            return
        }
        // Removal runs only for "y".
        activity.commentAdapter.removeCommentAndTag1(position)
    }
}
