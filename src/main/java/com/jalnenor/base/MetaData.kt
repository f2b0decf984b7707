package com.jalnenor.base

import android.content.Context
import android.content.pm.PackageManager

/** A string meta-data value of the application's manifest entry, or null when absent. */
fun Context.getMetaData(key: String): String? {
    val info = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
    return info.metaData?.get(key)?.toString()
}
