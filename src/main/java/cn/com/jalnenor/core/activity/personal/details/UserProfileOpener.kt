/*
 * Opens PersonalActivity for a fetched user. It first pauses the activity's player if the binding
 * has one. It then copies the profile fields into a Bundle under user_ keys and starts the
 * activity with it.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.activity.personal.PersonalActivity

class UserProfileOpener(
    private val activity: UserDetailsActivity,
    private val userId: Int
) : (UserIDResponse) -> Unit {
    override fun invoke(user: UserIDResponse) {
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
        // The id stored here is the one that was tapped, taken from the constructor, not a field
        // of the response.
        bundle.putInt("user_userId", userId)
        bundle.putInt("user_followState", user.followState)
        activity.startActivity(PersonalActivity::class.java, bundle)
    }
}
