/*
 * Holds the values shown on the overlay for the current frame, plus a per-clip summary derived
 * from the GPS track. parserSupportConfig runs over the whole Gnrmc list to set the
 * feature-support flags, the maximum dip values and the race window. updateGpsData and
 * updateGyroData then overwrite the live values as playback advances. updateGpsData keeps the
 * previous fix in lastGpsData so it can accumulate climbing altitude across calls. The owning
 * source reads and writes the redraw flags and AR fields directly.
 */
package com.dalterex.libs.gpstpl.datasource;

import android.util.Log;

import com.dalterex.libs.ar.gyro.GyroData;
import com.dalterex.libs.ar.gyro.GyroSegment;
import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.gpstpl.location.Gnrmc;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DefaultCurDataPresenter {
    private static final String TAG="DefaultDataPresenter";
    public Gnrmc lastGpsData;
    public String gValue;
    public float speed;
    public long framePts;
    public float atitudeUp = 0;
    public String upAltitude;
    public String curAltitude;
    public String raceTypeStr = "--";
    public float sensorX;
    public float sensorY;
    public float sensorZ;

    public boolean isRaceShowStart = false;
    public boolean isRaceFinished = false;
    //race related
    public long raceStartTime = 0;
    public long raceEndTime = 0;
    public float maxSpeed = 0;//当前获取到的最大速度
    public int maxLeftDip = 0;
    public int maxRightDip = 0;
    public int startIndex = 0;//开始的索引
    public int endIndex = 0;//结束的索引
    public long startTimeMs;

    public Gnrmc startGnrmc;
    public Gnrmc endGnrmc;

    public List<CarInfoData> curCarDataList = new ArrayList<>();
    public LaneLineData curLaneload;
    public GyroSegment curGyroEvent;
    public int curGyroIndex = -1;

    public AbsTplDataSource source;

    public boolean isNeedGpsUiReDraw = false;
    public boolean isNeedArUiReDraw = false;
    public boolean isPaused = false;
    public boolean isNeedGyroUiReDraw = false;
    public boolean isForExport = false;

    // ~~~~ Support information ~~~~
    public boolean isSupportRace = false;
    public boolean isSupportGSensor = false;
    public boolean isSupportAltitude = false;
    public boolean isSupportPress = false;
    public boolean isSupportSpeed = false;
    public boolean isSupportMap = false;

    public DefaultCurDataPresenter(AbsTplDataSource source){
        this.source = source;
    }

    /**
     * Maps a race type code to its label; code 2 and any other unlisted code fall through to the
     * default "0-100m".
     */
    public String getRaceType(int rType){
        String retType = "0-100m";
        switch (rType){
            case 0:
                retType = "0-100km/h";
                break;
            case 1:
                retType = "60-120km/h";
                break;
            case 3:
                retType = "0-200m";
                break;
            case 4:
                retType = "0-400m";
                break;
        }
        return retType;
    }


    /**
     * Resets the support flags before scanning, with speed and map treated as present for every
     * track; each sensor flag latches true once any scanned point reports it.
     */
    public void parserSupportConfig(List<Gnrmc> gnrmcList){
        isSupportRace = false;
        isSupportGSensor = false;
        isSupportAltitude = false;
        isSupportPress = false;
        isSupportSpeed = true;
        isSupportMap = true;

        int index = 0;
        for(Gnrmc item:gnrmcList){
            if(!isSupportGSensor){
                isSupportGSensor = item.isSupportGsensor();
            }
            if(!isSupportAltitude) {
                isSupportAltitude = item.isSupportAltitude();
            }

            if(!isSupportPress){
                // Any press value other than -999 counts as pressure support.
                isSupportPress = item.press!=-999;
            }

            //dip
            maxLeftDip = Math.max(maxLeftDip, Math.abs(Math.min(0, item.dip)));
            // Negative dip counts toward the left maximum and positive dip toward the right. For
            // example, dips -12, 5 and -3 give maxLeftDip 12 and maxRightDip 5. Neither maximum is
            // reset at the start, so a second call keeps the maxima from the first.
            maxRightDip = Math.max(maxRightDip,item.dip);

            //竞速相关
            if(item.raceStep == 2){
                //竞速开始
                raceStartTime = item.time;
                // Each step-2 point overwrites the start, so the last one before the step-4 point
                // marks the race start.
                startIndex = index;
                startGnrmc = item;
            } else if(item.raceStep == 4){
                // The first step-4 point closes the race: it sets the end, marks race support and
                // stops the scan, so later points add no dip or sensor flags.
                raceEndTime = item.time;
                endIndex = index;
                endGnrmc = item;
                isSupportRace = true;
                raceTypeStr = getRaceType(item.raceType);
                break;
            } else if(item.raceStep == 3){
                // Top speed is taken only from step-3 points reached before the scan stops.
                maxSpeed = Math.max(maxSpeed,item.speed);
            }
            index++;
        }

        // Rewrites each point in the race window to the start time plus its raceDuration; e.g.
        // start 5000 and raceDuration 1200 give time 6200. This changes the Gnrmc objects in the
        // caller's list.
        if(isSupportRace){
            for (int tempIndex = startIndex; tempIndex <= endIndex; tempIndex++) {
                Gnrmc curGps = gnrmcList.get(tempIndex);
                curGps.time =  (raceStartTime + curGps.raceDuration);
                Log.v(TAG, "" + curGps.time);
            }
        }
    }

    /**
     * Copies speed and sensor values from the fix and formats the display strings; the G value is
     * an empty string when the point has no g-sensor.
     */
    public void updateGpsData(Gnrmc curGps){
        speed = curGps.speed;
        isSupportGSensor = curGps.isSupportGsensor();
        sensorX = curGps.sensorX;
        sensorY = curGps.sensorY;
        sensorZ = curGps.sensorZ;
        if (isSupportGSensor) {
            //获取X轴，y轴和z轴的gSensor值
            gValue = String.format(Locale.ENGLISH, "%.1fG", curGps.getSensor());
        } else {
            gValue = "";
        }
        if (curGps.isSupportAltitude()) {
            // An altitude of -1 shows "--" for both strings and leaves the climb total unchanged.
            if (curGps.altitude == -1) {
                curAltitude = upAltitude = "--";
            } else {
                curAltitude = String.format(Locale.ENGLISH, "%.1f", curGps.altitude);
                if (lastGpsData != null) {
                    // Only rises add to the climb total. For example, altitudes 100, 104, 101 and
                    // 103 give totals 0, 4, 4 and 6.
                    float altitudeDeta = curGps.altitude - lastGpsData.altitude;
                    if (altitudeDeta > 0) {
                        atitudeUp = Math.max(atitudeUp, 0) + altitudeDeta;
                    }
                }
                upAltitude = String.format(Locale.ENGLISH, "%.1f", atitudeUp);
            }
        } else {
            curAltitude = upAltitude = "";
        }

        // Stored on every call, so the next altitude change is measured against the fix
        // immediately before it.
        lastGpsData = curGps;
    }

    /**
     * Reads sample curIndex from the gyro arrays when it is below count, with sensorZ taking the
     * yaw value. Past the end only the event is cleared, so the last sensor values and index stay
     * in place.
     */
    public void updateGyroData(GyroData curGyro,int curIndex){
        if(curIndex < curGyro.count) {
            sensorX = curGyro.gX[curIndex];
            sensorY = curGyro.gY[curIndex];
            sensorZ = curGyro.yaw[curIndex];
            isSupportGSensor = true;
            curGyroIndex = curIndex;
            curGyroEvent = curGyro.findEventAt(curGyroIndex);
        } else {
            curGyroEvent = null;
        }
    }
}
