/*
 * Handles the result of deleting a comment. A "y" result shows a success toast, and any other
 * result reloads the comments through initComment. In both cases the row at position is removed
 * from the adapter and the shown comment count is lowered.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.privemex.utils.ToastUtils

internal class CommentDeleteAction(
    private val activity: UserDetailsActivity,
    private val position: Int,
    private val user: UserCommentResponse,
    private val commentCountText: TextView,
) : (String) -> Unit {
    override fun invoke(result: String) {
        if (result == "y") {
            ToastUtils.showToast("删除成功")
        } else {
            activity.initComment()
        }
        // The count text must hold a plain integer or toInt throws. For example, a shown count of
        // 10 and a replyCount of 3 leaves 6.
        activity.commentAdapter.delList(position)
        // The comment itself plus all of its replies are removed from the count
        commentCountText.text = (commentCountText.text.toString().toInt() - (user.replyCount + 1)).toString()
    }
}
