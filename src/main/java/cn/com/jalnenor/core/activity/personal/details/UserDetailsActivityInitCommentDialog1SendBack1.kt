/*
 * Handles the result string from sending a comment. "y" means success and shows a success toast;
 * any other string is shown as the toast itself. Both branches reload comments, so the list also
 * refreshes after a failure.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import unnamed.ToastUtils2

internal class UserDetailsActivityInitCommentDialog1SendBack1 : Lambda<Unit>, Function1<String, Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(1) {
    this.activity = activity
  }

  public override fun invoke(it: String) {
    if(it=="y"){
      this.activity.reloadComments()
      ToastUtils2.show("发布成功")
    }else{
      ToastUtils2.show(it)
      this.activity.reloadComments()
      Log.d("test", "iiiiiii")
    }
  }
}
