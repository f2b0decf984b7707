/*
 * Chooses a dark or light style from the OtaThemeBridge.isDarkProvider callback, then paints an
 * activity's status bar, title bar, page root, buttons and circular progress with colors and
 * drawables resolved from that style's attributes. Nothing is cached: each call asks the provider
 * again and resolves the attributes afresh, so a mode change shows on the next apply.
 * applyThemeToActivity belongs before the layout is inflated, while applyTheme looks up views by
 * id and needs the content already set. Missing views are skipped, and an unresolved color
 * attribute yields 0.
 */
package unnamed;

import androidx.annotation.NonNull;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.StyleRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import cn.com.jalnenor.baselib.view.CircleProgress;
import cn.com.jalnenor.baselib.view.RoundTextView;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.theme.OtaThemeBridge;

/**
 * OTA 模块主题工具：按暗黑/浅色模式为页面、标题栏、状态栏和按钮着色。
 */
public final class OtaThemeHelper {
    /**
     * The instance exists to reach the private helpers applyPageBackground and dpToPx; every
     * public method is static.
     */
    @NonNull
    public static final OtaThemeHelper INSTANCE = new OtaThemeHelper();

    /**
     * Fixed end colors of the dark-mode button gradient, drawn from top-left to bottom-right.
     * Light mode uses a theme drawable instead.
     */
    private static final int GRADIENT_START_COLOR = 0xFFFF8E65;
    private static final int GRADIENT_END_COLOR = 0xFFFD5050;

    private static final float GRADIENT_DISABLED_ALPHA = 0.4f;
    /**
     * Corner radius of the dark-mode gradient. dpToPx scales it by screen density, so 44dp becomes
     * 88px at density 2.0.
     */
    private static final float CORNER_RADIUS_DP = 44f;

    private OtaThemeHelper() {
    }

