/*
 * Remembers in shared preferences whether a snapshot capability is supported, per network and tied
 * to the firmware recorded with the answer. buildCacheKey forms a key from the current SSID or,
 * when that is unusable, from the configured identifiers. saveSupport writes the boolean under key
 * + "_supported" and AppConfig.firmwareVersion under key + "_firmware" in one editor.
 * getCachedSupport reads both back and returns null on a miss or on a firmware mismatch. A null
 * result tells the caller it must find out support another way.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnenor.logmanager.util.UtilsKt;

import java.util.Locale;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Caches GS snapshot capability per current Wi-Fi + firmware combination.
 */
@SourceMapInfo("SMAP\nGsSnapshotCapabilityCache.kt\nKotlin\n*S Kotlin\n*F\n+ 1 GsSnapshotCapabilityCache.kt\ncom/ld/wifi/dashcam/util/GsSnapshotCapabilityCache\n+ 2 fake.kt\nkotlin/jvm/internal/FakeKt\n*L\n1#1,68:1\n1#2:69\n*E\n")
public final class GsSnapshotCapabilityCache {
    @NonNull
    private static final String KEY_PREFIX = "gs_snapshot_capability_";
    @NonNull
    private static final String SUPPORTED_SUFFIX = "_supported";
    @NonNull
    private static final String FIRMWARE_SUFFIX = "_firmware";
    @NonNull
    public static final GsSnapshotCapabilityCache INSTANCE = new GsSnapshotCapabilityCache();

    private GsSnapshotCapabilityCache() {
    }

    // Key is the current SSID, or the configured identifiers when no usable SSID is available.
    private final String buildCacheKey(Context context) {
        Object ssidResult;
        try {
            Result.Companion companion = Result.Companion;
            // Wrapping getWifiSsid in a Result turns any throwable into a failure, which is then
            // handled as an empty SSID instead of propagating.
            ssidResult = Result.constructor_impl(UtilsKt.getWifiSsid(context));
        } catch (Throwable throwable) {
            Result.Companion companion2 = Result.Companion;
            ssidResult = Result.constructor_impl(ResultKt.createFailure(throwable));
        }
        String currentSsid = normalizeSsid((String) (Result.isFailure_impl(ssidResult) ? "" : ssidResult));
        // After normalizeSsid the name is lowercase, so comparing with the lowercase placeholder
        // is enough; a nulled SSID makes the configured identifiers decide the key.
        if (kotlin.text.h.S1(currentSsid) || Intrinsics.areEqual(currentSsid, "<unknown ssid>")) {
            currentSsid = null;
        }
        // The primary identifier is used first, then the secondary one, and only if both fail S1
        // does the key end in "unknown".
        String identifier = normalizeSsid(AppConfig.primaryIdentifier);
        if (kotlin.text.h.S1(identifier)) {
            identifier = GsSnapshotCapabilityCache.INSTANCE.normalizeSsid(AppConfig.secondaryIdentifier);
        }
        String fallback = kotlin.text.h.S1(identifier) ? "unknown" : identifier;
        return "gs_snapshot_capability_" + (currentSsid == null ? fallback : currentSsid);
    }

    private final String normalizeSsid(String string2) {
        // A null input becomes an empty string, so callers never receive null; Locale.ROOT keeps
        // the lowercasing identical on every device locale.
        String string4 = kotlin.text.h.H5(kotlin.text.h.C5(string2 == null ? "" : string2).toString(), '"');
        Locale locale = Locale.ROOT;
        String string6 = string4.toLowerCase(locale);
        return string6;
    }

    @NullableValue
    public final Boolean getCachedSupport(@NonNull Context context) {
        String string3 = this.buildCacheKey(context);
        SharedPreferences sharedPreferences = CameraPrefs.getPrefs(context);
        String string4 = string3 + SUPPORTED_SUFFIX;
        // Only the supported key is checked for presence; a missing firmware entry reads as "" and
        // does not count as a miss.
        if (!sharedPreferences.contains(string4)) {
            LogHelper.INSTANCE.logDebug("GsSnapshotCapabilityCache miss key=" + string3);
            return null;
        }
        String storedFirmware = sharedPreferences.getString(string3 + FIRMWARE_SUFFIX, "");
        String string7 = kotlin.text.h.C5(storedFirmware == null ? "" : storedFirmware).toString();
        String string2 = AppConfig.firmwareVersion;
        String currentFirmware = kotlin.text.h.C5(string2 != null ? string2 : "").toString();
        // A cache entry is treated as stale only when both firmware strings pass the S1 check and
        // K1 fails; if either is empty, for example stored "" and current "1.2", the cached value
        // is still returned.
        if (!kotlin.text.h.S1(string7) && !kotlin.text.h.S1(currentFirmware)
                && !kotlin.text.h.K1(string7, currentFirmware, true)) {
            LogHelper.INSTANCE.logDebug("GsSnapshotCapabilityCache firmware changed key=" + string3
                    + " cached=" + string7 + " current=" + currentFirmware);
            return null;
        }
        // The default true is never used, because contains() above has already confirmed the key
        // exists.
        boolean supported = sharedPreferences.getBoolean(string4, true);
        LogHelper.INSTANCE.logDebug("GsSnapshotCapabilityCache hit supported=" + supported + " key=" + string3);
        return supported;
    }

    public final void saveSupport(@NonNull Context context, boolean supported) {
        String string2 = this.buildCacheKey(context);
        SharedPreferences.Editor editor = CameraPrefs.getPrefs(context).edit().putBoolean(string2 + SUPPORTED_SUFFIX, supported);
        String string4 = string2 + FIRMWARE_SUFFIX;
        String firmware = AppConfig.firmwareVersion;
        // Both keys go through one editor, so they are written together; apply() updates memory at
        // once and writes to disk in the background.
        editor.putString(string4, kotlin.text.h.C5(firmware == null ? "" : firmware).toString()).apply();
        LogHelper.INSTANCE.logDebug("GsSnapshotCapabilityCache save supported=" + supported + " key=" + string2
                + " firmware=" + AppConfig.firmwareVersion);
    }
}
