/*
 * Runs after the topic is deleted. It shows a success toast, posts a LikeChangedEvent on the event
 * bus so subscribers can refresh, and closes the activity.
 */
package cn.com.jalnenor.core.activity.personal.details

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import unnamed.EventBus4
import unnamed.LikeChangedEvent
import unnamed.ToastUtils2

internal class UserDetailsActivityInitData2DeleteDone : Lambda<Unit>, Function0<Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(0) {
    this.activity = activity
  }

  public override fun invoke() {
    ToastUtils2.show("删除成功！")
    EventBus4.getDefault().post(LikeChangedEvent())
    // finish runs last, after the toast and event are issued.
    activity.finish()
  }
}
