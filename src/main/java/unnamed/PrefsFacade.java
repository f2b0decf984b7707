/*
 * Static shortcuts over KeyValueStore for reading and writing typed values, removing keys,
 * clearing, and listing entries. Each operation has an overload that takes an explicit store and
 * one that does not. Every overload without a store goes through getDefaultStore, which returns
 * the store given to setDefaultStore or, if none was set, KeyValueStore.getInstance(). The only
 * shared state is the static defaultStore, and the extra boolean on the put, remove and clear
 * overloads is passed through to the store unchanged.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Map;
import java.util.Set;

public final class PrefsFacade {
    /**
     * Null until setDefaultStore is called; setting it back to null returns the static calls to
     * KeyValueStore.getInstance().
     */
    private static KeyValueStore defaultStore;

    /**
     * getString("k", null) does not compile, because the null matches both this overload and
     * getString(String, String) and neither is more specific; cast the null to pick one.
     */
    public static String getString(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getString(str);
    }

    /**
     * The default store is looked up on each call rather than cached, so a setDefaultStore call
     * affects all later calls.
     */
    public static String getString(@NonNull String str, String str2) {
        return getString(str, str2, getDefaultStore());
    }

    public static String getString(@NonNull String str, String str2, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getString(str, str2);
    }

    /**
     * As with getString, getStringSet("k", null) is ambiguous between the Set and KeyValueStore
     * overloads.
     */
    public static Set<String> getStringSet(@NonNull String str) {
        return getStringSet(str, getDefaultStore());
    }

    public static Set<String> getStringSet(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getStringSet(str);
    }

    public static Set<String> getStringSet(@NonNull String str, Set<String> set) {
        return getStringSet(str, set, getDefaultStore());
    }

    public static Set<String> getStringSet(@NonNull String str, Set<String> set, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getStringSet(str, set);
    }

    /**
     * The overload is chosen by the static type of the value: put("k", 5) uses the int form,
     * put("k", 5L) the long form and put("k", 5f) this float form.
     */
    public static void put(@NonNull String str, float f) {
        put(str, f, getDefaultStore());
    }

    public static void put(@NonNull String str, float f, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, f);
    }

    /**
     * The boolean is forwarded unchanged to the store's three-argument put.
     */
    public static void put(@NonNull String str, float f, boolean z) {
        put(str, f, z, getDefaultStore());
    }

    public static void put(@NonNull String str, float f, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, f, z);
    }

    public static void put(@NonNull String str, int i) {
        put(str, i, getDefaultStore());
    }

    public static void put(@NonNull String str, int i, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, i);
    }

    public static void put(@NonNull String str, int i, boolean z) {
        put(str, i, z, getDefaultStore());
    }

    public static void put(@NonNull String str, int i, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, i, z);
    }

    public static void put(@NonNull String str, long j) {
        put(str, j, getDefaultStore());
    }

    public static void put(@NonNull String str, long j, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, j);
    }

    public static void put(@NonNull String str, long j, boolean z) {
        put(str, j, z, getDefaultStore());
    }

    public static void put(@NonNull String str, long j, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, j, z);
    }

    /**
     * put("k", null) is ambiguous between this String form and the Set<String> form, so a typed
     * variable or a cast is needed.
     */
    public static void put(@NonNull String str, String str2) {
        put(str, str2, getDefaultStore());
    }

    public static void put(@NonNull String str, String str2, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, str2);
    }

    public static void put(@NonNull String str, String str2, boolean z) {
        put(str, str2, z, getDefaultStore());
    }

    public static void put(@NonNull String str, String str2, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, str2, z);
    }

    /**
     * Passes the caller's set reference to the store as is.
     */
    public static void put(@NonNull String str, Set<String> set) {
        put(str, set, getDefaultStore());
    }

    public static void put(@NonNull String str, Set<String> set, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, set);
    }

    public static void put(@NonNull String str, Set<String> set, boolean z) {
        put(str, set, z, getDefaultStore());
    }

    /**
     * Clears the default store; clear(store) targets a specific one.
     */
    public static void clear() {
        clear(getDefaultStore());
    }

    public static void put(@NonNull String str, Set<String> set, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, set, z);
    }

    public static void clear(@NonNull KeyValueStore keyValueStore) {
        keyValueStore.clear();
    }

    /**
     * put("k", true) takes this path; put("k", true, flag) below adds the pass-through flag.
     */
    public static void put(@NonNull String str, boolean z) {
        put(str, z, getDefaultStore());
    }

    public static void clear(boolean z) {
        clear(z, getDefaultStore());
    }

    public static void put(@NonNull String str, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, z);
    }

    public static void clear(boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.clear(z);
    }

    public static void put(@NonNull String str, boolean z, boolean z2) {
        put(str, z, z2, getDefaultStore());
    }

    /**
     * The key is checked only in the default store.
     */
    public static boolean contains(@NonNull String str) {
        return contains(str, getDefaultStore());
    }

    public static void put(@NonNull String str, boolean z, boolean z2, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.put(str, z, z2);
    }

    public static boolean contains(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.contains(str);
    }

    public static void remove(@NonNull String str) {
        remove(str, getDefaultStore());
    }

    /**
     * Returns whatever map the default store's getAll produces.
     */
    public static Map<String, ?> getAll() {
        return getAll(getDefaultStore());
    }

    public static void remove(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.remove(str);
    }

    public static Map<String, ?> getAll(@NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getAll();
    }

    public static void remove(@NonNull String str, boolean z) {
        remove(str, z, getDefaultStore());
    }

    /**
     * Without a default argument, the result for a missing key is left to the store's
     * single-argument getBoolean.
     */
    public static boolean getBoolean(@NonNull String str) {
        return getBoolean(str, getDefaultStore());
    }

    public static void remove(@NonNull String str, boolean z, @NonNull KeyValueStore keyValueStore) {
        keyValueStore.remove(str, z);
    }

    public static boolean getBoolean(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getBoolean(str);
    }

    /**
     * Affects every later call that has no explicit store, across all callers of this class.
     */
    public static void setDefaultStore(KeyValueStore keyValueStore) {
        defaultStore = keyValueStore;
    }

    public static boolean getBoolean(@NonNull String str, boolean z) {
        return getBoolean(str, z, getDefaultStore());
    }

    public static boolean getBoolean(@NonNull String str, boolean z, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getBoolean(str, z);
    }

    /**
     * Reads the static field on every call, so there is no separate initialisation step to run
     * first.
     */
    private static KeyValueStore getDefaultStore() {
        if (defaultStore == null) {
            return KeyValueStore.getInstance();
        }
        return defaultStore;
    }

    public static float getFloat(@NonNull String str) {
        return getFloat(str, getDefaultStore());
    }

    /**
     * The fallback f is handed to the store's getFloat(key, default).
     */
    public static float getFloat(@NonNull String str, float f) {
        return getFloat(str, f, getDefaultStore());
    }

    public static float getFloat(@NonNull String str, float f, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getFloat(str, f);
    }

    public static float getFloat(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getFloat(str);
    }

    public static int getInt(@NonNull String str) {
        return getInt(str, getDefaultStore());
    }

    /**
     * getInt("k", 0) cannot be confused with getInt("k", store), since an int literal never
     * matches the KeyValueStore parameter.
     */
    public static int getInt(@NonNull String str, int i) {
        return getInt(str, i, getDefaultStore());
    }

    public static int getInt(@NonNull String str, int i, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getInt(str, i);
    }

    public static int getInt(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getInt(str);
    }

    public static long getLong(@NonNull String str) {
        return getLong(str, getDefaultStore());
    }

    /**
     * A plain int literal here selects getInt("k", int) instead; pass 0L to reach this long form.
     */
    public static long getLong(@NonNull String str, long j) {
        return getLong(str, j, getDefaultStore());
    }

    public static long getLong(@NonNull String str, long j, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getLong(str, j);
    }

    public static long getLong(@NonNull String str, @NonNull KeyValueStore keyValueStore) {
        return keyValueStore.getLong(str);
    }

    /**
     * Routes through the explicit-store form without a default value.
     */
    public static String getString(@NonNull String str) {
        return getString(str, getDefaultStore());
    }
}
