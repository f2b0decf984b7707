package cn.com.jalnenor.core.activity.personal.details

import unnamed.ToastUtils2

class CommentDeleteResultHandler(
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
        // The row at position is removed only after "y", once the toast is shown.
        activity.commentAdapter.removeCommentAndTag1(position)
    }
}
