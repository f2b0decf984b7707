package com.veltetia.engine

/**
 * Adapts updateLaneOverlayRenderStatus to a (Boolean, String) callback bound to one controller.
 */
private class UpdateOverlayStatusRef(private val receiver: LocalArOverlayController) :
    Function2<Boolean, String, Unit> {
    override fun invoke(p1: Boolean, p2: String) {
        receiver.updateLaneOverlayRenderStatus(p1, p2)
    }
}
