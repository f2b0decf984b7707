/*
 * Holds one coordinate as latitude, longitude and a GpsType code. The constructors that take
 * coordinates set flag to the "lat/lon" text, and equals and hashCode compare only that flag.
 * Parcels carry flag, latitude, longitude and type in that order, and both read paths use the same
 * order. Converting to another coordinate system goes through PositionUtil. The cached map-SDK
 * objects are transient and are never parcelled.
 */
package com.dalterex.libs.gpstpl.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.PositionUtil;

import java.io.Serializable;
import java.util.Locale;

/**
 * 坐标数据
 * 
 */
public class VLatlng implements GpsType, Cloneable, Parcelable, Serializable {

	public double latitude;

	public double longitude;

	/**
	 * 坐标类型
	 */
	public int gpsType;

	/**
	 * 百度地图的坐标结果
	 */
	private transient Object baiduLatLng;

	/**
	 * 谷歌的坐标结果
	 */
	private transient Object googleLatLng;

	public String flag;

	/**
	 * 获取副本，避免误操作修改原始经纬度；失败时返回自身
	 */
	@Override
	public VLatlng clone() {
		VLatlng out = null;
		try {
			out = (VLatlng) super.clone();
		} catch (Exception e) {
			LogHelper.logError("vLatLng.clone()", e);
		}
		// The clone is shallow; if cloning fails, the caller gets this same instance.
		return out != null ? out : this;
	}

	public VLatlng() {
		this(0, 0, WGS84);
	}

	public VLatlng(double latitude, double longitude, int gpsType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.gpsType = gpsType;
		updateFlag();
	}

	/**
	 * Reads flag as stored rather than rebuilding it; the read order must match writeToParcel.
	 */
	public VLatlng(Parcel in) {
		flag = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		gpsType = in.readInt();
	}

	public VLatlng(VLatlng latLng) {
		latitude = latLng.latitude;
		longitude = latLng.longitude;
		gpsType = latLng.gpsType;
		updateFlag();
	}

	/**
	 * PositionUtil.format parses both strings; index 0 is latitude and index 1 is longitude.
	 */
	public VLatlng(String latitude, String longitude, int gpsType) {
		double[] values = PositionUtil
				.format(new String[] { latitude, longitude }, null);
		this.latitude = values[0];
		this.longitude = values[1];
		this.gpsType = gpsType;
		updateFlag();
	}

	private void updateFlag() {
		// Latitude 31.2 and longitude 121.5 give "31.2/121.5".
		flag = latitude + "/" + longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		VLatlng other = (VLatlng) obj;
		// Because only flag is compared, two points with the same numbers but different gpsType
		// are equal.
		if (flag == null) {
			if (other.flag != null)
				return false;
		} else if (!flag.equals(other.flag))
			return false;
		return true;
	}

	/**
	 * 获取百度坐标系的结果
	 * 
	 * @return 百度坐标系的结果
	 */
	public Object getBaidu() {
		return baiduLatLng;
	}

	/**
	 * 按照指定坐标系获取坐标数据
	 * 
	 * @param pGpsType
	 *            坐标系
	 * @return 指定坐标系的坐标数据
	 */
	public VLatlng getByGpsType(int pGpsType) {
		// The same system returns this instance, not a copy; any other system returns a new
		// converted instance.
		if (gpsType == pGpsType) {
			return this;
		}
		double[] values = PositionUtil.transfrom(latitude, longitude, gpsType,
				pGpsType);
		return new VLatlng(values[0], values[1], pGpsType);
	}

	/**
	 * 获取google坐标系的结果
	 * 
	 * @return google坐标系的结果
	 */
	public Object getGoogle() {
		return googleLatLng;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((flag == null) ? 0 : flag.hashCode());
		return result;
	}

	/**
	 * 判断是否是合理的GPS坐标数据
	 * 
	 * @return 是否合理
	 */
	public boolean isValid() {
		double lat = Math.abs(latitude);
		double lng = Math.abs(longitude);
		// Zero values and exact bounds fail: latitude 0 or longitude 180 is invalid.
		return lat > 0 && lat < 90 && lng > 0 && lng < 180;
	}

	public boolean outOfChina() {
		return PositionUtil.outOfChina(latitude, longitude, gpsType);
	}

	public void readFromParcel(Parcel in) {
		flag = in.readString();
		latitude = in.readDouble();
		longitude = in.readDouble();
		gpsType = in.readInt();
	}

	/**
	 * 设置百度坐标系的结果
	 */
	public void setBaiduLatLng(Object baiduLatLng) {
		this.baiduLatLng = baiduLatLng;
	}

	/**
	 * 设置google坐标系的结果数据
	 */
	public void setGoogleLatLng(Object googleLatLng) {
		this.googleLatLng = googleLatLng;
	}

	public String toDegreeMinuteFormat() {
		double absLat = Math.abs(latitude);
		int latitudeDegree = (int) absLat;
		// Minutes are truncated, not rounded: 31.5083 gives 31°30'.
		int latitudeMinute = (int) ((absLat - latitudeDegree) * 60);
		String latitudeDirection = latitude >= 0 ? "N" : "S";

		double absLon = Math.abs(longitude);
		int longitudeDegree = (int) absLon;
		int longitudeMinute = (int) ((absLon - longitudeDegree) * 60);
		String longitudeDirection = longitude >= 0 ? "E" : "W";
		String format = "%d°%02d'%s %d°%02d'%s";
		// Longitude comes first: latitude 31.5 and longitude 121.25 give "121°15'E 31°30'N".
		return String.format(Locale.ENGLISH, format, longitudeDegree,
				longitudeMinute, longitudeDirection, latitudeDegree,
				latitudeMinute, latitudeDirection);
	}

	@Override
	public String toString() {
		return "VLatlng [latitude=" + latitude + ", longitude=" + longitude
				+ ", gpsType=" + gpsType + "]";
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(flag);
		dest.writeDouble(latitude);
		dest.writeDouble(longitude);
		dest.writeInt(gpsType);
	}

	public static final Creator<VLatlng> CREATOR = new Creator<VLatlng>() {

		@Override
		public VLatlng[] newArray(int size) {
			return new VLatlng[size];
		}

		@Override
		public VLatlng createFromParcel(Parcel in) {
			return new VLatlng(in);
		}
	};

}
