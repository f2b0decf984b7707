/*
 * Parses latitude/longitude strings, formats coordinates as text, and answers geometric questions
 * about them. format(String[], double[], boolean) reads raw strings in ddmm.mmm or decimal-degree
 * form, and transfrom then dispatches on coordinate-type codes to private per-pair helpers.
 * outOfChina first asks transfrom for type 0, then runs the ray-casting test isInsidePolygon
 * against the BorderChina vertex arrays. Other methods turn degrees into ddmm.mmmmm or
 * degree-minute-second text, compute bearing and distance between VLatlng points, and scale
 * distances and speeds.
 */
package com.dalterex.libs.utils;

import android.location.Location;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.gpstpl.location.BorderChina;
import com.dalterex.libs.gpstpl.model.VLatlng;

/**
 * 工具类
 * <p>从原始经纬度字符串中解析经纬度<br/>
 * <p>经纬度坐标转换
 */
public class PositionUtil {
    private static final String TAG = "PositionUtil";

    /**
     * Keeps the first 6 characters of the latitude text and 7 of the longitude text. Appended
     * zeros fill short values, and negatives use their absolute value. Example: 22.5 gives
     * "22.500", and 113.8 gives "113.800".
     */
    public static String format(double latitude, double longitude) {
        String unit1 = "";
        String unit2 = "";
        try {
            String uu = (latitude + "000000").substring(0, 6);
            unit1 = "" + uu + "";
            if (latitude < 0) {
                uu = ((-latitude) + "000000").substring(0, 6);
                unit1 = "" + uu + "";
            }

            uu = (longitude + "0000000").substring(0, 7);
            unit2 = "" + uu + "";
            if (longitude < 0) {
                uu = ((-longitude) + "0000000").substring(0, 7);
                unit2 = "" + uu + "";
            }
        } catch (Exception e) {
            unit1 = "";
            unit2 = "";
        }
        return unit1 + "," + unit2;
    }

    public static boolean outOfChina(double lat, double lon, int gpsType) {
        // The border polygon is tested in type 0, so a point of any other type is first passed
        // through transfrom.
        if (gpsType != 0) {
            double[] nc = transfrom(lat, lon, gpsType, 0);
            lat = nc[0];
            lon = nc[1];
        }
        return !isInsidePolygon(lat, lon, BorderChina.latitudes, BorderChina.longitudes);
    }

    /**
     * 经纬度坐标系转换
     * <p>坐标系类型: 0 表示 WGS84, 1 表示百度坐标系, 2 表示 GCJ02
     *
     * @param sourceLatitude  需要转换的点的纬度
     * @param sourceLongitude 需要转换的点的经度
     * @param sourceGpsType   需要转换的点的坐标系类型
     * @param deestGpsType    转换后的坐标系类型
     */
    public static double[] transfrom(double sourceLatitude, double sourceLongitude, int sourceGpsType,
                                     int deestGpsType) {
        // The result starts as {0, 0}. A type pair with no case here, such as equal source and
        // target, leaves it at zero.
        double[] newLatLng = new double[2];
        switch (sourceGpsType) {
            case 0:
                switch (deestGpsType) {
                    case 2:
                        trans_GCJ02_From_WGS84(new double[]{sourceLatitude, sourceLongitude}, newLatLng);
                        break;
                }
                break;
            case 2:
                switch (deestGpsType) {
                    case 0:
                        trans_WGS84_From_GCJ02(new double[]{sourceLatitude, sourceLongitude}, newLatLng);
                        break;
                }
                break;
            case 1:
                switch (deestGpsType) {
                    case 0:
                        trans_WGS84_From_Baidu(new double[]{sourceLatitude, sourceLongitude}, newLatLng);
                        break;
                    case 2:
                        trans_GCJ02_From_Baidu(new double[]{sourceLatitude, sourceLongitude}, newLatLng);
                        break;
                }
                break;
        }
        // 未转换时返回原坐标
        if (newLatLng[0] == 0 && newLatLng[0] == newLatLng[1]) {
            newLatLng[0] = sourceLatitude;
            newLatLng[1] = sourceLongitude;
        }
        return newLatLng;
    }

