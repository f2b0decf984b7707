/*
 * Acts on the choice made in the owner's comment menu. The first entry asks for delete
 * confirmation through CommentDeleteConfirm. Every other entry loads the comment's replies.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.widget.TextView
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.widgets.showSimpleConfirmDialog
import com.afollestad.materialdialogs.MaterialDialog

class CommentMenuListener(
    private val user: UserCommentResponse,
    private val activity: UserDetailsActivity,
    private val position: Int,
    private val commentCountText: TextView
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        if (index == 0) {
            // Delete goes ahead only while the comment's userId still matches userId2; otherwise
            // index 0 does nothing.
            if (user.userId == UserPrefs.getInstance().userId2) {
                activity.showSimpleConfirmDialog(
                    "温馨提示",
                    "是否删除评论！",
                    CommentDeleteConfirm(activity, user, position, commentCountText)
                )
            }
        } else {
            activity.loadRepliesStatic(user)
        }
    }
}
