/*
 * Ends any pending WiFi info request, then opens the WiFi modify screen only for a device whose
 * type is a known protocol.
 */
package com.jalnenor.fourth.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jalnenor.fourth.activity.WifiModifyActivity
import com.jalnenor.fourth.entity.MonetEntity
import com.jalnenor.fourth.isKnownProtocol

/**
 * 打开 WiFi 修改页面。
 */
internal fun DeviceFragment.openWifiModify(item: MonetEntity, context: Context) {
    this.finishWifiInfoRequest()
    this.confirmAlreadyConnected()

    // Both the fragment's own check and the protocol check on deviceType must pass; otherwise
    // nothing opens.
    if (this.shouldOpenWifiModify() && isKnownProtocol(item.deviceType)) {
        val intent = Intent(context, WifiModifyActivity::class.java).apply {
            this.putExtras(
                Bundle().apply {
                    // A null SSID or type is left out of the bundle, so the receiver sees that key
                    // as absent.
                    item.wifiSSID?.let { this.putString("wifiSSID", it) }
                    item.deviceType?.let { this.putString("PROTOCOL_TYPE", it) }
                }
            )
        }
        this.startActivity(intent)
    }
}
