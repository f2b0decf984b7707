/*
 * Live data source that feeds camera frames to a car and lane detector on a worker thread and
 * pairs playback time with a parsed GPS track. onVideo copies frames into pooled FrameData objects
 * and pushes them into a two-slot queue. DetectThread takes each frame, runs detection, writes
 * results into laneLineBuffer and carInfoList under lock, and returns the frame to the pool.
 * getCurData copies those buffers, under the same lock, into the presenter together with the GPS
 * fix matching the requested time. Call updateGpsInfo, then prepareDataSource, then onVideoStart
 * before sending frames; onVideoEnd or onDestroy stops the thread.
 */
package com.dalterex.libs.gpstpl.datasource;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalterex.libs.ar.ArDataUtils;
import com.dalterex.libs.ar.ArParserClient;
import com.dalterex.libs.ar.CarDetVideoParser;
import com.dalterex.libs.ar.ObjDetLib;
import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.location.Gnrmc;
import com.dalterex.libs.ui.ISimpleStreamDataSinker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class RtTplDataSource extends AbsTplDataSource implements ISimpleStreamDataSinker {


    public static final String TAG5 = "RtTplDataSource";
    /**
     * Spare FrameData objects for reuse, guarded by lock; the detect thread returns frames to it
     * only while it holds fewer than ten.
     */
    public final List<FrameData> framePool;
    /**
     * Capacity 2, so at most two frames wait for detection; onVideo drops frames once it is full.
     */
    public final LinkedBlockingQueue<FrameData> frameQueue;

    /**
     * Set by the first detection result and never cleared, so getCurData keeps publishing the
     * buffers after later frames mark them invalid.
     */
    public boolean hasArResult = false;
    /**
     * AR车道线数据
     */
    public final LaneLineData laneLineBuffer = new LaneLineData();

    /**
     * Guards laneLineBuffer, carInfoList and framePool between the detect thread and callers.
     */
    public final Object lock = new Object();

    public RtTplDataSource(){
        framePool = new ArrayList<>();
        frameQueue = new LinkedBlockingQueue<>(2);

        gnrmcList = new ArrayList<>();

        this.dataPresenter = new DefaultCurDataPresenter(this);

        // Ten preallocated slots; the detect thread copies detector car entry i into slot i for
        // each of them.
        carInfoList = new ArrayList<>(10);
        for(int i=0; i<10; ++i){
            carInfoList.add(new CarInfoData());
        }
    }


    public CarDetVideoParser arDetector;
    public ArParserClient arModel;


    public int videoId = 0;
    public int frameWidth = 0;
    public int frameHeight = 0;
    /**
     * Time of the first GPS point; getCurData adds it to playback time to get a track time.
     */
    public long startGpsTime = 0;
    public long previousTimeMs = 0;

    @Override
    public DefaultCurDataPresenter getCurData(long curMs,boolean forExport) {
        boolean needGpsUiDraw = false;
        boolean isNeedArUiReDraw = false;
        this.dataPresenter.isForExport = forExport;

        if(isGpsDataValid){
            // Maps playback time to track time one second behind; e.g. startGpsTime 50000 and
            // curMs 3000 give 52000.
            long curGnrmcTime = curMs + startGpsTime - 1000;
            // A backward seek restarts the search at index 0; otherwise the search resumes at the
            // last matched index.
            if(curGnrmcTime < lastGnrmcTime){
                //当前时间小于上次的时间，从头开始匹配
                this.lastGnrmcIndex = 0;
            }
            lastGnrmcTime = curGnrmcTime;
            int lastGnrmcIndex = this.lastGnrmcIndex;
            Gnrmc matchGps = null;
                // Picks the point at or before the track time whose next point is after it, and
                // for curMs under 1000 the first point scanned matches. If none matches, the local
                // index keeps its start value while matchGps ends at the last point.
                for (int targetIndex = lastGnrmcIndex; targetIndex < gnrmcList.size(); targetIndex++) {
                    matchGps = gnrmcList.get(targetIndex);
                    Gnrmc nextGps = getOrNull(gnrmcList, targetIndex + 1);
                    if (curMs < 1000 || (nextGps != null && matchGps.time <= curGnrmcTime && nextGps.time > curGnrmcTime)) {
                        lastGnrmcIndex = targetIndex;
                        break;
                    }
                }
            // Redraw when the match moved, and on every call while the index is 0.
            needGpsUiDraw = lastGnrmcIndex!=this.lastGnrmcIndex || lastGnrmcIndex <=0;
            if(needGpsUiDraw && matchGps != null){
                this.lastGnrmcIndex = lastGnrmcIndex;
                this.dataPresenter.updateGpsData(matchGps);
            }
            // Export forces the redraw flag even when the fix did not change.
            this.dataPresenter.isNeedGpsUiReDraw = needGpsUiDraw || forExport;
        }


        if (hasArResult) {
            LaneLineData matchLaneData = null;
            // Read under lock so the detect thread cannot rewrite the buffers halfway through. The
            // presenter gets copies, since the thread later overwrites these buffers.
            synchronized (lock) {
                // An invalid lane buffer publishes null, which clears any earlier lane overlay.
                if (laneLineBuffer.isValid()) {
                    matchLaneData = new LaneLineData();
                    matchLaneData.cloneFrom(laneLineBuffer);
                }
                dataPresenter.curLaneload = matchLaneData;

                // The list is rebuilt on each call with fresh copies of only the valid car slots.
                dataPresenter.curCarDataList.clear();
                for (CarInfoData one : carInfoList) {
                    if (one.isValid()) {
                        CarInfoData copy = new CarInfoData();
                        copy.cloneFrom(one);
                        dataPresenter.curCarDataList.add(copy);
                    }
                }

                // AR redraw is requested on every call once any result has arrived.
                isNeedArUiReDraw = true;

            }

            this.dataPresenter.isNeedArUiReDraw = isNeedArUiReDraw;

        }


        // Two calls with the same playback time count as paused.
        this.dataPresenter.isPaused = previousTimeMs == curMs;

        this.previousTimeMs = curMs;
        return this.dataPresenter;
    }


    /**
     * Reports usable regardless of the flags, and logs nothing.
     */
    @Override
    public boolean isValid() {
        return true;
    }


    /**
     * True once the constructor has created carInfoList.
     */
    @Override
    public boolean isArValid() {
        return this.carInfoList!=null;
    }

    @Override
    public boolean isGpsValid(boolean enableLog) {
        return isGpsDataValid;
    }

    /**
     * This source never supplies gyro data.
     */
    @Override
    public boolean isGyroValid() {
        return false;
    }

    /**
     * Does nothing while a detect thread exists. Needs updateGpsInfo first: startGpsTime comes
     * from the first parsed point, and parserSupportConfig may rewrite race point times.
     */
    @Override
    public void prepareDataSource() {
        if(detectThread !=null){
            return;
        }

        //准备车辆识别相关的
        arDetector = CarDetVideoParser.getInstance();
        arModel = new ArParserClient(this.arDetector);

        if(isGpsDataValid) {
            startGpsTime = gnrmcList.get(0).time;
            this.dataPresenter.parserSupportConfig(gnrmcList);
        }
        // Without a valid track, startGpsTime keeps its previous value, which is 0 on a fresh
        // instance.
        this.dataPresenter.startTimeMs = startGpsTime;
    }

    @Override
    public int uiRefreshFreq(){
        return REFRESH_FRAME_RACE;
    }

    /**
     * Clears the queue and pool and asks the thread to stop, with interrupt waking it from take();
     * the thread itself stops the detector and sets the idle flag on exit.
     */
    @Override
    public void onDestroy() {
        frameQueue.clear();
        framePool.clear();
        if(detectThread!=null){
            detectThread.isRunning = false;
            detectThread.interrupt();
            detectThread = null;
        }
    }


    /**
     * Records the frame size used for new FrameData objects and starts a fresh detect thread
     * unless one is already running.
     */
    @Override
    public void onVideoStart(int videoId, int videoWidth, int videoHeight) {
        this.videoId = videoId;
        this.frameWidth = videoWidth;
        this.frameHeight = videoHeight;

        // If the previous thread has not yet marked itself idle, the new thread waits for it in
        // run().
        if (detectThread == null || !detectThread.isRunning) {
            if(!isDetectThreadIdle()){
                LogHelper.verbose(TAG5,"previous detect thread not stopped yet, wait.");
            }

            // Queued frames from before are dropped so the new thread starts with this video's
            // frames.
            frameQueue.clear();
            detectThread = new DetectThread("my_img_detect");
            detectThread.isRunning = true;
            detectThread.start();
        }
    }

    @Override
    public void onVideoEnd() {
        onDestroy();
    }

    /**
     * Static, so shared by all instances; a detect thread clears it when it begins work and sets
     * it on exit.
     */
    public static volatile boolean detectThreadIdle = true;

    public static boolean isDetectThreadIdle(){
        return detectThreadIdle;
    }

    public static boolean setDetectThreadIdle(boolean idled){
        detectThreadIdle = idled;
        return idled;
    }

    public class DetectThread extends Thread {
        public boolean isRunning = false;

        public DetectThread(String name) {
            super(name);
        }

        @Override
        public void run() {
            LogHelper.verbose(TAG5,"start ar detect thread.");

            // Waits in 200 ms steps, up to 3000 ms, for a previous thread to set the flag back to
            // idle, ignoring interrupts; after the timeout it proceeds anyway.
            int waitTimeOut=3000;
            while(!isDetectThreadIdle() && waitTimeOut>0){
                try{
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                waitTimeOut-=200;
                LogHelper.verbose(TAG5,"wait for stopped, timeOut:" + waitTimeOut);
            }
            setDetectThreadIdle(false);

            while (isRunning) {
                try {
                    // Blocks until a frame arrives; an interrupt from onDestroy is swallowed
                    // below, and the loop then sees isRunning false.
                    FrameData curItem = frameQueue.take();
                    arDetector.waitForFinish();

                    final ObjDetLib internal = arDetector.detector;
                    // Loads the model and starts stream detection whenever the detector is not
                    // started; a failed load ends the thread.
                    if (internal == null || !internal.isStartDet) {
                        if (!arModel.loadModelIfNeeded()) {
                            LogHelper.logError(TAG5, "Not initArModel.");
                            isRunning = false;
                            break;
                        }

                        arDetector.startStreamDet(videoId, curItem.frameWidth, curItem.frameHeight, true);
                    }

                    boolean hasResult = arDetector.detectImage(curItem.data, curItem.frameWidth, curItem.frameHeight);

                    // A stop request during detection skips publishing this result.
                    if(!isRunning){
                        break;
                    }
                    if(hasResult){
                        // Plates that fail validation for the current detect mode are blanked in
                        // the detector's own array before being copied out.
                        for (CarInfoData carInfo : arDetector.detector.carInfoArray) {
                            if (!ArDataUtils.isValidPlate(carInfo.getPlate(), arDetector.detectMode)) {
                                carInfo.setPlate(""); // 隐藏: 无法识别的车牌
                                carInfo.setPlatePath("");
                            }
                        }
                    }

                    // Without a result the buffers are marked invalid rather than left holding the
                    // previous frame's data.
                    synchronized (lock) {
                        if(hasResult) {
                            laneLineBuffer.cloneFrom(arDetector.detector.laneLineData);

                            for (int i=0; i<carInfoList.size(); ++i) {
                                carInfoList.get(i).cloneFrom(arDetector.detector.carInfoArray[i]);
                            }

                            hasArResult = true;
                        } else {
                            laneLineBuffer.clear();
                            for (CarInfoData carInfo : carInfoList) {
                                carInfo.setValid(false);
                            }
                        }

                        // The frame goes back to the pool for onVideo to reuse; beyond ten spares
                        // it is left for garbage collection.
                        if (framePool.size() < 10) {
                            framePool.add(curItem);
                        }
                    }

                } catch(Exception e){
                    // Exceptions other than interruption are logged, and the loop continues with
                    // the next frame.
                    if(!(e instanceof InterruptedException)){
                        LogHelper.logError(TAG5, e);
                    }
                }
            }

            // Reached on every exit from the loop, including a failed model load.
            arDetector.stopStreamDet();

            setDetectThreadIdle(true);
            LogHelper.verbose(TAG5, "exit ar detect thread.");
        }
    }

    public DetectThread detectThread;


    @Override
    public void onVideo(byte[] data, int dataLen) {
        // Drops the frame when the buffer is shorter than dataLen, when the overlay is hidden,
        // when no detect thread is running, or when the queue is full.
        if(data.length < dataLen){
            return;
        }

        if (!isShowSportWater) {
            return;
        }
        if (detectThread == null || !detectThread.isRunning) {
            return;
        }
        if (frameQueue.remainingCapacity() <= 0) {
            return;
        }

        // A pooled frame is reused when one is available, avoiding a new allocation.
        FrameData curItem = null;
        synchronized (lock) {
            if (!framePool.isEmpty()) {
                curItem = framePool.remove(0);
            }
        }
        if (curItem == null) {
            // 缓存池为空时新建
            curItem = new FrameData(data, frameWidth, frameHeight, dataLen);
        } else {
            // 复用缓存池中的帧
            curItem.refill(data, dataLen);
        }
        try {
            // May wait up to one second if the queue filled after the capacity check; if the wait
            // times out, the frame is dropped.
            frameQueue.offer(curItem, 1, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // ignore
        }
    }

    /**
     * Owns a private copy of one frame's bytes, so the caller's buffer can be reused after onVideo
     * returns.
     */
    public static class FrameData {
        public FrameData(byte[] source, int frameWidth, int frameHeight, int dataLen) {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;

            data = new byte[dataLen];
            System.arraycopy(source, 0, data, 0, data.length);
        }

        /**
         * Reallocates only when the length changes; width and height keep the values set at
         * construction.
         */
        public void refill(byte[] source, int dataLen) {
            if (data == null || data.length != dataLen) {
                data = new byte[dataLen];
            }
            System.arraycopy(source, 0, data, 0, data.length);
        }

        public byte[] data;
        public int frameWidth;
        public int frameHeight;
    }


    /**
     * AR车辆和ID
     */
    public final List<CarInfoData> carInfoList;


    /**
     * Parses each non-empty line into a Gnrmc, passing the previous valid point to the
     * constructor; invalid points are skipped and never become the previous point. GPS is marked
     * valid only if at least one point survives, and a null or empty list empties the track.
     */
    public void updateGpsInfo(List<String> gpsContentList){
        gnrmcList.clear();
        boolean success = false;
        if(gpsContentList!=null && !gpsContentList.isEmpty()){
            Gnrmc lastGnrmc = null;
            for(String one:gpsContentList){
                if(TextUtils.isEmpty(one)){
                    continue;
                }
                Gnrmc gnrmc = new Gnrmc(one,lastGnrmc);
                if(gnrmc.isGpsDataValid()){
                    gnrmcList.add(gnrmc);
                    lastGnrmc = gnrmc;
                }
            }
            success = !gnrmcList.isEmpty();
        }
        this.isGpsDataValid = success;
    }

    /**
     * Returns null for a null list or an index outside 0 to size-1, so size 3 allows 0 to 2;
     * getCurData uses it to look one point ahead.
     */
    @Nullable
    public final <T> T getOrNull(@Nullable List<T> targetList, int index) {
        if (targetList == null) {
            return null;
        }
        if (index >= 0 && index <= targetList.size() - 1) {
            return targetList.get(index);
        }
        return null;
    }
}
