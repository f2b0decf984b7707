/*
 * Initialises AppRuntime with this application when the process starts.
 */
package cn.com.jalnenor.ota_tool

import android.app.Application
import unnamed.AppRuntime

class OtaApp : Application() {
    override fun onCreate() {
        super.onCreate()
        AppRuntime.INSTANCE.init(this)
    }
}
