/*
 * Exposes the controller's lane overlay status update as a function of a rendered flag and a
 * reason.
 */
package com.veltetia.engine

private class UpdateOverlayStatusRef(private val receiver: LocalArOverlayController) :
    Function2<Boolean, String, Unit> {
    override fun invoke(rendered: Boolean, reason: String) {
        receiver.updateLaneOverlayRenderStatus(rendered, reason)
    }
}
