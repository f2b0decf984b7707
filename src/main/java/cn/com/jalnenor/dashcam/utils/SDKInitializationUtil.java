/*
 * Starts JPush, Bugly crash reporting and the X5 web component in one call, but only when
 * arg_debug is true; otherwise nothing is initialized and registerID keeps its previous value. The
 * JPush registration ID is stored in the static registerID for other code to read.
 */
package cn.com.jalnenor.dashcam.utils;

import android.content.Context;
import android.util.Log;

import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.tencent.X5App;
import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;

public class SDKInitializationUtil {
    public static String registerID;
    public static void initSDK(boolean arg_debug, Context arg_context) {

        if (arg_debug) {
            JPushInterface.setDebugMode(false);
            JPushInterface.init(arg_context);
            registerID = JPushInterface.getRegistrationID(arg_context);
            Log.d("registerID", "*********----" + registerID);

            String packageName = arg_context.getPackageName();
            String processName = DashCamApplication.getProcessName(arg_context, android.os.Process.myPid());
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(arg_context);
            // Crash reports upload only from the main process, whose name equals the package name,
            // or when the process name cannot be resolved.
            strategy.setUploadProcess(processName == null || processName.equals(packageName));
            CrashReport.initCrashReport(arg_context, "YOUR_BUGLY_APP_ID", false, strategy);

            X5App x5App = new X5App();
            x5App.initX5app(arg_context);

        }
    }
}