    private static double[] trans_GCJ02_From_Baidu(double[] source, double[] destLatLng) {
        double[] newLatLng = new double[2];
        if (null == destLatLng) {
            return newLatLng;
        }
        return destLatLng;
    }

    private static double[] trans_WGS84_From_Baidu(double[] source, double[] destLatLng) {
        if (null == destLatLng) {
            return new double[2];
        } else {
            return destLatLng;
        }
    }

    private static double[] trans_WGS84_From_GCJ02(double[] source, double[] destLatLng) {
        return destLatLng;
    }

    private static double[] trans_GCJ02_From_WGS84(double[] source, double[] destLatLng) {
        if (null == destLatLng) {
            return new double[2];
        } else {
            return destLatLng;
        }
    }

    /**
     * A null or invalid point gives "". Otherwise it takes the getByGpsType(0) form and splits
     * each absolute value into whole degrees, minutes and seconds, truncating rather than
     * rounding. Example: latitude 22.51 gives 22, (int) 30.6 = 30 and (int) (3600 × 0.01) = 36.
     */
    public static String format(VLatlng latLng) {
        if (latLng == null || !latLng.isValid())
            return "";

        latLng = latLng.getByGpsType(0);
        double latDegree;
        int latMinute;
        int latSecond;

        int temp;
        String str = "";
        String unit1 = "";
        String unit2 = "";
        try {
            latDegree = Math.abs(latLng.latitude);
            temp = (int) (latDegree);
            latDegree = latDegree - temp;
            latMinute = (int) (60 * latDegree);
            latSecond = (int) (3600 * (latDegree - (float) latMinute / 60));
            unit1 = "" + temp + "";
            unit1 = unit1 + latMinute + "";
            unit1 = unit1 + latSecond + "";
            if (latLng.latitude < 0) {
                unit1 = unit1 + "";
            } else {
                unit1 = unit1 + "";
            }
            double longitude = Math.abs(latLng.longitude);
            temp = (int) (longitude);
            longitude = longitude - temp;
            latMinute = (int) (60 * (longitude));
            latSecond = (int) (3600 * (longitude - (float) latMinute / 60));
            unit2 = "" + temp + "";
            unit2 = unit2 + latMinute + "";
            unit2 = unit2 + latSecond + "";

            if (latLng.longitude < 0) {
                unit2 = unit2 + "";
            } else {
                unit2 = unit2 + "";
            }
            str = unit1 + "  " + unit2;

        } catch (Exception e) {
            LogHelper.logError(TAG, e);
        }
        return str;
    }

    public static boolean outOfChina(VLatlng latLng) {
        return outOfChina(latLng.latitude, latLng.longitude, latLng.gpsType);
    }

    /**
     * 将原始经纬度转换成指定坐标系的经纬度
     *
     * @param rawLat      原始纬度信息字符串
     * @param rawLon      原始经度信息字符串
     * @param gpsType     原始坐标系类型(0: WGS84, 1: 百度, 2: GCJ02)
     * @param destGpsType 目标坐标系类型(0: WGS84, 1: 百度, 2: GCJ02)
     * @return 返回具有两个元素的数组,新坐标的纬度为返回数组的第一个元素,新坐标的经度为返回数据的第二个元素
     */
    public static double[] transfrom(String rawLat, String rawLon, int gpsType, int destGpsType) {
        // If parsing fails, both values are zero, and transfrom then hands the zero pair back.
        double[] r = format(new String[]{rawLat, rawLon}, null);
        return transfrom(r[0], r[1], gpsType, destGpsType);
    }

    /**
     * <pre>
     * 原始经纬度值有ddmm.mmm格式和DdDotMMM格式(dd.ddd).
     * ddmm.mmm格式:度值在前,其后为分值,解析后转换为度
     * <li>latStr="6230.796" ==》纬度62度30.796分</li>
     * <li>lonStr="11351.797" ==》经度113度51.797分</li>
     * </pre>
     * <p/>
     * <pre>
     * DdDotMMM格式:直接返回
     * <li>latStr=22.554939</li>
     * <li>lonStr=103.885748</li>
     * </pre>
     *
     * @param pos     纬度和经度字符串数组
     * @param destLls 存放格式化后的经纬度数组
     * @return 存放格式化后经纬度的数组
     * @see #format(String[], double[], boolean)
     */
    public static double[] format(String[] pos, double[] destLls) {
        // Without the flag, decimal-degree input (as judged by isDdDotMMM) is returned as parsed.
        return format(pos, destLls, false);
    }

