/*
 * Drives the post-publishing screen through four repository requests: temporary storage
 * credentials, the tag list, a topic's share URL and the post submission. Each request is composed
 * with RxSchedulers.applySchedulers. Most results reach the caller's callback only on code 200
 * with non-null data. The tag list skips the code check, and a non-200 submission reports -1. The
 * credential fields and coverUrl are lateinit and are filled as side effects of
 * fetchStsCredentials and fetchShareUrl, so reading them before those calls deliver throws
 * UninitializedPropertyAccessException.
 */
package cn.com.jalnenor.core.viewmodel

import android.annotation.SuppressLint
import android.util.Log
import androidx.lifecycle.MutableLiveData
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.request.PostGetTopicResponse
import cn.com.jalnenor.community.domain.request.PostParams
import cn.com.jalnenor.community.domain.request.PostTagResponse
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.core.repository.PostDynamicRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.UnknownHostException
import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.ToastUtils2

class PostDynamicViewModel(
    private var repository: PostDynamicRepository = PostDynamicRepository()
) : BaseViewModel() {
    val resultLiveData = MutableLiveData<String>()
    /**
     * Assigned in fetchShareUrl's doOnNext, and only when the topic response carries data.
     */
    lateinit var coverUrl: String

    /**
     * StsObserver writes these three together from one response. They stay unset if the request
     * fails or returns no data.
     */
    lateinit var accessKeyId: String
    lateinit var accessKeySecret: String
    lateinit var securityToken: String

    /**
     * StsObserver gets a reference to this model so that it can write the credential fields
     * itself.
     */
    fun fetchStsCredentials(token: String, onSuccess: () -> Unit) {
        repository.getOSSsts(token)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(
                StsObserver(onSuccess = onSuccess, model = this)
            )
    }

    private class StsObserver(
        private val onSuccess: () -> Unit,
        private val model: PostDynamicViewModel
    ) : BaseObserver<HttpResponse<OSSstsResponse>>() {

        /**
         * An UnknownHostException shows a fixed network-unavailable toast, and any other error
         * shows its toString().
         */
        override fun handleError(e: Throwable?) {
            if (e is UnknownHostException) {
                ToastUtils2.show("当前网络不可用，请检查手机网络")
            } else {
                ToastUtils2.show(e.toString())
            }
        }

        /**
         * onSuccess runs only for a 200 response with data, after the keys are assigned from it.
         */
        override fun handleNext(t: HttpResponse<OSSstsResponse>?) {
            if (t?.code == 200) {
                val data = t.data
                if (data != null) {
                    model.accessKeyId = data.accessKeyId
                    model.accessKeySecret = data.accessKeySecret
                    model.securityToken = data.securityToken
                    onSuccess()
                }
            } else {
                Logger4.error("requestError", "Error：${t?.message}")
            }
        }
    }

    fun fetchPostTags(onSuccess: (List<PostTagResponse>) -> Unit) {
        repository.getTagList2()
            .compose(RxSchedulers.applySchedulers()).
            subscribe(PostTagsObserver(onSuccess))
    }

    /**
     * There is no code check here: any response with non-null data reaches onSuccess, whatever its
     * code. Errors do nothing.
     */
    private class PostTagsObserver(private val onSuccess: (List<PostTagResponse>) -> Unit) : BaseObserver<HttpResponse<List<PostTagResponse>>>() {
        override fun handleError(e: Throwable?) {}

        override fun handleNext(t: HttpResponse<List<PostTagResponse>>?) {
            val data = t?.data
            if (data != null) {
                onSuccess(data)
            }
        }

    }

    // Stores the topic's cover URL, then requests the topic's share URL.
    @SuppressLint("CheckResult")
    fun fetchShareUrl(topicId: Int, onSuccess: (post: String) -> Unit) {
        repository.getTopicInfo2(topicId)
            .compose(RxSchedulers.applySchedulers())
            .doOnNext { t ->
                val data = t?.data
                if (data != null) {
                    this.coverUrl = data.coverUrl.toString()
                }
            }
            .observeOn(Schedulers.io())
            .flatMap {
                // flatMap starts the share-URL request after the topic response emits, whether or
                // not that response had data or code 200. If the topic response has no data,
                // coverUrl stays unset.
                repository.postShareUrl3(topicId)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Example: code 200 with data "x" calls onSuccess("x"). Any other code shows the
                // server message as a toast and skips onSuccess.
                if (it?.code == 200) {
                    val data = it.data
                    if (data != null) {
                        onSuccess(data)
                    }
                } else {
                    ToastUtils2.show(it?.message)
                }
            }, {
                // Errors from either request end up here and are only logged.
                Log.d("dev SMS", it.toString())
            })
    }

    fun publishPost(params: PostParams, onSuccess: (Int) -> Unit) {
        repository.sendPost(params)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(TopicIdObserver(onSuccess))
    }

    private class TopicIdObserver(private val onSuccess: (Int) -> Unit) : BaseObserver<HttpResponse<PostGetTopicResponse>>() {
        /**
         * Transport errors only show a toast and never call onSuccess, unlike non-200 codes, which
         * do call it.
         */
        override fun handleError(e: Throwable?) {
            if (e is UnknownHostException) {
                ToastUtils2.show("当前网络不可用，请检查手机网络")
            } else {
                ToastUtils2.show(e.toString())
            }
        }

        override fun handleNext(t: HttpResponse<PostGetTopicResponse>?) {
            if (t?.code == 200) {
                val data = t.data
                if (data != null) {
                    onSuccess(data.topicId)
                }
            } else {
                // In this branch the callback fires with -1, so callers must check for -1 before
                // using the value as a topic id.
                onSuccess(-1)
                Logger4.error("requestError", "Error：${t?.message}")
            }
        }
    }
}
