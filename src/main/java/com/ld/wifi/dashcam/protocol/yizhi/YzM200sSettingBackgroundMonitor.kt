/*
 * Watches activity lifecycles during an M200S settings session and handles the case where the app
 * is backgrounded and later reopened on a settings page. At that point it sends the settings
 * "exit" command and, 150 ms after that reply, the recorder exit. It then finishes the activity
 * and returns to the main screen. foregroundCount tracks activities that are started but not yet
 * stopped. When it reaches zero, a 700 ms delayed runnable sets pendingBackToList, unless another
 * activity starts first and cancels it. Calls arrive on the main thread through lifecycle
 * callbacks and mainHandler.
 */
package com.ld.wifi.dashcam.protocol.yizhi

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.ld.wifi.dashcam.GlobalApplication
import com.ld.wifi.dashcam.nav.HostMainNavigator
import unnamed.AppConfig
import unnamed.DashcamRepository
import unnamed.LogHelper
import unnamed.MathUtils4
import unnamed.ResponseSubscriber

object YzM200sSettingBackgroundMonitor : Application.ActivityLifecycleCallbacks {
    private const val TAG = "LDYZProtocolHandler M200S"
    private const val M200S_MODEL = "LNDU-M200S"
    private const val SETTING_ACTIVITY_PACKAGE = "com.ld.wifi.dashcam.activity.setting."
    private const val BACKGROUND_DELAY_MS = 700L
    private const val EXIT_RECORDER_DELAY_MS = 150L

    private val mainHandler = Handler(Looper.getMainLooper())
    private val repository: DashcamRepository = DashcamRepository()
    /**
     * Once registered, the callbacks stay in place; later install calls only refresh
     * settingSessionActive.
     */
    private var installed = false
    private var settingSessionActive = false
    private var foregroundCount = 0
    private var pendingBackToList = false
    private var exitHandled = false

    // Marks the app as backgrounded once no activity came back within the delay
    private val markBackground = Runnable {
        // Rechecked at run time so that a start which slipped in still counts as being in the
        // foreground.
        if (foregroundCount == 0) {
            pendingBackToList = true
            exitHandled = false
            LogHelper.logDebug("$TAG setting entered background")
        }
    }

    fun install() {
        settingSessionActive = isM200sDevice()
        // settingSessionActive is recomputed on every call, so install can re-arm a session after
        // disarm even though registration happens only once.
        if (!settingSessionActive || installed) return

        val application = GlobalApplication.getAppContext().applicationContext as? Application
        if (application == null) {
            LogHelper.logError("$TAG setting monitor install failed: no Application")
            return
        }

        installed = true
        // Assumes the caller's activity is already started, since its onActivityStarted ran before
        // this object was registered.
        foregroundCount = 1
        application.registerActivityLifecycleCallbacks(this)
        LogHelper.logDebug("$TAG setting monitor installed")
    }

    fun disarm() {
        settingSessionActive = false
    }

    override fun onActivityStarted(activity: Activity) {
        foregroundCount += 1
        // A restart within 700 ms, such as switching between activities, cancels the pending mark
        // and so is not treated as backgrounding.
        mainHandler.removeCallbacks(markBackground)
        if (!pendingBackToList) return

        // Returning to a non-settings activity, or after disarm, drops the pending return without
        // sending any exit commands.
        if (!isM200sSettingPage(activity)) {
            pendingBackToList = false
            exitHandled = false
            return
        }

        pendingBackToList = false
        settingSessionActive = false
        // exitHandled keeps the exit commands from being sent twice for one background trip;
        // markBackground clears it again.
        if (!exitHandled) {
            exitHandled = true
            LogHelper.logDebug("$TAG setting restored; return to device list")
            exitSettingMode()
        }
        // The activity is finished even when the exit was already handled.
        HostMainNavigator.finishAndReturnToMain(activity)
    }

    override fun onActivityStopped(activity: Activity) {
        // Clamped at zero, so stops with no counted start, for example from activities started
        // before install, cannot make the count negative.
        foregroundCount = MathUtils4.atLeast(foregroundCount - 1, 0)
        if (foregroundCount > 0) return

        // Removing before posting keeps at most one pending background mark.
        mainHandler.removeCallbacks(markBackground)
        mainHandler.postDelayed(markBackground, BACKGROUND_DELAY_MS)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

    override fun onActivityResumed(activity: Activity) = Unit

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit

    private fun exitSettingMode() {
        repository.setYizhiSetting("exit", object : ResponseSubscriber<String>() {
            override fun onErrorResponse(throwable: Throwable) {
                LogHelper.logError("$TAG background setting exit failed: ${throwable.message}")
                // The recorder exit still runs when the settings exit fails.
                exitRecorderAfterSetting()
            }

            override fun onNextResponse(response: String) {
                LogHelper.logDebug("$TAG background setting exit result=$response")
                exitRecorderAfterSetting()
            }
        })
    }

    private fun exitRecorderAfterSetting() {
        // Delays the second command by 150 ms after the settings exit reply or error.
        mainHandler.postDelayed({
            repository.exitYizhiRecorder2(object : ResponseSubscriber<String>() {
                override fun onErrorResponse(throwable: Throwable) {
                    LogHelper.logError("$TAG background Recorder exit failed: ${throwable.message}")
                }

                override fun onNextResponse(response: String) {
                    LogHelper.logDebug("$TAG background Recorder exit result=$response")
                }
            })
        }, EXIT_RECORDER_DELAY_MS)
    }

    private fun isM200sDevice(): Boolean {
        return AppConfig.ssid.contains(M200S_MODEL, ignoreCase = true) ||
            AppConfig.model.contains(M200S_MODEL, ignoreCase = true)
    }

    private fun isM200sSettingPage(activity: Activity): Boolean {
        // Matches only while a session is active and the activity class sits under the settings
        // package prefix.
        return settingSessionActive &&
            activity.javaClass.name.startsWith(SETTING_ACTIVITY_PACKAGE)
    }
}
