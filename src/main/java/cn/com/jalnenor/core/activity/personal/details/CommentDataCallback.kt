package cn.com.jalnenor.core.activity.personal.details

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import java.net.UnknownHostException

/**
 * Loads one page of comments into the adapter, appending it to the pages already shown.
 */
class CommentDataCallback(
    private val activity: UserDetailsActivity,
) : BaseCallBack<HttpResponse<UserResponse<UserCommentResponse>>>() {
    override fun onNextResponse(response: HttpResponse<UserResponse<UserCommentResponse>>?) {
        // With no response or data this stops the load-more footer and returns without advancing
        // the page.
        val data = response?.data ?: run {
            activity.binding.userPostSmart.finishLoadMore()
            return
        }

        activity.isLastPage = data.isLastPage!!
        activity.commentAdapter.addComments(data.list)
        activity.commentAdapter.notifyDataSetChanged()
        activity.binding.userPostSmart.finishLoadMore()
        // Advanced only after a page arrives, so the next request asks for the following page.
        activity.pageNumber += 1
    }

    override fun onErrorResponse(throwable: Throwable?) {
        if (throwable is UnknownHostException) {
            ToastUtils.showToastCenter("当前网络不可用，请检查手机网络")
        } else {
            ToastUtils.showToast(throwable.toString())
        }
    }
}
