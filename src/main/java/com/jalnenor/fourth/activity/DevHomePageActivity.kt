/*
 * Drives the home screen for one device: a map with its latest position, its online, sleep or
 * offline state, the last stored live frame, and a paged grid of feature entries. Each onResume
 * requests the device list. Its observer picks the current device, reapplies the SIM and feature
 * flags, and restarts a 5 s loop that requests the latest location. The location observer moves
 * the map marker, fills in time, speed and address, and settles any pending wake-up. Feature taps
 * go through handleFunction. Switching devices clears the per-device state before new data is
 * requested, so late responses for the old device are dropped.
 */
package com.jalnenor.fourth.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.annotation.RequiresApi
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.jalnenor.common_constant.AppPackages
import com.jalnenor.common_constant.CommonController
import com.jalnenor.common_xpopup.MeKnowPopup
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.impl.DeleteConfirmPopupView
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.HomeMapController
import com.jalnenor.fourth.LoadingPopup
import com.jalnenor.fourth.R
import com.jalnenor.fourth.adapter.DevFunctionPagerAdapter
import com.jalnenor.fourth.databinding.ActivityDevHomePageBinding
import com.jalnenor.fourth.entity.CaptureRequestEntity
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.repository.entity.EventEntity
import com.jalnenor.fourth.entity.FlowInfoEntityX
import com.jalnenor.fourth.entity.FlowWarningInfo
import com.jalnenor.fourth.entity.FunctionEntity
import com.jalnenor.fourth.entity.LastLocationEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt.getEmptyDeviceListItemEntity
import com.jalnenor.fourth.flow.FlowWarningUi
import com.jalnenor.fourth.formatLocationTime
import com.jalnenor.fourth.getSignalLevelIcon
import com.jalnenor.fourth.loadLastFrame
import com.jalnenor.fourth.model.DevHomePageModel
import com.jalnenor.fourth.onClick
import com.jalnenor.fourth.showActivationTip
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.view.AlertPopupView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.hjq.permissions.XXPermissions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.AwakenStateManager
import unnamed.DarkModeUtils
import unnamed.FlowRechargeLauncher
import unnamed.LocationHelper
import unnamed.PreferenceStore
import unnamed.SimCardHelper
import unnamed.ThemeResUtils

/**
 * 设备首页：展示设备状态、地图与底部功能入口。
 */
@Route(path = "/index/home_page")
class DevHomePageActivity : FourthThemedMVActivity<ActivityDevHomePageBinding, DevHomePageModel>() {


    /**
     * Created in onCreate after the binding exists. Every use goes through ?., so calls made
     * before that point do nothing.
     */
    private var mapController: HomeMapController? = null

    /**
     * Holds the last flow info whose iccid was not blank. It is cleared on a null response or a
     * device switch, and handleFlowInfo does nothing while it is null.
     */
    private var flowInfo: FlowInfoEntityX? = null
    /**
     * Parsed from the "dev_info" extra in initView. deviceSn and imei are read from it with !!, so
     * a missing extra or a missing field throws there.
     */
    private var initialDevice: DeviceListItemEntity? = null
    /**
     * Replaced as a whole by the deviceList observer and serialized to the car finder screen. The
     * location observer writes each update's online state into the entry that matches the current
     * device.
     */
    var deviceList: MutableList<DeviceListItemEntity> = ArrayList()
    private val TAG = "bieji"

    //设备信息
    internal var currentDevice: DeviceListItemEntity? = getEmptyDeviceListItemEntity()
    /**
     * Key for location polling, capture requests and the stale-response filter in the location
     * observer. It is changed only by initView, by the switch popup callback, and by the
     * deviceList observer when the old device is gone.
     */
    private var deviceSn: String = ""
    private var imei: String = ""
    /**
     * These three flags are computed from the device's simManufacturer and requireOfficialSimCard
     * in initView and applyDeviceFlags. Together they gate the traffic entry, flow info requests
     * and the SIM-invalid popup.
     */
    private var platformSim = true
    private var thirdPartySim = true
    private var requireOfficialSim = true//是否需要官方卡
    /**
     * Set from the latest flow info. Wherever an iccid is needed, a non-blank value here is used
     * before currentDevice.iccid.
     */
    private var iccid: String = ""

    /**
     * Passed to showActivationTip from inside observer lambdas.
     */
    private val self = this

    /**
     * The unread badge view handed back by the pager adapter's second callback. It is replaced
     * each time the pager is rebuilt.
     */
    private var readView: ImageView? = null
    /**
     * Kept so initFunctionPager can unregister the previous callback before it registers a new
     * one, because the pager is rebuilt on every applyDeviceFlags.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * The last capture event that was shown. The result panel's button opens it in the capture
     * detail screen.
     */
    private var captureEvent: EventEntity? = null
    /**
     * True from intoCapture until a capture result or failure arrives. Only while it is set do
     * error 3104 and captureFailedEvent show anything.
     */
    private var snapshotRequested = false
    private var refreshFramePopup: LoadingPopup? = null
    private var captureResultJob: Job? = null
    /**
     * Written by loadLastLiveImage and read by updateLiveState to choose between the stored frame
     * and a placeholder.
     */
    private var hasLastLiveImage = false
    /**
     * Set in onPause so that onResume reloads the last frame only when coming back from a pause,
     * not on the first resume.
     */
    private var resumedFromPause = false
    /**
     * Codes passed to showAwakenTipDialog and showCaptureLoadingState. AWAKEN_STATE_SUCCESS shares
     * a when-branch with the plain codes 1, 3 and 4 in showCaptureLoadingState, so it must not
     * equal any code from 0 to 4.
     */
    private val AWAKEN_STATE_ONE = 11
    private val AWAKEN_STATE_ONCE = 222
    private val AWAKEN_STATE_SUCCESS = 55
    private val AWAKEN_STATE_TIMEOUT = 66
    private val AWAKEN_STATE_OTHER = 77
    private var awakenPopup: DeleteConfirmPopupView? = null
    private var loadingAnimator: ObjectAnimator? = null
    /**
     * Counts location updates whose displayed address already contains the latitude. When it
     * reaches maxSameLocationCount (4), geocoding stops and raw coordinates are shown. A device
     * switch resets it to 0.
     */
    private var sameLocationCount = 0//同位置的次数
    private var maxSameLocationCount = 4//同位置的次数上限

    // 定位控制开关
    private var overseas = false
    /**
     * Set by the first location response for the current device and cleared on a switch.
     * intoFindCar refuses to open the car finder while it is false.
     */
    private var deviceLocated = false
    private var lastLocation: LastLocationEntity? = null
    private var deviceModel: String? = null
    private var deviceType = 0
    /**
     * Set after a capture event is displayed, so later events are ignored until intoCapture clears
     * it for the next snapshot.
     */
    private var returnedFromCapture = false
    private var canRemotePlayBack = false
    // ────────────────────────────── Job 引用 ──────────────────────────────────
    private var captureLoadJob: Job? = null
    /**
     * Started by updateUi and cancelled in onPause and onDestroy.
     */
    internal var updateUiJob: Job? = null   // periodic device state refresh
    private var flowWarningJob: Job? = null   // delayed flow warning popup
    /**
     * functionKeys, functionTitleRes and functionIconAttrs are parallel lists read by the same
     * index in initFunctionPager. All three must keep the same length and order, eight entries
     * each.
     */
    private val functionKeys = listOf("playBack", "remoteCapture", "track", "notifyCenter", "fence", "findCar", "traffic", "device")

