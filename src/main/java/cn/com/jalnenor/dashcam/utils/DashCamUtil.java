/*
 * Checks Wi-Fi SSIDs and device model names against the string arrays cam_dashcam_connection and
 * cam_dashcam_model from the application resources, and pulls single values out of settings text.
 * The static checks read the array again on every call. An instance builds a lookup from SSID to a
 * mipmap image once in its constructor, and getWiFiImg then reads that lookup. Each settings
 * getter parses its input into a fresh TreeMap through ScriptVarUtils.parseVarDeclarations and
 * returns one key from it.
 */
package cn.com.jalnenor.dashcam.utils;

import unnamed.ScriptVarUtils;
import android.util.Log;

import androidx.collection.SimpleArrayMap;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class DashCamUtil {

    /**
     * Maps an SSID key to a mipmap resource id; it is filled once in the constructor and only read
     * afterwards.
     */
    private SimpleArrayMap<String, Integer> simpleArrayMap;

    public DashCamUtil() {
        // cam_dashcam_connection must hold at least 46 entries, or the indexing below throws
        // ArrayIndexOutOfBoundsException. Several indices share one image. If two entries produce
        // the same key, put replaces the earlier value, so the higher index wins.
        simpleArrayMap = new SimpleArrayMap<>();
        //初始化Connection wifi
        String[] dashcamConnections = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        simpleArrayMap.put(dashcamConnections[0], R.mipmap.device_ls03);
        simpleArrayMap.put(dashcamConnections[1], R.mipmap.device_ls03);
        simpleArrayMap.put(dashcamConnections[2], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[3], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[4], R.mipmap.device_kpt);
        simpleArrayMap.put(dashcamConnections[5], R.mipmap.device_gs63s);
        // Only some keys are upper-cased. getWiFiImg upper-cases the SSID it looks up, so an entry
        // stored as-is is found only when its resource string is already all upper case.
        simpleArrayMap.put(dashcamConnections[6].toUpperCase(), R.mipmap.device_kpt);
        simpleArrayMap.put(dashcamConnections[7], R.mipmap.device_gs63s);
        simpleArrayMap.put(dashcamConnections[8], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[9], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[10].toUpperCase(), R.mipmap.device_g71a);
        simpleArrayMap.put(dashcamConnections[11], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[12], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[13], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[14].toUpperCase(), R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[15].toUpperCase(), R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[16], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[17], R.mipmap.device_gs63s);
        simpleArrayMap.put(dashcamConnections[18], R.mipmap.device_g55h);
        simpleArrayMap.put(dashcamConnections[19], R.mipmap.device_g71a);
        simpleArrayMap.put(dashcamConnections[20], R.mipmap.device_ls02);
        simpleArrayMap.put(dashcamConnections[21], R.mipmap.device_ls03);
        simpleArrayMap.put(dashcamConnections[22], R.mipmap.device_gs63t);
        simpleArrayMap.put(dashcamConnections[23], R.mipmap.device_gs63s);
        simpleArrayMap.put(dashcamConnections[24], R.mipmap.device_gs63s);
        simpleArrayMap.put(dashcamConnections[25], R.mipmap.device_s08);
        simpleArrayMap.put(dashcamConnections[26], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[27], R.mipmap.device_m10);
        simpleArrayMap.put(dashcamConnections[28], R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[29], R.mipmap.device_ls02);
        simpleArrayMap.put(dashcamConnections[30].toUpperCase(), R.mipmap.device_bl990);
        simpleArrayMap.put(dashcamConnections[31], R.mipmap.device_s6);
        simpleArrayMap.put(dashcamConnections[32], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[33], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[34], R.mipmap.device_y600);
        simpleArrayMap.put(dashcamConnections[35], R.mipmap.device_ls03);
        simpleArrayMap.put(dashcamConnections[36], R.mipmap.device_s04);
        simpleArrayMap.put(dashcamConnections[37].toUpperCase(), R.mipmap.domestic_main_pic);
        simpleArrayMap.put(dashcamConnections[38].toUpperCase(), R.mipmap.device_gs63t);
        simpleArrayMap.put(dashcamConnections[39].toUpperCase(), R.mipmap.device_ls02);
        simpleArrayMap.put(dashcamConnections[40].toUpperCase(), R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[41].toUpperCase(), R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[42].toUpperCase(), R.mipmap.device_a68w);
        simpleArrayMap.put(dashcamConnections[43].toUpperCase(), R.mipmap.device_ls01);
        simpleArrayMap.put(dashcamConnections[44].toUpperCase(), R.mipmap.device_gt65);
        simpleArrayMap.put(dashcamConnections[45].toUpperCase(), R.mipmap.device_m10);

    }

    /**
     * 判断是否是行车记录仪连接的wifi
     *
     * @param wifiSSID 需要判断的wifi
     * @return true：是 false：不是
     */
    public static boolean isDashCamWiFi(String wifiSSID) {
        // This is an exact match that ignores case. A null SSID throws NullPointerException at
        // toUpperCase.
        String[] dashcamConnections = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        for (String name : dashcamConnections) {
            if (wifiSSID.toUpperCase().equals(name.toUpperCase())) {
                return true;
            }
        }
        return false;
    }

    public int getWiFiImg(String wifiSSID) {
        // An SSID with no entry makes get return null, and intValue then throws
        // NullPointerException.
        return simpleArrayMap.get(wifiSSID.toUpperCase()).intValue();
    }

    /**
     * 判断设备型号是否匹配行车记录仪
     *
     * @param deviceModel 设备型号
     * @return true：是 false：不是
     */
    public static boolean isDashCamModel(String deviceModel) {
        // Null counts as no match instead of throwing.
        if (deviceModel == null) {
            return false;
        }
        String[] name = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_model);
        for (String n : name) {
            // This is a case-sensitive prefix match. A model equal to an array entry plus any
            // trailing text counts; a lower-cased variant of the entry does not.
            if (deviceModel.startsWith(n)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String str) {
        // The pattern must match the whole string, and * allows zero digits. So "" and "0042" give
        // true, while "-1", "1.5" and " 7" give false. A null str throws NullPointerException.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();
    }

    public static String getSetting(String dataCallback) {
        Map<String, String> map = new TreeMap<String, String>();
        // Returns whatever parseVarDeclarations put under the key value, or null if it put nothing
        // there.
        ScriptVarUtils.parseVarDeclarations(dataCallback, map);
        return map.get("value");
    }

    public static boolean mIsDashCamWiFi(String SSID) {
        String[] dashcamConnections = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        for (String name : dashcamConnections) {
            // This substring match ignoring case is looser than isDashCamWiFi. An SSID made of an
            // array entry followed by "_01" passes here but not there.
            if (SSID.toUpperCase().contains(name.toUpperCase())) {
                return true;
            }
        }
        return false;
    }


    public static String getSettingValue(String s, String v) {

        // Both inputs are logged under the tag test before parsing.
        Log.d("test", "输入 s= " + s + "v = " + v);

        Map<String, String> map = new TreeMap<String, String>();
        ScriptVarUtils.parseVarDeclarations(s, map);
        // Returns the entry under key v, or null when parsing produced no such key.
        return map.get(v);

    }

    public static String getSettingInHttp(String dataCallback) {

        Map<String, String> map = new TreeMap<String, String>();
        // Same steps as getSetting, giving the value under the key value or null.
        ScriptVarUtils.parseVarDeclarations(dataCallback, map);
        return map.get("value");
    }


    public static String getSettingValueInHttp(String s, String v) {

        Log.d("test", "输入 s= " + s + "v = " + v);

        Map<String, String> map = new TreeMap<String, String>();
        // Same steps as getSettingValue: the entry under key v, or null.
        ScriptVarUtils.parseVarDeclarations(s, map);
        return map.get(v);

    }


}
