/*
 * Opens ImgGroupActivity for a tapped image, passing the tapped index and the full image list as
 * extras.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.content.Intent
import cn.com.jalnenor.community.ui.activity.ImgGroupActivity
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class UserDetailsActivityInitData5ImgClick : Lambda<Unit>, Function2<List<String>, Int, Unit> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super(2) {
    this.activity = activity
  }

  public override fun invoke(it: List<String>, position: Int) {
    activity.startActivity(Intent(activity, ImgGroupActivity::class.java).apply {
      putExtra("ImgIndex", position)
      // The cast needs the list to be an ArrayList at runtime; any other List type throws
      // ClassCastException.
      putStringArrayListExtra("ImgList", it as ArrayList<String>)
    })
  }
}
