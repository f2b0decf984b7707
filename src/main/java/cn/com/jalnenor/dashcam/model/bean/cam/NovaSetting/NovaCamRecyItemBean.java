/*
 * Holds one selectable row of a camera settings list: an index, a display label and a selected
 * flag. The constructor turns the raw value it gets into a label through setIdItem. setIdItem is a
 * large switch that maps many spellings of camera setting values and voice commands to string
 * resources, so different device vocabularies for the same option end up with one shared label.
 * Values the switch does not match pass through unchanged. After construction the setters change
 * fields directly, and setmId stores text as given without any mapping.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.NovaSetting;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.global.GlobalApplication;


import java.io.Serializable;

import unnamed.AppConstants;
import unnamed.ResourceUtils;
import unnamed.IpLogger;

/**
 * Implements Serializable, and its state is only two strings and a boolean, so Java serialization
 * writes it with no extra handling.
 */
public class NovaCamRecyItemBean implements Serializable {

    /**
     * Index string from the caller, kept exactly as given; nothing in this class parses or checks
     * it.
     */
    private String mIndex;
    /**
     * Display label: the text chosen by setIdItem, or the raw value when no case matches.
     */
    private String mId;
    /**
     * Starts false, but the constructor always overwrites it with its argument.
     */
    private boolean isSelected = false;

    /**
     * id must not be null, because switching on a null String in setIdItem throws
     * NullPointerException. The index is stored before the label is mapped.
     */
    public NovaCamRecyItemBean(String index, String id, boolean selected) {
        // The log records the raw id, not the mapped label, so it shows what the camera actually
        // sent.
        IpLogger.log("index:" + index + ";id" + id + ";selected:" + selected);
        this.mIndex = index;
        // Mapping happens only here; later calls to setmId bypass it.
        setIdItem(id);
        isSelected = selected;
    }

    public String getmId() {
        return mId;
    }

