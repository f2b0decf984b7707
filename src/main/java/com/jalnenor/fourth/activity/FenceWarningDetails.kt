/*
 * Shows one fence alarm record on a map and lets the user delete it when the device allows it.
 * initData reads the intent extras, sets up the view model observers, marks the warning as read
 * and asks for its details, while onCreate builds the map controller, whose ready callback sets
 * mapReady. drawFence is called both from the detail observer and from the map-ready callback, and
 * it renders only when the detail, the fence center and the map all exist, so the two can arrive
 * in either order. The lifecycle overrides pass pause, resume, save and destroy on to the map
 * controller.
 */
package com.jalnenor.fourth.activity

import android.os.Bundle
import android.view.View
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.core.BasePopupView
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityFenceWarningDetailsBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.FenceWarningEntity
import com.jalnenor.fourth.entity.DeviceListItemEntityKt
import com.jalnenor.fourth.model.VirtualFenceModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.jalnenor.fourth.view.AlertPopupView
import com.jalnenor.logmanager.util.showActivityToast
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.gyf.immersionbar.ktx.immersionBar
import unnamed.FenceMapController
import unnamed.LocationGeocoderUtils
import unnamed.LogHelper
import unnamed.MapPosition
import unnamed.ThemeUtils3

/**
 * 围栏告警详情页面。
 * 进入时需要 `fence_warning_id` 和 `dev_info`，用于加载告警详情并控制删除权限。
 */
