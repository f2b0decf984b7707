/*
 * Turns a user lookup result into a Bundle and starts PersonalActivity with it, pausing the
 * details video first.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle

import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.activity.personal.PersonalActivity

class OpenPersonalPage(
    private val activity: UserDetailsActivity,
    private val userId: Int
) : (UserIDResponse) -> Unit {

    override fun invoke(result: UserIDResponse) {
        // The video is paused before the new screen starts, and a null videoView skips the pause.
        if (activity.binding.videoView != null)
            activity.binding.videoView.pause()
        val extras = Bundle()
        extras.putString("user_nickname", result.nickname)
        extras.putString("user_headImgUrl", result.headImgUrl)
        extras.putString("user_sign", result.sign)
        extras.putInt("user_gender", result.gender)
        extras.putInt("user_followCount", result.followCount)
        extras.putInt("user_fansCount", result.fansCount)
        // This id is the one given at construction, which is the id the caller requested, not one
        // read from the lookup result.
        extras.putInt("user_userId", userId)
        extras.putInt("user_followState", result.followState)
        activity.startActivity(PersonalActivity::class.java, extras)
    }
}
