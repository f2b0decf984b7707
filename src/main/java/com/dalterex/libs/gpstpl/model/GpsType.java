package com.dalterex.libs.gpstpl.model;

/**
 * 不同的地图接口的每个点经度纬度都不一样，这里定义常用的坐标系标识。
 *
 * 	android 默认GPS获取的经度纬度就是标准的GPS坐标
 *
 * 	GCJ-02 是在 GPS 标准坐标上经过加密得到的
 * 	百度标准(BD-09) 是在GCJ-02基础上又进行了一次加密
 *
 **/
public interface GpsType {
	/**
	 * gps原始坐标（WGS84）
	 */
	int WGS84 = 0;

	/**
	 * gcj02标准（火星坐标），比如 高德 腾讯使用的是该坐标系
	 */
	int GCJ02 = 2;
	/**
	 * 百度标准(BD-09)
	 */
	int BD09LL = 1;
}
