/*
 * Applies a setting sub-screen's result to the settings list after a 600 ms pause, trying cases in
 * order. A YI_ZHI resolution result (resultCodeA or resultCodeB) rebuilds the whole menu. A
 * settingResultCode result reloads all rows from the protocol. Otherwise only the row at
 * selectedPosition is patched, either from a JSON-encoded SettingItemBean or from the plain value
 * strings. After a patch, parking menus are synced. Each case ends by hiding the loading dialog,
 * either directly or through the refresh callback.
 */
package com.ld.wifi.dashcam.activity.setting

import androidx.activity.result.ActivityResult
import com.google.gson.Gson
import unnamed.AppConfig
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.delay

suspend fun LDDashCamSettingActivity.handleActivityResult(
    result: ActivityResult,
    menuItemBeanJson: String?,
    itemValueName: String?,
    itemValue: String?
) {
    delay(600)
    
    if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.YI_ZHI) {
        if (result.resultCode == AppConfig.resultCodeA || result.resultCode == AppConfig.resultCodeB) {
            refreshSettingMenuAfterResolutionSwitch {
                hideLoadingDialog()
            }
            return
        }
    }
    
    // The full reload happens only when selectedPosition points at an existing row. Otherwise
    // control falls through to the single-row update.
    if (result.resultCode == AppConfig.settingResultCode && settingData?.getOrNull(selectedPosition) != null
    ) {
        // A null protocol yields an empty list, which clears the menu.
        val reloadedData = protocol?.getSettingData() ?: emptyList()
        settingData = reloadedData
        adapter?.setData(reloadedData.toMutableList())
        hideLoadingDialog()
        return
    }
    
    if (!menuItemBeanJson.isNullOrBlank()) {
        val modifiedItem = Gson().fromJson(menuItemBeanJson, SettingItemBean::class.java)
        // An explicit itemValueName argument overrides the name carried inside the JSON.
        val newValueName = itemValueName ?: modifiedItem.itemValueName
        settingData?.get(selectedPosition)?.apply {
            this.itemValue = modifiedItem.itemValue
            this.itemValueName = newValueName
            this.itemOptions = modifiedItem.itemOptions
            this.adasSubItems = modifiedItem.adasSubItems
        }
        adapter?.updateItemValueName(selectedPosition, newValueName)
    } else {
        val item = settingData?.get(selectedPosition)
        val value = itemValue ?: ""
        item?.itemValue = value
        // For LIAN_YONG with resultCodeA, the label is recomputed as on or off from the ADAS
        // switch. A non-numeric value counts as 0.
        val newValueName = if (result.resultCode == AppConfig.resultCodeA && AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG && item != null) {
            val checked = protocol?.getADASSwitch(value.toIntOrNull() ?: 0, item.itemOptions) == true
            if (checked) getString(R.string.settings_on) else getString(R.string.settings_off)
        } else {
            itemValueName
        } ?: item?.itemValueName ?: ""
        item?.itemValueName = newValueName
        adapter?.updateItemValueName(selectedPosition, newValueName)
    }

    val menuItem = settingData?.get(selectedPosition)
    // Parking menus are updated only when the protocol reports that this row's cmd affects them.
    if (menuItem != null && protocol?.checkOperateParkMenu(menuItem.cmd) == true) {
        updateParkingMenus(menuItem.itemValueName, menuItem.itemValue)
    }
    hideLoadingDialog()
}
