/*
 * Base for push callbacks with non-null arguments; subclasses must handle registration and
 * notification clicks, while notification arrival and app launch default to doing nothing.
 */
package com.jalnenor.mixpush.core

import android.content.Context

abstract class MixPushReceiver {
    /**
     * 注册成功时回调。
     */
    abstract fun onRegisterSucceed(context: Context, platform: MixPushPlatform)

    /**
     * 通知消息点击回调。
     */
    abstract fun onNotificationMessageClicked(context: Context, message: MixPushMessage)

    /**
     * 通知送达时回调。
     */
    open fun onNotificationMessageArrived(context: Context, message: MixPushMessage) {}

    /**
     * 启动app的消息
     */
    open fun openAppCallback(context: Context){}
}