    /**
     * 解析纬度和经度字符串,ddmm.mmm格式转换为度
     *
     * @param pos          纬度和经度字符串数组
     * @param destLls      存放格式化后的经纬度数组,为null时新建
     * @param convertWGS84 为true时DdDotMMM格式也按ddmm.mmm格式转换
     * @return 存放格式化后经纬度的数组,解析失败时为0
     */
    public static double[] format(String[] pos, double[] destLls, boolean convertWGS84) {
        // destLls is filled in place when given. The entries of pos may be rewritten with padding
        // below, so the caller's array changes.
        double[] rawLatLon = destLls;
        if (null == destLls) {
            rawLatLon = new double[2];
        }
        try {
            // Non-numeric text throws here, and the catch below sets both values to zero.
            rawLatLon[0] = Double.valueOf(pos[0]);
            rawLatLon[1] = Double.valueOf(pos[1]);

            // A zero in either value stops parsing and returns the numbers as parsed.
            if ( rawLatLon[0] == 0 || rawLatLon[1] == 0) {
                // 坐标值为0时不进行坐标转换
                return rawLatLon;
            }

            if (!convertWGS84) {
                // Only the latitude string is checked, and its form decides how both values are
                // handled.
                if (isDdDotMMM(pos[0])) {
                    // 直接返回数据
                    return rawLatLon;
                }
            }

            // 纬度和经度值是否为负数
            String[] latStrs = pos[0].split("\\.");
            // The integer part is padded to five characters, "-ddmm", so characters 0–3 hold the
            // signed degrees. Example: "-230.5" becomes "-0230.5", and -2 - 30.5/60 ≈ -2.5083.
            if (pos[0].startsWith("-")) {
                int newLength = 5 - latStrs[0].length();
                if (newLength > 0) {
                    pos[0] = "-" + getLatLngPadding(newLength) + pos[0].substring(1);
                }
                // 格式化纬度度值和纬度分值
                double latDegree = Double.parseDouble(pos[0].substring(0, 3));
                double latMinute = Double.parseDouble(pos[0].substring(3));
                rawLatLon[0] = latDegree - latMinute / 60;
            } else {
                // The integer part is padded to four digits, ddmm. Example: "6230.796" gives 62 +
                // 30.796/60 ≈ 62.5133.
                int newLength = 4 - latStrs[0].length();
                if (newLength > 0) {
                    pos[0] = getLatLngPadding(newLength) + pos[0];
                }
                // 格式化纬度度值和纬度分值
                double latDegree = Double.parseDouble(pos[0].substring(0, 2));
                double latMinute = Double.parseDouble(pos[0].substring(2));
                rawLatLon[0] = latDegree + latMinute / 60;
            }

            String[] lonStrs = pos[1].split("\\.");
            if (pos[1].startsWith("-")) {
                // Longitude uses one more degree digit: "-dddmm" has six characters, and
                // characters 0–4 hold the signed degrees.
                int newLength = 6 - lonStrs[0].length();
                if (newLength > 0) {
                    pos[1] = "-" + getLatLngPadding(newLength) + pos[1].substring(1);
                }
                // 格式化经度度值和经度分值
                double lonDegree = Double.parseDouble(pos[1].substring(0, 4));
                double lonMinute = Double.parseDouble(pos[1].substring(4));
                rawLatLon[1] = lonDegree - lonMinute / 60;
            } else {
                // Example: "11351.797" gives 113 + 51.797/60 ≈ 113.8633.
                int newLength = 5 - lonStrs[0].length();
                if (newLength > 0) {
                    pos[1] = getLatLngPadding(newLength) + pos[1];
                }
                // 格式化经度度值和经度分值
                double lonDegree = Double.parseDouble(pos[1].substring(0, 3));
                double lonMinute = Double.parseDouble(pos[1].substring(3));
                rawLatLon[1] = lonDegree + lonMinute / 60;

            }

        } catch (Exception e) {
            // Any parse failure gives {0, 0}, the same value transfrom treats as no conversion.
            rawLatLon[0] = rawLatLon[1] = 0;
            LogHelper.logError("PostionUtil", e);
        }
        return rawLatLon;
    }

