/*
 * Maps setting identifiers to localized display labels, loaded once from the application's string
 * resources. There are two tables: settingLabels, keyed by the canonical names listed in
 * settingNames, and aliasLabels, keyed by other identifiers for the same settings. resolveLabel
 * checks the name against the canonical list first, then looks up the alias, and otherwise returns
 * the name unchanged. getInstance builds the single instance on first use, so the labels are in
 * the language active at that moment.
 */
package unnamed;

import android.content.res.Resources;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class SettingLabelCache {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static SettingLabelCache instance;

    /**
     * Maps an alias identifier to its label. Several aliases can share one label, for example
     * VideoRes, Videores and the plain-text variants of the same setting.
     */
    private Map<String, String> aliasLabels = new HashMap<>();
    /**
     * Maps a canonical name to its label. populateSettingLabels writes an entry for every element
     * of settingNames, and resolveLabel reads this map only after the name has matched that array.
     */
    private Map<String, String> settingLabels = new HashMap<>();

    /**
     * Decides which names count as canonical. Entries are compared exactly and case-sensitively. A
     * name added here also needs a settingLabels entry, or resolveLabel returns null for it. Both
     * G-sensor and GSensor appear, and Time Stamps contains a space.
     */
    private String[] settingNames = new String[]{
            "VideoResolution",
            "LoopRecording",
            "TimeLapseRecording",
            "AudioRecording",
            "ExposureCompensation",
            "G-sensor",
            "ParkingMode",
            "TimeLapseParkingMode",
            "TimeLapseParkingModeWorkingTime",
            "FatigueDrivingReminder",
            "ScreenSaver",
            "SpeakerVolume",
            "BootRingtone",
            "VoiceControl",
            "VoiceCommand",
            "LightSourceFrequency",
            "RearMirror",
            "RearRotate",
            "DateTimeFormat",
            "TimeZone",
            "SpeedUnit",
            "GpsInformation",
            "CarPlateNumber",
            "VideoStamps",
            "LogoStamp",
            "ModelStamp",
            "DateTimeStamp",
            "GpsStamp",
            "SpeedStamp",
            "CarPlateNumberStamp",
            "WiFiSetting",
            "WiFiBands",
            "FormatReminding",
            "FormatSDCard",
            "SDCardInformation",
            "DefaultSetting",
            "AppVersion",
            "FirmwareVersion",
            "Language",
            "CollisionDetectionParkingMode",
            "Time Stamps",
            "GSensor",
    };

    /**
     * Reads strings through DashCamApplication.getContext(), so that context must be available
     * before the first getInstance call. Both tables are filled before the constructor returns.
     */
    private SettingLabelCache() {
        Resources resources = DashCamApplication.getContext()
                                                .getResources();
        // Alias entries are used only when resolveLabel's name argument is not in settingNames.
        // The lookup key is then the alias argument.
        aliasLabels.put("VideoRes",
                        resources.getString(R.string.settings_f300_video_resolution));
        aliasLabels.put("SoundRecord",
                        resources.getString(R.string.settings_f300_sound_record));
        aliasLabels.put("VoiceSwitch",
                        resources.getString(R.string.settings_f300_voice_switch));
        // VoiceControl is also a canonical name. When the name is VoiceControl, the result is the
        // settings_voice_switch label from settingLabels. This entry applies only when
        // VoiceControl arrives as the alias with a non-canonical name.
        aliasLabels.put("VoiceControl",
                        resources.getString(R.string.settings_f300_voice_control));
        aliasLabels.put("LoopingVideo",
                        resources.getString(R.string.settings_f300_looping_video));
        aliasLabels.put("Timelapse",
                        resources.getString(R.string.settings_f300_timelapse_fps));
        aliasLabels.put("TimelapseTime",
                        resources.getString(R.string.settings_f300_timelapse_time));
        // GSensor is also canonical. As a name it resolves to the sensitivity label, and this
        // entry is reached only when GSensor is the alias.
        aliasLabels.put("GSensor",
                        resources.getString(R.string.settings_f300_gsensor));
        aliasLabels.put("PowerOnGSensor",
                        resources.getString(R.string.settings_f300_power_off_gsensor));
        aliasLabels.put("Flicker",
                        resources.getString(R.string.settings_f300_flicker));
        aliasLabels.put("DateLogoStamp",
                        resources.getString(R.string.settings_f300_date_logo_stamp));
        // Dotted or wildcard-looking keys get no special matching, because lookup is a plain
        // HashMap get. The alias must equal this text exactly, including any asterisk.
        aliasLabels.put("Net.WIFI_AP.SSID",
                        resources.getString(R.string.settings_f300_wifi_ssid));
        aliasLabels.put("Net.WIFI_AP.CryptoKey",
                        resources.getString(R.string.settings_f300_wifi_password));
        aliasLabels.put("Camera.Menu.CardInfo.*",
                        resources.getString(R.string.settings_f300_tf_card_info));
        aliasLabels.put("FactoryReset",
                        resources.getString(R.string.settings_f300_factory_reset));
        aliasLabels.put("FWversion",
                        resources.getString(R.string.settings_f300_firmware_version));
        // Keys containing spaces, like this one, also need an exact match.
        aliasLabels.put("Format Card",
                        resources.getString(R.string.settings_format_tf_card));
        aliasLabels.put("SpeechCmd",
                        resources.getString(R.string.settings_voice_control_describe));
        aliasLabels.put("EV",
                        resources.getString(R.string.settings_exposure));
        aliasLabels.put("LcdPowerSave",
                        resources.getString(R.string.settings_lcd_power));
        // Videores differs from VideoRes only in letter case. Both entries are needed because
        // HashMap keys are case-sensitive.
        aliasLabels.put("Videores",
                        resources.getString(R.string.settings_f300_video_resolution));
        aliasLabels.put("PlaybackVolume",
                        resources.getString(R.string.hi_setting_bean_volume));
        aliasLabels.put("VideoClipTime",
                        resources.getString(R.string.settings_f300_looping_video));
        aliasLabels.put("SpeechRecognition",
                        resources.getString(R.string.settings_f300_voice_control));
        aliasLabels.put("Camera.Menu.GSensorSensitivity",
                        resources.getString(R.string.settings_f300_gsensor));
        aliasLabels.put("Camera.Menu.GSensorPowerOnSens",
                        resources.getString(R.string.settings_f300_power_off_gsensor));
        aliasLabels.put("RecStamp",
                        resources.getString(R.string.settings_f300_date_logo_stamp));
        aliasLabels.put("Camera.Menu.PowerSaving",
                        resources.getString(R.string.settings_lcd_power));
        // A few labels are read through a second R class in another package, so those resource ids
        // must exist there.
        aliasLabels.put("PowerSaving", resources.getString(com.ld.wifi.dashcam.R.string.settings_power_saving));
        aliasLabels.put("Camera.Menu.FWversion",
                        resources.getString(com.ld.wifi.dashcam.R.string.about_version_device));
        aliasLabels.put("addMIC", resources.getString(com.ld.wifi.dashcam.R.string.settings_mic));
        // addParkmode, ParkingMonitoring and ParkingMonitor all resolve to the same parking mode
        // label.
        aliasLabels.put("addParkmode",
                        resources.getString(R.string.settings_parking_mode));
        aliasLabels.put("ParkingMonitoring",
                        resources.getString(R.string.settings_parking_mode));
        aliasLabels.put("ParkingMonitor",
                        resources.getString(R.string.settings_parking_mode));
        aliasLabels.put("TimeLapseRecTime",
                        resources.getString(R.string.settings_f300_timelapse_time));
        aliasLabels.put("addVolume",
                        resources.getString(R.string.settings_f300_voice_switch));
        aliasLabels.put("addVoiceControl",
                        resources.getString(R.string.settings_f300_voice_control));
        aliasLabels.put("addRearmirror", resources.getString(R.string.setting_mirror));
        aliasLabels.put("SDFormatReminding",
                        resources.getString(com.ld.wifi.dashcam.R.string.mstar_settings_sd_format_reminding));
        aliasLabels.put("Dateformat",
                        resources.getString(R.string.mstar_settings_dateformat));
        aliasLabels.put("addSDinfo",
                        resources.getString(R.string.settings_f300_tf_card_info));
        aliasLabels
                .put("VoiceControlDescribe",
                     resources.getString(R.string.settings_voice_control_describe));
        aliasLabels
                .put("VoiceControlCmd",
                     resources.getString(R.string.settings_voice_control_describe));
        aliasLabels
                .put("addSpeedstamp", resources.getString(R.string.hi_setting_bean_speedosd));
        aliasLabels.put("addTimestamp", resources.getString(R.string.settings_time_stamp));
        aliasLabels.put("NightMode", resources.getString(R.string.settings_night_mode));
        // Language is also canonical, and both tables use the dash_language string, so it resolves
        // to the same text either way.
        aliasLabels.put("Language", resources.getString(R.string.dash_language));
        aliasLabels.put("GPSInfo", resources.getString(R.string.settings_gps_info));
        // Like GPSInfo above, this entry differs only in case, so both spellings are listed.
        aliasLabels.put("GpsInfo", resources.getString(R.string.settings_gps_info));
        aliasLabels.put("addKeysound", resources.getString(R.string
                                                                   .hi_setting_bean_key_tone));
        aliasLabels.put("LCDPower", resources.getString(R.string.settings_screen_saver));
        aliasLabels.put("FatigueDrivingWarn", resources.getString(R.string
                                                                          .setting_fatigue_reminder));
        aliasLabels.put("LicensePlate", resources.getString(R.string.dash_plate_car));
        aliasLabels
                .put("LicensePlateStamp", resources.getString(R.string.dash_plate_car));
        aliasLabels.put("EDOG",
                        resources.getString(R.string.hi_setting_bean_edgSound));
        aliasLabels.put("EdogVersion",
                        resources.getString(R.string.setting_edog_version_number));
        aliasLabels.put("RearFlip",
                        resources.getString(R.string.settings_rear_camera_inversion));
        aliasLabels.put("WiFi", resources.getString(R.string.settings_wifi_bands));

        // Fills the canonical table from the same Resources object.
        populateSettingLabels(resources);
    }

    /**
     * Builds the cache on the first call, and each later call returns the same object.
     */
    public static SettingLabelCache getInstance() {

        if (instance == null) {
            instance = new SettingLabelCache();
        }
        return instance;
    }

    /**
     * Canonical names take priority: if the name is in settingNames, its settingLabels entry is
     * returned even when the alias is also mapped. Otherwise the alias table is used, and if that
     * has no entry the raw name is returned. Example: alias Flicker with name LightSourceFrequency
     * gives the settings_flicker label, alias Flicker with name Flicker gives the
     * settings_f300_flicker label, and alias Foo with name Bar gives Bar. A null name never
     * matches, so with an unmapped alias the result is null.
     */
    public String resolveLabel(String alias, String name) {
        // Linear scan over the array. The array, not the keys of settingLabels, decides which
        // names count as canonical.
        for (int i = 0; i < settingNames.length; i++) {
            if (settingNames[i].equals(name)) {
                // Returns the map value, which is null only when a name in settingNames has no
                // settingLabels entry.
                return getSettingLabel(settingNames[i]);
            }
        }

        String label = aliasLabels.get(alias);

        if (label != null) {
            return label;
        } else {
            // Falls back to the raw name so the caller still gets some text for unknown settings.
            return name;
        }
    }


    /**
     * Looks only in the canonical table, so it returns null for aliases and unknown names, unlike
     * resolveLabel.
     */
    public String getSettingLabel(String settingName) {
        return settingLabels.get(settingName);
    }

    /**
     * Public and can be called again, for example with resources for a new locale, which
     * overwrites the canonical labels in place. The alias labels keep the values loaded by the
     * constructor.
     */
    public void populateSettingLabels(Resources resources) {
        settingLabels.put("VideoResolution",
                          resources.getString(R.string.settings_f300_video_resolution));
        settingLabels.put("LoopRecording",
                          resources.getString(R.string.settings_f300_looping_video));
        settingLabels.put("TimeLapseRecording",
                          resources.getString(R.string.settings_time_lapse));
        settingLabels
                .put("AudioRecording", resources.getString(com.ld.wifi.dashcam.R.string.cam_settings_record));
        settingLabels
                .put("ExposureCompensation", resources.getString(R.string.settings_exposure));
        // The G-sensor and GSensor spellings both map to the sensitivity label, matching their two
        // entries in settingNames.
        settingLabels.put("G-sensor",
                          resources.getString(R.string.settings_g_sensor_sensitivity));
        settingLabels.put("GSensor",
                          resources.getString(R.string.settings_g_sensor_sensitivity));

        settingLabels.put("ParkingMode",
                          resources.getString(R.string.settings_parking_mode));
        settingLabels.put("TimeLapseParkingMode",
                          resources.getString(R.string.nova_setting_monitoring));
        settingLabels.put("TimeLapseParkingModeWorkingTime",
                          resources.getString(R.string.nova_setting_monitoring_duration));
        settingLabels.put("FatigueDrivingReminder",
                          resources.getString(R.string.setting_fatigue_reminder));
        settingLabels.put("ScreenSaver",
                          resources.getString(R.string.settings_screen_saver));
        settingLabels
                .put("SpeakerVolume", resources.getString(R.string.settings_f300_voice_switch));
        settingLabels
                .put("BootRingtone", resources.getString(R.string.settings_boot_up_tone));
        settingLabels.put("VoiceControl", resources.getString(R.string.settings_voice_switch));
        settingLabels
                .put("VoiceCommand", resources.getString(R.string.settings_voice_switch_word));
        settingLabels.put("LightSourceFrequency", resources.getString(R.string.settings_flicker));
        settingLabels.put("RearMirror", resources.getString(R.string.settings_mirror_rear_camera));
        settingLabels
                .put("RearRotate", resources.getString(R.string.settings_rear_camera_inversion));
        settingLabels.put("DateTimeFormat", resources.getString(R.string.mstar_settings_dateformat));
        settingLabels.put("TimeZone", resources.getString(com.ld.wifi.dashcam.R.string.jl_setting_video_timezone));
        settingLabels.put("SpeedUnit", resources.getString(R.string.hi_setting_bean_speed_unit));
        settingLabels.put("GpsInformation", resources.getString(com.ld.wifi.dashcam.R.string.dash_gps));
        settingLabels.put("CarPlateNumber", resources.getString(R.string.dash_plate_car));
        settingLabels.put("VideoStamps", resources.getString(R.string.settings_video_stamps));
        settingLabels.put("LogoStamp", resources.getString(R.string.setting_logo_stamp));
        settingLabels.put("ModelStamp", resources.getString(R.string.setting_model_stamp));
        settingLabels.put("DateTimeStamp", resources.getString(R.string.date_stamp));
        settingLabels.put("GpsStamp", resources.getString(R.string.setting_bean_gps_osd));
        settingLabels
                .put("SpeedStamp", resources.getString(R.string.settings_speed_stamp));
        // The plate number and its stamp share one label, as do the LicensePlate aliases.
        settingLabels.put("CarPlateNumberStamp", resources.getString(R.string.dash_plate_car));
        settingLabels.put("WiFiSetting", resources.getString(R.string.settings_wifi_setting));
        settingLabels.put("WiFiBands", resources.getString(R.string.settings_wifi_bands));
        settingLabels.put("FormatReminding", resources.getString(R.string.settings_format_remind));
        settingLabels.put("FormatSDCard", resources.getString(R.string.cam_settings_format));
        settingLabels.put("SDCardInformation", resources.getString(R.string.setting_sd));
        settingLabels.put("DefaultSetting", resources.getString(R.string.settings_reset_device));
        settingLabels.put("AppVersion", resources.getString(R.string.about_version_app));
        settingLabels.put("FirmwareVersion", resources.getString(R.string.setting_firmware_version));
        settingLabels.put("Language", resources.getString(R.string.dash_language));
        settingLabels.put("CollisionDetectionParkingMode",
                          resources.getString(R.string.mstar_settings_parkmode));
        // The key contains a space so that it matches the Time Stamps entry in settingNames
        // exactly.
        settingLabels.put("Time Stamps",
                          resources.getString(R.string.cam_setting_video_watermarking));
    }
}
