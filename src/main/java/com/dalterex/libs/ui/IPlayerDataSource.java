package com.dalterex.libs.ui;

import android.graphics.Rect;

/**
 * 播放器数据源信息，用于同步播放器信息
 */
public interface IPlayerDataSource {
    /**
     * 获取SurfaceView的大小位置
     *
     * @return {@link Rect}
     */
    Rect getSurfaceViewRect();

    /**
     * 获取当前播放进度
     *
     * @return 当前进度(ms)
     */
    default long getCurTime() {
        return 0;
    }

    /**
     * 获取视频时长
     *
     * @return 视频时长(ms)
     */
    default long getDuration() {
        // Both defaults return 0, so a source that only supplies the surface rect is treated as at
        // time 0.
        return 0;
    }
}
