/*
 * Tick handler that ignores the emitted Long and runs the stored action.
 */
package com.ld.wifi.dashcam.protocol.yizhi

/**
 * 责任：延迟信号到达后执行动作；不关心原始信号值。
 */
internal class RunAfterDelayOnNext(
    private val action: () -> Unit
) : (Long) -> Unit {
    override fun invoke(tick: Long) {
        action()
    }
}
