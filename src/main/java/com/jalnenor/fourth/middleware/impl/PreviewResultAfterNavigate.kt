package com.jalnenor.fourth.middleware.impl

import android.content.Context
import unnamed.ARouter
import unnamed.DeviceResult
import com.jalnenor.fourth.R
import com.jalnenor.fourth.SkillService
import com.jalnenor.fourth.showTipPopup

/**
 * Preview callback: when the preview is enabled, starts the skill service looked up through the
 * router; otherwise shows a "not supported" tip and reports an error.
 */
internal class PreviewResultAfterNavigate(
    private val onResult: (DeviceResult) -> Unit,
    private val context: Context,
) : (DeviceResult) -> Unit {
    override fun invoke(result: DeviceResult) {
        // A null enabled flag is treated like false and takes the tip path.
        if (result.enabled == true) {
            val skill = ARouter.getInstance()
                .build("/mydata/ISkillImpl")
                .navigation() as SkillService?
            skill?.start()
            // start() runs before this check, so a service missing from the router reports
            // networkError rather than success.
            if (skill == null) {
                onResult(DeviceResult.networkError)
                return
            }
            onResult(DeviceResult.successAddWifi)
        } else {
            val message = context.getString(R.string.wifi_device_not_support)
            showTipPopup(context, message)
            onResult(DeviceResult.networkError)
        }
    }
}
