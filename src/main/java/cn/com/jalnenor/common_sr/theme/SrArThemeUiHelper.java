/*
 * Chooses icon resources and label colours for the AR merge and AR switch controls, depending on
 * whether the dark theme applies. Every public method goes through isDarkTheme, which first needs
 * an Activity somewhere in the Context chain. In dark mode a theme attribute is resolved through
 * ThemeManager, and a resolved id of 0 falls back to the same fixed mipmap used in light mode. The
 * setters put those ids on ImageViews, applyLabelColors swaps which of two labels is visible, and
 * bindArStates drives all of them from two booleans.
 */
package cn.com.jalnenor.common_sr.theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.com.jalnenor.common_sr.R;

import unnamed.ThemeManager;
import unnamed.ThemeUtils3;

/**
 * 后视录像 AR 按钮图标/文字按当前主题切换。
 */
public final class SrArThemeUiHelper {

    /**
     * Private, so the only instance is INSTANCE; the static public methods reach the private
     * instance helpers through it, and it holds no state.
     */
    private SrArThemeUiHelper() {
    }

    @NonNull
    public static final SrArThemeUiHelper INSTANCE = new SrArThemeUiHelper();

    /**
     * AR 开关图标状态。
     */
    public enum ArSwitchIconState {
        DISABLED,
        OPEN,
        CLOSED
    }

    /**
     * 判断当前是否为暗色主题。
     * <p>
     * 沿 Context 链往上查找 Activity，再用 ThemeUtils3.isDark 判断；找不到 Activity 时视为非暗色。
     */
    private boolean isDarkTheme(@NonNull Context context) {
        // The Activity only acts as a gate: ThemeUtils3.isDark() takes no argument, so a Context
        // with no Activity in its chain always yields false, whatever isDark() would report.
        Activity activity = findActivity(context);
        return activity != null && ThemeUtils3.isDark();
    }

