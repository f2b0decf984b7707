/*
 * Handles a tap on a comment row. When the comment's userId matches UserPrefs userId2, it opens a
 * two-entry list dialog and passes the choice to CommentMenuListener. For any other comment, it
 * goes straight to the activity's reply loading.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import android.widget.TextView
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.core.R
import com.afollestad.materialdialogs.MaterialDialog
import unnamed.MaterialListDialogs

class CommentClickHandler(
    private val activity: UserDetailsActivity
) : (UserCommentResponse, Int) -> Unit {
    override fun invoke(user: UserCommentResponse, position: Int) {
        Log.d("ltnq user", user.toString())
        if (user.userId == UserPrefs.getInstance().userId2) {
            // The comment count view is looked up here and handed to the menu listener along with
            // the row position.
            val topicMessageTv = activity.findViewById<TextView>(R.id.user_commentCount)
            // Entry order matters: CommentMenuListener treats index 0 as delete and any other
            // index as reply.
            MaterialListDialogs.listItems(
                MaterialDialog(activity),
                items = listOf("删除", "回复"),
                selection = CommentMenuListener(user, activity, position, topicMessageTv)
            ).show()
        } else {
            activity.loadRepliesStatic(user)
        }
    }
}