    /** 是否为压缩模式 */
    public static boolean isDdDotMMM(String latStr) {
        // Needs exactly one dot and at most two integer digits, or three characters with a minus
        // sign. "22.554939" gives true, while "6230.796" and "22" give false.
        String[] latStrItems = latStr.split("\\.");
        if (2 == latStrItems.length) {
            // 负数
            int sign = (latStrItems[0].startsWith("-")) ? 4 : 3;
            if (latStrItems[0].length() < sign) {
                // 整数部分最多2位(负数含符号3位),为dd.ddd格式
                return true;
            }
        }
        return false;
    }

    /**
     * 判断点是否在多边形内(射线法)
     *
     * @param lat      点的纬度
     * @param lon      点的经度
     * @param polyLats 多边形各顶点的纬度
     * @param polyLons 多边形各顶点的经度
     */
    public static boolean isInsidePolygon(double lat, double lon, double[] polyLats, double[] polyLons) {
        // Each edge (j, i) whose longitudes straddle the point gives the edge's latitude at that
        // longitude. inside flips when that crossing lies below the point, so an odd number of
        // flips means inside. The half-open test (< and >=) counts a shared vertex once. An empty
        // polygon gives false.
        int count = polyLats.length;
        boolean inside = false;
        int j = count - 1;
        for (int i = 0; i < count; i++) {
            double lonI = polyLons[i];
            if (lonI < lon && polyLons[j] >= lon || polyLons[j] < lon && lonI >= lon) {
                double latI = polyLats[i];
                if (latI <= lat || polyLats[j] <= lat) {
                    double ratio = (lon - lonI) / (polyLons[j] - lonI);
                    if ((polyLats[j] - latI) * ratio + latI < lat) {
                        inside ^= true;
                    }
                }
            }
            j = i;
        }
        return inside;
    }

    /**
     * Builds a string of len zeros, used to left-pad the integer part.
     */
    private static String getLatLngPadding(int len) {
        StringBuilder padding = new StringBuilder();
        for (int i = 0; i < len; i++) {
            padding.append("0");
        }
        return padding.toString();
    }

    /**
     * 度格式转换为ddmm.mmmmm格式(度值后接分值)
     * <p>
     * pos[0]表示纬度值,单位:度 pos[1]表示经度值,单位:度
     * <li> 纬度最大值90,经度最大值180,故纬度至多2位整数,经度三位整数</li>
     */
    public static String[] format(double[] pos, String[] destPos) {
        String[] strings = destPos;
        if (null == strings) {
            strings = new String[2];
        }
        double[] absResultMinutes = new double[]{Math.abs(pos[0]), Math.abs(pos[1])};

        // The integer part is padded and cut to its last 2 digits, which relies on |latitude| ≤
        // 90. The fraction times 60 gives minutes, padded to two integer digits and cut to 8
        // characters. Example: 22.5 gives "22" and 30.0, then "30.00000", then "2230.00000".
        String[] latStrings = String.valueOf(absResultMinutes[0]).split("[.]");
        latStrings[0] = "000" + latStrings[0];
        latStrings[0] = latStrings[0].substring(latStrings[0].length() - 2);
        double latTempMinute = Double.parseDouble("0." + latStrings[1]) * 60;
        if (latTempMinute < 10) {
            latStrings[1] = "0" + latTempMinute + "00000000";
            latStrings[1] = String.valueOf(latStrings[1]).substring(0, 8);
        } else {
            latStrings[1] = latTempMinute + "00000000";
            latStrings[1] = String.valueOf(latStrings[1]).substring(0, 8);
        }
        strings[0] = latStrings[0] + latStrings[1];
        // The absolute value differs from the input only for negatives, and then a minus sign is
        // put in front.
        if (absResultMinutes[0] != pos[0]) {
            // 表示负数
            strings[0] = "-" + latStrings[0] + latStrings[1];
        }

        String[] lonStrings = String.valueOf(absResultMinutes[1]).split("[.]");
        lonStrings[0] = "000" + lonStrings[0];
        // Longitude keeps its last 3 integer digits, which relies on |longitude| ≤ 180.
        lonStrings[0] = lonStrings[0].substring(lonStrings[0].length() - 3);
        double lonTempMinute = Double.parseDouble("0." + lonStrings[1]) * 60;
        if (lonTempMinute < 10) {
            lonStrings[1] = "0" + lonTempMinute + "00000000";
            lonStrings[1] = String.valueOf(lonStrings[1]).substring(0, 8);
        } else {
            lonStrings[1] = lonTempMinute + "00000000";
            lonStrings[1] = String.valueOf(lonStrings[1]).substring(0, 8);
        }
        strings[1] = lonStrings[0] + lonStrings[1];
        if (absResultMinutes[1] != pos[1]) {
            strings[1] = "-" + lonStrings[0] + lonStrings[1];
        }

        return strings;
    }

