/*
 * Connects to a BLE device by MAC, raises its MTU, subscribes to one fixed GATT service, and turns
 * a JSON reply holding an SSID and password into a WifiCredentials for the caller's listener.
 * Control runs from connectDevice to setMtuAndConnect, then to connectIndicate, connectNotify or
 * connectV670 depending on the device name, and connectIndicate falls back to connectNotify when
 * indication fails. Each handled reply is cached in PreferencesUtil, BleManager is disconnected
 * and destroyed, and results reach the listener and ConnectProcessListener through delayed posts.
 * The shared isConnecting flag is reset per attempt and decides whether indicate callbacks still
 * act once a notify subscription is live.
 */
package unnamed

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
import com.thanosfisherman.wifiutils.WeakHandler
import com.ld.ble_wifi_util.utils.PreferencesUtil
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * A singleton, so isConnecting and the BleManager settings in init are shared by every connection
 * attempt made through it.
 */
object BleWifiConnector {

    /**
     * Reset to false by connectDevice, set true when a notify subscription succeeds and false when
     * it fails; while true, the indicate callbacks ignore success and incoming data, so only the
     * notify path handles the reply.
     */
    var isConnecting = false

    // 连接指定设备
    fun connectDevice(
        mac: String,
        handler: WeakHandler,
        statusListener: ConnectProcessListener?,
        preferencesUtil: PreferencesUtil,
        listener: (WifiCredentials) -> Unit
    ) {
        // Cleared first so a flag left true by an earlier attempt does not silence the indicate
        // callbacks of this one.
        isConnecting = false
        BleManager.getInstance()
            .connect(mac, object : BleGattCallback() {
                override fun onStartConnect() {
                    AdLog.log("BLE_StartConnect")
                    statusListener?.startConnectBle()
                }

                // A failed connect reports connectBleFail and ends the flow; nothing here retries.
                override fun onConnectFail(bleDevice: BleDevice, exception: BleException) {
                    AdLog.log("onConnectFail")
                    statusListener?.connectBleFail()
                    SYSDiaLogUtils.d()
                }

                override fun onConnectSuccess(bleDevice: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                    AdLog.log("BLE_ConnectSuccess")
                    // With a null device nothing further happens: no MTU request is sent and
                    // neither listener is called, so the caller sees neither success nor failure.
                    if (null != bleDevice) {
                        // 连接成功后延迟500ms再设置Mtu
                        handler.postDelayed({
                            // 连接成功后，设置蓝牙最大传输单元
                            setMtuAndConnect(mac, bleDevice, handler, statusListener, preferencesUtil, listener)
                        }, 500)
                    }
                }

                // Disconnects are only logged; a drop after connecting does not reach
                // statusListener.
                override fun onDisConnected(isActiveDisConnected: Boolean, device: BleDevice?, gatt: BluetoothGatt?, status: Int) {
                    AdLog.log("BLE_DisConnected")
                }
            })
    }

    // 连接成功后，设置蓝牙最大传输单元
    fun setMtuAndConnect(
        mac: String,
        bleDevice: BleDevice,
        handler: WeakHandler,
        statusListener: ConnectProcessListener?,
        preferencesUtil: PreferencesUtil,
        listener: (WifiCredentials) -> Unit
    ) {
        // Asks for an MTU of 250; on failure the flow stops after connectBleFail, and on success
        // the subscription starts 500 ms later.
        BleManager.getInstance().setMtu(bleDevice, 250, object : BleMtuChangedCallback() {
            override fun onSetMTUFailure(exception: BleException?) {
                AdLog.log("105:$exception")
                SYSDiaLogUtils.d()
                statusListener?.connectBleFail()
            }

            override fun onMtuChanged(mtu: Int) {
                AdLog.log("设置蓝牙最大传输单元设置成功" + mtu + " " + bleDevice.name)
                // Branch order matters: a name accepted by both matchesAltModel and
                // matchesDelayedModel goes to connectV670, and connectIndicate only runs for names
                // that neither accepts.
                handler.postDelayed({
                    when {
                        DeviceCompatibility.matchesAltModel(bleDevice.name) ->
                            connectV670(handler, mac, bleDevice, statusListener, preferencesUtil, listener)

                        DeviceCompatibility.matchesDelayedModel(bleDevice.name) ->
                            connectNotify(handler, mac, bleDevice, statusListener, preferencesUtil, listener)

                        else ->
                            connectIndicate(mac, bleDevice, handler, statusListener, preferencesUtil, listener)
                    }
                }, 500)
            }
        })
    }

