package com.jalnenor.fourth

import android.app.Application

/**
 * Entry of the 4G module. The application loads it by name and calls onInitModule once at start.
 */
class ModuleFourthAppInit {

    fun onInitModule(application: Application) {
        IndexInitializer.initializeOnce(application)
    }
}
