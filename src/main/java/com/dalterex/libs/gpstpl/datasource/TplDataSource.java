/*
 * Builds per-frame overlay data (GPS, lane lines with cars, gyro) for the recording named by a
 * data key. The constructor loads the AR maps and the gyro file, and updateGpsInfo parses GPS text
 * into gnrmcList. prepareDataSource then creates the presenter and picks the start time, so it
 * must run after updateGpsInfo and before getCurData. getCurData is called once per frame and
 * moves the shared cursors (lastGnrmcIndex, lastArIndex, lastGyroIndex) forward through each data
 * set; a cursor goes back to the start when time runs backwards.
 */
package com.dalterex.libs.gpstpl.datasource;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.dalterex.libs.DalterexAr;
import com.dalterex.libs.ar.ArDataUtils;
import com.dalterex.libs.ar.gyro.GyroData;
import com.dalterex.libs.ar.gyro.GyroFileUtils;
import com.dalterex.libs.ar.model.CarInfoData;
import com.dalterex.libs.ar.model.LaneLineData;
import com.dalterex.libs.gpstpl.location.Gnrmc;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模版数据源定义提供源
 *
 */
public class TplDataSource extends AbsTplDataSource {

	public static final String TAG6 = "TplDataSource";

	public final Map<Integer,LaneLineData> laneLineMap = new LinkedHashMap<Integer,LaneLineData>();
	public final Map<Integer,List<CarInfoData>> carDataMap = new LinkedHashMap<Integer, List<CarInfoData>>();

	public  long startTimeMs = 0;

	public final  String dataKey;

	/**
	 * Bounds-checked get: a null list or an index outside 0..size-1 gives null, so the GPS loop
	 * can probe i+1 past the end.
	 */
	private @Nullable
	<T> T getItemOrNull(@Nullable List<T> list, int index) {
		if(list == null){
			return null;
		}
		if(index < 0 || index > (list.size() - 1)){
			return  null;
		}
		return list.get(index);
	}

	public final boolean hasDataFor(String dataKey){
		// True only for a non-empty key equal to this source's key when at least one AR map
		// already holds entries.
		return !TextUtils.isEmpty(dataKey) && dataKey.equals(this.dataKey) && (!laneLineMap.isEmpty() || !carDataMap.isEmpty());
	}

	public TplDataSource(String dataKey) {
		this.dataKey = dataKey;
		this.gnrmcList = new ArrayList<Gnrmc>();

		// A blocked key marks AR data invalid and skips loading, but the gyro file below is still
		// loaded for it.
		boolean blocked = ArDataUtils.isBlocked(dataKey);

		if(blocked){
			this.isArDataValid = false;
		}else {
			loadArData(dataKey);
		}

		this.gyroResultInfo = GyroFileUtils.loadGyroFile(DalterexAr.getArDataDir(),dataKey);
		this.isGyroDataValid = (gyroResultInfo != null && gyroResultInfo.count > 0);
	}

	/**
	 * 加载 ar 配置信息
	 */
	public final void loadArData(String dataKey) {
		// Skips loading when the maps already hold data for this key, so repeated calls do not
		// load again.
		if(!hasDataFor(dataKey)) {
			if (!ArDataUtils.isAllowed(dataKey)) {
				int count = ArDataUtils.loadArData(DalterexAr.getArDataDir(), dataKey, laneLineMap, carDataMap);
				this.isArDataValid = (count > 0);
			}
		}
	}

