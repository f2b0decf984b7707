/*
 * Shows the management screen for one device, decoded from the JSON "dev_info" extra, and leads to
 * renaming, sharing, speed alarm, APN setup and unbinding. initView must run before any handler,
 * because it assigns the lateinit device that every click handler and onResume read. initView also
 * registers the unbind and rename observers, while initViewObservable registers the shared-count
 * and latest-location observers. Actions go through DevInfoModel calls, and their answers come
 * back as LiveData that these observers turn into text, new screens or a return to the main route.
 * A locally added device is unbound by deleting its row through the DAO, without the view model.
 */
package com.jalnenor.fourth.activity

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.jalnenor.commen_tools.netutil.NetworkUtil
import com.jalnenor.common_constant.CommonActivityManager
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.dao.DatabaseSingleton
import com.jalnenor.fourth.databinding.ActivityDevInfoBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.model.DevInfoModel
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.popup.PlateNumberEditPopup
import com.jalnenor.fourth.showLoginTipPopup
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DeviceListItemDao
import unnamed.LogHelper
import unnamed.TitleBar
import unnamed.ToastUtil

@Route(path = "/index/dev_info")
class DevInfoActivity : FourthThemedMVActivity<ActivityDevInfoBinding, DevInfoModel>() {
    /**
     * Log tag used by the Log.i calls in the unbind flow.
     */
    private val tag = "bieji"
    var single = false

    /**
     * Filled from the "isWifi" extra; when true, the car number row and the bind-time row are
     * hidden.
     */
    var wifi = false
    /**
     * Assigned in initView; any handler or onResume that reads it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var device: DeviceListItemEntity

    // 全局变量或成员变量，防重复弹窗
    private var unbindPopup: DeleteConfirmPopupView? = null
    /**
     * Number of entries in the last shared list, shown in tvShared; reset to 0 when the list is
     * null.
     */
    private var sharedCount = 0
    /**
     * True for a locally added device: unbinding then works without internet, deletes the row
     * directly and hides the device settings section.
     */
    private var localDevice = false
    /**
     * Stays empty until the server confirms a rename; the back listener compares it with
     * device.carName.
     */
    private var plateNumber = ""
    private var pendingPlateNumber = ""
    /**
     * Derived from shareStatus == 0; it decides whether the settings section shows and which
     * unbind warning text is used.
     */
    private var ownDevice = true

