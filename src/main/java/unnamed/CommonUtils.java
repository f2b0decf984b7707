/*
 * Reads two pieces of device information for callers: the app's versionCode as a string, and a
 * hyphen-joined language tag for a Locale. Neither method keeps any state, and the private
 * constructor stops the class from being instantiated.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.RecentlyNonNull;

import java.util.Locale;

@InternalApi
public class CommonUtils {

    /**
     * Used only to report a failed package lookup in getAppVersionCode.
     */
    private static final Logger2 LOGGER = new Logger2("CommonUtils", "");


    private CommonUtils() {
    }

    /**
     * Returns app versionCode, or empty string if it's unavailable.
     */
    @RecentlyNonNull
    @InternalApi
    public static String getAppVersionCode(@RecentlyNonNull Context context) {
        // Stays empty when the lookup throws, so callers get "" instead of an exception.
        String code = "";
        try {
            // Flags 0 request no extra package details, only the basic PackageInfo.
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            code = String.valueOf(pinfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LOGGER.e("CommonUtils", "Exception thrown when trying to get app version " + e);
        }
        return code;
    }


    @NonNull
    @InternalApi
    public static String getLocaleTag(@RecentlyNonNull Locale locale) {
        // On API 21 and above the platform builds the tag.
        if (SdkIntChecks.isAtLeastSdk21()) {
            return locale.toLanguageTag();
        }

        // Older releases join only the non-empty parts with hyphens, e.g. language "en", country
        // "US" and an empty variant give "en-US".
        StringBuilder builder = new StringBuilder(locale.getLanguage());
        if (!TextUtils.isEmpty(locale.getCountry())) {
            builder.append("-").append(locale.getCountry());
        }
        if (!TextUtils.isEmpty(locale.getVariant())) {
            builder.append("-").append(locale.getVariant());
        }
        return builder.toString();
    }

}
