/*
 * Runs a Bluetooth LE handshake that pulls Wi-Fi credentials from a device and hands them to the
 * caller. connectDeviceBle connects by MAC, then initMtu raises the MTU and picks a subscription
 * by device name: an indication on one characteristic, or a notification on another. A failed
 * indication falls back to a notification. Whichever subscription answers with JSON has its SSID
 * and password cached in PreferencesUtil; BleManager is then torn down, and the listener and
 * ConnectProcessListener are called on the WeakHandler after fixed delays. The shared isNotify
 * flag keeps the indication path silent once a notification subscription has succeeded.
 */
package com.ld.ble_wifi_util.zy

import android.annotation.SuppressLint
import android.bluetooth.BluetoothGatt
import com.clj.fastble.BleManager
import com.clj.fastble.callback.BleGattCallback
import com.clj.fastble.callback.BleIndicateCallback
import com.clj.fastble.callback.BleMtuChangedCallback
import com.clj.fastble.callback.BleNotifyCallback
import com.clj.fastble.callback.BleWriteCallback
import com.clj.fastble.data.BleDevice
import com.clj.fastble.exception.BleException
import com.fingerth.supdialogutils.SYSDiaLogUtils
import com.ld.ble_wifi_util.utils.ConnectProcessListener
import com.ld.ble_wifi_util.utils.DashCamUtil
import com.ld.ble_wifi_util.utils.LogHelperx
import com.ld.ble_wifi_util.utils.PreferencesUtil
import com.thanosfisherman.wifiutils.WeakHandler
import org.json.JSONObject
import java.nio.charset.Charset

