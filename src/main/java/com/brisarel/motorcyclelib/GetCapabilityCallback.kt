/*
 * Reads a capability string from a JSON reply and stores one digit of it as an integer preference;
 * failures are only logged.
 */
package com.brisarel.motorcyclelib

import android.content.Context

import com.jalnenor.util.LogHelper
import cn.com.privemex.utils.PreferencesUtil

import com.brisarel.motorcyclelib.util.HttpUtil

import org.json.JSONException
import org.json.JSONObject

class GetCapabilityCallback constructor(private val context: Context):HttpUtil.Callback {
        override fun OnSuccess(response: Any?) {
            // A response that is not a JSON object with an "info" object, or a missing "value",
            // gives "", which leads to 0.
            val capabilities = try {
                JSONObject(response.toString()).getJSONObject("info").optString("value")
            } catch (e: JSONException) {
                ""
            }
            // Uses the seventh character, index 6, as a digit: "0000001" stores 1, while any
            // shorter string, including the "" fallback, stores 0.
            val playbackCapability = if (capabilities.toString().length >= 7) {
                capabilities[6] - '0'
            }else{
                0
            }
            // Writes on every success, so a reply without the value overwrites any earlier stored
            // result with 0.
            PreferencesUtil(context,true).putInt(Constant.BI_PLAY_BACK_CAPABILITY,playbackCapability)
            LogHelper.d("backToLive_Playback:OnSuccess-》" + response)
        }

        override fun OnError(status_code:Int, message: String?) {
            LogHelper.eLog("backToLive_Playback-Error:$status_code-$message")
        }
    }
