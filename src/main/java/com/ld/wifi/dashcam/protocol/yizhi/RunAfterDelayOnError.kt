/*
 * Error handler that ignores the error and runs the stored action.
 */
package com.ld.wifi.dashcam.protocol.yizhi

/**
 * 责任：延迟信号出错时同样执行动作。
 */
internal class RunAfterDelayOnError(
    private val action: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        action()
    }
}
