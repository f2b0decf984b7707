/*
 * Declares a suspending call for Wi-Fi device info whose result may be null.
 */
package cn.com.jalnenor.module_index.wifi

import com.jalnenor.repository.entity.Monet

interface RequestWifiDev {
    suspend fun getWifiDevInfo(): Monet?
}
