/*
 * Wraps the shared communityApi calls for login, SMS codes, logout, account removal, user lookup
 * and device registration. Two styles coexist here. logOut2, sendSMS and loginSmsAsync subscribe
 * at once through RxSchedulers.applySchedulers into the caller's BaseObserver. The other methods
 * return the Observable unsubscribed, so nothing is sent until the caller subscribes. sendSMS and
 * loginWX register their subscription with addDisposable when it starts.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.personal.LoginCoedResponse
import cn.com.jalnenor.community.domain.request.personal.LoginOutResponse
import cn.com.jalnenor.community.domain.request.personal.LoginRegisterResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import io.reactivex.Observable
import unnamed.ApiManager
import unnamed.BaseObserver
import unnamed.RxSchedulers

/**
 * 用户登录相关API请求
 */
class LoginRepository : ApiManager() {

    fun logOut2(callBack: BaseObserver<HttpResponse<LoginOutResponse>>) {
        // The subscription starts as soon as this method is called, and it is not passed to
        // addDisposable.
        communityApi.logOut()
            .compose(RxSchedulers.applySchedulers())
            .subscribe(callBack)
    }

    fun sendSMS(
        phone: String?,
        callBack: BaseObserver<HttpResponse<LoginCoedResponse>>
    ) {
        communityApi.sendSMS(phone)
            .doOnSubscribe { addDisposable(it) }
            .compose(RxSchedulers.applySchedulers())
            .subscribe(callBack)
    }

    fun loginWX(unionId: String, url: String?, name: String?): Observable<HttpResponse<LoginRegisterResponse>> {
        return communityApi.loginWX(unionId, url, name)
            .doOnSubscribe { addDisposable(it) }
    }

    fun loginSms(
        phone: String?,
        code: String?
    ): Observable<HttpResponse<LoginRegisterResponse>> {
        // This sends the same request as loginSmsAsync, but without the scheduler transformer and
        // without subscribing, so the caller must do both.
        return communityApi.loginSMS(phone, code)
    }

    fun loginSmsAsync(
        phone: String?,
        code: String?,
        callBack: BaseObserver<HttpResponse<LoginRegisterResponse>>
    ) {
        communityApi.loginSMS(phone, code)
            .compose(RxSchedulers.applySchedulers())
            .subscribe(callBack)
    }

    fun unregister(): Observable<ApiResponse> {
        return communityApi.unRegister()
    }

    /**
     * 获取用户信息
     */
    fun fetchUserInfo(userId: String?): Observable<HttpResponse<UserInfoResponse>> {
        return communityApi.getUserInfo(userId)
    }

    fun fetchUserId(userId: Int): Observable<HttpResponse<UserIDResponse>> {
        // The token2 value is read from UserPrefs when this method runs, not when the Observable
        // is later subscribed.
        return communityApi.getUserId(UserPrefs.getInstance().token2, userId)
    }

    /**
     * 注册设备
     */
    fun registerEquipment(
        id: String?,
        type: String?,
        systemVersion: String?,
        version: String?,
        brand: String?,
        jpushid: String
    ): Observable<ApiResponse> {
        // This uses an instance from createCommunityApi instead of the shared communityApi field
        // that the other methods here use.
        return createCommunityApi().setEquipment(id, type, systemVersion, version, brand, jpushid)
    }
}
