/*
 * Represents one selectable option in a list: the raw value, whether it is currently chosen, and a
 * display label. The label is computed once by initText, inside the constructors that take a
 * value. initText matches the value exactly and case-sensitively against known option strings and
 * fetches the matching Android string resource through the Context; unmatched values are shown
 * unchanged. Only the selection flag and the raw value can change afterwards, and neither change
 * recomputes the label.
 */
package com.ld.wifi.dashcam.data.bean.haisi;

import android.content.Context;

import com.ld.wifi.dashcam.R;

import unnamed.AppConfig;

public class ResolutionBean {

    /**
     * Raw value as received; it is the key that initText switches on.
     */
    private String resolution;
    private boolean isSelected;
    /**
     * Needed only while initText runs, for getString; the two constructors without a Context leave
     * it null.
     */
    private Context context;
    /**
     * Derived once from resolution; stays null with the one-argument constructor.
     */
    private String resolutionText;

    /**
     * Sets only the flag: resolution and resolutionText stay null and initText is not run, so
     * getResolutionText returns null.
     */
    public ResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;
    }

    // Maps a device option value to its localized display text; unknown values are shown as-is.
    private void initText(String resolution) {
        // A switch on a String calls hashCode on it, so a null resolution throws
        // NullPointerException here; matching uses equals, which is why spellings such as HIGH and
        // high, or zh_tw and zh_TW, each need their own case label.
        switch (resolution) {

            case "ar":
                resolutionText = context.getString(R.string.settings_language_ar);
                break;
            case "close":
                resolutionText = context.getString(R.string.m330_settings_off);
                break;
            case "de":
            case "ge":
                resolutionText = context.getString(R.string.settings_language_de);
                break;
            case "en":
                resolutionText = context.getString(R.string.settings_language_en);
                break;
            case "ko":
                resolutionText = context.getString(R.string.settings_language_korean);
                break;
            // sp and es both produce the same Spanish label, just as de and ge share one German
            // label.
            case "sp":
                resolutionText = context.getString(R.string.settings_language_es);
                break;
            case "es":
                resolutionText = context.getString(R.string.settings_language_es);
                break;
            case "fr":
                resolutionText = context.getString(R.string.settings_language_fr);
                break;
            case "it":
                resolutionText = context.getString(R.string.settings_language_it);
                break;
            case "ja":
                resolutionText = context.getString(R.string.settings_language_ja);
                break;
            case "pl":
                resolutionText = context.getString(R.string.settings_language_pl);
                break;
            case "pt":
                resolutionText = context.getString(R.string.settings_language_pt);
                break;
            case "ru":
                resolutionText = context.getString(R.string.settings_language_ru);
                break;
            case "th":
                resolutionText = context.getString(R.string.settings_language_thai);
                break;
            case "tu":
                resolutionText = context.getString(R.string.settings_language_turkey);
                break;
            case "vi":
                resolutionText = context.getString(R.string.settings_language_vietnam);
                break;
            case "zh":
                resolutionText = context.getString(R.string.settings_language_sc);
                break;
            case "zh_tw":
            case "zh_TW":
                resolutionText = context.getString(R.string.settings_language_st);
                break;
            case "YYMMDD":
                resolutionText = context.getString(R.string.settings_date_format_ymd);
                break;
            case "MMDDYY":
                resolutionText = context.getString(R.string.settings_date_format_mdy);
                break;
            case "DDMMYY":
                resolutionText = context.getString(R.string.settings_date_format_dmy);
                break;
                // Audio and G-sensor levels share labels: for example MIDDLE, medium and
                // GsensorMedium all show the settings_audio_mid text.
                case "MUTE": resolutionText = context.getString(R.string.settings_audio_mute); break;
                case "HIGH":
                case "high":
                case "GsensorHigh": resolutionText = context.getString(R.string.settings_audio_high); break;
                case "MIDDLE":
                case "medium":
                case "GsensorMedium": resolutionText = context.getString(R.string.settings_audio_mid); break;
                case "LOW":
                case "low":
                case "GsensorLow": resolutionText = context.getString(R.string.settings_audio_low); break;
            // Each duration is listed under every spelling handled here; for instance 2MIN, 2MINS,
            // 2 mins and LoopRecording2Mins all give the two-minute label.
            case "1MIN":
            case "LoopRecording1Min":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "2MIN":
            case "2MINS":
            case "2 mins":
            case "LoopRecording2Mins":
                resolutionText = context.getString(R.string.settings_minute_2);
                break;
            case "3MIN":
            case "3MINS":
            case "LoopRecording3Mins":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
            case "LoopRecording5Mins":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
                // REAR has no break and falls into the Behind case, which assigns the same label
                // again and then breaks, so the result is the same.
                case "REAR": resolutionText = context.getString(R.string.nova_setting_record_b);
                case "Behind": resolutionText = context.getString(R.string.nova_setting_record_b);
                break;
                case "FRONT":
                case "Front":
                resolutionText = context.getString(R.string.nova_setting_record_f);
                break;

        case "FrontIsMajor":
        resolutionText = context.getString(R.string.nova_setting_record_fm);
        break;
        case "BehindIsMajor":
        resolutionText = context.getString(R.string.nova_setting_record_bm);
        break;
        // The close case above and these four off spellings all produce the same m330_settings_off
        // label.
        case "OFF":
        case "GsensorOff":
        case "ParkingModeOff":
        case "Off":
            resolutionText = context.getString(R.string.m330_settings_off);
            break;
        case "TimeLapse":
        case "TimeLapseParkingMode":
            resolutionText = context.getString(R.string.nova_setting_1s1fps);
            break;
        // Builds a two-part label: for Lapse 24Hours the result is the nova_setting_1s1fps text, a
        // space, then the dashcam_yz_option_24_h text.
        case "Lapse 12Hours":
            resolutionText = context.getString(R.string.nova_setting_1s1fps) + " " + context.getString(R.string.dashcam_yz_option_12_h);
            break;
        case "Lapse 24Hours":
            resolutionText = context.getString(R.string.nova_setting_1s1fps) + " " + context.getString(R.string.dashcam_yz_option_24_h);
            break;
        case "Lapse 48Hours":
            resolutionText = context.getString(R.string.nova_setting_1s1fps) + " " + context.getString(R.string.dashcam_yz_option_48_h);
            break;
        case "MotionDetection":
            resolutionText = context.getString(R.string.cam_settings_detection);
            break;
        case "Collision":
        case "CollisionDetection":
        case "CollisionDetectionParkingMode":
            resolutionText = context.getString(R.string.nova_setting_impact_detection);
            break;
        case "ALWAYS":
        case "ALWAYS_LIGHT":
            resolutionText = context.getString(R.string.settings_always_light);
            break;
        case "A second a beat":
            resolutionText = context.getString(R.string.settings_a_second_a_beat);
            break;
        case "Collision awaken":
            resolutionText = context.getString(R.string.settings_collision_awaken);
            break;
        case "SCREEN_DORMANT":
        case "SCREEN_SAVER":
            resolutionText = context.getString(R.string.settings_item_screen_dormant);
            break;
        case "CLOCK_DORMANT":
            // The label for this value depends on AppConfig.model: if the model string contains
            // the given prefix one resource is used, otherwise another; AppConfig.model must be
            // non-null here, or contains throws NullPointerException.
            if(AppConfig.model.contains("AZDOME-GS63Pro-")) {
                resolutionText = context.getString(R.string.settings_item_clock_screen_saver_on_after1min);
            } else {
                resolutionText = context.getString(R.string.hi_setting_bean_screen_dormant);
            }
            break;
                    case "15days":
                    resolutionText = context.getString(R.string.hi_setting_15days);
                    break;
                    case "30days":
                    resolutionText = context.getString(R.string.hi_setting_30days);
                    break;
                    case "60days":
                    resolutionText = context.getString(R.string.hi_setting_60days);
                    break;
                    case "ParkingModeTimeAlways":
                    case "ParkingModeWorkingTimeAlways":
                    resolutionText = context.getString(R.string.setting_always);
                    break;
                case "24-hour-clock":
                    resolutionText = context.getString(R.string.wifi_settings_hour_24);
                    break;
                    case "12-hour-clock":
                    resolutionText = context.getString(R.string.wifi_settings_hour_12);
                    break;
                    case "1S":
                    resolutionText = context.getString(R.string.settings_second_1);
                    break;
                        case "1/2S":
                    resolutionText = context.getString(R.string.settings_second_0_5);
                    break;
                    case "1/5S":
                    resolutionText = context.getString(R.string.settings_second_0_2);
                    break;
                    case "PkRec":
                    resolutionText = context.getString(R.string.settings_pkrec);
                    break;
                    case "PIP_LEFT":
                    resolutionText = context.getString(R.string.pip_3T3l);
                    break;
                    case "PIP_RIGHT":
                    resolutionText = context.getString(R.string.pip_4T4R);
                    break;
            // Fallback for any unmatched value, and the only branch that does not read context.
            default:
                resolutionText = resolution;
                break;


        }
    }

    /**
     * Leaves context null before calling initText, so it completes only for values that reach the
     * default branch; any matched value calls getString on the null context and throws
     * NullPointerException.
     */
    public ResolutionBean(String resolution, boolean isSelected) {
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    /**
     * Context is assigned before initText runs, which is required because every matched case reads
     * it.
     */
    public ResolutionBean(Context context, String resolution, boolean isSelected) {
        this.context = context;
        this.resolution = resolution;
        this.isSelected = isSelected;
        initText(resolution);
    }

    public String getResolution() {
        return resolution;
    }

    /**
     * Returns the label fixed at construction, not one derived from the current resolution.
     */
    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Replaces only the raw value and does not recompute resolutionText, so after
     * setResolution("en") on a bean built with "fr" the label still holds the text computed for
     * fr.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    /**
     * Plain flag change; nothing here clears the flag on other beans, so keeping a single
     * selection across a list is left to whoever holds the list.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public String toString() {
        return "ResolutionBean{" +
                "resolution='" + resolution + '\'' +
                ", isSelected=" + isSelected +
                ", resolutionText='" + resolutionText + '\'' +
                '}';
    }
}
