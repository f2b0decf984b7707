package com.jalnenor.fourth.middleware.impl

import unnamed.DeviceResult
import com.jalnenor.fourth.SkillService

/**
 * Preview callback: starts the skill service when the preview is enabled, stops it otherwise,
 * then always reports [DeviceResult.successAddWifi].
 */
internal class PreviewResultAfterClose(
    private val skill: SkillService?,
    private val onResult: (DeviceResult) -> Unit,
) : (DeviceResult) -> Unit {

    override fun invoke(result: DeviceResult) {
        // A null enabled flag counts as disabled and stops the service.
        if (result.enabled == true) {
            skill?.start()
        } else {
            skill?.stop()
        }
        // Reported even when skill is null.
        onResult(DeviceResult.successAddWifi)
    }
}
