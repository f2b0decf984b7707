/*
 * Turns a device setting value into display text. It first matches a few fixed recording modes and
 * some model-specific values to string resources. Failing that, it looks up a string resource
 * named after the value, with a prefix that depends on the model. The raw value comes back when
 * nothing matches.
 */
package unnamed;

import android.content.Context;

import com.ld.wifi.dashcam.GlobalApplication;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.protocol.nova.NovaXudongModelUtil;

import java.util.Locale;

/**
 * 根据设置值从字符串资源中解析出对应的显示内容。
 */
public final class DashcamStringResolver {
    private static final String PACKAGE_ID = "com.ld.wifi.dashcam";
    public static final DashcamStringResolver INSTANCE = new DashcamStringResolver();

    private DashcamStringResolver() {
    }

    private final String getStringById(int id) {
        Context appContext = GlobalApplication.getAppContext();
        return appContext.getString(id);
    }


    /**
     * 根据设置值返回对应的显示内容。
     *
     * @param settingValue 设置项的值
     * @return 对应的显示内容，未找到时返回原始值
     */
    public static final String resolveSettingText(String settingValue) {
        // Null is treated as empty, and empty input comes back unchanged.
        if (settingValue == null) {
            settingValue = "";
        }
        if (settingValue.length() == 0) {
            return settingValue;
        }
        // Only this switch uses the trimmed upper-case form. For example, " front " becomes
        // "FRONT" and maps to the record_f string. The later checks use the raw value.
        String upperCase = settingValue.trim().toUpperCase(Locale.ROOT);
        switch (upperCase) {
            case "FRONT IS MAJOR":
                return INSTANCE.getStringById(R.string.nova_setting_record_fm);
            case "FRONT":
                return INSTANCE.getStringById(R.string.nova_setting_record_f);
            case "BEHIND IS MAJOR":
                return INSTANCE.getStringById(R.string.nova_setting_record_bm);
            case "BEHIND":
                return INSTANCE.getStringById(R.string.nova_setting_record_b);
        }
        // These live-preview and status-display mappings apply only when the model check reports
        // V300.
        boolean isV300 = NovaXudongModelUtil.isV300();
        if (isV300) {
            if (settingValue.equalsIgnoreCase("FrontCameraLivePreview") || settingValue.equalsIgnoreCase("frontCameraLivePreview")) {
                return INSTANCE.getStringById(R.string.nova_setting_front_camera_live_preview);
            }
            if (settingValue.equalsIgnoreCase("RearCameraLivePreview")) {
                return INSTANCE.getStringById(R.string.nova_setting_rear_camera_live_preview);
            }
            if (NovaXudongModelUtil.isStatusDisplayOption(settingValue)) {
                return INSTANCE.getStringById(R.string.nova_setting_status_display);
            }
        }
        Context context = GlobalApplication.getAppContext();
        // The resource name is the raw value, prefixed by model. For example, value X on an M660
        // gives four_way_pip_X, and a pip match gives others_nova_pip_X.
        String resourceName = "" + settingValue;
        if (NovaXudongModelUtil.isM660()) {
            resourceName = "four_way_pip_" + settingValue;
        } else if (INSTANCE.isPipModel(settingValue)) {
            resourceName = "others_nova_pip_" + settingValue;
        }
        String lookupName = resourceName;
        try {
            // Look the name up in the app's own package first, then in the base package
            for (String packageName : new java.util.LinkedHashSet<>(java.util.Arrays.asList(context.getPackageName(), PACKAGE_ID))) {
                int identifier = context.getResources().getIdentifier(lookupName, "string", packageName);
                // getIdentifier returns 0 when there is no such string, so the loop moves on to
                // the next package.
                if (identifier != 0) {
                    return context.getString(identifier);
                }
            }
        } catch (Exception ignored) {
        }
        // Reached when no resource matched or the lookup threw, since exceptions are swallowed.
        return settingValue;
    }

    /**
     * True only when the current model, with null treated as empty, contains one of the listed
     * model strings case-insensitively, and the setting value is in the fixed value list.
     */
    private final boolean isPipModel(String settingValue) {
        String model = AppConfig.DeviceModels.currentModel;
        if (model == null) {
            model = "";
        }
        return (model.toLowerCase(Locale.ROOT).contains("".toLowerCase(Locale.ROOT)) || model.toLowerCase(Locale.ROOT).contains("".toLowerCase(Locale.ROOT)) || model.toLowerCase(Locale.ROOT).contains("".toLowerCase(Locale.ROOT)) || model.toLowerCase(Locale.ROOT).contains("AZDOME-M660-V0.0.1-24".toLowerCase(Locale.ROOT))) && java.util.Arrays.asList("", "", "", "").contains(settingValue);
    }
}
