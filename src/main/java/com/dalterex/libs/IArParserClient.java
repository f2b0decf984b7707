package com.dalterex.libs;

import androidx.annotation.WorkerThread;

import com.dalterex.libs.ar.ArAnalyzeStateCallBack;

/**
 * Entry point for parsing AR data from video files, returned by DalterexAr.getArParserClient(). A
 * registered callback stays registered until it is passed to unRegisterArAnalyzeStateCallBack.
 * Starting and stopping parsing are meant to run on worker threads.
 */
public interface IArParserClient {

    /**
     * 注册 ar 解析状态回回调
     * @param arAnalyzeStateCallBack 回调方法
     */
    void registerArAnalyzeStateCallBack(ArAnalyzeStateCallBack arAnalyzeStateCallBack);

    /**
     * 用于反注册 ar 解析状态回回调，注意，需要在合适的时机自行反注册。
     * @param arAnalyzeStateCallBack 之前通过 registerArAnalyzeStateCallBack 注册的回调方法
     */
    void unRegisterArAnalyzeStateCallBack(ArAnalyzeStateCallBack arAnalyzeStateCallBack);

    /**
     * 设置 ar 解析参数
     * @param isRealTime true：实时画面分析
     * @param isSaveOrgImg true：保存视频帧图片
     * @param isEnableRcgImg true：启用车牌识别区域图识别
     */
    void setParserParameter(boolean isRealTime, boolean isSaveOrgImg, boolean isEnableRcgImg);

    /**
     * 根据视频文件的绝对路径，去解析对应的视频
     * @param videoPath 视频文件的绝对路径
     */
    @WorkerThread
    void startParserVideo(String videoPath);

    /**
     * 停止解析视频
     */
    @WorkerThread
    void stopParserVideo();

    /**
     *当前的视频有解析的 ar 数据吗？
     * @param videoPath 视频文件的绝对路径
     * @return true 有 ar DATA
     */
    boolean isExistsARData(String videoPath);

    /**
     * 删除指定视频文件的 ar 数据
     * @param videoPath 视频文件的绝对路径
     */
    void deleteARData(String videoPath);
}
