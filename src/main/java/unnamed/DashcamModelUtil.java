/*
 * Static helpers for camera device checks built on string-array resources: model prefix tests,
 * matching a Wi-Fi SSID against fixed names and the connection list, checking whether location is
 * on, and parsing variable declarations through ScriptVarUtils. An instance adds a
 * case-insensitive lookup from a connection name to its index in the connection array, filled once
 * in the constructor.
 */
package unnamed;

import android.content.Context;
import android.location.LocationManager;

import androidx.collection.SimpleArrayMap;

import com.jalnenor.common_constant.AppHolder;
import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.protocol.jieli.JieliModelUtil;

import java.util.TreeMap;
import java.util.regex.Pattern;

public class DashcamModelUtil {
    /**
     * Keys are upper-cased connection names; values are their positions in the resource array.
     */
    private SimpleArrayMap<String, Integer> connectionIndex = new SimpleArrayMap<>();

    public static boolean isSupported() {
        return true;
    }

    public DashcamModelUtil() {
        String[] connections = AppHolder.application.getResources().getStringArray(R.array.cam_dashcam_connection);
        // Names that are equal after upper-casing collide, and the later index wins.
        for (int i = 0; i < connections.length; i++) {
            this.connectionIndex.put(connections[i].toUpperCase(), i);
        }
    }

    public int indexOfConnection(String key) {
        // For an unknown key, get returns null and unboxing it throws NullPointerException; a null
        // key throws as well.
        return this.connectionIndex.get(key.toUpperCase()).intValue();
    }

    public static boolean isLocationEnabled() {
        LocationManager locationManager = (LocationManager) AppHolder.application.getSystemService(Context.LOCATION_SERVICE);
        boolean gpsEnabled = locationManager.isProviderEnabled("gps");
        boolean networkEnabled = locationManager.isProviderEnabled("network");
        // True when either the gps or the network provider is enabled.
        return gpsEnabled || networkEnabled;
    }

    public static boolean isDatecutModel(String model) {
        for (String prefix : AppHolder.application.getResources().getStringArray(R.array.cam_datecut_model_hi)) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isNumeric(String text) {
        // The star also matches an empty string, so it counts as numeric, while signs and decimal
        // points do not.
        return Pattern.compile("[0-9]*").matcher(text).matches();
    }

    public static String parseParamValue(String text, String key) {
        // Parses text into a sorted map with ScriptVarUtils and returns the entry for key, or null
        // when the key is absent.
        TreeMap treeMap = new TreeMap();
        ScriptVarUtils.parseVarDeclarations(text, treeMap);
        return (String) treeMap.get(key);
    }

    public static String parseValue(String text) {
        TreeMap treeMap = new TreeMap();
        ScriptVarUtils.parseVarDeclarations(text, treeMap);
        return (String) treeMap.get("value");
    }

    public static boolean startsWithAnyOf(String text, int arrayId) {
        // Checks text against every prefix in the string array with the given resource id; an
        // empty array gives false.
        for (String prefix : GlobalApplication.getAppContext().getResources().getStringArray(arrayId)) {
            if (text.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isDashcamModel(String model) {
        for (String prefix : GlobalApplication.getAppContext().getResources().getStringArray(R.array.cam_dashcam_model)) {
            if (model.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isConnectableSsid(String ssid) {
        // A fixed list of names is matched ignoring case before the connection array is consulted.
        if ("LNDU-GB-X9".equalsIgnoreCase(ssid) || JieliModelUtil.isKnownJieliSsid(ssid) || "DT-4K2".equalsIgnoreCase(ssid) || "M550Pro".equalsIgnoreCase(ssid) || "M590Pro".equalsIgnoreCase(ssid) || "PG17-MAX".equalsIgnoreCase(ssid) || "DTF-4K2".equalsIgnoreCase(ssid)) {
            return true;
        }
        for (String connection : GlobalApplication.getAppContext().getResources().getStringArray(R.array.cam_dashcam_connection)) {
            // Upper-cases both sides so the match ignores case, as indexOfConnection does.
            if (ssid.toUpperCase().equals(connection.toUpperCase())) {
                return true;
            }
        }
        return false;
    }
}
