/*
 * Function object that, when invoked, shows the loading dialog, waits 800 ms, then passes the
 * captured item, checked state and position to onMenuChecked.
 */
package com.ld.wifi.dashcam.activity.setting

import androidx.lifecycle.lifecycleScope
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ItemCheckedAction(
    private val activity: LDDashCamSettingActivity,
    private val itemBean: SettingItemBean,
    private val checked: Boolean,
    private val position: Int
) : () -> Unit {
    override fun invoke() {
        // The coroutine belongs to the activity's lifecycle scope, so it is cancelled if the
        // activity is destroyed during the delay.
        activity.lifecycleScope.launch {
            activity.showLoadingDialog()
            delay(800)
            activity.onMenuChecked(itemBean, checked, position)
        }
    }
}
