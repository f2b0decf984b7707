/*
 * Logs dashcam settings operations as one-line entries tagged DASHCAM_SETTING: toggles, menu
 * choices, SD formatting, Wi-Fi rename and password change, factory reset, plate entry, time sync,
 * ADAS options and reboot. logSuccess and logFailure feed writeLog, which adds the protocol and
 * SSID from AppConfig and caps the line at 200 characters. logItemSuccess and logItemFailure first
 * prefix the detail with the setting's key and display name from describeItem, then go through the
 * same path. Helpers shape the detail text: describeResult for device replies, sourceLabel for
 * what triggered a change, and maskPassword for password values.
 */
package com.ld.wifi.dashcam.util;

import com.ld.wifi.dashcam.data.bean.setting.SettingItemBean;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nDashcamSettingOpLogger.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DashcamSettingOpLogger.kt\ncom/ld/wifi/dashcam/util/DashcamSettingOpLogger\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,69:1\n1#2:70\n*E\n"})
public final class DashcamSettingOpLogger {

    @NotNull
    public static final String SETTING_SWITCH = "setting_switch";

    @NotNull
    public static final String SETTING_MENU = "setting_menu";

    @NotNull
    public static final String SD_FORMAT = "sd_format";

    @NotNull
    public static final String WIFI_RENAME = "wifi_rename";

    @NotNull
    public static final String WIFI_PASS = "wifi_pass";

    @NotNull
    public static final String FACTORY_RESET = "factory_reset";

    @NotNull
    public static final String CAR_PLATE_SET = "car_plate_set";

    @NotNull
    public static final String SYNC_TIME = "sync_time";

    @NotNull
    public static final String SETTING_ENTER = "setting_enter";

    @NotNull
    public static final String SETTING_EXIT = "setting_exit";

    @NotNull
    public static final String ADAS_SWITCH = "adas_switch";

    @NotNull
    public static final String ADAS_SUB_LIST = "adas_sub_list";

    @NotNull
    public static final String DEVICE_REBOOT = "device_reboot";

    @NotNull
    public static final DashcamSettingOpLogger INSTANCE = new DashcamSettingOpLogger();

    private DashcamSettingOpLogger() {
    }

    // Bit value 4 of mask marks the third argument, detail, as left out and sets it to "".
    public static void logFailure$default(DashcamSettingOpLogger logger, String action, String api, String detail, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        logger.logFailure(action, api, detail);
    }

    // In the item forms detail is the fourth argument, so its left-out flag is bit value 8 instead
    // of 4.
    public static void logItemFailure$default(DashcamSettingOpLogger logger, String action, SettingItemBean item, String api, String detail, int mask, Object marker) {
        if ((mask & 8) != 0) {
            detail = "";
        }
        logger.logItemFailure(action, item, api, detail);
    }

    public static void logSuccess$default(DashcamSettingOpLogger logger, String action, String api, String detail, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        logger.logSuccess(action, api, detail);
    }

    public static void logItemSuccess$default(DashcamSettingOpLogger logger, String action, SettingItemBean item, String api, String detail, int mask, Object marker) {
        if ((mask & 8) != 0) {
            detail = "";
        }
        logger.logItemSuccess(action, item, api, detail);
    }

    // Collapses whitespace into single spaces and cuts the text to maxLength characters.
    private static String compactText(String text, int maxLength) {
        String singleLine = new Regex("[\\r\\n\\t]+").replace(text, " ");
        String collapsed = StringsKt.trim(new Regex(" +").replace(singleLine, " ")).toString();
        if (collapsed.length() <= maxLength) {
            return collapsed;
        }
        String truncated = StringsKt.take(collapsed, maxLength);
        return truncated + "...";
    }

    @NotNull
    public static String describeResult(@Nullable String result) {
        if (result == null || StringsKt.isBlank(result)) {
            return "";
        }
        // Any casing of "success" is normalised to "success"; other non-blank text is capped at 80
        // characters plus "...".
        return StringsKt.equals(result, "success", true) ? "success" : compactText(result, 80);
    }

    // Only whether source is null matters. Null is labelled preview_auto, and any object, whatever
    // its type or value, is labelled manual.
    @NotNull
    public static String sourceLabel(@Nullable Object source) {
        return source == null ? "source=preview_auto" : "source=manual";
    }

