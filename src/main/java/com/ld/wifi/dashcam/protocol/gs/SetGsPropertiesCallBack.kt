/*
 * Handles one step of a chained setting write over several pairs. On failure it logs the failing
 * codec and error, then passes the error on without going further. On success it calls
 * handler.setGsProperties again with the next index.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.util.DashcamSettingOpLogger

class SetGsPropertiesCallBack(
    private val index: Int,
    private val pairs: List<Pair<String, String>>,
    private val handler: LDGSProtocolHandler,
    private val itemBean: SettingItemBean,
    private val pair: Pair<String, String>,
    private val callback: IProtocolCallBack,
) : IProtocolCallBack {

    override fun onFail(throwable: Throwable) {
        DashcamSettingOpLogger.logItemFailure(
            "setting_menu",
            itemBean,
            "gs/set",
            "codec=${pair.second} err=${throwable.message ?: "network error"}",
        )
        callback.onFail(throwable)
    }

    override fun onSuccess(result: ProtocolResult) {
        // Only the last pair updates the cache and logs success. With three pairs (lastIndex 2),
        // the step for index 2 does this, and steps 0 and 1 only move on.
        if (index == pairs.lastIndex) {
            handler.updateCachedValue(itemBean.cmd, pair.second)
            DashcamSettingOpLogger.logItemSuccess("setting_menu", itemBean, "gs/set", "codec=${pair.second}")
        }
        // Runs on every success, even after the last pair, when index + 1 equals pairs.size.
        handler.setGsProperties(pairs, itemBean, callback, index + 1)
    }
}
