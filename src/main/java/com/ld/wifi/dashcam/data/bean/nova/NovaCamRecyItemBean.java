/*
 * Wraps one selectable option in a camera settings list: its position, whether it is selected, and
 * the label to show for it. The constructor stores the index, then passes the raw option code from
 * the camera through setIdItem, then sets the selection flag. setIdItem turns each known code into
 * a localized string resource, or into fixed text for two resolution codes, and keeps any unknown
 * code unchanged. After construction the label field holds display text, so for known codes the
 * original code is not kept in the object.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import com.ld.wifi.dashcam.R;

import java.io.Serializable;

import unnamed.AppConfig;
import unnamed.ResourceUtils;

/**
 * Instances are Serializable, and the label is resolved once at construction, so a serialized item
 * carries the text in the language that was active when it was built rather than looking it up
 * again.
 */
public class NovaCamRecyItemBean implements Serializable {

    /**
     * Defaults to false, but the only constructor always overwrites it from its argument.
     */
    private boolean isSelected=false;

    /**
     * Stored as given with no range check; its meaning as a position comes from whoever builds the
     * list.
     */
    private int mIndex;

    /**
     * Holds the display label produced by setIdItem, not the raw camera code, unless the code was
     * unrecognized or setmId later replaced it.
     */
    private String mId;

    /**
     * The index is set first, then the label, then the selection flag. The id must not be null,
     * because a switch on a null String throws NullPointerException, and that exception escapes
     * the constructor.
     */
    public NovaCamRecyItemBean(int mIndex, String mId, boolean isSelected) {
        this.mIndex = mIndex;
        setIdItem(mId);
        this.isSelected=isSelected;
    }

