/*
 * Colours a calendar dialog from the theme that CalendarThemeProvider returns for a context.
 * applyTheme sets the colours of the dialog background, title, buttons, divider, arrows and
 * CalendarView. applyTipsTheme runs applyTheme first, then overrides some CalendarView colours and
 * the corner radius and colours the tips text. Each method looks the theme up itself and changes
 * nothing when it is null, so callers need no prior setup. Arrow icons go through applyArrowIcons,
 * which falls back to bundled icons when there is no theme.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalnenor.common_calendar.R;
import com.haibin.calendarview.CalendarView;

import kotlin.jvm.JvmStatic;

/**
 * 日历主题应用工具类
 *
 */
public final class CalendarThemeHelper {

    /**
     * Only instance, since the constructor is private; the methods below are static and never use
     * it.
     */
    public static final CalendarThemeHelper INSTANCE = new CalendarThemeHelper();

    private CalendarThemeHelper() { }

    /**
     * 应用带提示文字的日历配色主题
     *
     * @param root 日历弹框根布局（用于设置圆角背景）
     * @param calendarView 日历控件
     * @param tvYearMonth 年月标题
     * @param tvTips 提示文字
     * @param ivArrowLeft 左箭头
     * @param ivArrowRight 右箭头
     * @param tvCancel 取消按钮
     * @param tvConfirm 确定按钮
     * @param dividerView 分割线（可为null）
     * @param context 上下文
     */
    @JvmStatic
    public static void applyTipsTheme(
            @NonNull android.view.View root,
            @NonNull CalendarView calendarView,
            @NonNull TextView tvYearMonth,
            @NonNull ImageView ivArrowLeft,
            @NonNull ImageView ivArrowRight,
            @NonNull TextView tvTips,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @Nullable android.view.View dividerView,
            @NonNull Context context) {

        // 先应用基础主题
        applyTheme(root, calendarView, tvYearMonth, ivArrowLeft, ivArrowRight, tvCancel, tvConfirm, dividerView, context);

        // 再覆盖 tipsview 专属配色
        CalendarThemeProvider.CalendarTheme theme = CalendarThemeProvider.getTheme(context);
        // With no theme, nothing beyond what applyTheme already did is changed.
        if (theme == null) return;

        // 文字颜色
        calendarView.setTextColor(
                theme.getSelectedTextColor(),
                theme.getPrimaryTextColor(),
                theme.getSecondaryTextColor(),
                theme.getSecondaryTextColor(),
                theme.getSecondaryTextColor());

        // 标记日期配色
        calendarView.setSchemeColor(
                theme.getSelectedTextColor(),
                theme.getPrimaryTextColor(),
                theme.getSecondaryTextColor());

        // 提示文案颜色（透明度0x66）
        tvTips.setTextColor((theme.getTitleColor() & 0x00FFFFFF) | 0x66000000);

        // 圆角背景（16dp 圆角）
        GradientDrawable bg = new GradientDrawable();
        // Converts 16dp to pixels, so at density 3.0 the radius is 48px; this drawable replaces
        // the 12dp one that applyTheme put on root.
        bg.setCornerRadius(16 * context.getResources().getDisplayMetrics().density);
        bg.setColor(theme.getBackgroundColor());
        root.setBackground(bg);
    }

    /**
     * 应用日历配色主题
     *
     * @param root 日历弹框根布局（用于设置圆角背景）
     * @param calendarView 日历控件
     * @param tvYearMonth 年月标题
     * @param ivArrowLeft 左箭头
     * @param ivArrowRight 右箭头
     * @param tvCancel 取消按钮
     * @param tvConfirm 确定按钮
     * @param dividerView 分割线（可为null）
     * @param context 上下文
     */
    @JvmStatic
    public static void applyTheme(
            @NonNull android.view.View root,
            @NonNull CalendarView calendarView,
            @NonNull TextView tvYearMonth,
            @NonNull ImageView ivArrowLeft,
            @NonNull ImageView ivArrowRight,
            @NonNull TextView tvCancel,
            @NonNull TextView tvConfirm,
            @Nullable android.view.View dividerView,
            @NonNull Context context) {

        CalendarThemeProvider.CalendarTheme theme = CalendarThemeProvider.getTheme(context);
        // Without a theme nothing is touched, not even the arrows, because applyArrowIcons is only
        // reached after this check.
        if (theme == null) {
            return;
        }

        // 弹框背景（圆角容器）
        root.setBackgroundColor(theme.getBackgroundColor());

        // 文字颜色
        tvYearMonth.setTextColor(theme.getTitleColor());
        tvCancel.setTextColor(theme.getCancelColor());
        tvConfirm.setTextColor(theme.getConfirmColor());

        // 分割线
        if (dividerView != null) {
            dividerView.setBackgroundColor(theme.getDividerColor());
        }

        // 箭头图标（从主题读取资源ID，支持不同风格的箭头）
        applyArrowIcons(context, ivArrowLeft, ivArrowRight);

        // 日历控件颜色
        calendarView.setBackgroundColor(theme.getCalendarBgColor());
        // In the base theme the first two arguments share the primary colour; applyTipsTheme later
        // calls this again with the selected text colour first.
        calendarView.setTextColor(
                theme.getPrimaryTextColor(),
                theme.getPrimaryTextColor(),
                theme.getSecondaryTextColor(),
                theme.getSecondaryTextColor(),
                theme.getSecondaryTextColor());

        // The same selected background colour fills both slots after the text colour.
        calendarView.setSelectedColor(
                theme.getSelectedTextColor(),
                theme.getSelectedBgColor(),
                theme.getSelectedBgColor());

        // applyTipsTheme repeats this call with the selected text colour in place of the scheme
        // colour.
        calendarView.setSchemeColor(
                theme.getSchemeColor(),
                theme.getPrimaryTextColor(),
                theme.getSecondaryTextColor());

        calendarView.setWeeColor(
                theme.getCalendarBgColor(),
                theme.getWeekColor());

        // Runs after setWeeColor, so the week bar refresh uses the colours just set.
        calendarView.updateWeekBar();
        // 圆角背景
        GradientDrawable bg = new GradientDrawable();
        // 12dp in pixels, for example 36px at density 3.0.
        bg.setCornerRadius(12 * context.getResources().getDisplayMetrics().density);
        bg.setColor(theme.getBackgroundColor());
        // Replaces the plain background colour set at the start with a rounded drawable of the
        // same colour.
        root.setBackground(bg);
    }

    /**
     * 应用箭头图标资源（从主题读取，根据主题切换不同图标）
     */
    @JvmStatic
    public static void applyArrowIcons(
            Context context,
            ImageView ivArrowLeft,
            ImageView ivArrowRight) {



        // The theme is looked up again because this method is also public on its own; from
        // applyTheme it only runs once a theme exists, so the bundled icons are used only by
        // direct callers when the provider returns null.
        CalendarThemeProvider.CalendarTheme theme = CalendarThemeProvider.getTheme(context);
        if (theme != null) {
            ivArrowLeft.setImageResource(theme.getArrowLeftRes());
            ivArrowRight.setImageResource(theme.getArrowRightRes());
        } else {
        // fallback：默认箭头图标
        ivArrowLeft.setImageResource(R.mipmap.arrow_left);
        ivArrowRight.setImageResource(R.mipmap.arrow_right);
    }

    // 移除已有染色，保持提供图标原样
        ivArrowLeft.clearColorFilter();
        // Runs for both branches, so a tint left by earlier styling never recolours the new icons.
        ivArrowRight.clearColorFilter();
}
}
