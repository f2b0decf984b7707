/*
 * Handles the outcome of the comment deletion started by CommentDeleteDialog.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.privemex.utils.ToastUtils

class DeleteCommentResult(
    private val activity: UserDetailsActivity,
    private val position: Int
) : (String) -> Unit {

    override fun invoke(it: String) {
        // Only "y" shows a toast, and anything else reloads the comments. The row is removed in
        // both cases.
        if (it == "y") {
            ToastUtils.showToast("删除成功")
        } else {
            activity.initComment()
        }
        activity.commentAdapter.deletAutidlist(position)
    }
}
