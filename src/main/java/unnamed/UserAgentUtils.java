/*
 * Builds a "package/versionName (versionCode)" string, such as "com.example.app/1.2 (12)", from
 * the application context Mapbox holds. Any exception goes to com.mapbox.mapboxsdk.b.d and an
 * empty string is returned instead.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;

import androidx.annotation.NonNull;

import com.mapbox.mapboxsdk.Mapbox;

public class UserAgentUtils {

  private UserAgentUtils() {}

  public static String getUserAgent() {
    return buildUserAgent(Mapbox.getApplicationContext());
  }

  private static String buildUserAgent(@NonNull Context context) {
    try {
      PackageInfo pkgInfo =
          context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      return String.format(
          "%s/%s (%s)",
          context.getPackageName(),
          pkgInfo.versionName,
          pkgInfo.versionCode);
    } catch (Exception e) {
      com.mapbox.mapboxsdk.b.d(e);
    }
    return "";
  }
}
