/*
 * Stateless callback that ends a device-menu fetch with no further action.
 */
package com.ld.wifi.dashcam.protocol.gs

/**
 * 获取设备菜单信息后的空回调，不做任何处理。
 */
internal object DeviceMenuInfoNoOp : () -> Unit {
    override fun invoke() {}
}
