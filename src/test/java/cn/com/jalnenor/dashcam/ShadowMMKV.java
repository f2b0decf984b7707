/*
 * Replaces MMKV's native calls with a static in-memory map so MMKV-backed storage works on the
 * JVM. initialize only records a root directory, defaultMMKV builds an instance through MMKV's
 * constructor with a fixed handle, and every encode writes to and every decode reads from the one
 * map. The handle argument is ignored, so all MMKV instances share the same keys; reset, which
 * Robolectric runs between tests, empties the map and clears the root directory.
 */
package cn.com.jalnenor.dashcam;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

/**
 * MMKV keeps its values in a native library that a JVM can't load: under Robolectric its native
 * store is this in-memory map (robolectric.properties instruments com.tencent.mmkv).
 */
@Implements(MMKV.class)
public class ShadowMMKV {
    /**
     * Keyed by the plain key only, so a value stored through one instance is visible through every
     * other.
     */
    private static final Map<String, Object> VALUES = new HashMap<>();

    @Implementation
    protected static String initialize(Context context) {
        // The path is only recorded; no directory is made on disk.
        String root = context.getFilesDir().getAbsolutePath() + "/mmkv";
        // Written straight into MMKV's static field, since the native initialize that would set it
        // is replaced by this method.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", root);
        return root;
    }

    @Implementation
    protected static MMKV defaultMMKV() {
        // The handle value 1 is only passed along; every shadowed method here ignores it.
        return ReflectionHelpers.callConstructor(MMKV.class, ReflectionHelpers.ClassParameter.from(long.class, 1L));
    }

    @Resetter
    public static void reset() {
        VALUES.clear();
        // Clearing rootDir too lets the next test start as if MMKV had never been initialized.
        ReflectionHelpers.setStaticField(MMKV.class, "rootDir", null);
    }

    private static boolean put(String key, Object value) {
        VALUES.put(key, value);
        // Always reports success, since a write to the map has no failure case.
        return true;
    }

    @SuppressWarnings("unchecked")
    private static <T> T get(String key, T defaultValue) {
        Object value = VALUES.get(key);
        // A missing key gives the caller's default; the cast is unchecked, so reading a key with
        // another type than it was written with, say decodeInt on a key stored by encodeBool,
        // throws ClassCastException when the result is unboxed.
        return value == null ? defaultValue : (T) value;
    }

    @Implementation
    protected boolean encodeBool(long handle, String key, boolean value) {
        return put(key, value);
    }

    @Implementation
    protected boolean decodeBool(long handle, String key, boolean defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeInt(long handle, String key, int value) {
        return put(key, value);
    }

    @Implementation
    protected int decodeInt(long handle, String key, int defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeLong(long handle, String key, long value) {
        return put(key, value);
    }

    @Implementation
    protected long decodeLong(long handle, String key, long defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeFloat(long handle, String key, float value) {
        return put(key, value);
    }

    @Implementation
    protected float decodeFloat(long handle, String key, float defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeDouble(long handle, String key, double value) {
        return put(key, value);
    }

    @Implementation
    protected double decodeDouble(long handle, String key, double defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeString(long handle, String key, String value) {
        return put(key, value);
    }

    @Implementation
    protected String decodeString(long handle, String key, String defaultValue) {
        return get(key, defaultValue);
    }

    @Implementation
    protected boolean encodeBytes(long handle, String key, byte[] value) {
        return put(key, value);
    }

    @Implementation
    protected byte[] decodeBytes(long handle, String key) {
        // Bytes have no default, so a missing key returns null.
        return get(key, null);
    }
}
