/*
 * Maps numeric camera command codes to localized display labels, built once in a static
 * initializer from the application's string resources. Callers use getCmdName, which gives null
 * for an unmapped code, or getCmdNameX, which falls back to the code as decimal text. The table is
 * filled when the class loads, so the application context must be available before first use.
 * Labels are resolved in the locale active at that moment. The map is private and written only in
 * the static block, so it is never refreshed afterwards.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import android.content.res.Resources;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class NovaCmdHelper {
    /**
     * Keyed by command code. No key is put twice, but several codes share one label: 3101 and 6802
     * both map to the parking mode string, and 6807 and 9952 both map to the volume string.
     */
    private static Map<Integer, String> cmdNameMap = new HashMap<>();

    static {
        // Every label below comes from this one Resources object, so all of them share the same
        // locale.
        Resources res = DashCamApplication.getContext().getResources();
        cmdNameMap.put(1002, res.getString(R.string.dash_setting_photo_quality));
        cmdNameMap.put(2002, res.getString(R.string.settings_resolution));
        cmdNameMap.put(2003, res.getString(R.string.settings_loop_recording));
        cmdNameMap.put(2004, res.getString(R.string.hi_setting_bean_wdr));
        cmdNameMap.put(2005, res.getString(R.string.settings_exposure));
        cmdNameMap.put(2006, res.getString(R.string.cam_settings_detection));
        cmdNameMap.put(2007, res.getString(R.string.cam_settings_record));
        cmdNameMap.put(2008, res.getString(R.string.settings_time_stamp));
        cmdNameMap.put(2011, res.getString(R.string.settings_g_sensor_sensitivity));
        cmdNameMap.put(2012, res.getString(R.string.settings_loop_auto_recording));
        cmdNameMap.put(3101, res.getString(R.string.settings_parking_mode));
        cmdNameMap.put(3007, res.getString(R.string.hi_setting_bean_auto_power_off));
        cmdNameMap.put(3008, res.getString(R.string.dash_language));
        cmdNameMap.put(3009, res.getString(R.string.settings_tv_system));
        cmdNameMap.put(3028, res.getString(R.string.live_pip));

        // Codes are not inserted in numeric order; since no key repeats, the order of the put
        // calls has no effect on lookups.
        cmdNameMap.put(6820, res.getString(R.string.nova_setting_monitoring_duration));
        cmdNameMap.put(6798, res.getString(R.string.hi_setting_bean_edgSound));
        cmdNameMap.put(6800, res.getString(R.string.hi_setting_bean_timezone_setting));
        cmdNameMap.put(6804, res.getString(R.string.setting_bean_gps_osd));
        cmdNameMap.put(6805, res.getString(R.string.hi_setting_bean_speed_unit));
        cmdNameMap.put(6806, res.getString(R.string.settings_gps_info));
        cmdNameMap.put(6807, res.getString(R.string.hi_setting_bean_volume));
        cmdNameMap.put(6808, res.getString(R.string.settings_boot_up_tone));
        cmdNameMap.put(6809, res.getString(R.string.hi_setting_bean_luminaire_frequency));
        cmdNameMap.put(6810, res.getString(R.string.dash_plate_car));
        cmdNameMap.put(3103, res.getString(R.string.settings_flicker));
        cmdNameMap.put(6803, res.getString(R.string.settings_time_lapse));
        cmdNameMap.put(6814, res.getString(R.string.settings_voice_control_describe));
        cmdNameMap.put(6815, res.getString(R.string.nova_setting_voice_capture_associated_video_length));
        cmdNameMap.put(6816, res.getString(R.string.nova_setting_adas_driving_mode));
        cmdNameMap.put(6817, res.getString(R.string.setting_fatigue_reminder));
        cmdNameMap.put(6802, res.getString(R.string.settings_parking_mode));
        cmdNameMap.put(6788, res.getString(R.string.date_stamp));
        cmdNameMap.put(6789, res.getString(R.string.logo_stamp));
        cmdNameMap.put(6837, res.getString(R.string.settings_screen_saver));
        cmdNameMap.put(6791, res.getString(R.string.mstar_settings_dateformat));
        cmdNameMap.put(6838, res.getString(R.string.setting_model_stamp));
        cmdNameMap.put(6839, res.getString(R.string.setting_logo_stamp));
        cmdNameMap.put(6840, res.getString(R.string.setting_car_plate_number));
        cmdNameMap.put(6841, res.getString(R.string.setting_edog_version_number));
        cmdNameMap.put(2009, res.getString(R.string.setting_remaining_time_of_recording));
        cmdNameMap.put(6793, res.getString(R.string.settings_mirror_rear_camera));
        cmdNameMap.put(6794, res.getString(R.string.settings_rear_camera_inversion));
        cmdNameMap.put(6851, res.getString(R.string.settings_mirror_left_camera));
        cmdNameMap.put(6852, res.getString(R.string.settings_left_camera_inversion));
        cmdNameMap.put(6853, res.getString(R.string.settings_mirror_right_camera));
        cmdNameMap.put(6854, res.getString(R.string.settings_right_camera_inversion));
        cmdNameMap.put(6855, res.getString(R.string.live_s_camera));
        cmdNameMap.put(6836, res.getString(R.string.settings_format_remind));

        // These 99xx codes reuse labels already given to 68xx codes: 9952 matches 6807, 9967
        // matches 6803, and 9968 matches 6820.
        cmdNameMap.put(9952, res.getString(R.string.hi_setting_bean_volume));
        cmdNameMap.put(9967, res.getString(R.string.settings_time_lapse));
        cmdNameMap.put(9968, res.getString(R.string.nova_setting_monitoring_duration));
    }

    /**
     * The int is autoboxed for the HashMap lookup, and any code not put in the static block yields
     * null, so callers must handle that case.
     */
    public static String getCmdName(int cmd) {
        return cmdNameMap.get(cmd);
    }

    /**
     * Never returns null: 2002 yields the resolution label, while an unmapped code such as 1234
     * yields the string "1234".
     */
    public static String getCmdNameX(int cmd){
        String nameString = getCmdName(cmd);
        if (nameString == null) {
            nameString = Integer.toString(cmd);
        }
        return nameString;
    }
}
