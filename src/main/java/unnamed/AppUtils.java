/*
 * Reads screen size, package presence and process state through the context from AppContextHolder,
 * looked up again on every call, so nothing is cached here.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.List;

public class AppUtils {
    public static int getScreenWidth() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flag 0 asks for no extra package details; only the thrown NameNotFoundException
            // signals that the package is absent.
            AppContextHolder.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 判断应用是否在后台运行
     *
     * @return true - 找到本应用进程且不在前台 false - 在前台或未找到进程
     */
    public static boolean isAppInBackground() {
        ActivityManager activityManager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // A null process list gives the same answer as being in the foreground.
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the entry whose name equals the package name exactly counts, so processes with
            // other names are never matched.
            if (process.processName.equals(AppContextHolder.getContext().getPackageName())) {
                // Any importance other than IMPORTANCE_FOREGROUND counts as background, for
                // example a visible or service process.
                return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
