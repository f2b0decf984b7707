/*
 * Lets the user add a device either over Wi-Fi or over 4G, and reports the outcome back to the
 * activity that started this screen. A Wi-Fi tap first opens PowerGuideAty. When a
 * "WIFI_ACTIVITY_FINISH" broadcast comes in through the receiver registered with WifiGuideAty, the
 * actual Wi-Fi add runs through the middleware. Both add flows show the progress dialog and send
 * the middleware's DeviceResult to handleAddResult. That method either finishes with the device
 * SN, opens the Wi-Fi error screen, or shows an already-connected, login or network tip. On the
 * success path the latest stored device SN is read from the local database on the IO dispatcher
 * and returned with RESULT_OK under EXTRA_DEVICE_SN.
 */
package com.jalnenor.fourth.activity

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.jalnenor.common_base.activity.BaseMVActivity
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.IndexInitializer
import com.jalnenor.fourth.R
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.ActivityAddDeviceNewBinding
import com.jalnenor.fourth.middleware.impl.DeviceManagerMiddlewareImpl
import com.jalnenor.fourth.model.AddDeviceNewModel
import com.jalnenor.fourth.showLoginTipPopup
import com.jalnenor.logmanager.guide.PowerGuideAty
import com.jalnenor.logmanager.guide.WifiGuideAty
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.DeviceManagerMiddleware
import unnamed.DeviceResult
import unnamed.EventReporter
import unnamed.PreferenceStore

@Route(path = "/index/dev/new")
class AddDeviceNewActivity : BaseMVActivity<ActivityAddDeviceNewBinding, AddDeviceNewModel>() {