    /**
     * 从 Context 链往上查找 Activity；找不到返回 null。
     */
    private Activity findActivity(Context context) {
        Context ctx = context;
        // Each wrapper is unwrapped through getBaseContext until an Activity turns up; once the
        // chain reaches a Context that is not a ContextWrapper, the loop ends and null is
        // returned.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    /**
     * 按当前主题返回 AR 合成图标资源 id。
     * <p>
     * 暗色主题：优先用 theme attr 查询 dashcamImgArSynthesis / dashcamImgArSynthesisDisabled；
     * 查询失败或非暗色主题时兜底用 R.mipmap.wifi_icon_ar_synthesis / wifi_icon_ar_synthesis_gray。
     *
     * @param enabled true=可用（亮色），false=不可用（灰色）
     */
    public static int getMergeIconRes(@NonNull Context context, boolean enabled) {
        if (INSTANCE.isDarkTheme(context)) {
            int attr = enabled ? R.attr.dashcamImgArSynthesis : R.attr.dashcamImgArSynthesisDisabled;
            // A result of 0 is treated as unresolved and falls through to the light-theme mipmap
            // below.
            int resId = ThemeManager.resolveAttrRes(context, attr);
            if (resId != 0) {
                return resId;
            }
        }
        // Example: light theme with enabled=false always returns wifi_icon_ar_synthesis_gray; dark
        // theme returns it too when dashcamImgArSynthesisDisabled resolves to 0.
        return enabled ? R.mipmap.wifi_icon_ar_synthesis : R.mipmap.wifi_icon_ar_synthesis_gray;
    }

    /**
     * 按当前主题返回 AR 开关图标资源 id。
     * <p>
     * 暗色主题：优先用 theme attr 查询 dashcamImgArSwitchDisabled / dashcamImgArOpen / dashcamImgArClose；
     * 查询失败按枚举兜底映射。
     *
     * @param state AR 开关图标状态（DISABLED / OPEN / CLOSED）
     */
    public static int getSwitchIconRes(@NonNull Context context, @NonNull ArSwitchIconState state) {
        if (INSTANCE.isDarkTheme(context)) {
            // The switch expression must cover all three enum constants, so a new constant fails
            // to compile here and in the fallback switch below until both map it.
            int attr = switch (state) {
                case DISABLED -> R.attr.dashcamImgArSwitchDisabled;
                case OPEN -> R.attr.dashcamImgArOpen;
                case CLOSED -> R.attr.dashcamImgArClose;
            };
            int resId = ThemeManager.resolveAttrRes(context, attr);
            if (resId != 0) {
                return resId;
            }
        }
        return switch (state) {
            // DISABLED falls back to the grey variant of the open icon; this mapping has no
            // separate grey close icon.
            case DISABLED -> R.mipmap.wifi_icon_ar_open_gray;
            case OPEN -> R.mipmap.wifi_icon_ar_open;
            case CLOSED -> R.mipmap.wifi_icon_ar_close;
        };
    }

    /**
     * 一次设置 AR 合成图标资源。
     * <p>
     * 内部用 {@link ImageView#setImageResource(int)} 直接替换 Drawable。
     */
    public static void setMergeIcon(@NonNull Context context, @NonNull ImageView imageView, boolean enabled) {
        imageView.setImageResource(getMergeIconRes(context, enabled));
    }

    /**
     * 一次设置 AR 开关图标资源。
     */
    public static void setSwitchIcon(
            @NonNull Context context,
            @NonNull ImageView imageView,
            @NonNull ArSwitchIconState state
    ) {
        imageView.setImageResource(getSwitchIconRes(context, state));
    }

    /**
     * AR 文字按启用态切换显示（启用态显示 primaryLabel，停用态显示 disabledLabel）；
     * 暗色主题下文字色用 dashcamColorTextPrimary / dashcamColorTextSecondary，
     * 非暗色主题下停用文字用 R.color.color_999999。
     */
    public static void applyLabelColors(
            @NonNull Context context,
            boolean enabled,
            @NonNull TextView primaryLabel,
            @NonNull TextView disabledLabel
    ) {
        // The hidden label is INVISIBLE rather than GONE, so both labels keep their space and
        // switching state does not shift the surrounding views.
        if (enabled) {
            disabledLabel.setVisibility(View.INVISIBLE);
            primaryLabel.setVisibility(View.VISIBLE);
            // In light theme the enabled label's colour is left untouched and keeps whatever
            // colour it already had.
            if (INSTANCE.isDarkTheme(context)) {
                primaryLabel.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorTextPrimary));
            }
        } else {
            primaryLabel.setVisibility(View.INVISIBLE);
            disabledLabel.setVisibility(View.VISIBLE);
            if (INSTANCE.isDarkTheme(context)) {
                disabledLabel.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorTextSecondary));
            } else {
                disabledLabel.setTextColor(ContextCompat.getColor(context, R.color.color_999999));
            }
        }
    }

    /**
     * 一站式绑定：合成图标 + 开关图标 + 启用态文字 + 停用态文字。
     *
     * @param enabled     启用态（true=可用，影响合成图标与文字显示）
     * @param openState   AR 开关当前状态（true=开，false=关；用于决定开关图标为 OPEN / CLOSED）
     */
    public static void bindArStates(
            @NonNull Context context,
            boolean enabled,
            boolean openState,
            @NonNull ImageView mergeIcon,
            @NonNull ImageView switchIcon,
            @NonNull TextView mergeLabel,
            @NonNull TextView mergeLabelDisabled,
            @NonNull TextView switchLabel,
            @NonNull TextView switchLabelDisabled
    ) {
        setMergeIcon(context, mergeIcon, enabled);
        ArSwitchIconState switchState;
        // A disabled control always shows the DISABLED switch icon and ignores openState; e.g.
        // enabled=true with openState=false gives CLOSED, while enabled=false with openState=true
        // gives DISABLED.
        if (!enabled) {
            switchState = ArSwitchIconState.DISABLED;
        } else {
            switchState = openState ? ArSwitchIconState.OPEN : ArSwitchIconState.CLOSED;
        }
        setSwitchIcon(context, switchIcon, switchState);
        // The same enabled flag drives both label pairs, so the merge and switch labels always
        // show the same enabled or disabled state.
        applyLabelColors(context, enabled, mergeLabel, mergeLabelDisabled);
        applyLabelColors(context, enabled, switchLabel, switchLabelDisabled);
    }
}
