/*
 * Reacts to push notifications from the mix push client, and ignores every event when the stored
 * token is blank or the payload is not a JSON object. On arrival, contentType picks the reaction:
 * 4 shows an unbind notice, while 0, 8 and 9 show a confirm popup. A confirmed popup and a clicked
 * notification both end in handlePayload, which routes on the id field.
 */
package com.jalnenor.fourth

import android.content.Context
import android.util.Log
import com.jalnenor.common_constant.AppHolder
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.mixpush.core.MixPushMessage
import com.jalnenor.mixpush.core.MixPushPlatform
import com.jalnenor.mixpush.core.MixPushReceiver
import org.json.JSONObject
import com.alibaba.android.arouter.launcher.ARouter
import unnamed.PreferenceStore

class MyPushReceiver : MixPushReceiver() {
    companion object {
        private const val logTag = "bieji"
    }

    override fun onNotificationMessageArrived(context: Context, message: MixPushMessage) {
        Log.i(logTag, "onNotificationMessageArrived")
        val token = PreferenceStore.getString("token")
        // A null or blank token ends handling before the payload is even parsed.
        if (token.isNullOrBlank()) {
            return
        }
        val payload = parsePayload(message.payload) ?: return

        // Missing or non-numeric contentType becomes -1, which matches neither when, so nothing is
        // shown.
        val contentType = payload.optInt("contentType", -1)
        when (contentType) {
            3 -> return
            4 -> {
                showPopupWhenUnbind()
                return
            }
        }
        when (contentType) {
            0, 8, 9 -> showPopup(context, payload)
        }
    }

    override fun onNotificationMessageClicked(context: Context, message: MixPushMessage) {
        Log.i(logTag, "onNotificationMessageClicked")
        val token = PreferenceStore.getString("token")
        if (token.isNullOrBlank()) {
            return
        }
        val payload = parsePayload(message.payload) ?: return

        handlePayload(context, payload)
    }

    override fun onRegisterSucceed(context: Context, platform: MixPushPlatform) {
        Log.i(logTag, "onRegisterSucceed")
        PreferenceStore.putValue("mixRegId",platform.regId)
        PreferenceStore.putValue("manufacturer_type",platform.getPlatformName())
    }

    private fun handlePayload(context: Context, payload: JSONObject) {
        // Read as a string here, so a numeric 8 in the JSON arrives as "8"; missing fields become
        // empty strings.
        val type = payload.optString("contentType", "")
        val deviceSn = payload.optString("deviceSn", "")
        val eventId = payload.optString("eventId", "")
        val iccid = payload.optString("iccid", "")
        val id = payload.optString("id", "")
        // An id of "0" counts as absent: id "12" goes to routePushMessageWithFence, while "" or
        // "0" go to routePushMessage.
        if (id.isNotEmpty() && id != "0") {
            routePushMessageWithFence(deviceSn, eventId, type, id, iccid, context)
        } else {
            routePushMessage(deviceSn, eventId, type, iccid, context)
        }
    }

    /**
     * Returns null for null, blank or malformed input and logs only the malformed case. JSONObject
     * also throws on valid JSON that is not an object, so arrays end up here too.
     */
    private fun parsePayload(payload: String?): JSONObject? {
        if (payload.isNullOrBlank()) {
            return null
        }
        return try {
            JSONObject(payload)
        } catch (e: Exception) {
            Log.e(logTag, "parsePayload failed: $payload", e)
            null
        }
    }

    private fun showPopup(context: Context, payload: JSONObject) {
        val activity = AppHolder.currentActivity
        // With no current activity the popup is skipped, and this arrival never routes the
        // payload.
        if (activity != null) {
            val popup = TipPopup(
                activity,
                activity.getString(R.string.four_dialog_title),
                activity.getString(R.string.shake_tip)
            ) {
                // Routes the payload along the same path as a notification click.
                handlePayload(context, payload)
            }
            // Back press and outside taps are turned off, so neither one dismisses the popup.
            XPopup.Builder(activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(popup)
                .show()
        }
    }

    private fun showPopupWhenUnbind() {
        val activity = AppHolder.currentActivity
        // As with showPopup, nothing is shown when no activity is current.
        if (activity != null) {
            val popup = TipPopupWithoutCancel(
                activity,
                activity.getString(R.string.four_dialog_title),
                activity.getString(R.string.unbind_tip),
            ) {
                ARouter.getInstance().build("/main/activity").navigation()
                CommonActivityManager.lazyInstance.finishAll()
            }
            XPopup.Builder(activity).dismissOnBackPressed(false)
                .dismissOnTouchOutside(false).asCustom(popup)
                .show()
        }
    }
}
