/*
 * Holds one setting option read by Simple XML from an Option element: a numeric Index and a text
 * Id. setIdItem turns a raw option value sent by the camera into display text. It matches exact
 * strings and stores the text ResourceUtils returns for the matching resource, or the raw value
 * when nothing matches. setId stores text as given. setIdItem, setId and XML parsing all write the
 * same id field, so whichever runs last decides what getId returns. getId never returns null.
 */
package com.ld.wifi.dashcam.data.bean.nova;

import com.ld.wifi.dashcam.R;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import unnamed.AppConfig;
import unnamed.ResourceUtils;

/**
 * Maps this class to an Option element. strict = false makes Simple XML skip child elements that
 * have no matching field instead of failing the read.
 */
@Root(name = "Option", strict = false)
public class NovaCamSettingItemBean implements Serializable{

    /**
     * Boxed Integer, so an Option without an Index element leaves it null rather than 0; callers
     * unboxing getIndex() must handle null.
     */
    @Element(name = "Index", required = false)
    private Integer index;
    /**
     * Optional element; when it is absent the field stays null, which getId hides by returning an
     * empty string.
     */
    @Element(name = "Id", required = false)
    private String id;

    /**
     * Simple XML uses this no-argument constructor to create the bean before it fills the
     * annotated fields.
     */
    public NovaCamSettingItemBean() {

    }

    public String getId() {
        // Null becomes "" here, so callers can compare or display the result without a null check,
        // even though the field itself may still be null.
        return id == null ? "" : id;
    }

    public Integer getIndex() {
        // May return null; see the field.
        return index;
    }

    public void setId(String id) {
        // Turns null into "" on write, keeping the same no-null result as getId; unlike setIdItem,
        // this stores the text untranslated.
        if (id == null) {
            this.id = "";
        } else
            this.id = id;
    }

