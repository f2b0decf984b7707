/*
 * Applies the device's reply to a setting chosen from a menu on LDDashCamSettingActivity. Both
 * callbacks move to the UI thread. A failure hides loading and shows an error toast. A success
 * goes to applySettingResult, which writes the chosen option into the activity's row and adapter.
 * It then either reloads the menu or hides loading, shows a result toast or dialog, and finally
 * updates the parking menus or switches the Wi-Fi band.
 */
package com.ld.wifi.dashcam.activity.setting

import androidx.lifecycle.lifecycleScope
import com.jalnenor.logmanager.util.showActivityToast
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import com.ld.wifi.dashcam.protocol.yizhi.YzM350hParkingTipHelper
import com.ld.wifi.dashcam.util.TypeRecognitionUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AppConfig
import unnamed.SettingResultResolver
import unnamed.SsidBandUtil
import unnamed.WifiBandSwitcher

class MenuPopSwitchCallback(
    private val activity: LDDashCamSettingActivity,
    private val bean: SettingItemBean,
    private val index: Int,
    private val needsRefresh: Boolean,
    private val wifiChanged: Boolean,
    private val oldWifiName: String
) : IProtocolCallBack {

    /**
     * Runs on the UI thread because the result touches the adapter, views and toasts; the
     * constructor values pass through unchanged.
     */
    override fun onSuccess(result: ProtocolResult) {
        activity.runOnUiThread {
            applySettingResult(
                bean,
                index,
                activity,
                needsRefresh,
                result,
                wifiChanged,
                oldWifiName
            )
        }
    }

    /**
     * Every failure, whatever the throwable, gets the same generic error, and loading is hidden so
     * the screen is not left waiting.
     */
    override fun onFail(throwable: Throwable) {
        activity.runOnUiThread {
            showSettingError(activity)
        }
    }

    companion object {
        private fun showSettingError(activity: LDDashCamSettingActivity) {
            activity.hideLoading()
            activity.showActivityToast(activity.getString(R.string.dash_setting_error))
        }

        private fun applySettingResult(
            itemBean: SettingItemBean,
            index: Int,
            activity: LDDashCamSettingActivity,
            needsRefresh: Boolean,
            result: ProtocolResult,
            wifiChanged: Boolean,
            oldWifiName: String
        ) {
            // index is an option position and must be within itemOptions, or this throws. The row
            // updated below is activity.selectedPosition, not index.
            val selectedOption = itemBean.itemOptions[index]
            val selectedName = selectedOption.itemValueName
            // Only visible items get their stored row and adapter text updated; itemValue receives
            // the option's index as a string, not the option's itemValue.
            if (!!itemBean.isVisible) {
                activity.settingData?.get(activity.selectedPosition)?.apply {
                    itemValue = selectedOption.index.toString()
                }
                activity.settingData?.get(activity.selectedPosition)?.apply {
                    itemValueName = selectedName
                }
                activity.adapter?.updateItemValueName(activity.selectedPosition, selectedName)
            }

            if (needsRefresh) {
                // Reload the settings, after a short delay for LIAN_YONG devices
                activity.lifecycleScope.launch {
                    if (AppConfig.currentProtocol == TypeRecognitionUtil.Protocols.LIAN_YONG) {
                        delay(800)
                    }
                    activity.refreshSettingMenuAfterResolutionSwitch(HideLoadingAction(activity))
                }
            } else {
                activity.hideLoading()
            }
            // The ADAS tip replaces the normal result message only when modelType is 2, cmd is
            // 2002 and the reply data is a CamListCmdBean with status 11; any other data type
            // makes this false.
            val adasWarning = AppConfig.modelType == 2 && itemBean.cmd == 2002 &&
                (result.data as? CamListCmdBean)?.status == 11
            if (adasWarning) {
                activity.showActivityToast(activity.getString(R.string.setting_adas_tips))
            } else if (!YzM350hParkingTipHelper.showHardwireTipDialogIfNeeded(activity, itemBean, selectedOption)) {
                val message =
                    SettingResultResolver.INSTANCE.resolveSettingMessageId(activity, itemBean, selectedOption)
                activity.showActivityToast(activity.getString(message))
            }

            // Parking-menu commands are checked first, so a command that matches both branches
            // never triggers a band switch.
            if (activity.protocol?.checkOperateParkMenu(itemBean.cmd) == true) {
                activity.updateParkingMenus(selectedName, selectedOption.index.toString())
            } else if (wifiChanged) {
                // If replaceBand returns null no band switch runs, but the connect toast is still
                // shown.
                SsidBandUtil.replaceBand(oldWifiName, selectedOption.itemValue)?.let {
                    WifiBandSwitcher.switchBand(activity, oldWifiName, it)
                }
                activity.showActivityToast(activity.getString(R.string.connect_wifi_bands))
            }
        }
    }

}
