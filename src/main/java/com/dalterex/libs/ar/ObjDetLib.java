/*
 * Wraps the native "cardet" detection library. Calls must follow this order: loadArModel, then
 * startDet, then detectImg for each frame, then stopDet. Until each earlier step succeeds, the
 * later ones only log and return. detectImg reuses one array of ten CarInfoData and one
 * LaneLineData, which the native allDet fills in place. Callers read results from the public
 * fields after each call, and the next frame overwrites them. When lane lines drop out for less
 * than a second, the frame is still marked valid.
 */
package com.dalterex.libs.ar;

import androidx.annotation.Keep;

import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.core.LogHelper;

@Keep
public class ObjDetLib {

    private static final String TAG = "ObjDetLib";

    /**
     * Counts detectImg calls since the last startDet and is used only in the debug log.
     */
    private long frameCount = 0;
    public CarInfoData[] carInfoArray; // 存放检测出来的目标
    private boolean isDebugArDet; // 是否调试模式
    public LaneLineData laneLineData; // 车道线
    private volatile boolean isLoadModel;
    public volatile boolean isStartDet;

    static {
        // Loads libcardet.so when the class is first initialized; if the library is missing, an
        // UnsatisfiedLinkError is thrown.
        System.loadLibrary("cardet");
    }

    /**
     * 加载模型
     * @param modelDir 模型目录
     * @param detCount 最大检测数
     */
    private native boolean loadModel(String modelDir, int detCount);

    private native boolean start(int inputPixFmt, int imageWidth,
                                 int imageHeight,int frameRate,
                                 boolean isEnablePlate,
                                 boolean isEnableSaveOrgImg,
                                 String orgSaveFolder,
                                 boolean isRealStream, boolean isDebug);

    private native boolean stop();

    /**
     * 进行 ai ar 检测
     * @param imageSrc
     * @param svcFlag
     * @param rotation
     * @param objGroup 目标检测数据
     * @param laneLineData 车道线数据
     * @return
     */
    public native boolean allDet(byte[] imageSrc, int svcFlag, int rotation,
                          CarInfoData[] objGroup, LaneLineData laneLineData);

    public boolean detectImg(byte[] imageSrc, int svcFlag, int rotation) {
        // isStartDet is true only after a successful native start, so frames are rejected without
        // entering native code until then.
        if(!isStartDet) {
            LogHelper.logError(TAG, "not start det.");
            return false;
        }
        // The buffers are allocated lazily once, with a fixed size of ten, independent of the
        // maxDetCount passed to loadArModel.
        if (carInfoArray == null) {
            carInfoArray = new CarInfoData[10];
            for (int i = 0; i < 10; i++) {
                carInfoArray[i] = new CarInfoData();
            }
        }
        if (laneLineData == null) {
            laneLineData = new LaneLineData();
        }
        // Each slot and the lane data are reset before allDet, so a slot this frame does not fill
        // cannot keep the previous frame's targets.
        for (CarInfoData t : carInfoArray) {
            t.clear();
        }
        laneLineData.clear();
        final long t1 = System.currentTimeMillis();
        boolean trRet = allDet(imageSrc, svcFlag, rotation, carInfoArray, laneLineData);
        frameCount++;
        final long curr = System.currentTimeMillis();
        // Example: valid lanes at t=5000 set lastValidTime to 5000. A frame at 5600 with no lanes
        // gives 600 < 1000, so the frame is marked valid and the method returns true even if
        // allDet returned false. A frame at 6100 gives 1100, so allDet's result stands. The grace
        // path does not move lastValidTime, so the window cannot extend itself.
        if(laneLineData.isValid()){
            laneLineData.lastValidTime = curr;
        }else if(curr - laneLineData.lastValidTime < 1000L){
            // 车道线短暂丢失时保留上次结果
            trRet = true;
            laneLineData.setValid(true);
        }
        if(isDebugArDet){
            // The cost covers allDet plus the lane grace check, because t1 is taken before the
            // native call.
            final long cost = System.currentTimeMillis() - t1;
            LogHelper.verbose(TAG, "frame det done " +
                    "frame count:" + frameCount + ", " +
                    "is valid:" + trRet +
                    ",cost:" + cost);
        }
        return trRet;
    }

    /**
     * 加载模型
     * @param modelDir 模型目录
     * @param maxDetCount 最大检测数
     */
    public synchronized void loadArModel(String modelDir, int maxDetCount) {
        // The model loads once; synchronized keeps two threads from both calling the native
        // loadModel. A failed load leaves the flag false, so a later call tries again.
        if(!isLoadModel) {
            // 去掉目录末尾的 /
            if (modelDir.endsWith("/")) {
                // Example: "/sdcard/models/" becomes "/sdcard/models".
                modelDir = modelDir.substring(0, modelDir.length() - 1);
            }
            boolean loaded = loadModel(modelDir, maxDetCount);
            LogHelper.verbose(TAG, "load model, max det obj:" + maxDetCount);
            isLoadModel = loaded;
        }
    }

    public void setDebugArDet(boolean debugArDet) {
        isDebugArDet = debugArDet;
    }

    /**
     * 开启检测
     * @param inputPixFmt 数据格式
     * @param imageWidth 原图宽度
     * @param imageHeight 原图高度
     * @param isEnablePlate 车牌检测
     * @param isEnableSaveOrgImg 识别时将帧保存到folder文件夹下
     * @param orgSaveFolder 保存路径
     * @param isRealStream 流类型 true 实时流 | false 回灌
     */
    public void startDet(int inputPixFmt,
                         int imageWidth, int imageHeight, int frameRate,
                         boolean isEnablePlate,
                         boolean isEnableSaveOrgImg,
                         String orgSaveFolder,
                         boolean isRealStream) {
        if (!isLoadModel) {
            LogHelper.debug(TAG, "The model has not been loaded yet.");
            return;
        }
        if (!isStartDet) {
            // The flag is set before the native start and then replaced by its result. If start
            // fails, it returns to false and detectImg rejects frames. isDebugArDet is passed to
            // native code only here, so setDebugArDet must come before startDet to affect it.
            isStartDet = true;
            frameCount = 0;
            isStartDet = start(inputPixFmt, imageWidth, imageHeight, frameRate,
                    isEnablePlate, isEnableSaveOrgImg, orgSaveFolder, isRealStream, isDebugArDet);
            LogHelper.verbose(TAG, "start det: " +
                    "format:" + inputPixFmt +
                    ", isEnablePlate:" + isEnablePlate +
                    ", isEnablePlateImg:" + isEnableSaveOrgImg +
                    ", plateImgFolder:" + orgSaveFolder +
                    ", isRealStream:" + isRealStream);
        }else{
            LogHelper.debug(TAG, "start det already.");
        }
    }

    public void stopDet() {
        if (isStartDet) {
            // The flag is cleared before the native stop, so detectImg calls that check it from
            // now on return false. The result of stop is not checked.
            isStartDet = false;
            stop();
            LogHelper.verbose(TAG, "det stopped");
        }else{
            LogHelper.debug(TAG, "stop det already.");
        }
    }
}
