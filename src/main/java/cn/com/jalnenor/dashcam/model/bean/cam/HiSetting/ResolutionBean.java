/*
 * Turns one raw camera setting value into the text shown for it, and keeps a selection flag next
 * to it. Both constructors that take a value store it and then call initText. initText switches on
 * the exact string and looks up a string resource, passing language codes on to setLanguages for
 * their own lookup. The text is fixed at construction: setResolution changes only the raw value,
 * and the boolean-only constructor leaves the value, the text and the context null. Depending on
 * the case, lookups go through the stored context, DashCamApplication.getContext() or
 * ResourceUtils.getString3, so a context passed in affects only some of the values.
 */
package cn.com.jalnenor.dashcam.model.bean.cam.HiSetting;

import android.content.Context;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

import unnamed.ResourceUtils;

public class ResolutionBean {
    /**
     * Raw setting value and the key initText switches on; replacing it later through setResolution
     * leaves resolutionText as it was.
     */
    private String resolution;
    /**
     * Selection flag; the only field that all three constructors set.
     */
    private boolean isSelected;
    /**
     * Display text derived once during construction; it stays null for an object built with the
     * boolean-only constructor.
     */
    private String resolutionText;
    /**
     * Read only by the cases in initText that call context.getString; the other cases fetch their
     * text through DashCamApplication.getContext() or ResourceUtils.getString3 whatever is stored
     * here.
     */
    private Context context;

    /**
     * Uses the application context for the display text. resolution must be non-null, because
     * switching on a null String throws.
     */
    public ResolutionBean(String resolution, boolean isSelected) {
        this.context = DashCamApplication.getContext();
        this.resolution = resolution;
        this.isSelected = isSelected;
        // initText has to run after context is assigned, because many of its cases call
        // context.getString and would throw NullPointerException on a null field.
        initText(resolution);
    }

