/*
 * Maps setting keys to localized display text, using two HashMaps of strings resolved from app
 * resources when the singleton is first built. One map is keyed by setting ids and holds many
 * aliases; the other is keyed by the menu titles listed in arrString. getLocalizedMenuId first
 * checks whether its fallback text is one of those titles and, if so, returns the title map's
 * string. Otherwise it looks the id up and, failing that, returns the fallback unchanged.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import android.content.res.Resources;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.HashMap;
import java.util.Map;

public class MstarMenuTitleHelper {
   /**
    * Built on the first getInstance call and then kept for the life of the process; the null check
    * has no locking.
    */
   private static MstarMenuTitleHelper instance;
   /**
    * Id-keyed table, filled only in the constructor. Several keys share one string, e.g.
    * "VideoRes" and "Videores", because lookups are exact and case-sensitive.
    */
   private Map<String, String> localizedMenuId = new HashMap<>();
   /**
    * Title-keyed table, filled by setMenuTitle; it holds an entry for every string in arrString.
    */
   private Map<String, String> localizedMenuTitles = new HashMap<>();
   /**
    * Titles that take precedence in getLocalizedMenuId. Matching is exact, so spelling variants
    * such as "G-sensor" and "GSensor" are listed separately and "Time Stamps" keeps its space; all
    * 42 entries have a key in localizedMenuTitles.
    */
   private String[] arrString = new String[]{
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
           "GSensor"
   };

   /**
    * Returns the single shared helper, building it and both of its tables on first use; later
    * calls return the same object, holding the strings resolved at that first call.
    */
   public static MstarMenuTitleHelper getInstance() {
      if (instance == null) {
         instance = new MstarMenuTitleHelper();
      }
      return instance;
   }

   private MstarMenuTitleHelper() {
      // Strings come from the application context's Resources, so they follow the locale in effect
      // when the singleton is built; localizedMenuId is not refilled after this constructor.
      Resources resource = DashCamApplication.getContext().getResources();
      String value;
      value = resource.getString(R.string.settings_f300_video_resolution);
      localizedMenuId.put("VideoRes", value);

      value = resource.getString(R.string.settings_f300_sound_record);
      localizedMenuId.put("SoundRecord", value);

      value = resource.getString(R.string.settings_f300_voice_switch);
      localizedMenuId.put("VoiceSwitch", value);

      value = resource.getString(R.string.settings_f300_voice_control);
      localizedMenuId.put("VoiceControl", value);

      value = resource.getString(R.string.settings_f300_looping_video);
      localizedMenuId.put("LoopingVideo", value);

      value = resource.getString(R.string.settings_f300_timelapse_fps);
      localizedMenuId.put("Timelapse", value);

      value = resource.getString(R.string.settings_f300_timelapse_time);
      localizedMenuId.put("TimelapseTime", value);

      value = resource.getString(R.string.settings_f300_gsensor);
      localizedMenuId.put("GSensor", value);

      value = resource.getString(R.string.settings_f300_power_off_gsensor);
      localizedMenuId.put("PowerOnGSensor", value);

      value = resource.getString(R.string.settings_f300_flicker);
      localizedMenuId.put("Flicker", value);

      value = resource.getString(R.string.settings_f300_date_logo_stamp);
      localizedMenuId.put("DateLogoStamp", value);

      value = resource.getString(R.string.settings_f300_wifi_ssid);
      localizedMenuId.put("Net.WIFI_AP.SSID", value);

      value = resource.getString(R.string.settings_f300_wifi_password);
      localizedMenuId.put("Net.WIFI_AP.CryptoKey", value);

      value = resource.getString(R.string.settings_f300_tf_card_info);
      // Lookup is a plain HashMap match, so "Camera.Menu.CardInfo.*" matches only that exact text;
      // the asterisk is not a wildcard.
      localizedMenuId.put("Camera.Menu.CardInfo.*", value);

      value = resource.getString(R.string.settings_f300_factory_reset);
      localizedMenuId.put("FactoryReset", value);

      value = resource.getString(R.string.settings_f300_firmware_version);
      localizedMenuId.put("FWversion", value);

      value = resource.getString(R.string.settings_format_tf_card);
      // Keys may contain spaces, as "Format Card" does; callers must pass the key with the same
      // spacing.
      localizedMenuId.put("Format Card", value);

      value = resource.getString(R.string.settings_voice_control_describe);
      localizedMenuId.put("SpeechCmd", value);

      value = resource.getString(R.string.settings_exposure);
      localizedMenuId.put("EV", value);

      value = resource.getString(R.string.settings_lcd_power);
      localizedMenuId.put("LcdPowerSave", value);
      // From here on, entries are aliases: other spellings or paths for settings already listed,
      // resolved to the same strings, e.g. "VideoClipTime" gets the looping-video string used by
      // "LoopingVideo".
      localizedMenuId.put("Videores", resource.getString(R.string.settings_f300_video_resolution));
      localizedMenuId.put("PlaybackVolume", resource.getString(R.string.hi_setting_bean_volume));
      localizedMenuId.put("VideoClipTime", resource.getString(R.string.settings_f300_looping_video));
      localizedMenuId.put("SpeechRecognition", resource.getString(R.string.settings_f300_voice_control));
      localizedMenuId.put("Camera.Menu.GSensorSensitivity", resource.getString(R.string.settings_f300_gsensor));
      localizedMenuId.put("Camera.Menu.GSensorPowerOnSens", resource.getString(R.string.settings_f300_power_off_gsensor));
      localizedMenuId.put("RecStamp", resource.getString(R.string.settings_f300_date_logo_stamp));
      localizedMenuId.put("Camera.Menu.PowerSaving", resource.getString(R.string.settings_lcd_power));
      // PowerSaving is stored both bare and under the Camera.Menu. prefix, because the map does no
      // prefix stripping.
      localizedMenuId.put("PowerSaving", resource.getString(R.string.settings_lcd_power));
      // This alias resolves to about_version_device, a different string from the one "FWversion"
      // gets above.
      localizedMenuId.put("Camera.Menu.FWversion", resource.getString(R.string.about_version_device));

      localizedMenuId.put("addMIC", resource.getString(R.string.settings_mic));
      localizedMenuId.put("addParkmode", resource.getString(R.string.settings_parking_mode));
      // Three parking keys, addParkmode, ParkingMonitoring and ParkingMonitor, all resolve to the
      // parking-mode string.
      localizedMenuId.put("ParkingMonitoring", resource.getString(R.string.settings_parking_mode));
      localizedMenuId.put("ParkingMonitor", resource.getString(R.string.settings_parking_mode));
      localizedMenuId.put("TimeLapseRecTime", resource.getString(R.string.settings_f300_timelapse_time));
      localizedMenuId.put("addVolume", resource.getString(R.string.settings_f300_voice_switch));
      localizedMenuId.put("addVoiceControl", resource.getString(R.string.settings_f300_voice_control));
      localizedMenuId.put("addRearmirror", resource.getString(R.string.setting_mirror));
      localizedMenuId.put("SDFormatReminding", resource.getString(R.string.mstar_settings_sd_format_reminding));
      localizedMenuId.put("Dateformat", resource.getString(R.string.mstar_settings_dateformat));
      localizedMenuId.put("addSDinfo", resource.getString(R.string.settings_f300_tf_card_info));
      localizedMenuId.put("VoiceControlDescribe", resource.getString(R.string.settings_voice_control_describe));
      localizedMenuId.put("VoiceControlCmd", resource.getString(R.string.settings_voice_control_describe));
      localizedMenuId.put("addSpeedstamp", resource.getString(R.string.hi_setting_bean_speedosd));
      localizedMenuId.put("addTimestamp", resource.getString(R.string.settings_time_stamp));
      localizedMenuId.put("NightMode", resource.getString(R.string.settings_night_mode));
      localizedMenuId.put("Language", resource.getString(R.string.dash_language));
      localizedMenuId.put("GPSInfo", resource.getString(R.string.settings_gps_info));
      // GPSInfo and GpsInfo differ only in case, so both are stored.
      localizedMenuId.put("GpsInfo", resource.getString(R.string.settings_gps_info));
      localizedMenuId.put("addKeysound", resource.getString(R.string.hi_setting_bean_key_tone));
      localizedMenuId.put("LCDPower", resource.getString(R.string.settings_screen_saver));
      localizedMenuId.put("FatigueDrivingWarn", resource.getString(R.string.setting_fatigue_reminder));
      localizedMenuId.put("LicensePlate", resource.getString(R.string.dash_plate_car));
      localizedMenuId.put("LicensePlateStamp", resource.getString(R.string.dash_plate_car));
      localizedMenuId.put("EDOG", resource.getString(R.string.hi_setting_bean_edgSound));
      localizedMenuId.put("EdogVersion", resource.getString(R.string.setting_edog_version_number));
      localizedMenuId.put("RearFlip", resource.getString(R.string.settings_rear_camera_inversion));
      localizedMenuId.put("WiFi", resource.getString(R.string.settings_wifi_bands));

      // The title table is filled before the constructor returns, so an instance from getInstance
      // always has both tables populated.
      setMenuTitle(resource);
   }

   // A known menu title takes precedence; otherwise look up by id, falling back to the given title
   public String getLocalizedMenuId(String key, String defaultValue) {
      // The loop tests defaultValue, not key, against the known titles. For key "GSensor" with
      // defaultValue "GSensor" it matches and returns the title-table string
      // settings_g_sensor_sensitivity rather than the id-table string settings_f300_gsensor. For
      // key "EV" with defaultValue "Exposure" nothing matches, so the id table gives
      // settings_exposure. A null defaultValue never matches, since equals(null) is false.
      for (int i = 0; i < arrString.length; i++) {
         if(arrString[i].equals(defaultValue)){
            return getMenuTitle(arrString[i]);
         }
      }
      String value = localizedMenuId.get(key);
      // Unknown keys return defaultValue unchanged, e.g. key "Foo" with defaultValue "Foo bar"
      // gives "Foo bar"; a null key also reaches this fallback, since HashMap accepts null
      // lookups.
      return value != null ? value : defaultValue;
   }

   /**
    * Public, so it can run again later. Each put replaces the existing title, so calling it with
    * Resources for another locale refreshes the title table while localizedMenuId keeps the
    * strings it got first.
    */
   public void setMenuTitle(Resources resource) {
      String value;
      value = resource.getString(R.string.settings_f300_video_resolution);
      localizedMenuTitles.put("VideoResolution", value);

      value = resource.getString(R.string.settings_f300_looping_video);
      localizedMenuTitles.put("LoopRecording", value);

      value = resource.getString(R.string.settings_time_lapse);
      localizedMenuTitles.put("TimeLapseRecording", value);

      value = resource.getString(R.string.cam_settings_record);
      localizedMenuTitles.put("AudioRecording", value);

      value = resource.getString(R.string.settings_exposure);
      localizedMenuTitles.put("ExposureCompensation", value);

      value = resource.getString(R.string.settings_g_sensor_sensitivity);
      localizedMenuTitles.put("G-sensor", value);
      // Both spellings of the G-sensor title map to the same string, matching the two entries in
      // arrString.
      localizedMenuTitles.put("GSensor", value);

      value = resource.getString(R.string.settings_parking_mode);
      localizedMenuTitles.put("ParkingMode", value);

      value = resource.getString(R.string.nova_setting_monitoring);
      localizedMenuTitles.put("TimeLapseParkingMode", value);

      value = resource.getString(R.string.nova_setting_monitoring_duration);
      localizedMenuTitles.put("TimeLapseParkingModeWorkingTime", value);

      value = resource.getString(R.string.setting_fatigue_reminder);
      localizedMenuTitles.put("FatigueDrivingReminder", value);

      value = resource.getString(R.string.settings_screen_saver);
      localizedMenuTitles.put("ScreenSaver", value);

      value = resource.getString(R.string.settings_f300_voice_switch);
      localizedMenuTitles.put("SpeakerVolume", value);

      value = resource.getString(R.string.settings_boot_up_tone);
      localizedMenuTitles.put("BootRingtone", value);

      value = resource.getString(R.string.settings_voice_switch);
      localizedMenuTitles.put("VoiceControl", value);

      value = resource.getString(R.string.settings_voice_switch_word);
      localizedMenuTitles.put("VoiceCommand", value);

      value = resource.getString(R.string.settings_flicker);
      localizedMenuTitles.put("LightSourceFrequency", value);

      value = resource.getString(R.string.settings_mirror_rear_camera);
      localizedMenuTitles.put("RearMirror", value);

      value = resource.getString(R.string.settings_rear_camera_inversion);
      localizedMenuTitles.put("RearRotate", value);

      value = resource.getString(R.string.mstar_settings_dateformat);
      localizedMenuTitles.put("DateTimeFormat", value);

      value = resource.getString(R.string.jl_setting_video_timezone);
      localizedMenuTitles.put("TimeZone", value);

      value = resource.getString(R.string.hi_setting_bean_speed_unit);
      localizedMenuTitles.put("SpeedUnit", value);

      value = resource.getString(R.string.dash_gps);
      localizedMenuTitles.put("GpsInformation", value);

      value = resource.getString(R.string.dash_plate_car);
      localizedMenuTitles.put("CarPlateNumber", value);

      value = resource.getString(R.string.settings_video_stamps);
      localizedMenuTitles.put("VideoStamps", value);

      value = resource.getString(R.string.setting_logo_stamp);
      localizedMenuTitles.put("LogoStamp", value);

      value = resource.getString(R.string.setting_model_stamp);
      localizedMenuTitles.put("ModelStamp", value);

      value = resource.getString(R.string.date_stamp);
      localizedMenuTitles.put("DateTimeStamp", value);

      value = resource.getString(R.string.setting_bean_gps_osd);
      localizedMenuTitles.put("GpsStamp", value);

      value = resource.getString(R.string.settings_speed_stamp);
      localizedMenuTitles.put("SpeedStamp", value);

      value = resource.getString(R.string.dash_plate_car);
      // CarPlateNumberStamp reuses CarPlateNumber's plate string rather than a separate stamp
      // string.
      localizedMenuTitles.put("CarPlateNumberStamp", value);

      value = resource.getString(R.string.settings_wifi_setting);
      localizedMenuTitles.put("WiFiSetting", value);

      value = resource.getString(R.string.settings_wifi_bands);
      localizedMenuTitles.put("WiFiBands", value);

      value = resource.getString(R.string.settings_format_remind);
      localizedMenuTitles.put("FormatReminding", value);

      value = resource.getString(R.string.cam_settings_format);
      localizedMenuTitles.put("FormatSDCard", value);

      value = resource.getString(R.string.setting_sd);
      localizedMenuTitles.put("SDCardInformation", value);

      value = resource.getString(R.string.settings_reset_device);
      localizedMenuTitles.put("DefaultSetting", value);

      value = resource.getString(R.string.about_version_app);
      localizedMenuTitles.put("AppVersion", value);

      value = resource.getString(R.string.setting_firmware_version);
      localizedMenuTitles.put("FirmwareVersion", value);

      value = resource.getString(R.string.dash_language);
      localizedMenuTitles.put("Language", value);

      value = resource.getString(R.string.mstar_settings_parkmode);
      localizedMenuTitles.put("CollisionDetectionParkingMode", value);

      value = resource.getString(R.string.cam_setting_video_watermarking);
      // The key keeps its space so that it equals the "Time Stamps" entry in arrString.
      localizedMenuTitles.put("Time Stamps", value);
   }

   /**
    * Returns null for a title not in the table. getLocalizedMenuId only calls it with arrString
    * entries, which all have a key, so its title branch never yields null.
    */
   public String getMenuTitle(String str) {
      return localizedMenuTitles.get(str);
   }
}
