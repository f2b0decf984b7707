/*
 * Builds one-line log entries, tagged DASHCAM_DEVICE, that mark each step of adding a dashcam over
 * Wi-Fi or Bluetooth as succeeded or failed. Callers pass an action constant, a step and an
 * optional detail to logSuccess or logFailure. Both hand off to writeLog, which adds the protocol
 * from AppConfig.currentProtocol and an SSID, then uses compactText to cap the line at 200
 * characters before LogHelper writes it. The class keeps no state of its own, so each entry shows
 * whatever protocol and SSID AppConfig holds at the moment of the call.
 */
package com.ld.wifi.dashcam.util;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import unnamed.AppConfig;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LogHelper;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.SourceDebugExtension;

@SourceDebugExtension({"SMAP\nDashcamDeviceOpLogger.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DashcamDeviceOpLogger.kt\ncom/ld/wifi/dashcam/util/DashcamDeviceOpLogger\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,68:1\n1#2:69\n*E\n"})
public final class DashcamDeviceOpLogger {

    // Action names for the Wi-Fi add flow, written verbatim after "action=", so searches over the
    // logs depend on these exact strings.
    @NotNull
    public static final String ADD_WIFI_START = "add_wifi_start";

    @NotNull
    public static final String ADD_WIFI_PERMISSION_OK = "add_wifi_permission_ok";

    @NotNull
    public static final String ADD_WIFI_PERMISSION_FAIL = "add_wifi_permission_fail";

    @NotNull
    public static final String ADD_WIFI_BIND = "add_wifi_bind";

    @NotNull
    public static final String ADD_WIFI_CHECK_OK = "add_wifi_check_ok";

    @NotNull
    public static final String ADD_WIFI_CHECK_FAIL = "add_wifi_check_fail";

    @NotNull
    public static final String ADD_WIFI_PROBE_OK = "add_wifi_probe_ok";

    @NotNull
    public static final String ADD_WIFI_PROBE_FAIL = "add_wifi_probe_fail";

    @NotNull
    public static final String ADD_WIFI_DB_OK = "add_wifi_db_ok";

    @NotNull
    public static final String ADD_WIFI_DB_EXISTS = "add_wifi_db_exists";

    @NotNull
    public static final String ADD_WIFI_MODIFY_OPEN = "add_wifi_modify_open";

    @NotNull
    public static final String ADD_WIFI_OK = "add_wifi_ok";

    @NotNull
    public static final String ADD_WIFI_FAIL = "add_wifi_fail";

    // Action names for the Bluetooth quick-connect and Bluetooth add flows, logged in the same way
    // as the Wi-Fi ones.
    @NotNull
    public static final String BLE_QUICK_START = "ble_quick_start";

    @NotNull
    public static final String BLE_QUICK_WIFI_CONNECT_OK = "ble_quick_wifi_connect_ok";

    @NotNull
    public static final String BLE_QUICK_WIFI_CONNECT_FAIL = "ble_quick_wifi_connect_fail";

    @NotNull
    public static final String BLE_QUICK_ADD_OK = "ble_quick_add_ok";

    @NotNull
    public static final String BLE_QUICK_PREVIEW_OK = "ble_quick_preview_ok";

    @NotNull
    public static final String BLE_QUICK_PREVIEW_FAIL = "ble_quick_preview_fail";

    @NotNull
    public static final String BLE_ADD_START = "ble_add_start";

    @NotNull
    public static final String BLE_ADD_CONNECT_OK = "ble_add_connect_ok";

    @NotNull
    public static final String BLE_ADD_CONNECT_FAIL = "ble_add_connect_fail";

    @NotNull
    public static final String BLE_ADD_BIND_START = "ble_add_bind_start";

    @NotNull
    public static final String BLE_ADD_BIND_OK = "ble_add_bind_ok";

    @NotNull
    public static final String BLE_ADD_BIND_FAIL = "ble_add_bind_fail";

    @NotNull
    public static final DashcamDeviceOpLogger INSTANCE = new DashcamDeviceOpLogger();

    private DashcamDeviceOpLogger() {
    }

    // Fills in left-out trailing arguments from the mask. Bit value 4 sets detail to "", and bit
    // value 8 sets ssid to null, which later makes writeLog use AppConfig.ssid. A mask of 12
    // therefore logs with an empty detail and the configured SSID.
    public static void logFailure$default(DashcamDeviceOpLogger logger, String action, String step, String detail, String ssid, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        if ((mask & 8) != 0) {
            ssid = null;
        }
        logger.logFailure(action, step, detail, ssid);
    }

