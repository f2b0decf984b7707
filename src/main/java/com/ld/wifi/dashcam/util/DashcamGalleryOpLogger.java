/*
 * Logs dashcam gallery activity, such as page visits, list loads, downloads, deletes, timeline
 * switches, and photo and video playback, as single lines tagged DASHCAM_GALLERY. logSuccess and
 * logFailure check their arguments and hand them to writeLog. writeLog prefixes the protocol and
 * SSID read from AppConfig at call time, adds an api field only when one is given, and passes the
 * text through compactText capped at 200 characters. describeResult, and its alias toResultText,
 * shrink a raw result string into short text that callers can put in detail.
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

@SourceDebugExtension({"SMAP\nDashcamGalleryOpLogger.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DashcamGalleryOpLogger.kt\ncom/ld/wifi/dashcam/util/DashcamGalleryOpLogger\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,65:1\n1#2:66\n*E\n"})
public final class DashcamGalleryOpLogger {

    // Every action value starts with gallery_ and appears verbatim after "action=" in the entry.
    @NotNull
    public static final String VIDEO_GPS_FAIL = "gallery_video_gps_fail";

    @NotNull
    public static final String PAGE_CLICK = "gallery_page_click";

    @NotNull
    public static final String PAGE_ENTER = "gallery_page_enter";

    @NotNull
    public static final String PAGE_EXIT = "gallery_page_exit";

    @NotNull
    public static final String LIST_LOAD_OK = "gallery_list_load_ok";

    @NotNull
    public static final String LIST_LOAD_FAIL = "gallery_list_load_fail";

    @NotNull
    public static final String LIST_API = "gallery_list_api";

    @NotNull
    public static final String LIST_SHOW = "gallery_list_show";

    @NotNull
    public static final String DOWNLOAD_START = "gallery_download_start";

    @NotNull
    public static final String DOWNLOAD_OK = "gallery_download_ok";

    @NotNull
    public static final String DOWNLOAD_FAIL = "gallery_download_fail";

    @NotNull
    public static final String DOWNLOAD_CANCEL = "gallery_download_cancel";

    @NotNull
    public static final String DELETE_START = "gallery_delete_start";

    @NotNull
    public static final String DELETE_API = "gallery_delete_api";

    @NotNull
    public static final String DELETE_OK = "gallery_delete_ok";

    @NotNull
    public static final String DELETE_FAIL = "gallery_delete_fail";

    @NotNull
    public static final String TIMELINE_SWITCH = "gallery_timeline_switch";

    @NotNull
    public static final String TIMELINE_DOWNLOAD_START = "gallery_timeline_download_start";

    @NotNull
    public static final String TIMELINE_DOWNLOAD_SKIP = "gallery_timeline_download_skip";

    @NotNull
    public static final String PHOTO_OPEN = "gallery_photo_open";

    @NotNull
    public static final String PHOTO_LOAD_OK = "gallery_photo_load_ok";

    @NotNull
    public static final String PHOTO_LOAD_FAIL = "gallery_photo_load_fail";

    @NotNull
    public static final String VIDEO_OPEN = "gallery_video_open";

    @NotNull
    public static final String VIDEO_PLAY_OK = "gallery_video_play_ok";

    @NotNull
    public static final String VIDEO_PLAY_FAIL = "gallery_video_play_fail";

    @NotNull
    public static final String VIDEO_GPS_OK = "gallery_video_gps_ok";

    @NotNull
    public static final DashcamGalleryOpLogger INSTANCE = new DashcamGalleryOpLogger();

    private DashcamGalleryOpLogger() {
    }

    // Bit value 4 of mask marks detail as left out and bit value 8 marks api; both default to "".
    // writeLog later drops an empty api instead of printing "api=".
    public static void logFailure$default(DashcamGalleryOpLogger logger, String action, String step, String detail, String api, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        if ((mask & 8) != 0) {
            api = "";
        }
        logger.logFailure(action, step, detail, api);
    }

    public static void logSuccess$default(DashcamGalleryOpLogger logger, String action, String step, String detail, String api, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        if ((mask & 8) != 0) {
            api = "";
        }
        logger.logSuccess(action, step, detail, api);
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
        // Null or whitespace-only results give "", so a caller can append the result without
        // checking it first.
        if (result == null || StringsKt.isBlank(result)) {
            return "";
        }
        // "SUCCESS" or "Success" comes back as lowercase "success". Any other text is flattened by
        // compactText and cut at 80 characters, so a 100-character error becomes its first 80
        // characters plus "...".
        return StringsKt.equals(result, "success", true) ? "success" : compactText(result, 80);
    }

    @NotNull
    public static String toResultText(@Nullable String result) {
        return describeResult(result);
    }

    // Unlike the device logger, this takes no SSID argument; the SSID always comes from
    // AppConfig.ssid.
    private static void writeLog(String action, String step, boolean ok, String detail, String api) {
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
        // String.valueOf covers both the unlisted constants and a missing protocol, printing
        // "null" for the latter.
        if (protocolName == null) {
            protocolName = String.valueOf(currentProtocol);
        }
        String currentSsid = AppConfig.ssid;
        // A null or blank configured SSID leaves the field out; this null is turned into "" when
        // the message is put together.
        String ssidText =
                currentSsid != null && !StringsKt.isBlank(currentSsid)
                        ? " ssid=" + currentSsid
                        : null;
        // api is written only when it holds non-blank text, which is why the shorter overloads can
        // default it to "".
        String apiText = StringsKt.isBlank(api) ? "" : " api=" + api;
        // Fields appear in the order action, protocol, ssid, api, step, detail, result. A
        // successful load with api list and step load reads "DASHCAM [action=gallery_list_load_ok]
        // protocol=HAI_SI api=list step=load result=OK".
        LogHelper.INSTANCE.logInfoTagged(
                "DASHCAM_GALLERY",
                compactText(
                        "DASHCAM [action="
                                + action
                                + "] protocol="
                                + protocolName
                                + (ssidText != null ? ssidText : "")
                                + apiText
                                + " step="
                                + step
                                + " "
                                + detail
                                + " result="
                                + (ok ? "OK" : "FAIL"),
                        200));
    }

    // All four arguments must be non-null, so an unknown api has to be passed as ""; the Kotlin
    // parameter check throws on null before anything is logged.
    public static void logFailure(@NotNull String action, @NotNull String step, @NotNull String detail, @NotNull String api) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(api, "api");
        writeLog(action, step, false, detail, api);
    }

    public static void logSuccess(@NotNull String action, @NotNull String step, @NotNull String detail, @NotNull String api) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(step, "step");
        Intrinsics.checkNotNullParameter(detail, "detail");
        Intrinsics.checkNotNullParameter(api, "api");
        writeLog(action, step, true, detail, api);
    }

    // Forms with the trailing arguments left out (their defaults, as in the $default methods).
    public static void logFailure(String action, String step) {
        logFailure(action, step, "", "");
    }

    public static void logFailure(String action, String step, String detail) {
        logFailure(action, step, detail, "");
    }

    public static void logSuccess(String action, String step) {
        logSuccess(action, step, "", "");
    }

    public static void logSuccess(String action, String step, String detail) {
        logSuccess(action, step, detail, "");
    }
}
