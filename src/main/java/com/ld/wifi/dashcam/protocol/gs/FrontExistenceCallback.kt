/*
 * Holds the back-camera flag that is already known and, when the front flag arrives, reports both
 * in back, front order.
 */
package com.ld.wifi.dashcam.protocol.gs

/**
 * 第二路摄像头状态已加载；连同后置摄像头状态一起回调。
 */
internal class FrontExistenceCallback(
    private val done: (Boolean, Boolean) -> Unit,
    private val backExists: Boolean
) : (Boolean) -> Unit {
    override fun invoke(frontExists: Boolean) {
        done(backExists, frontExists)
    }
}