    @NotNull
    public static String toResultText(@Nullable String result) {
        return describeResult(result);
    }

    // Same layout as the preview logger: api takes the place of step and is written even when
    // empty, while a blank ssid is left out.
    private static void writeLog(String action, String api, boolean ok, String detail) {
        TypeRecognitionUtil.Protocols currentProtocol = AppConfig.currentProtocol;
        String protocolName = null;
        if (currentProtocol != null) {
            switch (currentProtocol) {
                case HAI_SI:
                    protocolName = "HAI_SI";
                    break;
                case LIAN_YONG:
                    protocolName = "LIAN_YONG";
                    break;
                case YI_ZHI:
                    protocolName = "YI_ZHI";
                    break;
                default:
                    break;
            }
        }
        // Covers unlisted protocols through name(), and an unset protocol as the text "null".
        if (protocolName == null) {
            protocolName = currentProtocol != null ? currentProtocol.name() : "null";
        }
        String currentSsid = AppConfig.ssid;
        String ssidText =
                currentSsid != null && !StringsKt.isBlank(currentSsid)
                        ? " ssid=" + currentSsid
                        : null;
        LogHelper.INSTANCE.logInfoTagged(
                "DASHCAM_SETTING",
                compactText(
                        "DASHCAM [action="
                                + action
                                + "] protocol="
                                + protocolName
                                + (ssidText != null ? ssidText : "")
                                + " api="
                                + api
                                + " "
                                + detail
                                + " result="
                                + (ok ? "OK" : "FAIL"),
                        200));
    }

    public static void logFailure(@NotNull String action, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, api, false, detail);
    }

    public static void logItemFailure(@NotNull String action, @NotNull SettingItemBean item, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        // describeItem comes first, and the trim removes the trailing space an empty detail would
        // leave, giving "key=12 name=Resolution" rather than the same text plus a dangling space.
        logFailure(action, api, StringsKt.trim(describeItem(item) + " " + detail).toString());
    }

    // Builds "key=<itemKey> name=<display name>"; an item with a blank name, command 12 and
    // display name Resolution gives "key=12 name=Resolution".
    @NotNull
    public static String describeItem(@NotNull SettingItemBean item) {
        Intrinsics.checkNotNullParameter(item, "item");
        return "key=" + itemKey(item) + " name=" + item.getItemDisplayName();
    }

    // Falls back to the command number when the item has no name.
    @NotNull
    public static String itemKey(@NotNull SettingItemBean item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // Whitespace-only names count as blank here as well, so they are also replaced by the
        // command number.
        String itemName = item.getItemName();
        return StringsKt.isBlank(itemName) ? String.valueOf(item.getCmd()) : itemName;
    }

    // A password of up to four characters is fully hidden as "****", because showing its last four
    // characters would expose all of it. Longer ones show only the last four, so "abcdef12" logs
    // as "****ef12". The four-star prefix never changes, so the real length is not shown.
    @NotNull
    public static String maskPassword(@NotNull String pwd) {
        Intrinsics.checkNotNullParameter(pwd, "pwd");
        if (pwd.length() <= 4) {
            return "****";
        }
        String lastChars = StringsKt.takeLast(pwd, 4);
        return "****" + lastChars;
    }

    public static void logSuccess(@NotNull String action, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, api, true, detail);
    }

    // The success counterpart of logItemFailure; a null item makes the parameter check throw
    // before describeItem runs.
    public static void logItemSuccess(@NotNull String action, @NotNull SettingItemBean item, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        logSuccess(action, api, StringsKt.trim(describeItem(item) + " " + detail).toString());
    }

    // Forms with the trailing arguments left out (their defaults, as in the $default methods).
    public static void logFailure(String action, String api) {
        logFailure(action, api, "");
    }

    public static void logSuccess(String action, String api) {
        logSuccess(action, api, "");
    }

    public static void logItemFailure(String action, SettingItemBean item, String api) {
        logItemFailure(action, item, api, "");
    }

    public static void logItemSuccess(String action, SettingItemBean item, String api) {
        logItemSuccess(action, item, api, "");
    }
}