    /**
     * Subscribes by indication and parses replies itself; on success it writes through
     * writeNotifyEnable, and on failure it hands over to the notification path after 500 ms.
     */
    private fun connectIndicate(
        mac: String,
        bleDevice: BleDevice,
        handler: WeakHandler,
        statusListener: ConnectProcessListener?,
        preferencesUtil: PreferencesUtil,
        listener: (WifiCredentials) -> Unit
    ) {
        BleManager.getInstance().indicate(bleDevice, "15f1e600-a277-43fc-a484-dd39ef8a9100",
            "15f1e601-a277-43fc-a484-dd39ef8a9100", object : BleIndicateCallback() {
                override fun onIndicateSuccess() {
                    AdLog.log("onIndicateSuccess")
                    // Once a fallback notify subscription has set isConnecting, a late indicate
                    // success does not write again.
                    if (isConnecting) return
                    writeNotifyEnable(bleDevice)
                }

                override fun onIndicateFailure(exception: BleException) {
                    AdLog.log("onIndicateFailure:" + exception.description)
                    // Only names matching neither model reach this method, so the fallback
                    // connectNotify subscribes to the characteristic ending in 601, not 602.
                    handler.postDelayed({ connectNotify(handler, mac, bleDevice, statusListener, preferencesUtil, listener) }, 500)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    // Ignored once the notify path is active, so a reply is processed by one
                    // callback only.
                    if (isConnecting) {
                        return
                    }
                    val payload = if (null != data) String(data, Charset.forName("utf-8")) else null
                    // 数据中含有Wi-Fi密码，只记录长度
                    AdLog.log("接收蓝牙返回的信息:" + (payload?.length ?: 0))
                    var ssid = ""
                    var password = ""
                    // Two reply shapes are accepted: lowercase ssid with pwd, or uppercase SSID
                    // with PSK, with pwd checked first. If neither key is present both values stay
                    // empty; they are still cached, BLE is still torn down and connectWifiSuccess
                    // still fires, but the listener is skipped.
                    try {
                        val jsonObject = JSONObject(payload)
                        if (jsonObject.has("pwd")) {
                            ssid = jsonObject.getString("ssid")
                            password = jsonObject.getString("pwd")
                        } else if (jsonObject.has("PSK")) {
                            ssid = jsonObject.getString("SSID")
                            password = jsonObject.getString("PSK")
                        }
                    } catch (e: Exception) {
                        // Any parse exception, such as a payload that is not a JSON object, ends
                        // here with no status callback and the BLE link still connected.
                        AdLog.log("parse error:" + e.javaClass.simpleName)
                        return
                    }
                    // Cached so connectNotify and connectV670 can replay them from ssid_cache and
                    // pwd_cache if a later notify subscription fails.
                    preferencesUtil.putString3("ssid_cache", ssid)
                    preferencesUtil.putString3("pwd_cache", password)
                    preferencesUtil.putString3("ble_mac_cache", mac)
                    saveSsidVariants(ssid, preferencesUtil)
                    // Disconnect comes before destroy, and both happen before the posted hand-off,
                    // so the listener always runs with BLE already released.
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()
                    // Per-SSID wait from DeviceCompatibility: the listener runs dt ms from now and
                    // connectWifiSuccess 5000 ms after that, e.g. a dt of 2000 gives 2000 and 7000
                    // ms.
                    val dt = DeviceCompatibility.getNeedDelayMillis(ssid).toLong()
                    handler.postDelayed({
                        // Both values must be non-empty for the listener, yet the success callback
                        // below is scheduled either way.
                        if (ssid.isNotEmpty() && password.isNotEmpty()) {
                            listener(WifiCredentials(ssid, password))
                        }
                        handler.postDelayed({
                            statusListener?.connectWifiSuccess()
                            SYSDiaLogUtils.d()
                        }, 5000)
                    }, dt)
                }
            })
    }

