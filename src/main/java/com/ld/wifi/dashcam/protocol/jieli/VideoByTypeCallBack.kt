/*
 * Wraps another callback so that a successful result keeps only the DeviceVideoEntity items whose
 * fileType matches the requested FileType; failures pass through unchanged.
 */
package com.ld.wifi.dashcam.protocol.jieli

import com.jalnenor.common_roomdb.entity.DeviceVideoEntity
import com.ld.wifi.dashcam.enumbean.FileType
import com.ld.wifi.dashcam.protocol.IProtocolCallBack
import com.ld.wifi.dashcam.protocol.ProtocolResult

internal class VideoByTypeCallBack(
    private val type: FileType,
    private val callBack: IProtocolCallBack
) : IProtocolCallBack {
    override fun onFail(throwable: Throwable) {
        callBack.onFail(throwable)
    }

    override fun onSuccess(result: ProtocolResult) {
        // Data that is not a list is treated as empty, which still gives an empty success.
        val source = result.data as? List<*> ?: emptyList<Any>()
        // -1 keeps every file type
        val expectedType = when (type) {
            FileType.NORMAL -> 2
            FileType.PARKING -> 1
            FileType.SNAPSHOT -> 3
            FileType.EMERGENCY -> 0
            FileType.ALL -> -1
        }
        // Elements that are not entities are dropped; for PARKING, only entities with fileType 1
        // remain.
        val filtered = source.filterIsInstance<DeviceVideoEntity>()
            .filter { expectedType == -1 || it.fileType == expectedType }
        callBack.onSuccess(ProtocolResult.success(ArrayList(filtered)))
    }
}
