/*
 * Holds one process-wide Application reference, assigned by BaseInitializerx.init before anything
 * reads it.
 */
package com.jalnenor.base

import android.app.Application

abstract class BaseApplication {

    companion object {
        lateinit var instance: Application
    }

}
