/*
 * Static helpers that decide dashcam-specific behaviour by substring-matching a model or SSID
 * string against fixed name lists, plus small probes of device state: Wi-Fi, location providers, a
 * saved SSID preference and the current stack trace. The matchers share one rule: a string matches
 * when it contains any entry, so the order inside a list never changes the result, and a short
 * entry such as "V630" also accepts longer names like "DREAME-V630". No state is kept besides the
 * constant lists.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.ld.ble_wifi_util.utils.PreferencesUtil;

public class DeviceCompatibility {
   private static final String[] KNOWN_MODELS = new String[]{"LD06", "Hi-LD_AM100-", "HI-LD_AM100-", "D24_", "B25_", "Z800S_", "DC202_", "AM100", "D25", "LD01", "GS63HPro", "DashView60R", "VIETMAP", "C61 Max", "LINGDU-V620", "LNDU-BL990X", "F20", "M17 Pro", "M17 Max", "LINGDU-D200", "ARVENTO-DCO-L21", "M660", "M01 Pro", "NEXIO N5PRO", "LINGDU-V630", "DTF-4K2", "RoadEye DC03", "DEVO-V620", "DEVO-V630", "LNDU_S41", "LNDU-Z600X", "DC202D", "Jzones-V620", "Jzones-M660", "RoadZ100", "V630_", "Vietmap-S720", "MotRid-CD30", "K170", "K430", "M300S-XM", "Jzones-V630-2.0", "M01 Max_", "DYDC34K", "DYDC24K", "V820", "V620", "PG17Ultra", "C34Pro", "DIRECTED", "RoadEye-DC04", "DK21", "DK50", "DUOPRO", "ServAuto-AS700", "AZDOME-M660", "S650", "DEKKA-DK21_", "M580", "DC3_", "LNDU-V670", "DTF-2K243", "AZDOME-M580Pro", "V830", "DREAME-V630", "DREAME-V820", "TS-H3K", "AZDOME-M650", "V630", "AZDOME-M580_", "M550Ultra", "ZEB-DC4020"};
   private static final String[] SPECIAL_MODELS = new String[]{"boAt-Hive-Dashcam"};
   private static final String[] DELAYED_MODELS = new String[]{"AZDOME-M580Pro", "V620Ultra", "AZDOME-M650", "AZDOME-M580_", "M550Ultra"};
   private static final String[] ALT_MODELS = new String[]{"LNDU-V670"};
   public static final String[] TS_MODELS = new String[]{"TS-H3K"};

   public static String getDeviceModel() {
      String model = Build.MODEL;
      // Removes all whitespace, not just the ends, so "M17 Pro" becomes "M17Pro"; a null model
      // gives an empty string.
      return model != null ? model.trim().replaceAll("\\s*", "") : "";
   }

   public static boolean matchesKnownModel(String model) {
      // Only the log is guarded; the loop below calls contains on the model, so a null argument
      // throws NullPointerException.
      if (model != null) {
         Log.e("ddddd3", model);
      }

      for (String finName : KNOWN_MODELS) {
         if (model.contains(finName)) {
            return true;
         }
      }

      return false;
   }

   public static boolean matchesModelList(String model, boolean hasMountCheck) {
      if (model != null) {
         Log.e("ddddd3", model);
      }

      // With the flag set only SPECIAL_MODELS are checked; otherwise the check is the same as
      // matchesKnownModel.
      if (hasMountCheck) {
         for (String name : SPECIAL_MODELS) {
            if (model.contains(name)) {
               return true;
            }
         }
      } else {
         for (String name : KNOWN_MODELS) {
            if (model.contains(name)) {
               return true;
            }
         }
      }

      return false;
   }

   public static boolean matchesDelayedModel(String model) {
      // There is no null check here, so the model must be non-null.
      for (String finName : DELAYED_MODELS) {
         if (model.contains(finName)) {
            return true;
         }
      }

      return false;
   }

   public static boolean matchesAltModel(String model) {
      if (model == null) {
         return false;
      } else {
         for (String alt : ALT_MODELS) {
            if (model.contains(alt)) {
               return true;
            }
         }

         return false;
      }
   }

   public static long getNeedDelayMillis(String ssid) {
      // The TS_MODELS match is case-insensitive and null-safe, but its result only reaches the log
      // line; 3000 is returned for every ssid.
      boolean needDelay = false;

      for (String model : TS_MODELS) {
         if (ssid != null && ssid.toLowerCase().contains(model.toLowerCase())) {
            needDelay = true;
            break;
         }
      }

      DebugLog3.log("biejiTM", "ssid:" + ssid + " needDelay:" + needDelay);
      return 3000L;
   }

   public static boolean hasSavedSsid(Activity activity) {
      // True when the "ssid_cache" preference holds a non-empty string; a missing key yields the
      // empty default and so false.
      return !TextUtils.isEmpty(new PreferencesUtil(activity, true).getString("ssid_cache", ""));
   }

   public static boolean isWifiEnabled7(Context context) {
      return ((WifiManager)context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
   }

   public static String getStackTraceString() {
      StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
      StringBuilder sb = new StringBuilder();

      // Each frame becomes one line "method(file:line)"; a frame with no file name prints "null"
      // there.
      for (StackTraceElement element : stackTrace) {
         String fileName = element.getFileName();
         int lineNumber = element.getLineNumber();
         sb.append(element.getMethodName());
         sb.append('(');
         sb.append(fileName);
         sb.append(':');
         sb.append(lineNumber);
         sb.append(')');
         sb.append('\n');
      }

      return sb.toString();
   }

   public static boolean isLocationEnabled(Activity activity) {
        LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);

        boolean isGpsProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);

        boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);


        // Either provider being on is enough.
        return isGpsProviderEnabled || isNetworkProviderEnabled;
    }
}
