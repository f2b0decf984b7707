/*
 * Joins a WPA/WPA2 network by SSID and password, retrying on a timer until the device reports
 * being on it. connect turns Wi-Fi on if needed, disposes any earlier attempt and starts
 * connectWithRetry, whose observer handles each tick. Each tick first checks the current SSID and,
 * on a match, binds the network and stops; otherwise even ticks reuse or add a saved configuration
 * and odd ticks remove the saved one before adding a fresh one. connectionDisposable is the shared
 * handle through which connect, onNext and onComplete cancel the current run.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class WifiConnector2(applicationContext: Application) {

    private val applicationContext: Application
    private val wifiManager: WifiManager

    /**
     * Replaced in onSubscribe, so only the newest retry run can be cancelled through it.
     */
    private var connectionDisposable: Disposable? = null

    init {
        this.applicationContext = applicationContext
        this.wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    fun connect(ssid: String, pwd: String) {
        // wifi 未打开时先打开
        if (!wifiManager.isWifiEnabled) {
            // Wi-Fi has to be on before any configuration can be added or enabled below.
            wifiManager.setWifiEnabled(true)
        }

        // 1.先停掉可能还在跑的旧逻辑
        connectionDisposable?.dispose()

        // 2.开启新的连接重试任务
        connectWithRetry(ssid, pwd)
    }

    private fun connectWithRetry(ssid: String, pwd: String) {

        // The tick value passed to onNext as l is what picks the strategy below.
        WifiTasks.intervalRange(0, 20, 0, 4, TimeUnit.SECONDS, object : BaseObserver<Long>() {
            override fun onSubscribe(d: Disposable) {
                // 把订阅保存起来
                connectionDisposable = d
            }

            override fun onNext(l: Long) {
                // 先检查一下当前 SSID 如果已经连上了，就直接停
                val currentSSID = WifiTasks.getConnectedSsid()
                // The name is compared exactly, with or without quotes around the reported name.
                if (currentSSID == ssid || currentSSID == ("\"" + ssid + "\"")) {
                    // Binding happens only after the SSID matches, just before the run is
                    // disposed.
                    NetworkBinder.bindWifiNetwork()

                    // 我们是在 onNext 里面，直接 dispose 当前 Disposable 就行
                    connectionDisposable?.dispose()
                    DebugLog3.log("connectToWifi:" + l + "--wifi:" + ssid + " 已经连接上")
                    // 不需要再继续 connect() 了
                    return
                }

                // 检测上次有没有保存过这个wifi配置
                val existingNetwork = findConfiguredNetwork(ssid, wifiManager)

                // Example: ticks 0, 2 and 4 reuse a saved entry when there is one, while ticks 1
                // and 3 remove it and add it again, so the two strategies alternate.
                if (l.toInt() % 2 == 0) {
                    DebugLog3.log("connectToWifi:" + l + "--wifi:" + ssid)

                    // ✅ 偶数：优先用已经保存的旧配置
                    if (existingNetwork != null) {
                        WifiConfigHelper.prepareConfig(existingNetwork)

                        // Passing true asks the system to connect to this network and disable the
                        // others.
                        wifiManager.enableNetwork(existingNetwork.networkId, true)
                    } else {
                        // 没有保存过的网络，就老老实实地 addNetwork
                        val config = createConfig(ssid, pwd)
                        WifiConfigHelper.prepareConfig(config)

                        val netId = wifiManager.addNetwork(config)
                        wifiManager.enableNetwork(netId, true)
                    }
                } else {
                    DebugLog3.log("connectToWifi:" + l + "--wifi:" + ssid)

                    // ✅ 奇数：先删除已保存的该网络，再重新 addNetwork
                    if (existingNetwork != null) {
                        // The result is only logged; the add below runs whether or not the removal
                        // succeeded.
                        val removeOk = wifiManager.removeNetwork(existingNetwork.networkId)
                        DebugLog3.log("connectToWifi:removeNetwork:" + removeOk)

                        // Writes the removal to the stored configuration before the new entry is
                        // added.
                        wifiManager.saveConfiguration()
                    }

                    val config = createConfig(ssid, pwd)
                    WifiConfigHelper.prepareConfig(config)

                    val netId = wifiManager.addNetwork(config)
                    wifiManager.enableNetwork(netId, true)
                }
            }

            override fun onComplete() {
                super.onComplete()
                // After the last tick without a match, the run ends and no further attempts are
                // made.
                connectionDisposable?.dispose()
                DebugLog3.log("connectToWifi--onComplete")
            }
        })
    }

    private fun createConfig(ssid: String, pwd: String): WifiConfiguration {
        val config = WifiConfiguration()

        // 防止上次的配置污染
        config.allowedAuthAlgorithms.clear()
        config.allowedGroupCiphers.clear()
        config.allowedKeyManagement.clear()
        config.allowedPairwiseCiphers.clear()
        config.allowedProtocols.clear()

        // Quotes mark the SSID and key as plain text in WifiConfiguration, which is why
        // findConfiguredNetwork compares against the quoted form.
        config.SSID = "\"" + ssid + "\""
        config.preSharedKey = "\"" + pwd + "\""

        // WPA/WPA2 配置
        config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
        // TKIP and CCMP are both allowed for group and pairwise ciphers, with the WPA and RSN
        // protocols below, so WPA and WPA2 access points can both accept this configuration.
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
        config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
        config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
        config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
        config.allowedProtocols.set(WifiConfiguration.Protocol.WPA)
        config.allowedProtocols.set(WifiConfiguration.Protocol.RSN)

        // 标记为可用网络
        config.status = WifiConfiguration.Status.ENABLED

        return config
    }

    /**
     * 从已保存的网络中，找到 SSID 完全匹配传入 ssid 的那个
     */
    @SuppressLint("MissingPermission")
    private fun findConfiguredNetwork(ssid: String, wm: WifiManager): WifiConfiguration? {
        // 注意：系统里的 SSID 字符串带引号
        val list = wm.getConfiguredNetworks() ?: return null
        // Returns the first saved entry with the quoted SSID, or null when the system list is null
        // or has no match.
        for (cfg in list) {
            // Saved SSIDs carry quotes, so this compares exactly against the quoted form.
            if (cfg.SSID == ("\"" + ssid + "\"")) {
                return cfg
            }
        }
        return null
    }
}
