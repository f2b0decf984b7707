/*
 * Static helpers that read the status bar height and change how the status bar looks: transparent
 * background, translucent-flag setup, and light or dark icons. The icon methods first try two
 * vendor-specific reflective hooks, then set the standard system UI flags. Reflective failures are
 * swallowed, so on other devices only the standard flags take effect. setSystemUiVisibility
 * replaces the whole flag set, so each of these methods undoes the flags set by any of the others.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils2 {


    /**
     * 获取状态栏高度
     *
     * @param context context
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when the dimen doesn't exist, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }

    /**
     * 设置状态栏白色字体图标，
     * 适配MIUI、Flyme和其他Android
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarDarkMode(Activity activity) {
        // Passing false clears the vendor dark-icon flags, giving white icons there.
        setMiuiStatusBarDarkMode(activity, false);
        setMeizuStatusBarDarkMode(activity, false);

        // Only LAYOUT_FULLSCREEN is set, so LIGHT_STATUS_BAR is cleared and the icons turn light
        // on standard Android.
        activity.getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    /**
     * 设置状态栏黑色字体图标
     * 适配MIUI、Flyme和其他Android
     *
     * @param activity activity
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static void setStatusBarLightMode(Activity activity) {
        // Passing true sets the vendor dark-icon flags.
        setMiuiStatusBarDarkMode(activity, true);
        setMeizuStatusBarDarkMode(activity, true);

        // LIGHT_STATUS_BAR gives dark icons from API 23. LAYOUT_FULLSCREEN keeps the content drawn
        // under the bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }


    private static void setMiuiStatusBarDarkMode(@NonNull Activity activity, boolean darkMode) {
        // The runtime Window class is used because setExtraFlags is looked up on it and exists
        // only on some vendor builds.
        Class windowManagerClass = activity.getWindow().getClass();
        // Any lookup or invoke failure lands in the empty catch, so windows without these members
        // are left unchanged.
        try {
            Class miuiLayoutParamCls = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = miuiLayoutParamCls.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeValue = field.getInt(miuiLayoutParamCls);

            Method method = windowManagerClass.getMethod("setExtraFlags", int.class, int.class);
            // In dark mode the flag goes in both arguments. Otherwise 0 goes first and the flag
            // stays second.
            method.invoke(activity.getWindow(), darkMode ? darkModeValue : 0, darkModeValue);
        } catch (Exception e) {
        }
    }


    private static void setMeizuStatusBarDarkMode(@NonNull Activity activity, boolean darkMode) {
        try {
            // The attributes object is edited in place; setAttributes at the end applies the
            // change to the window.
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            Field darkFlag = WindowManager.LayoutParams.class
                    .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
            Field meizuFlags = WindowManager.LayoutParams.class
                    .getDeclaredField("meizuFlags");

            darkFlag.setAccessible(true);
            meizuFlags.setAccessible(true);
            // Static field, so it is read with a null receiver.
            int bit = darkFlag.getInt(null);
            int value = meizuFlags.getInt(lp);
            // Only this bit changes and the others are kept. With bit 4 and value 1, dark gives 5.
            // Starting from 5, light mode gives 1.
            if (darkMode)
                value |= bit;
            else
                value &= ~bit;
            meizuFlags.setInt(lp, value);
            activity.getWindow().setAttributes(lp);
        } catch (Exception e) {
        }
    }


    /**
     * 设置透明状态栏
     *
     * @param activity activity
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTransparentStatusBar(Activity activity) {
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // setStatusBarColor takes effect only if the window already draws system bar backgrounds
        // and FLAG_TRANSLUCENT_STATUS is clear, which setTranslucentFlags arranges.
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        // Lays the content out under the status bar with stable insets, so it shows through the
        // transparent bar.
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
    }


    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setTranslucentFlags(Activity activity) {
        Window window = activity.getWindow();
        //由窗口自行绘制状态栏背景
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Must be cleared, because a translucent status flag overrides the color set below.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(Color.TRANSPARENT);
    }

}
