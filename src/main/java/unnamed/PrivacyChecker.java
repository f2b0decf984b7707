/*
 * Runs the whole check synchronously in the constructor, on the constructing thread, and only
 * hands the result to the main thread. checkAll walks the manifest's requested permissions;
 * isDangerous filters them by base protection level, and the first ungranted one ends the walk
 * with false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Handler;
import android.os.Looper;

import cn.com.privemex.global.GlobalApplication;

/**
 * Checks, as soon as it is made, whether every runtime (dangerous) permission the app's manifest
 * asks for has been granted, and posts the answer to the callback on the main thread.
 */
public class PrivacyChecker {

    public interface Callback {
        void onResult(Boolean allGranted);
    }

    public PrivacyChecker(Callback callback) {
        boolean allGranted = checkAll(GlobalApplication.c());
        // The callback is always posted, so it runs later even when the checker is made on the
        // main thread.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(allGranted));
    }

    private static boolean checkAll(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // A manifest that requests no permissions counts as all granted.
            if (info.requestedPermissions == null) {
                return true;
            }
            for (String permission : info.requestedPermissions) {
                if (isDangerous(pm, permission)
                        && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package cannot be found, the result is "not granted".
            return false;
        }
    }

    private static boolean isDangerous(PackageManager pm, String permission) {
        try {
            PermissionInfo pi = pm.getPermissionInfo(permission, 0);
            // The mask removes the flag bits, so a dangerous permission that also carries extra
            // flags still matches.
            return (pi.protectionLevel & PermissionInfo.PROTECTION_MASK_BASE) == PermissionInfo.PROTECTION_DANGEROUS;
        } catch (PackageManager.NameNotFoundException e) {
            // Permission names the system does not know are treated as not dangerous and skipped.
            return false;
        }
    }
}
