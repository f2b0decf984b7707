/*
 * Runs after unfavoriting. It sets the first menu item back to the favorite label so the next menu
 * offers 收藏 again, then posts a LikeChangedEvent and shows a toast.
 */
package cn.com.jalnenor.core.activity.personal.details

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.EventBus4
import unnamed.LikeChangedEvent
import unnamed.ToastUtils2

internal class UserDetailsActivityInitData2Unfavorite : Lambda<Unit>, Function0<Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(0) {
    this.activity = activity
  }

  public override fun invoke() {
    // Assumes index 0 of menuItems holds the favorite entry.
    activity.menuItems[0] = "收藏"
    EventBus4.getDefault().post(LikeChangedEvent())
    ToastUtils2.show("已取消收藏")
  }
}