	@Override
	public DefaultCurDataPresenter getCurData(long framePts, boolean isForExport) {
		dataPresenter.isForExport = isForExport;

		if(isGpsDataValid) {
			// 解析 gps 数据
			long gpsFramePts = (framePts + startTimeMs - 1000);
			// A backward seek restarts the scan at index 0.
			if(gpsFramePts < lastGnrmcTime){
				lastGnrmcIndex = 0;
			}
			lastGnrmcTime = gpsFramePts;
			Gnrmc curGnrmc = null;
			// 未匹配到时，仅在从头开始时刷新
			boolean updateGps = lastGnrmcIndex <= 0;
			for (int i = lastGnrmcIndex; i < gnrmcList.size(); i++) {
				curGnrmc = gnrmcList.get(i);
				Gnrmc nextGnrmc = getItemOrNull(gnrmcList, i+1);
				// Below 1000 ms the first visited record is taken; otherwise the record must
				// bracket the time with its successor. The last record has no successor and never
				// matches, so with no match curGnrmc ends on the last record and updateGps keeps
				// its initial value.
				if(framePts < 1000 || (nextGnrmc != null && curGnrmc.time <= gpsFramePts && nextGnrmc.time > gpsFramePts)) {
					// Redraws only when the match moved or sits at index 0; a match at an
					// unchanged index 3 gives false.
					updateGps = (i != lastGnrmcIndex || i == 0);
					lastGnrmcIndex = i;
					break;
				}
			}
			if(updateGps) {
				dataPresenter.updateGpsData(curGnrmc);
			}
			dataPresenter.isNeedGpsUiReDraw = (updateGps || isForExport);
		}


		if(isArDataValid) {
			// 解析 ar 数据
			dataPresenter.framePts = framePts;
			boolean needRefreshLine = false;
			if(framePts < lastPlayerTime){
				lastArIndex = 0;
			}
			// Keys are read as consecutive ints; stopping one early keeps i+1 in range.
			for (long i = lastArIndex; i < laneLineMap.size() - 1; i++) {
				LaneLineData curLaneLine = laneLineMap.get((int)i);
				if (curLaneLine == null
						|| framePts < curLaneLine.getTimeMs()
				) {
					break;
				}
				LaneLineData nextLineLine = laneLineMap.get((int)(i + 1));
				if (nextLineLine == null
						||  framePts <= curLaneLine.getTimeMs()
						||  framePts > nextLineLine.getTimeMs()
				) {
					continue;
				}

				// Switches to the next entry up to 500 ms before it is reached: cur 2000, next
				// 2400, frame 2100 gives 300, so next is shown.
				if ((nextLineLine.getTimeMs() - framePts) <= 500) {
					lastArIndex = i + 1;
					dataPresenter.curLaneload = nextLineLine;
					dataPresenter.curCarDataList = carDataMap.get((int) (i + 1));
					needRefreshLine = true;
				} else if ((framePts - curLaneLine.getTimeMs()) > 1000) {
					dataPresenter.curLaneload = null;
					dataPresenter.curCarDataList = null;
					needRefreshLine = true;
				}
				break;
			}

			lastPlayerTime = framePts;
			dataPresenter.isNeedArUiReDraw = (needRefreshLine || isForExport);
		}

		if(isGyroDataValid){
			// GYRO 算法
			int newGyroIndex = (int) (framePts * gyroResultInfo.rate / 1000);
			boolean needUpdateGyro = lastGyroIndex != newGyroIndex || newGyroIndex <= 0;
			if(needUpdateGyro) {
				lastGyroIndex = newGyroIndex;
				dataPresenter.updateGyroData(gyroResultInfo, newGyroIndex);
			}
			dataPresenter.isNeedGyroUiReDraw = (needUpdateGyro || isForExport);
		}

		// Paused when two calls in a row pass the same timestamp.
		dataPresenter.isPaused = (lastFramePts == framePts);
		lastFramePts = framePts;

		return dataPresenter;
	}

	@Override
	public int uiRefreshFreq() {
		if(!laneLineMap.isEmpty()){
			// ar 刷新时快点
			return 70;
		}else if(dataPresenter != null && dataPresenter.isSupportRace){
			// 空间定位 gps 相对比较流畅 时间最新 100 ms
			return 100;
		}
		return AbsTplDataSource.REFRESH_FRAME_NORMAL;
	}

	@Override
	public void onDestroy() {

	}


	public long lastFramePts = 0;

	@Override
	public void prepareDataSource() {
		dataPresenter = new DefaultCurDataPresenter(this);
		if(isGpsDataValid) {
			// The first GPS record's time wins over the gyro start time; with neither valid,
			// startTimeMs keeps its current value.
			startTimeMs = gnrmcList.get(0).time;
			dataPresenter.parserSupportConfig(gnrmcList);
		}else if(isGyroDataValid){
			startTimeMs = this.gyroResultInfo.startTime;
		}
		// gps 有值以 gps 形式输出
		dataPresenter.startTimeMs = startTimeMs;
	}

	public void updateGpsInfo(List<String> textList) {

		// The list is cleared before any check, so null or empty input leaves it empty.
		gnrmcList.clear();

		if(textList == null || textList.isEmpty()){
			return;
		}

		Gnrmc lastGnrmc = null;
		Gnrmc curGnrmc ;
		for(String gpsStr : textList){
			if(TextUtils.isEmpty(gpsStr)){
				continue;
			}
			// Each record is parsed with the last valid one; invalid records are dropped and never
			// become the predecessor.
			curGnrmc = new Gnrmc(gpsStr,lastGnrmc);
			if(!curGnrmc.isGpsDataValid()){
				continue;
			}else{
				gnrmcList.add(curGnrmc);
				lastGnrmc = curGnrmc;
			}
		}
		this.isGpsDataValid = !gnrmcList.isEmpty();
	}
}