    /**
     * 把固定传回来的参数， 转成相应国家语言要显示的文本
     */
    public void setIdItem(String value) {
        // Matching uses String.equals, so it is exact and case-sensitive: "Off", "off" and "OFF"
        // each need their own label, and "oFF" falls through to default. Several spellings share
        // one result; for example "LoopRecording2Mins", "LoopRecording2Min" and "2MIN" all store
        // the text for R.string.nova_setting_twomin. A null value throws NullPointerException at
        // the switch before any assignment, so callers must pass a non-null value.
        switch (value) {
            case "MM/DD/YY":
            case "MMDDYY":
                this.id = ResourceUtils.getString(R.string.settings_date_format_mdy);
                break;
            // These three keys share one label, so turning off recording, display or audio all
            // store the text for nova_setting_close_audio.
            case "closeaudio":
            case "turn_off_recording":
            case "turn_off_display":
                this.id = ResourceUtils.getString(R.string.nova_setting_close_audio);
                break;
            case "openwifi":
            case "turn_on_wifi":
                this.id = ResourceUtils.getString(R.string.nova_setting_open_wifi);
                break;
            case "Speed Alarm":
                this.id = ResourceUtils.getString(R.string.nova_setting_speed_alarm);
                break;
            case "closewifi":
            case "turn_off_wifi":
                this.id = ResourceUtils.getString(R.string.nova_setting_close_wifi);
                break;
            case "GsensorOff":
            case "off":
            case "OFF":
            case "Off":
                this.id = ResourceUtils.getString(R.string.nova_setting_off);
                break;
            // Kept as its own case, but it yields the same text as the off group above; merging
            // the two would not change the result.
            case "ParkingModeOff":
                this.id = ResourceUtils.getString(R.string.nova_setting_off);
                break;
            case "LOW":
            case "GsensorLow":
            case "Low":
                this.id = ResourceUtils.getString(R.string.nova_setting_low);
                break;
            case "Medium":
            case "GsensorMedium":
            case "MED":
                this.id = ResourceUtils.getString(R.string.nova_setting_med);
                break;
            case "GsensorHigh":
            case "HIGH":
            case "High":
                this.id = ResourceUtils.getString(R.string.nova_setting_high);
                break;
            case "ON":
                this.id = ResourceUtils.getString(R.string.nova_setting_on);
                break;
            // Each loop length accepts a short form and LoopRecording forms, with and without a
            // trailing s. The one-minute length is the exception and only matches the singular
            // form.
            case "1MIN":
            case "LoopRecording1Min":
                this.id = ResourceUtils.getString(R.string.nova_setting_onemin);
                break;
            case "2MIN":
            case "LoopRecording2Min":
            case "LoopRecording2Mins":
                this.id = ResourceUtils.getString(R.string.nova_setting_twomin);
                break;
            case "3MIN":
            case "LoopRecording3Min":
            case "LoopRecording3Mins":
                this.id = ResourceUtils.getString(R.string.nova_setting_threemin);
                break;
            case "5MIN":
            case "LoopRecording5Min":
            case "LoopRecording5Mins":
                this.id = ResourceUtils.getString(R.string.nova_setting_fivesmin);
                break;
            case "FRONT IS MAJOR":
                this.id = ResourceUtils.getString(R.string.nova_setting_record_fm);
                break;
            case "BEHIND IS MAJOR":
                this.id = ResourceUtils.getString(R.string.nova_setting_record_bm);
                break;
            case "10MIN":
            case "LoopRecording10Mins":
            case "LoopRecording10Min":
                this.id = ResourceUtils.getString(R.string.nova_setting_tensmin);
                break;
            case "BEHIND":
                this.id = ResourceUtils.getString(R.string.nova_setting_record_b);
                break;
            case "FRONT":
                this.id = ResourceUtils.getString(R.string.nova_setting_record_f);
                break;
            case "open_recording":
            case "openaudio":
            case "open_screen":
                this.id = ResourceUtils.getString(R.string.nova_setting_open_audio);
                break;
            case "turn_on_screen":
                this.id = ResourceUtils.getString(R.string.nova_setting_turn_on_screen);
                break;
            case "turn_off_screen":
                this.id = ResourceUtils.getString(R.string.nova_setting_turn_off_screen);
                break;
            case "turn_off_audio":
                this.id = ResourceUtils.getString(R.string.nova_setting_turn_off_audio);
                break;
            case "turn_on_audio":
                this.id = ResourceUtils.getString(R.string.nova_setting_turn_on_audio);
                break;
            case "Normal Video":
                // The only branch that depends on global state. It reads
                // AppConfig.DeviceModels.version at call time and checks it for null before
                // calling contains, to avoid a NullPointerException. It picks the impact detection
                // text when the version contains "M300S" or "LD06-DA380", and the normal video
                // text otherwise. An item converted before the version is set gets the normal
                // video text and keeps it.
                if (AppConfig.DeviceModels.version != null && (AppConfig.DeviceModels.version.contains("M300S") || AppConfig.DeviceModels.version.contains("LD06-DA380")))
                    this.id = ResourceUtils.getString(R.string.nova_setting_impact_detection);
                else
                    this.id = ResourceUtils.getString(R.string.nova_setting_normal_video);
                break;
            // Unlike "Normal Video", this key always gives the normal video text, whatever the
            // device version.
            case "NormalRecordingParkingMode":
                this.id = ResourceUtils.getString(R.string.nova_setting_normal_video);
                break;
            case "Impact detection":
                this.id = ResourceUtils.getString(R.string.nova_setting_impact_detection);
                break;
            case "take_picture":
            case "capture":
                this.id = ResourceUtils.getString(R.string.nova_setting_capture);
                break;
            case "lock_the_video":
                this.id = ResourceUtils.getString(R.string.nova_setting_lock_the_video);
                break;
            // Language codes map to language names. Some languages accept more than one code: "DE"
            // and "GE", "SP" and "ES", "JA" and "JP", and for Polish "PL", "PO" and "Polski".
            case "AR":
                this.id = ResourceUtils.getString(R.string.settings_language_ar);
                break;
            case "CS":
                this.id = ResourceUtils.getString(R.string.settings_language_cz);
                break;
            case "DE":
            case "GE":
                this.id = ResourceUtils.getString(R.string.settings_language_de);
                break;
            case "EN":
                this.id = ResourceUtils.getString(R.string.settings_language_en);
                break;
            case "SP":
            case "ES":
                this.id = ResourceUtils.getString(R.string.settings_language_es);
                break;
            case "FR":
                this.id = ResourceUtils.getString(R.string.settings_language_fr);
                break;
            case "HU":
                this.id = ResourceUtils.getString(R.string.settings_language_hu);
                break;
            case "IT":
                this.id = ResourceUtils.getString(R.string.settings_language_it);
                break;
            case "JA":
            case "JP":
                this.id = ResourceUtils.getString(R.string.settings_language_ja);
                break;
            case "NL":
                this.id = ResourceUtils.getString(R.string.settings_language_nl);
                break;
            case "PL":
            case "PO":
            case "Polski":
                this.id = ResourceUtils.getString(R.string.settings_language_pl);
                break;
            // Portuguese uses R.string.por rather than a settings_language_ resource, so a change
            // to the language labels must cover it separately.
            case "PT":
                this.id = ResourceUtils.getString(R.string.por);
                break;
            case "RO":
                this.id = ResourceUtils.getString(R.string.settings_language_ro);
                break;
            case "RU":
                this.id = ResourceUtils.getString(R.string.settings_language_ru);
                break;
            case "SC":
                this.id = ResourceUtils.getString(R.string.settings_language_sc);
                break;
            case "KR":
                this.id = ResourceUtils.getString(R.string.settings_language_korean);
                break;
            case "TR":
                this.id = ResourceUtils.getString(R.string.settings_language_turkey);
                break;
            case "TC":
                this.id = ResourceUtils.getString(R.string.settings_language_st);
                break;
            case "UA":
                this.id = ResourceUtils.getString(R.string.settings_language_uk);
                break;
            // Date format keys come with and without slashes; "MM/DD/YY" and "MMDDYY" are handled
            // at the top of the switch.
            case "YYMMDD":
            case "YY/MM/DD":
                this.id = ResourceUtils.getString(R.string.settings_date_format_ymd);
                break;
            case "DD/MM/YY":
            case "DDMMYY":
                this.id = ResourceUtils.getString(R.string.settings_date_format_dmy);
                break;
            // Stores a fixed literal, not a resource, so this label stays "1280*720 P30" in every
            // locale; "1080FHD" below does the same with "1920*1080 P30".
            case "720P":
                this.id = "1280*720 P30";
                break;
            case "10DAYS":
                this.id = ResourceUtils.getString(R.string.gs_setting_10days);
                break;
            case "15DAYS":
                this.id = ResourceUtils.getString(R.string.gs_setting_15days);
                break;
            case "30DAYS":
                this.id = ResourceUtils.getString(R.string.gs_setting_30days);
                break;
            case "60DAYS":
                this.id = ResourceUtils.getString(R.string.gs_setting_60days);
                break;
            case "CustomADAS":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_custom_mode);
                break;
            case "LDWS":
            case "LDW":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_driving_ldws);
                break;
            case "FCW":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_driving_fcw);
                break;
            case "PCW":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_driving_pcw);
                break;
            case "speedlimit":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_driving_speedlimit);
                break;
            case "follow front":
            case "FFW":
                this.id = ResourceUtils.getString(R.string.nova_setting_adas_driving_ffw);
                break;
            // Parking working-time keys accept a ParkingModeWorkingTime prefix or the short form,
            // except 4 hours, which only matches the prefixed form.
            case "ParkingModeWorkingTime24H":
            case "24H":
                this.id = ResourceUtils.getString(R.string.wifi_settings_hour_24);
                break;
            case "ParkingModeWorkingTime12H":
            case "12H":
                this.id = ResourceUtils.getString(R.string.wifi_settings_hour_12);
                break;
            case "ParkingModeWorkingTimeAlways":
            case "Always":
                this.id = ResourceUtils.getString(R.string.setting_always);
                break;
            case "ParkingModeWorkingTime8H":
            case "8H":
                this.id = ResourceUtils.getString(R.string.wifi_settings_hour_8);
                break;
            case "ParkingModeWorkingTime4H":
                this.id = ResourceUtils.getString(R.string.wifi_settings_hour_4);
                break;
            case "CollisionDetectionParkingMode":
                this.id = ResourceUtils.getString(R.string.settings_collision_detection);
                break;
            case "MotionDetectionParkingMode":
                this.id = ResourceUtils.getString(R.string.cam_settings_detection);
                break;
            case "TimeLapseParkingMode":
                this.id = ResourceUtils.getString(R.string.m330_settings_timelapse);
                break;
            // Both spellings of screen saver off map to the always-light text. The spaced "Screen
            // Off After 1-Min" further down reaches the same one-minute text as
            // "ScreenOffAfter1Min".
            case "ScreenSaverOff":
            case "Screen Saver Off":
                this.id = ResourceUtils.getString(R.string.settings_always_light);
                break;
            case "ScreenOffSinceStartup":
                this.id = ResourceUtils.getString(R.string.settings_screen_off_since_startup);
                break;
            case "ScreenOffAfter1Min":
                this.id = (ResourceUtils.getString(R.string.settings_item_screen_saver_after1min));
                break;
            case "ScreenOffAfter3Min":
                this.id = (ResourceUtils.getString(R.string.settings_item_screen_saver_after3min));
                break;
            case "ScreenOffAfter5Min":
                this.id = (ResourceUtils.getString(R.string.settings_item_screen_saver_after5min));
                break;
            case "Screen Off After 1-Min":
                this.id = ResourceUtils.getString(R.string.settings_item_screen_saver_after1min);
                break;
            case "ClockScreenSaverOnAfter1Min":
                this.id = ResourceUtils.getString(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "Parking Guard":
                this.id = ResourceUtils.getString(R.string.settings_parking_guard);
                break;
            case "Parking Motion":
                this.id = ResourceUtils.getString(R.string.nova_setting_motion_impact);
                break;
            case "Parking Normal":
                this.id = ResourceUtils.getString(R.string.settings_parking_narmal);
                break;
            case "Parking Monitor":
                this.id = ResourceUtils.getString(R.string.settings_parking_monitor);
                break;
            // This combined resolution key gets a translated resource, whereas the
            // single-resolution keys "720P" and "1080FHD" store fixed literals.
            case "1920x1080P30_640x480P30":
                this.id = ResourceUtils.getString(R.string.nova_settings_res);
                break;
            case "StatusDisplay":
                this.id = ResourceUtils.getString(R.string.nova_setting_status_display);
                break;
            case "RearCameraLivePreview":
                this.id = ResourceUtils.getString(R.string.nova_setting_rear_camera_live_preview);
                break;
            case "frontCameraLivePreview":
            case "FrontCameraLivePreview":
                this.id = ResourceUtils.getString(R.string.nova_setting_front_camera_live_preview);
                break;
            case "PhotoSize1.3M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_1_3m);
                break;
            case "PhotoSize2MHD":
                this.id = ResourceUtils.getString(R.string.setting_photosize_2mhd);
                break;
            case "PhotoSize3M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_3m);
                break;
            case "PhotoSize5M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_5m);
                break;
            case "PhotoSize8M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_8m);
                break;
            case "PhotoSize10M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_10m);
                break;
            case "PhotoSize12M":
                this.id = ResourceUtils.getString(R.string.setting_photosize_12m);
                break;
            case "PhotoSizeVGA":
                this.id = ResourceUtils.getString(R.string.setting_photosize_vga);
                break;
            case "1S1FPS":
                this.id = ResourceUtils.getString(R.string.nova_setting_1s1fps);
                break;
            case "1080FHD":
                this.id = ("1920*1080 P30");
                break;
            // Picture-in-picture layout keys. "4T4F" stores the text of R.string.pip_1B2S3S, while
            // each of the others uses a pip_ resource named after its own key.
            case "4T4F":
                this.id = ResourceUtils.getString(R.string.pip_1B2S3S);
                break;
            case "4T4R":
                this.id = ResourceUtils.getString(R.string.pip_4T4R);
                break;
            case "2T2F":
                this.id = ResourceUtils.getString(R.string.pip_2T2F);
                break;
            case "1T1B":
                this.id = ResourceUtils.getString(R.string.pip_1T1B);
                break;
            case "1T1F":
                this.id = ResourceUtils.getString(R.string.pip_1T1F);
                break;
            case "1T1B2S":
                this.id = ResourceUtils.getString(R.string.pip_1T1B2S);
                break;
            case "1T1S2B":
                this.id = ResourceUtils.getString(R.string.pip_1T1S2B);
                break;
            case "1T1B3S":
                this.id = ResourceUtils.getString(R.string.pip_1T1B3S);
                break;
            case "1B2S":
                this.id = ResourceUtils.getString(R.string.pip_1B2S);
                break;
            case "3T3L":
                this.id = ResourceUtils.getString(R.string.pip_3T3l);
                break;
            // Any unmatched value is stored as it is, so options without a case still appear, only
            // untranslated. A value that reached the switch is non-null, so id is never null after
            // this method returns.
            default:
                this.id = value;
                break;
        }
    }

    public void setIndex(Integer index) {
        // Plain assignment: null is kept here, unlike in setId.
        this.index = index;
    }

    @Override
    public String toString() {
        // Prints the raw id field, so a null id shows as "null" rather than the "" that getId
        // returns.
        return "NovaCamSettingItemBean{" +
                "index='" + index + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
