/*
 * Pass-through message receiver that initJPush hands to MixPushClient. Both callbacks only write
 * an info log under the tag "MixPush" and ignore the context, platform and message they receive,
 * so pass-through payloads are not processed.
 */
package com.jalnenor.fourth

import android.content.Context
import android.util.Log
import com.jalnenor.mixpush.core.MixPushMessage
import com.jalnenor.mixpush.core.MixPushPassThroughReceiver
import com.jalnenor.mixpush.core.MixPushPlatform

class MyPassThroughReceiver : MixPushPassThroughReceiver {
    override fun onRegisterSucceed(context: Context?, mixPushPlatform: MixPushPlatform?) {
        Log.i(TAG, "MyPassThroughReceiver onRegisterSucceed")
    }

    override fun onReceiveMessage(context: Context?, mixPushMessage: MixPushMessage?) {
        Log.i(TAG, "MyPassThroughReceiver onReceiveMessage")
    }

    companion object {
        private const val TAG = "MixPush"
    }
}
