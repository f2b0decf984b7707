/*
 * Stands in for a device gallery protocol: every override throws before touching its callback, so
 * neither onSuccess nor onFail is ever called and the error surfaces on the caller's stack.
 */
package com.ld.wifi.dashcam.protocol

import com.ld.wifi.dashcam.enumbean.FileType

/**
 * 占位实现。
 *
 * 所有方法都抛出 NotImplementedError。
 */
class EmptyIGalleryProtocol : IGalleryProtocol {
    override fun getVideoByType(type: FileType, callBack: IProtocolCallBack) {
        TODO("Not yet implemented")
    }

    override fun getVideo(callBack: IProtocolCallBack) {
        TODO("Not yet implemented")
    }

    override fun downloadFile() {
        TODO("Not yet implemented")
    }

    override fun deleteImage() {
        TODO("Not yet implemented")
    }

    override fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack) {
        TODO("Not yet implemented")
    }

    override fun deleteVideo(fPath: String, callBack: IProtocolCallBack) {
        TODO("Not yet implemented")
    }

    /**
     * No default is written for gpsUrl here because Kotlin overrides inherit the interface's
     * empty-string default, so callers may still omit it.
     */
    override fun getOnlineGps(
        fName: String,
        callBack: IProtocolCallBack,
        gpsUrl: String
    ) {
        TODO("Not yet implemented")
    }
}
