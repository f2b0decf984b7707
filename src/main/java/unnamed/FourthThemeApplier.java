/*
 * Styles RoundButton views, dialogs, tip cards and an activity's system bars by resolving theme
 * color attributes through ThemeUtils3 and writing them onto the views and the Window. The
 * confirm, accent and stateful button methods each choose one of three looks. With getMIsLNDU()
 * set and a dark theme they use a fixed two-color gradient. With a dark theme alone they use a
 * gradient resolved from theme attributes. Otherwise they use a flat resolved color. The
 * system-bar methods configure ImmersionBar, then write the bar colors and glyph appearance
 * straight onto the window, and the $default methods expand a bitmask of omitted arguments into
 * defaults before delegating.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.jalnenor.common_constant.CommonController;
import com.jalnenor.common_round.RoundButton;
import com.jalnenor.common_round.RoundConstraintLayout;
import com.jalnenor.common_round.RoundFrameLayout;
import com.jalnenor.common_round.RoundLinearLayout;
import com.jalnenor.fourth.R;
import com.gyf.immersionbar.ImmersionBar;

public final class FourthThemeApplier {
    /**
     * Alpha for a disabled button in both dark branches. The light branch swaps in a disabled
     * color instead and stays at alpha 1.
     */
    private static final float DISABLED_ALPHA = 0.4F;
    /**
     * Single instance, used by the public static methods to reach the private instance helpers.
     */
    @NonNull
    public static final FourthThemeApplier INSTANCE = new FourthThemeApplier();

    /**
     * Fixed gradient ends used in place of theme attributes when getMIsLNDU() is true and the
     * theme is dark.
     */
    private final static int GRADIENT_START_COLOR = 0xFFFF8E65;
    private final static int GRADIENT_END_COLOR = 0xFFFD5050;

    private FourthThemeApplier() {
    }

    /**
     * The enabled background is fourthColorAccent. forceClickable keeps the button clickable even
     * while it is styled as disabled.
     */
    public static final void applyButtonWithFlags(
            @NonNull RoundButton button,
            boolean isEnabled,
            boolean forceClickable
    ) {
        applyButtonState(button, isEnabled, forceClickable, R.attr.fourthColorAccent);
    }

    /**
     * Mask 14 sets bits 2, 4 and 8, so all three defaults apply: isEnabled true, forceClickable
     * false and background fourthColorAccent. The false, false and 0 passed here are ignored.
     */
    public static final void applyDefaultButton(@NonNull RoundButton button) {
        applyButtonState$default(
                button,
                false,
                false,
                0,
                14,
                null
        );
    }

    /**
     * Passes forceClickable false, so a disabled look also disables clicks.
     */
    public static final void applyButtonEnabled(@NonNull RoundButton button, boolean isEnabled) {
        applyButtonWithFlags(
                button,
                isEnabled,
                false
        );
    }

    /**
     * removeStroke runs first so a stroke left by an earlier style does not remain. In both dark
     * branches the enabled state only changes alpha, 1 or 0.4, over the gradient. In the light
     * theme it picks the background attribute and keeps full alpha.
     */
    public static final void applyButtonState(
            @NonNull RoundButton button,
            boolean isEnabled,
            boolean forceClickable,
            @AttrRes int enabledBackgroundAttr
    ) {
        Context context = button.getContext();
        button.removeStroke();
        if (CommonController.INSTANCE.getMIsLNDU() && ThemeUtils3.isDark()) {
            button.setGradientColors(GRADIENT_START_COLOR, GRADIENT_END_COLOR);
            button.setAlpha(isEnabled ? 1.0F : DISABLED_ALPHA);
        } else if (ThemeUtils3.isDark()) {
            float alpha = isEnabled ? 1.0F : DISABLED_ALPHA;
            button.setGradientColors(
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientStart),
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientEnd));
            button.setAlpha(alpha);
        } else {
            // Example: with isEnabled false the button gets fourthColorButtonDisabled, whatever
            // enabledBackgroundAttr is.
            int attrRes = isEnabled
                    ? enabledBackgroundAttr
                    : R.attr.fourthColorButtonDisabled;
            button.setBgColor(ThemeUtils3.resolveColor(context, attrRes));
            button.setAlpha(1.0F);
        }
        // Clickability is the OR of the two flags: isEnabled false with forceClickable true still
        // leaves the button enabled.
        button.setEnabled(forceClickable || isEnabled);
        // Set last, and the same fourthColorTextOnAccent in every branch.
        button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextOnAccent));
    }

    /**
     * Acts only when getMIsLNDU() is true, light is true and the activity has a layoutTitleBarx
     * view that is not GONE. Otherwise it returns without touching the window, and an INVISIBLE
     * title bar still counts.
     */
    public static final void applyTitleBarImmersion(@NonNull Activity activity, @AttrRes int attrRes, boolean light) {
        if (!CommonController.INSTANCE.getMIsLNDU()) {
            return;
        }
        if (!light) {
            return;
        }
        View titleBarContainer = activity.findViewById(com.jalnenor.common_base.R.id.layoutTitleBarx);
        if (titleBarContainer == null) {
            return;
        }
        if (titleBarContainer.getVisibility() == View.GONE) {
            return;
        }
        int titleBarColor = ThemeUtils3.resolveColor(activity, attrRes);
        // A light theme yields true, which requests dark status-bar glyphs from ImmersionBar and
        // the light-status-bar appearance from the insets controller.
        boolean lightStatusText = !ThemeUtils3.isDark();
        ImmersionBar
                .with(activity)
                .statusBarColorInt(titleBarColor)
                .statusBarDarkFont(lightStatusText)
                .fitsSystemWindows(false)
                .titleBar(titleBarContainer)
                .init();
        // Runs after ImmersionBar.init(), so these direct settings are the ones left in place:
        // decor fitting system windows and an opaque decor background.
        INSTANCE.applyOpaqueStatusBar(activity, titleBarColor, lightStatusText);
    }

    /**
     * Same three-way choice as applyButtonState but always at full alpha. Only the fixed-gradient
     * path calls setEnabled, forcing true.
     */
    public static final void applyAccentButton(@NonNull RoundButton button) {
        Context context = button.getContext();
        button.removeStroke();
        if (CommonController.INSTANCE.getMIsLNDU() && ThemeUtils3.isDark()) {
            // The helper repeats removeStroke and also forces the button enabled.
            INSTANCE.applyFixedGradientButton(button);
            return;
        }
        if (ThemeUtils3.isDark()) {
            button.setGradientColors(
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientStart),
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientEnd)
            );
        } else {
            button.setBgColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorAccent));
        }
        button.setAlpha(1.0F);
        button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextOnAccent));
    }

    /**
     * Same as applyAccentButton except that the light-theme background comes from
     * fourthColorConfirmButton.
     */
    public static final void applyConfirmButton(@NonNull RoundButton button) {
        Context context = button.getContext();
        button.removeStroke();
        if (CommonController.INSTANCE.getMIsLNDU() && ThemeUtils3.isDark()) {
            INSTANCE.applyFixedGradientButton(button);
            return;
        }
        if (ThemeUtils3.isDark()) {
            button.setGradientColors(
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientStart),
                    ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmGradientEnd)
            );
        } else {
            button.setBgColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorConfirmButton));
        }
        button.setAlpha(1.0F);
        button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextOnAccent));
    }

    /**
     * Has no dark-theme branch: all three colors come from attributes, and the stroke width is one
     * dp converted to pixels for this context.
     */
    public static final void applySecondaryButton(@NonNull RoundButton button) {
        Context context = button.getContext();
        button.setBgColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorButtonSecondary));
        button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorButtonSecondaryText));
        button.setStroke(
                INSTANCE.getOneDpInPx(context),
                ThemeUtils3.resolveColor(context, R.attr.fourthColorButtonSecondaryStroke)
        );
    }

    /**
     * The round layout types are checked in order and take the color through setBgColor. Any other
     * view falls back to setBackgroundColor.
     */
    public static final void applyDialogBackground(@NonNull View view) {
        Context context = view.getContext();
        int color = ThemeUtils3.resolveColor(context, R.attr.fourthColorDialogBackground);
        if (view instanceof RoundLinearLayout) {
            ((RoundLinearLayout) view).setBgColor(color);
        } else if (view instanceof RoundConstraintLayout) {
            ((RoundConstraintLayout) view).setBgColor(color);
        } else if (view instanceof RoundFrameLayout) {
            ((RoundFrameLayout) view).setBgColor(color);
        } else {
            view.setBackgroundColor(color);
        }
        LogHelper.INSTANCE.logDebug("FourthTheme dialog background applied");
    }

    /**
     * Colors are read from a context themed by resolveThemeContext with the light and dark Fourth
     * styles, not from the card's own theme. The title, type and serial number views share one
     * dialog text color, and the action view gets its own.
     */
    public static final void applyScanResultDialog(
            @NonNull RoundConstraintLayout card,
            @NonNull TextView title,
            @NonNull TextView type,
            @NonNull TextView serialNumber,
            @NonNull TextView action
    ) {
        Context context = card.getContext();
        Context resolvedContext = ThemeUtils3.resolveThemeContext(
                context,
                R.style.FourthThemeLight,
                R.style.FourthThemeDark
        );
        int textColor = ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogText);
        card.setBgColor(ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogBackground));
        title.setTextColor(textColor);
        type.setTextColor(textColor);
        serialNumber.setTextColor(textColor);
        action.setTextColor(ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogAction));
        LogHelper.INSTANCE.logDebug("FourthTheme scan result dialog applied dark=" + ThemeUtils3.isDark());
    }

    /**
     * Creates a new rounded GradientDrawable on each call and replaces the view's background.
     * Example: 8 dp becomes 24 px at density 3.
     */
    public static final void applyTipCardBackground(@NonNull View view) {
        Context context = view.getContext();
        float cornerPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8.0F,
                context.getResources().getDisplayMetrics()
        );
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTipCardBackground));
        drawable.setCornerRadius(cornerPx);
        view.setBackground(drawable);
    }

    /**
     * Same pattern as applyScanResultDialog, but the context is passed in and the divider's
     * background is also colored.
     */
    public static final void applyTipDialog(
            @NonNull Context context,
            @NonNull RoundLinearLayout card,
            @NonNull TextView title,
            @NonNull TextView text,
            @NonNull TextView action,
            @NonNull View divider
    ) {
        Context resolvedContext = ThemeUtils3.resolveThemeContext(
                context,
                R.style.FourthThemeLight,
                R.style.FourthThemeDark
        );
        int textColor = ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogText);
        card.setBgColor(ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogBackground));
        title.setTextColor(textColor);
        text.setTextColor(textColor);
        action.setTextColor(ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogAction));
        divider.setBackgroundColor(ThemeUtils3.resolveColor(resolvedContext, R.attr.fourthColorDialogDivider));
        LogHelper.INSTANCE.logDebug("FourthTheme tip dialog applied dark=" + ThemeUtils3.isDark());
    }

    /**
     * Returns the resolved ARGB int for the given context's theme. getTipWarmColor below does the
     * same for the warm attribute.
     */
    public static final int getTipNormalColor(@NonNull Context context) {
        return ThemeUtils3.resolveColor(context, R.attr.fourthColorTipNormal);
    }

    public static final int getTipWarmColor(@NonNull Context context) {
        return ThemeUtils3.resolveColor(context, R.attr.fourthColorTipWarm);
    }

    /**
     * On a map page the status bar is fully transparent and does not request light appearance. The
     * navigation bar always takes fourthColorNavigationBar, with light icons only in the light
     * theme.
     */
    public static final void applySystemBars(
            @NonNull Activity activity,
            @AttrRes int statusBarColorAttr,
            boolean resolveAppearanceFromTheme,
            boolean isMapPage
    ) {
        int statusBarColor = ThemeUtils3.resolveColor(activity, statusBarColorAttr);
        int navigationBarColor = ThemeUtils3.resolveColor(activity, R.attr.fourthColorNavigationBar);
        // The color resolved above is replaced, so a map page always gets a transparent status bar
        // whatever the attribute holds.
        if (isMapPage) {
            statusBarColor = Color.TRANSPARENT;
        }
        // Example: a light theme off a map page gives true. Any map page gives false, whatever the
        // theme.
        boolean lightStatusBar = !isMapPage && !ThemeUtils3.isDark();
        boolean lightNavigationBar = !ThemeUtils3.isDark();
        LogHelper.INSTANCE.logDebug(
                "FourthTheme systemBars dark=" + ThemeUtils3.isDark() + " mapPage=" + isMapPage
        );
        ImmersionBar
                .with(activity)
                .statusBarColorInt(statusBarColor)
                .statusBarDarkFont(lightStatusBar)
                .navigationBarColorInt(navigationBarColor)
                .navigationBarDarkIcon(lightNavigationBar)
                .fitsSystemWindows(false)
                .init();
        // The same window writes run now and again in a task posted to the decor view, so they are
        // reapplied after whatever was already queued on the UI thread.
        INSTANCE.setStatusBarAppearance(activity, statusBarColor, lightStatusBar);
        INSTANCE.setNavigationBarAppearance(activity, navigationBarColor, lightNavigationBar);
        // statusBarColor is reassigned above, so the lambda needs an effectively final copy.
        int finalStatusBarColor = statusBarColor;
        boolean finalLightStatusBar = lightStatusBar;
        activity.getWindow().getDecorView().post(() -> {
            applySystemBarsDeferred(
                    activity,
                    finalStatusBarColor,
                    finalLightStatusBar,
                    navigationBarColor,
                    lightNavigationBar
            );
        });
    }

    /**
     * Runs from the posted task and repeats both window writes with the values captured when
     * applySystemBars ran.
     */
    private static final void applySystemBarsDeferred(
            Activity activity,
            @ColorInt int statusBarColor,
            boolean lightStatusBar,
            @ColorInt int navigationBarColor,
            boolean lightNavigationBar
    ) {
        FourthThemeApplier applier = INSTANCE;
        applier.setStatusBarAppearance(activity, statusBarColor, lightStatusBar);
        applier.setNavigationBarAppearance(activity, navigationBarColor, lightNavigationBar);
    }

    private final void applyFixedGradientButton(RoundButton button) {
        Context context = button.getContext();
        button.removeStroke();
        button.setGradientColors(GRADIENT_START_COLOR, GRADIENT_END_COLOR);
        button.setAlpha(1.0F);
        button.setEnabled(true);
        button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.fourthColorTextOnAccent));
    }

    /**
     * Sets edge-to-edge layout: content draws under the bars, the window paints its own bar
     * backgrounds, and the translucent-status flag is cleared so that setStatusBarColor takes
     * effect.
     */
    private void setStatusBarAppearance(Activity activity, @ColorInt int color, boolean lightText) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // A fully transparent color leaves the decor background untouched.
        if (Color.alpha(color) != 0) {
            window.getDecorView().setBackgroundColor(color);
        }
        int sdk = Build.VERSION.SDK_INT;
        window.setStatusBarColor(color);
        // setStatusBarContrastEnforced exists only from API 29. Turning it off stops the system
        // from adding a scrim over the chosen color.
        if (sdk >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                window,
                window.getDecorView()
        );
        // When no controller is returned, the glyph appearance is left as it was.
        if (controller != null) {
            controller.setAppearanceLightStatusBars(lightText);
        }
    }

    /**
     * Unlike the status-bar helper, this one changes neither decor-fits-system-windows nor the
     * decor background.
     */
    private void setNavigationBarAppearance(Activity activity, @ColorInt int color, boolean lightIcons) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        int sdk = Build.VERSION.SDK_INT;
        window.setNavigationBarColor(color);
        if (sdk >= Build.VERSION_CODES.Q) {
            window.setNavigationBarContrastEnforced(false);
        }
        // Light navigation icons are requested only from API 26 upward.
        if (sdk >= Build.VERSION_CODES.O) {
            WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                    window,
                    window.getDecorView()
            );
            if (controller != null) {
                controller.setAppearanceLightNavigationBars(lightIcons);
            }
        }
    }

    /**
     * Differs from setStatusBarAppearance by keeping content inside the system-bar insets and by
     * always painting the decor background, even when the color is transparent.
     */
    private void applyOpaqueStatusBar(Activity activity, @ColorInt int color, boolean lightText) {
        Window window = activity.getWindow();
        WindowCompat.setDecorFitsSystemWindows(window, true);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setBackgroundColor(color);
        int sdk = Build.VERSION.SDK_INT;
        window.setStatusBarColor(color);
        if (sdk >= Build.VERSION_CODES.Q) {
            window.setStatusBarContrastEnforced(false);
        }
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(
                window,
                window.getDecorView()
        );
        if (controller != null) {
            controller.setAppearanceLightStatusBars(lightText);
        }
    }

    /**
     * Example: at density 2.0 this returns 2.0 px.
     */
    private final float getOneDpInPx(Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                1.0F,
                context.getResources().getDisplayMetrics()
        );
    }

    /**
     * Each set mask bit replaces one argument with its default: bit 2 isEnabled true, bit 4
     * forceClickable false, bit 8 enabledBackgroundAttr fourthColorAccent. The button has no
     * default.
     */
    public static void applyButtonState$default(
            RoundButton button,
            boolean isEnabled,
            boolean forceClickable,
            int enabledBackgroundAttr,
            int mask,
            Object marker
    ) {
        if ((mask & 2) != 0) {
            isEnabled = true;
        }
        if ((mask & 4) != 0) {
            forceClickable = false;
        }
        if ((mask & 8) != 0) {
            enabledBackgroundAttr = R.attr.fourthColorAccent;
        }
        applyButtonState(button, isEnabled, forceClickable, enabledBackgroundAttr);
    }

    /**
     * Only bit 4 has a default, which sets light to true. attrRes is always taken as passed.
     */
    public static void applyTitleBarImmersion$default(
            Activity activity,
            int attrRes,
            boolean light,
            int mask,
            Object marker
    ) {
        if ((mask & 4) != 0) {
            light = true;
        }
        applyTitleBarImmersion(activity, attrRes, light);
    }

    /**
     * Bit 4 makes resolveAppearanceFromTheme true and bit 8 makes isMapPage false. Example: mask
     * 12 applies both defaults.
     */
    public static void applySystemBars$default(
            Activity activity,
            int statusBarColorAttr,
            boolean resolveAppearanceFromTheme,
            boolean isMapPage,
            int mask,
            Object marker
    ) {
        if ((mask & 4) != 0) {
            resolveAppearanceFromTheme = true;
        }
        if ((mask & 8) != 0) {
            isMapPage = false;
        }
        applySystemBars(activity, statusBarColorAttr, resolveAppearanceFromTheme, isMapPage);
    }
}
