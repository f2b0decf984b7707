/*
 * Builds one row of a settings screen from the camera's raw keys. A row is either a section
 * header, whose English group name is mapped to a numeric section id and a localized heading, or a
 * setting item, whose key is mapped to a localized label and whose current value is either passed
 * in or looked up by command code among the device's reported values and then translated. All
 * translation goes through StringResources with R.string ids, and any key, section name or value
 * the switches do not recognise falls back to its raw text, so unknown entries still show. These
 * lookups run only inside the constructors.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;

import unnamed.AppConfig;
import unnamed.PlateUtils;
import unnamed.StringResources;

public class HiSettingBean {
    /**
     * Section index when set by TopText: 0 video, 1 voice, 2 parking monitoring, 3 administration,
     * 4 function; item constructors store the caller's value unchanged.
     */
    private int id;
    /**
     * Localized section heading, filled only by the one-argument constructor or setSubTopic; null
     * on item rows.
     */
    private String SubTopic;
    /**
     * Position passed in by the caller and stored; nothing here reads it besides the getter and
     * toString.
     */
    private int item;
    /**
     * Device command code; the five-argument constructor uses it to find the matching
     * CurrentValuesBean.
     */
    private int cmd;
    /**
     * Localized label derived from the raw key in HiItemName, not the key itself.
     */
    private String Name;
    /**
     * Raw value passed in as is; no translation is applied to it.
     */
    private String Switch;
    /**
     * Displayed current value: the constructor argument, the translated device value, or null when
     * no device entry matches.
     */
    private String Item_title;

    // Looks up the current value reported by the device for this command
    private void HiItemCmd(int cmd) {
        // Scans the whole list without breaking, so if two entries share a code the last one wins;
        // with no match Item_title keeps its earlier value, which is null from the five-argument
        // constructor. GlobalApplication.hiCurrentValues must be non-null here or the loop throws
        // NullPointerException.
        for (HiGetSettingBean.CurrentValuesBean bean : GlobalApplication.hiCurrentValues) {
            if (bean.getCmd() == cmd) {
                // Only cmd 1027, the plate, has its Id decoded with PlateUtils.unicodeToString (the
                // camera keeps Chinese characters escaped) before translation. Every other Id goes
                // to initText as received, where a null Id gives a null title.
                if (bean.getCmd() != 1027) {
                    Item_title = initText(bean.getId());
                } else {
                    Item_title = initText(PlateUtils.unicodeToString(bean.getId()));
                }
            }
        }
    }

    private void HiItemName(String ffsSwitch) {
        // A String switch throws NullPointerException for a null key, so callers must pass a name;
        // matching is exact and case-sensitive.
        switch (ffsSwitch) {
            // SCREEN_SAVER here and ScreenSaver further down map to two different R.string ids.
            case "SCREEN_SAVER":
                this.Name = StringResources.getString(R.string.settings_screen_saver);
                break;
            case "RearRotate":
                this.Name = StringResources.getString(R.string.rearrotate);
                break;
            case "MIRROR":
                this.Name = StringResources.getString(R.string.rearmirror);
                break;
            case "Volume":
                this.Name = StringResources.getString(R.string.hi_setting_bean_volume);
                break;
            case "KeyTone":
                this.Name = StringResources.getString(R.string.hi_setting_bean_key_tone);
                break;
            case "FormatReminding":
                this.Name = StringResources.getString(R.string.formatreminding);
                break;
            // Two spellings of the G-sensor key reach one label, so either key reads the same.
            case "G-Sensor sensitivity":
            case "G-Sensor":
                this.Name = StringResources.getString(R.string.hi_setting_bean_g_sensor);
                break;
            case "BootSound":
                this.Name = StringResources.getString(R.string.hi_setting_bean_boot_sound);
                break;
            case "WDR":
                this.Name = StringResources.getString(R.string.hi_setting_bean_wdr);
                break;
            case "AutoPowerOff":
                this.Name = StringResources.getString(R.string.hi_setting_bean_auto_power_off);
                break;
            case "WorkMode":
                this.Name = StringResources.getString(R.string.hi_setting_bean_work_mode);
                break;
            case "Resolution":
                this.Name = StringResources.getString(R.string.hi_setting_bean_resolution);
                break;
            case "VideoEncode":
                this.Name = StringResources.getString(R.string.wifi_hi_setting_bean_video_encode);
                break;
            case "FLIP":
                this.Name = StringResources.getString(R.string.settings_flip);
                break;
            case "SPEEDOSD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_speedosd);
                break;
            case "TIMEOSD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_time_osd);
                break;
            case "CARNUMOSD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_car_osd);
                break;
            case "BITMAPOSD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_bitmap_osd);
                break;
            case "GPSOSD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_gps_osd);
                break;
            case "EdgSound":
                this.Name = StringResources.getString(R.string.hi_setting_bean_edgSound);
                break;
            case "LiveSpeed":
                this.Name = StringResources.getString(R.string.settings_livespeed);
                break;
            case "RealtimeSpeed":
                this.Name = StringResources.getString(R.string.realtimespeed);
                break;
            case "GpsInfo":
                this.Name = StringResources.getString(R.string.hi_setting_bean_gps_info);
                break;
            case "SpeedUnit":
                this.Name = StringResources.getString(R.string.hi_setting_bean_speed_unit);
                break;
            case "ParkingMonitor":
                this.Name = StringResources.getString(R.string.hi_setting_bean_parking_monitor);
                break;
            case "PictureInPicture":
                this.Name = StringResources.getString(R.string.hi_setting_bean_pic_in_pic);
                break;
            // The driver-name key and the plate key share one label.
            case "Drivers Name":
            case "PlateNumber":
                this.Name = StringResources.getString(R.string.hi_setting_bean_plate_number);
                break;
            case "StorageSpace":
                this.Name = StringResources.getString(R.string.hi_setting_bean_storage_space);
                break;
            case "Format SD":
                this.Name = StringResources.getString(R.string.hi_setting_bean_format_sd);
                break;
            case "ResetSystem":
                this.Name = StringResources.getString(R.string.hi_setting_bean_reset_system);
                break;
            case "DistortionCorrection":
                this.Name = StringResources.getString(R.string.hi_setting_bean_distortion_correction);
                break;
            case "WaterMark":
                this.Name = StringResources.getString(R.string.hi_setting_bean_water_mark);
                break;
            case "DeleyedShutDown":
                this.Name = StringResources.getString(R.string.settings_deleyedshutdown);
                break;
            case "RecordType":
                this.Name = StringResources.getString(R.string.hi_setting_bean_record_type);
                break;
            case "LoopRecord":
                this.Name = StringResources.getString(R.string.hi_setting_bean_loop_record);
                break;
            case "BackRec":
                this.Name = StringResources.getString(R.string.hi_setting_bean_back_rec);
                break;
            case "LapseInterval":
                this.Name = StringResources.getString(R.string.hi_setting_bean_lapse_interval);
                break;
            case "DateTimeSetting":
                this.Name = StringResources.getString(R.string.hi_setting_bean_date_time_setting);
                break;
            case "TimeZoneSetting":
                this.Name = StringResources.getString(R.string.hi_setting_bean_timezone_setting);
                break;
            case "UsbMode":
                this.Name = StringResources.getString(R.string.hi_setting_bean_usb_mode);
                break;
            case "Wifi":
                this.Name = StringResources.getString(R.string.hi_setting_bean_wifi_settings);
                break;
            case "Language":
                this.Name = StringResources.getString(R.string.dash_language);
                break;
            case "DateFormat":
                this.Name = StringResources.getString(R.string.wifi_settings_dateformat);
                break;
            case "TimeFormat":
                this.Name = StringResources.getString(R.string.settings_timeformat);
                break;
            // The label depends on AppConfig.MODEL_NAME: when it contains one particular model
            // prefix the clock screen-saver text is used instead of the usual dormant-screen text.
            // Each branch ends with its own break, so control never falls into the next case.
            case "SCREEN_DORMANT":
                if (AppConfig.MODEL_NAME.contains("AZDOME-GS63Pro-")) {
                    this.Name = StringResources.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                    break;
                } else {
                    this.Name = StringResources.getString(R.string.settings_screen_dormant);
                    break;
                }
            // Separate from SCREEN_DORMANT above because matching is case-sensitive; this spelling
            // always gets the plain screen-dormant label, whatever the model.
            case "ScreenDormant":
                this.Name = StringResources.getString(R.string.hi_setting_bean_screen_dormant);
                break;

            case "Audio":
                this.Name = StringResources.getString(R.string.hi_setting_bean_audio);
                break;
            case "VoiceControl":
                this.Name = StringResources.getString(R.string.voicecontrol);
                break;
            case "ParkingMode":
                this.Name = StringResources.getString(R.string.settings_parkingmode);
                break;
            case "ParkingMonitoringDuration":
                this.Name = StringResources.getString(R.string.wifi_parkingmonitoringduration);
                break;
            case "ADAS_LDWS":
                this.Name = StringResources.getString(R.string.nova_setting_adas_driving_ldws);
                break;
            case "ADAS_FCWS":
                this.Name = StringResources.getString(R.string.nova_setting_adas_driving_fcw);
                break;
            case "ADAS_PCWS":
                this.Name = StringResources.getString(R.string.nova_setting_adas_driving_pcw);
                break;
            case "ParkingMonitorMode":
                this.Name = StringResources.getString(R.string.hi_setting_bean_parkingmonitormode);
                break;
            case "LuminaireFrequency":
                this.Name = StringResources.getString(R.string.hi_setting_bean_luminaire_frequency);
                break;
            case "OverlayIcons":
                this.Name = StringResources.getString(R.string.settings_overlayicons);
                break;
            case "MotionDetection":
                this.Name = StringResources.getString(R.string.cam_settings_detection);
                break;
            case "WaitCharging":
                this.Name = StringResources.getString(R.string.settings_wait_charging);
                break;
            case "ScreenSaver":
                this.Name = StringResources.getString(R.string.settings_screensaver);
                break;
            case "ALWAYS_LIGHT":
                this.Name = StringResources.getString(R.string.settings_always_light);
                break;
            case "About":
                this.Name = StringResources.getString(R.string.hi_setting_bean_about);
                break;
            // Unknown keys become the label unchanged, e.g. a key "NewMode" is shown as NewMode.
            default:
                this.Name = ffsSwitch;
                break;
        }
    }

    private void TopText(String t) {
        // Maps an English section name to its id and localized heading; a null name throws
        // NullPointerException.
        switch (t) {
            case "Video":
                this.id = 0;
                this.SubTopic = StringResources.getString(R.string.settings_video_settings);
                break;
            case "Voice":
                this.id = 1;
                this.SubTopic = StringResources.getString(R.string.settings_audio_settings);
                break;
            case "Administration":
                this.id = 3;
                this.SubTopic = StringResources.getString(R.string.hi_dash_setting_features);
                break;
            case "Function":
                this.id = 4;
                this.SubTopic = StringResources.getString(R.string.settings_function);
                break;
            // Ids are not in case order: the five sections, as listed, map to 0, 1, 3, 4 and 2.
            case "Parking monitoring":
                this.id = 2;
                this.SubTopic = StringResources.getString(R.string.hi_dash_setting_monitoring);
                break;
            // An unknown section keeps its raw text as heading and leaves id at its field default
            // of 0, the same id Video gets.
            default:
                this.SubTopic = t;
                break;
        }
    }

    /**
     * Translates a raw value from the device into display text, with several device spellings
     * mapping to one label; a null value returns null rather than reaching the switch, which would
     * throw on it.
     */
    private String initText(String swch) {
        if (swch == null) {
            return null;
        }
        switch (swch) {
            // The three G-sensor level spellings share labels with the plain low, medium and high
            // values.
            case "low":
            case "LOW":
            case "GsensorLow":
                swch = StringResources.getString(R.string.settings_audio_low);
                break;
            case "high":
            case "HIGH":
            case "GsensorHigh":
                swch = StringResources.getString(R.string.settings_audio_high);
                break;
            case "Collision awaken":
                swch = StringResources.getString(R.string.settings_collision_awaken);
                break;
            case "medium":
            case "MIDDLE":
            case "GsensorMedium":
                swch = StringResources.getString(R.string.settings_audio_mid);
                break;
            case "MUTE":
                swch = StringResources.getString(R.string.settings_audio_mute);
                break;
            // Five off spellings share one off label, including the parking-mode and G-sensor
            // forms.
            case "OFF":
            case "Off":
            case "close":
            case "GsensorOff":
            case "ParkingModeOff":
                swch = StringResources.getString(R.string.m330_settings_off);
                break;
            // Lapse values join two labels with a space: "Lapse 24Hours" becomes the time-lapse
            // text, a space, then the 24-hour option text.
            case "Lapse 12Hours":
                swch = StringResources.getString(R.string.nova_setting_1s1fps) + " " + StringResources.getString(R.string.dashcam_yz_option_12_h);
                break;
            case "Lapse 24Hours":
                swch = StringResources.getString(R.string.nova_setting_1s1fps) + " " + StringResources.getString(R.string.dashcam_yz_option_24_h);
                break;
            case "Lapse 48Hours":
                swch = StringResources.getString(R.string.nova_setting_1s1fps) + " " + StringResources.getString(R.string.dashcam_yz_option_48_h);
                break;
            case "ALWAYS":
            case "ALWAYS_LIGHT":
                swch = StringResources.getString(R.string.settings_always_light);
                break;
            // Loop-recording lengths arrive in several spellings and each group collapses to one
            // minute label, e.g. 2MINS, 2 mins and LoopRecording2Mins all give the two-minute
            // text.
            case "LoopRecording1Min":
            case "1MIN":
                swch = StringResources.getString(R.string.settings_minute_1);
                break;
            case "LoopRecording2Mins":
            case "2MINS":
            case "2 mins":
                swch = StringResources.getString(R.string.settings_minute_2);
                break;
            case "LoopRecording3Mins":
            case "3MIN":
            case "3MINS":
                swch = StringResources.getString(R.string.settings_minute_3);
                break;
            case "5MINS":
            case "LoopRecording5Mins":
            case "5MIN":
                swch = StringResources.getString(R.string.settings_minute_5);
                break;
            case "PkRec":
                swch = StringResources.getString(R.string.settings_pkrec);
                break;
            // As a value, SCREEN_SAVER gets the dormant-screen text here, while as a key in
            // HiItemName it gets the screen-saver label; CLOCK_DORMANT has its own text.
            case "CLOCK_DORMANT":
                swch = StringResources.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "SCREEN_DORMANT":
            case "SCREEN_SAVER":
                swch = StringResources.getString(R.string.settings_item_screen_dormant);
                break;
            case "DDMMYY":
                swch = StringResources.getString(R.string.settings_date_format_dmy);
                break;
            case "MMDDYY":
                swch = StringResources.getString(R.string.settings_date_format_mdy);
                break;
            case "YYMMDD":
                swch = StringResources.getString(R.string.settings_date_format_ymd);
                break;
            // Interval fractions map to second labels: 1/2S gives the 0.5-second text and 1/5S the
            // 0.2-second text.
            case "1S":
                swch = StringResources.getString(R.string.settings_second_1);
                break;
            case "1/2S":
                swch = StringResources.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                swch = StringResources.getString(R.string.settings_second_0_2);
                break;
            case "A second a beat":
                swch = StringResources.getString(R.string.settings_a_second_a_beat);
                break;
            // Behind and REAR give the rear label, Front and FRONT the front label, and the two
            // IsMajor forms each have their own label.
            case "REAR":
            case "Behind":
                swch = StringResources.getString(R.string.nova_setting_record_b);
                break;
            case "FRONT":
            case "Front":
                swch = StringResources.getString(R.string.nova_setting_record_f);
                break;
            case "BehindIsMajor":
                swch = StringResources.getString(R.string.nova_setting_record_bm);
                break;
            case "FrontIsMajor":
                swch = StringResources.getString(R.string.nova_setting_record_fm);
                break;
            case "PIP_LEFT":
                swch = StringResources.getString(R.string.pip_3T3l);
                break;
            case "PIP_RIGHT":
                swch = StringResources.getString(R.string.pip_4T4R);
                break;
            // Only 15, 30 and 60 days are mapped; any other day count falls through unchanged.
            case "15days":
                swch = StringResources.getString(R.string.hi_setting_15days);
                break;
            case "30days":
                swch = StringResources.getString(R.string.hi_setting_30days);
                break;

            case "60days":
                swch = StringResources.getString(R.string.hi_setting_60days);
                break;
            case "MotionDetection":
                swch = StringResources.getString(R.string.cam_settings_detection);
                break;
            // The three collision spellings share one detection label, and the two time-lapse
            // spellings share the time-lapse label.
            case "CollisionDetection":
            case "Collision":
            case "CollisionDetectionParkingMode":
                swch = StringResources.getString(R.string.nova_setting_impact_detection);
                break;
            case "TimeLapse":
            case "TimeLapseParkingMode":
                swch = StringResources.getString(R.string.nova_setting_1s1fps);
                break;
            // Language codes become language names; some names have two codes, such as ge and de
            // for German, es and sp for Spanish, and zh_tw in either case for traditional Chinese.
            case "en":
                swch = StringResources.getString(R.string.settings_language_en);
                break;
            case "zh":
                swch = StringResources.getString(R.string.settings_language_sc);
                break;
            case "zh_tw":
            case "zh_TW":
                swch = StringResources.getString(R.string.settings_language_st);
                break;
            case "ge":
            case "de":
                swch = StringResources.getString(R.string.settings_language_de);
                break;
            case "fr":
                swch = StringResources.getString(R.string.settings_language_fr);
                break;
            case "es":
                swch = StringResources.getString(R.string.settings_language_es);
                break;
            case "sp":
                swch = StringResources.getString(R.string.settings_language_es);
                break;
            case "ru":
                swch = StringResources.getString(R.string.settings_language_ru);
                break;
            case "it":
                swch = StringResources.getString(R.string.settings_language_it);
                break;
            case "ja":
                swch = StringResources.getString(R.string.settings_language_ja);
                break;
            case "ar":
                swch = StringResources.getString(R.string.settings_language_ar);
                break;
            case "pt":
                swch = StringResources.getString(R.string.settings_language_pt);
                break;
            case "pl":
                swch = StringResources.getString(R.string.settings_language_pl);
                break;
            case "th":
                swch = StringResources.getString(R.string.settings_language_thai);
                break;
            case "vi":
                swch = StringResources.getString(R.string.settings_language_vietnam);
                break;
            // Only these two exact clock spellings are mapped; any other form falls through
            // unchanged.
            case "12-hour-clock":
                swch = StringResources.getString(R.string.wifi_settings_hour_12);
                break;
            case "24-hour-clock":
                swch = StringResources.getString(R.string.wifi_settings_hour_24);
                break;

        }
        // The switch has no default, so an unmatched value reaches here untouched, e.g. "Auto" is
        // returned as Auto.
        return swch;
    }

    public int getCmd() {
        return cmd;
    }

    public int getId() {
        return id;
    }

    public int getItem() {
        return item;
    }

    public String getItem_title() {
        return Item_title;
    }

    public String getName() {
        return Name;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    public String getSwitch() {
        return Switch;
    }

    /**
     * Changing cmd after construction does not repeat the device lookup, so Item_title keeps the
     * value found for the old code.
     */
    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setItem(int item) {
        this.item = item;
    }

    /**
     * Replaces the displayed value without translation, unlike the five-argument constructor,
     * which passes the device value through initText.
     */
    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Stores the label as given; HiItemName is not rerun.
     */
    public void setName(String name) {
        Name = name;
    }

    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    /**
     * Prints the stored fields, so Name and Item_title appear translated and Switch appears raw.
     */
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
     * Header row: only id and SubTopic are set, leaving item, cmd, Name, Switch and Item_title at
     * their defaults.
     */
    public HiSettingBean(String ste) {
        TopText(ste);
    }

    /**
     * Item row with a caller-supplied value: objet becomes Item_title untranslated and no device
     * lookup is made, so GlobalApplication.hiCurrentValues is not read.
     */
    public HiSettingBean(int id, int item, int cmd, String name, String ffsSwitch, String objet) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = ffsSwitch;
        this.Item_title = objet;
        // Only the label is derived; the raw name is not stored, so it cannot be recovered from
        // this object.
        HiItemName(name);
    }

    /**
     * Item row whose value comes from the device: the entry matching cmd is found and its Id
     * translated through initText.
     */
    public HiSettingBean(int id, int item, int cmd, String name, String ffsSwitch) {
        this.id = id;
        this.item = item;
        this.cmd = cmd;
        this.Switch = ffsSwitch;
        HiItemName(name);
        // Called after HiItemName; the two write different fields, so their order does not change
        // the result.
        HiItemCmd(cmd);
    }
}