    /**
     * The context passed must be non-null.
     */
    public ResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        // Same order as above: context is set first, since initText reads it for cases such as
        // "OFF" or "MUTE".
        initText(resolution);
    }

    /**
     * Leaves resolution, resolutionText and context null, so getResolution and getResolutionText
     * return null until something else fills them, and nothing here ever computes the text for
     * this object.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Does not rerun initText, so getResolutionText keeps returning the text for the value given
     * at construction, or null.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    /**
     * Returns the text fixed at construction; it is not recomputed from the current resolution
     * value.
     */
    public String getResolutionText() {
        return resolutionText;
    }

    // Maps a camera setting value to its display text; unknown values are shown as they are
    private void initText(String resolution) {
        // Matching is exact and case-sensitive, so each spelling needs its own label: "HIGH",
        // "high" and "GsensorHigh" are three cases, all resolving to settings_audio_high, while a
        // lowercase "on" would reach the default branch.
        switch (resolution) {
            case "ON":
                // Cases that read the field context honor a context given to the three-argument
                // constructor; cases that call DashCamApplication.getContext() or
                // ResourceUtils.getString3 do not.
                resolutionText = context.getString(R.string.settings_on);
                break;
            case "OFF":
                resolutionText = context.getString(R.string.settings_off);
                break;
            // Two different keys, "CollisionDetectionParkingMode" and "Collision awaken", produce
            // the same nova_setting_impact_detection text.
            case "CollisionDetectionParkingMode":
                resolutionText = DashCamApplication.getContext().getString(R.string.nova_setting_impact_detection);
                break;
            case "Collision awaken":
                resolutionText = DashCamApplication.getContext().getString(R.string.nova_setting_impact_detection);
                break;
            // Shares setting_item with the "1FPS/S" case further down.
            case "A second a beat":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_item);
                break;
            case "NORMAL":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_normal);
                break;
            case "TIMELAPSE":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_timelapse);
                break;
            case "STANDBY":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_parking_collision);
                break;
            case "wifi_off":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_close_wifi);
                break;
            case "wifi_on":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_open_wifi);
                break;
            case "take_photo":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_capture);
                break;
            case "mic_off":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_close_audio);
                break;
            case "mic_on":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_open_audio);
                break;
            case "screen_on":
                resolutionText = ResourceUtils.getString3(R.string.settings_open_screen);
                break;
            case "screen_off":
                resolutionText = ResourceUtils.getString3(R.string.settings_close_screen);
                break;
            case "video_lock":
                resolutionText = ResourceUtils.getString3(R.string.setting_speechcmd_lock);
                break;
            case "TimeLapseParkingMode":
                resolutionText = DashCamApplication.getContext().getString(R.string.nova_setting_monitoring);
                break;
            // Loop lengths arrive in several spellings, and their cases sit in two places in this
            // switch. For example, "LoopRecording3Mins", "3 mins", "3MIN" and "3MINS" all end at
            // settings_minute_3, the last two through the block further down.
            case "5 mins":
            case "LoopRecording5Mins":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "3 mins":
            case "LoopRecording3Mins":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "2 mins":
            case "LoopRecording2Mins":
                resolutionText = context.getString(R.string.settings_minute_2);
                break;
            // Three spellings of one minute share settings_minute_1; "1MIN" is matched here and
            // not in the later block of uppercase minute keys.
            case "1 min":
            case "1MIN":
            case "LoopRecording1Min":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            // Interval keys: "1S", "1/2S" and "1/5S" select settings_second_1, settings_second_0_5
            // and settings_second_0_2.
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1FPS/S":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_item);
                break;
            // Hour keys: "1H" to "8H" take the fatigue-driving strings, "12H"/"12 h" and "24H"/"24
            // h" take the general hour strings, and "48H" goes through ResourceUtils.getString3.
            case "1H":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2H":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_4h);
                break;
            case "8H":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_8h);
                break;
            case "12H":
            case "12 h":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_hour_12);
                break;
            case "24H":
            case "24 h":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_hour_24);
                break;
            case "48H":
                resolutionText = ResourceUtils.getString3(R.string.settings_hour_48);
                break;
            // Uppercase minute spellings, mapped to the same resources as the loop-recording cases
            // above.
            case "3MIN":
            case "3MINS":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "2MIN":
            case "2MINS":
                resolutionText = context.getString(R.string.settings_minute_2);
                break;
            case "10MIN":
            case "10MINS":
            case "LoopRecording10Mins":
                resolutionText = context.getString(R.string.settings_minute_10);
                break;
            // Only the "15MIN" spelling is matched here, and its text comes through
            // ResourceUtils.getString3 and not the stored context.
            case "15MIN":
                resolutionText = ResourceUtils.getString3(R.string.nova_setting_fiftymin);
                break;
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            case "LOW":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MIDDLE":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "HIGH":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            // G-sensor levels reuse the audio-level strings: "GsensorMedium" gives
            // settings_audio_mid, just like "MIDDLE" and "medium".
            case "GsensorOff":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "GsensorHigh":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "GsensorMedium":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "GsensorLow":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "high":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "low":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "medium":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            // "ParkingModeOff", "GsensorOff" and "OFF" all read settings_off from the stored
            // context, while "NONE" below gets the same resource through ResourceUtils.getString3.
            case "ParkingModeOff":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "NONE":
                resolutionText = ResourceUtils.getString3(R.string.settings_off);
                break;
            // Date-order keys, each mapped to its own format label.
            case "YYMMDD":
                resolutionText = context.getString(R.string.yymmdd);
                break;
            case "MMDDYY":
                resolutionText = context.getString(R.string.mmddyy);
                break;
            case "DDMMYY":
                resolutionText = context.getString(R.string.ddmmyy);
                break;
            case "ALWAYS_LIGHT":
                resolutionText = ResourceUtils.getString3(R.string.settings_always_light);
                break;
            // Video orientation keys: mirror, flip, both or normal.
            case "VideoMirror":
                resolutionText = context.getString(R.string.settings_video_mirror);
                break;
            case "VideoFlip":
                resolutionText = context.getString(R.string.settings_video_flip);
                break;
            case "VideoMirrorFlip":
                resolutionText = context.getString(R.string.settings_video_mirror_flip);
                break;
            case "VideoNormal":
                resolutionText = context.getString(R.string.settings_video_normal);
                break;
            // Camera choice keys come in pairs, with "FRONT"/"Front" and "REAR"/"Behind" sharing a
            // label; the "...IsMajor" keys have separate texts.
            case "FRONT":
            case "Front":
                resolutionText = context.getString(R.string.nova_setting_record_f);
                break;
            case "REAR":
            case "Behind":
                resolutionText = context.getString(R.string.nova_setting_record_b);
                break;
            case "FrontIsMajor":
                resolutionText = context.getString(R.string.nova_setting_record_fm);
                break;
            case "BehindIsMajor":
                resolutionText = context.getString(R.string.nova_setting_record_bm);
                break;
            case "CLOCK_DORMANT":
                resolutionText = ResourceUtils.getString3(R.string.settings_item_clock_screen_saver_on_after1min);
                break;
            case "SCREEN_DORMANT":
                resolutionText = ResourceUtils.getString3(R.string.hi_setting_bean_screen_dormant);
                break;
            // Day-count keys, all looked up through the application context.
            case "10DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_15days);
                break;
            case "30DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_60days);
                break;
            case "12-hour-clock":
                resolutionText = ResourceUtils.getString3(R.string.time_hour_12);
                break;
            case "24-hour-clock":
                resolutionText = ResourceUtils.getString3(R.string.time_hour_24);
                break;
            // Every key listed here has a matching case in setLanguages, so the text always comes
            // from there and never from the default below.
            case "English":
            case "Chinese_Simplified":
            case "Chinese_Traditional":
            case "en":
            case "zh":
            case "pl":
            case "hu":
            case "cz":
            case "sk":
            case "de":
            case "sp":
            case "es":
            case "ge":
            case "fr":
            case "it":
            case "ru":
            case "ja":
            case "pt":
            case "zh_TW":
            case "zh_tw":
            case "ar":
            case "th":
            case "vi":
                resolutionText = setLanguages(resolution);
                break;
            default:
                resolutionText = resolution;
                break;
        }
    }

    /**
     * Returns the language name for a code. Several codes share one resource: "en" and "English"
     * share a resource, as do "es" and "sp", while "de" and "ge" both give settings_language_de,
     * the first through the application context and the second through ResourceUtils.getString3.
     * "zh" and "Chinese_Simplified" use different resources. The initial "" comes back only for a
     * code without a case, and the only caller, initText, passes none.
     */
    private String setLanguages(String resolution) {
        String language = "";
        switch (resolution) {
            case "en":
            case "English":
                language = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "Chinese_Simplified":
                language = DashCamApplication.getContext().getString(R.string.settings_language_sc);
                break;
            case "Chinese_Traditional":
                language = DashCamApplication.getContext().getString(R.string.settings_language_tc);
                break;
            case "zh":
                language = DashCamApplication.getContext().getString(R.string.settings_language_zh);
                break;
            case "pl":
                language = DashCamApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                language = DashCamApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "de":
                language = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "cz":
                language = DashCamApplication.getContext().getString(R.string.settings_language_cz);
                break;
            case "sk":
                language = DashCamApplication.getContext().getString(R.string.settings_language_sk);
                break;
            case "ar":
                language = ResourceUtils.getString3(R.string.settings_language_ar);
                break;
            case "th":
                language = ResourceUtils.getString3(R.string.settings_language_thai);
                break;
            case "vi":
                language = ResourceUtils.getString3(R.string.settings_language_vietnam);
                break;
            case "zh_TW":
            case "zh_tw":
                language = ResourceUtils.getString3(R.string.settings_language_st);
                break;
            case "es":
            case "sp":
                language = ResourceUtils.getString3(R.string.settings_language_es);
                break;
            case "it":
                language = ResourceUtils.getString3(R.string.settings_language_italian);
                break;
            case "ru":
                language = ResourceUtils.getString3(R.string.settings_language_russian);
                break;
            case "ja":
                language = ResourceUtils.getString3(R.string.settings_language_japanese);
                break;
            case "pt":
                language = ResourceUtils.getString3(R.string.settings_language_pt);
                break;
            case "ge":
                language = ResourceUtils.getString3(R.string.settings_language_de);
                break;
            case "fr":
                language = ResourceUtils.getString3(R.string.settings_language_french);
                break;
        }
        return language;
    }

    @Override
    public String toString() {
        // Lists resolution, isSelected and resolutionText; the context is left out.
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
