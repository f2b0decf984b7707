package com.dalterex.libs.ar;

/**
 * AR 解析数据状态回调接口
 */
public interface ArAnalyzeStateCallBack {

    /**
     * AR 开始解析
     * @param vidFileName 视频文件名
     */
    void onStart(String vidFileName);

    /**
     * AR 进度回调
     * @param vidFileName 视频文件名
     * @param progress 当前进度
     */
    void onProgress(String vidFileName, int progress);

    /**
     * AR 解析结束
     * @param vidFileName 视频文件名
     * @param success 是否成功
     */
    void onEnd(String vidFileName, boolean success);
}
