/*
 * Static helpers for the window's status and navigation bars: translucent or transparent bars,
 * full screen, and dark status-bar icons. setDarkStatusBar tries two reflective routes, then the
 * standard system-UI flag, and returns 1, 2 or 3 for whichever worked. Callers keep that code and
 * later pass it to applyDarkStatusBar or clearDarkStatusBar. The static bo9 helper is created by
 * initStatusBarTint and read by setFullScreen.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * 状态栏相关操作（沉浸式等）
 *
 */

public class StatusBarUtil {

    /**
     * Shared by all activities: it stays null until initStatusBarTint runs and is replaced on each
     * call, so setFullScreen acts on the helper of the most recently initialised activity.
     */
    private static bo9 statusBarHelper;

    private static void initStatusBarTint(Activity activity, int action) {
        // The translucent flag is set before the helper is created. When the content view has a
        // first child, that child is told to fit system windows so its content is inset from the
        // bars.
        setTranslucentFlag(activity);
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
        View rootView = contentView.getChildAt(0);
        if (rootView != null) {
            rootView.setFitsSystemWindows(true);
        }
        statusBarHelper = new bo9(activity);
        statusBarHelper.m(true);
        statusBarHelper.k(action);
    }


    private static void setTranslucentFlag(Activity activity) {
        // setFlags with the value equal to the mask turns the translucent-status flag on and
        // leaves the other window flags untouched.
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    /**
     * 设置透明状态栏
     *
     * @param activity
     * @param clear    true 时恢复默认的系统 UI 状态
     */
    public static void setTransparentStatusBar(Activity activity, boolean clear) {

        Window window = activity.getWindow();
        // With clear false, the translucent flags are removed so the window draws the bar
        // backgrounds itself. Content is then laid out behind both bars, navigation is hidden in
        // sticky immersive mode, and both bars become fully transparent.
        if (!clear) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
                    | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
            window.setNavigationBarColor(Color.TRANSPARENT);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            // SYSTEM_UI_FLAG_VISIBLE is 0, so this replaces every system UI visibility flag, not
            // just the ones set above. Window flags and bar colours are left as they are.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }


    /**
     * 修改miui状态颜色
     *
     * @param activity 需要设置的窗口
     * @param dark     是否把状态栏文字及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMiuiStatusBarDarkMode(Window activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            Class<?> clazz = activity.getClass();
            // Any failure in the reflective lookup or call, such as the class or field not
            // existing on the device, lands in the empty catch and leaves result false.
            try {
                int darkModeFlag = 0;
                Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                darkModeFlag = field.getInt(layoutParams);
                Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                // The flag is always the second argument; the first argument is the flag when dark
                // and 0 otherwise.
                if (dark) {
                    extraFlagField.invoke(activity, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(activity, 0, darkModeFlag);//清除黑色字体
                }
                result = true;
            } catch (Exception e) {
            }

        }
        return result;
    }


    /**
     * 修改魅族状态栏字体颜色
     *
     * @param activity 需要设置的窗口
     * @param dark     是否把状态栏字体及图标颜色设置为深色
     * @return boolean 成功执行返回true
     */
    public static boolean setMeizuStatusBarDarkIcon(Window activity, boolean dark) {
        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The bit comes from a static field read with a null target; the flags come from
                // this window's attributes. Example with bit 0b0001: value 0b0100 becomes 0b0101
                // when dark, and 0b0101 becomes 0b0100 when not.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                // The attributes object was changed in place, and setAttributes is what makes the
                // window apply it.
                activity.setAttributes(lp);
                result = true;
            } catch (Exception e) {

            }
        }
        return result;
    }


    /**
     * 设置浅色或者深色的状态栏，并且返回 具体的action
     *
     * @param actvity
     * @param isdark  是否把状态栏文字及图标颜色设置为深色
     * @return 1 为 MIUI，2 为魅族，3 为系统 API
     */
    public static int setDarkStatusBar(Activity actvity, boolean isdark) {
        // Routes are tried in order: the second only when the first returns false, and the system
        // flag only when both fail. The returned code records which route succeeded.
        if (setMiuiStatusBarDarkMode(actvity.getWindow(), isdark)) {
            return 1;
        } else if (setMeizuStatusBarDarkIcon(actvity.getWindow(), isdark)) {
            return 2;
        } else {
            Window window = actvity.getWindow();
            View decorView = window.getDecorView();
            int oldVis = decorView.getSystemUiVisibility();
            int newVis = oldVis;
            if (isdark) {
                // 设置状态栏模式
                newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                newVis &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            if (newVis != oldVis) {
                decorView.setSystemUiVisibility(newVis);
            }
            return 3;
        }
    }

    /**
     * 设置状态栏为深色
     *
     * @param actvity
     * @param action  {@link #setDarkStatusBar(Activity, boolean)} 返回的 action
     */
    public static void applyDarkStatusBar(Activity actvity, int action) {

        // Any action other than 1, 2 or 3 does nothing. Only the route reported earlier is used,
        // always towards dark icons.
        if (action == 1) {
            setMiuiStatusBarDarkMode(actvity.getWindow(), true);
        } else if (action == 2) {
            setMeizuStatusBarDarkIcon(actvity.getWindow(), true);
        } else if (action == 3) {
            Window window = actvity.getWindow();
            View decorView = window.getDecorView();
            int oldVis = decorView.getSystemUiVisibility();
            int newVis = oldVis;

            newVis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;


            if (newVis != oldVis) {
                decorView.setSystemUiVisibility(newVis);
            }
        }
    }


    // 清除黑色字体状态

    public static void clearDarkStatusBar(Activity actvity, int action) {
        if (action == 1) {
            setMiuiStatusBarDarkMode(actvity.getWindow(), false);
        } else if (action == 2) {
            setMeizuStatusBarDarkIcon(actvity.getWindow(), false);
        } else if (action == 3) {
            // Unlike setDarkStatusBar(activity, false), which clears only the light-status-bar
            // bit, this resets all system UI visibility flags to 0.
            actvity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }

    /**
     * 设置全屏
     *
     * @param activity
     * @param enable   true 全屏
     */
    public static void setFullScreen(Activity activity, boolean enable) {

        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        View view = contentView.getChildAt(0);

        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The fullscreen window flag always changes, but the helper is touched only after
        // initStatusBarTint has run and only when the content view has a child.
        if (view != null && statusBarHelper != null) {

            if (enable) {
                statusBarHelper.m(false);
            } else {
                statusBarHelper.m(true);
            }
        }
    }
}
