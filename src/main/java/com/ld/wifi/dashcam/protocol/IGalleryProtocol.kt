package com.ld.wifi.dashcam.protocol

import com.ld.wifi.dashcam.enumbean.FileType

/**
 * 设备相册协议
 */
interface IGalleryProtocol {
    /**
     * 按类型获取视频列表
     * @param type 视频类型
     * @param callBack 结果回调
     */
    fun getVideoByType(type: FileType, callBack: IProtocolCallBack)

    /**
     * 获取全部视频列表
     * @param callBack 结果回调
     */
    fun getVideo(callBack: IProtocolCallBack)

    /**
     * 下载文件
     */
    fun downloadFile()

    /**
     * 删除选中的图片
     */
    fun deleteImage()

    /**
     * 删除选中的视频
     * @param callBack 结果回调
     */
    fun deleteVideo(fPaths: List<String>, callBack: IProtocolCallBack)

    /**
     * 删除指定视频
     * @param callBack 结果回调
     */
    fun deleteVideo(fPath: String, callBack: IProtocolCallBack)

    /**
     * 在线播放时，获取 GPS 数据
     * @param fName 文件名
     * @param callBack 结果回调
     * @param gpsUrl GPS 地址
     */
    fun getOnlineGps(fName: String, callBack: IProtocolCallBack, gpsUrl: String = "")
}
