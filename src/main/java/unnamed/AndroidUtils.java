/*
 * Static helpers for an Android app: they apply a stored language choice to the app's resources,
 * read the package version, use the clipboard and soft keyboard, find external storage, start an
 * APK install and run work on the main thread. Main-thread detection compares Process.myTid() with
 * an id held by GlobalApplication. runOnUiThread uses that check to either run a Runnable inline
 * or post it to the application handler. The version getters catch lookup failures and return -1
 * or an empty string instead of throwing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Process;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.com.privemex.global.GlobalApplication;
import cn.com.privemex.utils.PreferencesUtil;

import java.io.File;
import java.util.Locale;

public class AndroidUtils {

    public static int applyLanguage(Context context) {
        // The stored index picks the locale: 0 is English, 1 is simplified Chinese and 2 is
        // traditional Chinese. A -1 (nothing saved) or any other value leaves config.locale
        // unchanged, yet updateConfiguration still runs. The raw index is returned, so callers see
        // -1 when no choice was stored.
        int language = new PreferencesUtil(context, true).getPreferences().getInt("Language", -1);
        // 应用用户选择语言
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        switch (language) {
            case 0: {
                config.locale = Locale.ENGLISH;
                break;
            }
            case 1: {
                config.locale = Locale.SIMPLIFIED_CHINESE;
                break;
            }
            case 2: {
                config.locale = Locale.TRADITIONAL_CHINESE;
                break;
            }
            default: {
            }
        }
        // Pushes the edited configuration back into these Resources so later lookups through them
        // resolve against the chosen locale.
        resources.updateConfiguration(config, dm);
        return language;
    }

    /**
     * 拷贝到粘贴板
     */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager mClipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("clip", text);
        mClipboardManager.setPrimaryClip(clipData);
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when getPackageInfo throws, so callers get -1 rather than an exception.
        int serviceAppVersionCode = -1;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            serviceAppVersionCode = packageInfo.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return serviceAppVersionCode;
    }

    public static String getVersionName(Context context) {
        String serviceAppVersionName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            serviceAppVersionName = packageInfo.versionName;
            // A null or empty versionName becomes "", the same value returned when the lookup
            // throws, so callers cannot tell the two cases apart.
            if ((serviceAppVersionName == null)
                    || (serviceAppVersionName.length() <= 0)) {
                return "";
            }

        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return serviceAppVersionName;
    }

    public static Context getAppContext() {
        return GlobalApplication.getContext();
    }

    public static Handler getMainHandler() {
        return GlobalApplication.getHandler();
    }

    public static String getDeviceId2( Context applicationContext) {
        TelephonyManager tm = (TelephonyManager) applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static int getAppUserId() {
        // Despite the method name, this is GlobalApplication's main thread id, which isMainThread
        // compares against Process.myTid().
        return GlobalApplication.getMainThreadId();
    }

    /**
     * 获取SD路径
     */
    public static File getExternalStorageDir() {
        String state = Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED passes; a read-only mount or absent storage returns null, so callers
        // must null-check the result.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory();
        }
        return null;
    }

    public static void hideKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only the view's window token is used, so any EditText in the focused window can hide the
        // keyboard.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //隐藏键盘
    }

    public static boolean isMainThread() {
        return Process.myTid() == getAppUserId();
    }

    public static boolean isChineseLocale(Context context) {
        String lang = context.getResources().getConfiguration().locale.getLanguage();
        Log.e("lt-isZh", String.valueOf(lang));
        // getLanguage() holds only the lowercase language code, so zh_CN and zh_TW both give "zh"
        // and match. The "hk" test only looks at that language part, never at the country.
        return lang.endsWith("zh") || (lang.toLowerCase().contains("hk"));
    }

    public static void showKeyboard(EditText v) {
        InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is explicitly hidden, for example through
        // hideKeyboard.
        imm.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 安装APK
     *
     * @param context 上下文
     * @param uri     安装包Uri
     */
    public static void installApk(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is required when context is not an Activity, such as the application context,
        // or startActivity fails.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void runOnUiThread(Runnable action) {
        // On the main thread the action runs synchronously and finishes before this returns;
        // otherwise it is queued and runs later on the handler's thread.
        if (isMainThread()) {
            action.run();
        } else {
            getMainHandler().post(action);
        }
    }

}