    /**
     * 实现VLatLng类型的向量a->b与正北方向的夹角. 如果a,b都有效且不相同,则返回[0,360); 否则返回-1.
     */
    public static float bearing(VLatlng a, VLatlng b) {
        // The point pair is rejected when either point is invalid or when VLatlng.equals reports
        // them equal.
        if (!(a.isValid() && b.isValid()) || a.equals(b)) {
            return -1;
        }

        double lon1 = a.longitude;
        double lon2 = b.longitude;
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);

        double dLon = Math.toRadians(lon2 - lon1);

        double y = Math.sin(dLon) * Math.cos(lat2);
        // This is the initial great-circle bearing. atan2 returns a value in (-180, 180], and
        // adding 360 then taking % 360 maps it into [0, 360). Example: moving east along the
        // equator gives y = sin(dLon) and x = 0, so 90.
        double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLon);

        return (float) ((Math.toDegrees(Math.atan2(y, x)) + 360) % 360);
    }

    /**
     * 如果位移参数大于1000则把位移米置为千米
     *
     * @param distanceMeters 参数单位:米
     */
    public static double formatKm(double distanceMeters) {
        // Only the number is scaled, so the caller must compare the input to know the unit.
        // Example: 1500 gives 1.5, while exactly 1000 stays 1000.
        if (distanceMeters > 1000) {
            return distanceMeters / 1000;
        } else {
            return distanceMeters;
        }
    }

    /**
     * 获取中国的大致中心点
     *
     * @return 经纬度 - {@link VLatlng}
     */
    public static VLatlng getChinaCenter() {
        return new VLatlng(28.328200000000002, 104.91935000000001, 0);
    }

    /**
     * 根据经纬度计算距离。
     *
     * @return 两点间的距离，单位：米
     */
    public static double getDistance(VLatlng first, VLatlng second) {
        // A null point gives 0. Location.distanceBetween writes the distance in meters into
        // result[0].
        if (first == null || second == null) {
            return 0;
        }

        float[] result = new float[1];
        Location.distanceBetween(first.latitude, first.longitude, second.latitude, second.longitude, result);
        return result[0];
    }

    /**
     * 获取当前使用的距离单位
     */
    public static String getKMOrMileUnit(String mSystemType) {
        if (!mSystemType.equalsIgnoreCase("") && !mSystemType.equalsIgnoreCase("")) {
            return "";
        }
        return "mile";
    }

    public static String getMOrFTUnit(String mSystemType) {
        if (!mSystemType.equalsIgnoreCase("") && !mSystemType.equalsIgnoreCase("")) {
            return "";
        }
        return "";
    }

    public static float kmhToMphConvert(float src, String mSystemType) {
        if (!mSystemType.equalsIgnoreCase("") && !mSystemType.equalsIgnoreCase("")) {
            return src;
        }
        // 1.609 km per mile, so 100 km/h gives about 62.15 mph.
        return src / 1.609F;
    }

    public static float mToFtConvert(float src, String mSystemType) {
        if (!mSystemType.equalsIgnoreCase("") && !mSystemType.equalsIgnoreCase("")) {
            return src;
        }
        // 英制FT
        return src * 3.28084F;
    }
}
