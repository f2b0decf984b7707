package com.jalnenor.fourth

import android.app.Activity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel

/**
 * The "card not activated" tip of the 4G pages. With overseas set, confirming opens the recharge
 * mini program for the card (deviceSn is sent as the imei, as the flow page does); otherwise the
 * tip names the overseas text and confirming only closes it.
 */
fun showActivationTip(
    activity: Activity,
    tip: String,
    deviceSn: String,
    iccid: String,
    deviceType: Int,
    overseas: Boolean,
) {
    val tipPopup = if (overseas) {
        TipPopupWithoutCancel(
            activity,
            activity.getString(R.string.four_dialog_title),
            tip,
            false
        ) {
            openWechatMiniProgram(activity, deviceSn, iccid, deviceType)
        }
    } else {
        TipPopupWithoutCancel(
            activity,
            activity.getString(R.string.four_dialog_title),
            activity.getString(R.string.deactivated_oversea)
        ) { }
    }
    XPopup.Builder(activity)
        .dismissOnBackPressed(true)
        .dismissOnTouchOutside(false)
        .asCustom(tipPopup)
        .show()
}
