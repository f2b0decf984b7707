/*
 * Logs live-preview actions on the dashcam as one-line entries tagged DASHCAM_PREVIEW: opening and
 * closing the stream, recording, snapshots, the microphone, picture-in-picture switching, and
 * entering or leaving the recorder or gallery. logSuccess and logFailure check their arguments and
 * pass them to writeLog. writeLog reads the protocol and SSID from AppConfig at call time and uses
 * compactText to cap the built text at 200 characters. describeResult and its alias toResultText
 * reduce a raw device reply to a short string for use in detail.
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

@SourceDebugExtension({"SMAP\nDashcamPreviewOpLogger.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DashcamPreviewOpLogger.kt\ncom/ld/wifi/dashcam/util/DashcamPreviewOpLogger\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,49:1\n1#2:50\n*E\n"})
public final class DashcamPreviewOpLogger {

    @NotNull
    public static final String PREVIEW_INIT = "preview_init";

    @NotNull
    public static final String PREVIEW_RECORD = "preview_record";

    @NotNull
    public static final String PREVIEW_SNAPSHOT = "preview_snapshot";

    @NotNull
    public static final String PREVIEW_MIC = "preview_mic";

    @NotNull
    public static final String PREVIEW_SWITCH_PIP = "preview_switch_pip";

    @NotNull
    public static final String PREVIEW_OPEN_STREAM = "preview_open_stream";

    @NotNull
    public static final String PREVIEW_CLOSE_STREAM = "preview_close_stream";

    @NotNull
    public static final String PREVIEW_ENTER_RECORDER = "preview_enter_recorder";

    @NotNull
    public static final String PREVIEW_EXIT_RECORDER = "preview_exit_recorder";

    @NotNull
    public static final String GALLERY_ENTER = "gallery_enter";

    @NotNull
    public static final String GALLERY_EXIT = "gallery_exit";

    @NotNull
    public static final DashcamPreviewOpLogger INSTANCE = new DashcamPreviewOpLogger();

    private DashcamPreviewOpLogger() {
    }

    // Only bit value 4 of mask is read; it marks detail as left out and sets it to "". Action and
    // api have no defaults.
    public static void logFailure$default(DashcamPreviewOpLogger logger, String action, String api, String detail, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        logger.logFailure(action, api, detail);
    }

    public static void logSuccess$default(DashcamPreviewOpLogger logger, String action, String api, String detail, int mask, Object marker) {
        if ((mask & 4) != 0) {
            detail = "";
        }
        logger.logSuccess(action, api, detail);
    }

    // Collapses whitespace into single spaces and cuts the text to maxLength characters.
    private static String compactText(String text, int maxLength) {
        String singleLine = new Regex("[\\r\\n\\t]+").replace(text, " ");
        String collapsed = StringsKt.trim(new Regex(" +").replace(singleLine, " ")).toString();
        if (collapsed.length() <= maxLength) {
            return collapsed;
        }
        // Longer text keeps its first maxLength characters followed by "...", so the result can
        // run three characters past the limit.
        String truncated = StringsKt.take(collapsed, maxLength);
        return truncated + "...";
    }

    @NotNull
    public static String describeResult(@Nullable String result) {
        if (result == null || StringsKt.isBlank(result)) {
            return "";
        }
        // The match ignores case, so "Success" becomes "success"; other non-blank replies are
        // flattened and cut to 80 characters plus "...".
        return StringsKt.equals(result, "success", true) ? "success" : compactText(result, 80);
    }

    @NotNull
    public static String toResultText(@Nullable String result) {
        return describeResult(result);
    }

    // The second argument is the api, not a step, so entries from this logger have no step field.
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
        // Reached for protocols other than the three named ones and when none is set; the latter
        // is logged as "null".
        if (protocolName == null) {
            protocolName = currentProtocol != null ? currentProtocol.name() : "null";
        }
        String currentSsid = AppConfig.ssid;
        String ssidText =
                currentSsid != null && !StringsKt.isBlank(currentSsid)
                        ? " ssid=" + currentSsid
                        : null;
        // api is always written, so an empty api with detail "mic on" gives "api= mic on
        // result=OK". Only a blank ssid is left out.
        LogHelper.INSTANCE.logInfoTagged(
                "DASHCAM_PREVIEW",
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

    // A null action, api or detail makes the Kotlin parameter check throw before anything is
    // written.
    public static void logFailure(@NotNull String action, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, api, false, detail);
    }

    public static void logSuccess(@NotNull String action, @NotNull String api, @NotNull String detail) {
        Intrinsics.checkNotNullParameter(action, "action");
        Intrinsics.checkNotNullParameter(api, "api");
        Intrinsics.checkNotNullParameter(detail, "detail");
        writeLog(action, api, true, detail);
    }

    // Forms with the trailing arguments left out (their defaults, as in the $default methods).
    public static void logFailure(String action, String api) {
        logFailure(action, api, "");
    }

    public static void logSuccess(String action, String api) {
        logSuccess(action, api, "");
    }
}
