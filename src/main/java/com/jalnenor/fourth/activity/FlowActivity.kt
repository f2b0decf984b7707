/*
 * Shows one device's SIM data plan and sends the user to recharge or support. initView parses the
 * device from the JSON in the "dev_info" intent extra and registers an observer on
 * viewModel.flowInfo. onResume asks the model to fetch flow info after a short delay, and each
 * value the observer receives drives the dialogs, the labels and the animated remaining-data bar.
 * The bar's full width is grayBarWidth, which onWindowFocusChanged captures. simManufacturer,
 * iccid, deviceSn and flowRechargeUrl are filled by the observer and read later by the click
 * listeners.
 */
package com.jalnenor.fourth.activity

import android.animation.ValueAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.pm.PackageManager
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalnenor.common_constant.AppPackages
import com.jalnenor.common_constant.ContextProvider
import com.jalnenor.common_xpopup.XPopup
import com.jalnenor.common_xpopup.tips.TipPopupWithoutCancel
import com.jalnenor.fourth.R
import com.jalnenor.fourth.databinding.ActivityFlowBinding
import com.jalnenor.fourth.entity.DeviceListItemEntity
import com.jalnenor.fourth.entity.FlowInfoEntityX
import com.jalnenor.fourth.formatStorageSize
import com.jalnenor.fourth.model.FlowModel
import com.jalnenor.fourth.theme.FourthThemedMVActivity
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.util.Locale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.FlowRechargeLauncher
import unnamed.LogHelper
import unnamed.ServiceHelper
import unnamed.applyActionButton
import unnamed.ToastUtil

/**
 * Registered with ARouter under this path, so other modules open the screen by route.
 */
@Route(path = "/index/flow")
class FlowActivity : FourthThemedMVActivity<ActivityFlowBinding, FlowModel>() {

    /**
     * Starts as the device's value in initView and is replaced by the server's value whenever flow
     * info carries one. It decides whether the customer-service entry shows, whether the email
     * falls back to a fixed text, and what the recharge launcher receives.
     */
    private var simManufacturer: String = ""

    /**
     * Set only from flow info, so it stays empty until the first value arrives, and it is passed
     * to FlowRechargeLauncher unchanged.
     */
    private var flowRechargeUrl:String = ""

    /**
     * Assigned in initView from the intent extra; onResume and the click listeners read it, so
     * they rely on initView having run first.
     */
    lateinit var device: DeviceListItemEntity

    // 国行，国外为false
    var overseas:Boolean = false

    /**
     * Sent to the mini program as a query parameter; it keeps this value unless flow info carries
     * a non-null deviceType.
     */
    var deviceType = 161

    private var deviceModel = ""
    var iccid = ""
    var deviceSn = ""

    // 托管蓝色条进度条宽度
    var grayBarWidth: Int = 0

    /**
     * Kept so that a new animation or onDestroy can cancel the one that is running.
     */
    private var blueBarAnimator: ValueAnimator? = null

    /**
     * Animates from the view's current width, not from zero, so a repeated result moves the bar
     * from where it already is. Cancelling first stops two animators from writing layoutParams at
     * once, and each frame reassigns layoutParams so the view lays out again with the new width.
     */
    fun animateBar(iv: ImageView, targetWidth: Int) {
        // 先取消上一轮
        blueBarAnimator?.cancel()
        val anim = ValueAnimator.ofInt(iv.width, targetWidth).apply {
            duration = 1000L
            addUpdateListener { a ->
                val value = a.animatedValue as Int
                val lp = iv.layoutParams
                lp.width = value
                iv.layoutParams = lp
            }
        }
        anim.start()
        blueBarAnimator = anim
    }

    fun jumpToWechatMiniProgram() {
        var appId = ""
        // Picks the app id by the running package name, debug builds included; any other package
        // leaves appId empty.
        when (ContextProvider.appContext?.packageName) {
            "cn.com.jalnenor.dashcam",
            "cn.com.jalnenor.dashcam.debug" -> {
                appId = "YOUR_WECHAT_APP_ID_1"
            }
            "cn.com.lulushun.drivecam",
            "cn.com.lulushun.drivecam.debug" -> {
                appId = "YOUR_WECHAT_APP_ID_2"
            }
        }

        LogHelper.logDebug("aaa gotoWechat")
        val api: IWXAPI = WXAPIFactory.createWXAPI(this@FlowActivity, appId)
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ID" // 填小程序原始id

        // 拼接参数 deviceSn iccid
        val params = "pages/home/index?from=partnerApp&imei=" + deviceSn + "&iccid=" + iccid + "&deviceType=" + deviceType + "&deviceModel=" + deviceModel
        // The path carries deviceSn, iccid, deviceType and deviceModel as the observer and
        // initView last set them, so a call before any flow info arrives sends an empty iccid and
        // deviceSn.
        req.path = params // 拉起小程序页面的可带参路径，不填默认拉起小程序首页

        LogHelper.logDebug("aaa req.path = " + req.path)

        req.miniprogramType = 0 // 正式版（可选打开 开发版，体验版和正式版）
        api.sendReq(req)
    }

