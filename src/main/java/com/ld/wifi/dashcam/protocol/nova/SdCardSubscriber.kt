/*
 * Builds the storage-card summary after the total-space request, combining it with the used value
 * already fetched and the remaining size and unit held in the Refs. On success it saves the
 * formatted total under NOVA_TF_TOTAL_STORAGE and reports the total, unit and percent with
 * hasTotal true. On error it still reports success, with only the remaining fields and hasTotal
 * false.
 */
package com.ld.wifi.dashcam.protocol.nova

import com.ld.wifi.dashcam.data.bean.DashCamSDBean
import com.ld.wifi.dashcam.data.bean.nova.NovaCamSDBean
import com.ld.wifi.dashcam.datacover.SettingSdCardDisplayUtil
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult
import unnamed.FormatUtils
import unnamed.ResponseSubscriber
import kotlin.jvm.internal.Ref

/**
 * 获取存储卡总空间的 Subscriber
 */
internal class SdCardSubscriber(
    private val handler: LDNovaProtocolHandler,
    private val usedNovaCamSDBean: NovaCamSDBean?,
    private val remainTf: Ref.ObjectRef<String>,
    private val remainUnit: Ref.ObjectRef<String>,
    private val callBack: IProtocolCallBack
) : ResponseSubscriber<NovaCamSDBean>() {

    override fun onErrorResponse(throwable: Throwable) {
        val bean = DashCamSDBean()
        bean.remainSize = remainTf.element
        bean.remainUnit = remainUnit.element
        bean.hasTotal = false
        callBack.onSuccess(ProtocolResult.success(bean))
    }

    override fun onNextResponse(novaCamSDBean: NovaCamSDBean?) {
        // 获取sd卡总空间
        val totalSize = if (novaCamSDBean?.getValue() != null) {
            novaCamSDBean.getValue()!!.toLong()
        } else {
            0L
        }
        val totalSizeStr = FormatUtils.formatSize(totalSize)
        val totalSizeUnit = FormatUtils.getSizeUnit(totalSize)
        // The stored value is the formatted number followed directly by its unit. preferencesUtil
        // must be set, or this throws.
        handler.preferencesUtil!!.putString("NOVA_TF_TOTAL_STORAGE", totalSizeStr + totalSizeUnit)

        // 使用空间
        val usedTotal = if (usedNovaCamSDBean?.getValue() != null) {
            usedNovaCamSDBean.getValue()!!.toLong()
        } else {
            0L
        }
        val usedPart = if (novaCamSDBean?.getValue() != null) {
            novaCamSDBean.getValue()!!.toLong()
        } else {
            0L
        }

        // The used bean's value is passed first and this response's value second. Both are 0 when
        // missing.
        val percent = SettingSdCardDisplayUtil.calculateRemainingPercent(usedTotal, usedPart)
        val bean = DashCamSDBean()
        bean.remainSize = remainTf.element
        bean.remainUnit = remainUnit.element
        bean.totalSize = totalSizeStr
        bean.totalUnit = totalSizeUnit
        bean.percent = percent
        bean.hasTotal = true
        callBack.onSuccess(ProtocolResult.success(bean))
    }
}