    /**
     * 是否处于暗黑模式，由 {@link OtaThemeBridge} 提供的回调决定。
     */
    @JvmStatic
    public static final boolean isDarkTheme() {
        // The provider is invoked on every call. Its Boolean result is unboxed, so a null result
        // throws a NullPointerException.
        return OtaThemeBridge.isDarkProvider.invoke().booleanValue();
    }
    @JvmStatic
    public static final void applyThemeToActivity(@NonNull Activity activity) {
        // A theme change reaches only views inflated afterwards, so call this before
        // setContentView.
        activity.setTheme(getThemeResId());
    }
    @JvmStatic
    @StyleRes
    public static final int getThemeResId() {
        return isDarkTheme() ? R.style.OtaThemeDark : R.style.OtaThemeLight;
    }
    /**
     * 给状态栏着色：暗黑模式使用页面背景色并配浅色图标，浅色模式使用 {@code otaColorStatusBar} 并配深色图标。
     */
    @JvmStatic
    public static final void applyStatusBar(@NonNull Activity activity) {
        int color;
        if (isDarkTheme()) {
            // 暗黑模式：状态栏使用页面背景色
            color = resolveColor(activity, R.attr.otaColorPageBackground);
        } else {
            // 浅色模式：使用 otaColorStatusBar
            color = resolveColor(activity, R.attr.otaColorStatusBar);
        }

        boolean lightStatusBar = !isDarkTheme();
        Window window = activity.getWindow();

        // 由应用自行绘制系统栏背景，内容延伸到系统栏下方，并清除半透明状态栏标志
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // With false, nothing pads the content below the status bar, so layouts must apply the
        // insets themselves.
        WindowCompat.setDecorFitsSystemWindows(window, false);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // The status bar color is honoured only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
        // FLAG_TRANSLUCENT_STATUS clear, which is why the flags are changed first.
        window.setStatusBarColor(color);
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(window, window.getDecorView());
        if (controller != null) {
            // True in light mode asks for dark icons on the light bar. If no controller is
            // returned, the icon colors stay as they were.
            controller.setAppearanceLightStatusBars(lightStatusBar);
        }
    }
    @JvmStatic
    public static final void applyTheme(@NonNull Activity activity) {
        // Each step finds its own views and skips any that are absent, so this can run on any
        // activity after setContentView.
        applyStatusBar(activity);
        applyTitleBar(activity);
        INSTANCE.applyPageBackground(activity);
    }
    private final void applyPageBackground(Activity activity) {
        // Only the first child of the content frame, the root of the inflated layout, is colored.
        // Nothing happens before content is set, or when that root is a plain View rather than a
        // ViewGroup.
        ViewGroup contentRoot = (ViewGroup) activity.findViewById(android.R.id.content);
        if (contentRoot == null) return;
        View rootView = contentRoot.getChildAt(0);
        ViewGroup rootGroup = (rootView instanceof ViewGroup) ? (ViewGroup) rootView : null;
        if (rootGroup == null) return;
        int pageBackground = resolveColor(activity, R.attr.otaColorPageBackground);
        rootGroup.setBackgroundColor(pageBackground);
    }
    @JvmStatic
    public static final void applyTitleBar(@NonNull Activity activity) {
        // The title bar must come from the base library's layout ids; without it the method
        // returns and changes nothing.
        View layoutTitleBase = activity.findViewById(cn.com.jalnenor.baselib.R.id.layout_title_base);
        if (layoutTitleBase == null) return;
        // One primary text color tints the title, the back arrow and the right-hand button, each
        // only if present.
        int textPrimary = resolveColor(activity, R.attr.otaColorTextPrimary);
        if (isDarkTheme()) {
            // 暗黑：标题栏背景透明
            layoutTitleBase.setBackgroundColor(android.graphics.Color.TRANSPARENT);
        } else {
            // 浅色：使用 otaColorToolbarBackground
            int toolbarBg = resolveColor(activity, R.attr.otaColorToolbarBackground);
            layoutTitleBase.setBackgroundColor(toolbarBg);
        }
        TextView tvTitle = (TextView) layoutTitleBase.findViewById(cn.com.jalnenor.baselib.R.id.tvTitle_base);
        if (tvTitle != null) tvTitle.setTextColor(textPrimary);
        ImageView ivBack = (ImageView) layoutTitleBase.findViewById(cn.com.jalnenor.baselib.R.id.ivBack_base);
        if (ivBack != null) {
            // SRC_IN keeps the icon's shape and alpha but paints every visible pixel with
            // textPrimary.
            ivBack.setColorFilter(textPrimary, PorterDuff.Mode.SRC_IN);
        }
        TextView btnRight = (TextView) layoutTitleBase.findViewById(cn.com.jalnenor.baselib.R.id.btnTitleRight_base);
        if (btnRight != null) btnRight.setTextColor(textPrimary);
    }
    @JvmStatic
    @JvmOverloads
    public static final void applyPrimaryButton(@NonNull View view) {
        applyButtonStyle(view, true);
    }
    @JvmStatic
    public static final void applyDialogButton(@NonNull TextView view) {
        Context context = view.getContext();
        int textColor;
        // Dark mode reuses the progress gradient's end color for the text; light mode uses the
        // dedicated confirm color.
        if (isDarkTheme()) {
            textColor = resolveColor(context, R.attr.otaColorProgressEnd);
        } else {
            textColor = resolveColor(context, R.attr.otaColorDialogButtonConfirm);
        }
        view.setTextColor(textColor);
        int bgRes = resolveDrawableRes(context, R.attr.otaDrawableOutlineButton);
        // A result of 0 means the attribute did not resolve, so the existing background is kept.
        // The same check guards the other drawable lookups.
        if (bgRes != 0) {
            view.setBackground(AppCompatResources.getDrawable(context, bgRes));
        }
    }
    @JvmStatic
    public static final void applyUnbindButton(@NonNull TextView view) {
        Context context = view.getContext();
        int color = resolveColor(context, R.attr.otaColorUnbindActionText);
        view.setTextColor(color);
        int bgRes = resolveDrawableRes(context, R.attr.otaDrawableOutlineButton);
        if (bgRes != 0) {
            view.setBackground(AppCompatResources.getDrawable(context, bgRes));
        }
    }
    @JvmStatic
    @JvmOverloads
    public static final void applyButtonStyle(@NonNull View view, boolean enabled) {
        Context context = view.getContext();
        // Only TextView and its subclasses get a text color. Other views get only the background,
        // alpha and enabled state.
        if (view instanceof TextView) {
            int onAccent = resolveColor(context, R.attr.otaColorTextOnAccent);
            ((TextView) view).setTextColor(onAccent);
        }
        if (isDarkTheme()) {
            float cornerRadiusPx = INSTANCE.dpToPx(context);
            GradientDrawable gradient = new GradientDrawable();
            gradient.setColors(new int[]{GRADIENT_START_COLOR, GRADIENT_END_COLOR});
            gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            gradient.setOrientation(GradientDrawable.Orientation.TL_BR);
            gradient.setCornerRadius(cornerRadiusPx);
            view.setBackground(gradient);
            view.setAlpha(enabled ? 1f : GRADIENT_DISABLED_ALPHA);
            view.setEnabled(enabled);
        } else {
            int bgRes = resolveDrawableRes(context, R.attr.otaDrawablePrimaryButton);
            if (bgRes != 0) {
                view.setBackground(AppCompatResources.getDrawable(context, bgRes));
            }
            // Resetting alpha to 1 clears the 0.4 that an earlier dark-mode call may have left on
            // a disabled button.
            view.setAlpha(1f);
            view.setEnabled(enabled);
        }
    }
    @JvmStatic
    public static final void applyRoundButton(@NonNull RoundTextView view) {
        Context context = view.getContext();
        if (isDarkTheme()) {
            // Mask 2 forces enabled to true, so this does the same as applyButtonStyle(view,
            // true), including the gradient background.
            applyButtonStyleDefaults(view, false, 2, null);
        } else {
            int onAccent = resolveColor(context, R.attr.otaColorTextOnAccent);
            view.setTextColor(onAccent);
            int accent = resolveColor(context, R.attr.otaColorAccent);
            // Light mode sets only the text color and a flat accent fill through setBgColor.
            view.setBgColor(accent);
        }
    }
    @JvmStatic
    public static final void applyToCircleProgress(@NonNull CircleProgress progress) {
        Context context = progress.getContext();
        int trackColor = resolveColor(context, R.attr.otaColorProgressTrack);
        int gradientStart = resolveColor(context, R.attr.otaColorProgressStart);
        int gradientEnd = resolveColor(context, R.attr.otaColorProgressEnd);
        int hintColor = resolveColor(context, R.attr.otaColorTextSecondary);
        int textColor = resolveColor(context, R.attr.otaColorTextPrimary);
        // Argument order: track, gradient start, gradient end, hint text, main text.
        progress.applyColors(trackColor, gradientStart, gradientEnd, hintColor, textColor);
    }
    @JvmStatic
    @ColorInt
    public static final int resolveColor(@NonNull Context context, @AttrRes int attrResId) {
        // A non-Activity context, or an Activity without a theme, is wrapped in a
        // ContextThemeWrapper built with the current style, so the attributes resolve against that
        // style. Any other Activity is used as it is, and depends on applyThemeToActivity having
        // set the style.
        Context targetContext = (!(context instanceof Activity)
                || ((Activity) context).getTheme() == null)
                ? wrapContext(context) : context;
        TypedValue typedValue = new TypedValue();
        boolean resolved = targetContext.getTheme().resolveAttribute(attrResId, typedValue, true);
        if (!resolved) return 0;
        // Reads the referenced resource id, so the attribute must point at a color resource rather
        // than hold a literal color.
        return targetContext.getColor(typedValue.resourceId);
    }
    @JvmStatic
    @DrawableRes
    public static final int resolveDrawableRes(@NonNull Context context, @AttrRes int attrResId) {
        TypedValue typedValue = new TypedValue();
        Context targetContext = (!(context instanceof Activity)
                || ((Activity) context).getTheme() == null)
                ? wrapContext(context) : context;
        boolean resolved = targetContext.getTheme().resolveAttribute(attrResId, typedValue, true);
        return resolved ? typedValue.resourceId : 0;
    }
    @JvmStatic
    @NonNull
    public static final Context wrapContext(@NonNull Context context) {
        return new ContextThemeWrapper(context, getThemeResId());
    }
    private final float dpToPx(Context context) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, CORNER_RADIUS_DP, context.getResources().getDisplayMetrics());
    }

    // 未在 mask 中给出 enabled 时按可用处理
    public static void applyButtonStyleDefaults(View view, boolean enabled, int mask, Object ignored) {
        // Example: mask 2 gives enabled = true whatever was passed; mask 0 keeps the value passed
        // in.
        if ((mask & 2) != 0) {
            enabled = true;
        }

        applyButtonStyle(view, enabled);
    }
}
