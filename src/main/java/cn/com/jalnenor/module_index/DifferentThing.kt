/*
 * Groups start-up hooks for push and crash services. initJPush starts JPush in debug mode and
 * saves its registration id.
 */
package cn.com.jalnenor.module_index

import android.content.Context
import android.util.Log

import cn.jpush.android.api.JPushInterface

import com.jalnenor.util.LogHelper
import com.jalnenor.util.SpUtil

/**
 * 不同语言一些需要的东西
 */
object DifferentThing {

    fun initFcm(context: Context) {

    }

    fun getFcmToken(context: Context) {

    }

    fun initBugly(context: Context) {

    }


    fun initJPush(context: Context) {
        Log.d("goood", "*********************** initJiGuangBugly: ")
        JPushInterface.setDebugMode(true)
        JPushInterface.init(context)

        // The id can be blank, so only a non-blank id is stored under the onRegister key, and a
        // blank one is just logged.
        val registrationID = JPushInterface.getRegistrationID(context)
        if (!registrationID.isNullOrBlank()) {
            LogHelper.d("*** rid stalk 1 = $registrationID")
            SpUtil.encode("onRegister", registrationID)
        } else {
            LogHelper.d("*** rid stalk 2 = $registrationID")
        }

    }
}