    /**
     * Created lazily by registerWifiFinishReceiver, so repeated calls reuse one receiver instance
     * instead of building a new one each time.
     */
    private var wifiFinishReceiver: BroadcastReceiver? = null
    /**
     * Runs the Wi-Fi and 4G add flows and reports back through callbacks that receive a
     * DeviceResult.
     */
    private val deviceManagerMiddleware: DeviceManagerMiddleware = DeviceManagerMiddlewareImpl()

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.add_device))
    }

    override fun setListener() {
        super.setListener()
        binding.llWifiDash.setOnClickListener {
            startAddDevice(false)
        }
        binding.ll4gDash.setOnClickListener {
            add4GDevice()
        }

        registerWifiFinishReceiver()
    }

    lateinit var permissions: List<String>

    private fun registerWifiFinishReceiver() {
        if (wifiFinishReceiver == null) {
            wifiFinishReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    // The broadcast can arrive after this activity is destroyed, so in that case
                    // it is ignored and no add flow starts on a dead screen.
                    if (isDestroyed) return
                    if ("WIFI_ACTIVITY_FINISH" == intent.action) {
                        AppLogger.logDebug("WIFI_GUIDE_ATY")
                        // Passing true skips the guide and goes straight to the middleware's Wi-Fi
                        // add, since the guide has just finished.
                        startAddDevice(true)
                    }
                }
            }
        }
        WifiGuideAty.registerFinishReceiver(this, wifiFinishReceiver!!)
    }

    private fun add4GDevice() {
        // Shown before the asynchronous call and dismissed in the callback before the result is
        // handled, so the follow-up popup or screen is not covered by the dialog.
        progressDialog?.show()
        deviceManagerMiddleware.add4GDevice(this, lifecycleScope) { result ->
            progressDialog?.dismiss()
            handleAddResult(result)
        }
    }

    /**
     * isGo false opens the power guide, whose finish broadcast later calls this again with true.
     * isGo true runs the Wi-Fi add with the layout binding.layoutMainIndex.
     */
    private fun startAddDevice(isGo: Boolean) {
        if (isGo) {
            progressDialog?.show()
            deviceManagerMiddleware.addWifiDevice(this, lifecycleScope, binding.layoutMainIndex) { result ->
                progressDialog?.dismiss()
                handleAddResult(result)
            }
        } else {
            val intent = Intent(this, PowerGuideAty::class.java)
            if ((this as Context) is Application) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            startActivity(intent)
        }
    }

    /**
     * Dashcam SN already in library: tips wording; confirm returns [RESULT_OK] with [EXTRA_DEVICE_SN] from [resolveLatestWifiDeviceSn].
     */
    private fun showAlreadyConnectedTip() {
        AppLogger.logInfo("AddDeviceNewActivity alreadyConnected: device in Room, sync host via RESULT_OK")
        val confirmPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.already_connected_device),
            confirmClick = {
                finishWithDashcamAddSuccess()
            }
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(confirmPopup)
            .show()
    }

    /**
     * Sets [RESULT_OK] with the latest device SN and finishes.
     */
    private fun finishWithDashcamAddSuccess() {
        // The SN lookup reads the database, so it runs on Dispatchers.IO. Afterwards the activity
        // may already be finishing or destroyed, and the result is set only if it is still alive.
        lifecycleScope.launch {
            val sn = withContext(Dispatchers.IO) {
                resolveLatestWifiDeviceSn()
            }
            AppLogger.logInfo("jdoe sn=$sn")
            if (isFinishing || isDestroyed) return@launch
            // The SN may be null when no device is found or the lookup failed, and the extra then
            // carries null.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_DEVICE_SN, sn))
            finish()
        }
    }

    /**
     * The checks run in order and only the first match acts. Both isSuccessAddWifi and
     * isGoWifiModify lead to the same success finish. PERMISSION_DENIED only reports an event and
     * shows nothing, and a result that matches no branch does nothing.
     */
    private fun handleAddResult(result: DeviceResult) {
        if (result.isSuccessAddWifi()) {
            finishWithDashcamAddSuccess()
        } else if (result == DeviceResult.FAILURE) {
            EventReporter.track("add_wifi_fail", "handleAddResult","result=failure")
            openWifiConnectError()
        } else if (result == DeviceResult.ALREADY_EXISTS) {
            showAlreadyConnectedTip()
        } else if (result == DeviceResult.NETWORK_ERROR) {
            EventReporter.track("add_wifi_fail", "handleAddResult","result=network_error")
            showLoginTipPopup(this)
        } else if (result == DeviceResult.NEED_LOGIN) {
            EventReporter.track("add_wifi_fail", "handleAddResult","result=need_login")
            showLoginTip()
        } else if (result == DeviceResult.PERMISSION_DENIED) {
            EventReporter.track("add_wifi_fail", "handleAddResult","result=permission_denied")
        } else if (result.isGoWifiModify()) {
            finishWithDashcamAddSuccess()
        }
    }

    private fun showLoginTip() {
        AppLogger.logDebug("loginTipPop")
        // A missing or empty "f_acc" value gets the not-logged-in wording. Any other value gets
        // the token-expired wording.
        val token = IndexInitializer.getPreference("f_acc")
        val msg = if (token.isNullOrEmpty()) {
            getString(R.string.dialog_login_no)
        } else {
            getString(R.string.dialog_token_expired)
        }

        val confirmPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            msg,
            confirmClick = {
                ARouter.getInstance().build("/app/login").navigation()
                finish()
            }
        )

        XPopup.Builder(this)
            .dismissOnTouchOutside(false)
            .hasShadowBg(false)
            .asCustom(confirmPopup)
            .show()
    }

    private fun openWifiConnectError() {
        val bundle = Bundle()
        bundle.putString("wifiSSID", "")
        bundle.putBoolean("isFirstConnect", true)
        // The error screen receives isFirstConnect true along with the wifiSSID extra.
        val intent = Intent(this, WifiConnectErrorActivity::class.java)
        intent.putExtras(bundle)
        if ((this as Context) is Application) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        startActivity(intent)
    }

    // Looks up the stored device by the domain/account keys; null when none is found or the lookup fails.
    private fun resolveLatestWifiDeviceSn(): String? {
        // runCatching turns any exception from preferences or the database into a logged error and
        // a null SN.
        val sn = runCatching {
            // Two keys are tried. For example, domainIndex 3 and f_acc "abc" give "3abc" and "3".
            // A missing domainIndex falls back to 1000.
            val ssidList = listOf(
                "" + PreferenceStore.getInt("domainIndex", 1000) + PreferenceStore.getString("f_acc"),
                "" + PreferenceStore.getInt("domainIndex", 1000)
            )
            val db = DatabaseSingleton.getDatabase(this)
            val deviceDao = db.deviceListItemDao()
            // Returns the deviceSn of whatever device the DAO picks for these keys, or null when
            // it returns none.
            deviceDao.getLatestDevice(ssidList)?.deviceSn
        }.getOrElse {
            AppLogger.logError("resolveLatestWifiDeviceSn failed: ${it.message}")
            null
        }
        AppLogger.logInfo("resolveLatestWifiDeviceSn result=$sn")
        return sn
    }

    /**
     * Explains why location permission is needed. Confirming opens the permission settings screen
     * for the given permissions through XXPermissions. Unlike the other tips, this popup can be
     * dismissed by touching outside it.
     */
    fun showLocationPermissionTip(permissions: List<String>) {
        val confirmPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            getString(R.string.location_permission_tip),
            confirmClick = {
                XXPermissions.startPermissionActivity(this, permissions)
            })
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .hasShadowBg(false)
            .asCustom(confirmPopup)
            .show()
    }

    override fun onPause() {
        super.onPause()
        // Dismisses the dialog when leaving the screen. A middleware callback that arrives later
        // still calls dismiss again before handling its result.
        progressDialog?.dismiss()
    }

    companion object {
        /**
         * The key under which the resolved SN is put into the RESULT_OK intent.
         */
        const val EXTRA_DEVICE_SN = "extra_device_sn"
    }
}
