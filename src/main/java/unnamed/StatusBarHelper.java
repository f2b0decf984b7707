package unnamed;

import android.app.Activity;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.jalnenor.map.R;

/**
 * System bars of the offline map screens, painted from their theme (mapColorStatusBar) with dark
 * icons in day mode.
 */
public final class StatusBarHelper {

    private StatusBarHelper() {
    }

    /** Status bar in the theme's status-bar colour (in place of the ImmersionBar set-up). */
    public static void initBars(Activity activity) {
        ThemeUtils3.setStatusBarColor(activity, R.attr.mapColorStatusBar);
    }

    /** Once the content exists: navigation bar in the same colour, icons matching the mode. */
    public static void applyAfterCreate(Activity activity) {
        Window window = activity.getWindow();
        window.setNavigationBarColor(ThemeUtils3.resolveColor(activity, R.attr.mapColorStatusBar));
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        controller.setAppearanceLightStatusBars(!ThemeUtils3.isDark());
        controller.setAppearanceLightNavigationBars(!ThemeUtils3.isDark());
    }
}
