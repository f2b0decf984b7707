/*
 * Maps an option to its itemValueName, so it can be passed as a plain function.
 */
package com.ld.wifi.dashcam.activity.setting

import com.ld.wifi.dashcam.data.bean.setting.ItemOption

internal object ItemValueNameSelector : (ItemOption) -> String {
    override fun invoke(option: ItemOption): String {
        return option.itemValueName
    }
}
