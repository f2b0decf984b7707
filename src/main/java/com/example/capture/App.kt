/*
 * Application subclass that publishes itself as a static instance in onCreate; reading instance
 * before that throws.
 */
package com.example.capture

import cn.com.privemex.global.GlobalApplication

import kotlin.properties.Delegates

open class App : GlobalApplication() {

    companion object {
        var instance: GlobalApplication by Delegates.notNull()
            private set
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
    }
}