    public static void logSuccess$default(DashcamDeviceOpLogger logger, String action, String step, String detail, String ssid, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        if ((mask & 8) != 0) {
            ssid = null;
        }
        logger.logSuccess(action, step, detail, ssid);
    }

    // Collapses whitespace into single spaces and cuts the text to maxLength characters.
    private static String compactText(String text, int maxLength) {
        // Each run of carriage returns, line feeds and tabs becomes one space, so "a\r\n\tb" turns
        // into "a b" and a multi-line reply stays on one log line.
        String singleLine = new Regex("[\\r\\n\\t]+").replace(text, " ");
        String collapsed = StringsKt.trim(new Regex(" +").replace(singleLine, " ")).toString();
        if (collapsed.length() <= maxLength) {
            return collapsed;
        }
        String truncated = StringsKt.take(collapsed, maxLength);
        // The ellipsis is added after the cut, so a 250-character input with maxLength 200 comes
        // back as 203 characters.
        return truncated + "...";
    }

    // Constants other than the three listed fall back to name(), and an unset protocol gives the
    // text "null" instead of failing.
    private static String currentProtocolName() {
        TypeRecognitionUtil.Protocols currentProtocol = AppConfig.currentProtocol;
        if (currentProtocol != null) {
            switch (currentProtocol) {
                case HAI_SI:
                    return "HAI_SI";
                case LIAN_YONG:
                    return "LIAN_YONG";
                case YI_ZHI:
                    return "YI_ZHI";
                default:
                    break;
            }
        }
        return currentProtocol != null ? currentProtocol.name() : "null";
    }

    private static void writeLog(String action, String step, boolean ok, String detail, String ssid) {
        String message = "DASHCAM [action=" + action + "] protocol=" + currentProtocolName();
        // Only a null ssid falls back to the configured one. An explicitly passed blank string
        // skips the fallback and, by the check below, drops the ssid field entirely.
        if (ssid == null) {
            ssid = AppConfig.ssid;
        }
        String ssidValue = ssid;
        if (ssidValue != null && !StringsKt.isBlank(ssidValue)) {
            message = message + " ssid=" + ssidValue;
        }
        // An empty detail leaves "step=bind  result=OK" with two spaces, which compactText
        // collapses to one. With action add_wifi_bind, protocol YI_ZHI and ssid CAM01, the entry
        // reads "DASHCAM [action=add_wifi_bind] protocol=YI_ZHI ssid=CAM01 step=bind result=OK".
        LogHelper.INSTANCE.logInfoTagged(
                "DASHCAM_DEVICE",
                compactText(message + " step=" + step + " " + detail + " result=" + (ok ? "OK" : "FAIL"), 200));
    }

    // A null action, step or detail makes the Kotlin parameter check throw before anything is
    // logged; only ssid may be null.
    public static void logFailure(@NotNull String action, @NotNull String step, @NotNull String detail, @Nullable String ssid) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, step, false, detail, ssid);
    }

    public static void logSuccess(@NotNull String action, @NotNull String step, @NotNull String detail, @Nullable String ssid) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, step, true, detail, ssid);
    }

    // Unlike currentProtocolName, this maps UN_KNOWN to "UNKNOWN" instead of its constant name,
    // and it treats a null argument as a request for the currently configured protocol.
    @NotNull
    public static String protocolName(@Nullable TypeRecognitionUtil.Protocols protocol) {
        if (protocol == null) {
            return currentProtocolName();
        }
        switch (protocol) {
            case HAI_SI:
                return "HAI_SI";
            case LIAN_YONG:
                return "LIAN_YONG";
            case YI_ZHI:
                return "YI_ZHI";
            case UN_KNOWN:
                return "UNKNOWN";
            default:
                return protocol.name();
        }
    }

    // Forms with the trailing arguments left out (their defaults, as in the $default methods).
    public static void logFailure(String action, String step) {
        logFailure(action, step, "", null);
    }

    public static void logFailure(String action, String step, String detail) {
        logFailure(action, step, detail, null);
    }

    public static void logSuccess(String action, String step) {
        logSuccess(action, step, "", null);
    }

    public static void logSuccess(String action, String step, String detail) {
        logSuccess(action, step, detail, null);
    }
}
