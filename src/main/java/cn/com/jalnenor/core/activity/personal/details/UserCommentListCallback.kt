/*
 * Takes a page of a user's comments, sets autid = true on each one, and appends them plus one
 * extra tag-1 entry to the list held in the shared ref. It then passes that whole list to
 * activity.loadCommentList. On error it shows a toast: a fixed network message for
 * UnknownHostException, otherwise the throwable's text.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import unnamed.BaseObserver
import unnamed.ToastUtils2

class UserCommentListCallback : BaseObserver<HttpResponse<UserResponse<UserCommentResponse>>> {
  private val `ref`: Ref.ObjectRef<ArrayList<UserCommentResponse>>
  private val `activity`: UserDetailsActivity

  internal constructor(ref: Ref.ObjectRef<ArrayList<UserCommentResponse>>, activity: UserDetailsActivity) : super() {
    this.`ref` = `ref`
    this.`activity` = activity
  }

  protected override fun handleError(throwable: Throwable?) {
    if ((`throwable` is UnknownHostException)) {
      ToastUtils2.show("当前网络不可用，请检查手机网络")
    }
    else {
      ToastUtils2.show(`throwable`.toString())
    }
  }

  protected override fun handleNext(body: HttpResponse<UserResponse<UserCommentResponse>>?) {
    if (`body`!=null) {
      `body`.`data`?.let {
        Log.d("test","uscom")
        // list!! throws if data arrives without a list.
        val lisize = `it`.list!!.size
        // For 3 comments the range is 0..2; for an empty list it is 0..-1 and the loop does
        // nothing.
        for (i in 0 ..lisize-1)
        {

          `it`.list!![i].autid=true
        }
        // For 3 comments, ref.element grows by 4; an empty page adds nothing, not even the tag-1
        // entry.
        if (lisize > 0) {
          // A tag-1 item is appended after the received comments
          val comment = UserCommentResponse()
          comment.tag = 1
          `it`.list!!.add(comment)
          `ref`.element.addAll(`it`.list!!)
          Log.d("test","autidlsit= "+`ref`.element.size)
        }

        // Also runs for an empty page, passing the accumulated list unchanged.
        activity.loadCommentList(`ref`.element)
      }
    }
  }
}
