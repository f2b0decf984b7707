/*
 * Pairs a raw camera setting value with a localized display label and a selected flag, for lists
 * where one option is marked current. The label is worked out once, inside the constructors, by
 * initText. initText maps known raw values such as durations, frame rates, levels, day counts and
 * languages to string resources, and falls back to the raw value itself. Later calls to
 * setResolution leave the label unchanged, and the boolean-only constructor never computes one.
 */
package cn.com.jalnenor.dashcam.model.bean.gs;

import android.content.Context;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

public class GsResolutionBean {
    /**
     * Read only by initText during construction, yet kept for the bean's lifetime, so the given
     * context stays reachable as long as the bean does.
     */
    private Context context;
    private String resolution;     /* Raw setting value, like 1080P. */
    private boolean isSelected;       /* Is current selected resolution. */
    private String resolutionText;  /* Text for UI. Like 1080P. */


    /**
     * Leaves context, resolution and resolutionText null, so toString then prints null for both
     * strings.
     */
    public GsResolutionBean(boolean isSelected) {
        this.isSelected = isSelected;

    }

    /**
     * Uses the application context for the display text.
     */
    public GsResolutionBean(String res, boolean b) {
        // The application context serves the branches that read the context field; initText must
        // run after this assignment, or those branches would dereference null.
        context = DashCamApplication.getContext();
        resolution = res;
        isSelected = b;
        initText(res);
    }

    /**
     * Same as the two-argument form, except that the caller's context resolves the branches that
     * read the context field.
     */
    public GsResolutionBean(Context context, String res, boolean b) {
        this.context=context;
        resolution = res;
        isSelected = b;
        initText(res);
    }

    public String getResolution() {
        return resolution;
    }

    public String getResolutionText() {
        return resolutionText;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Does not rerun initText, so the label keeps describing the old value unless
     * setResolutionText is also called.
     */
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setResolutionText(String resolutionText) {
        this.resolutionText = resolutionText;
    }

    /**
     * Only flips this bean's flag; keeping a single selected option across a list is left to the
     * caller.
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

    /**
     * Matching is exact and case sensitive, so "Off" and "OFF" are both listed but "off" falls
     * through to the default. A null res throws NullPointerException from the string switch. For
     * example, "3MINS" yields the settings_minute_3 text, while "720P" matches no case and is
     * shown as "720P" itself.
     */
    private void initText(String res) {
        switch (res) {
            // 1/2S uses the settings_second_0_5 resource, and 1/5S uses settings_second_0_2.
            case "1/2S":
                resolutionText = context.getString(R.string.settings_second_0_5);
                break;
            case "1/5S":
                resolutionText = context.getString(R.string.settings_second_0_2);
                break;
            case "1S":
                resolutionText = context.getString(R.string.settings_second_1);
                break;
            // From here, some branches call DashCamApplication.getContext() directly instead of
            // the context field, so those labels ignore any context passed to the three-argument
            // constructor.
            case "1FPS":
            case "1FPS/S":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_fps_unit_one);
                break;
            case "5FPS":
            case "5FPS/S":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_fps_unit_5);
                break;
            case "10FPS":
            case "10FPS/S":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_fps_unit_10);
                break;
            // Both casings of off share one label, while on has only the upper-case form.
            case "OFF":
            case "Off":
                resolutionText = context.getString(R.string.settings_off);
                break;
            case "ON":
                resolutionText = context.getString(R.string.settings_on);
                break;
            // Values prefixed Gsensor share the same high, low and mid labels as the plain level
            // words.
            case "HIGH":
            case "High":
            case "GsensorHigh":
                resolutionText = context.getString(R.string.settings_audio_high);
                break;
            case "LOW":
            case "Low":
            case "GsensorLow":
                resolutionText = context.getString(R.string.settings_audio_low);
                break;
            case "MID":
            case "Middle":
            case "MIDDLE":
            case "GsensorMedium":
                resolutionText = context.getString(R.string.settings_audio_mid);
                break;
            case "MUTE":
                resolutionText = context.getString(R.string.settings_audio_mute);
                break;
            // LAPSE_1 and TIMELAPSE map to two different resources.
            case "LAPSE_1":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_time_lapse);
                break;
            case "DAY":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_irled_day);
                break;
            case "NIGHT":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_irled_night);
                break;
            case "AUTO":
                resolutionText = (DashCamApplication.getContext().getString(R.string.setting_irled_auto));
                break;
            case "NORMAL":
                resolutionText = (DashCamApplication.getContext().getString(R.string.settings_normal));
                break;
            case "MTDCT":
                resolutionText = (DashCamApplication.getContext().getString(R.string.cam_settings_detection));
                break;
            case "GSENSOR":
                resolutionText = (DashCamApplication.getContext().getString(R.string.setting_sensitivity_gsensor));
                break;
            case "TIMELAPSE":
                resolutionText = (DashCamApplication.getContext().getString(R.string.settings_timelapse));
                break;


            // Minute values accept a plain and an S-suffixed form, except 1MIN, so "1MINS" falls
            // to the default and shows as raw text.
            case "1MIN":
                resolutionText = context.getString(R.string.settings_minute_1);
                break;
            case "2MIN":
            case "2MINS":
                resolutionText = context.getString(R.string.settings_minute_2);
                break;
            case "3MIN":
            case "3MINS":
                resolutionText = context.getString(R.string.settings_minute_3);
                break;
            case "5MIN":
            case "5MINS":
                resolutionText = context.getString(R.string.settings_minute_5);
                break;
            case "10MIN":
            case "10MINS":
                resolutionText = context.getString(R.string.settings_minute_10);
                break;
            // Only levels 0 to 2 have labels, so LEVEL3 or higher shows as raw text.
            case "LEVEL0":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level0);
                break;
            case "LEVEL1":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level1);
                break;
            case "LEVEL2":
                resolutionText = DashCamApplication.getContext().getString(R.string.setting_sensitivity_level2);
                break;


            // Hour values accept both the H and HOUR suffixes.
            case "1H":
            case "1HOUR":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_1h);
                break;
            case "2H":
            case "2HOUR":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_2h);
                break;
            case "4H":
            case "4HOUR":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_fatigue_driving_4h);
                break;

            // Day counts 10, 15, 30 and 60 each accept DAY and DAYS; any other count falls to the
            // default.
            case "30DAY":
            case "30DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_30days);
                break;
            case "60DAY":
            case "60DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_60days);
                break;
            case "10DAY":
            case "10DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_10days);
                break;
            case "15DAY":
            case "15DAYS":
                resolutionText = DashCamApplication.getContext().getString(R.string.hi_setting_15days);
                break;
            // Languages arrive either as English names or as short codes. Only English and German
            // map both forms together, while SChinese and zh map to different resources.
            case "English":
            case "en":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_en);
                break;
            case "SChinese":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_sc);
                break;
            case "zh":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_zh);
                break;
            case "TChinese":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_tc);
                break;
            case "German":
            case "de":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_de);
                break;
            case "French":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_french);
                break;
            case "Japanese":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_japanese);
                break;
            case "Spanish":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_spanish);
                break;
            case "Thai":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_thai);
                break;
            case "Vietnam":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_vietnam);
                break;
            case "Korean":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_korean);
                break;
            case "cz":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_cz);
                break;
            case "pl":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_pl);
                break;
            case "hu":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_hu);
                break;
            case "sk":
                resolutionText = DashCamApplication.getContext().getString(R.string.settings_language_sk);
                break;
            // Unknown values are shown as sent, so a new camera value appears raw until a case is
            // added for it.
            default:
                resolutionText = res;
                break;


        }
    }


}
