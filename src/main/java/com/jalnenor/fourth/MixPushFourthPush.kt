/*
 * Hooks the mix push client into app startup: the initializer hands StartupRegistry a callback
 * that installs both receivers, registers, then requests the registration id, whose value and
 * platform name are stored under the keys MyPushReceiver also writes.
 */
package com.jalnenor.fourth

import android.content.Context
import android.util.Log
import com.jalnenor.mixpush.core.GetRegisterIdCallback
import com.jalnenor.mixpush.core.MixPushClient
import com.jalnenor.mixpush.core.MixPushPlatform
import unnamed.PreferenceStore
import unnamed.StartupRegistry

object MixPushFourthPush {
    private const val TAG = "MixPushFourthPush"

    /**
     * Kotlin runs this once, on first access to the object, so the startup hook is only registered
     * after something references MixPushFourthPush.
     */
    init {
        StartupRegistry.register { context ->
            registerMixPush(context)
        }
    }

    private fun registerMixPush(context: Context) {
        Log.d(TAG, "registerMixPush")
        MixPushClient.getInstance().setPushReceiver(MyPushReceiver())
        MixPushClient.getInstance().setPassThroughReceiver(MyPassThroughReceiver())
        MixPushClient.getInstance().register(context)
        MixPushClient.getInstance().getRegisterId(context, RegisterIdCallback())
    }

    class RegisterIdCallback : GetRegisterIdCallback() {
        override fun callback(platform: MixPushPlatform?) {
            Log.e(TAG, "getRegisterId $platform")
            PreferenceStore.putValue("mixRegId",platform?.regId)
            PreferenceStore.putValue("manufacturer_type", platform?.getPlatformName())
            Log.d(TAG, "rid=${platform?.regId} manufacturer=${platform?.getPlatformName()}")
        }
    }
}
