/*
 * Dispatches a tap in the more-menu dialog by comparing the tapped label's text with each option:
 * share, favorite, unfavorite, delete and report. A label matching none of them does nothing.
 * Topic and user ids are read from the activity's bundle, and each network action passes a
 * callback object that updates the screen.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle

import cn.com.jalnenor.community.domain.Settings

import com.afollestad.materialdialogs.MaterialDialog

internal class MoreMenuAction(
    private val activity: UserDetailsActivity,
) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, which: Int, text: CharSequence) {
        if (text == "分享") {
            activity.onShare()
        } else if (text == "收藏") {
            activity.sendMoreType(2)
        } else if (text == "已收藏") {
            // Unfavoriting uses the signed-in user's id from Settings, while deleting uses the
            // post owner's id from the bundle.
            activity.model.delFavorite(Settings.create().userId, activity.bundle.getInt("user_topicId"), CancelFavoriteAction(activity))
        } else if (text == "删除") {
            activity.model.delPost(activity.bundle.getInt("user_userId"),
                activity.bundle.getInt("user_topicId"),
                DeletePostAction(activity))
        } else if (text == "举报") {
            // Reporting opens UserReportActivity with a new bundle that carries only the topic and
            // user ids.
            val topicId = activity.bundle.getInt("user_topicId")
            val userId = activity.bundle.getInt("user_userId")
            val bundle = Bundle()
            bundle.putInt("user_topicId", topicId)
            bundle.putInt("user_userId", userId)
            activity.startActivity(UserReportActivity::class.java, bundle)
        }
    }
}
