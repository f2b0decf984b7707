/*
 * Forwards device switch and unbind requests with the caller's authorization to the community API.
 * Each subscription's Disposable goes to addDisposable when the returned Observable is subscribed.
 */
package cn.com.jalnenor.community.repository

import cn.com.jalnenor.community.bean.ActionSwitchDevice
import cn.com.jalnenor.community.bean.ActionUnBindDevice
import io.reactivex.Observable
import unnamed.ApiManager

class DevManageRepository : ApiManager() {
    fun switchDevice(authorization: String, id: Int): Observable<ActionSwitchDevice> {
        return getCommunityApi().switchDevice(authorization, id).doOnSubscribe { addDisposable(it) }
    }

    /**
     * force and devicePartition are passed through unchanged; this repository adds no checks on
     * them.
     */
    fun unBindDevice(authorization: String, deviceId: Int, force: Boolean, devicePartition: Int): Observable<ActionUnBindDevice> {
        return getCommunityApi().unBindDevice(authorization, deviceId, force, devicePartition)
            .doOnSubscribe { addDisposable(it) }
    }
}