    /**
     * Shown when the SIM is not activated. With overseas true, the tip is shown and confirming
     * opens the mini program when simManufacturer differs from the model code. With overseas
     * false, the given tip is not used: a fixed message is shown and confirming closes the screen.
     */
    fun showActivationTip(tip: String) {
        if (overseas) {
            // 定制手机，其他跳流量管理页
            val tipPopup = TipPopupWithoutCancel(
                this,
                getString(R.string.four_dialog_title),
                tip,
                false
            ) {
                if (simManufacturer == AppPackages.ProductCodes.modelCode) {

                } else {
                    // 小程序充值
                    jumpToWechatMiniProgram()
                }
            }
            XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        } else {
            var temp = getString(R.string.deactivated_oversea)
            val tipPopup = TipPopupWithoutCancel(
                this,
                getString(R.string.four_dialog_title),
                temp
            ) {
                finish()
            }
            XPopup.Builder(this)
                .dismissOnBackPressed(true)
                .dismissOnTouchOutside(false)
                .asCustom(tipPopup)
                .show()
        }
    }

    /**
     * A message-only dialog whose confirm action runs no extra code. Back press closes it; touches
     * outside do not.
     */
    fun showPrompt(tip: String) {
        val tipPopup = TipPopupWithoutCancel(
            this,
            getString(R.string.four_dialog_title),
            tip
        ) { }
        XPopup.Builder(this)
            .dismissOnBackPressed(true)
            .dismissOnTouchOutside(false)
            .asCustom(tipPopup)
            .show()
    }

    private fun updateContactText() {
        val baseText = getString(R.string.flow_contact_customer_service)
        val lang = Locale.getDefault().language.lowercase()
        // Chinese locales get the arrow with no space, so "zh" gives text + ">" and "en" gives
        // text + " >".
        val suffix = if (lang.startsWith("zh")) ">" else " >"
        binding.tvContactCustomerService.text = "$baseText$suffix"
    }

    // 仅对支持客服的 SIM 厂商显示客服入口
    private fun updateVisibility() {
        val showGroup = ServiceHelper.isCustomerServiceEnabled(simManufacturer)
        binding.tvContactCustomerService.visibility = if (showGroup) View.VISIBLE else View.GONE
        binding.ivContactIcon.visibility = if (showGroup) View.VISIBLE else View.GONE
    }

    @Throws(PackageManager.NameNotFoundException::class)
    override fun initView() {
        super.initView()

        applyActionButton(
            binding.btnRecharge,
            themeAttr = R.attr.fourthColorActionButton
        )

        getTitleBar().setTitle(getString(R.string.dev_page_item4))

        // The extra must hold JSON for DeviceListItemEntity; the parsed object becomes the
        // lateinit device that the rest of the screen reads.
        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.logError("devInfo = $devInfo")
        device = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)

        // A device code of 2 sets the flag to true; any other value, a missing one included,
        // leaves it false.
        overseas = (device.overseas == 2)

        deviceModel = "${device.deviceModel}"

        simManufacturer = device.simManufacturer ?: ""

        updateContactText()

        // Runs with the device's value right away, so the customer-service entry is correct before
        // the first network result.
        updateVisibility()

