/*
 * Asks the user to confirm before deleting an item. On confirm it calls the view model's reply or
 * comment delete and passes the row position to a result handler. That handler removes the row on
 * "y" and reloads the list otherwise. Cancel only closes the dialog.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.lddialog.LDDialog

class CommentDeleteDialogHandler(
    private val activity: UserDetailsActivity
) : (UserCommentResponse, Int) -> Unit {
    override fun invoke(user: UserCommentResponse, position: Int) {
        LDDialog.Builder(activity).setTitle("温馨提示").setMessage("确认删除吗？").setWidthRatio(0.7f).setPositiveButton(
            "确认"
        ) { dialog ->
            // A positive reply id means the item is a reply rather than a top-level comment
            if (user.commentReplyId > 0) {
                // A reply delete sends the reply id together with its topic and comment ids.
                activity.getViewModel().deleteCommentReply(
                    user.commentReplyId,
                    user.topicId,
                    user.commentId,
                    0,
                    CommentDeleteResultHandler(activity, position)
                )
            } else {
                // A top-level delete sends the comment id, the topic id and replyCount.
                activity.getViewModel().deleteComment(
                    user.commentId,
                    user.topicId,
                    user.replyCount,
                    0,
                    CommentReplyDeleteResultHandler(activity, position)
                )
            }
            // The dialog closes as soon as the request is issued, without waiting for the result
            // callback.
            dialog.dismiss()
        }.setNegativeButton("取消") { it.dismiss() }.show()
    }
}
