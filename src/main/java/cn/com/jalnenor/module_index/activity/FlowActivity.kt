/*
 * Shows the SIM data usage of one device, whose JSON arrives in the "dev_info" intent extra.
 * initView parses that device and observes viewModel.flowInfoRes, and every onResume asks the
 * model to reload using the device's iccid and deviceSn. Each result fills the text fields and
 * animates the blue bar to a share of grayBarWidth, which onWindowFocusChanged records. Some
 * status values open a prompt; for "Activation Ready" under isCN() the prompt can launch a WeChat
 * mini program using the imei, iccid and deviceType kept from the latest result. initView must
 * assign device before onResume reads it.
 */
package cn.com.jalnenor.module_index.activity

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import cn.com.jalnenor.module_index.databinding.ActivityFlowBinding
import cn.com.jalnenor.module_index.formatSizePlus
import cn.com.jalnenor.module_index.model.FlowModel
import cn.com.jalnenor.ui.xpopup.XPopup
import com.jalnenor.base.base.BaseMVActivity
import com.jalnenor.base.base.ContextProvider
import com.jalnenor.repository.entity.DeviceListItemEntity
import com.jalnenor.util.LogHelper
import com.google.gson.Gson
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.selrivia.widget.TipPopupWithoutCancel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FlowActivity : BaseMVActivity<ActivityFlowBinding, FlowModel>() {

    /**
     * Bar widths are scaled by this value, so results handled before the window first gains focus
     * give a zero target width.
     */
    var grayBarWidth = 0
    /**
     * Stays 161 unless a result carries a non-null deviceType, and is sent in the mini program
     * path.
     */
    var deviceType = 161
    /**
     * iccid and imei are filled by the flowInfoRes observer and are read only when gotoWechat
     * builds its path.
     */
    var iccid = ""
    var imei = ""

    /**
     * Reading this before initView assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var device : DeviceListItemEntity

    override fun onResume() {
        super.onResume()
        LogHelper.d("viewModel.getFlowInfo ****************")
        // The coroutine runs on every resume, so coming back from RechargeActivity reloads the
        // data. lifecycleScope cancels it if the activity is destroyed during the delay.
        lifecycleScope.launch {
            delay(200)
            LogHelper.d("viewModel.getFlowInfo")
            // A null iccid or deviceSn on the parsed device throws a NullPointerException here.
            viewModel.getFlowInfo(device.iccid!!,
                device.deviceSn!!, isCN())
        }
    }

    override fun initView() {
        super.initView()


        pageHead.setTitleText(getString(cn.com.jalnenor.common_res.R.string.dev_page_item4))
        val devInfo = intent.getStringExtra("dev_info")
        LogHelper.e("devInfo = $devInfo")

        device  = Gson().fromJson(devInfo, DeviceListItemEntity::class.java)

        // Each emission redraws every field. Status strings not matched below, including null,
        // show no prompt, and the rest of the block still runs.
        viewModel.flowInfoRes.observe(this){
            when(it?.status) {
                "Deactivated" -> {
                    justPrompt(getString(cn.com.jalnenor.common_res.R.string.sim_stop))
                }
                "Unknown" -> {
                    justPrompt(getString(cn.com.jalnenor.common_res.R.string.sim_unknown))
                }
                "Activated" -> {
                    LogHelper.d("Activated")
                }
                "Activation Ready" ->{
                    // Takes the tip text, but justJump uses it only under isCN().
                    justJump(getString(cn.com.jalnenor.common_res.R.string.deactivated))
                }
            }

            // imei always comes from the passed-in device, while iccid comes from the result.
            imei = device.deviceSn!!
            it?.let {
                iccid = it.iccid
                if (it.deviceType != null){
                    LogHelper.d("aaa deviceType is not null")
                    deviceType = it.deviceType!!
                }
            }

            // isCN() decides which result fields are read: the first flowList entry, or the
            // simUsableFlow, simUsedFlow and simTotalFlow strings.
            if (isCN()) {
                if (it != null && !it.flowList.isNullOrEmpty()) {
                    LogHelper.d("aaa flowInfoRes = ${it.flowList!![0].residualFlow}")
                    // Text that is not a number is shown as 0 instead of failing.
                    val residualFlow = it.flowList!![0].residualFlow.toDoubleOrNull() ?: 0.0
                    val totalFlow = it.flowList!![0].totalFlow.toDoubleOrNull() ?: 0.0
                    //将剩余流量拼接单位后拼成字符串
                    binding.tvLiuliang.setText(residualFlow.formatSizePlus())
                    binding.tvTaocan.setText(it.flowList!![0].comboName)
                    binding.tvYouxiaoqi.setText(it.serviceEndTime)
                    binding.tvSimNo.setText(it.iccid)

                    // The "used" figure is total minus residual. For example, 1000 minus 300 shows
                    // 700, and unparsable text counts as 0.
                    binding.tvFlowUsed.setText(getString(cn.com.jalnenor.common_res.R.string.sim_info_7) + residualFlow.formatSizePlus())
                    binding.tvFlowDetail.setText(
                        StringBuffer().append(
                            getString(
                                cn.com.jalnenor.common_res.R.string.alread_used
                            )
                        )
                            .append(
                                (totalFlow - residualFlow).formatSizePlus()
                            )
                            .append("/")
                            .append(totalFlow.formatSizePlus())
                    )

                    // The bar share is residual over total. With residual 300, total 1000 and
                    // grayBarWidth 600, it gives 0.3 × 600 = 180 px. The guard keeps a zero total
                    // from giving an infinite double, whose toInt() would be Int.MAX_VALUE.
                    val ruler = if (totalFlow > 0) (residualFlow / totalFlow * grayBarWidth).toInt() else 0

                    //设置sim卡总流量和剩余流量
                    animateTextViewWidth(binding.ivBlueBar, ruler)
                    // The labels are replaced after the bar has been set, so the bar keeps its
                    // computed width. Any residualFlow text containing "-1" matches, not only
                    // exactly "-1". For that value, -1.0 / 1000 × 600 truncates to 0.
                    if (it.flowList!![0].residualFlow.contains("-1")) {
                        binding.tvFlowUsed.setText(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                        binding.tvFlowDetail.setText(
                            StringBuffer().append(
                                getString(
                                    cn.com.jalnenor.common_res.R.string.alread_used
                                )
                            )
                                .append(
                                    (totalFlow - residualFlow).formatSizePlus()
                                )
                                .append("/")
                                .append(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                        )
                        binding.tvLiuliang.setText(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                    }
                } else {
                    // This branch is reached when the result is null or has no flowList entries.
                    // The bar is filled to the whole gray width and the label shows unlimited
                    // data.
                    binding.tvLiuliang.setText(it?.simTotalFlow)
                    binding.tvTaocan.setText(it?.comboName)
                    binding.tvYouxiaoqi.setText(it?.serviceEndTime)
                    binding.tvSimNo.setText(it?.iccid)
                    animateTextViewWidth(binding.ivBlueBar, grayBarWidth)
                    binding.tvFlowUsed.setText(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                    binding.tvFlowDetail.setText(
                        StringBuffer().append(
                            getString(
                                cn.com.jalnenor.common_res.R.string.alread_used
                            )
                        )
                            .append((it?.simUsedFlow?.toDoubleOrNull() ?: 0.0).formatSizePlus()).append(
                                "/"
                            ).append(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                    )
                }
            } else {
                // Unlike the isCN() branch, a null result or a null simUsableFlow throws here
                // through the !! operator.
                binding.tvLiuliang.setText((it?.simUsableFlow!!.toDoubleOrNull() ?: 0.0).formatSizePlus())
                binding.tvTaocan.setText(it?.comboName)
                binding.tvYouxiaoqi.setText(it?.serviceEndTime)
                binding.tvSimNo.setText(it?.iccid)
                binding.tvFlowUsed.setText(getString(cn.com.jalnenor.common_res.R.string.sim_info_7) + (it?.simUsableFlow!!.toDoubleOrNull() ?: 0.0).formatSizePlus())

                binding.tvFlowDetail.setText(
                    StringBuffer().append(
                        getString(
                            cn.com.jalnenor.common_res.R.string.alread_used
                        )
                    )
                        .append((it?.simUsedFlow!!.toDoubleOrNull() ?: 0.0).formatSizePlus()).append("/")
                        .append((it?.simTotalFlow!!.toDoubleOrNull() ?: 0.0).formatSizePlus())
                )
                //剩余流量占比总流量的比例
                val total = it.simTotalFlow.toDoubleOrNull() ?: 0.0
                // This uses the same ratio as the first branch, from simUsableFlow over
                // simTotalFlow. For example, 250 of 500 with width 400 gives 200 px, and a zero or
                // unparsable total gives 0.
                val ruler =
                    if (total > 0) ((it.simUsableFlow.toDoubleOrNull() ?: 0.0) / total * grayBarWidth).toInt() else 0
                animateTextViewWidth(binding.ivBlueBar, ruler)

                // Only the text labels switch to unlimited. The bar width computed above is left
                // as it is.
                if (it.simUsableFlow.contains("-1")) {
                    binding.tvFlowUsed.setText(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                    binding.tvFlowDetail.setText(
                        StringBuffer().append(
                            getString(
                                cn.com.jalnenor.common_res.R.string.alread_used
                            )
                        )
                            .append((it?.simUsedFlow!!.toDoubleOrNull() ?: 0.0).formatSizePlus()).append("/")
                            .append(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                    )
                    binding.tvLiuliang.setText(getString(cn.com.jalnenor.common_res.R.string.unlimited_data))
                }
            }
        }
    }

    override fun setListener() {
        super.setListener()
        // Opens RechargeActivity, adding the "iccid" extra only when the device has a non-null
        // iccid.
        binding.btnRecharge.setOnClickListener {
            val context: Context = this
            var b = Bundle()
            device.iccid?.let { iccid -> b.putString("iccid", iccid) }
            val intent = Intent(context,RechargeActivity::class.java)
            intent.putExtras(b)
            if (context is Application) { // 如果不加,报错(AndroidRuntimeException)
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent)
        }
    }

    /**
     * Steps the width over 10 frames, 20 ms apart. Integer division truncates delta: from 0 to
     * 185, delta is 18 and frames go 18, 36, …, 162. The last frame sets 185 exactly so no
     * remainder is lost. Each call starts its own MainScope coroutine, which lifecycleScope does
     * not cancel.
     */
    fun animateTextViewWidth(iv:ImageView , targetWidth: Int) {
        MainScope().launch(Dispatchers.Main) {
            val currentWidth = iv.width
            val delta = (targetWidth - currentWidth) / 10

            for (i in 1..10) {
                // If layoutParams is null the width assignment is skipped, but requestLayout still
                // runs.
                iv.layoutParams?.width = if (i == 10) targetWidth else currentWidth + delta * i
                iv.requestLayout()
                delay(20) // 控制动画速度
            }
        }
    }

    /**
     * Width is read here because the view has been laid out by the time focus changes. The value
     * is refreshed on every gain or loss of focus, but a bar that was already drawn is not
     * redrawn.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        grayBarWidth = binding.llGrayBar.width
        LogHelper.d("aaa grayBarWidth = $grayBarWidth")
    }

    /**
     * Shows a titled tip whose confirm callback does nothing. Touching outside dismisses it, and
     * dragging is off.
     */
    fun justPrompt(tip:String) {
        val popup = TipPopupWithoutCancel(
            this
            , getString(cn.com.jalnenor.common_res.R.string.dialog_title)
            , tip,
            {}
        )
        XPopup.Builder(this)
            .dismissOnTouchOutside(true)
            .enableDrag(false)
            .asCustom(popup)
            .show()
    }

    /**
     * Under isCN() the confirm button runs gotoWechat with the given tip. Otherwise the tip is
     * ignored, the overseas text is shown, and confirm finishes this activity.
     */
    fun justJump(tip:String) {
        if (isCN()){
            val popup = TipPopupWithoutCancel(
                this
                , getString(cn.com.jalnenor.common_res.R.string.dialog_title)
                , tip,
                ::gotoWechat
            )
            XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(popup)
                .show()
        }else{
            val popup = TipPopupWithoutCancel(
                this
                , getString(cn.com.jalnenor.common_res.R.string.dialog_title)
                , getString(cn.com.jalnenor.common_res.R.string.deactivated_oversea),
                ::finish
            )
            XPopup.Builder(this)
                .dismissOnTouchOutside(true)
                .enableDrag(false)
                .asCustom(popup)
                .show()
        }
    }

    fun gotoWechat(){
        // Picks the WeChat app id from the application package name. Debug and release package
        // names map to the same id, and any other name or a null context takes the else branch.
        val wechatm = when (ContextProvider.context?.packageName) {
            "cn.com.jalnenor.dashcam" -> {
                "YOUR_WECHAT_APP_ID_DASHCAM"
            }
            "cn.com.lulushun.drivecam" -> {
                "YOUR_WECHAT_APP_ID_DRIVECAM"
            }
            "cn.com.jalnenor.dashcam.debug" -> {
                "YOUR_WECHAT_APP_ID_DASHCAM"
            }
            "cn.com.lulushun.drivecam.debug" -> {
                "YOUR_WECHAT_APP_ID_DRIVECAM"
            }
            else -> {
                ""
            }
        }


        LogHelper.d("aaa gotoWechat")
        // The launch request is built and sent with the selected app id.
        val api = WXAPIFactory.createWXAPI(this, wechatm)
        val req = WXLaunchMiniProgram.Req()
        req.userName = "YOUR_MINI_PROGRAM_ORIGINAL_ID" // 填小程序原始id
        // The query carries imei, iccid and deviceType as they were after the last observed
        // result, inserted without URL encoding.
        req.path =
            "pages/home/index?from=lingduApp&imei=${imei}&iccid=${iccid}&deviceType=${deviceType}"
        LogHelper.d("aaa req.path = ${req.path}")
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE// 可选打开 开发版，体验版和正式版
        // The return value of sendReq is ignored, so nothing here reacts if the launch request is
        // not sent.
        api.sendReq(req)
    }
}
