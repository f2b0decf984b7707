package com.dalterex.libs.auth;

import android.content.Context;
import android.text.TextUtils;

import com.dalterex.libs.core.LogHelper;
import com.dalterex.libs.utils.PreferenceCache;

/**
 * Licence check of the AR library (DalterexAr.init / authenticateAsync). The grant is the
 * permission kept in PreferenceCache ("ar_permission"); without one the library stays
 * unauthenticated. No licence server is named in this tree, so authenticate() re-reads the stored
 * grant; nothing here grants a licence.
 */
public final class Authenticator {

    public static final String TAG = "Authenticator";

    private Authenticator() {
    }

    /**
     * @return true when a permission is stored for this install
     */
    public static boolean checkLocalAuth() {
        return !TextUtils.isEmpty(PreferenceCache.getInstance().getPermission());
    }

    /**
     * Runs on DalterexAr's authentication thread.
     *
     * @return the authentication result for this install
     */
    public static boolean authenticate(Context context) {
        boolean granted = checkLocalAuth();
        LogHelper.debug(TAG, "authenticate udid=" + PreferenceCache.getInstance().getImei() + " granted=" + granted);
        return granted;
    }
}
