/*
 * Builds one row of a settings list and turns device keys, setting descriptions and topic names
 * into localized labels through ResourceUtils.getString3 with string resource ids. The
 * six-argument constructor names the row from a key alone; the seven-argument one tries the
 * description first in jlItemName and falls back to the key mapping; the one-string constructor
 * makes a section header whose SubTopic comes from TopText. In every mapping an unrecognized
 * string becomes the label unchanged, so new device values show as raw text rather than failing.
 * Name and SubTopic are computed once at construction and change later only through their setters.
 */
package cn.com.jalnenor.dashcam.model.bean.jl;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import java.util.List;

import unnamed.ResourceUtils;

public class JlSettingBean {
    /**
     * id and item are plain ints taken from the item constructors; header rows keep both at 0.
     */
    private int id;
    /**
     * Set only for header rows built by the one-string constructor or through setSubTopic; item
     * rows leave it null.
     */
    private String SubTopic;
    private int item;
    /**
     * The label shown for the row; computed once in a constructor from the key or description and
     * replaced only by setName.
     */
    private String Name;
    /**
     * Stored as given by both item constructors and never translated in this class.
     */
    private String Switch;
    /**
     * Filled only by the six-argument constructor or its setter; rows from the seven-argument
     * constructor keep it null.
     */
    private String Item_title;
    /**
     * Filled only by the seven-argument constructor or setOptions_list, and held by reference, so
     * the caller's list and this bean share changes.
     */
    private List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list;
    /**
     * The topic passed to either item constructor; header rows leave it null.
     */
    private String mTopic;

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> getOptions_list() {
        return options_list;
    }

    public void setOptions_list(List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list) {
        this.options_list = options_list;
    }

    /**
     * Set only by the seven-argument constructor and has no getter, so its one effect in this
     * class is choosing the Name.
     */
    private String Description;

    /**
     * Names the row from the key through setNameFromKey, for example "FORMAT" gives
     * jl_setting_format_tf_card. A null key throws NullPointerException, since a switch on a
     * String calls its hashCode. Description and options_list stay null.
     */
    public JlSettingBean(int id, int item, String topic, String key, String aSwitch, String item_title) {
        this.id = id;
        this.item = item;
        Switch = aSwitch;
        Item_title = item_title;
        mTopic = topic;
        setNameFromKey(key);
    }

    /**
     * Stores the description and lets it choose the Name before the key is looked at: description
     * "ParkingMode" yields settings_parking_mode whatever the key is. A null description throws
     * NullPointerException in jlItemName even when the key is valid. Item_title stays null.
     */
    public JlSettingBean(int id, int item, String topic, String key, String aSwitch, List<JlSettingListBean.MenuListBean.ItemBean.OptionsListBean> options_list, String description) {
        this.id = id;
        this.item = item;
        Switch = aSwitch;
        this.options_list = options_list;
        mTopic = topic;
        Description = description;

        jlItemName(description, key);
    }

    /**
     * Header constructor: only SubTopic is set, so id and item stay 0 and Name, Switch and mTopic
     * stay null; a null subTopic throws NullPointerException in the switch of TopText.
     */
    public JlSettingBean(String subTopic) {
        TopText(subTopic);
    }

    /**
     * Several device spellings share one header label: "Video", "Video Settings", "General
     * Settings" and "GeneralSettings" all give settings_video_settings, and "System Settings" and
     * "Administration" both give hi_dash_setting_features. Matching is exact and case-sensitive,
     * so "video" reaches the default branch and is shown as written.
     */
    private void TopText(String subTopic) {
        switch (subTopic) {
            case "Video":
            case "Video Settings":
            case "General Settings":
            case "GeneralSettings":
                SubTopic = ResourceUtils.getString3(R.string.settings_video_settings);
                break;
            case "Voice":
                SubTopic = ResourceUtils.getString3(R.string.settings_audio_settings);
                break;
            case "System Settings":
            case "Administration":
                SubTopic = ResourceUtils.getString3(R.string.hi_dash_setting_features);
                break;
            case "Photo Settings":
                SubTopic = ResourceUtils.getString3(R.string.dash_setting_photo_quality);
                break;
            case "Parking monitoring":
                SubTopic = ResourceUtils.getString3(R.string.settings_parking_mode);
                break;
            // An unlisted topic becomes the header text unchanged, so the raw device text shows
            // rather than an empty header.
            default:
                SubTopic = subTopic;
                break;
        }

    }

