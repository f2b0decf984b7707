/*
 * Handles the outcome of a Wi-Fi connect attempt. connectToWifi shows a progress dialog, then
 * either shows a guide popup through guide or hands control to the caller's guideTail. guide keeps
 * two popup instances, shows one chosen by the stored "open_link_num" value and dismisses the
 * other.
 */
package cn.com.jalnenor.module_index

import android.app.Activity
import android.content.Context
import android.view.View
import com.jalnenor.logmanager.guide.ConnectErrorPop
import com.jalnenor.logmanager.guide.OpenMobilePop
import com.jalnenor.logmanager.util.SimpleConfigDDD
import com.jalnenor.util.LogHelper
import com.fingerth.supdialogutils.SYSDiaLogUtils

/**
 * Both popups are created with the context passed in and reused while later calls pass the same context.
 */
object WifiConnectTool {
    private var mConnectErrorPop: ConnectErrorPop? = null
    private var mOpenMobilePop: OpenMobilePop? = null

    fun connectToWifi(context: Context, view: View, hasInternet: Boolean, guideTail: ()-> Unit) {

        bindToWifiNetwork(context)
        val gpsEnabled = isGpsEnabled(context)
        // context must be an Activity, because the cast throws for any other Context.
        SYSDiaLogUtils.showProgressDialog(
            (context as Activity), SYSDiaLogUtils.SYSDiaLogType.IosType,
            context.resources.getString(cn.com.jalnenor.common_res.R.string.main_connecting)
        )

        // GPS off and an existing internet connection both lead to the guide popup. Only GPS on
        // with no internet runs guideTail.
        if (!gpsEnabled) {
            LogHelper.d("111tail stalker:")
            guide(context, view)
            LogHelper.d("WifiConnectToolgpsEnabled is false")

            SYSDiaLogUtils.dismissProgress()

        } else if (hasInternet) {
            SYSDiaLogUtils.dismissProgress()

            guide(context, view)
            LogHelper.d("111tail stalker:")
            LogHelper.d("WifiConnectToolgpsEnabled is false")
        } else {
            SYSDiaLogUtils.dismissProgress()
            LogHelper.d("guideTail?.invoke()")
            guideTail.invoke()
        }
    }

    fun guide(context: Context, view: View) {
        LogHelper.d( "WifiConnectToolguide")
        // The comparison is by identity, so a different context object always rebuilds the popup.
        if (mConnectErrorPop?.context !== context) {
            mConnectErrorPop = ConnectErrorPop(context)
        }
        if (mOpenMobilePop?.context !== context) {
            mOpenMobilePop = OpenMobilePop(context)
        }
        val linknum = SimpleConfigDDD.getParam(context, "open_link_num", 1)
        // The stored value must be an Int. Even values show OpenMobilePop and odd ones
        // ConnectErrorPop, so the default 1 picks ConnectErrorPop and 2 picks OpenMobilePop.
        if ((linknum as Int) % 2 == 0) {
            mConnectErrorPop?.dismiss()
            mOpenMobilePop!!.setTextdd()
            mOpenMobilePop!!.showAtBottom(view)
        } else {
            mOpenMobilePop?.dismiss()
            if (!mConnectErrorPop!!.popupWindow.isShowing) {
                mConnectErrorPop!!.showAtBottom(view)
            }
        }

        LogHelper.d( "WifiConnectToolguide complete")
    }

    fun disconnectWifi() {
    }
}
