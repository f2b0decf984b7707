/*
 * Runs after a follow succeeds. It sets the stored follow count one above followCount2, switches
 * the follow button to the followed text with gray text and a gray background, and then reloads
 * shared data through ShareDataLoader.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.domain.UserPrefs
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.ShareDataLoader

internal class UserDetailsActivityInitData12Follow : Lambda<Unit>, Function0<Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(0) {
    this.activity = activity
  }

  public override fun invoke() {
    // The count is based on followCount2, not on followCount; e.g. followCount2 = 5 stores 6.
    UserPrefs.getInstance().followCount=UserPrefs.getInstance().followCount2 + 1
    activity.binding.userFollow.text = "已关注"
    // The !! throws if resources is null.
    activity.binding.userFollow.setTextColor(activity.resources?.getColor(cn.com.jalnenor.community.R.color.gray_bg_86)!!)
    activity.binding.userFollow.background=activity.resources?.getDrawable(cn.com.jalnenor.community.R.mipmap.img_follow_gray)
    ShareDataLoader.loadData(activity.applicationContext)
  }
}
