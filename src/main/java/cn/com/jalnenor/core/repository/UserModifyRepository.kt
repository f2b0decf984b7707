/*
 * Groups user-profile calls: fetching OSS STS credentials for a given token, looking a user up by
 * id, reading user info and updating the profile. getOSSsts and updateUserInfo return Observables
 * that register their subscriptions through addDisposable. subscribeUserId subscribes at once, and
 * getUserInfo2 leaves subscription entirely to the caller.
 */
package cn.com.jalnenor.core.repository

import cn.com.jalnenor.community.api.ApiResponse
import cn.com.jalnenor.community.api.HttpResponse
import cn.com.jalnenor.community.domain.UserPrefs
import cn.com.jalnenor.community.domain.request.UpdateUserParams
import cn.com.jalnenor.community.domain.request.oss.OSSstsResponse
import cn.com.jalnenor.community.domain.request.personal.UserIDResponse
import cn.com.jalnenor.community.domain.request.personal.UserInfoResponse
import io.reactivex.Observable
import unnamed.ApiManager
import unnamed.RxSchedulers
import unnamed.BaseObserver

class UserModifyRepository : ApiManager() {

    fun getOSSsts(token: String): Observable<HttpResponse<OSSstsResponse>> {
        return communityApi.getOSSSts(token).doOnSubscribe {
            addDisposable(it)
        }
    }

    //通过userId,获取userId
    fun subscribeUserId(
        userId: Int,
        callBack: BaseObserver<HttpResponse<UserIDResponse>>
    ) {
        // Subscribes at once with callBack. The RxSchedulers transformer is applied first, so
        // callBack sees the transformed stream.
        communityApi.getUserId(userId).compose(RxSchedulers.applySchedulers()).subscribe(callBack)

    }

    /**
     * params may be null and goes to getUserInfo unchanged.
     */
    fun getUserInfo2(params: String?): Observable<HttpResponse<UserInfoResponse>> {
        return communityApi.getUserInfo(params)
    }

    fun updateUserInfo(params: UpdateUserParams): Observable<ApiResponse> {
        // The fields of params are unpacked in this fixed order after the token, which is read
        // from UserPrefs when the method runs.
        return communityApi.updateUserInfo(
            UserPrefs.getInstance().token,
            params.nickname,
            params.headImgUrl,
            params.sign,
            params.gender,
            params.birthday,
            params.address,
            params.carModel
        ).doOnSubscribe {
            addDisposable(it)
        }
    }

}
