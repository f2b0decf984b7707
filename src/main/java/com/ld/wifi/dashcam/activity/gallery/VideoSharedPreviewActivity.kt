/*
 * Preview screen on DashcamThemedMVActivity with its binding and VideoSharedModel; initView and
 * setListener only call their base implementations.
 */
package com.ld.wifi.dashcam.activity.gallery

import com.ld.wifi.dashcam.activity.DashcamThemedMVActivity
import com.ld.wifi.dashcam.databinding.ActivityVideoSharedPreviewBinding
import com.ld.wifi.dashcam.model.VideoSharedModel

/**
 * 视频分享预览页
 */
class VideoSharedPreviewActivity : DashcamThemedMVActivity<ActivityVideoSharedPreviewBinding, VideoSharedModel>() {

    /**
     * 初始化View
     */
    override fun initView() {
        super.initView()

    }
    /**
     * 设置事件监听
     */
    override fun setListener() {
        super.setListener()


    }

}