    private val functionTitleRes = listOf(
        R.string.dev_page_item6,
        R.string.hp_remote_capture,
        R.string.dev_page_item1,
        R.string.dev_item_msg_center,
        R.string.electronic_fence,
        R.string.one_click_car_search,
        R.string.dev_page_item4,
        R.string.dev_page_item5,
    )

    // 功能图标以主题属性保存，刷新时再按当前主题解析。
    private val functionIconAttrs = listOf(
        R.attr.fourthImgHomeFunctionRemotePlay,
        R.attr.fourthImgHomeFunctionRemoteCapture,
        R.attr.fourthImgHomeFunctionTrack,
        R.attr.fourthImgHomeFunctionMessage,
        R.attr.fourthImgHomeFunctionFence,
        R.attr.fourthImgHomeFunctionFindCar,
        R.attr.fourthImgHomeFunctionDataUsage,
        R.attr.fourthImgHomeFunctionDevice,
    )

    override fun shouldMapInsets(): Boolean = true

    /**
     * 更新底部功能图标分页下方的导航点指示器。
     */
    private fun updatePageIndicator(position: Int) {
        // Only two dots exist: page 0 shows the first one, and any later page shows the second.
        if (position == 0) {
            binding.ivIndicate.visibility = View.VISIBLE
            binding.ivIndicateTwo.visibility = View.GONE
        } else {
            binding.ivIndicate.visibility = View.GONE
            binding.ivIndicateTwo.visibility = View.VISIBLE
        }
    }

    /**
     * 流量预警弹窗开关，当前关闭。
     */
    private fun shouldShowFlowWarning(): Boolean = false

    /**
     * 唤醒提示弹窗
     */
    private fun showAwakenTipDialog(statues: Int) {
        val title = resources.getString(R.string.dev_four_tips)
        // AWAKEN_STATE_ONE, AWAKEN_STATE_OTHER and any unknown code all get the same message.
        val msg = when (statues) {
            AWAKEN_STATE_ONE -> resources.getString(R.string.dev_awaken_tip_one)
            AWAKEN_STATE_TIMEOUT -> resources.getString(R.string.dev_awaken_tip_timeout)
            AWAKEN_STATE_ONCE -> resources.getString(R.string.dev_awaken_tip_once)
            AWAKEN_STATE_OTHER -> resources.getString(R.string.dev_awaken_tip_one)
            else -> resources.getString(R.string.dev_awaken_tip_one)
        }
        // The old popup is dismissed before the reference is replaced, so it is not left on screen
        // with nothing holding it.
        if (awakenPopup != null && awakenPopup?.isShow == true) {
            awakenPopup?.dismiss()
        }

        awakenPopup = DeleteConfirmPopupView(this)
        awakenPopup?.setTitleAndContent(title, msg)
        // Only a timeout, with an official card required and a platform or third-party SIM, gets a
        // data-usage button and a cancel button. Every other case gets a single "got it" with
        // cancel text "-". This condition must stay in step with onAwakenTipAction.
        if (statues == AWAKEN_STATE_TIMEOUT) {
            if ((requireOfficialSim)) {
                if ((thirdPartySim || platformSim)) {
                    awakenPopup?.setSaveText(resources.getString(R.string.dev_check_data_usage))
                    awakenPopup?.setCancelText(resources.getString(R.string.dialog_cancel))
                } else {
                    awakenPopup?.setSaveText(resources.getString(R.string.dev_four_got_it))
                    awakenPopup?.setCancelText("-")
                }
            } else {
                awakenPopup?.setSaveText(resources.getString(R.string.dev_four_got_it))
                awakenPopup?.setCancelText("-")
            }
        } else {
            awakenPopup?.setSaveText(resources.getString(R.string.dev_four_got_it))
            awakenPopup?.setCancelText("-")
        }

        // Any button press goes to onAwakenTipAction, which decides on the state code and the SIM
        // flags alone.
        awakenPopup?.setResultListener { name ->
            onAwakenTipAction(statues, name)
        }

        // Back press and outside taps are disabled, so the user must press a button.
        XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(awakenPopup)
            .show()
    }

    /**
     * On a timeout with an official card required and a platform or third-party SIM, this opens
     * data management. Every other combination only dismisses the popup. The name argument is not
     * read.
     */
    private fun onAwakenTipAction(statues: Int, name: String) {
        if (AWAKEN_STATE_TIMEOUT == statues) {
            if (requireOfficialSim && (thirdPartySim || platformSim)) {
                startFlow() // 进入流量管理
                return
            } else {
                awakenPopup?.dismiss()
            }
        } else {
            awakenPopup?.dismiss()
        }
    }

    /**
     * 调用拍照和实时视频功能时展示加载读取状态或异常状态
     */
    internal fun showCaptureLoadingState(type: Int) {
        Log.i("biejiAwake", "showCaptureLoading:$type")
        binding.rlcCaptureTips.visibility = View.VISIBLE
        // 0 (snapshot) and 2 (wake-up) show a spinning loader. 1, 3, 4 and AWAKEN_STATE_SUCCESS
        // show a fixed icon and hide after 2 s. Any other value only makes the container visible
        // and leaves its icon and text as they were.
        when (type) {
            0, 2 -> {
                Glide.with(this).load(R.mipmap.loading_white).dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(binding.ivCaptureProgress)
                loadingAnimator?.cancel()
                // Rotates from 360 to 0 degrees every 500 ms and repeats forever. The previous
                // animator is cancelled first, so only one animator drives the view.
                loadingAnimator = ObjectAnimator.ofFloat(binding.ivCaptureProgress, "rotation", 360f, 0f)
                with(loadingAnimator) {
                    this?.duration = 500
                    this?.repeatCount = ValueAnimator.INFINITE
                    this?.repeatMode = ValueAnimator.RESTART
                    this?.start()
                }
                binding.tvCaptureTips.text = when (type) {
                    0 -> resources.getString(R.string.dev_snapshot_tips_two)
                    else -> resources.getString(R.string.track_footer_tips_one)
                }
            }

            1, 3, 4, AWAKEN_STATE_SUCCESS -> {
                loadingAnimator?.cancel()
                loadingAnimator = null
                // Resets the angle so the fixed icon is not drawn at whatever rotation the spinner
                // stopped on.
                binding.ivCaptureProgress.rotation = 0f

                when (type) {
                    4 -> Glide.with(this).load(R.mipmap.dev_offline_tips).into(binding.ivCaptureProgress)
                    AWAKEN_STATE_SUCCESS -> Glide.with(this).load(R.mipmap.dev_awaken_success).into(binding.ivCaptureProgress)
                    else -> Glide.with(this).load(R.mipmap.unbind_error_tips).into(binding.ivCaptureProgress)
                }
                // Example: type 4 loads the offline icon with the offline text, while type 3 takes
                // the error icon and the final else text.
                binding.tvCaptureTips.text = when {
                    type == 1 -> resources.getString(R.string.dev_snapshot_tips_three)
                    type == 4 -> resources.getString(R.string.device_offline)
                    type == AWAKEN_STATE_SUCCESS -> resources.getString(R.string.dev_awaken_success)
                    else -> resources.getString(R.string.dev_snapshot_tips_five)
                }
                // The 2 s wait runs on IO and the hide runs on Main. The job is not stored, so a
                // loading state shown within those 2 s is hidden by this timer as well.
                lifecycleScope.launch(Dispatchers.IO) {
                    delay(2000)
                    withContext(Dispatchers.Main) {
                        hideCaptureLoading()//关闭等待
                    }
                }
            }


        }
    }

