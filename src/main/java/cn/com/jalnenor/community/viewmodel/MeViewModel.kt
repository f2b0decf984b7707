/*
 * Requests a user's ID record through MeRepository and turns the answer into one of three
 * outcomes. On code 200 the data goes to the caller's lambda, on code 1011 a LoginExpiredEvent is
 * posted, the user is logged out and the app routes to the login page, and any other code is only
 * logged. A transport error shows its text in a toast and logs the user out, but does not route to
 * login.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.base.BaseViewModel
import cn.com.jalnenor.community.domain.User
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse

import cn.com.privemex.network.BaseCallBack
import unnamed.ToastUtils2
import unnamed.EventBus4
import unnamed.ArouterRouter
import unnamed.Logger4
import unnamed.LoginExpiredEvent
import cn.com.jalnenor.community.repository.MeRepository

class MeViewModel(private val repository: MeRepository = MeRepository()) : BaseViewModel() {
    
    fun loadUserId(userId: Int, onSuccess: (UserIDResponse) -> Unit) {
        repository.getUserId(userId, UserIdCallback(onSuccess))
    }
    
    private class UserIdCallback(private val callback: (UserIDResponse) -> Unit) : 
        BaseCallBack<HttpResponse<UserIDResponse>>() {
        
        override fun onNextResponse(value: HttpResponse<UserIDResponse>?) {
            // A null response has a null code and falls through to the else branch.
            when (value?.code) {
                200 -> {
                    // A 200 reply with null data never calls the callback.
                    value?.data?.let { callback(it) }
                }
                1011 -> {
                    EventBus4.getDefault().post(LoginExpiredEvent())
                    User.getInstance().logout()
                    ArouterRouter.navigate("/app/login")
                }
                else -> {
                    Logger4.log("requestError", "Error：${value?.message}")
                }
            }
        }
        
        override fun onErrorResponse(e: Throwable?) {
            ToastUtils2.show(e.toString())
            User.getInstance().logout()
        }
    }
}
