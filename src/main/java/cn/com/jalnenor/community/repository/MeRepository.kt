/*
 * Fetches a user record through the inherited apiInterface and delivers the result to a
 * caller-supplied callback on the schedulers that RxHelper applies.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.api.ApiRepository
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.Settings
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.privemex.helper.RxHelper
import cn.com.privemex.network.BaseCallBack

class MeRepository : ApiRepository() {
    fun getUserId(
        userId: Int,
        callBack: BaseCallBack<HttpResponse<UserIDResponse>>
    ) {
        // The token is read through Settings.create() on every call rather than kept here, and
        // subscribing starts the request at once.
        apiInterface
            .getUserId(
                Settings.create().token,
                userId
            )
            .compose(RxHelper.rxSchedulerHelper())
            .subscribe(callBack)
    }

}
