/*
 * A callback that disposes the given subscription when invoked and ignores the throwable. The
 * isDisposed check means repeated calls dispose and log only once.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import io.reactivex.disposables.Disposable
import unnamed.LogHelper

internal class InitDashParamDisposeAction(
    private val subscription: Disposable,
    private val handler: LDYZProtocolHandler
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (!subscription.isDisposed) {
            subscription.dispose()
            LogHelper.logDebug(handler.TAG + " initDashParam disposed with scope")
        }
    }
}