    /**
     * Set by notOfficialSimEvent and cleared by applyDeviceFlags. While it is true, intoTraffic
     * shows the invalid-SIM popup instead of opening data management.
     */
    private var simInvalidShown = false
    private fun showSimInvalidPopup(tipType: Int) {
        binding.ivSimInvalid.visibility = View.VISIBLE
        val title = resources.getString(R.string.invalid_sim_title)
        // tipType 0 selects the first message and any other value the second.
        val tip = if (tipType == 0) {
            resources.getString(R.string.dev_sim_invalid_tips)
        } else {
            resources.getString(R.string.dev_sim_invalid_tips_two)
        }
        val popup = MeKnowPopup(this, title, tip, 2, true) { }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    private fun showLocationPermissionPopup() {
        val title = getString(R.string.please_open_location_permission)
        val content = getString(R.string.one_click_car_search_need_permission)
        val cancelText = getString(R.string.dialog_cancel)
        val okText = getString(R.string.go)
        val locationPermissionPopup = AlertPopupView(
            this,
            title,
            content,
            cancelText,
            okText
        ) {
            // Opens the app's permission settings page through XXPermissions for fine location.
            XXPermissions.startPermissionActivity(this, *arrayOf("android.permission.ACCESS_FINE_LOCATION"))
        }
        XPopup.Builder(this).dismissOnBackPressed(false)
            .dismissOnTouchOutside(false).asCustom(locationPermissionPopup)
            .show()
    }

    private fun showLocationServicePopup() {
        val title = getString(R.string.please_open_location)
        val content = getString(R.string.one_click_car_search_need_location_services)
        val cancelText = getString(R.string.dialog_cancel)
        val okText = getString(R.string.go)
        val locationPermissionPopup = AlertPopupView(
            this,
            title,
            content,
            cancelText,
            okText
        ) {
            // 前往手机设置界面开启定位
            val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
            startActivity(intent)
        }
        XPopup.Builder(this).dismissOnBackPressed(false)
            .dismissOnTouchOutside(false).asCustom(locationPermissionPopup)
            .show()
    }

    /**
     * 调用远程回放功能时设备状态校验失败提示
     */
    private fun showRemoteTips(statues: Int) {
        val title: String
        val msg: String
        // Status 0 shows the power-off tip. Status 3 shows the sleep tip and also starts a wake-up
        // request. Any other status shows the popup with an empty title and message.
        if (statues == 0) {
            //设备关机
            title = resources.getString(R.string.dev_offline_title)
            msg = resources.getString(R.string.dev_offline_tips)
        } else if (statues == 3) {
            //设备睡眠
            title = resources.getString(R.string.four_dialog_title)
            msg = resources.getString(R.string.dev_sleep_tips)
            awakenDev()
        } else {
            title = ""
            msg = ""
        }
        val popup = MeKnowPopup(this, title, msg, 2) { }
        XPopup.Builder(this).dismissOnBackPressed(false).dismissOnTouchOutside(false).asCustom(popup).show()
    }

    /**
     * 根据信号等级刷新信号图标。
     */
    private fun updateSignalIcon(level: Int) {
        // In dark mode, levels 0 and 1 use the themed weak-signal icon. Every other case uses
        // getSignalLevelIcon.
        val resId = if (DarkModeUtils.isDarkMode() && level <= 1) {
            ThemeResUtils.getAttrResId(this, R.attr.fourthImgHomeSignalWeak)
        } else {
            getSignalLevelIcon(level)
        }
        binding.ivSignalLevel.setImageResource(resId)
    }

    private fun startFlow() {
        // The network check runs on IO, and only the activity start switches to Main. The current
        // device is sent to the flow screen as JSON under "dev_info". Many feature methods below
        // follow the same pattern.
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    startActivity(Intent(this@DevHomePageActivity, FlowActivity::class.java).putExtra("dev_info", Gson().toJson(currentDevice)))
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    private fun updateSimTipVisibility() {
        // The custom-flow entry is shown only for third-party SIMs.
        binding.ivClickFlowCustom.visibility = if (thirdPartySim) View.VISIBLE else View.GONE
    }

    /**
     * Recomputes every per-device flag from currentDevice, then rebuilds the views that depend on
     * them. It also clears simInvalidShown and hides the invalid-SIM icon, so the state from a
     * previous device does not carry over.
     */
    private fun applyDeviceFlags() {
        requireOfficialSim = currentDevice?.requireOfficialSimCard == 1
        // equals on a null simManufacturer returns false, so a device without one is not treated
        // as a platform SIM.
        platformSim = currentDevice?.simManufacturer.equals(AppPackages.ProductCodes.productCode)
        thirdPartySim = SimCardHelper.isThirdPartySim(currentDevice?.simManufacturer)//判断是否是非自己平台的卡
        // Only the value 2 counts as overseas.
        overseas = currentDevice?.overseas == 2
        canRemotePlayBack = currentDevice?.canRemotePlayBack == 1
        simInvalidShown = false
        binding.ivSimInvalid.visibility = View.GONE
        refreshDeviceViews()
    }

    /**
     * The pager must be rebuilt here, because which entries it holds depends on the SIM and
     * playback flags set just before.
     */
    private fun refreshDeviceViews() {
        initFunctionPager()
        loadLastLiveImage()
        updateSimTipVisibility()
    }

    /**
     * 发送唤醒设备
     */
    internal fun awakenDev() {
        val imei = imei
        val sn = deviceSn
        // If a wake-up is already pending for this imei, a tip is shown and no second request is
        // sent. Otherwise the wake-up spinner (type 2) starts. Success or timeout is detected
        // later in the location observer.
        if (AwakenStateManager.hasPendingAwaken(imei)) {
            showAwakenTipDialog(AWAKEN_STATE_ONCE)
            return
        } else {
            showCaptureLoadingState(2)
        }
        lifecycleScope.launch {
            viewModel.awakenDev(imei)
        }
    }

    /**
     * 加载最后的画面，判断是否存在，如果存在就展示，不存在展示默认图片
     */
    private fun loadLastLiveImage() {
        val sn = deviceSn
        Log.i(TAG, "deviceSn:$sn")
        // loadLastFrame returns null when nothing is stored for this sn. In that case the offline
        // default image is shown, and hasLastLiveImage is recorded for updateLiveState.
        val frame = loadLastFrame(this, sn)
        if (frame == null) {
            hasLastLiveImage = false
            Log.i(TAG, "不存在")
            Glide.with(this).load(R.mipmap.offline_default_bg)
                    .transform(RoundedCorners(10)).into(binding.ivLastLive)
        } else {
            hasLastLiveImage = true
            Log.i(TAG, "存在")
            Glide.with(this).load(frame).transform(RoundedCorners(10)).into(binding.ivLastLive)
        }

    }

    /**
     * Builds flow info locally with status "Activated" instead of fetching it. The iccid field is
     * used when it is not blank, otherwise the device's iccid. Only checkFlowWarning calls this,
     * with scenario -1, which falls to the else branch of buildFlowWarningInfo.
     */
    private fun buildFlowInfo(scenario: Int): FlowInfoEntityX {
        val deviceType = deviceType
        val iccid = iccid.takeIf { it.isNotBlank() }
                ?: currentDevice?.iccid.orEmpty()
        val simManufacturer = currentDevice?.simManufacturer.orEmpty()
        val flowWarningInfo = buildFlowWarningInfo(scenario)
        return FlowInfoEntityX(
                deviceType,
                "",
                null,
                iccid,
                "",
                "",
                "",
                "",
                "",
                "Activated",
                "",
                simManufacturer,
                "",
                flowWarningInfo,
                null,
                null,
        )
    }

    private fun updateLiveState(status: Int) {
        // Status 0 shows the small last-frame badge and the dim background only when a stored
        // frame exists. Every other status, sleep included, shows both live icons. It also loads
        // the online placeholder when no frame is stored.
        if (status == 0) {
            if (!hasLastLiveImage) {
                binding.ivLiveIconSmall.visibility = View.GONE
                binding.ivLiveIconState.visibility = View.GONE
                binding.viewLastLiveBg.visibility = View.GONE
            } else {
                binding.ivLiveIconSmall.visibility = View.VISIBLE
                binding.ivLiveIconState.visibility = View.GONE
                binding.viewLastLiveBg.visibility = View.VISIBLE
            }
            binding.ivLiveIconSmall.setImageResource(R.mipmap.offline_last_frame_one)
        } else {
            binding.viewLastLiveBg.visibility = View.GONE
            binding.ivLiveIconSmall.visibility = View.VISIBLE
            binding.ivLiveIconState.visibility = View.VISIBLE
            if (!hasLastLiveImage) {
                Glide.with(this).load(R.mipmap.online_no_last_live).into(binding.ivLastLive)
            }
            binding.ivLiveIconSmall.setImageResource(R.mipmap.live_play_icon)
            Glide.with(this).load(R.mipmap.live_play_state_icon).into(binding.ivLiveIconState)
        }

    }

    private fun buildFlowWarningInfo(scenario: Int): FlowWarningInfo {
        // Each scenario maps to a fixed warning, all with shouldPopup true, so
        // handleFlowWarningIfNeeded never filters them out. Scenarios 1, 2, 3 and 7 are FLOW with
        // 10, 2, 0 and 20 remaining. Scenarios 4, 5, 6 and 8 are DAYS with 7, 3, 0 and -1 days.
        // Example: -1 falls to else, which is FLOW with 20.
        return when (scenario) {
            1 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "FLOW",
                    remainFlow = 10,
                    shouldPopup = true,
            )

            2 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "FLOW",
                    remainFlow = 2,
                    shouldPopup = true,
            )

            3 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "FLOW",
                    remainFlow = 0,
                    shouldPopup = true,
            )

            4 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 7,
                    expireType = "DAYS",
                    remainFlow = 0,
                    shouldPopup = true,
            )

