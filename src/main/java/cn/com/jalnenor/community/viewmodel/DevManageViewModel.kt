/*
 * Forwards device unbind and switch calls to DevManageRepository and returns its Observables
 * unchanged, without subscribing.
 */
package cn.com.jalnenor.community.viewmodel

import cn.com.jalnenor.community.bean.ActionSwitchDevice
import cn.com.jalnenor.community.bean.ActionUnBindDevice
import cn.com.jalnenor.community.repository.DevManageRepository
import cn.com.privemex.basekt.BaseViewModel
import io.reactivex.Observable

class DevManageViewModel(private var repository: DevManageRepository= DevManageRepository()) : BaseViewModel() {
    /**
     * All four arguments, including online and sumUserDev, are passed through as given.
     */
    fun unbindDevice(authorization: String, userDevId: Int,online:Boolean,sumUserDev:Int): Observable<ActionUnBindDevice> {
        return repository.unBindDevice(authorization,userDevId,online,sumUserDev)
    }

    fun switchDevice(authorization: String, userDevId: Int): Observable<ActionSwitchDevice> {
        return repository.switchDevice(authorization,userDevId)
    }

}