    public String getmIndex() {
        return mIndex;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Stores the text verbatim with no mapping, so a raw camera value passed here is shown as is.
     */
    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmIndex(String mIndex) {
        this.mIndex = mIndex;
    }

    /**
     * Maps a raw value to display text by exact, case-sensitive match, so "OFF", "off" and "Off"
     * each need their own case label. Several labels can share one resource: "GsensorOff" and
     * "ParkingModeOff" both give the settings_off text. A value with no case, such as "7MIN",
     * falls to default and is kept unchanged.
     */
    private void setIdItem(String mId) {
        switch (mId) {
            case "ON":
                this.mId = ResourceUtils.getString3(R.string.settings_on);
                break;
            case "OFF":
            case "off":
            case "Off":
            case "GsensorOff":
            case "ParkingModeOff":
                this.mId = ResourceUtils.getString3(R.string.settings_off);
                break;

            // Two-letter language codes map to language names; "PO" goes to the Portuguese
            // resource.
            case "EN":
                this.mId = ResourceUtils.getString3(R.string.settings_language_en);
                break;
            case "SC":
                this.mId = ResourceUtils.getString3(R.string.settings_language_sc);
                break;
            case "TC":
                this.mId = ResourceUtils.getString3(R.string.settings_language_tc);
                break;
            case "FR":
                this.mId = ResourceUtils.getString3(R.string.settings_language_french);
                break;
            case "DE":
                this.mId = ResourceUtils.getString3(R.string.settings_language_de);
                break;
            case "IT":
                this.mId = ResourceUtils.getString3(R.string.settings_language_italian);
                break;
            case "JP":
                this.mId = ResourceUtils.getString3(R.string.settings_language_japanese);
                break;
            case "RU":
                this.mId = ResourceUtils.getString3(R.string.settings_language_russian);
                break;
            case "NL":
                this.mId = ResourceUtils.getString3(R.string.settings_language_nl);
                break;
            case "TH":
                this.mId = ResourceUtils.getString3(R.string.settings_language_thai);
                break;
            case "ES":
                this.mId = ResourceUtils.getString3(R.string.settings_language_spanish);
                break;
            case "PL":
                this.mId = ResourceUtils.getString3(R.string.settings_language_pl);
                break;
            case "PO":
                this.mId = ResourceUtils.getString3(R.string.settings_language_portuguese);
                break;
            case "VN":
                this.mId = ResourceUtils.getString3(R.string.settings_language_vietnam);
                break;

            // These layout codes are not looked up through R.string fields. The resource name is
            // built at run time, so each code needs a string resource named four_way_pip_ followed
            // by the lowercased code; for example "3T3L" becomes four_way_pip_3t3l.
            case "1T1F":
            case "2T2F":
            case "3T3L":
            case "4T4F":
            case "4T4R":
                // Looks up a string resource named after the layout, e.g. four_way_pip_4t4f
                String fourway_pip_fsr = String.format("four_way_pip_%s", mId);
                int resId1 = GlobalApplication.getContext().getResources().getIdentifier(fourway_pip_fsr.toLowerCase(),
                        "string",
                        GlobalApplication.getContext().getPackageName());
                // getIdentifier returns 0 when no such resource exists. In that case mId is not
                // assigned here, so during construction it stays null instead of taking the raw
                // code.
                if (resId1 > 0){
                    this.mId = GlobalApplication.getContext().getResources().getString(resId1);
                }
                break;

            case "FRONT IS MAJOR":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_record_fm);
                break;
            case "BEHIND IS MAJOR":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_record_bm);
                break;
            case "FRONT":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_record_f);
                break;
            case "BEHIND":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_record_b);
                break;

            // "1FPS" and "1S1FPS" share the monitoring label rather than an fps label, unlike
            // "2FPS" and "5FPS" below.
            case "1FPS":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_monitoring);
                break;
            case "1S1FPS":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_monitoring);
                break;
            case "2FPS":
                this.mId = ResourceUtils.getString3(R.string.setting_fps_unit_two);
                break;
            case "5FPS":
                this.mId = ResourceUtils.getString3(R.string.setting_fps_unit_five);
                break;

            case "take_picture":
            case "capture":
            case "take picture":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_capture);
                break;
            // Loop-recording lengths accept short forms like "2MIN" and long forms ending in "Min"
            // or "Mins"; for one minute only the singular long form is matched.
            case "LoopRecording1Min":
            case "1MIN":
                this.mId = ResourceUtils.getString3(R.string.settings_minute_1);
                break;
            case "2MIN":
            case "LoopRecording2Mins":
            case "LoopRecording2Min":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_twomin);
                break;
            case "3MIN":
            case "LoopRecording3Mins":
            case "LoopRecording3Min":
                this.mId = ResourceUtils.getString3(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "LoopRecording5Mins":
            case "LoopRecording5Min":
                this.mId = ResourceUtils.getString3(R.string.settings_minute_5);
                break;
            // Date formats accept both slash-separated and compact spellings, e.g. "YY/MM/DD" and
            // "YYMMDD" give the same label.
            case "YY/MM/DD":
            case "YYMMDD":
                this.mId = ResourceUtils.getString3(R.string.settings_date_format_ymd);
                break;
            case "DD/MM/YY":
            case "DDMMYY":
                this.mId = ResourceUtils.getString3(R.string.settings_date_format_dmy);
                break;
            // Time-lapse rates use the fps labels; the 3 and 5 fps values take the _new resources,
            // while plain "5FPS" above uses setting_fps_unit_five.
            case "TimeLapseRecording1fps":
                this.mId = ResourceUtils.getString3(R.string.setting_fps_unit_one);
                break;
            case "TimeLapseRecording3fps":
                this.mId = ResourceUtils.getString3(R.string.setting_fps_unit_three_new);
                break;
            case "TimeLapseRecording5fps":
                this.mId = ResourceUtils.getString3(R.string.setting_fps_unit_five_new);
                break;
            case "Day":
                this.mId = ResourceUtils.getString3(R.string.setting_irled_day);
                break;

            case "MM/DD/YY":
            case "MMDDYY":
                this.mId = ResourceUtils.getString3(R.string.settings_date_format_mdy);
                break;
            // Low, medium and high levels from both audio and G-sensor settings reuse the audio
            // low/mid/high labels.
            case "Low":
            case "LOW":
            case "GsensorLow":
                this.mId = ResourceUtils.getString3(R.string.settings_audio_low);
                break;
            case "Medium":
            case "MED":
            case "GsensorMedium":
                this.mId = ResourceUtils.getString3(R.string.settings_audio_mid);
                break;
            case "High":
            case "HIGH":
            case "GsensorHigh":
                this.mId = ResourceUtils.getString3(R.string.settings_audio_high);
                break;
            case "Always":
            case "ALLWAYS":
            case "ParkingModeWorkingTimeAlways":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_always);
                break;

            // Hour values map one-to-one to settings_hour_N. The 4, 8, 12 and 24 hour values are
            // handled further down because they also accept a ParkingModeWorkingTime prefix.
            case "1H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_1);
                break;
            case "2H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_2);
                break;
            case "3H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_3);
                break;
            case "5H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_5);
                break;
            case "6H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_6);
                break;
            case "7H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_7);
                break;
            case "9H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_9);
                break;
            case "10H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_10);
                break;
            case "11H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_11);
                break;
            case "13H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_13);
                break;
            case "14H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_14);
                break;
            case "15H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_15);
                break;
            case "16H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_16);
                break;
            case "17H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_17);
                break;
            case "18H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_18);
                break;
            case "19H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_19);
                break;
            case "20H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_20);
                break;
            case "21H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_21);
                break;
            case "22H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_22);
                break;
            case "23H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_23);
                break;

            case "12H":
            case "ParkingModeWorkingTime12H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_12);
                break;

            case "24H":
            case "ParkingModeWorkingTime24H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_24);
                break;
            case "4H":
            case "ParkingModeWorkingTime4H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_4);
                break;
            case "8H":
            case "ParkingModeWorkingTime8H":
                this.mId = ResourceUtils.getString3(R.string.settings_hour_8);
                break;
            // Day counts use the hi_setting_ resources rather than settings_ ones.
            case "10DAYS":
                this.mId = ResourceUtils.getString3(R.string.hi_setting_10days);
                break;
            case "15DAYS":
                this.mId = ResourceUtils.getString3(R.string.hi_setting_15days);
                break;
            case "30DAYS":
                this.mId = ResourceUtils.getString3(R.string.hi_setting_30days);
                break;
            case "60DAYS":
                this.mId = ResourceUtils.getString3(R.string.hi_setting_60days);
                break;
            case "10MIN":
            case "LoopRecording10Min":
            case "LoopRecording10Mins":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_tensmin);
                break;
            case "15MIN":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_fiftymin);
                break;
            // Parking-mode names arrive both as CamelCase identifiers and as spaced English
            // phrases; both spellings of a mode map to the same label.
            case "Impact detection":
            case "CollisionDetectionParkingMode":
            case "Collision Detection Parking Mode":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_impact_detection);
                break;
            case "TimeLapseParkingMode":
            case "Time-Lapse Parking Mode":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_monitoring);
                break;
            // ADAS features come in pairs. The spelled-out name, such as "Lane Departure Warning",
            // maps to a settings_item_adas_content resource. The short code, such as "LDWS", maps
            // to a nova_setting_adas_driving resource, so the two spellings can show different
            // text.
            case "experienced":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_experienced);
                break;
            case "inexperienced":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_inexperienced);
                break;
            case "Lane Departure Warning":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content1);
                break;
            case "LDWS":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_ldws);
                break;
            case "Speed Alarm":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content6);
                break;
            // "speedlimit" and "speed limit" differ only by a space, yet they map to different
            // resources.
            case "speedlimit":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_speedlimit);
                break;
            case "speed limit":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content5);
                break;
            case "Forward Collision Warning":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content4);
                break;
            case "FCW":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_fcw);
                break;
            case "Front Vehicle Start-up Warning":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content3);
                break;
            case "FFW":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_ffw);
                break;
            case "Pedestrian Collision Warning":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content2);
                break;
            case "PCW":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_driving_pcw);
                break;
            // "Auto" and "Night", together with "Day" above, use the setting_irled_ labels.
            case "Auto":
                this.mId = ResourceUtils.getString3(R.string.setting_irled_auto);
                break;
            case "Night":
                this.mId = ResourceUtils.getString3(R.string.setting_irled_night);
                break;

            case "CustomADAS":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_adas_custom_mode);
                break;
            // With underscores, this command's label depends on the connected model.
            // AppConstants.deviceModel is tested with contains for some listed names and equals
            // for others. A match picks the literal below; any other model gets the resource text.
            case "lock_the_video":
                // These camera models use their own labels for voice commands
                if (AppConstants.deviceModel.contains("S29") || AppConstants.deviceModel.equals("LNDU-BL990X_")
                        || AppConstants.deviceModel.equals("F20") || AppConstants.deviceModel.contains("LNDU-Z600X")
                        || AppConstants.deviceModel.contains("LNDU-Z500S")){
                    // A fixed literal rather than a resource, so this label does not change with
                    // the app language.
                    this.mId = "紧急录像";
                }else {
                    this.mId = ResourceUtils.getString3(R.string.nova_setting_lock_the_video);
                }
                break;
            // The lowercase spaced form and the capitalised "Lock the video" below are separate
            // cases using different resources.
            case "lock the video":
                this.mId = ResourceUtils.getString3(R.string.mstar_setting_lock_the_video);
                break;
            // Screen commands accept underscore, spaced and alternative-verb spellings, all
            // mapping to one on label and one off label.
            case "turn_on_screen":
            case "turn on screen":
            case "open_screen":
            case "open srceen":
            case "open screen":
                this.mId = ResourceUtils.getString3(R.string.settings_open_screen);
                break;
            case "turn_off_screen":
            case "turn off screen":
            case "turn off display":
            case "turn_off_display":
                this.mId = ResourceUtils.getString3(R.string.settings_close_screen);
                break;
            case "Turn off recording":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_turn_off_recording);
                break;
            case "Open recording":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_open_recording);
                break;
            case "show_front_camera":
                this.mId = ResourceUtils.getString3(R.string.settings_show_front_camera);
                break;
            case "show_rear_camera":
                this.mId = ResourceUtils.getString3(R.string.settings_show_rear_camera);
                break;
            case "Show all cemera":
                this.mId = ResourceUtils.getString3(R.string.voice_control_show_all_camera);
                break;
            // Uses the same model test as lock_the_video. Listed models get setting_speechcmd_apon
            // and others get nova_setting_open_wifi. Capitalised "Turn on wifi" is a separate case
            // further down with its own resource.
            case "turn on WiFi":
            case "openwifi":
            case "turn_on_wifi":
            case "turn on wifi":
                if (AppConstants.deviceModel.contains("S29") || AppConstants.deviceModel.equals("LNDU-BL990X_")
                        || AppConstants.deviceModel.equals("F20") || AppConstants.deviceModel.contains("LNDU-Z600X")
                        || AppConstants.deviceModel.contains("LNDU-Z500S")){
                    this.mId = ResourceUtils.getString3(R.string.setting_speechcmd_apon);
                }else {
                    this.mId = ResourceUtils.getString3(R.string.nova_setting_open_wifi);
                }
                break;
            // Mirrors the WiFi-on case: listed models get setting_speechcmd_apoff, others
            // nova_setting_close_wifi.
            case "turn off WiFi":
            case "closewifi":
            case "turn_off_wifi":
            case "turn off wifi":
                if (AppConstants.deviceModel.contains("S29") || AppConstants.deviceModel.equals("LNDU-BL990X_")
                        || AppConstants.deviceModel.equals("F20") || AppConstants.deviceModel.contains("LNDU-Z600X")
                        || AppConstants.deviceModel.contains("LNDU-Z500S")){
                    this.mId = ResourceUtils.getString3(R.string.setting_speechcmd_apoff);
                }else {
                    this.mId = ResourceUtils.getString3(R.string.nova_setting_close_wifi);
                }

                break;
            // Lowercase "open recording" and "open_recording" give the audio-on label, while
            // capitalised "Open recording" above gives the recording label; the off commands split
            // the same way.
            case "turn on audio":
            case "openaudio":
            case "open_recording":
            case "Turn on audio":
            case "open recording":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_open_audio);
                break;
            case "turn off audio":
            case "closeaudio":
            case "turn_off_recording":
            case "Turn off audio":
            case "turn off recording":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_close_audio);
                break;
            case "Turn on wifi":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_turn_on_wifi);
                break;
            case "Turn off wifi":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_turn_off_wifi);
                break;
            case "Take picture":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_take_picture);
                break;
            case "show front camera":
                this.mId = ResourceUtils.getString3(R.string.voice_control_show_front_camera);
                break;
            case "show rear camera":
                this.mId = ResourceUtils.getString3(R.string.voice_control_show_rear_camera);
                break;
            case "show left camera":
                this.mId = ResourceUtils.getString3(R.string.voice_control_show_left_camera);
                break;
            case "show right camera":
                this.mId = ResourceUtils.getString3(R.string.voice_control_show_right_camera);
                break;
            case "DATE":
            case "date":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_date);
                break;
            case "Lock the video":
                this.mId = ResourceUtils.getString3(R.string.settings_voicecontroldescribe_lock_video);
                break;
            case "NormalRecordingParkingMode":
                this.mId = ResourceUtils.getString3(R.string.setting_normal_recording_parkingmode);
                break;
            case "MotionDetectionParkingMode":
                this.mId = ResourceUtils.getString3(R.string.settings_item_motion_detection_parking_mode);
                break;
            // The CamelCase and spaced forms of similar screen options use different resources,
            // e.g. "ScreenOffAfter1Min" and "Screen Off After 1-Min", or "ScreenSaverOff" and
            // "Screen Saver Off".
            case "ScreenOffSinceStartup":
                this.mId = ResourceUtils.getString3(R.string.settings_item_screen_off_since_start_up);
                break;
            case "ScreenOffAfter1Min":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content8);
                break;
            case "ScreenOffAfter3Min":
                this.mId = ResourceUtils.getString3(R.string.settings_item_screen_off_after_3min);
                break;
            case "ScreenOffAfter5Min":
                this.mId = ResourceUtils.getString3(R.string.settings_item_screen_off_after_5min);
                break;
            case "ScreenSaverOff":
                this.mId = ResourceUtils.getString3(R.string.settings_item_adas_content7);
                break;
            case "ClockScreenSaverOnAfter1Min":
                this.mId = ResourceUtils.getString3(R.string.settings_item_clock_screen_off_after_1min);
                break;
            case "Screen Off After 1-Min":
                this.mId = ResourceUtils.getString3(R.string.settings_item_screen_off_after_1min);
                break;
            case "Screen Saver Off":
                this.mId = ResourceUtils.getString3(R.string.settings_item_screen_saver);
                break;
            // Only this exact resolution pair has a label; any other resolution string reaches
            // default and is shown raw.
            case "1920x1080P30_640x480P30":
                this.mId = ResourceUtils.getString3(R.string.nova_settings_res);
                break;
            case "Normal Video":
                this.mId = ResourceUtils.getString3(R.string.nova_setting_normal_video);
                break;
            case "Parking Normal":
                this.mId = ResourceUtils.getString3(R.string.settings_parking_narmal );
                break;
            case "Parking Monitor":
                this.mId = ResourceUtils.getString3(R.string.settings_parking_monitor );
                break;
            case "Parking Guard":
                this.mId = ResourceUtils.getString3(R.string.settings_parking_guard );
                break;
            // Unmatched values, including an empty string, are shown verbatim. The right-hand mId
            // is the parameter, which shadows the field of the same name.
            default:
                this.mId = mId;
                break;
        }
    }


    /**
     * Prints the mapped label, not the raw value given to the constructor.
     */
    @Override
    public String toString() {
        return "NovaCamRecyItemBean{" +
                "mIndex=" + mIndex +
                ", mId='" + mId + '\'' +
                ", isSelected=" + isSelected +
                '}';
    }
}
