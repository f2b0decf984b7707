/*
 * Starts or stops an Android Service by class from any Context; the start intent adds
 * FLAG_ACTIVITY_NEW_TASK, and stopping builds a matching explicit intent.
 */
@file:JvmName("ILDDashCamProtocolKt")

package com.ld.wifi.dashcam.protocol

import android.app.Service
import android.content.Context
import android.content.Intent

fun <T : Service> startService(context: Context, serviceClass: Class<T>){
    val intent = Intent(context, serviceClass).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startService(intent)
}

fun <T : Service> stopService(context: Context, serviceClass: Class<T>){
    context.stopService(Intent(context, serviceClass))
}