    /**
     * Matching is exact and case-sensitive, so every spelling the camera may send needs its own
     * case label: "off", "OFF" and "Off" are listed separately, while a lower-case "on" matches
     * nothing and falls to default. Stacked labels with no break between them share one resource.
     */
    private void setIdItem(String id){
        switch (id){
            // Every off spelling, including the G-sensor and parking-mode prefixed forms, resolves
            // to the same off string.
            case "off"://关
            case "OFF":
            case "Off":
            case "GsensorOff":
            case "ParkingModeOff":
                this.mId= ResourceUtils.getString(R.string.nova_setting_off);
                break;
            // Only the upper-case form is recognized for on; other spellings are shown as sent.
            case "ON"://开
                this.mId= ResourceUtils.getString(R.string.nova_setting_on);
                break;
            // Each sensitivity level accepts a plain form, a capitalized form and a
            // Gsensor-prefixed form; Medium also accepts MED.
            case "LOW":  //GSensor设置中的低 高 中
            case "Low":
            case "GsensorLow":
                this.mId= ResourceUtils.getString(R.string.nova_setting_low);
                break;
            case "HIGH":
            case "High":
            case "GsensorHigh":
                this.mId= ResourceUtils.getString(R.string.nova_setting_high);
                break;
            case "Medium":
            case "MED":
            case "GsensorMedium":
                this.mId= ResourceUtils.getString(R.string.nova_setting_med);
                break;
            // The recording, audio and screen open codes here share the open-audio resource, while
            // turn_on_audio just below has its own resource.
            case "open_recording"://打开录像
            case "openaudio":
            case "open_screen":
                this.mId= ResourceUtils.getString(R.string.nova_setting_open_audio);
                break;
            case "turn_on_audio"://打开音频
                this.mId= ResourceUtils.getString(R.string.nova_setting_turn_on_audio);
                break;
            case "turn_off_audio":
                this.mId= ResourceUtils.getString(R.string.nova_setting_turn_off_audio);
                break;
            // As with the open group, these three close codes share one resource, separate from
            // turn_off_audio and turn_off_screen.
            case "turn_off_recording"://关闭录像
            case "closeaudio":
            case "turn_off_display":
                this.mId= ResourceUtils.getString(R.string.nova_setting_close_audio);
                break;
            case "turn_off_screen"://关闭屏幕
                this.mId= ResourceUtils.getString(R.string.nova_setting_turn_off_screen);
                break;
            case "turn_on_screen"://打开屏幕
                this.mId= ResourceUtils.getString(R.string.nova_setting_turn_on_screen);
                break;
            // Loop-recording lengths accept a bare form and a LoopRecording-prefixed form; for
            // example "2MIN", "LoopRecording2Min" and "LoopRecording2Mins" all resolve to
            // nova_setting_twomin, while the 1-minute length has no plural spelling.
            case "1MIN":
            case "LoopRecording1Min":
                this.mId= ResourceUtils.getString(R.string.nova_setting_onemin);
                break;
            case "2MIN":
            case "LoopRecording2Min":
            case "LoopRecording2Mins":
                this.mId= ResourceUtils.getString(R.string.nova_setting_twomin);
                break;
            case "3MIN":
            case "LoopRecording3Min":
            case "LoopRecording3Mins":
                this.mId= ResourceUtils.getString(R.string.nova_setting_threemin);
                break;
            case "10MIN":
            case "LoopRecording10Min":
            case "LoopRecording10Mins":
                this.mId= ResourceUtils.getString(R.string.nova_setting_tensmin);
                break;
            // The order of cases has no effect because each label is a distinct constant, so
            // placing 5MIN after 10MIN changes nothing.
            case "5MIN":
            case "LoopRecording5Min":
            case "LoopRecording5Mins":
                this.mId= ResourceUtils.getString(R.string.nova_setting_fivesmin);
                break;

            // Both the short and the underscored Wi-Fi codes map to the same open and close
            // strings.
            case "openwifi":
            case "turn_on_wifi":
                this.mId= ResourceUtils.getString(R.string.nova_setting_open_wifi);
                break;

            case "closewifi":
            case "turn_off_wifi":
                this.mId= ResourceUtils.getString(R.string.nova_setting_close_wifi);
                break;
            case "lock_the_video":
                this.mId= ResourceUtils.getString(R.string.nova_setting_lock_the_video);
                break;
            case "capture":
            case "take_picture":
                this.mId= ResourceUtils.getString(R.string.nova_setting_capture);
                break;
            // Codes that contain spaces, like these recording-camera options, must match exactly,
            // including spaces and upper case.
            case "FRONT IS MAJOR":
                this.mId= ResourceUtils.getString(R.string.nova_setting_record_fm);
                break;
            case "BEHIND IS MAJOR":
                this.mId= ResourceUtils.getString(R.string.nova_setting_record_bm);
                break;
            case "FRONT":
                this.mId= ResourceUtils.getString(R.string.nova_setting_record_f);
                break;
            case "BEHIND":
                this.mId= ResourceUtils.getString(R.string.nova_setting_record_b);
                break;
            // Each date format is accepted with or without slashes, so "MMDDYY" and "MM/DD/YY"
            // give the same label.
            case "MMDDYY":
            case "MM/DD/YY":
                this.mId= ResourceUtils.getString(R.string.settings_date_format_mdy);
                break;
            case "YYMMDD":
            case "YY/MM/DD":
                this.mId= ResourceUtils.getString(R.string.settings_date_format_ymd);
                break;
            case "DDMMYY":
            case "DD/MM/YY":
                this.mId= ResourceUtils.getString(R.string.settings_date_format_dmy);
                break;
            // Parking codes that contain spaces are matched here; the camel-case parking-mode
            // codes further down are handled by separate cases.
            case "Parking Motion":
                this.mId= ResourceUtils.getString(R.string.nova_setting_motion_impact);
                break;
            case "Parking Monitor":
                this.mId= ResourceUtils.getString(R.string.settings_parking_monitor);
                break;
            case "Parking Normal":
                this.mId= ResourceUtils.getString(R.string.settings_parking_narmal);
                break;
            case "Parking Guard":
                this.mId= ResourceUtils.getString(R.string.settings_parking_guard);
                break;
            // Only the 1-minute screen-off option and the screen-saver-off option have both a
            // spaced and a camel-case spelling; the other screen options accept only one spelling.
            case "Screen Off After 1-Min":
            case "ScreenOffAfter1Min":
                this.mId= ResourceUtils.getString(R.string.settings_item_screen_saver_after1min);
                break;
            case "ScreenOffAfter3Min":
                this.mId= ResourceUtils.getString(R.string.settings_item_screen_saver_after3min);
                break;
            case "ScreenOffAfter5Min":
                this.mId= ResourceUtils.getString(R.string.settings_item_screen_saver_after5min);
                break;
            case "Screen Saver Off":
            case "ScreenSaverOff":
                this.mId= ResourceUtils.getString(R.string.settings_always_light);
                break;
            case "ScreenOffSinceStartup":
                this.mId= ResourceUtils.getString(R.string.settings_screen_off_since_startup);
                break;
            case "ClockScreenSaverOnAfter1Min":
                this.mId= ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "CollisionDetectionParkingMode":
                this.mId= ResourceUtils.getString(R.string.settings_collision_detection);
                break;
            case "MotionDetectionParkingMode":
                this.mId= ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "TimeLapseParkingMode":
                this.mId= ResourceUtils.getString(R.string.m330_settings_timelapse);
                break;
            case "CustomADAS":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_custom_mode);
                break;
            case "LDW":
            case "LDWS":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_driving_ldws);
                break;
            case "PCW":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_driving_pcw);
                break;
            case "FCW":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_driving_fcw);
                break;
            case "FFW":
            case "follow front":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_driving_ffw);
                break;
            case "speedlimit":
                this.mId= ResourceUtils.getString(R.string.nova_setting_adas_driving_speedlimit);
                break;
            case "Speed Alarm":
                this.mId= ResourceUtils.getString(R.string.nova_setting_speed_alarm);
                break;
            case "NormalRecordingParkingMode":
                this.mId= ResourceUtils.getString(R.string.nova_setting_normal_video);
                break;
            // This is the only case whose result depends on state outside the argument: the label
            // depends on AppConfig.DeviceModels.currentModel when the item is built. For example,
            // a model string containing "M300S" gets the impact-detection label, while a null
            // model or any other model gets normal video.
            case "Normal Video": {
                // these models label "Normal Video" as impact detection
                String model = AppConfig.DeviceModels.currentModel;
                // The null check comes first so that contains is never called on a null model; the
                // || stops at the first match.
                if (model != null && (model.contains("M300S")||AppConfig.DeviceModels.currentModel.contains("LD06-DA380"))){
                    this.mId= ResourceUtils.getString(R.string.nova_setting_impact_detection);
                }else {
                    this.mId= ResourceUtils.getString(R.string.nova_setting_normal_video);
                }
                break;
            }
            case "Impact detection":
                this.mId= ResourceUtils.getString(R.string.nova_setting_impact_detection);
                break;
            case "frontCameraLivePreview":
            case "FrontCameraLivePreview":
                this.mId= ResourceUtils.getString(R.string.nova_setting_front_camera_live_preview);
                break;
            case "RearCameraLivePreview":
                this.mId= ResourceUtils.getString(R.string.nova_setting_rear_camera_live_preview);
                break;
            // These two resolution codes get fixed literal text instead of a resource, so their
            // labels do not change with the app language.
            case "720P":
                this.mId= "1280*720 P30";
                break;
            case "1080FHD":
                this.mId="1920*1080 P30";
                break;
            // Language codes: several languages accept two codes, for example DE or GE, JA or JP,
            // SP or ES, and PL or PO.
            case "EN":
                this.mId= ResourceUtils.getString(R.string.settings_language_en);
                break;
            case "SC":
                this.mId= ResourceUtils.getString(R.string.settings_language_sc);
                break;
            case "TC":
                this.mId= ResourceUtils.getString(R.string.settings_language_st);
                break;
            case "DE":
            case "GE":
                this.mId= ResourceUtils.getString(R.string.settings_language_de);
                break;
            case "FR":
                this.mId= ResourceUtils.getString(R.string.settings_language_fr);
                break;
            case "IT":
                this.mId= ResourceUtils.getString(R.string.settings_language_it);
                break;
            case "JA":
            case "JP":
                this.mId= ResourceUtils.getString(R.string.settings_language_ja);
                break;
            case "SP":
            case "ES":
                this.mId= ResourceUtils.getString(R.string.settings_language_es);
                break;
            case "RU":
                this.mId= ResourceUtils.getString(R.string.settings_language_ru);
                break;
            case "PL":
            case "PO":
                this.mId= ResourceUtils.getString(R.string.settings_language_pl);
                break;
            case "PT":
                this.mId= ResourceUtils.getString(R.string.por);
                break;
            // Picture-in-picture layout codes each map to a single pip_ resource and have no
            // alternate spellings.
            case "2T2F":
                this.mId= ResourceUtils.getString(R.string.pip_2T2F);
                break;
            case "1T1S2B":
                this.mId= ResourceUtils.getString(R.string.pip_1T1S2B);
                break;
            case "1T1F":
                this.mId= ResourceUtils.getString(R.string.pip_1T1F);
                break;
            case "1B2S":
                this.mId= ResourceUtils.getString(R.string.pip_1B2S);
                break;
            case "4T4F":
                this.mId= ResourceUtils.getString(R.string.pip_1B2S3S);
                break;
            case "4T4R":
                this.mId= ResourceUtils.getString(R.string.pip_4T4R);
                break;
            case "1T1B3S":
                this.mId= ResourceUtils.getString(R.string.pip_1T1B3S);
                break;
            case "1T1B2S":
                this.mId= ResourceUtils.getString(R.string.pip_1T1B2S);
                break;
            case "1T1B":
                this.mId= ResourceUtils.getString(R.string.pip_1T1B);
                break;
            case "3T3L":
                this.mId= ResourceUtils.getString(R.string.pip_3T3l);
                break;
            // Hour and day retention codes must include their unit suffix; a bare number such as
            // "8" falls to default.
            case "8H":
                this.mId= ResourceUtils.getString(R.string.wifi_settings_hour_8);
                break;
            case "12H":
                this.mId= ResourceUtils.getString(R.string.wifi_settings_hour_12);
                break;
            case "24H":
                this.mId= ResourceUtils.getString(R.string.wifi_settings_hour_24);
                break;
            case "StatusDisplay":
                this.mId= ResourceUtils.getString(R.string.nova_setting_status_display);
                break;
            case "10DAYS":
                this.mId= ResourceUtils.getString(R.string.gs_setting_10days);
                break;
            case "15DAYS":
                this.mId= ResourceUtils.getString(R.string.gs_setting_15days);
                break;
            case "30DAYS":
                this.mId= ResourceUtils.getString(R.string.gs_setting_30days);
                break;
            case "60DAYS":
                this.mId= ResourceUtils.getString(R.string.gs_setting_60days);
                break;
            // Photo-size codes keep their PhotoSize prefix, so a bare "5M" would not match and
            // would be shown as sent.
            case "PhotoSize2MHD":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_2mhd);
                break;
            case "PhotoSize3M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_3m);
                break;
            case "PhotoSize5M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_5m);
                break;
            case "PhotoSize8M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_8m);
                break;
            case "PhotoSizeVGA":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_vga);
                break;
            case "PhotoSize1.3M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_1_3m);
                break;
            case "PhotoSize10M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_10m);
                break;
            case "PhotoSize12M":
                this.mId= ResourceUtils.getString(R.string.setting_photosize_12m);
                break;
            case "Always":
                this.mId= ResourceUtils.getString(R.string.setting_always);
                break;
            case "1S1FPS":
                this.mId= ResourceUtils.getString(R.string.nova_setting_1s1fps);
                break;
            case "1920x1080P30_640x480P30":
                this.mId= ResourceUtils.getString(R.string.nova_settings_res);
                break;
            // Any code not matched above is kept unchanged as the label, so a value the camera
            // adds later still appears, untranslated, instead of failing.
            default:
                this.mId = id;
                break;
        }
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Writes only this item's flag; no other item is cleared, so any single-selection rule has to
     * be enforced by the caller.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getmIndex() {
        return mIndex;
    }

    /**
     * Changes only the stored position; the label stays as it was.
     */
    public void setmIndex(int mIndex) {
        this.mIndex = mIndex;
    }

    public String getmId() {
        return mId;
    }

    /**
     * Stores the text as given without passing it through the code mapping, so a raw camera code
     * set here is shown unchanged.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    @Override
    public String toString() {
        // Prints the resolved label, not the original code, along with the index and the selection
        // flag.
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