    /**
     * Lazy, so the database is first opened when userDao is first read, which in this class
     * happens inside an IO coroutine during unbinding.
     */
    val userDao: DeviceListItemDao by lazy {
        DatabaseSingleton.getDatabase(this).deviceListItemDao()
    }
    private fun gotoApnConfig() {
        LogHelper.logDebug(
            "DevInfoActivity gotoApnConfig sn=${device.deviceSn} model=${device.deviceModel} " +
                "isWifi=$wifi isLocal=$localDevice"
        )
        val bundle = Bundle()
        // The device goes out as JSON under the same "dev_info" key that initView reads.
        bundle.putString("dev_info", Gson().toJson(device))
        val intent = Intent(this, ApnConfigActivity::class.java)
        intent.putExtras(bundle)
        val context: Context = this
        if (context is Application) {
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        startActivity(intent)
    }

    private fun buildBackListener(): TitleBar.OnBackClickListener {
        return object : TitleBar.OnBackClickListener {
            override fun onBackClick() {
                // A result is set only for a rename that differs from the original: carName "A1"
                // renamed to "B2" returns RESULT_OK with car_name "B2", but renaming back to "A1"
                // finishes with no result.
                if (plateNumber != "" && plateNumber != device.carName) {
                    val intent = Intent()
                    intent.putExtra("car_name", plateNumber)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                } else {
                    finish()
                }
            }
        }
    }

    private fun setupApnEntry() {
        // The APN section shows only for networking type 0 or 1 together with
        // requireOfficialSimCard 0: type 1 with 0 shows it, while type 2 or a value of 1 hides it.
        val showApn = (device.deviceNetworkingType == 0 || device.deviceNetworkingType == 1) &&
            device.requireOfficialSimCard == 0
        binding.tvNetworkInfoTitle.visibility = if (showApn) View.VISIBLE else View.GONE
        binding.llNetworkInfo.visibility = if (showApn) View.VISIBLE else View.GONE
        binding.tvApnConfigHint.visibility = if (showApn) View.VISIBLE else View.GONE
        LogHelper.logDebug(
            "DevInfoActivity setupApnEntry showApn=$showApn " +
                "networkingType=${device.deviceNetworkingType} " +
                "requireOfficialSimCard=${device.requireOfficialSimCard} isLocal=$localDevice isWifi=$wifi"
        )
    }

    private fun updateOptionalRows() {
        // A null firmware version becomes "", so the version row is hidden.
        val version = device.firmwareVersion ?: ""
        val showVersion = version.isNotBlank()
        val showBindTime = !wifi

        binding.tvVersion.text = version
        binding.clVersion.visibility = if (showVersion) View.VISIBLE else View.GONE
        binding.clBindTime.visibility = if (showBindTime) View.VISIBLE else View.GONE

        // The divider after ICCID needs at least one row below it, and the second divider needs
        // both rows. Example: a wifi device with version "1.2" shows the first divider and hides
        // the second.
        binding.dividerAfterIccid.visibility =
            if (showVersion || showBindTime) View.VISIBLE else View.GONE
        binding.dividerAfterVersion.visibility =
            if (showVersion && showBindTime) View.VISIBLE else View.GONE

        LogHelper.logDebug("DevInfoActivity optional rows showVersion=$showVersion showBindTime=$showBindTime")
    }

    override fun initViewObservable() {
        super.initViewObservable()
        viewModel.sharedList.observe(this) {
            if (it != null) {
                // The count is the list size, and the label is that number followed by
                // dev_shared_num, e.g. 3 gives "3" plus the suffix.
                sharedCount = it.toMutableList().size
            } else {
                sharedCount = 0
            }
            binding.tvShared.text = "${sharedCount}${resources.getString(R.string.dev_shared_num)}"
        }

        // Latest location is requested from the speed-alarm row click, so this observer finishes
        // that click: onlineState 1 opens SpeedAlarmSetActivity, and any other state shows a
        // toast.
        viewModel.lastLocation.observe(this) {
            if (it.onlineState == 1) {
                val context: Context = this
                val bundle = Bundle()
                bundle.putString("dev_info", Gson().toJson(device))
                val intent = Intent(this, SpeedAlarmSetActivity::class.java)
                intent.putExtras(bundle)
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            } else {
                val toastContent = getString(R.string.speed_set_tips)
                ToastUtil.showToast(this, toastContent)
            }
        }

    }

    fun changeCarNo() {
        val tipPopup = PlateNumberEditPopup(
            this,
            getString(R.string.change_car_name),
            getString(R.string.change_car_name_tip)
        ) {
            // The typed plate is kept until the server answers; the carNameResult observer then
            // makes it plateNumber, which the back listener uses.
            pendingPlateNumber = it
            // Throws if deviceSn is null.
            viewModel.changeCarName(it, device.deviceSn!!)
        }
        // The popup cannot be closed with the back key or by a touch outside it.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()

    }

    override fun initView() {
        super.initView()
        getTitleBar().setTitle(getString(R.string.dev_manage))
        getTitleBar().setOnBackClickListener(buildBackListener())
        val devInfoJson = intent.getStringExtra("dev_info")
        LogHelper.logError("devInfo = ${devInfoJson}")
        device = Gson().fromJson(devInfoJson, DeviceListItemEntity::class.java)
        // 使用 getXxxExtra 方法获取布尔值
        single = intent.getBooleanExtra("isSingle", false)
        LogHelper.logDebug("xxxdataList.isSingle:${single}")
        wifi = intent.getBooleanExtra("isWifi", false)
        LogHelper.logDebug("xxxdataList.isWifi:${wifi}")
        localDevice = device.mIsLocalAddDevice
        LogHelper.logDebug("xxxdataList.mIsLocalDevice:${localDevice}")
        // The car number row and its rename click are unavailable for wifi devices.
        binding.clCarNo.visibility = if (wifi) View.GONE else View.VISIBLE
        ownDevice = device.shareStatus == 0
        updateOptionalRows()
        // Settings are shown only for an owned device that was not added locally.
        if (!ownDevice || localDevice) {
            binding.tvDevSetTitle.visibility = View.GONE
            binding.llDevSet.visibility = View.GONE
        } else {
            binding.tvDevSetTitle.visibility = View.VISIBLE
            binding.llDevSet.visibility = View.VISIBLE
        }
        // The speed alarm row appears only when osSupported is 1.
        if (device.osSupported == 1) {
            binding.clSpeedAlarm.visibility = View.VISIBLE
        } else {
            binding.clSpeedAlarm.visibility = View.GONE
        }
        setupApnEntry()
        binding.tvCarNo.text = device.carName
        binding.tvCarType.text = device.deviceModel
        binding.tvImei.text = device.imei
        binding.tvSn.text = device.deviceSn
        binding.tvTime.text = device.bindTime
        binding.tvIccid.text = device.iccid

        // A null result shows the success text and image; any non-null value shows the error
        // variant.
        viewModel.unbindResult.observe(this) {
            if (it == null) {
                binding.tvUnbindTips.text =
                    resources.getString(R.string.dev_unbind_ok_tips)
                binding.ivUnbindBg.setBackgroundResource(R.mipmap.unbind_ok_tips)
            } else {
                binding.tvUnbindTips.text =
                    resources.getString(R.string.dev_unbind_error_tips)
                binding.ivUnbindBg.setBackgroundResource(R.mipmap.unbind_error_tips)
            }
            Log.i(tag, "it result:$it")
            // The local row is deleted whatever the result, so the device leaves the local list
            // even after an error.
            lifecycleScope.launch(Dispatchers.IO) {
                userDao.deleteByDeviceSn(device.deviceSn!!)
            }
            binding.clUnbindTips.visibility = View.VISIBLE
            // The one-second delay keeps the tips overlay on screen before navigating to the main
            // route and finishing every activity CommonActivityManager tracks.
            lifecycleScope.launch(Dispatchers.Main) {
                delay(1000L)
                ARouter.getInstance().build("/main/activity").navigation()
                CommonActivityManager.lazyInstance.finishAll()
            }
        }

        viewModel.carNameResult.observe(this) {
            // Every emission is treated as success; its value is not read, and only the staged
            // plate is copied.
            plateNumber = pendingPlateNumber
            LogHelper.logDebug("updatePlateNumberRes:$plateNumber")
            binding.tvCarNo.text = plateNumber
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // 销毁弹窗
        unbindPopup?.close()
        // Clearing the reference stops a later check at the duplicate-popup guard from reaching a
        // popup closed here.
        unbindPopup = null
        LogHelper.logDebug("DevInfo lifecycle resources released")
    }

    override fun onResume() {
        super.onResume()
        // Runs on each resume, so returning from the shared list refreshes the count; it is
        // skipped when bindTime is blank or deviceSn is null.
        if (!device.bindTime.isNullOrBlank()) {
            device.deviceSn?.let {
                viewModel.getSharedList(it)
            }
        }
    }

    override fun getBackgroundColorAttr(): Int = R.attr.fourthColorEntryPageBackground

    override fun setListener() {
        super.setListener()
        binding.btnUnbindDevice.setOnClickListener {
            lifecycleScope.launch {
                // The dialog covers the connectivity check and popup setup only; it is dismissed
                // at the end of this coroutine, before the user confirms anything.
                progressDialog?.show()
                Log.i(tag, NetworkUtil.hasInternet().toString())
                // A local device skips the internet requirement because its unbind never leaves
                // the device.
                if (!NetworkUtil.hasInternet() && !localDevice) {
                    showLoginTipPopup(this@DevInfoActivity)
                } else {
                    withContext(Dispatchers.Main) {
                        // 防止重复弹窗
                        if (unbindPopup != null && unbindPopup!!.isShow) return@withContext
                        unbindPopup = DeleteConfirmPopupView(this@DevInfoActivity)
                        // The owner of a device shared with at least one user (shareCount > 0)
                        // gets the own-device warning; everyone else gets the other text.
                        val tips = if (ownDevice && device.shareCount > 0) {
                            resources.getString(R.string.dev_unbind_tips_own)
                        } else {
                            resources.getString(R.string.dev_unbind_tips_other)
                        }
                        unbindPopup?.setSaveText(resources.getString(R.string.dev_unbind_btn_title))
                        unbindPopup?.setTitleAndContent(
                            resources.getString(R.string.four_dialog_title),
                            tips
                        )
                        unbindPopup?.setResultListener {
                            // The local path deletes on IO, then navigates on Main without the
                            // tips overlay or delay of the server path.
                            if (localDevice) {
                                lifecycleScope.launch(Dispatchers.IO) {
                                    userDao.deleteByDeviceSn(device.deviceSn!!)
                                    withContext(Dispatchers.Main) {
                                        ARouter.getInstance().build("/main/activity").navigation()
                                        CommonActivityManager.lazyInstance.finishAll()
                                    }
                                }
                            } else {
                                // The outcome arrives through the unbindResult observer registered
                                // in initView.
                                viewModel.unbindDevice(device.deviceSn!!)
                            }
                        }
                        XPopup.Builder(this@DevInfoActivity)
                            .dismissOnBackPressed(false)
                            .dismissOnTouchOutside(false)
                            .asCustom(unbindPopup)
                            .show()
                    }
                }
                progressDialog?.dismiss()
            }
        }
        // Renaming requires internet, checked before the popup opens.
        binding.clCarNo.onClick {
            lifecycleScope.launch {
                if (!NetworkUtil.hasInternet()) {
                    showLoginTipPopup(this@DevInfoActivity)
                } else {
                    withContext(Dispatchers.Main) {
                        changeCarNo()
                    }
                }
            }
        }
        binding.clDevShared.onClick {
            lifecycleScope.launch {
                if (!NetworkUtil.hasInternet()) {
                    showLoginTipPopup(this@DevInfoActivity)
                } else {
                    val context: Context = this@DevInfoActivity
                    val bundle = Bundle()
                    bundle.putString("dev_info", Gson().toJson(device))
                    val intent = Intent(this@DevInfoActivity, DevSharedListActivity::class.java)
                    intent.putExtras(bundle)
                    if (context is Application) {
                        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    }
                    context.startActivity(intent)
                }
            }
        }
        binding.clSpeedAlarm.onClick {
            lifecycleScope.launch {
                if (!NetworkUtil.hasInternet()) {
                    showLoginTipPopup(this@DevInfoActivity)
                } else {
                    viewModel.getLatestLocation("${device.deviceSn}")
                }
            }
        }
        // APN configuration opens without a connectivity check.
        binding.clApnConfig.onClick {
            gotoApnConfig()
        }
    }
}
