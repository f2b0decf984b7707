/*
 * Handles a choice from the comment action list that CommentItemClick builds. Index 0 ("删除") asks
 * to confirm deletion, and confirming runs DeleteCommentAction with the same position and count
 * view. Any other index ("回复") opens a reply to the comment's author through onCommentUser.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView

import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.widgets.dialog

import com.afollestad.materialdialogs.MaterialDialog

class CommentActionSelected(
    private val activity: UserDetailsActivity,
    private val user: UserCommentResponse,
    private val position: Int,
    private val commentCountText: TextView
) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(materialDialog: MaterialDialog, index: Int, text: CharSequence) {
        when (index) {
            0 -> {
                val userId = Settings.create().userId
                // The prompt appears only when the comment's userId equals the one stored in
                // Settings, so index 0 does nothing for anyone else's comment.
                if (user.userId == userId) {
                    activity.dialog(
                        "温馨提示", "是否删除评论！",
                        DeleteCommentAction(activity, user, position, commentCountText)
                    )
                }
            }
            else -> {
                activity.onCommentUser(user)
            }
        }
    }
}
