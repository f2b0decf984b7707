/*
 * Handles a tap on a device card in DeviceFragment. It first checks the card against the current
 * Wi-Fi by serial number, then asks the device for its info through RequestWifiDevProxy and closes
 * the loading dialog. If the info comes back with a matching serial, it either opens the
 * 4G-and-Wi-Fi screen or starts the tail call. If there is no info, it either requests the
 * protocol (when the phone is already on the card's SSID) or joins the card's Wi-Fi with a saved
 * password or through the Wi-Fi check guide. Throughout, the fragment supplies the cached device
 * list, progress dialog, binding and lifecycleScope.
 */
package com.jalnenor.fourth.fragment

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.fourth.R
import com.jalnenor.fourth.WifiConnectTool
import com.jalnenor.fourth.activity.FourGAndWifiActivity
import com.jalnenor.fourth.activity.WifiConnectErrorActivity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.showTipPopup
import com.jalnenor.fourth.wifi.RequestWifiDevProxy
import com.google.gson.Gson
import com.ld.ble_wifi_util.BleWifiUtil
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.LogHelper
import unnamed.NetworkUtils2
import unnamed.WifiStateChecker
import unnamed.SpUtils
import unnamed.PreferenceStore
import unnamed.EventReporter
import com.blankj.utilcode.util.StringUtils

/**
 * Suspends until the device info request returns. Some branches then start more work in
 * fragment.lifecycleScope and return without waiting for it, so that work is cancelled if the
 * fragment's lifecycle ends.
 */
