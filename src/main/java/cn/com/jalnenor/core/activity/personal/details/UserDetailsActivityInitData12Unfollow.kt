/*
 * Runs after an unfollow succeeds. It sets the stored follow count one below followCount2,
 * restores the follow button's text with white text and the red selector background, and then
 * reloads shared data through ShareDataLoader.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.UserPrefs
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.ShareDataLoader

internal class UserDetailsActivityInitData12Unfollow : Lambda<Unit>, Function0<Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(0) {
    this.activity = activity
  }

  public override fun invoke() {
    // The count is based on followCount2, not on followCount; e.g. followCount2 = 5 stores 4.
    UserPrefs.getInstance().followCount=UserPrefs.getInstance().followCount2 - 1
    activity.binding.userFollow.text = "+关注"
    // The !! throws if resources is null.
    activity.binding.userFollow.setTextColor(activity.resources?.getColor(cn.com.jalnenor.ui.R.color.white)!!)
    activity.binding.userFollow.background=activity.resources?.getDrawable(cn.com.jalnenor.core.R.drawable.selector_red_button)
    ShareDataLoader.loadData(activity.applicationContext)
  }
}
