/*
 * Picks the string resource of the message shown after a setting is applied, using the setting's
 * command code and the chosen option's name and value. It is a stateless singleton reached through
 * INSTANCE. Most checks test whether the option name contains a localized string from the context,
 * so the result follows the device language.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;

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
        // For commands 3101 and 6802, the 1s1fps test runs first, so a name that also contains the
        // impact-detection text gets the 1fps message.
        if (cmd == 3101 || cmd == 6802) {
            String itemValueName = selectedOption.getItemValueName();

            if (itemValueName.contains(context.getString(R.string.nova_setting_1s1fps))) {
                return R.string.dash_setting_1fps_success;
            }

            if (!itemValueName.contains(context.getString(R.string.nova_setting_impact_detection))) {
                return R.string.dash_setting_success;
            }
            return R.string.dash_setting_low_power_success;
        } else if (cmd != 200028) {
            return R.string.dash_setting_success;
        } else {
            String itemValueName = selectedOption.getItemValueName();
            String itemValue = selectedOption.getItemValue();
            String timeLapseName = context.getString(R.string.dashcam_yz_time_lapse_parking_mode);
            Intrinsics.checkNotNullExpressionValue(timeLapseName, "getString(...)");
            // A name containing either the time-lapse parking text or the 1s1fps text falls
            // through to the 1fps message below.
            if (!itemValueName.contains(timeLapseName) && !itemValueName.contains(context.getString(R.string.nova_setting_1s1fps))) {
                // Matches the raw value or an English name regardless of locale. Example: value
                // "gsensor_park" with no time-lapse or 1s1fps text in the name gives the low-power
                // message.
                if (Intrinsics.areEqual(itemValue, "gsensor_park") || itemValueName.contains("Parking Mode G-sensor")) {
                    return R.string.dash_setting_low_power_success;
                }

                String collisionName = context.getString(R.string.settings_collision_detection);
                Intrinsics.checkNotNullExpressionValue(collisionName, "getString(...)");
                // Collision detection and impact detection both lead to the low-power message.
                // Only a name matching neither gets the generic success.
                if (!itemValueName.contains(collisionName)) {
                    String impactName = context.getString(R.string.nova_setting_impact_detection);
                    Intrinsics.checkNotNullExpressionValue(impactName, "getString(...)");
                    if (!itemValueName.contains(impactName)) {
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
