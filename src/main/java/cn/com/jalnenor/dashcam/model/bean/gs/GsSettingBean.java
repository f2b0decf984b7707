/*
 * Holds one row of the camera settings list and turns the raw keys the camera sends into display
 * text. The one-argument constructor builds a section header row: TopText maps the topic key to a
 * string resource. The five-argument constructor maps the item key through HiItemName and then
 * fills Item_title by scanning the shared DashCamApplication.gsCurrentValues list for the entry
 * with the same command, so that list must already be filled when these rows are built. The
 * six-argument constructor takes Item_title from the caller and does no lookup. Keys that no table
 * knows pass through unchanged, so an unknown key shows its raw text instead of failing.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import unnamed.PlateUtils;
import unnamed.ResourceUtils;

public class GsSettingBean {
    /**
     * A header row built with the one-argument constructor sets only SubTopic, so id, item and cmd
     * stay 0 and the other strings stay null there.
     */
    private int id;
    /**
     * Localized section heading, set by TopText or setSubTopic; item rows from the five- and
     * six-argument constructors leave it null.
     */
    private String SubTopic;
    private int item;
    private int cmd;
    /**
     * Display label: a string resource for a known key, otherwise the key itself as sent.
     */
    private String Name;
    /**
     * Stored exactly as passed, unlike Name and Item_title, which both go through translation
     * tables.
     */
    private String Switch;
    /**
     * Current value shown for the row; stays null when the five-argument lookup finds no entry for
     * the command.
     */
    private String Item_title;

    /**
     * Header-row constructor: for example "Administration" and "System" both give the
     * system-settings heading, while a key with no case, such as "Storage", stays "Storage". A
     * null argument makes the String switch in TopText throw NullPointerException.
     */
    public GsSettingBean(String subTopic) {
        TopText(subTopic);
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    public int getId() {
        return id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public int getItem() {
        return item;
    }

    public int getCmd() {
        return cmd;
    }

    public String getName() {
        return Name;
    }

    public String getSwitch() {
        return Switch;
    }

    public String getItem_title() {
        return Item_title;
    }

    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", cmd=" + cmd +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

    /**
     * Item row whose current value comes from the device state list. HiItemName writes Name and
     * HiItemCmd writes Item_title, so their order does not matter. If gsCurrentValues holds no
     * entry for cmd, Item_title stays null.
     */
    public GsSettingBean(int id, int item, int cmd, String name, String aSwitch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = aSwitch;
        HiItemName(name);
        HiItemCmd(cmd);
    }

    /**
     * Item row with a caller-supplied title: gsCurrentValues is not consulted and initText is not
     * applied, so itemTitle is shown exactly as given while the name is still translated.
     */
    public GsSettingBean(int id, int item, int cmd, String name, String aSwitch, String itemTitle) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = aSwitch;
        this.Item_title = itemTitle;
        HiItemName(name);
    }

    //    初始化名字
    private void HiItemName(String name) {
        // Matching is exact and case-sensitive, so each spelling the camera may send needs its own
        // label. For example "CARNUMOSD" and "CarNumOsd" share one resource, and "EDogControl" and
        // "EdgSound" both give the edgSound string. A null name makes this switch throw
        // NullPointerException.
        Log.d("haisi", "HiItemName " + name);
        switch (name) {
            case "CARNUMOSD":
            case "CarNumOsd":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_car_osd);
                break;
            case "AutoPowerOff":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "SpeedUnit":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_speed_unit);
                break;
            case "KeyTone":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_key_tone);
                break;
            case "LuminaireFrequency":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "VideoEncode":
                Name = ResourceUtils.getString(R.string.settings_encoding_format);
                break;
            case "IRLED":
                Name = ResourceUtils.getString(R.string.setting_irled);
                break;
            case "LicensePlateOSD":
                Name = ResourceUtils.getString(R.string.setting_licenseplateosd);
                break;
            case "SPEEDOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "EDogControl":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "BITMAPOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "Wifi":
                Name = ResourceUtils.getString(R.string.settings_wifi);
                break;
            case "UsbMode":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_usb_mode);
                break;
            case "WaterMark":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_water_mark);
                break;
            case "BootSound":
                Name = ResourceUtils.getString(R.string.settings_boot_up_tone);
                break;
            // The spaced form of this key gets the plate label, the same resource that
            // "PlateNumber" uses further down.
            case "Drivers Name":
                Name = ResourceUtils.getString(R.string.dash_plate_car);
                break;
            case "DistortionCorrection":
                Name = ResourceUtils.getString(R.string.settings_distortion_correction);
                break;
            case "Resolution":
                Name = ResourceUtils.getString(R.string.settings_resolution);
                break;
            case "StorageSpace":
                Name = ResourceUtils.getString(R.string.settings_tf_card_storage);
                break;
            case "MotionDetection":
                Name = ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "Streaming Rear":
                Name = ResourceUtils.getString(R.string.settings_streaming_rear);
                break;
            case "EdgSound":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "RecordType":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_record_type);
                break;
            // Keys arrive both with spaces and in camel case ("Format Remind", "FormateReminder"),
            // so both labels are needed for one setting to get the same text.
            case "Format Remind":
            case "FormateReminder":
                Name = ResourceUtils.getString(R.string.settings_format_remind);
                break;
            case "Format SD":
                Name = ResourceUtils.getString(R.string.settings_format_tf_card);
                break;
            case "FatigueReminder":
            case "Fatigue Driving Reminder":
                Name = ResourceUtils.getString(R.string.setting_fatigue_reminder);
                break;
            case "Fatigue Drive":
                Name = ResourceUtils.getString(R.string.settings_fatigue_drive);
                break;
            case "ScreenDormant":
                Name = ResourceUtils.getString(R.string.settings_auto_sleep);
                break;
            case "PictureInPicture":
                Name = ResourceUtils.getString(R.string.live_pip);
                break;
            case "PlateNumber":
                Name = ResourceUtils.getString(R.string.dash_plate_car);
                break;
            case "TimeZoneSetting":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "DateTimeSetting":
                Name = ResourceUtils.getString(R.string.settings_date_time);
                break;
            case "LoopRecord":
                Name = ResourceUtils.getString(R.string.settings_loop_recording);
                break;
            case "BackRec":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_back_rec);
                break;
            case "Audio":
                Name = ResourceUtils.getString(R.string.settings_mic);
                break;
            case "ResetSystem":
                Name = ResourceUtils.getString(R.string.settings_reset_device);
                break;
            case "LdwsSensitivity":
                Name = ResourceUtils.getString(R.string.settings_ldwssensitivity);
                break;
            case "TIMEOSD":
                Name = ResourceUtils.getString(R.string.settings_time_stamp);
                break;
            case "ParkingTime":
                Name = ResourceUtils.getString(R.string.setting_parking_time);
                break;
            case "ADAS_FVSA":
                Name = ResourceUtils.getString(R.string.settings_adas_fvsa);
                break;
            case "ADAS_LDWS":
                Name = ResourceUtils.getString(R.string.settings_adas_ldws);
                break;
            case "WorkMode":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "ParkingMonitorSensitivity":
                Name = ResourceUtils.getString(R.string.setting_parkingmonitorsensitivity);
                break;
            case "SpeedAdjust":
            case "Speed Adjust":
                Name = ResourceUtils.getString(R.string.speed_fine_adjustment);
                break;
            case "ADAS_SPEED":
                Name = ResourceUtils.getString(R.string.settings_adas_speed);
                break;
            case "LapseInterval":
                Name = ResourceUtils.getString(R.string.settings_time_lapse);
                break;
            case "ParkingMode":
                Name = ResourceUtils.getString(R.string.setting_parkingmode);
                break;
            case "WDR":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_wdr);
                break;
            case "Volume":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_volume);
                break;
            case "MIRROR":
                Name = ResourceUtils.getString(R.string.setting_mirror);
                break;
            case "VoiceControl":
                Name = ResourceUtils.getString(R.string.setting_voicecontrol);
                break;
            case "Language":
                Name = ResourceUtils.getString(R.string.dash_language);
                break;
            case "GPSOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "EdogVersionInfo":
                Name = ResourceUtils.getString(R.string.settings_edog_version_info);
                break;
            case "About":
                Name = ResourceUtils.getString(R.string.main_about);
                break;
            case "ParkingMonitor":
                Name = ResourceUtils.getString(R.string.settings_parking_mode);
                break;
            case "AdjustGPSSpeed":
                Name = ResourceUtils.getString(R.string.settings_adjust_gps_speed);
                break;
            case "GpsInfo":
                Name = ResourceUtils.getString(R.string.settings_gps_info);
                break;
            case "VoiceTips":
                Name = ResourceUtils.getString(R.string.setting_voicetips);
                break;
            // Both the short and the long G-sensor keys give the sensitivity label.
            case "G-Sensor":
            case "G-Sensor sensitivity":
                Name = ResourceUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            // Unmapped keys are shown raw: a key "Foo" gives Name "Foo", so adding a label is only
            // needed for translated text.
            default:
                Name = name;
                break;
        }
    }

    //    初始化值
    private void HiItemCmd(int cmd) {
        // Every entry is checked and the loop never breaks, so if two entries share the command
        // the later one wins. Each getCmd string is parsed per entry, so one non-numeric value
        // throws NumberFormatException and aborts the constructor. Iterating a null list would
        // throw NullPointerException.
        for (GsGetSettingBean.CurrentValuesBean value : DashCamApplication.gsCurrentValues) {
            // Example: cmd 5 and an entry whose getCmd is "5" and getId is "ON" give Item_title
            // the literal "ON", not the localized on-text, because initText is reached only
            // through the 1027 branch.
            if (Integer.parseInt(value.getCmd()) == cmd) {
                // Only command 1027 is translated: its id, the plate the camera keeps with escaped
                // Chinese characters, goes through PlateUtils.unicodeToString and then initText. Every other command keeps the raw id. If that yields null,
                // Item_title becomes null through the guard in initText.
                if (Integer.parseInt(value.getCmd()) == 1027) {
                    Item_title = initText(PlateUtils.unicodeToString(value.getId()));
                } else {
                    Item_title = value.getId();
                }
            }
        }
    }

    /**
     * Maps a raw value token to localized text and returns any token with no case unchanged.
     * Matching is case-sensitive: "Off" and "OFF" need separate labels, while "Low" and "LOW" are
     * grouped onto one. For example "5MIN" and "5MINS" both give the five-minute string, but
     * "7MIN" comes back as "7MIN".
     */
    private String initText(String item_title) {
        // Needed before the switch, because a switch on a null String throws NullPointerException.
        if (item_title == null) {
            return null;
        }
        Log.d("haisi", "initText " + item_title);
        switch (item_title) {
            case "NORMAL":
                item_title = DashCamApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                item_title = DashCamApplication.getContext().getString(R.string.settings_timelapse);
                break;

            case "Vietnam":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_vietnam);
                break;
            case "French":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_french);
                break;
            case "Thai":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_thai);
                break;
            case "Japanese":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_japanese);
                break;
            case "Spanish":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_spanish);
                break;
            // The long name "German" and the short code "de" share one resource, so both language
            // styles show the same label.
            case "German":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "Korean":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_korean);
                break;
            case "TChinese":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_tc);
                break;
            case "SChinese":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_sc);
                break;

            case "cz":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_cz);
                break;
            case "de":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "en":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "English":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "zh":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_zh);
                break;
            case "sk":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "pl":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                item_title = DashCamApplication.getContext().getString(R.string.settings_language_hu);
                break;

            // Interval tokens such as "1/2S" are matched as literal text; no number is parsed from
            // them.
            case "1S":
                item_title = DashCamApplication.getContext().getString(R.string.settings_second_1);
                break;
            case "1/2S":
                item_title = DashCamApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                item_title = DashCamApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "5MIN":
            case "5MINS":
                item_title = DashCamApplication.getContext().getString(R.string.settings_minute_5);
                break;
            case "3MIN":
            case "3MINS":
                item_title = DashCamApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "2MIN":
            case "2MINS":
                item_title = DashCamApplication.getContext().getString(R.string.settings_minute_2);
                break;
            case "1MIN":
                item_title = DashCamApplication.getContext().getString(R.string.settings_minute_1);
                break;
            // Hour tokens come in short and long spellings ("2H", "2HOUR"), and each pair maps to
            // one fatigue-driving label.
            case "2H":
            case "2HOUR":
                item_title = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "1H":
            case "1HOUR":
                item_title = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "4H":
            case "4HOUR":
                item_title = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_4h);
                break;

