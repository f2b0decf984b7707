package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.utils.BaseUtil

/**
 * Reverses FollowAction: it lowers the stored followCount by one and restores the follow button's
 * label, white text and red selector. It then reloads the followed users.
 */
internal class UnfollowAction(
    private val activity: UserDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        Settings.create().followCount = Settings.create().followCount - 1
        activity.binding.userFollow.text = "+关注"
        activity.binding.userFollow.setTextColor(
            activity.resources?.getColor(cn.com.jalnenor.ui.R.color.white)!!
        )
        activity.binding.userFollow.background =
            activity.resources?.getDrawable(cn.com.jalnenor.core.R.drawable.selector_red_button)
        BaseUtil.loadUserFollowed(activity.applicationContext)
    }
}