@Route(path = "/fence/details")
class FenceWarningDetails :
    FourthThemedMVActivity<ActivityFenceWarningDetailsBinding, VirtualFenceModel>() {

    private var mapController: FenceMapController? = null
    private var deleteFencePopup: BasePopupView? = null
    private var warningEntity: FenceWarningEntity? = null
    private var fenceCenter: MapPosition? = null
    private var warningLocation: MapPosition? = null
    /**
     * Stays 0 when the intent carries no fence_warning_id, and that 0 is then used for the read,
     * detail and delete requests.
     */
    private var fenceWarningId: Int = 0
    private var mapReady: Boolean = false
    /**
     * Starts as true, and initData replaces it before the delete button is wired.
     */
    private var deletable: Boolean = true

    override fun shouldMapInsets(): Boolean = true

    override fun isStatusBarViewVisible() = false

    override fun initData() {
        super.initData()
        fenceWarningId = intent.getIntExtra("fence_warning_id", 0)
        val deviceInfoStr = intent.getStringExtra("dev_info")
        // 从设备信息判断当前设备是否允许删除围栏告警。
        val deviceInfo = runCatching {
            // If the dev_info extra is missing, Gson returns null and deletable becomes false.
            // Malformed JSON throws instead, so the empty entity is used.
            Gson().fromJson(deviceInfoStr, DeviceListItemEntity::class.java)
        }.getOrDefault(DeviceListItemEntityKt.getEmptyDeviceListItemEntity())
        // Only a shareStatus of exactly 0 allows deletion. A null deviceInfo gives null, which is
        // not 0.
        deletable = deviceInfo?.shareStatus == 0

        createDeleteFenceDialog()
        viewModel.fenceWarningDetail.observe(this) { entity ->
            // 围栏中心取自 location 字段；告警位置使用告警记录中的经纬度。
            val latLng = entity.location.split(",")
            val longitude = latLng.getOrNull(0)?.toDoubleOrNull()
            val latitude = latLng.getOrNull(1)?.toDoubleOrNull()
            if (longitude == null || latitude == null) {
                LogHelper.logDebug("FenceWarningDetails invalid fence location=${entity.location}")
                return@observe
            }
            warningEntity = entity
            // MapPosition takes latitude first, which is the reverse of the order in the location
            // string.
            fenceCenter = MapPosition(latitude, longitude)
            warningLocation = MapPosition(entity.latitude, entity.longitude)
            drawFence()
            bindWarning(entity)
        }

        // Every value posted here closes the page, and the observer never looks at the value.
        viewModel.operationResult.observe(this) {
            finish()
        }

        viewModel.uiChangeLiveData.codeEvent.observe(this) {
            when (it) {
                // 删除成功后的状态码
                2132 -> {
                    showActivityToast(getString(R.string.fence_alarm_deleted))
                }
            }
        }

        // The grey color only changes how the button looks. The check inside the click listener is
        // what actually blocks deletion.
        if (!deletable) {
            binding.deleteBtn.setTextColor(
                ThemeUtils3.resolveColor(this, R.attr.fourthColorTextDisabled)
            )
        }
        binding.deleteBtn.setOnClickListener {
            if (deletable) {
                deleteFencePopup?.show()
            }
        }
        // Both requests go out right away, and the second does not wait for the first.
        viewModel.fenceWarningRead(fenceWarningId, 1)
        viewModel.fenceWarningDetails(fenceWarningId)
    }

    private fun createDeleteFenceDialog() {
        deleteFencePopup = XPopup.Builder(this)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .asCustom(
                AlertPopupView(
                    this,
                    getString(R.string.four_dialog_title),
                    getString(R.string.sure_delete_fence_warning),
                    getString(R.string.dialog_cancel),
                    getString(R.string.delete)
                ) {
                    // Deletes a list holding only the current id. The popup ignores back presses
                    // and outside touches, so it closes only through one of its buttons.
                    viewModel.deleteFenceWarning(mutableListOf(fenceWarningId))
                })
    }

    private fun bindWarning(entity: FenceWarningEntity) {
        // Any other alarm type leaves the tag text and background as the layout defines them.
        when (entity.fenceAlarmType) {
            2 -> {
                binding.warningType.text = getString(R.string.enter_fence)
                binding.warningType.setBackgroundResource(R.drawable.bg_in_fence_tag_bg)
            }

            3 -> {
                binding.warningType.text = getString(R.string.out_fence)
                binding.warningType.setBackgroundResource(R.drawable.bg_out_fence_tag_bg)
            }

            11 -> {
                binding.warningType.text = getString(R.string.in_out_fence)
                binding.warningType.setBackgroundResource(R.drawable.bg_in_out_fence_tag)
            }
        }
        binding.fenceName.text = entity.fenceName
        binding.warningTime.text = entity.fenceAlarmTime
        // Geocodes the warning position; formattedAddress is used only when
        // that yields null.
        binding.warningLocation.text = warningLocation?.let { LocationGeocoderUtils.getInstance(this).getLocation(it.latitude, it.longitude) }
            ?: entity.formattedAddress
    }

    override fun initView() {
        super.initView()
        immersionBar {
            statusBarColor(android.R.color.transparent)
            fitsSystemWindows(false)
            statusBarDarkFont(true)
        }

        binding.backBtn.setOnClickListener {
            finish()
        }
    }

    private fun drawFence() {
        // 只有告警详情、围栏中心和地图都准备好后才绘制围栏。
        val entity = warningEntity ?: return
        val center = fenceCenter ?: return
        if (!mapReady) return
        val controller = mapController ?: return
        // warningLocation may be null here. The last argument is true only for alarm type 2, the
        // enter-fence case.
        controller.renderFence(center, warningLocation, entity.radius, entity.fenceAlarmType == 2)
        LogHelper.logDebug("FenceWarningDetails fence rendered id=${entity.id}")
    }

    override fun getInsetMappedViews(): List<View> {
        // These two views get the mapped insets, since shouldMapInsets returns true.
        return listOf(binding.backBtn, binding.textView5)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mapController = FenceMapController(
            this,
            binding.mapContainer,
            binding.mapLoadingMask
        ).also { controller ->
            controller.restoreFragment(savedInstanceState, supportFragmentManager) {
                // Setting the flag before calling drawFence lets a detail that arrived earlier be
                // drawn now.
                mapReady = true
                LogHelper.logDebug("FenceWarningDetails map ready")
                drawFence()
            }
        }
    }

    override fun onDestroy() {
        // The map controller and the popup are released before the superclass teardown runs.
        mapController?.destroy()
        deleteFencePopup?.close()
        LogHelper.logDebug("FenceWarningDetails lifecycle resources released")
        super.onDestroy()
    }

    override fun onPause() {
        mapController?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        mapController?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The map state is written into the bundle that restoreFragment reads back in onCreate.
        mapController?.onSaveInstanceState(outState)
        super.onSaveInstanceState(outState)
    }
}
