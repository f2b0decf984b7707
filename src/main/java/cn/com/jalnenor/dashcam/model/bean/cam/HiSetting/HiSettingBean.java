/*
 * Builds one display-ready row of a settings screen by turning raw device keys into localized
 * strings. The one-argument constructor makes a section header: TopText maps a topic key to a
 * fixed section id and a localized label. The five-argument constructor makes an item row:
 * HiItemName localizes the item's name, then HiItemCmd finds the entry in
 * DashCamApplication.hiCurrentValues with the same command number and passes its value through
 * initText to fill Item_title. The six-argument constructor takes Item_title as given and does no
 * lookup. Keys with no mapping pass through unchanged, so unknown names, topics and values still
 * show, only as raw text.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.HiSetting;

import android.util.Log;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import unnamed.KeyValueParser;
import unnamed.ResourceUtils;

public class HiSettingBean {
    /**
     * For header rows, id is the section number chosen by TopText; for item rows, it is the
     * caller's value. item and cmd are stored as given, and cmd is also the key HiItemCmd matches
     * against the current values.
     */
    private int id, item, cmd;
    /**
     * Item rows fill Name, Switch and Item_title, while header rows fill SubTopic. Any field a
     * constructor does not assign stays null, for example Switch and Item_title on a header.
     */
    private String SubTopic, Name, Switch, Item_title;

    /**
     * Header constructor. The topic key must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public HiSettingBean(String SubTopic) {
        TopText(SubTopic);
    }

    /**
     * Item constructor. name must not be null for the same switch reason. If no current value
     * carries this cmd, Item_title stays null.
     */
    public HiSettingBean(int id, int item, int cmd, String name, String switch2) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = switch2;
        // Name comes from the item key, and Item_title from the device's current value for this
        // cmd, so the two can be changed independently.
        HiItemName(name);
        HiItemCmd(cmd);
    }

    /**
     * Variant for callers that already have the title text. Item_title is stored verbatim, with no
     * translation by initText and no read of hiCurrentValues.
     */
    public HiSettingBean(int id, int item, int cmd, String name, String switch2, String item_title) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = switch2;
        Item_title = item_title;
        HiItemName(name);
    }

    /**
     * Scans every entry of the shared current-value list without breaking out, so when several
     * entries carry the same cmd, the last one wins. The list is read only here, at construction
     * time, so it must be filled before item rows are built or their titles stay null.
     */
    private void HiItemCmd(int cmdId) {
        // hiCurrentValues is application-wide state owned outside this class; this class only
        // reads it.
        for (HiGetSettingBean.CurrentValuesBean bean : DashCamApplication.hiCurrentValues) {
            if (bean.getCmd() == cmdId) {
                // Only command 1027 has its raw id run through KeyValueParser.parse before
                // translation; every other command's id goes straight to initText. For example, an
                // entry with cmd 5 and id "ON" gives the localized settings_on string as the
                // title.
                if (bean.getCmd() == 1027) {
                    this.Item_title = initText(KeyValueParser.parse(bean.getId()));
                } else {
                    this.Item_title = initText(bean.getId());
                }
                Log.d("haisi","HiItemCmd "+bean.getId());
            }
        }
    }

    /**
     * Maps the device's item key to a localized label. Matching is exact and case-sensitive, which
     * is why spelling variants such as CarNumOsd, CarNumOSD and CARNUMOSD each need their own case
     * label.
     */
    private void HiItemName(String name) {
        Log.d("haisi","HiItemName "+name);
        switch (name) {

            // Several keys can share one label. PlateNumber and Drivers Name both show the plate
            // string, and ParkingTime and ParkingMonitoringDuration further down both use
            // setting_parking_time.
            case "PlateNumber":
            case "Drivers Name":
                Name = ResourceUtils.getString(R.string.dash_plate_car);
                break;
            case "TIMEOSD":
                Name = ResourceUtils.getString(R.string.settings_time_stamp);
                break;
            case "GPSOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "SPEEDOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "CarNumOsd":
            case "CarNumOSD":
            case "CARNUMOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_car_osd);
                break;

            case "BITMAPOSD":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "Behind":
            case "REAR":
                Name = ResourceUtils.getString(R.string.nova_setting_record_b);
                break;

            case "FRONT":
            case "Front":
                Name = ResourceUtils.getString(R.string.nova_setting_record_f);
                break;

            case "Resolution":
                Name = ResourceUtils.getString(R.string.settings_resolution);
                break;
            // Keys containing spaces, such as Streaming Rear or Format Remind, must match
            // including the space. FormatReminding further down is a separate key with its own
            // string.
            case "Streaming Rear":
                Name = ResourceUtils.getString(R.string.settings_streaming_rear);
                break;
            case "Wifi":
                Name = ResourceUtils.getString(R.string.settings_wifi);
                break;
            case "LoopRecord":
                Name = ResourceUtils.getString(R.string.settings_loop_recording);
                break;
            case "G-Sensor":
            case "G-Sensor sensitivity":
                Name = ResourceUtils.getString(R.string.settings_g_sensor_sensitivity);
                break;
            // The clock keys here, and FrontIsMajor, BehindIsMajor, the Front and Rear variants,
            // ALWAYS_LIGHT, CLOCK_DORMANT and SCREEN_DORMANT, map to the same strings in initText.
            // A key therefore reads the same whether it arrives as an item name or as a current
            // value, and a change to one mapping should be mirrored in the other.
            case "12-hour-clock":
                Name = ResourceUtils.getString(R.string.time_type_12_hour);
                break;
            case "24-hour-clock":
                Name = ResourceUtils.getString(R.string.time_type_24_hour);
                break;
            case "ScreenDormant":
                Name = ResourceUtils.getString(R.string.settings_auto_sleep);
                break;
            case "MotionDetection":
                Name = ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "DateFormat":
                Name = ResourceUtils.getString(R.string.settings_dateformat);
                break;
            case "TimeFormat":
                Name = ResourceUtils.getString(R.string.settings_timeformat);
                break;
            case "Format Remind":
                Name = ResourceUtils.getString(R.string.settings_format_remind);
                break;
            case "ParkingTime":
                Name = ResourceUtils.getString(R.string.setting_parking_time);
                break;
            case "BootSound":
                Name = ResourceUtils.getString(R.string.settings_boot_up_tone);
                break;
            case "AdjustGPSSpeed":
                Name = ResourceUtils.getString(R.string.settings_adjust_gps_speed);
                break;
            case "ADAS_FVSA":
                Name = ResourceUtils.getString(R.string.settings_adas_fvsa);
                break;
            case "ADAS_SPEED":
                Name = ResourceUtils.getString(R.string.settings_adas_speed);
                break;
            case "ADAS_LDWS":
                Name = ResourceUtils.getString(R.string.settings_adas_ldws);
                break;
            case "LdwsSensitivity":
                Name = ResourceUtils.getString(R.string.settings_ldwssensitivity);
                break;
            case "VoiceControl":
                Name = ResourceUtils.getString(R.string.settings_voice_switch);
                break;
            case "VoiceControlWord":
                Name = ResourceUtils.getString(R.string.settings_voice_control_describe);
                break;
            case "OverlayIcons":
                Name = ResourceUtils.getString(R.string.settings_overlayicons);
                break;
            case "ParkingMonitor":
                Name = ResourceUtils.getString(R.string.settings_gsr_parking);
                break;
            case "ParkingMonitorSensitivity":
                Name = ResourceUtils.getString(R.string.settings_parking_monitor_sensitivity);
                break;
            case "EdogVersionInfo":
                Name = ResourceUtils.getString(R.string.settings_edog_version_info);
                break;
            case "GpsInfo":
                Name = ResourceUtils.getString(R.string.settings_gps_info);
                break;
            case "About":
                Name = ResourceUtils.getString(R.string.main_about);
                break;
            case "ScreenSaver":
                Name = ResourceUtils.getString(R.string.settings_screensaver);
                break;
            case "CLOCK_DORMANT":
                Name = ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "ParkingMonitoringDuration":
                Name = ResourceUtils.getString(R.string.setting_parking_time);
                break;
            case "Format SD":
                Name = ResourceUtils.getString(R.string.settings_format_tf_card);
                break;
            case "ResetSystem":
                Name = ResourceUtils.getString(R.string.settings_reset_device);
                break;
            case "Language":
                Name = ResourceUtils.getString(R.string.dash_language);
                break;
            case "TimeZoneSetting":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "DateTimeSetting":
                Name = ResourceUtils.getString(R.string.setting_synchronization_time);
                break;
            case "StorageSpace":
                Name = ResourceUtils.getString(R.string.settings_tf_card_storage);
                break;
            case "Volume":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_volume);
                break;
            case "KeyTone":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_key_tone);
                break;
            case "LuminaireFrequency":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "RealtimeSpeed":
                Name = ResourceUtils.getString(R.string.realtimespeed);
                break;
            case "Audio":
                Name = ResourceUtils.getString(R.string.settings_mic);
                break;
            case "EdgSound":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "ALWAYS_LIGHT":
                Name = ResourceUtils.getString(R.string.settings_always_light);
                break;
            case "FrontIsMajor":
                Name = ResourceUtils.getString(R.string.nova_setting_record_fm);
                break;
            case "BehindIsMajor":
                Name = ResourceUtils.getString(R.string.nova_setting_record_bm);
                break;
            case "WaterMark":
            case "VideoStamps":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_water_mark);
                break;
            case "UsbMode":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_usb_mode);
                break;
            case "PictureInPicture":
                Name = ResourceUtils.getString(R.string.live_pip);
                break;
            case "RecordType":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_record_type);
                break;
            case "WorkMode":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "BackRec":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_back_rec);
                break;
            case "WDR":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_wdr);
                break;
            case "SpeedUnit":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_speed_unit);
                break;
            case "RearRotate":
                Name = ResourceUtils.getString(R.string.rearrotate);
                break;
            case "FormatReminding":
                Name = ResourceUtils.getString(R.string.formatreminding);
                break;
            case "MIRROR":
                Name = ResourceUtils.getString(R.string.setting_mirror);
                break;
            case "DistortionCorrection":
                Name = ResourceUtils.getString(R.string.settings_distortion_correction);
                break;
            case "AutoPowerOff":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "SCREEN_DORMANT":
                Name = ResourceUtils.getString(R.string.hi_setting_bean_screen_dormant);
                break;
            case "Fatigue Drive":
                Name = ResourceUtils.getString(R.string.settings_fatigue_drive);
                break;
            case "LapseInterval":
                Name = ResourceUtils.getString(R.string.settings_time_lapse);
                break;
            case "TimelapseTime":
                Name = ResourceUtils.getString(R.string.settings_time_lapse_time);
                break;
            case "VideoEncode":
                Name = ResourceUtils.getString(R.string.settings_encoding_format);
                break;
            // An unknown key is shown exactly as sent, so a new device item still appears in the
            // list, only untranslated.
            default:
                Name = name;
                break;
        }
    }

    /**
     * Assigns a header its section id and label. For example, "Voice" gives id 1 and the audio
     * settings string. System and Administration share one label but keep distinct ids, 6 and 3.
     */
    private void TopText(String SubTopic) {
        switch (SubTopic) {
            case "System":
                this.id = 6;
                this.SubTopic = ResourceUtils.getString(R.string.settings_system_settings);
                break;
            case "Administration":
                this.id = 3;
                this.SubTopic = ResourceUtils.getString(R.string.settings_system_settings);
                break;
            case "Parking monitoring":
                this.id = 2;
                this.SubTopic = ResourceUtils.getString(R.string.settings_gsr_parking);
                break;
            case "Record":
                this.id = 4;
                this.SubTopic = ResourceUtils.getString(R.string.live_video_stop);
                break;
            case "Video":
                this.id = 0;
                this.SubTopic = ResourceUtils.getString(R.string.settings_video_settings);
                break;
            case "Voice":
                this.id = 1;
                this.SubTopic = ResourceUtils.getString(R.string.settings_audio_settings);
                break;
            case "Alert":
                this.id = 5;
                this.SubTopic = ResourceUtils.getString(R.string.settings_alert);
                break;
            case "ParkingMonitorSensitivity":
                Name = ResourceUtils.getString(R.string.settings_parking_monitor_sensitivity);
                break;
            case "TimelapseTime":
                Name = ResourceUtils.getString(R.string.settings_time_lapse_time);
                break;
            // Function and any unlisted topic set no id, so id stays at its default 0, the same
            // value Video gets. An unlisted topic also keeps its raw key as the label.
            case "Function":
                this.SubTopic = ResourceUtils.getString(R.string.settings_function);
                break;
            default:
                this.SubTopic = SubTopic;
        }
    }


    /**
     * Translates a device value string into localized display text. A null input returns null, and
     * any value without a case is returned unchanged; for example, "2MIN" has no case and comes
     * back as "2MIN".
     */
    private String initText(String data) {
        if (data == null)
            return null;
        Log.d("haisi","initText "+data);
        // Java rejects duplicate case labels at compile time, so each key can appear only once in
        // this switch. To change a mapping, edit the existing case rather than adding a new one.
        switch (data) {
            case "BehindIsMajor":
                data = ResourceUtils.getString(R.string.nova_setting_record_bm);
                break;
            case "FrontIsMajor":
                data = ResourceUtils.getString(R.string.nova_setting_record_fm);
                break;
            case "REAR":
            case "Behind":
                data = ResourceUtils.getString(R.string.nova_setting_record_b);
                break;
            case "FRONT":
            case "Front":
                data = ResourceUtils.getString(R.string.nova_setting_record_f);
                break;
            case "OFF":
            case "NONE": //on and off
                data = DashCamApplication.getContext().getString(R.string.settings_off);
                break;
            case "12H":
            case "12 h":
                data = DashCamApplication.getContext().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                data = DashCamApplication.getContext().getString(R.string.settings_hour_24);
                break;
            case "ON":
                data = DashCamApplication.getContext().getString(R.string.settings_on);
                break;
            case "MUTE":
                data = DashCamApplication.getContext().getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                data = DashCamApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                data = DashCamApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                data = DashCamApplication.getContext().getString(R.string.settings_audio_high);
                break;
            // Language codes map to language names. es and sp both give the Spanish string, and de
            // and ge both give settings_language_de.
            case "en": //language
                data = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "zh": //language
                data = DashCamApplication.getContext().getString(R.string.settings_language_zh);
                break;
            case "cz": //language
                data = DashCamApplication.getContext().getString(R.string.settings_language_cz);
                break;
            case "hu": //language
                data = DashCamApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "de": //language
                data = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "pl":
                data = DashCamApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "sk":
                data = DashCamApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "ru":
                data = ResourceUtils.getString(R.string.settings_language_russian);
                break;
            case "ja":
                data = ResourceUtils.getString(R.string.settings_language_japanese);
                break;
            case "pt":
                data = ResourceUtils.getString(R.string.settings_language_pt);
                break;
            case "fr":
                data = ResourceUtils.getString(R.string.settings_language_french);
                break;
            case "es":
                data = ResourceUtils.getString(R.string.settings_language_es);
                break;
            case "sp":
                data = ResourceUtils.getString(R.string.settings_language_es);
                break;
            case "th":
                data = ResourceUtils.getString(R.string.settings_language_thai);
                break;
            case "vi":
                data = ResourceUtils.getString(R.string.settings_language_vietnam);
                break;
            case "it":
                data = ResourceUtils.getString(R.string.settings_language_italian);
                break;
            case "ge":
                data = ResourceUtils.getString(R.string.settings_language_de);
                break;
            case "ar":
                data = ResourceUtils.getString(R.string.settings_language_ar);
                break;
            // Both zh_tw and zh_TW are listed because matching is case-sensitive; they share
            // settings_language_st.
            case "zh_tw":
            case "zh_TW":
                data = ResourceUtils.getString(R.string.settings_language_st);
                break;
            //loop
            case "1MIN":
                data = DashCamApplication.getContext().getString(R.string.settings_minute_1);
                break;
            // Minute keys accept singular and plural spellings where both are listed, so 3MIN and
            // 3MINS give the same string; 1MIN is listed only in the singular.
            case "3MIN":
            case "3MINS":
                data = DashCamApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                data = DashCamApplication.getContext().getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                data = DashCamApplication.getContext().getString(R.string.settings_minute_10);
                break;
            case "10DAYS":
                data = DashCamApplication.getContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAYS":
                data = DashCamApplication.getContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS":
                data = DashCamApplication.getContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS":
                data = DashCamApplication.getContext().getString(R.string.hi_setting_60days);
                break;
            case "NORMAL":
                data = DashCamApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                data = DashCamApplication.getContext().getString(R.string.settings_timelapse);
                break;
            case "STANDBY":
                data = DashCamApplication.getContext().getString(R.string.settings_parking_collision);
                break;
            // The fractional keys follow 1/5 = 0.2 and 1/2 = 0.5, so 1/5S and 1/2S give the
            // 0.2-second and 0.5-second strings.
            case "1/5S":
                data = DashCamApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "1/2S":
                data = DashCamApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1FPS/S":
                data = DashCamApplication.getContext().getString(R.string.setting_item);
                break;
            case "1S":
                data = DashCamApplication.getContext().getString(R.string.settings_second_1);
                break;
            //time
            case "1H":
                // The hour keys 1H, 2H and 4H use the fatigue-driving strings. 12H and 24H are
                // handled earlier with the clock strings, so the two groups do not overlap.
                data = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2H":
                data = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H":
                data = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_4h);
                break;
            case "12-hour-clock":
                data = ResourceUtils.getString(R.string.time_type_12_hour);
                break;
            case "24-hour-clock":
                data = ResourceUtils.getString(R.string.time_type_24_hour);
                break;
            case "ALWAYS_LIGHT":
                data = ResourceUtils.getString(R.string.settings_always_light);
                break;
            case "CLOCK_DORMANT":
                data = ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "SCREEN_DORMANT":
                data = ResourceUtils.getString(R.string.hi_setting_bean_screen_dormant);
                break;
        }
        return data;
    }

    public int getId() {
        return id;
    }

    /**
     * Overwrites whatever id the constructor set, including a header's section number, with no
     * check against the topic.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public String getName() {
        return Name;
    }

    /**
     * Setters store values verbatim and bypass HiItemName and initText, so callers must supply
     * already-localized text themselves.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public String getItem_title() {
        return Item_title;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as null, which helps when logging how a row
        // was built.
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
}
