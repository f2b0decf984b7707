/*
 * Maps device connection names from a string-array resource to mipmap icon ids, and offers static
 * helpers that pull named values out of variable declarations through ScriptVarUtils and test
 * strings against the connection-name and model arrays. Instances hold only the icon map, filled
 * once in the constructor. The static helpers read resources from the application context on each
 * call and share no state with the instance.
 */
package unnamed;

import android.util.Log;

import androidx.collection.SimpleArrayMap;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class DeviceModelMapper {

    /**
     * Keys are connection names, some stored upper-cased and some as written in the resource; a
     * name repeated in the array keeps the icon of its last put.
     */
    private SimpleArrayMap<String, Integer> iconByName;

    public DeviceModelMapper() {
        iconByName = new SimpleArrayMap<>();

        // The array needs at least 46 entries, indices 0 to 45, or the puts below throw
        // ArrayIndexOutOfBoundsException.
        String[] connectionNames = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        iconByName.put(connectionNames[0], R.mipmap.device_ls03);
        iconByName.put(connectionNames[1], R.mipmap.device_ls03);
        iconByName.put(connectionNames[2], R.mipmap.device_ls01);
        iconByName.put(connectionNames[3], R.mipmap.device_ls01);
        iconByName.put(connectionNames[4], R.mipmap.device_kpt);
        iconByName.put(connectionNames[5], R.mipmap.device_gs63s);
        iconByName.put(connectionNames[6].toUpperCase(), R.mipmap.device_kpt);
        iconByName.put(connectionNames[7], R.mipmap.device_gs63s);
        iconByName.put(connectionNames[8], R.mipmap.device_ls01);
        iconByName.put(connectionNames[9], R.mipmap.device_s04);
        iconByName.put(connectionNames[10].toUpperCase(), R.mipmap.device_g71a);
        iconByName.put(connectionNames[11], R.mipmap.device_s04);
        iconByName.put(connectionNames[12], R.mipmap.device_s04);
        iconByName.put(connectionNames[13], R.mipmap.device_ls01);
        iconByName.put(connectionNames[14].toUpperCase(), R.mipmap.device_ls01);
        iconByName.put(connectionNames[15].toUpperCase(), R.mipmap.device_ls01);
        iconByName.put(connectionNames[16], R.mipmap.device_ls01);
        iconByName.put(connectionNames[17], R.mipmap.device_gs63s);
        iconByName.put(connectionNames[18], R.mipmap.device_g55h);
        iconByName.put(connectionNames[19], R.mipmap.device_g71a);
        iconByName.put(connectionNames[20], R.mipmap.device_ls02);
        iconByName.put(connectionNames[21], R.mipmap.device_ls03);
        iconByName.put(connectionNames[22], R.mipmap.device_gs63t);
        iconByName.put(connectionNames[23], R.mipmap.device_gs63s);
        iconByName.put(connectionNames[24], R.mipmap.device_gs63s);
        iconByName.put(connectionNames[25], R.mipmap.device_s08);
        iconByName.put(connectionNames[26], R.mipmap.device_ls01);
        iconByName.put(connectionNames[27], R.mipmap.device_m10);
        iconByName.put(connectionNames[28], R.mipmap.device_ls01);
        iconByName.put(connectionNames[29], R.mipmap.device_ls02);
        iconByName.put(connectionNames[30].toUpperCase(), R.mipmap.device_bl990);
        iconByName.put(connectionNames[31], R.mipmap.device_s6);
        iconByName.put(connectionNames[32], R.mipmap.device_s04);
        iconByName.put(connectionNames[33], R.mipmap.device_s04);
        iconByName.put(connectionNames[34], R.mipmap.device_y600);
        iconByName.put(connectionNames[35], R.mipmap.device_ls03);
        iconByName.put(connectionNames[36], R.mipmap.device_s04);
        iconByName.put(connectionNames[37].toUpperCase(), R.mipmap.domestic_main_pic);
        iconByName.put(connectionNames[38].toUpperCase(), R.mipmap.device_gs63t);
        iconByName.put(connectionNames[39].toUpperCase(), R.mipmap.device_ls02);
        iconByName.put(connectionNames[40].toUpperCase(), R.mipmap.device_ls01);
        iconByName.put(connectionNames[41].toUpperCase(), R.mipmap.device_ls01);
        iconByName.put(connectionNames[42].toUpperCase(), R.mipmap.device_a68w);
        iconByName.put(connectionNames[43].toUpperCase(), R.mipmap.device_ls01);
        iconByName.put(connectionNames[44].toUpperCase(), R.mipmap.device_gt65);
        iconByName.put(connectionNames[45].toUpperCase(), R.mipmap.device_m10);

    }


    /**
     * A fresh TreeMap is filled by ScriptVarUtils.parseVarDeclarations on each call; the result is
     * the entry under "value", or null when the source declares none.
     */
    public static String parseValue(String src) {
        Map<String, String> paramMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(src, paramMap);
        return paramMap.get("value");
    }

    /**
     * Same steps and same "value" key as parseValue.
     */
    public static String parseAltValue (String src) {
        Map<String, String> paramMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(src, paramMap);
        return paramMap.get("value");
    }

    public static String parseField(String src, String key) {
        // Logs the input and key at debug level under the tag "test" before parsing; otherwise the
        // lookup works as in parseValue but with a caller-chosen key.
        Log.d("test","输入 s= "+src+"v = "+key);
        Map<String, String> paramMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(src, paramMap);
        return paramMap.get(key);
    }


    public static String parseAltField(String src, String key) {
        // Same logging and lookup as parseField.
        Log.d("test","输入 s= "+src+"v = "+key);
        Map<String, String> paramMap = new TreeMap<>();
        ScriptVarUtils.parseVarDeclarations(src, paramMap);
        return paramMap.get(key);
    }

    public static boolean isDashcamModel(String src){
        // Null returns false before any resource is read.
        if(src==null){
            return false;
        }
        String[] dashcamModels = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_model);
        for (String dashcamModel : dashcamModels) {
            // Case-sensitive prefix test: a model entry "AB1" matches "AB1-Pro" but not "xAB1" or
            // "ab1".
            if(src.startsWith(dashcamModel))
                return true;
        }
        return false;
    }

    public static boolean isConnectionName(String src){
        String[] connectionNames = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        for(String connectionName : connectionNames){
            // Both sides are upper-cased, so case is ignored but the whole string must match; src
            // must not be null, as it is dereferenced without a check.
            if(src.toUpperCase().equals(connectionName.toUpperCase())){
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String src) {
        // matches() needs the whole string to be digits, and with * the empty string also passes:
        // "" and "042" give true, "-1" and "1.5" give false; the pattern is compiled again on each
        // call.
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(src).matches();
    }


    public static boolean isMp4File(String src) {
        if(src==null){
            return false;
        }

        // Only the all-lower and all-upper extensions count, so "a.Mp4" gives false.
        return src.endsWith(".mp4") || src.endsWith(".MP4");
    }

    public static boolean containsConnectionName(String src){
        String[] connectionNames = DashCamApplication.getContext().getResources().getStringArray(R.array.cam_dashcam_connection);
        for(String connectionName : connectionNames){
            // Substring test, so any connection name appearing anywhere in src, in any case, gives
            // true.
            if(src.toUpperCase().contains(connectionName.toUpperCase())){
                return true;
            }
        }
        return false;
    }

    public int getIconResource(String key){
        // The key is upper-cased before lookup, so it finds only entries stored in upper case; the
        // Integer found is unboxed to int, so the key must have been put.
        return iconByName.get(key.toUpperCase());
    }
}