internal suspend fun handleDeviceItemClick(
    fragment: DeviceFragment,
    it: DeviceListItemEntity
) {
    LogHelper.logDebug("it.sn = " + it.deviceSn)
    // The card must have a serial; a null deviceSn throws here. A failed name check shows the
    // connect tip and stops before any request is made.
    if (!fragment.checkWifiName(it.deviceSn!!)) {
        showTipPopup(fragment.requireActivity(), fragment.getString(R.string.connect_wifi_tip))
        LogHelper.logDebug("wifi 名不匹配")
        return
    }
    LogHelper.logDebug("it.deviceModel = " + it.deviceModel)
    var wifiDevInfo: MonetEntity? = null
    // A null deviceModel throws here. Because of this, the isNullOrEmpty check further down can
    // only reject an empty model.
    val requestWifiDevProxy = RequestWifiDevProxy(it.deviceModel!!)
    wifiDevInfo = requestWifiDevProxy.getWifiDevInfo()
    LogHelper.logDebug("xxxmonet = " + wifiDevInfo.toString())
    // The dialog is dismissed on the main thread once the request has returned, whether the info
    // is null or not.
    withContext(Dispatchers.Main) {
        refreshMonetInfo(fragment)
    }
    if (wifiDevInfo != null && !it.deviceModel.isNullOrEmpty()) {
        android.util.Log.i("bieji", "518")
        LogHelper.logDebug("打印设备信息：wifiDevInfo = $wifiDevInfo")
        // A reply from a device other than the tapped card is treated like a wrong Wi-Fi: the user
        // sees the same tip and nothing opens.
        if (wifiDevInfo.deviceSn != it.deviceSn) {
            showTipPopup(fragment.requireActivity(), fragment.getString(R.string.connect_wifi_tip))
            return
        } else {
            // Any nonzero exist value takes the 4G live path. Zero goes straight to sendTailCall
            // with the card's protocol and SSID.
            if (wifiDevInfo.exist != (0)) {
                SpUtils.put(fragment.activity, "open_link_num", 1)
                //带4g的直播
                val activity: Context? = fragment.activity
                if (activity != null) {
                    val bundle = Bundle()
                    // The tapped card and the whole cached list are passed to the next screen as
                    // Gson JSON strings under dev_info and dev_list.
                    bundle.putString("dev_info", Gson().toJson(it))
                    bundle.putString("dev_list", Gson().toJson(fragment.cachedDeviceList))
                    val intent = Intent(activity, FourGAndWifiActivity::class.java)
                    intent.putExtras(bundle)
                    if (activity is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    activity.startActivity(intent)
                }
            } else {
                fragment.sendTailCall(it.protocol,it.wifiSSID!!)
            }
        }
    } else {
        android.util.Log.i(fragment.logTag, "判断当前wifi是否与卡片wifi名一致")
        // This branch runs when the info is null or the model is empty. An SSID that matches the
        // card means the phone is already on the device's network, so only the protocol is
        // requested.
        if (NetworkUtils2.getWifiSsid(fragment.requireContext()) == it.wifiSSID) {
            LogHelper.logDebug("名称一致，开始请求wifi协议:")
            fragment.lifecycleScope.launch { requestWifiProtocol(it, wifiDevInfo, fragment) }
        } else {//直连
            //判断是否是g3，同时有保存记录，直接连接wifi
            if (fragment.forwardG3()) {
                // With Wi-Fi switched off no connect attempt is made. The error screen opens with
                // an empty SSID and isFirstConnect false, and the method returns.
                if (!WifiStateChecker.isWifiEnabled(AppHolder.application)) {
                    withContext(Dispatchers.Main) {
                        val activity: Context? = fragment.activity
                        if (activity != null) {
                            val bundle = Bundle()
                            bundle.putString("wifiSSID", "")
                            bundle.putBoolean("isFirstConnect", false)
                            val intent = Intent(activity, WifiConnectErrorActivity::class.java)
                            intent.putExtras(bundle)
                            if (activity is Application) {
                                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            }
                            activity.startActivity(intent)
                        }
                    }
                    return
                }
                // The template turns a null wifiSSID into the text "null", so the password lookup
                // key becomes "WIFI:null".
                val wifiSSID = "${it.wifiSSID}"
                val wifiPwd = PreferenceStore.getString("WIFI:$wifiSSID", "")
                // A stored password for this SSID allows a direct connect. The SSID is also
                // recorded under CLICK_DEVICE_SSID and the event is tracked before BleWifiUtil
                // connects.
                if (!StringUtils.isEmpty(wifiPwd)) {
                    PreferenceStore.putValue("CLICK_DEVICE_SSID", wifiSSID)
                    EventReporter.track(
                        "ble_quick_start",
                        "cardClick.connectTargetWifi",
                        "scene=saved_pwd",
                        wifiSSID
                    )
                    BleWifiUtil.getInstance(AppHolder.application).connectWifi(wifiSSID, wifiPwd)
                } else {
                    LogHelper.logDebug("wifi名称与卡片名字不一致，开始请求直连wifi协议:")
                    // With no saved password, the Wi-Fi check guide runs. Its success callback
                    // starts the tail call, and the callback here is identical to the one in the
                    // non-G3 branch below.
                    WifiConnectTool.checkWifiWithFallbackGuide(
                        fragment.requireActivity(),
                        fragment.bindingNonNull.layoutMainIndex,
                        gpsEnabled = true,
                        isFirstConnect = false,
                        checkInternet = NetworkUtil.hasInternet()
                    ) {
                        android.util.Log.i(fragment.logTag, "508")
                        LogHelper.logDebug("wifi检查成功，准备跳转对应直播页面")
                        fragment.lifecycleScope.launch {
                            fragment.sendTailCall(it.protocol,it.wifiSSID!!)
                        }
                    }
                }
            } else {
                LogHelper.logDebug("wifi名称与卡片名字不一致，开始请求直连wifi协议:")
                WifiConnectTool.checkWifiWithFallbackGuide(
                    fragment.requireActivity(),
                    fragment.bindingNonNull.layoutMainIndex,
                    gpsEnabled = true,
                    isFirstConnect = false,
                    checkInternet = NetworkUtil.hasInternet()
                ) {
                    android.util.Log.i(fragment.logTag, "508")
                    LogHelper.logDebug("wifi检查成功，准备跳转对应直播页面")
                    fragment.lifecycleScope.launch {
                        fragment.sendTailCall(it.protocol,it.wifiSSID!!)
                    }
                }

            }
        }
    }
}

/**
 * The device info request has answered (or failed): the loading shown on the card tap closes.
 */
private fun refreshMonetInfo(fragment: DeviceFragment) {
    // The safe call makes this a no-op when no dialog is showing.
    fragment.progressDialog?.dismiss()
}

/**
 * The phone is on the card's Wi-Fi but gave no device info: the protocol comes from the info when
 * there is some, then the preview opens (StartTailCall).
 */
private suspend fun requestWifiProtocol(item: DeviceListItemEntity, monet: MonetEntity?, fragment: DeviceFragment) {
    // On this path monet is null unless the card's model was empty.
    fragment.startTailCall(item, monet)
}
