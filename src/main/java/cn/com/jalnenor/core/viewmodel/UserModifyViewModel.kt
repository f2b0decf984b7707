/*
 * Handles the network calls behind editing a user profile: fetching temporary object-storage
 * credentials, looking up a user by id, and submitting profile updates. The credential and id
 * fetches report through nested observers. These show a toast on errors and call the caller's
 * callback only when the code is 200 and data is present. Each updateUserInfo chains the update
 * into a fresh user-info fetch and writes the returned user into the User singleton on the main
 * thread. The three credential fields are lateinit, so reading them before a fetchSts success
 * throws.
 */
package cn.com.jalnenor.core.viewmodel

import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.core.repository.UserModifyRepository
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import unnamed.BaseObserver
import unnamed.Logger4
import unnamed.RxSchedulers
import unnamed.ToastUtils2
import java.net.UnknownHostException

/**
 * The repository defaults to a new instance, so a different one can be passed in.
 */
class UserModifyViewModel(private val repository: UserModifyRepository = UserModifyRepository()) : BaseViewModel() {

    // OSS STS token
    lateinit var accessKeyId: String
    lateinit var accessKeySecret: String
    lateinit var securityToken: String

    val liveData: MutableLiveData<String> = MutableLiveData()

    /**
     * Holds the view model so it can write the credentials straight into its fields instead of
     * passing them to the callback.
     */
    class StsResponseObserver(
        private val onSuccess: () -> Unit,
        private val model: UserModifyViewModel
    ) : BaseObserver<HttpResponse<OSSstsResponse>?>() {

        // An UnknownHostException gets a fixed no-network message, and any other error is shown
        // through its raw toString.
        override fun handleError(e: Throwable?) {
            if (e is UnknownHostException) {
                ToastUtils2.show("当前网络不可用，请检查手机网络")
            } else {
                ToastUtils2.show(e.toString())
            }
        }

        override fun handleNext(response: HttpResponse<OSSstsResponse>?) {
            // A non-200 or null response is only logged and the fields stay unset. A 200 with null
            // data does nothing at all: it is not logged and no callback runs.
            if (response != null && response.code == 200) {
                response.data?.let {
                    model.accessKeyId = it.accessKeyId
                    model.accessKeySecret = it.accessKeySecret
                    model.securityToken = it.securityToken
                    // onSuccess runs only after the three fields have been assigned from data.
                    onSuccess()
                }
            } else {
                Logger4.error("requestError", "Error：${response?.message}")
            }
        }
    }

    fun fetchSts(token: String, onSuccess: () -> Unit) {
        repository.getOSSsts(token)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(StsResponseObserver(onSuccess, this))
    }

    /**
     * Unlike StsResponseObserver, this observer hands the data to the callback and stores nothing
     * on the view model.
     */
    class UserIdResponseObserver(private val onSuccess: (UserIDResponse) -> Unit) : BaseObserver<HttpResponse<UserIDResponse>>() {

        override fun handleError(e: Throwable?) {
            if (e is UnknownHostException) {
                ToastUtils2.show("当前网络不可用，请检查手机网络")
            } else {
                ToastUtils2.show(e.toString())
            }
        }

        override fun handleNext(response: HttpResponse<UserIDResponse>?) {
            if (response != null && response.code == 200) {
                response.data?.let {
                    onSuccess(it)
                }
            } else {
                Logger4.error("requestError", "Error：${response?.message}")
            }
        }
    }

    fun fetchUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        // The repository subscribes the observer itself, so the threading of this call is decided
        // there.
        repository.subscribeUserId(userId, UserIdResponseObserver(onSuccess))
    }


    // 更新用户信息，成功后重新拉取用户信息
    @SuppressLint("CheckResult")
    fun updateUserInfo(params: UpdateUserParams) {
        repository.updateUserInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code == 200) {
                    // The token is read when the update response arrives, not when updateUserInfo
                    // is called.
                    repository.getUserInfo2(UserPrefs.getInstance().token2)
                } else {
                    // Throwing inside flatMap turns a non-200 update into onError. For example,
                    // code 500 with message m skips the refetch and the toast shows m.
                    throw Throwable(it.message)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // A null response or null data is ignored silently, with no toast.
                it?.run {
                    data?.let { user -> User.getInstance().userInfo(user) }
                }
            }, {
                ToastUtils2.show(it.message)
            })
    }

    // 更新用户信息，成功后重新拉取用户信息
    @SuppressLint("CheckResult")
    fun updateUserInfo(params: UpdateUserParams, onSuccess: () -> Unit) {
        repository.updateUserInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code == 200) {
                    repository.getUserInfo2(UserPrefs.getInstance().token2)
                } else {
                    throw Throwable(it.message)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                it?.run {
                    data?.let { user ->
                        User.getInstance().userInfo(user)
                        // onSuccess runs only after the singleton has been updated. If data is
                        // null, no callback fires at all.
                        onSuccess()
                    }
                }
            }, {
                ToastUtils2.show(it.message)
            })
    }

    // 更新用户信息，成功后重新拉取用户信息
    @SuppressLint("CheckResult")
    fun updateUserInfo(params: UpdateUserParams, onSuccess: () -> Unit, onFailed: () -> Unit) {
        repository.updateUserInfo(params)
            .compose(RxSchedulers.applySchedulers())
            .observeOn(Schedulers.io())
            .flatMap {
                if (it.code == 200) {
                    repository.getUserInfo2(UserPrefs.getInstance().token2)
                } else {
                    throw Throwable(it.message)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // This overload reports null data through onFailed. So either onSuccess or
                // onFailed runs, never both.
                val user = it?.data
                if (user != null) {
                    User.getInstance().userInfo(user)
                    onSuccess()
                } else {
                    onFailed()
                }
            }, {
                // On an error, onFailed runs before the toast shows the exception message.
                onFailed()
                ToastUtils2.show(it.message)
            })
    }

}
