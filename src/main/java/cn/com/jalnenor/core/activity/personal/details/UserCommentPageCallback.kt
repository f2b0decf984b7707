/*
 * Handles a load-more page of a user's comments. It records whether this is the last page, adds
 * the comments to the adapter and refreshes it, ends load-more on userPostSmart, and advances
 * pageIndex. Errors show the same toasts as the list callback.
 */
package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import java.net.UnknownHostException
import unnamed.BaseObserver
import unnamed.ToastUtils2

class UserCommentPageCallback : BaseObserver<HttpResponse<UserResponse<UserCommentResponse>>> {
  private val activity: UserDetailsActivity

  internal constructor(activity: UserDetailsActivity) : super() {
    this.activity = activity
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
    // A null body or null data skips everything, so finishLoadMore is not called and pageIndex
    // stays put.
    `body`?.`data`?.let {
      activity.lastPage=`it`.isLastPage
      activity.commentAdapter.addComments(`it`.list)
      activity.commentAdapter.notifyDataSetChanged()
      activity.binding.userPostSmart.finishLoadMore()
      activity.pageIndex += 1
    }
  }
}
