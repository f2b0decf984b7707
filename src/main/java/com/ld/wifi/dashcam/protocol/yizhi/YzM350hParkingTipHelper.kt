/*
 * For M300 / M350H cameras, decides which parking settings to block and which power tip to show,
 * based on whether a hardwire kit is connected. Each check combines the setting's cmd number, the
 * model check in YzM350hModelUtil (defaulting to the AppConfig SSID and model) and
 * LDYZProtocolHandler.isHardwireKitConnected(). The two blocking checks are opposites: one applies
 * only while the kit is connected, the other only while it is not. showHardwireTipDialogIfNeeded
 * goes through resolveHardwireTipRes, so a popup appears only when a tip string resolves.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import android.app.Activity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.ld.wifi.dashcam.R
import com.ld.wifi.dashcam.data.bean.setting.ItemOption
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean

/** Hardwire-related gating and tips for M300 / M350H parking settings. */

object YzM350hParkingTipHelper {
    /** Parking mode option values (cmd 200009). */
    private const val VALUE_COLLISION = "gsensor_park"
    /**
     * Only these two values map to a tip; any other parking mode value gets none.
     */
    private const val VALUE_TIME_LAPSE = "1fps"

    /**
     * Blocks cmd 200032 only while a hardwire kit is connected on a matching model.
     */
    fun shouldBlockAutoOffWhenHardwired(itemBean: SettingItemBean): Boolean =
        itemBean.cmd == 200032 && YzM350hModelUtil.isM350HFamily() &&
            LDYZProtocolHandler.isHardwireKitConnected()

    /**
     * Models outside the family are never blocked; for the family, cmd 200009 and 200030 stay
     * blocked until a kit is connected.
     */
    fun shouldBlockParkingMenusWithoutHardwire(itemBean: SettingItemBean): Boolean {
        if (!YzM350hModelUtil.isM350HFamily()) return false
        if (LDYZProtocolHandler.isHardwireKitConnected()) return false
        return itemBean.cmd == 200009 ||
            itemBean.cmd == 200030
    }

    /**
     * Example: cmd 200009, family model, kit connected and option "1fps" gives
     * moderate_power_consumption; failing any one check gives null.
     */
    fun resolveHardwireTipRes(itemBean: SettingItemBean, selectedOption: ItemOption): Int? {
        if (itemBean.cmd != 200009) return null
        if (!YzM350hModelUtil.isM350HFamily()) return null
        if (!LDYZProtocolHandler.isHardwireKitConnected()) return null
        return when (selectedOption.itemValue) {
            VALUE_COLLISION -> R.string.low_power_consumption
            VALUE_TIME_LAPSE -> R.string.moderate_power_consumption
            else -> null
        }
    }

    /**
     * Shows the matching low-/moderate-power tip when the user picks collision vs time-lapse parking mode while hardwired.
     * @return true if a tip popup was shown.
     */
    fun showHardwireTipDialogIfNeeded(
        activity: Activity,
        itemBean: SettingItemBean,
        selectedOption: ItemOption
    ): Boolean {
        // No resolved tip means no popup and a false result.
        val tipRes = resolveHardwireTipRes(itemBean, selectedOption) ?: return false
        // The popup has a shaded background and is not click-through, and its only action is an
        // empty callback.
        XPopup.Builder(activity)
            .hasShadowBg(true)
            .isClickThrough(false)
            .asCustom(
                TipPopupWithoutCancel(
                    activity,
                    activity.getString(R.string.wifi_dashcam_dialog_title),
                    activity.getString(tipRes)
                ) {}
            )
            .show()
        return true
    }
}
