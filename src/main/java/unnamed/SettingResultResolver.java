package unnamed;

import android.content.Context;

import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.data.bean.setting.ItemOption;
import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;

public final class SettingResultResolver {
    @NonNull
    public static final SettingResultResolver INSTANCE = new SettingResultResolver();

    private SettingResultResolver() {
    }

    public final int resolveSettingMessageId(@NonNull Context context, @NonNull SettingItemBean itemBean, @NonNull ItemOption selectedOption) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(itemBean, "itemBean");
        Intrinsics.checkNotNullParameter(selectedOption, "selectedOption");
        int cmd = itemBean.getCmd();
        // Any match on the 1s1fps name returns before the impact-detection check. An option
        // matching both therefore gets the 1fps message.
        if (cmd == 3101 || cmd == 6802) {
            String itemValueName = selectedOption.getItemValueName();

            if (kotlin.text.h.T2(itemValueName, context.getString(R.string.nova_setting_1s1fps), false, 2, null)) {
                return R.string.dash_setting_1fps_success;
            }

            if (!kotlin.text.h.T2(itemValueName, context.getString(R.string.nova_setting_impact_detection), false, 2, null)) {
                return R.string.dash_setting_success;
            }
            return R.string.dash_setting_low_power_success;
        } else if (cmd != 200028) {
            return R.string.dash_setting_success;
        } else {
            String itemValueName = selectedOption.getItemValueName();
            String itemValue = selectedOption.getItemValue();
            String string2 = context.getString(R.string.dashcam_yz_time_lapse_parking_mode);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            // The time-lapse and 1s1fps names are tested first, so they take precedence over every
            // low-power rule below.
            if (!kotlin.text.h.T2(itemValueName, string2, false, 2, null) && !kotlin.text.h.T2(itemValueName, context.getString(R.string.nova_setting_1s1fps), false, 2, null)) {
                // itemValue must equal "gsensor_park" exactly. The English literal is checked
                // whatever the locale, unlike the resource strings.
                if (Intrinsics.areEqual(itemValue, "gsensor_park") || kotlin.text.h.T2(itemValueName, "Parking Mode G-sensor", false, 2, null)) {
                    return R.string.dash_setting_low_power_success;
                }

                String text1 = context.getString(R.string.settings_collision_detection);
                Intrinsics.checkNotNullExpressionValue(text1, "getString(...)");
                // Collision detection and impact detection both map to the low-power message.
                // Anything else is generic success.
                if (!kotlin.text.h.T2(itemValueName, text1, false, 2, null)) {
                    String text2 = context.getString(R.string.nova_setting_impact_detection);
                    Intrinsics.checkNotNullExpressionValue(text2, "getString(...)");
                    if (!kotlin.text.h.T2(itemValueName, text2, false, 2, null)) {
                        return R.string.dash_setting_success;
                    }
                    return R.string.dash_setting_low_power_success;
                }
                return R.string.dash_setting_low_power_success;
            }

            return R.string.dash_setting_1fps_success;
        }
    }
}
