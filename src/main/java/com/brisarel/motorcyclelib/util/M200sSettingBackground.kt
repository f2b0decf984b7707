/*
 * Watches the app's activities and, when the user comes back from the background to one of the
 * M200S setting screens, closes that screen after telling the camera to leave setting mode. A set
 * of started activities is filled in onActivityStarted and emptied in onActivityStopped. When it
 * becomes empty, a check is posted; if nothing starts within RETURN_DELAY_MS, the app counts as
 * backgrounded. The next onActivityStarted then either runs the exit sequence or clears the flag.
 * install must be called before any of this happens, and each call resets the state.
 */
package com.brisarel.motorcyclelib.util

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.brisarel.motorcyclelib.CameraController
import com.brisarel.motorcyclelib.aty.BiSettingAty
import com.brisarel.motorcyclelib.aty.SetCarPlateAty
import com.brisarel.motorcyclelib.aty.SetPwdAty
import com.brisarel.motorcyclelib.aty.SetWifiAty
import unnamed.Logger4
import unnamed.SpUtils

object M200sSettingBackground : Application.ActivityLifecycleCallbacks {
    /**
     * A start within 700 ms removes the pending check, so a short gap while one activity replaces
     * another is not taken as leaving the app.
     */
    private const val RETURN_DELAY_MS = 700L

    private val handler = Handler(Looper.getMainLooper())

    private val checkRunnable = Runnable { confirmBackgroundState() }
    /**
     * Holds activities between onStart and onStop; when it is empty, nothing of the app is
     * visible.
     */
    private val startedActivities = mutableSetOf<Activity>()
    private var installed = false
    /**
     * Set only by confirmBackgroundState; it tells onActivityStarted that this start is a return
     * from the background.
     */
    private var confirmed = false
    /**
     * Stops exitSettingMode from sending "exit" twice until install or a non-setting start resets
     * it.
     */
    private var exiting = false

    private fun isSettingActivity(activity: Activity): Boolean {
        // Only the four setting screens qualify, and only when the stored SSID or device model
        // contains the M200S marker.
        if (activity !is BiSettingAty && activity !is SetWifiAty && activity !is SetPwdAty && activity !is SetCarPlateAty) return false
        val ssid = SpUtils.get(activity, "device_ssid", "").toString()
        val deviceModel = SpUtils.get(activity, "device_model", "").toString()
        return ssid.contains("LNDU-M200S") || deviceModel.contains("LNDU-M200S")
    }

    fun install(application: Application) {
        handler.removeCallbacks(checkRunnable)
        // A new setting entry is not a background return, so the state is reset.
        confirmed = false
        exiting = false
        Logger4.v("M200S setting entry reset background state, installed=$installed")
        // Callbacks are registered at most once; later calls only reset the flags above.
        if (installed) return
        installed = true
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun confirmBackgroundState() {
        // Re-checked here because an activity could have started after the check was posted.
        if (startedActivities.isEmpty()) {
            confirmed = true
            exiting = false
            Logger4.v("M200S setting background confirmed")
        }
    }

    override fun onActivityStarted(activity: Activity) {
        startedActivities.add(activity)
        handler.removeCallbacks(checkRunnable)
        // Starts that follow normal navigation pass through untouched.
        if (!confirmed) return
        if (isSettingActivity(activity)) {
            Logger4.v("M200S setting return from background activity=${activity.javaClass.simpleName}")
            exitSettingMode(activity)
            Logger4.i("M200S设置页从后台返回，回到设备列表")
            activity.finish()
        } else {
            // Any other screen after the background clears the flag, so setting screens opened
            // later are not closed.
            confirmed = false
            exiting = false
        }
    }

    private fun exitSettingMode(activity: Activity) {
        if (exiting) return
        exiting = true
        Logger4.i("M200S返回设备列表前退出设置模式")
        val controller = CameraController(activity, handler)
        controller.settingWithCallback("exit") {
            // exitRecorder runs shortly after the exit callback has returned
            handler.postDelayed({
                Logger4.i("M200S退出设置模式后调用exitRecorder")
                controller.exitRecorder()
            }, 150)
        }
    }

    override fun onActivityStopped(activity: Activity) {
        // Stops for activities that were started before install registered the callbacks are
        // ignored.
        if (!startedActivities.remove(activity)) {
            Logger4.v("M200S setting ignore untracked stop activity=${activity.javaClass.simpleName}")
            return
        }
        // A configuration change stops the activity and then restarts it, so it is not treated as
        // leaving.
        if (startedActivities.isEmpty() && !activity.isChangingConfigurations) {
            handler.postDelayed(checkRunnable, RETURN_DELAY_MS)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
