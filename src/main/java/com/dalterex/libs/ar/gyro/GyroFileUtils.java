/*
 * Static helpers that run GyroDataParser on a source file and cache the resulting GyroData as JSON
 * text at a path derived from a video path. They also check for and reload that cache, test frame
 * indices against segment lists, map a lane and sign to a direction code, and smooth three-axis
 * samples in place. saveToFile, hasGyroFile and loadGyroFile all go through getGyroFilePath, so
 * they agree on the same cache file.
 */
package com.dalterex.libs.ar.gyro;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.FileUtils;
import com.dalterex.libs.utils.IoUtils;

import java.io.File;
import java.io.FileWriter;
import java.util.List;

import org.json.JSONObject;

public class GyroFileUtils {
	public static String TAG = "GyroUtils";
	public static final int DEFAULT_RATE = 50;
	public static final float SCALE_TWO = 2.0F;
	public static final float FILTER_WEIGHT = 0.05F;
	public static final float DIFF_SCALE = 0.02F;
	public static final float WEIGHT_DIVISOR = 3.0F;
	public static final float SCALE_THREE = 3.0F;

	// prefix
	public static final String FILE_PREFIX = "gyro_";
	public static final String FILE_SUFFIX = "_gyro.txt";

	/**
	 * Lane 0 maps a positive value to 1 and a negative one to 2, and lane 2 maps them to 3 and 4.
	 * Any other lane, and a zero or NaN value, gives 0.
	 */
	public static int getDirection(int lane, float value) {
		if (lane == 0) {
			if (value > 0.0F)
				return 1;
			if (value < 0.0F) {
				return 2;
			}
		} else if (lane == 2) {
			if (value > 0.0F)
				return 3;
			if (value < 0.0F) {
				return 4;
			}
		}
		return 0;
	}

	public static String getSuffixedName(String srcPath, String suffix) {
		// The two parts are joined with no separator added.
		return srcPath + FileUtils.getBaseName(suffix);
	}

	/**
	 * 解析gyro文件，并保存至文件
	 */
	public static boolean parseAndSave(String folderPath, String gyroPath, String videoPath,
			long startTime) {
		GyroDataParser parser = new GyroDataParser();
		GyroData result = parser.parseGyroFile(gyroPath, startTime);
		if (result == null) {
			LogHelper.warn(TAG, "gyroResultInfo parse result is null");

			return false;
		}

		// The save path comes from getGyroFilePath, so loadGyroFile and hasGyroFile will find it.
		return saveToFile(getGyroFilePath(folderPath, videoPath), result);
	}

	/**
	 * 判断是否在事件列表中
	 */
	public static boolean isInEvents(int frameIndex, List<GyroSegment> lists) {
		// A null list yields false, and both bounds are inclusive.
		for (int i = 0; lists != null && i < lists.size(); i++) {
			if (frameIndex >= lists.get(i).startIndex
					&& frameIndex <= lists.get(i).endIndex)
				return true;
		}
		return false;
	}

	/**
	 * 低通滤波
	 */
	public static void filterGyro(float[][] data) {
		// The previous output starts at zero, so the first samples are pulled toward zero.
		float lastGyroX = 0.0F;
		float lastGyroY = 0.0F;
		float lastGyroZ = 0.0F;
		for (int i = 0; i < data[0].length; i++) {
			float oldAcc = (float) Math.sqrt(lastGyroX * lastGyroX
					+ lastGyroY * lastGyroY + lastGyroZ * lastGyroZ);
			float newAcc = (float) Math.sqrt(data[0][i] * data[0][i]
					+ data[1][i] * data[1][i] + data[2][i] * data[2][i]);
			// diff is clamped to 0..1. A magnitude change of 0.02 or less gives 0, 0.03 gives 0.5,
			// and 0.04 or more gives 1.
			float diff = Math.abs(oldAcc - newAcc) / 0.02F - 1.0F;
			if (diff > 1.0F)
				diff = 1.0F;
			else if (diff < 0.0F) {
				diff = 0.0F;
			}
			// For diff 0, k is about 0.0189, the strongest smoothing. For diff 1 it is about
			// 0.0566, and for diff 0.5 it is about 0.0377.
			float k = 0.05660377F * diff + (1.0F - diff) * 0.05660377F / 3.0F;

			data[0][i] = (lastGyroX * (1.0F - k) + data[0][i] * k);
			data[1][i] = (lastGyroY * (1.0F - k) + data[1][i] * k);
			data[2][i] = (lastGyroZ * (1.0F - k) + data[2][i] * k);
			lastGyroX = data[0][i];
			lastGyroY = data[1][i];
			lastGyroZ = data[2][i];
		}
	}

	/**
	 * 将解析结果保存至文件
	 */
	public static boolean saveToFile(String path, GyroData gyroResultInfo) {
		if (gyroResultInfo == null) {
			LogHelper.error(TAG, "gyroResultInfo is null");
			return false;
		}

		// FileWriter replaces any existing file. Any failure, including from toJson, is logged and
		// gives false, and the writer is closed on every path.
		FileWriter fw = null;
		try {
			JSONObject obj = gyroResultInfo.toJson();

			fw = new FileWriter(path);
			fw.write(obj.toString());
			LogHelper.verbose(TAG, "save gyro info to file:" + path);
			return true;
		} catch (Exception e) {
			LogHelper.logError(TAG, e);
		} finally {
			IoUtils.closeAll(fw);
		}

		return false;
	}

	/**
	 * 是否存在陀螺仪缓存文件
	 */
	public static boolean hasGyroFile(String folderPath, String videoPath) {
		String filePath = getGyroFilePath(folderPath, videoPath);
		return new File(filePath).exists();
	}

	/**
	 * 直接读取陀螺仪缓存文件
	 */
	public static GyroData loadGyroFile(String folderPath, String videoPath) {
		String filePath = getGyroFilePath(folderPath, videoPath);
		File fFile = new File(filePath);
		if (!fFile.exists()) {
			LogHelper.verbose(TAG, filePath + " is not exist.");
			return null;
		}
		try {
			String gyroInfoStr = FileUtils.readTextFile(filePath);
			JSONObject jobj = new JSONObject(gyroInfoStr);
			// A missing or non-positive count is treated as no data and returns null. Parse
			// errors, including NumberFormatException from fromJson, are logged and also return
			// null.
			int count = jobj.optInt("count", 0);
			if (count > 0) {
				GyroData data = new GyroData(count);
				data.fromJson(jobj);

				return data;
			}

			return null;
		} catch (Exception e) {
			LogHelper.logError(TAG, e);
		}
		return null;
	}

	public static String getGyroFilePath(String folderPath, String videoPath) {
		// Backslashes become slashes before the base name is taken. folderPath is prefixed
		// directly, so it needs its own trailing separator.
		String fullPath = videoPath.replace("\\", "/");
		return folderPath + FILE_PREFIX + FileUtils.getBaseName(fullPath);
	}
}
