/*
 * Does the same work as UserProfileOpener, step for step. It pauses the player if present, packs
 * the fetched profile plus the tapped userId into a Bundle under user_ keys, and starts
 * PersonalActivity.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.activity.personal.PersonalActivity

class UserProfileOpenerAlt(
    private val activity: UserDetailsActivity,
    private val userId: Int
) : (UserIDResponse) -> Unit {
    override fun invoke(user: UserIDResponse) {
        // The null check skips the pause when the binding has no player.
        if (activity.getBinding().player != null) {
            activity.getBinding().player.pause()
        }
        val bundle = Bundle()
        bundle.putString("user_nickname", user.nickname)
        bundle.putString("user_headImgUrl", user.headImgUrl)
        bundle.putString("user_sign", user.sign)
        bundle.putInt("user_gender", user.gender)
        bundle.putInt("user_followCount", user.followCount)
        bundle.putInt("user_fansCount", user.fansCount)
        // userId is the value given by UserIdLogClickHandler, never a field read from the
        // response.
        bundle.putInt("user_userId", userId)
        bundle.putInt("user_followState", user.followState)
        activity.startActivity(PersonalActivity::class.java, bundle)
    }
}