    /**
     * Notification path, used for delayed-model names and as the fallback from connectIndicate.
     */
    private fun connectNotify(
        handler: WeakHandler,
        mac: String,
        bleDevice: BleDevice,
        statusListener: ConnectProcessListener?,
        preferencesUtil: PreferencesUtil,
        listener: (WifiCredentials) -> Unit
    ) {
        AdLog.log("name:" + bleDevice.name)
        // Delayed-model names subscribe to the characteristic ending in 602, all others to 601;
        // writeIndicateEnable writes to 602 in both cases.
        val uuid = if (DeviceCompatibility.matchesDelayedModel(bleDevice.name)) {
            "15f1e602-a277-43fc-a484-dd39ef8a9100"
        } else {
            "15f1e601-a277-43fc-a484-dd39ef8a9100"
        }
        BleManager.getInstance().notify(bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100", uuid, object : BleNotifyCallback() {
                // Setting isConnecting here mutes the indicate callbacks when this path is running
                // as the fallback from connectIndicate.
                override fun onNotifySuccess() {
                    AdLog.log("BLE_NotifySuccess")
                    isConnecting = true
                    writeIndicateEnable(bleDevice)
                }

                override fun onNotifyFailure(exception: BleException?) {
                    AdLog.log("BLE_NotifyFailure:" + exception)
                    isConnecting = false
                    // Replays credentials cached by an earlier handled reply, possibly from a
                    // previous session; with nothing cached both read as empty and the attempt is
                    // reported as failed.
                    val ssid: String = preferencesUtil.getString("ssid_cache", "")
                    val password: String = preferencesUtil.getString("pwd_cache", "")
                    AdLog.log("ssidString:$ssid")
                    AdLog.log("pskString:" + if (password.isEmpty()) "" else "******")
                    saveSsidVariants(ssid, preferencesUtil)
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()
                    // With both cached values present the listener runs after 3000 ms and
                    // connectWifiSuccess at 8000 ms; otherwise connectWifiFail fires at 3000 ms.
                    handler.postDelayed({
                        if (ssid.isNotEmpty() && password.isNotEmpty()) {
                            listener(WifiCredentials(ssid, password))
                            handler.postDelayed({
                                statusListener?.connectWifiSuccess()
                                SYSDiaLogUtils.d()
                            }, 5000)
                        } else {
                            statusListener?.connectWifiFail()
                            SYSDiaLogUtils.d()
                        }
                    }, 3000)
                }

                // Not gated by isConnecting, which this path itself sets true on subscription.
                override fun onCharacteristicChanged(data: ByteArray?) {
                    val payload = if (null != data) String(data, Charset.forName("utf-8")) else null
                    // 数据中含有Wi-Fi密码，只记录长度
                    AdLog.log("接收蓝牙返回的信息:" + (payload?.length ?: 0))
                    var ssid = ""
                    var password = ""
                    try {
                        val jsonObject = JSONObject(payload)
                        if (jsonObject.has("pwd")) {
                            ssid = jsonObject.getString("ssid")
                            password = jsonObject.getString("pwd")
                        } else if (jsonObject.has("PSK")) {
                            ssid = jsonObject.getString("SSID")
                            password = jsonObject.getString("PSK")
                        }
                    } catch (e: Exception) {
                        // Unlike the indicate and V670 handlers, a parse failure here reports
                        // connectWifiFail; the BLE link is left connected.
                        AdLog.log("parse error:" + e.javaClass.simpleName)
                        statusListener?.connectWifiFail()
                        SYSDiaLogUtils.d()
                        return
                    }
                    // Same caching and teardown order as connectIndicate, so these values are what
                    // a later notify-failure replay will read.
                    preferencesUtil.putString3("ssid_cache", ssid)
                    preferencesUtil.putString3("pwd_cache", password)
                    preferencesUtil.putString3("ble_mac_cache", mac)
                    saveSsidVariants(ssid, preferencesUtil)
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()
                    val dt: Long = DeviceCompatibility.getNeedDelayMillis(ssid).toLong()
                    handler.postDelayed({
                        if (ssid.isNotEmpty() && password.isNotEmpty()) {
                            listener(WifiCredentials(ssid, password))
                        }
                        handler.postDelayed({
                            statusListener?.connectWifiSuccess()
                            SYSDiaLogUtils.d()
                        }, 5000)
                    }, dt)
                }
            })
    }

    /**
     * Handles names accepted by matchesAltModel; it always subscribes to the characteristic ending
     * in 601 and, apart from log text, mirrors connectNotify except that a parse failure returns
     * without any status callback.
     */
    private fun connectV670(
        handler: WeakHandler,
        mac: String,
        bleDevice: BleDevice,
        statusListener: ConnectProcessListener?,
        preferencesUtil: PreferencesUtil,
        listener: (WifiCredentials) -> Unit
    ) {
        AdLog.log("V670:" + bleDevice.name)
        BleManager.getInstance().notify(bleDevice,
            "15f1e600-a277-43fc-a484-dd39ef8a9100", "15f1e601-a277-43fc-a484-dd39ef8a9100",
            object : BleNotifyCallback() {
                override fun onNotifySuccess() {
                    AdLog.log("V670_NotifySuccess")
                    isConnecting = true
                    writeIndicateEnable(bleDevice)
                }

                // Same cached-credential replay as connectNotify: listener at 3000 ms and success
                // at 8000 ms, or connectWifiFail at 3000 ms when either cached value is empty.
                override fun onNotifyFailure(exception: BleException?) {
                    AdLog.log("V670_NotifyFailure:" + exception)
                    isConnecting = false
                    val ssid: String = preferencesUtil.getString("ssid_cache", "")
                    val password: String = preferencesUtil.getString("pwd_cache", "")
                    AdLog.log("ssidString:$ssid")
                    AdLog.log("pskString:" + if (password.isEmpty()) "" else "******")
                    saveSsidVariants(ssid, preferencesUtil)
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()
                    handler.postDelayed({
                        if (ssid.isNotEmpty() && password.isNotEmpty()) {
                            listener(WifiCredentials(ssid, password))
                            handler.postDelayed({
                                statusListener?.connectWifiSuccess()
                                SYSDiaLogUtils.d()
                            }, 5000)
                        } else {
                            statusListener?.connectWifiFail()
                            SYSDiaLogUtils.d()
                        }
                    }, 3000)
                }

                override fun onCharacteristicChanged(data: ByteArray?) {
                    val payload = if (null != data) String(data, Charset.forName("utf-8")) else null
                    // 数据中含有Wi-Fi密码，只记录长度
                    AdLog.log("V670接收蓝牙返回信息:" + (payload?.length ?: 0))
                    var ssid = ""
                    var password = ""
                    try {
                        val jsonObject = JSONObject(payload)
                        if (jsonObject.has("pwd")) {
                            ssid = jsonObject.getString("ssid")
                            password = jsonObject.getString("pwd")
                        } else if (jsonObject.has("PSK")) {
                            ssid = jsonObject.getString("SSID")
                            password = jsonObject.getString("PSK")
                        }
                    } catch (e: Exception) {
                        // Returns with no status callback and BLE still connected, so the caller
                        // is left waiting.
                        AdLog.log("parse error:" + e.javaClass.simpleName)
                        return
                    }
                    preferencesUtil.putString3("ssid_cache", ssid)
                    preferencesUtil.putString3("pwd_cache", password)
                    preferencesUtil.putString3("ble_mac_cache", mac)
                    saveSsidVariants(ssid, preferencesUtil)
                    BleManager.getInstance().disconnectAllDevice()
                    BleManager.getInstance().destroy()
                    // Listener after dt ms when both values are non-empty; connectWifiSuccess
                    // follows 5000 ms later regardless.
                    val dt: Long = DeviceCompatibility.getNeedDelayMillis(ssid).toLong()
                    handler.postDelayed({
                        if (ssid.isNotEmpty() && password.isNotEmpty()) {
                            listener(WifiCredentials(ssid, password))
                        }
                        handler.postDelayed({
                            statusListener?.connectWifiSuccess()
                            SYSDiaLogUtils.d()
                        }, 5000)
                    }, dt)
                }
            })
    }

    // ---------------------------------------------------------------------
    // 辅助函数
    // ---------------------------------------------------------------------

    private fun writeIndicateEnable(bleDevice: BleDevice) {
        // Writes the single byte 0x01 to the characteristic ending in 602 once a notify
        // subscription succeeds; results are only logged, so a failed write neither stops the flow
        // nor reaches statusListener.
        BleManager.getInstance()
            .write(bleDevice, "15f1e600-a277-43fc-a484-dd39ef8a9100",
                "15f1e602-a277-43fc-a484-dd39ef8a9100", byteArrayOf(0x01),object : BleWriteCallback() {
                    override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                        AdLog.log("BLE_WriteSuccess")
                    }

                    override fun onWriteFailure(exception: BleException?) {
                        AdLog.log("BLE_WriteFailure:" + exception?.code + "," + exception?.description)
                    }
                })
    }

    /**
     * Called after indication succeeds; writes 0x01 0x02 to the same 602 characteristic, again
     * with results only logged.
     */
    private fun writeNotifyEnable(bleDevice: BleDevice) {
        BleManager.getInstance().write(bleDevice,"15f1e600-a277-43fc-a484-dd39ef8a9100",
            "15f1e602-a277-43fc-a484-dd39ef8a9100", byteArrayOf(0x01, 0x02), object : BleWriteCallback() {
                override fun onWriteSuccess(current: Int, total: Int, justWrite: ByteArray?) {
                    AdLog.log("BLE_WriteSuccess")
                }

                override fun onWriteFailure(exception: BleException?) {
                    AdLog.log("BLE_WriteFailure:" + exception?.code + "," + exception?.description)
                }
            })
    }

    /**
     * Derives both band names from one SSID and stores them under ssid_cache_5g and
     * ssid_cache_2.4g; an SSID with no band marker writes nothing and leaves older values.
     * Example: "Home_5G" stores "Home_5G" and "Home_2.4G"; "Home_2.4g" stores itself and
     * "Home_5g".
     */
    private fun saveSsidVariants(ssid: String, preferencesUtil: PreferencesUtil) {
        // Uppercase is checked first, so in "x5G5g" only the 5G is replaced, giving "x2.4G5g" and
        // keeping the 5g.
        when {
            ssid.contains("5G") -> {
                preferencesUtil.putString3("ssid_cache_5g", ssid)
                preferencesUtil.putString3("ssid_cache_2.4g", ssid.replace("5G", "2.4G"))
            }
            ssid.contains("5g") -> {
                preferencesUtil.putString3("ssid_cache_5g", ssid)
                preferencesUtil.putString3("ssid_cache_2.4g", ssid.replace("5g", "2.4g"))
            }
        }
        when {
            // Runs independently of the first check and overwrites it: for "5G_2.4G" the first
            // check stores 2.4g as "2.4G_2.4G", then this branch sets 2.4g to "5G_2.4G" and 5g to
            // "5G_5G".
            ssid.contains("2.4G") -> {
                preferencesUtil.putString3("ssid_cache_2.4g", ssid)
                preferencesUtil.putString3("ssid_cache_5g", ssid.replace("2.4G", "5G"))
            }
            ssid.contains("2.4g") -> {
                preferencesUtil.putString3("ssid_cache_2.4g", ssid)
                preferencesUtil.putString3("ssid_cache_5g", ssid.replace("2.4g", "5g"))
            }
        }
    }

    // 初始化BLE管理器配置
    init {
        // Runs once, on first use of the object and so before any connect: logging off, one
        // reconnect after 4000 ms, and a 10000 ms operation timeout.
        BleManager.getInstance().enableLog(false)
            .setReConnectCount(1, 4000L)
            .setOperateTimeout(10000)
    }
}
