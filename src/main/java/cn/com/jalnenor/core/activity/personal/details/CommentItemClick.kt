/*
 * Handles a tap on a comment row. A comment whose userId matches Settings' userId gets a 删除/回复
 * choice list. Anyone else's comment goes straight to activity.onCommentUser.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import android.widget.TextView

import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.core.R

import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.list.listItems

class CommentItemClick(private val activity: UserDetailsActivity) :
    (UserCommentResponse, Int) -> Unit {

    override fun invoke(user: UserCommentResponse, position: Int) {
        Log.d("ltnq user", user.toString())
        val userId = Settings.create().userId
        if (user.userId == userId) {
            // The comment count view is looked up here and carried through CommentActionSelected
            // into DeleteCommentAction, so the later deletion can reach it.
            val commentCountText = activity.findViewById<TextView>(R.id.user_commentCount)
            val items = listOf("删除", "回复")
            MaterialDialog(activity).listItems(
                items = items,
                selection = CommentActionSelected(activity, user, position, commentCountText)
            ).show()
        } else {
            activity.onCommentUser(user)
        }
    }
}
