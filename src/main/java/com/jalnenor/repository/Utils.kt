/*
 * Sets RetrofitUrlManager's global domain to one of three hosts chosen by index 0 to 2, or a
 * default host for any other index.
 */
package com.jalnenor.repository

import me.jessyan.retrofiturlmanager.RetrofitUrlManager

fun setUrlByIndex(index: Int) {
    val url = when (index) {
        0 -> "http://ap.api-host.example:8801"
        1 -> "http://me.api-host.example:8801"
        2 -> "http://ap-south.api-host.example:8801"
        else -> "http://default.api-host.example:8801"
    }
    RetrofitUrlManager.getInstance().setGlobalDomain(url)
}
