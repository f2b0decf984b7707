/*
 * Callbacks for pass-through push: a successful registration on a platform, and each received
 * message, with all arguments nullable.
 */
package com.jalnenor.mixpush.core

import android.content.Context

interface MixPushPassThroughReceiver {
    /**
     * 注册成功时回调。
     */
    fun onRegisterSucceed(context: Context?, platform: MixPushPlatform?)

    /**
     * 消息处理回调。
     */
    fun onReceiveMessage(context: Context?, message: MixPushMessage?)
}
