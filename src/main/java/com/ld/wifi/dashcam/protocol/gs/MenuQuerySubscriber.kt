/*
 * Replaces the global main-topic list with the topics from the menu reply, then continues the
 * chain through done.
 */
package com.ld.wifi.dashcam.protocol.gs

import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.data.bean.gs.GsSettingListBean
import unnamed.LogHelper
import unnamed.ResponseSubscriber

/**
 * 查询菜单结果：更新全局菜单主题列表，完成后回调。
 */
internal class MenuQuerySubscriber(
    private val done: () -> Unit,
    private val handler: LDGSProtocolHandler
) : ResponseSubscriber<GsSettingListBean>() {
    override fun onNextResponse(response: GsSettingListBean?) {
        GlobalApplication.gsMainTopics.clear()
        // A null reply or null topic list leaves the global list empty.
        GlobalApplication.gsMainTopics.addAll(response?.mainTopic.orEmpty())
        done()
    }

    /**
     * Errors are logged and leave the list unchanged, and done still runs so the chain continues.
     */
    override fun onErrorResponse(throwable: Throwable) {
        LogHelper.logError("${handler.tag} queryMenu error: ${throwable.message}")
        done()
    }
}
