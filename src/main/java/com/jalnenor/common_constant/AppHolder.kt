/*
 * Static holder for the Application, which init stores and also copies into CommonApp.instance,
 * and for the activity last passed to setCurrentActivity, which is held weakly.
 */
package com.jalnenor.common_constant

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

/**
 * Holds the application and the activity last created, started or resumed.
 */
class AppHolder {
    companion object {
        lateinit var application: Application

        /**
         * The reference is weak so the activity can still be garbage-collected, and
         * currentActivity then returns null.
         */
        private var currentActivityRef: WeakReference<Activity>? = null

        val currentActivity: Activity?
            get() = currentActivityRef?.get()

        fun init(application: Application) {
            this.application = application
            CommonApp.instance = application
        }

        fun setCurrentActivity(activity: Activity) {
            currentActivityRef = WeakReference(activity)
        }
    }
}