object BleConnectTool {
    /**
     * Runs once, when the object is first used, so these settings apply to every later connection:
     * one automatic reconnect attempt 4000 ms after a failure, and a 10000 ms timeout for each
     * GATT operation.
     */
    init {
        BleManager.getInstance().enableLog(false).setReConnectCount(1, 4000)//失败后重连机制start
            .setOperateTimeout(10000)
    }
    /**
     * Set true only when a notification subscription succeeds; the indication callbacks check it
     * and drop their work, so a device answering on both paths is handled once. Cleared at the
     * start of each connectDeviceBle call and on notification failure.
     */
    var isNotify=false
    /**
     * Starts the handshake. A failed connection, after the reconnect set up in init, dismisses the
     * progress dialog and reports connectBleFail. A success moves on to initMtu only when the
     * library supplies a non-null device. Disconnects are not acted on here.
     */
    @SuppressLint("MissingPermission")
    fun connectDeviceBle(mac: String,handler:WeakHandler,connectProcessListener: ConnectProcessListener?,preferencesUtil: PreferencesUtil,listener: (DeviceWIfi) -> Unit){
        // Cleared before connecting, so a flag left set by an earlier device cannot mute the
        // indication path of this one.
        isNotify=false
        BleManager.getInstance().connect(mac, object : BleGattCallback() {
            override fun onStartConnect() {
            }

            override fun onConnectFail(bleDevice: BleDevice?, exception: BleException?) {
                SYSDiaLogUtils.dismissProgress()
                connectProcessListener?.connectBleFail()
            }

            override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                if (bleDevice != null) {
                    initMtu(mac,bleDevice,handler,connectProcessListener,preferencesUtil,listener)
                }
            }

            override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
            }
        })
    }
    /**
     * 设置mtu的，指示或者通知
     */
    fun initMtu(mac: String,bleDevice: BleDevice,handler:WeakHandler,connectProcessListener: ConnectProcessListener?,preferencesUtil: PreferencesUtil,listener: (DeviceWIfi) -> Unit) {
        // Requests an MTU of 250 before any subscription. A failure ends the flow with
        // connectBleFail, the same report as a failed connection.
        BleManager.getInstance().setMtu(bleDevice, 250, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                LogHelperx.e("105:" + exception)
                SYSDiaLogUtils.dismissProgress()
                connectProcessListener?.connectBleFail()
            }

            override fun onMtuChanged(mtu: Int) {
                LogHelperx.e("设置蓝牙最大传输单元设置成功" + mtu + " " + bleDevice.name)
                // Waits 500 ms after the MTU change before subscribing. Names matched by isV670Dev
                // get a notification on the …e601 characteristic, and names matched by isFanDev a
                // notification on …e602. All other names try an indication on …e601 first.
                handler.postDelayed({
                    if (DashCamUtil.isV670Dev(bleDevice.name)) {
                        bleV670Connect(handler,mac,bleDevice,connectProcessListener,preferencesUtil,listener)

                    } else if (DashCamUtil.isFanDev(bleDevice.name)){
                        bleNotify(handler,mac,bleDevice,connectProcessListener,preferencesUtil,listener)
                    }else {
                        indicate(mac,bleDevice,handler,connectProcessListener,preferencesUtil,listener)
                    }
                },500)
            }
        })
    }
    /**
     * Indication path. On success it writes two bytes to the …e602 characteristic, unless a
     * notification has already taken over. On failure it retries as a notification on …e602 after
     * 500 ms.
     */
    private fun indicate(mac: String,bleDevice: BleDevice,handler:WeakHandler,connectProcessListener: ConnectProcessListener?,preferencesUtil: PreferencesUtil,listener: (DeviceWIfi) -> Unit) {
        BleManager.getInstance().indicate(
            bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100",
            "15f1e601-a277-43fc-a484-dd39ef8a9100",
            object : BleIndicateCallback() {
                override fun onIndicateSuccess() {

                    LogHelperx.e("onIndicateSuccess")
                    // A notification subscription that already succeeded has sent its own write,
                    // so none is issued here.
                    if(isNotify){
                        return
                    }
                    bleWriteIndicate(bleDevice)
                }

                override fun onIndicateFailure(exception: BleException) {
                    LogHelperx.e("onIndicateFailure:" + exception.description)
                    handler.postDelayed({
                        bleNotify(handler,mac,bleDevice,connectProcessListener,preferencesUtil,listener)
                    },500)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    // Once a notification subscription is live, replies on this path are dropped
                    // so the credentials are not processed twice.
                    if(isNotify){
                        return
                    }
                    val dataStr = data?.toString(Charset.forName("utf-8"))
                    LogHelperx.e("接收蓝牙返回的信息:" + dataStr)
                    // Two reply shapes are accepted: lower-case keys ssid/pwd, or upper-case
                    // SSID/PSK. If neither password key is present, both strings stay empty, and
                    // those empty values are still written to the cache below.
                    var ssidString = "";
                    var pskString = "";
                    try {
                        val json = JSONObject(dataStr)
                        if (json.has("pwd")){
                            ssidString = json.getString("ssid")
                            pskString = json.getString("pwd")
                        }else if (json.has("PSK")){
                            ssidString = json.getString("SSID")
                            pskString = json.getString("PSK")
                        }
                    } catch (e: Exception) {
                        // Malformed JSON, or a matched password key without its SSID key, ends the
                        // flow here with connectWifiFail; nothing is cached.
                        LogHelperx.e("parse error:" + e.javaClass.simpleName)
                        connectProcessListener?.connectWifiFail()
                        SYSDiaLogUtils.dismissProgress()
                        return
                    }
                    // These cache keys are what the notification failure handler in startBleNotify
                    // reads back, so a later failed subscription can still hand out the last
                    // credentials received.
                    preferencesUtil.setString("ssid_cache",ssidString)
                    preferencesUtil.setString("pwd_cache",pskString)
                    preferencesUtil.setString("ble_mac_cache",mac)
                    extracted(ssidString, preferencesUtil)
                    //断开所有的蓝牙连接
                    BleManager.getInstance().disconnectAllDevice()
                    // Every BLE connection is closed and the manager destroyed before the timed
                    // Wi-Fi reporting begins.
                    BleManager.getInstance().destroy()

                    // The first delay comes from DashCamUtil.getWifiConnectDelay for this SSID.
                    // The listener runs only when both SSID and password are non-empty, but the
                    // inner 5000 ms timer that reports connectWifiSuccess and closes the dialog is
                    // scheduled either way. With a delay of D ms, success is reported D + 5000 ms
                    // after the reply arrives.
                    handler.postDelayed({
                        if (ssidString.isNotEmpty()&&pskString.isNotEmpty()){
                            listener(DeviceWIfi(ssidString, pskString))
                        }
                        handler.postDelayed({
                            connectProcessListener?.connectWifiSuccess()
                            SYSDiaLogUtils.dismissProgress()
                        },5000)
                    },(DashCamUtil.getWifiConnectDelay(ssidString)))
                }
            })
    }

    /**
     * Starts notifications on …e601, the same characteristic the indication path uses.
     */
    private fun bleV670Connect(handler:WeakHandler,mac: String,bleDevice: BleDevice,connectProcessListener: ConnectProcessListener?,preferencesUtil: PreferencesUtil,listener: (DeviceWIfi) -> Unit) {
        LogHelperx.e("V670:" + bleDevice.name)
        startBleNotify("15f1e601-a277-43fc-a484-dd39ef8a9100",handler,mac,bleDevice,connectProcessListener,preferencesUtil,listener)
    }

    /**
     * Starts notifications on …e602. Used for names matched by isFanDev and as the fallback after
     * an indication failure.
     */
    private fun bleNotify( handler:WeakHandler,mac: String,bleDevice: BleDevice,connectProcessListener: ConnectProcessListener?,preferencesUtil: PreferencesUtil,listener:(DeviceWIfi)->Unit) {
        LogHelperx.e("name:" + bleDevice.name)
        startBleNotify("15f1e602-a277-43fc-a484-dd39ef8a9100",handler,mac,bleDevice,connectProcessListener,preferencesUtil,listener)
    }
    /**
     * Shared notification subscription under service …e600. On success it sets isNotify and writes
     * a single 0x01 byte to …e602. Replies are parsed as in indicate, but without the isNotify
     * guard.
     */
    private fun startBleNotify(uuidStr: String, handler:WeakHandler,mac: String, bleDevice:BleDevice, connectProcessListener:ConnectProcessListener?, preferencesUtil:PreferencesUtil, listener:(DeviceWIfi)->Unit){
        BleManager.getInstance().notify(
            bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100",
            uuidStr,
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    LogHelperx.e("BLE_NotifySuccess")
                    isNotify=true
                    bleWriteNotify(bleDevice)
                }

                override fun onNotifyFailure(exception: BleException?) {
                    LogHelperx.e("BLE_NotifyFailure:" + exception)
                    isNotify=false
                    // On failure, the credentials cached from an earlier reply are used instead
                    // and BLE is torn down. 3000 ms later, if both cached values are non-empty,
                    // the listener runs and a success report follows 5000 ms after it; otherwise
                    // connectWifiFail is reported at the 3000 ms mark.
                    val ssidString = preferencesUtil.getString("ssid_cache", "")
                    val pskString = preferencesUtil.getString("pwd_cache", "")
                    LogHelperx.e("ssidString:" + ssidString)
                    LogHelperx.e("pskString:" + pskString)
                    extracted(ssidString!!, preferencesUtil)

                    //断开所有的蓝牙连接
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()

                     handler.postDelayed({
                            if (ssidString!!.isNotEmpty()&&pskString!!.isNotEmpty()){
                                listener(DeviceWIfi(ssidString, pskString))
                                handler.postDelayed({
                                    connectProcessListener?.connectWifiSuccess()
                                    SYSDiaLogUtils.dismissProgress()
                                },5000)
                            }else{
                                connectProcessListener?.connectWifiFail()
                                SYSDiaLogUtils.dismissProgress()
                            }
                        
                    },3000)

                }

                override fun onCharacteristicChanged(byteArray: ByteArray?) {
                    val dataStr = byteArray?.toString(Charset.forName("utf-8"))
                    LogHelperx.e("接收蓝牙返回的信息:" + dataStr)
                    var ssidString = "";
                    var pskString = "";
                    try {
                        val json = JSONObject(dataStr)
                        if (json.has("pwd")){
                            ssidString = json.getString("ssid")
                            pskString = json.getString("pwd")
                        }else if (json.has("PSK")){
                            ssidString = json.getString("SSID")
                            pskString = json.getString("PSK")
                        }
                    } catch (e: Exception) {
                        LogHelperx.e("parse error:" + e.javaClass.simpleName)
                        connectProcessListener?.connectWifiFail()
                        SYSDiaLogUtils.dismissProgress()
                        return
                    }
                    // Same caching, teardown and timed reporting as the indication path, so both
                    // paths leave the same keys for later reads.
                    preferencesUtil.setString("ssid_cache",ssidString)
                    preferencesUtil.setString("pwd_cache",pskString)
                    preferencesUtil.setString("ble_mac_cache",mac)
                    extracted(ssidString, preferencesUtil)


                    //断开所有的蓝牙连接
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()

                    handler.postDelayed({
                        if (ssidString.isNotEmpty()&&pskString.isNotEmpty()){
                            listener(DeviceWIfi(ssidString, pskString))
                        }
                        handler.postDelayed({
                            connectProcessListener?.connectWifiSuccess()
                            SYSDiaLogUtils.dismissProgress()
                        },5000)
                    },(DashCamUtil.getWifiConnectDelay(ssidString)))
                }
            })
    }

    /**
     * Derives the paired 2.4G and 5G names for an SSID by swapping the band marker, replacing
     * every occurrence. Upper-case markers are checked before lower-case ones. An SSID with no
     * marker writes neither key, leaving earlier values in place.
     */
    private fun extracted(
        ssidString: String,
        preferencesUtil: PreferencesUtil
    ) {
        // Example: "Cam_5G" stores ssid_cache_5g = "Cam_5G" and ssid_cache_2.4g = "Cam_2.4G".
        if (ssidString.contains("5G")) {
            preferencesUtil.setString(
                "ssid_cache_5g",
                ssidString
            )
            preferencesUtil.setString(
                "ssid_cache_2.4g",
                ssidString.replace("5G", "2.4G")
            )
        } else if (ssidString.contains("5g")) {
            preferencesUtil.setString(
                "ssid_cache_5g",
                ssidString
            )
            preferencesUtil.setString(
                "ssid_cache_2.4g",
                ssidString.replace("5g", "2.4g")
            )
        }
        // Runs independently of the block above, so an SSID holding both markers has its keys
        // overwritten here. Example: "Cam_2.4g" stores ssid_cache_2.4g = "Cam_2.4g" and
        // ssid_cache_5g = "Cam_5g".
        if (ssidString.contains("2.4G")) {
            preferencesUtil.setString(
                "ssid_cache_2.4g",
                ssidString
            )
            preferencesUtil.setString(
                "ssid_cache_5g",
                ssidString.replace("2.4G", "5G")
            )
        } else if (ssidString.contains("2.4g")) {
            preferencesUtil.setString(
                "ssid_cache_2.4g",
                ssidString
            )
            preferencesUtil.setString(
                "ssid_cache_5g",
                ssidString.replace("2.4g", "5g")
            )
        }
    }

    /**
     * Writes the single byte 0x01 to …e602 after a notification subscription succeeds. The write
     * result is ignored, so the only sign of progress is a reply on the subscribed characteristic.
     */
    private fun bleWriteNotify(bleDevice: BleDevice) {
        BleManager.getInstance().write(
            bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100",
            "15f1e602-a277-43fc-a484-dd39ef8a9100",
            byteArrayOf(0x01.toByte()), object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                }

                override fun onWriteFailure(exception: BleException?) {
                }
            })
    }
    /**
     * Indication-path counterpart: writes the two bytes 0x01, 0x02 to the same characteristic and
     * likewise ignores the write result.
     */
    private fun bleWriteIndicate(bleDevice: BleDevice) {
        BleManager.getInstance().write(
            bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100",
            "15f1e602-a277-43fc-a484-dd39ef8a9100",
            byteArrayOf(0x01.toByte(), 0x02.toByte()), object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                }

                override fun onWriteFailure(exception: BleException?) {
                }
            })
    }
}
