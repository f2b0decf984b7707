/*
 * Processes the audited-comment response and passes the accumulated list on to
 * activity.getCommont. Every returned comment is flagged autid, and a tag-1 marker item is
 * appended after them. The whole page then goes into the list held by the shared Ref. Because the
 * caller owns that Ref, items from earlier calls stay in it and new ones are added after them.
 */
package cn.com.jalnenor.core.activity.personal.details

import android.util.Log

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.request.personal.UserCommentResponse
import cn.com.jalnenor.community.domain.request.personal.UserResponse
import cn.com.privemex.network.BaseCallBack
import cn.com.privemex.utils.ToastUtils

import java.net.UnknownHostException
import java.util.ArrayList

import kotlin.jvm.internal.Ref

class CommentListCallback(
    private val autidlsit: Ref.ObjectRef<ArrayList<UserCommentResponse>>,
    private val activity: UserDetailsActivity,
) : BaseCallBack<HttpResponse<UserResponse<UserCommentResponse>>>() {
    override fun onNextResponse(response: HttpResponse<UserResponse<UserCommentResponse>>?) {
        // A missing response or missing data returns here, so getCommont is not called at all.
        val data = response?.data ?: return
        Log.d("test", "uscom")
        // The list!! assertion throws if the response carries data but no list.
        val size = data.list!!.size
        for (i in 0 until size) {
            data.list!![i].autid = true
        }
        // A page of 2 comments adds 3 items (2 flagged plus the marker). An empty page adds
        // nothing, but getCommont is still called with the existing list.
        if (size > 0) {
            // Marker item appended after the audited comments
            val userCommentResponse = UserCommentResponse()
            userCommentResponse.tag = 1
            data.list!!.add(userCommentResponse)
            autidlsit.element.addAll(data.list!!)
            Log.d("test", "autidlsit= " + autidlsit.element.size)
        }
        activity.getCommont(autidlsit.element)
    }

    override fun onErrorResponse(throwable: Throwable?) {
        // A missing host gets a centered no-network toast, and every other error shows its
        // toString.
        if (throwable is UnknownHostException) {
            ToastUtils.showToastCenter("当前网络不可用，请检查手机网络")
        } else {
            ToastUtils.showToast(throwable.toString())
        }
    }
}
