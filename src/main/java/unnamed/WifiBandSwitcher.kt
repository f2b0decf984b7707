package unnamed

import android.content.Context

/**
 * After the dashcam's Wi-Fi band was switched its hotspot comes back under the band's SSID
 * (SsidBandUtil.replaceBand). The phone cannot follow by itself, so the change is recorded in
 * WifiNameStore; the caller then asks the user to reconnect.
 */
object WifiBandSwitcher {

    @JvmStatic
    fun switchBand(context: Context, oldSsid: String, newSsid: String) {
        WifiNameStore.saveSsidChange(context, oldSsid, newSsid)
    }
}