//                是开关的状态：ON or OFF
            case "ON":
                item_title = DashCamApplication.getContext().getString(R.string.settings_on);
                break;
            case "OFF":
                item_title = DashCamApplication.getContext().getString(R.string.settings_off);
                break;

            // These three values have labels of their own, separate from ON and OFF.
            case "DAY":
                item_title = DashCamApplication.getContext().getString(R.string.setting_irled_day);
                break;
            case "AUTO":
                item_title = DashCamApplication.getContext().getString(R.string.setting_irled_auto);
                break;
            case "NIGHT":
                item_title = DashCamApplication.getContext().getString(R.string.setting_irled_night);
                break;

            case "Off":
                item_title = DashCamApplication.getContext().getString(R.string.settings_off);
                break;


//                低、中、高
            case "Low":
            case "LOW":
                item_title = DashCamApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "Middle":
            case "MIDDLE":
                item_title = DashCamApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "High":
            case "HIGH":
                item_title = DashCamApplication.getContext().getString(R.string.settings_audio_high);
                break;
            case "MUTE":
                item_title = DashCamApplication.getContext().getString(R.string.settings_audio_mute);
                break;

            case "1FPS/S":
                item_title = DashCamApplication.getContext().getString(R.string.setting_item);
                break;


            // Day counts accept both the singular and the plural suffix, for example "10DAY" and
            // "10DAYS".
            case "10DAY":
            case "10DAYS":
                item_title = DashCamApplication.getContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAY":
            case "15DAYS":
                item_title = DashCamApplication.getContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAY":
            case "30DAYS":
                item_title = DashCamApplication.getContext().getString(R.string.hi_setting_30days);
                break;

            case "60DAY":
            case "60DAYS":
                item_title = DashCamApplication.getContext().getString(R.string.hi_setting_60days);
                break;

            case "10MIN":
            case "10MINS":
                item_title = DashCamApplication.getContext().getString(R.string.settings_minute_10);
                break;

        }
        // Returns the reassigned parameter, which still holds the input text when no case matched.
        return item_title;
    }

    //    初始化标题
    private void TopText(String name) {
        // Maps a section key to its heading. "Administration" and "System" share one resource.
        // "Record" uses live_video_stop, so editing that string also changes this heading.
        switch (name) {
            case "Video":
                SubTopic = ResourceUtils.getString(R.string.settings_video_settings);
                break;
            case "Alert":
                SubTopic = ResourceUtils.getString(R.string.settings_alert);
                break;
            case "Administration":
                SubTopic = ResourceUtils.getString(R.string.settings_system_settings);
                break;
            case "System":
                SubTopic = ResourceUtils.getString(R.string.settings_system_settings);
                break;
            case "Record":
                SubTopic = ResourceUtils.getString(R.string.live_video_stop);
                break;
            case "Voice":
                SubTopic = ResourceUtils.getString(R.string.settings_audio_settings);
                break;
            case "Parking monitoring":
                SubTopic = ResourceUtils.getString(R.string.settings_parking_mode);
                break;
            case "Function":
                SubTopic = ResourceUtils.getString(R.string.settings_function);
                break;

            // Unknown sections keep the camera's key as their heading.
            default:
                SubTopic = name;
                break;
        }
    }

}