        // Runs for every value while the activity is at least started; each run rewrites the
        // labels and restarts the bar animation.
        viewModel.flowInfo.observe(this) { flowInfo: FlowInfoEntityX? ->
            simManufacturer = flowInfo?.simManufacturer ?: simManufacturer

            // Recomputed because the observer has just replaced simManufacturer with the server
            // value. A null value keeps the device's value.
            updateVisibility()

            // A null URL is stored as an empty value.
            flowRechargeUrl = flowInfo?.flowRechargeUrl ?: ""

            binding.tvContactEmail.text = flowInfo?.supportEmail

            // When the server gives no email, devices whose manufacturer equals the product code
            // fall back to a fixed email string; others keep the null text set just above.
            if (flowInfo?.supportEmail == null && simManufacturer == AppPackages.ProductCodes.productCode) {
                binding.tvContactEmail.text = getString(R.string.ecar_email_txt)
            }

            // A null result stops here, so iccid, deviceSn, deviceType and every label keep their
            // earlier values.
            if (flowInfo == null) {
                // 未激活状态并且sim管理平台没有sim卡信息
                showActivationTip(getString(R.string.deactivated))
                return@observe
            }

            // Statuses other than these four raise no dialog, and for every status the code below
            // still fills the labels.
            when (flowInfo.status) {
                "Activated" -> {
                    // 已激活
                    LogHelper.logDebug("Activated")
                }
                "Activation Ready" -> {
                    // 未激活
                    showActivationTip(getString(R.string.deactivated))
                }
                "Deactivated" -> {
                    // 已停机
                    showPrompt(getString(R.string.sim_stop))
                }
                "Unknown" -> {
                    // 订阅状态未知
                    showPrompt(getString(R.string.sim_unknown))
                }
            }

            // Copied here so the mini program path and the click listeners use the latest values.
            deviceSn = device.deviceSn!!
            iccid = flowInfo.iccid

            if (flowInfo.deviceType != null) {
                LogHelper.logDebug("aaa deviceType is not null")
                deviceType = flowInfo.deviceType!!
            }

            // With overseas true, the numbers come from the first flowList entry when there is
            // one, else from the flat sim fields. With overseas false, they come from
            // simUsableFlow, simUsedFlow and simTotalFlow.
            if (overseas) {

                if (!flowInfo.flowList.isNullOrEmpty()) {
                    // 非定制手机的流量显示
                    LogHelper.logDebug("aaa flowInfoRes = " + flowInfo.flowList!![0].residualFlow)
                    // Text that cannot be parsed counts as 0.0, so the labels and the bar show
                    // zero instead of throwing.
                    val residualFlow = flowInfo.flowList!![0].residualFlow.toDoubleOrNull() ?: 0.0
                    val totalFlow = flowInfo.flowList!![0].totalFlow.toDoubleOrNull() ?: 0.0
                    binding.tvLiuliang.text = formatStorageSize(residualFlow)
                    binding.tvTaocan.text = flowInfo.flowList!![0].comboName
                    binding.tvYouxiaoqi.text = flowInfo.serviceEndTime
                    binding.tvSimNo.text = flowInfo.iccid
                    binding.tvFlowUsed.text = getString(R.string.sim_info_7) + formatStorageSize(residualFlow)

                    // 显示已使用流量
                    binding.tvFlowDetail.text = getString(
                        R.string.alread_used) + formatStorageSize(totalFlow - residualFlow) + "/" +
                            formatStorageSize(totalFlow)

                    // 流量使用进度条
                    val progress = if (totalFlow > 0) (residualFlow / totalFlow) * grayBarWidth else 0.0
                    // The bar shows the remaining share of the gray bar: residual 3.0, total 10.0
                    // and grayBarWidth 600 give 180 px. A total of 0 gives 0 px, and so does a
                    // grayBarWidth still at 0 before the window gets focus.
                    val targetWidth = progress.toInt() // px
                    animateBar(binding.ivBlueBar, targetWidth)

                    // A residual string containing "-1" swaps the remaining-data labels for the
                    // unlimited text, while the used amount is still total minus residual.
                    if (flowInfo.flowList!![0].residualFlow.contains("-1")) {
                        binding.tvFlowUsed.text = getString(R.string.unlimited_data)
                        binding.tvFlowDetail.text = getString(
                            R.string.alread_used) + formatStorageSize(totalFlow - residualFlow) + "/" +
                                getString(R.string.unlimited_data)

                        binding.tvLiuliang.text = getString(R.string.unlimited_data)
                    }
                } else {
                    // 定制手机的流量显示
                    binding.tvLiuliang.text = flowInfo.simTotalFlow
                    // In this branch the bar is animated to the full gray width and the plan is
                    // labelled unlimited, whatever the totals are.
                    binding.tvTaocan.text = flowInfo.comboName
                    binding.tvYouxiaoqi.text = flowInfo.serviceEndTime
                    binding.tvSimNo.text = flowInfo.iccid

                    // 定制手机，流量剩余进度条不显示，占位符
                    animateBar(binding.ivBlueBar, grayBarWidth)

                    // "无限流量"
                    binding.tvFlowUsed.text = getString(R.string.unlimited_data)
                    // 显示已使用流量
                    binding.tvFlowDetail.text = getString(
                        R.string.alread_used
                    ) +
                            formatStorageSize(
                                flowInfo.simUsedFlow!!.toDoubleOrNull() ?: 0.0
                            ) + "/" + getString(R.string.unlimited_data)
                }

            } else {
                // All three fields are force-unwrapped, so this branch needs them present; text
                // that cannot be parsed becomes 0.0.
                val usableFlowBean = flowInfo.simUsableFlow!!.toDoubleOrNull() ?: 0.0
                val usedFlowBean = flowInfo.simUsedFlow!!.toDoubleOrNull() ?: 0.0
                val totalFlowBean = flowInfo.simTotalFlow!!.toDoubleOrNull() ?: 0.0

                // 显示流量信息
                binding.tvLiuliang.text = formatStorageSize(usableFlowBean)
                binding.tvTaocan.text = flowInfo.comboName

                // 流量有效期
                binding.tvYouxiaoqi.text = flowInfo.serviceEndTime

                // iccid
                binding.tvSimNo.text = flowInfo.iccid

                // 显示流量剩余文案
                binding.tvFlowUsed.text =
                    getString(R.string.sim_info_7) + formatStorageSize(usableFlowBean)

                // 显示已使用流量
                binding.tvFlowDetail.text = getString(
                    R.string.alread_used) +
                        formatStorageSize(usedFlowBean) +
                        "/" +
                        formatStorageSize(totalFlowBean)

                // 流量使用进度条
                val progress = if (totalFlowBean > 0) (usableFlowBean / totalFlowBean) * grayBarWidth else 0.0
                // Same ratio as the other branch, usable over total: usable 2.5, total 5.0 and
                // grayBarWidth 400 give 200 px.
                val targetWidth = progress.toInt() // px
                animateBar(binding.ivBlueBar, targetWidth)

                // As in the other branch, a "-1" in the usable text switches the labels to
                // unlimited; the used amount is taken straight from simUsedFlow.
                if (flowInfo.simUsableFlow!!.contains("-1")) {
                    binding.tvFlowUsed.text = getString(R.string.unlimited_data)
                    binding.tvFlowDetail.text = getString(R.string.alread_used) +
                            formatStorageSize(flowInfo.simUsedFlow!!.toDoubleOrNull() ?: 0.0) +
                            "/" +
                            getString(R.string.unlimited_data)

                    binding.tvLiuliang.text = getString(R.string.unlimited_data)
                }

            }

        }

    }

    /**
     * Cancelling stops later update callbacks from writing layoutParams after destruction, and
     * clearing the field drops the reference.
     */
    override fun onDestroy() {
        super.onDestroy()
        // 取消并置空属性动画
        blueBarAnimator?.cancel()
        blueBarAnimator = null
        LogHelper.logDebug("Flow lifecycle resources released")
    }

    override fun onResume() {
        super.onResume()
        LogHelper.logDebug("viewModel.getFlowInfo ****************")
        lifecycleScope.launch {
            // Each resume starts a new fetch. The coroutine belongs to lifecycleScope, so it is
            // cancelled if the activity is destroyed during the 200 ms wait. The device's iccid
            // and deviceSn are both force-unwrapped here.
            delay(200)
            LogHelper.logDebug("viewModel.getFlowInfo")
            viewModel.fetchFlowInfo(device.iccid!!, device.deviceSn!!, overseas)
        }
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Measured on every focus change, gained or lost. It is read only when the next flow info
        // is drawn, so a bar already drawn keeps its old scale.
        grayBarWidth = binding.llGrayBar.width
        LogHelper.logDebug("aaa grayBarWidth = $grayBarWidth")
    }

    override fun setListener() {
        super.setListener()

        binding.btnRecharge.setOnClickListener { v ->

            val iccid = iccid.takeIf { it.isNotBlank() } ?: device.iccid.orEmpty()
            // Uses the iccid from flow info, falling back to the device's iccid or to an empty
            // string when none has arrived yet.
            FlowRechargeLauncher.instance.launch(
                this,
                iccid,
                this@FlowActivity.flowRechargeUrl,
                simManufacturer
            )

        }

        binding.ivCopyEmail.setOnClickListener {
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            // Copies whatever the email view shows at that moment, the fallback email included.
            val clip = ClipData.newPlainText("Label", binding.tvContactEmail.text)
            clipboard.setPrimaryClip(clip)
            val copySuccess: String = resources.getString(R.string.tips_copy_success)
            ToastUtil.show(this, copySuccess)
        }

        binding.tvContactCustomerService.setOnClickListener { v ->

            val iccid = iccid.takeIf { it.isNotBlank() } ?: device.iccid

            // Picks the iccid as the recharge button does, except that here the device's fallback
            // iccid may be null.
            ServiceHelper.openCustomerService(this, iccid)
        }
    }
}
