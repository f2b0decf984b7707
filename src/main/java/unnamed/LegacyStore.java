/*
 * Deprecated static entry points, each passing its arguments unchanged to the StoreUtils method of
 * the same name and returning its result. The class is abstract, so it is not instantiated
 * directly.
 */
package unnamed;

import android.content.Context;

@Deprecated
public abstract class LegacyStore {

    @Deprecated
    public static boolean write(Context context, String key, String value, String password) {
        return StoreUtils.write(context, key, value, password);
    }

    @Deprecated
    public static boolean remove(Context context, String key, String password) {
        return StoreUtils.remove(context, key, password);
    }

    @Deprecated
    public static byte[] readBytes(Context context, String key) {
        return StoreUtils.readBytes(context, key);
    }

    @Deprecated
    public static String readString(Context context, String key) {
        return StoreUtils.readString(context, key);
    }

    /**
     * Unlike the other readers, this one takes a password rather than a key.
     */
    @Deprecated
    public static byte[] readSecureBytes(Context context, String password) {
        return StoreUtils.readSecureBytes(context, password);
    }

    @Deprecated
    public static String readSecureString(Context context, String key) {
        return StoreUtils.readSecureString(context, key);
    }
}
