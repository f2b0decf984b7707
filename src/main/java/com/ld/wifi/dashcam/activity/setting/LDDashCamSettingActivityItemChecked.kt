/*
 * Handles a setting toggle. Switching MENU_BLUE off goes to confirmCloseBlue instead. Any other
 * change shows the loading dialog, waits 800 ms and calls onMenuChecked.
 */
package com.ld.wifi.dashcam.activity.setting

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.datacover.setting.SettingFunction
import kotlinx.coroutines.delay

suspend fun LDDashCamSettingActivity.onItemCheckedDelayed(
    itemBean: SettingItemBean,
    isChecked: Boolean,
    position: Int
){
    if (itemBean.itemFunction == SettingFunction.MENU_BLUE && !isChecked) {
        confirmCloseBlue(itemBean, position, false)
        return
    }
    showLoadingDialog()
    delay(800)
    onMenuChecked(itemBean, isChecked, position)
}
