/*
 * Applied after a follow succeeds. It raises the stored followCount by one and switches the follow
 * button to its followed label. It also applies gray text and a gray background, then reloads the
 * followed users through BaseUtil.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.utils.BaseUtil

internal class FollowAction(
    private val activity: UserDetailsActivity,
) : () -> Unit {
    override fun invoke() {
        Settings.create().followCount = Settings.create().followCount + 1
        activity.binding.userFollow.text = "已关注"
        // The !! throws if the activity has no resources.
        activity.binding.userFollow.setTextColor(
            activity.resources?.getColor(
                cn.com.jalnenor.community.R.color.gray_bg_86
            )!!
        )
        activity.binding.userFollow.background =
            activity.resources?.getDrawable(cn.com.jalnenor.community.R.mipmap.img_follow_gray)
        BaseUtil.loadUserFollowed(activity.applicationContext)
    }
}
