/*
 * Base type for sources that supply per-frame overlay data. Subclasses fill gnrmcList and the
 * validity flags, and prepareDataSource is called to set up. getCurData is then polled with a
 * playback time and returns a DefaultCurDataPresenter, and onDestroy releases resources. The
 * lastGnrmcIndex and lastGnrmcTime pair lets a subclass resume a forward search through gnrmcList
 * instead of rescanning from the start on each call. The default validity checks log the flags at
 * verbose level before returning them.
 */
package com.dalterex.libs.gpstpl.datasource;

import com.dalterex.libs.ar.gyro.GyroData;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.location.Gnrmc;

import java.util.List;

public abstract class AbsTplDataSource {
    public static final int AV_PIX_FMT_RGBA = 28;
    public static final int PIX_FMT_YUV420P = 0;
    public static final String TAG = "AbsTplDataSource";
    /** gnrmc列表 */
    public List<Gnrmc> gnrmcList;
    /** 上次使用的第一个gnrmc索引, 可以用来判断gnrmc列表是否发生变化 */
    public int lastGnrmcIndex = 0;
    /**
     * 上一次的Gnrmc时间，用于加速gnrmc对比
     */
    public long lastGnrmcTime = 0;
    /**
     * Set by subclasses once parsed GPS data is available; isValid, isGpsValid and subclass
     * matching logic read it.
     */
    public boolean isGpsDataValid = false;
    /**
     * 普通刷新间隔
     */
    public static int REFRESH_FRAME_NORMAL = 1000;
    /**
     * 竞速刷新频率
     */
    public static final int REFRESH_FRAME_RACE = 100;

    /**
     * 车道线刷新频率
     */
    public static final int REFRESH_FRAME_LANELINE = 70;

    public DefaultCurDataPresenter dataPresenter;

    //ar检测是否有结果
    public boolean isArDataValid = false;
    public boolean isGyroDataValid = false;

    public GyroData gyroResultInfo;


    public boolean isShowSportWater = true;

    public boolean isValid(){
        return isValid(true);
    }

    public boolean isValid(boolean checkDebug) {
        if(checkDebug){
            LogHelper.verbose(TAG,"isGpsDataValid :"+isGpsDataValid+",isArDataValid:"+isArDataValid+
                ",isGyroDataValid:"+isGyroDataValid);
        }
        // A source counts as usable when any one of the three kinds of data is present.
        return isGpsDataValid || isArDataValid || isGyroDataValid;
    }


    public boolean isArValid(){
        LogHelper.verbose(TAG,"isArDataValid :"+isArDataValid);
        return isArDataValid;
    }


    public boolean isGpsValid(boolean enableLog) {
        if(enableLog){
            LogHelper.verbose(TAG,"isGpsDataValid :"+isGpsDataValid);
        }
        return isGpsDataValid;
    }

    public boolean isGyroValid(){
        LogHelper.verbose(TAG,"isGyroDataValid :"+isGyroDataValid);
        return isGyroDataValid;
    }

    public long lastArIndex = 0;

    public long lastPlayerTime = 0;
    public long lastGyroIndex = 0;

    /**
     * Returns the presenter filled for playback time curMs; in RtTplDataSource, forExport forces
     * the GPS redraw flag on.
     */
    public abstract DefaultCurDataPresenter getCurData(long curMs,boolean forExport);

    /**
     * 准备相关的数据源
     */
    public abstract void prepareDataSource();

    /**
     * 释放对应的资源
     */
    public abstract void onDestroy();


    /**
     * 刷新间隔多少帧刷新
     */
    public abstract int uiRefreshFreq();

}
