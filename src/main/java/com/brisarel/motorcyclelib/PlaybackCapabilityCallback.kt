/*
 * Reads a playback capability level from the reply, stores it under yz_playback_capability through
 * PreferencesUtil and passes it to the optional callback. A parse failure and a request error both
 * store and deliver 0, so an unusable reply leaves 0 in place of an older value.
 */
package com.brisarel.motorcyclelib

import android.content.Context
import cn.com.privemex.utils.PreferencesUtil
import org.json.JSONObject
import unnamed.HttpRequest2.DeleteCallback
import unnamed.Logger4

class PlaybackCapabilityCallback internal constructor(
    private val context: Context,
    private val callback: ((Int) -> Unit)?,
) : DeleteCallback {
    override fun onSuccess(result: Any?) {
        // info.value 的第 7 位字符为 0~2 时即为回放能力值，否则为 0
        val capability = try {
            // Example: value "abcdef2x" has '2' at index 6, and '2' minus '0' gives 2, while value
            // "abc" is too short and yields 0. A missing info object makes getJSONObject throw and
            // lands in the catch; a missing value gives an empty string and so 0.
            JSONObject(result.toString())
                .getJSONObject("info")
                .optString("value")
                .takeIf { it.length >= 7 }
                ?.get(6)
                ?.takeIf { it in '0'..'2' }
                ?.minus('0')
                ?: 0
        } catch (error: Exception) {
            Logger4.i("backToLive_Playback capability parse fallback=0, error=" + error.message)
            0
        }
        PreferencesUtil(context, true).putInt("yz_playback_capability", capability)
        Logger4.i("backToLive_Playback capability=" + capability + ", response=" + result)
        callback?.invoke(capability)
    }

    override fun onError(errorNo: Int, strMsg: String?) {
        Logger4.e("backToLive_Playback-Error:" + errorNo + "-" + strMsg)
        PreferencesUtil(context, true).putInt("yz_playback_capability", 0)
        Logger4.i("backToLive_Playback capability fallback=0")
        callback?.invoke(0)
    }
}
