/*
 * Shows the loading dialog, waits 800 ms, then has the protocol apply the blue item's toggle, with
 * OnBlueCloseCallback reporting the result.
 */
package com.ld.wifi.dashcam.activity.setting

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import kotlinx.coroutines.delay

suspend fun LDDashCamSettingActivity.onBlueCloseDelayed(
    itemBean: SettingItemBean,
    isChecked: Boolean,
    position: Int
){
    showLoadingDialog()
    delay(800)
    protocol?.onMenuChecked(itemBean,isChecked, OnBlueCloseCallback(this, position))
}
