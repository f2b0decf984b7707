/*
 * Receives a looked-up user profile and opens PersonalActivity with that profile. The fields are
 * copied into a Bundle under "user_"-prefixed keys.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle

import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.activity.personal.PersonalActivity

internal class GotoPersonalCallback(
    private val id: Int,
    private val activity: UserDetailsActivity,
) : (UserIDResponse) -> Unit {
    override fun invoke(it: UserIDResponse) {
        val bundle = Bundle()
        bundle.putString("user_nickname", it.nickname)
        bundle.putString("user_headImgUrl", it.headImgUrl)
        bundle.putString("user_sign", it.sign)
        bundle.putInt("user_gender", it.gender)
        bundle.putInt("user_followCount", it.followCount)
        bundle.putInt("user_fansCount", it.fansCount)
        // The user id comes from the constructor argument, not from the response, so the caller
        // must pass the id it looked up.
        bundle.putInt("user_userId", id)
        bundle.putInt("user_followState", it.followState)
        activity.startActivity(PersonalActivity::class.java, bundle)
    }
}
