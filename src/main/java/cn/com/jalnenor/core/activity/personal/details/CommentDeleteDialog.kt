/*
 * Shows a confirmation dialog at 70 percent of the screen width before a comment or a reply is
 * removed from the details activity's list.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.lddialog.LDDialog

class CommentDeleteDialog(private val activity: UserDetailsActivity) :
    (UserCommentResponse, Int) -> Unit {

    override fun invoke(user: UserCommentResponse, position: Int) {
        val dialog = LDDialog.Builder(activity).apply {
            setTitle("温馨提示")
            setContent("确认删除吗？")
            setScreenWidthP(0.7f)
            // A positive commentReplyId marks the item as a reply and routes it to delIdCommnet
            // with DeleteReplyResult. Zero or negative routes it to delCommnet with replyCount and
            // DeleteCommentResult. Both paths pass 0 as the fourth argument, where
            // DeleteCommentAction passes 1.
            setRightButton("确认") { dialogInterface ->
                if (user.commentReplyId > 0) {
                    //删除评论回复
                    activity.model.delIdCommnet(
                        user.commentReplyId,
                        user.topicId,
                        user.commentId,
                        0,
                        DeleteReplyResult(activity, position)
                    )
                } else {
                    activity.model.delCommnet(
                        user.commentId,
                        user.topicId,
                        user.replyCount,
                        0,
                        DeleteCommentResult(activity, position)
                    )
                }
                // Dismissal runs on confirm whichever branch was taken.
                dialogInterface.dismiss()
            }
            setLeftButton("取消") { dialogInterface ->
                dialogInterface.dismiss()
            }
        }
        dialog.show()
    }
}