            5 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 3,
                    expireType = "DAYS",
                    remainFlow = 0,
                    shouldPopup = true,
            )

            6 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "DAYS",
                    remainFlow = 0,
                    shouldPopup = true,
            )

            7 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "FLOW",
                    remainFlow = 20,
                    shouldPopup = true,
            )

            8 -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = -1,
                    expireType = "DAYS",
                    remainFlow = 0,
                    shouldPopup = true,
            )

            else -> FlowWarningInfo(
                    cardStopped = false,
                    expireDays = 0,
                    expireType = "FLOW",
                    remainFlow = 20,
                    shouldPopup = true,
            )
        }
    }

    /**
     * 每 5 秒轮询设备状态，并刷新车牌显示。
     */
    private fun updateUi() {
        // Polls device state every 5 s until the job is cancelled in onPause or onDestroy.
        // onResume requests the device list, and that list's observer calls this again to restart
        // polling. A loop still running is cancelled first, so only one polls.
        updateUiJob?.cancel()
        updateUiJob = lifecycleScope.launch {
            while (true) {
                AppLogger.logError("updateUI")
                // deviceSn is read on each pass, so after a device switch the same loop polls the
                // new device.
                viewModel.requestLatestLocation(deviceSn)
                delay(5000)
            }
        }
        // After the loop is started, the overseas flag and the plate text are refreshed from the
        // current device.
        val device = currentDevice
        overseas = device?.overseas == 2
        binding.tvCarNo.text = device?.carName
    }

    /**
     * 抓拍记录
     */
    private fun captureRecord() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    startCaptureWithDeviceInfo()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 一键寻车
     */
    private fun oneTouchCarFind() {
        // 先检查是否已经开了定位服务
        if (!LocationHelper.getInstance(this).isLocationEnabled()) {
            showLocationServicePopup()
            return
        }
        // 再检查定位权限是否已经开启
        if (!LocationHelper.getInstance(this).hasLocationPermission()) {
            showLocationPermissionPopup()
            return
        }
        // The current device, the whole device list and the last location are passed as JSON.
        // intoFindCar only gets here after a location has arrived, so lastLocation is set.
        val bundle = Bundle()
        bundle.putString("dev_info", Gson().toJson(currentDevice))
        bundle.putString("dev_list", Gson().toJson(deviceList))
        bundle.putString("last_location", Gson().toJson(lastLocation))
        val context: Context = this
        val intent = Intent(this, OneTouchCarFinder::class.java).apply {
            putExtras(bundle)
            if (context is Application) {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
        }

        startActivity(intent)
    }

    /**
     * 处理流量预警信息：仅在 flowWarningInfo.shouldPopup 为 true 时弹出提示。
     */
    private fun handleFlowWarningIfNeeded(flowInfo: FlowInfoEntityX) {
        val warning = flowInfo.flowWarningInfo
        // Only a warning with shouldPopup true opens the popup. Its action calls handleFlowInfo,
        // which reads the flowInfo field rather than this parameter.
        if (warning?.shouldPopup != true) return
        FlowWarningUi.show(this, warning, {
            handleFlowInfo()
        })
    }

    /**
     * 初始化底部功能图标分页（`vp_function`）。
     */
    private fun initFunctionPager() {
        val list = mutableListOf<FunctionEntity>()
        // Icons are resolved from theme attributes on each rebuild, so the pager picks up the
        // current light or dark theme.
        val iconResByIndex = functionIconAttrs.map { attrRes -> ThemeResUtils.getAttrResId(this, attrRes) }
        AppLogger.logDebug(
                "DevHomePage function icons dark=${DarkModeUtils.isDarkMode()}"
        )
        for (index in functionKeys.indices) {
            list.add(
                    FunctionEntity(
                            functionKeys[index],
                            index,
                            functionTitleRes[index],
                            iconResByIndex[index],
                    )
            )
        }
        // Entries are removed by their position in functionKeys, highest first: traffic at 6, then
        // fence at 4, then playBack at 0. Removing in this order keeps each later index pointing
        // at the intended entry. Reordering these checks would remove the wrong entry.
        if (!platformSim && !thirdPartySim) {
            list.removeAt(functionKeys.indexOf("traffic"))
        }
        if (!CommonController.mIsHaveFence) {
            list.removeAt(functionKeys.indexOf("fence"))
        }
        if (!canRemotePlayBack) {
            list.removeAt(functionKeys.indexOf("playBack"))
        }
        // The list holds at most eight entries here, so the indicator container is set INVISIBLE.
        if (list.size < 9) {
            binding.rllIndicateContainer.visibility = View.INVISIBLE
        } else {
            binding.rllIndicateContainer.visibility = View.VISIBLE
        }
        val vpFunction = findViewById<ViewPager2>(R.id.vp_function)
        // Clicks go to handleFunction by key. The second callback hands back the unread badge
        // view, which is kept in readView.
        vpFunction.adapter = DevFunctionPagerAdapter(this, list, { function, key ->
            handleFunction(function, key)
        }) { readView ->
            Log.i(TAG, "readView:$readView")
            this@DevHomePageActivity.readView = readView
        }
        // Without this unregister, every rebuild would stack another page callback on the same
        // ViewPager2.
        pageChangeCallback?.let { vpFunction.unregisterOnPageChangeCallback(it) }
        val newCallback = object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                updatePageIndicator(position)
            }
        }
        pageChangeCallback = newCallback
        vpFunction.registerOnPageChangeCallback(newCallback)
        binding.bottomSheetLayout.setCarImageView(binding.ivClickLocation)
        // Fades the pager as the bottom sheet moves. Example: progress 0 gives alpha 1, and
        // progress 0.5 gives 1 - 0.88 = 0.12.
        binding.bottomSheetLayout.setOnProgressListener { progress ->
            vpFunction.alpha = 1f - (1.76f * progress).coerceAtLeast(0f)
        }
    }

    /**
     * 消息中心
     */
    private fun initMsgCenter() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    // The event list is requested before the notification center opens, so the
                    // unread badge is refreshed when the user comes back.
                    viewModel.requestEventList(deviceSn)
                    startNotificationCenter()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 预警设置
     */
    private fun intoAlert() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    startActivity(Intent(this@DevHomePageActivity, SpeedAlarmSetActivity::class.java).putExtra("dev_info", Gson().toJson(currentDevice)))
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 远程抓拍
     */
    private fun intoCapture() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    // Clearing returnedFromCapture lets the next capture event be shown. Setting
                    // snapshotRequested lets capture errors and failures be reported to the user.
                    returnedFromCapture = false; snapshotRequested = true; viewModel.goCapture(CaptureRequestEntity(0, deviceSn, 1))
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 进入设备
     */
    private fun intoDevice() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    // Only requests the list. The deviceList observer then re-selects the device
                    // and restarts polling.
                    viewModel.requestDeviceList()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 进入电子围栏界面
     */
    private fun intoFence() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    startActivity(Intent(this@DevHomePageActivity, FenceManageActivity::class.java).putExtra("dev_info", Gson().toJson(currentDevice)))
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 一键寻车
     */
    private fun intoFindCar() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                // Without a location for the current device, a toast is shown and the car finder
                // does not open.
                if (!deviceLocated) {
                    val tip = getString(R.string.no_device_location)
                    ToastUtils.showShort(tip)
                    return@launch
                }
                withContext(Dispatchers.Main) {
                    oneTouchCarFind()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 按功能 key 分发底部图标点击
     */
    private fun handleFunction(function: Int, key: String) {
        // Keys with no matching branch do nothing. The function index is passed in but not read.
        when (key) {
            "playBack" -> openPlayBack() // 远程回放
            "track" -> intoTrack() // 实时轨迹
            "remoteCapture" -> intoCapture() // 远程抓拍
            "notifyCenter" -> initMsgCenter() // 消息中心
            "capture" -> captureRecord() // 抓拍记录
            "fence" -> intoFence() // 电子围栏
            "alert" -> intoAlert() // 预警设置
            "traffic" -> intoTraffic() // 流量管理
            "device" -> intoDevice() // 我的设备
            "findCar" -> intoFindCar() // 一键寻车
        }
    }

    /**
     * 首页「远程回放」入口处理。
     */
    private fun openPlayBack() {
        // Status 1 means online. Any other status goes to showRemoteTips, and the !! throws if
        // currentDevice is null.
        if (currentDevice?.status == 1) {
            openRemotePlay()
        } else {
            showRemoteTips(currentDevice?.status!!)

        }
        return
    }

    //实时轨迹
    private fun intoTrack() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    mapController?.onTrackEntryRequested()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }

    /**
     * 流量管理
     */
    private fun intoTraffic() {
        // Blocked when an official card is required but the SIM is neither a platform nor a
        // third-party card. Also blocked once notOfficialSimEvent has set simInvalidShown.
        if ((!platformSim && !thirdPartySim && requireOfficialSim) || simInvalidShown) {
            showSimInvalidPopup(0)
            return
        }
        startFlow()
    }

    private fun closeMapPanel() {
        mapController?.closePanel()
    }

    override fun isStatusBarViewVisible(): Boolean = false

    /**
     * 流量管理
     */
    private fun handleFlowInfo() {
        val info = flowInfo ?: return
        // The flow info's own iccid is used first and the field second. If both are blank, a toast
        // is shown and nothing opens.
        val finalIccid = info.iccid.takeIf { it.isNotBlank() } ?: iccid
        if (finalIccid.isBlank()) {
            val tip = getString(R.string.no_flow_info)
            ToastUtils.showShort(tip)
            return
        }
        // redirectUrl is used when it is not blank, otherwise flowRechargeUrl. A third-party SIM
        // with a URL goes to the external recharge launcher. Every other case opens the in-app
        // flow screen.
        val redirectUrl = info.redirectUrl?.takeUnless { it.isBlank() } ?: info.flowRechargeUrl?.takeUnless { it.isBlank() }
        val simManufacturer = info.simManufacturer.takeIf { it.isNotBlank() } ?: currentDevice?.simManufacturer.orEmpty()
        if (thirdPartySim && !redirectUrl.isNullOrBlank()) {
            FlowRechargeLauncher.instance.launch(
                this@DevHomePageActivity,
                finalIccid,
                redirectUrl,
                simManufacturer
            )
        } else {
            startFlow()
        }
    }

    /**
     * 进入远程回放页面
     */
    private fun openRemotePlay() {
        lifecycleScope.launch(Dispatchers.IO) {
            if (NetworkUtils.isAvailable()) {
                withContext(Dispatchers.Main) {
                    mapController?.openRemotePlay()
                }
            } else {
                val tip = getString(R.string.no_net_tip)
                ToastUtils.showShort(tip)
            }
        }
    }


    @RequiresApi(Build.VERSION_CODES.M)
    override fun initViewObservable() {
        super.initViewObservable()
        /***************************************************** 依赖View更新的状态 ******************************************************/
        viewModel.eventList.observe(this) {
            AppLogger.logError("getEventListRes = $it")
            if (it != null) {
                // The unread badge shows only when the event list has at least one record. A null
                // list leaves it as it was.
                if (it.pageRecords.size > 0) {
                    readView?.visibility = View.VISIBLE
                } else {
                    readView?.visibility = View.GONE
                }
            }
        }
        viewModel.uiChangeLiveData.haveNoLocationEvent.observe(this) {
            AppLogger.logDebug("*** haveNoLocation ***")
            // A missing location triggers another request for the same device instead of waiting
            // for the next 5 s poll.
            viewModel.requestLatestLocation(deviceSn)
        }
        /***************************************************** 在线状态轮询 ******************************************************/
        viewModel.onlineState.observe(this) {
            updateOnlineStatus(it.status)
        }
        viewModel.awakenResult.observe(this) {
            Log.i(TAG, "it:$it")
            lifecycleScope.launch(Dispatchers.IO) {
                // checkFlowWarning returns at once while shouldShowFlowWarning is false.
                checkFlowWarning()
            }
        }

    }

    /**
     * 展示设备切换列表
     */
    @RequiresApi(Build.VERSION_CODES.M)
    fun showDeviceSwitchPopup() {
        // Marks the list entry for the current device as selected so the popup can highlight it.
        for (it in deviceList) {
            if (it.deviceSn == deviceSn) {
                it.isSelect = true
                break
            }
        }
        //设备切换
        XPopup.Builder(this).asCustom(DevSwitchPopup(this, deviceList, currentDevice!!.apply { isSelect = true }, {
            //换车之前，清空地图上的数据
            mapController?.reset(0)
            // The new device's sn is stored before requestLatestLocation. Otherwise a response for
            // the new device would be dropped as stale by the filter in the location observer.
            currentDevice = it
            sameLocationCount = 0
            deviceLocated = false
            lastLocation = null
            deviceSn = currentDevice?.deviceSn.toString()
            imei = currentDevice?.imei.toString()
            hideCaptureLoading()
            // Passing true dismisses the old device's wake-up dialog even if the new device is
            // also waking.
            refreshAwakeUi(true)
            resetDeviceDisplay()
            viewModel.requestLatestLocation(deviceSn)
            // The old flow info and any pending warning popup are discarded, so the previous
            // device's warning cannot appear on top of the new device.
            flowInfo = null
            flowWarningJob?.cancel()
            applyDeviceFlags()//重置基础性的数据
            viewModel.requestOnlineState(deviceSn)//刷新在线状态
            requestDeviceState()
        })).show()
    }

    fun hideCaptureLoading() {
        binding.rlcCaptureTips.visibility = View.GONE
    }

    @RequiresApi(Build.VERSION_CODES.M)
    fun resetDeviceDisplay() {

        // Time, speed and address show "--" and the status shows offline until the next location
        // and online-state responses arrive.
        binding.tvCarNo.text = currentDevice?.carName
        binding.btnDevStatus.text = getString(R.string.dev_switch_offline)
        binding.btnDevStatus.setBgColor(getColor(R.color.four_black_ccc))
        binding.tvTime.text = "--"
        binding.tvSpeed.text = "--"
        binding.tvAddr.text = "--"

        mapController?.clear()


    }

    /***************************************************** initView setListener ******************************************************/
    @SuppressLint("SuspiciousIndentation")
    @RequiresApi(Build.VERSION_CODES.M)
    override fun initView() {
        super.initView()
        // A missing or malformed extra leaves initialDevice null, and the !! reads below then
        // throw.
        initialDevice = Gson().fromJson(intent.getStringExtra("dev_info"), DeviceListItemEntity::class.java)

        deviceModel = initialDevice?.deviceModel
        Log.i(DevHomePageActivity::class.java.name, "deviceModel:$deviceModel")
        deviceSn = initialDevice?.deviceSn!!
        imei = initialDevice?.imei!!
        canRemotePlayBack = initialDevice?.canRemotePlayBack == 1
        platformSim = initialDevice?.simManufacturer.equals(AppPackages.ProductCodes.productCode) //判断是否是平台的卡
        thirdPartySim = SimCardHelper.isThirdPartySim(initialDevice?.simManufacturer)//判断是否是非自己平台的卡
        overseas = initialDevice?.overseas == 2
        requireOfficialSim = initialDevice?.requireOfficialSimCard == 1
        refreshDeviceViews()
        // Waits 200 ms, then requests flow info only when the SIM is a platform or third-party
        // card and an official card is required. This is the same guard as requestDeviceState.
        // Example: platformSim true with requireOfficialSim false returns without a request.
        lifecycleScope.launch {
            delay(200)
            AppLogger.logDebug("viewModel.getFlowInfo")
            if (!platformSim && !thirdPartySim || !requireOfficialSim) {
                return@launch
            }
            // A null iccid shows a toast. A blank but non-null iccid is still sent.
            if (initialDevice?.iccid == null) {
                ToastUtils.showShort(R.string.no_flow_info)
            } else {
                viewModel.requestFlowInfo(initialDevice?.iccid.toString(), initialDevice?.deviceSn!!, overseas)
            }
        }
        checkFlowWarning()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built after super.onCreate so binding.rlMapParent exists. The saved state and fragment
        // manager are passed to the map.
        val controller = HomeMapController(this, binding.rlMapParent)
        mapController = controller
        controller.onCreate(savedInstanceState, supportFragmentManager)
        viewModel.latestLocation.observe(this) { response ->
            if (response.deviceSn != deviceSn) {
                AppLogger.logDebug(
                        "$TAG ignore stale location response=${response.deviceSn.takeLast(4)} current=${deviceSn.takeLast(4)}"
                )
                return@observe
            }
            /**
             * 更新时间、速度、定位状态、设备状态、信号强度、详细地址
             */
            val result = response.location
            AppLogger.logError("lastLocation = $result")
            deviceLocated = true
            lastLocation = result
            mapController?.updateDeviceMarker(result.latitude, result.longitude, result.direction)
            binding.tvSpeed.text = result.speed.toString()
            Log.i("bieji", "" + PreferenceStore.getString("serverTimeZone", "Asia/Shanghai"))
            // The time is formatted in the server time zone stored in preferences, with
            // Asia/Shanghai as the default.
            binding.tvTime.text = formatLocationTime(
                    result.time,
                    result.formattedDateTime,
                    PreferenceStore.getString("serverTimeZone", "Asia/Shanghai")!!
            )
            //更新車的在線狀態
            for (devBean in deviceList) {
                if (devBean.deviceSn == currentDevice?.deviceSn) {
                    devBean.status = result.onlineState
                }
            }
            //刷新按钮的在线状态
            updateOnlineStatus(result.onlineState)

            if (result.positioningState == 1) {
                // GPS 有效状态按当前主题取资源。
                binding.ivGps.setImageResource(ThemeResUtils.getAttrResId(this, R.attr.fourthImgHomeGpsAvailable))
            } else {
                binding.ivGps.setImageResource(R.mipmap.gps_unavailable)
            }

            updateSignalIcon(result.signalLevel)
            // The address is looked up while the counter is below 4. From 4 on, the text shows
            // "latitude longitude" directly.
            if (sameLocationCount < maxSameLocationCount) {
                lifecycleScope.launch(Dispatchers.IO) {
                    mapController?.getAddress(result.latitude, result.longitude)
                }
            } else {
                binding.tvAddr.text = result.latitude.toString() + " " + result.longitude
            }

            // Counts an update when the shown address already contains this latitude. Example:
            // once the raw-coordinate branch has run, every later update matches and the counter
            // keeps rising.
            if (binding.tvAddr.text.toString().contains(result.latitude.toString())) sameLocationCount++
            val awImei = imei
            // Coming online closes any open wake-up dialog.
            if (result.onlineState == 1) {
                if ((awakenPopup != null && awakenPopup?.isShow == true)) {
                    awakenPopup?.dismiss()
                }
            }
            // A pending wake-up followed by an online report counts as success. The manager is
            // told, the orange badge is hidden, and the success state shows for 2 s.
            if (AwakenStateManager.hasPendingAwaken(awImei) && result.onlineState == 1) {
                //休眠状态下，后台唤醒成功
                Log.i("biejiAwake", "唤醒成功")
                AwakenStateManager.markAwakenSuccess(awImei)
                if ((awakenPopup != null && awakenPopup?.isShow == true)) {
                    awakenPopup?.dismiss()
                }
                binding.rtvAwakenOrange.visibility = View.GONE
                showCaptureLoadingState(AWAKEN_STATE_SUCCESS)
            }
            // Checked on every update. The timeout is cleared right away, so its dialog appears
            // only once per timeout.
            if (AwakenStateManager.isAwakenTimeout(awImei)) {
                //休眠状态下唤醒失败
                Log.i("biejiAwake", "唤醒超时")
                AwakenStateManager.clearAwakenTimeout(awImei)
                binding.rtvAwakenOrange.visibility = View.GONE
                loadingAnimator?.cancel()
                loadingAnimator = null
                hideCaptureLoading()
                showAwakenTipDialog(AWAKEN_STATE_TIMEOUT)
            }
        }

        viewModel.captureResult.observe(this) {
            AppLogger.logDebug("captureRes = $it")
            Log.i("bieji", "captureRes:$it")
            snapshotRequested = false
            // Hides a result still on screen from an earlier snapshot and cancels its polling job
            // before the new request starts.
            if (binding.rlcResultCapture.visibility == View.VISIBLE) {
                captureResultJob?.cancel()
                binding.rlcResultCapture.visibility = View.GONE
            }
            showCaptureLoadingState(0)
            // Stored so the captureEvent observer can cancel it once an event arrives.
            captureLoadJob = lifecycleScope.launch {
                viewModel.requestCaptureResult(deviceSn, it.eventId)
            }
        }
        viewModel.captureEvent.observe(this) {
            AppLogger.logDebug("captureResultResponse = $it")
            // An arriving event ends the loading request and hides the spinner, even when it is
            // ignored below.
            captureLoadJob?.cancel()
            hideCaptureLoading()
            if (returnedFromCapture) {
                Log.i("DevHome", "已经进入了返回:$it")
                return@observe
            }
            captureEvent = it
            // Uses the first non-empty mediaUrl among up to three entries. With one entry, index 0
            // is loaded even when empty. Zero entries or more than three load nothing, but the
            // panel is still shown.
            when (it.mediaInfo.size) {
                1 -> {
                    Glide.with(this)
                            .load(it.mediaInfo[0].mediaUrl)
                            .into(binding.ivResultCapture)
                }

                2 -> {
                    if (it.mediaInfo[0].mediaUrl.isNotEmpty()) {
                        Glide.with(this).load(it.mediaInfo[0].mediaUrl)
                                .into(binding.ivResultCapture)
                    } else {
                        if (it.mediaInfo[1].mediaUrl.isNotEmpty()) {
                            Glide.with(this).load(it.mediaInfo[1].mediaUrl)
                                    .into(binding.ivResultCapture)
                        }
                    }
                }

                3 -> {
                    if (it.mediaInfo[0].mediaUrl.isNotEmpty()) {
                        Glide.with(this).load(it.mediaInfo[0].mediaUrl)
                                .into(binding.ivResultCapture)
                    } else {
                        if (it.mediaInfo[1].mediaUrl.isNotEmpty()) {
                            Glide.with(this).load(it.mediaInfo[1].mediaUrl)
                                    .into(binding.ivResultCapture)
                        } else {
                            if (it.mediaInfo[2].mediaUrl.isNotEmpty()) {
                                Glide.with(this).load(it.mediaInfo[2].mediaUrl)
                                        .into(binding.ivResultCapture)
                            }
                        }
                    }
                }
            }
            binding.rlcResultCapture.visibility = View.VISIBLE
            readView?.visibility = View.VISIBLE
            // Stored so it can be cancelled when the next captureResult arrives or in onDestroy.
            captureResultJob = lifecycleScope.launch(Dispatchers.IO) {
                viewModel.requestCaptureResult(deviceSn, it.id)
            }
            returnedFromCapture = true
        }
        viewModel.deviceList.observe(this) {
            AppLogger.logError("getEventListRes = $it")
            if (it != null) {
                var count = 0
                // Keeps the device whose sn matches. If the end of the list is reached with no
                // match, it falls back to the last element and resets the display. Example: list
                // [A, B, C] without the current sn gives C. An empty list leaves the current
                // device unchanged.
                for (dev in it) {
                    count += 1
                    if (dev.deviceSn == deviceSn) {
                        currentDevice = dev
                        applyDeviceFlags()
                        break
                    }
                    // Checked after the match test, so a last element that matches goes through
                    // the match branch and keeps the display.
                    if (count == it.size) {
                        AppLogger.logError("device = it1[0] count = $count")
                        currentDevice = it[it.size - 1]
                        deviceSn = currentDevice!!.deviceSn!!
                        imei = currentDevice!!.imei!!
                        applyDeviceFlags()
                        resetDeviceDisplay()
                    }
                }
                deviceList.clear()
                deviceList.addAll(it)
                AppLogger.logDebug("dataList size = ${deviceList.size}")
                binding.tvCarNo.text = currentDevice?.carName//设置车牌显示
                // Each new device list restarts polling and requests the online state for the
                // device that was chosen.
                updateUi()
                viewModel.requestOnlineState(deviceSn)
            }
        }

        viewModel.flowInfo.observe(this) { flowInfo ->
            if (flowInfo != null) {
                iccid = flowInfo.iccid ?: ""
                // A blank iccid stops here, so neither this.flowInfo nor deviceType is updated.
                if (iccid.isBlank()) return@observe
                deviceType = flowInfo.deviceType ?: 0
                this.flowInfo = flowInfo
                // shouldShowFlowWarning returns false, so this branch always runs. A warning with
                // shouldPopup true is scheduled, and the status tips below are skipped.
                if (!shouldShowFlowWarning()) {
                    val flowWarning = flowInfo.flowWarningInfo
                    if (flowWarning?.shouldPopup == true) {
                        scheduleFlowWarningPopup(flowInfo)
                        return@observe
                    }
                }
                // Only these three statuses show a tip. Any other status shows nothing.
                when (flowInfo.status) {
                    "Unknown" -> {
                        showTipPopup(getString(R.string.sim_unknown))
                    }

                    "Deactivated" -> {
                        showTipPopup(getString(R.string.sim_stop))
                    }

                    "Activation Ready" -> {
                        showActivationTip(
                                self,
                                getString(R.string.deactivated),
                                deviceSn,
                                iccid,
                                deviceType,
                                overseas
                        )
                    }
                }
            } else {
                // A null response clears the stored info and shows the activation tip with the
                // last known iccid and deviceType.
                this.flowInfo = null
                //当flowInfo为空时展示卡失效弹框
                showActivationTip(
                        self,
                        getString(R.string.deactivated),
                        deviceSn,
                        iccid,
                        deviceType,
                        overseas
                )
            }
        }

        viewModel.uiChangeLiveData.notOfficialSimEvent.observe(this) {
            AppLogger.logDebug("不是翼卡的结果回调,弹出提示")
            // The flag is always set, which blocks intoTraffic. The popup itself appears only when
            // an official card is required.
            simInvalidShown = true
            if (requireOfficialSim)
                showSimInvalidPopup(0)
        }
        viewModel.scanResult.observe(this) {
            Log.i("bieji", "scanChannel observe:$it")
            // Only a result whose string form is "0" starts a capture request. Anything else shows
            // the channel tip.
            if (it.toString() == "0") {
                lifecycleScope.launch(Dispatchers.IO) {
                    viewModel.goCapture(CaptureRequestEntity(0, deviceSn, 1))
                }
            } else {
                ToastUtils.showShort(resources.getString(R.string.dev_live_channel_tips))
            }
        }
        viewModel.uiChangeLiveData.errorCodeEvent.observe(this) {
            // Code 3104 shows a toast only while a snapshot is pending. Codes 3001, 3002, 3003 and
            // 2001 show the failure state. Other codes and null are ignored.
            if (it != null && it.toInt() == 3104) {
                if (snapshotRequested) {
                    ToastUtils.showShort(resources.getString(R.string.dev_snapshot_channel_tips))
                }
            } else if (it != null && (it.toInt() == 3003 || it.toInt() == 3002 || it.toInt() == 3001 || it.toInt() == 2001)) {
                showCaptureLoadingState(1)
            }
        }

        viewModel.uiChangeLiveData.captureFailedEvent.observe(this) {
            // Failures are shown only for a snapshot this screen requested, and the flag is then
            // cleared.
            if (snapshotRequested) {
                showCaptureLoadingState(1)
                snapshotRequested = false
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.logError("live track *** home page onDestroy")
        // Releases the map, cancels every stored job and the spinner, dismisses the wake-up
        // dialog, and unregisters the page callback.
        mapController?.destroy()
        AppLogger.logError("onDestroy")
        captureLoadJob?.cancel()
        updateUiJob?.cancel()
        flowWarningJob?.cancel()
        captureResultJob?.cancel()
        loadingAnimator?.cancel()
        loadingAnimator = null
        awakenPopup?.dismiss()
        awakenPopup = null
        pageChangeCallback?.let { binding.vpFunction.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        AppLogger.logDebug("DevHomePage lifecycle resources released")
    }

    override fun onPause() {
        super.onPause()
        mapController?.mapLifecycle("onPause")
        // Stops polling and any capture load while paused. onResume restarts polling through the
        // device-list request.
        window.decorView.setBackgroundColor(Color.BLACK)
        resumedFromPause = true
        AppLogger.logError("onStop")
        captureLoadJob?.cancel()
        updateUiJob?.cancel()
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun onResume() {
        super.onResume()
        // The device list response restarts polling. refreshAwakeUi hides the badge and dialog if
        // the wake-up ended while the screen was away.
        viewModel.requestDeviceList()
        refreshAwakeUi()
        mapController?.mapLifecycle("onResume")
        AppLogger.logDebug("curDevSn: $deviceSn")
        if (resumedFromPause) {
            loadLastLiveImage()
            resumedFromPause = false
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.logError("onStop")
    }


    fun showTipPopup(tip: String) {
        val tipPopup = TipPopupWithoutCancel(
            this, getString(R.string.four_dialog_title),
            tip
        ) { }
        // Unlike the other popups here, this one can be dismissed with back.
        XPopup.Builder(this).dismissOnBackPressed(true).dismissOnTouchOutside(false).asCustom(tipPopup).show()
    }

    /**
     * status 对应在线状态：0 离线、1 在线、3 休眠
     */
    fun updateOnlineStatus(status: Int) {
        // 0 is offline, 1 online and 3 sleep. Each writes currentDevice.status, which openPlayBack
        // reads. Other values leave the status button unchanged, but updateLiveState still treats
        // them as not offline.
        when (status) {
            //离线状态
            0 -> {
                AppLogger.logDebug("it.status == 1 ***")
                currentDevice?.status = 0
                binding.btnDevStatus.text = getString(R.string.dev_switch_offline)
                binding.btnDevStatus.setBgColor(getColor(R.color.four_black_ccc))
                binding.ivGps.visibility = View.GONE
                binding.ivSignalLevel.visibility = View.GONE
            }

            //在线状态
            1 -> {
                AppLogger.logDebug("it.status == 1")
                currentDevice?.status = 1
                binding.btnDevStatus.text = getString(R.string.dev_switch_online)
                binding.btnDevStatus.setBgColor(getColor(R.color.four_main_green))
                binding.ivGps.visibility = View.VISIBLE
                binding.ivSignalLevel.visibility = View.VISIBLE
            }
            //休眠状态
            3 -> {
                AppLogger.logDebug("it.status == 2")
                currentDevice?.status = 3
                binding.btnDevStatus.text = getString(R.string.dev_switch_sleep)//休眠状态
                binding.btnDevStatus.setBgColor(getColor(R.color.four_app_color_e0ff6100))
                binding.ivGps.visibility = View.GONE
                binding.ivSignalLevel.visibility = View.GONE
            }
        }
        updateLiveState(status)
    }

    @RequiresApi(Build.VERSION_CODES.M)
    override fun setListener() {
        super.setListener()
        // 查看上次实时画面
        binding.ivLastLive.onClick {
            lifecycleScope.launch(Dispatchers.IO) {
                openLiveFourGOnMain()
            }
        }
        // The switch popup opens only after a fresh list arrives, requested by tapping the plate
        // or the triangle.
        viewModel.deviceListX.observe(this) {
            if (it != null) {
                showDeviceSwitchPopup()
            }
        }
        binding.tvCarNo.setOnClickListener {
            viewModel.requestDeviceListX()
        }
        binding.ivTriangle.setOnClickListener {
            viewModel.requestDeviceListX()
        }

        binding.ivLeftArrow.setOnClickListener {
            finish()
        }
        binding.ivClickLocation.setOnClickListener {
            closeMapPanel()
        }
        binding.ivSimInvalid.setOnClickListener {
            showSimInvalidPopup(0)
        }
        binding.ivClickFlowCustom.setOnClickListener {
            // Uses the iccid from flow info first, then the device's iccid, which may be null.
            val simIccid = iccid.takeIf { it.isNotBlank() } ?: currentDevice?.iccid
            SimCardHelper.openSimPage(this, simIccid)
        }
        binding.rbIntoCapture.setOnClickListener {
            // Does nothing until a capture event has been shown. shareStatus is added only when
            // the device has one.
            if (captureEvent != null) {
                val bundle = Bundle()
                bundle.putString("eventEntity", Gson().toJson(captureEvent))
                currentDevice?.shareStatus?.let { bundle.putInt("shareStatus", it) }
                bundle.putBoolean("doRead", true)
                val context: Context = this
                val intent = Intent(this, NotifyCaptureDetailActivity::class.java)
                intent.putExtras(bundle)
                if (context is Application) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                startActivity(intent)
            }
        }
    }

    private fun checkFlowWarning() {
        // Returns at once while shouldShowFlowWarning is false. Otherwise it schedules a warning
        // built locally from scenario -1.
        if (!shouldShowFlowWarning()) {
            return
        }
        scheduleFlowWarningPopup(buildFlowInfo(scenario = -1))
    }

    private fun refreshAwakeUi(dismissCurrentDialog: Boolean = false) {
        // The orange badge follows the manager's waking state. The dialog is dismissed when asked,
        // or once the device is no longer waking.
        val isWaking = AwakenStateManager.isWaking(imei)
        binding.rtvAwakenOrange.visibility = if (isWaking) View.VISIBLE else View.GONE
        if (dismissCurrentDialog || !isWaking) {
            awakenPopup?.takeIf { it.isShow }?.dismiss()
            awakenPopup = null
        }
        AppLogger.logDebug(
            "$TAG refresh wake UI device=${deviceSn.takeLast(4)} isWaking=$isWaking dismissDialog=$dismissCurrentDialog"
        )
    }

    private fun requestDeviceState() {
        // Same SIM guard as in initView. A blank iccid or sn also skips the request. The overseas
        // value is read from currentDevice directly.
        if (!platformSim && !thirdPartySim || !requireOfficialSim) return
        val iccid = currentDevice?.iccid
        val deviceSn = currentDevice?.deviceSn
        if (iccid.isNullOrBlank()) return
        if (deviceSn.isNullOrBlank()) return

        // 重新拉取流量状态
        viewModel.requestFlowInfo(iccid, deviceSn, currentDevice?.overseas == 2)
    }

    /**
     * 延迟弹出流量预警。
     */
    private fun scheduleFlowWarningPopup(flowInfo: FlowInfoEntityX) {
        // Cancelling first means only the latest flow info's warning appears, 200 ms after it
        // arrives.
        flowWarningJob?.cancel()
        flowWarningJob = lifecycleScope.launch {
            delay(POPUP_DELAY_MS)
            handleFlowWarningIfNeeded(flowInfo)
        }
    }


    companion object {
        // 流量预警弹窗延迟时间
        private const val POPUP_DELAY_MS = 200L
        private const val NO_STATUS = -1
    }

}
