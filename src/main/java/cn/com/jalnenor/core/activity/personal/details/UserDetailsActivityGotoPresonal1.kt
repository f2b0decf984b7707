/*
 * Opens PersonalActivity for a user once that user's details arrive as a UserIDResponse. It copies
 * the response fields into a Bundle under user_* keys and passes that Bundle to the new screen.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.os.Bundle
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.activity.personal.PersonalActivity
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class UserDetailsActivityGotoPresonal1 : Lambda<Unit>, Function1<UserIDResponse, Unit> {
  private val id: Int
  private val activity: UserDetailsActivity

  internal constructor(id: Int, activity: UserDetailsActivity) : super(1) {
    this.id = id
    this.activity = activity
  }

  public override fun invoke(it: UserIDResponse) {
    val bundle = Bundle()
    bundle.putString("user_nickname", it.nickname)
    bundle.putString("user_headImgUrl", it.headImgUrl)
    bundle.putString("user_sign", it.sign)
    bundle.putInt("user_gender", it.gender)
    bundle.putInt("user_followCount", it.followCount)
    bundle.putInt("user_fansCount", it.fansCount)
    // The id comes from the constructor, not the response, so the Bundle carries the id given at
    // construction whatever the response holds.
    bundle.putInt("user_userId", id)
    bundle.putInt("user_followState", it.followState)
    activity.startActivity(PersonalActivity::class.java, bundle)
  }
}