    /**
     * Maps fixed device keys to labels, for example "TF_CAP" to jl_setting_tf_card_space, and an
     * unknown key such as "XYZ" becomes the Name itself. Called directly by the six-argument
     * constructor and as the last resort from jlItemName, so a key added here also serves rows
     * whose description is not listed there.
     */
    private void setNameFromKey(String key) {
        switch (key) {
            case "VIDEO_PARAM":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_resolution);
                break;
            case "VIDEO_TIMEZONE":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_timezone);
                break;
            case "VIDEO_MIC":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_voice);
                break;
            case "VIDEO_LOOP":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_loop);
                break;
            case "VIDEO_EXP":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_exp);
                break;
            case "VIDEO_DATE":
                Name = ResourceUtils.getString3(R.string.nova_setting_date_time);
                break;
            case "VIDEO_PAR_CAR":
                Name = ResourceUtils.getString3(R.string.jl_setting_parking_mode);
                break;
            case "VIDEO_REAR_MIRROR":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_rear_mirror);
                break;
            case "VIDEO_EDOG":
                Name = ResourceUtils.getString3(R.string.jl_setting_radar_notifications);
                break;
            case "VIDEO_SYNC":
                Name = ResourceUtils.getString3(R.string.jl_setting_synchronization_time);
                break;
            case "VIDEO_RDER":
                Name = ResourceUtils.getString3(R.string.jl_setting_rest_setting);
                break;
            case "TF_CAP":
                Name = ResourceUtils.getString3(R.string.jl_setting_tf_card_space);
                break;
            case "FORMAT":
                Name = ResourceUtils.getString3(R.string.jl_setting_format_tf_card);
                break;
            case "GRA_SEN":
                Name = ResourceUtils.getString3(R.string.jl_setting_g_sensor);
                break;
            case "SYSTEM_DEFAULT":
                Name = ResourceUtils.getString3(R.string.jl_setting_system_default);
                break;
            case "AP_SSID_INFO":
                Name = ResourceUtils.getString3(R.string.jl_setting_wifi);
                break;
            case "LANGUAGE":
                Name = ResourceUtils.getString3(R.string.jl_setting_language_setting);
                break;
            case "SCREEN_PRO":
                Name = ResourceUtils.getString3(R.string.jl_setting_lcd_off);
                break;
            case "KEY_VOICE":
                Name = ResourceUtils.getString3(R.string.jl_setting_key_Tone);
                break;
            case "LIGHT_FRE":
                Name = ResourceUtils.getString3(R.string.jl_setting_light_fre);
                break;
            case "PHOTO_RESO":
                Name = ResourceUtils.getString3(R.string.jl_setting_photo_reso);
                break;
            case "FW_VERSION":
                Name = ResourceUtils.getString3(R.string.setting_firmware_version);
                break;
            default:
                Name = key;
                break;
        }
    }


    private String initText(String text) {
        if (text == null) {
            return null;
        }
        switch (text) {
            case "HIGH":
                text = DashCamApplication.getContext().getString(R.string.settings_audio_high);
                break;
            case "LOW":
                text = DashCamApplication.getContext().getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                text = DashCamApplication.getContext().getString(R.string.settings_audio_mid);
                break;
            case "MUTE":
                text = DashCamApplication.getContext().getString(R.string.settings_audio_mute);
                break;
            case "5MIN":
            case "5MINS":
                text = DashCamApplication.getContext().getString(R.string.settings_minute_5);
                break;
            case "3MIN":
            case "3MINS":
                text = DashCamApplication.getContext().getString(R.string.settings_minute_3);
                break;
            case "1MIN":
                text = DashCamApplication.getContext().getString(R.string.settings_minute_1);
                break;
            case "1S":
                text = DashCamApplication.getContext().getString(R.string.settings_second_1);
                break;
            case "1/2S":
                text = DashCamApplication.getContext().getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                text = DashCamApplication.getContext().getString(R.string.settings_second_0_2);
                break;
            case "OFF":
                text = DashCamApplication.getContext().getString(R.string.settings_off);
                break;
            default:
                break;
        }
        return text;
    }

    /**
     * The description decides first: a listed description sets Name and the key is never
     * consulted, so two rows with the same description get the same label even with different
     * keys. Some descriptions reach the same label a key would: "TimeZone" and "VIDEO_TIMEZONE",
     * "WiFiSetting" and "AP_SSID_INFO", "DefaultSetting" and "SYSTEM_DEFAULT".
     */
    private void jlItemName(String description, String key) {
        switch (description) {
            case "VideoResolution":
                Name = ResourceUtils.getString3(R.string.settings_resolution);
                break;
            case "ModelStamp":
                Name = ResourceUtils.getString3(R.string.setting_model_stamp);
                break;
            case "DefaultSetting":
                Name = ResourceUtils.getString3(R.string.jl_setting_system_default);
                break;
            case "BootRingtone":
                Name = ResourceUtils.getString3(R.string.settings_boot_up_tone);
                break;
            case "VideoStamps":
                Name = ResourceUtils.getString3(R.string.settings_video_stamps);
                break;
            case "SDCardInformation":
                Name = ResourceUtils.getString3(R.string.setting_sd);
                break;
            case "RearRotate":
                Name = ResourceUtils.getString3(R.string.settings_rear_camera_inversion);
                break;
            case "VideoRotate":
                Name = ResourceUtils.getString3(R.string.settings_video_rotate);
                break;
            case "DateTimeStamp":
                Name = ResourceUtils.getString3(R.string.date_stamp);
                break;
            case "LightSourceFrequency":
                Name = ResourceUtils.getString3(R.string.settings_flicker);
                break;
            case "GpsStamp":
                Name = ResourceUtils.getString3(R.string.setting_bean_gps_osd);
                break;
            case "CarPlateNumberStamp":
                Name = ResourceUtils.getString3(R.string.setting_car_plate_number);
                break;
            case "SpeedStamp":
                Name = ResourceUtils.getString3(R.string.hi_setting_bean_speedosd);
                break;
            case "LoopRecording":
                Name = ResourceUtils.getString3(R.string.settings_loop_recording);
                break;
            case "LogoStamp":
                Name = ResourceUtils.getString3(R.string.setting_logo_stamp);
                break;
            case "TimeLapseParkingModeWorkingTime":
                Name = ResourceUtils.getString3(R.string.nova_setting_monitoring_duration);
                break;
            case "TimeLapseRecording":
                Name = ResourceUtils.getString3(R.string.settings_time_lapse);
                break;
            case "ScreenSaver":
                Name = ResourceUtils.getString3(R.string.settings_screen_saver);
                break;
            case "CarPlateNumber":
                Name = ResourceUtils.getString3(R.string.dash_plate_car);
                break;
            case "RearMirror":
                Name = ResourceUtils.getString3(R.string.settings_mirror_rear_camera);
                break;
            case "SpeedUnit":
                Name = ResourceUtils.getString3(R.string.hi_setting_bean_speed_unit);
                break;
            case "ParkingMode":
                Name = ResourceUtils.getString3(R.string.settings_parking_mode);
                break;
            case "DateTimeFormat":
                Name = ResourceUtils.getString3(R.string.mstar_settings_dateformat);
                break;
            case "FormatSDCard":
                Name = ResourceUtils.getString3(R.string.cam_settings_format);
                break;
            case "SpeakerVolume":
                Name = ResourceUtils.getString3(R.string.settings_f300_voice_switch);
                break;
            case "G-sensor":
                Name = ResourceUtils.getString3(R.string.settings_g_sensor_sensitivity);
                break;
            case "ExposureCompensation":
                Name = ResourceUtils.getString3(R.string.settings_exposure);
                break;
            case "AudioRecording":
                Name = ResourceUtils.getString3(R.string.cam_settings_record);
                break;
            case "GpsInformation":
                Name = ResourceUtils.getString3(R.string.settings_gps_info);
                break;
            case "VoiceCommand":
                Name = ResourceUtils.getString3(R.string.settings_voice_control_describe);
                break;
            case "VoiceControl":
                Name = ResourceUtils.getString3(R.string.settings_voice_switch);
                break;
            case "WiFiSetting":
                Name = ResourceUtils.getString3(R.string.jl_setting_wifi);
                break;
            case "FatigueDrivingReminder":
                Name = ResourceUtils.getString3(R.string.setting_fatigue_reminder);
                break;
            case "FirmwareVersion":
                Name = ResourceUtils.getString3(R.string.settings_f300_firmware_version);
                break;
            case "AppVersion":
                Name = ResourceUtils.getString3(R.string.about_version_app);
                break;

            case "TimeZone":
                Name = ResourceUtils.getString3(R.string.jl_setting_video_timezone);
                break;
            case "FormatReminding":
                Name = ResourceUtils.getString3(R.string.settings_format_remind);
                break;
            // The same label TopText gives the matching header topics.
            case "General Settings":
            case "GeneralSettings":
                Name = ResourceUtils.getString3(R.string.settings_video_settings);
                break;

            // Unlisted descriptions defer to the key: description "Foo" with key "LANGUAGE" gives
            // jl_setting_language_setting, while with key "XYZ" the Name ends up as "XYZ"; a null
            // key throws here.
            default:
                setNameFromKey(key);
                break;
        }
    }

    public String getName() {
        return Name;
    }

    /**
     * Overwrites the computed label as given, with no lookup.
     */
    public void setName(String name) {
        Name = name;
    }

    public String getTopic() {
        return mTopic;
    }

    public int getItem() {
        return item;
    }

    public void setItem(int item) {
        this.item = item;
    }

    public void setTopic(String topic) {
        this.mTopic = topic;
    }

    public String getSubTopic() {
        return SubTopic;
    }

    /**
     * Stores the text as given; the TopText mapping applies only in the constructor.
     */
    public void setSubTopic(String subTopic) {
        SubTopic = subTopic;
    }

    public int getId() {
        return id;
    }

    public String getSwitch() {
        return Switch;
    }

    public void setSwitch(String aSwitch) {
        Switch = aSwitch;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getItem_title() {
        return Item_title;
    }

    public void setItem_title(String item_title) {
        Item_title = item_title;
    }

    /**
     * Prints id, SubTopic, item, Name, Switch and Item_title; mTopic, Description and options_list
     * are left out.
     */
    @Override
    public String toString() {
        return "HiSettingBean{" +
                "id=" + id +
                ", SubTopic='" + SubTopic + '\'' +
                ", item=" + item +
                ", Name='" + Name + '\'' +
                ", Switch='" + Switch + '\'' +
                ", Item_title='" + Item_title + '\'' +
                '}';
    }

}
