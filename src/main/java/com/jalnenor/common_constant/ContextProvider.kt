package com.jalnenor.common_constant

import android.content.Context

/**
 * The application context, as set up by AppHolder.init.
 */
object ContextProvider {
    val appContext: Context
        get() = AppHolder.application.applicationContext

    /** The name the base folders read it under. */
    val context: Context
        get() = appContext
}
