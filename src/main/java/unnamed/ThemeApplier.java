/*
 * Applies dialog colors from DialogThemeColors to popup views: rounded root backgrounds, text
 * colors per role, divider and icon tints, plus a thin two-layer progress drawable. The
 * color-setting methods read the theme colors first and, when none are available, leave the views
 * as they are, except that applyProgressTheme still sets the progress color. The fixed-arity entry
 * points route through applyThemeColorsDefaults or applyInputColorsDefaults. These null out
 * trailing arguments chosen by a bit mask, then call the full method.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import com.jalnenor.common_round.CircleProgressView;
import com.jalnenor.common_xpopup.R;

public final class ThemeApplier {
    private static final float defaultCornerRadius = 16.0f;
    private static final float smallCornerRadius = 12.0f;
    private static final int progressColor = -176048;
    private static final int trackColor = 452808784;
    private static final int fallbackColor = -12961222;
    /**
     * Single instance through which the static methods reach the private createRoundedBackground.
     */
    public static final ThemeApplier instance = new ThemeApplier();

    private ThemeApplier() {
    }

    public static final void applyTheme(Context context, View root) {
        // Mask 508 sets bits 4 through 256, so every optional view is dropped and useActiveText is
        // forced false; only the root background changes.
        applyThemeColorsDefaults(context, root, null, null, null, null, null, null, false, 508, null);
    }

    public static final void applyThemeWithTitle(Context context, View root, TextView titleView) {
        // Mask 504 leaves bit 4 clear, keeping titleView. Each later overload clears one more bit
        // (496, 480, 448, 384) to keep one more view. Mask 256 keeps every view but still forces
        // useActiveText false.
        applyThemeColorsDefaults(context, root, titleView, null, null, null, null, null, false, 504, null);
    }

    public static final void applyThemeWithTwoTexts(Context context, View root, TextView titleView, TextView subtitleView) {
        applyThemeColorsDefaults(context, root, titleView, subtitleView, null, null, null, null, false, 496, null);
    }

    public static final void applyThemeWithThreeTexts(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView) {
        applyThemeColorsDefaults(context, root, titleView, subtitleView, captionView, null, null, null, false, 480, null);
    }

    public static final void applyThemeWithFourTexts(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView) {
        applyThemeColorsDefaults(context, root, titleView, subtitleView, captionView, valueView, null, null, false, 448, null);
    }

    public static final void applyThemeWithDivider(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView, View dividerView) {
        applyThemeColorsDefaults(context, root, titleView, subtitleView, captionView, valueView, dividerView, null, false, 384, null);
    }

    public static final void applyThemeWithFullText(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView, View dividerView, TextView footerView) {
        applyThemeColorsDefaults(context, root, titleView, subtitleView, captionView, valueView, dividerView, footerView, false, 256, null);
    }

    /**
     * The root gets a 16dp rounded background in the theme background color. Each non-null view
     * gets the color for its role, and null views are skipped.
     */
    public static final void applyThemeColors(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView, View dividerView, TextView footerView, boolean useActiveText) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        if (colors == null) {
            return;
        }
        root.setBackground(instance.createRoundedBackground(context, colors.getBackgroundColor(), defaultCornerRadius));
        if (titleView != null) {
            titleView.setTextColor(colors.getTitleColor());
        }
        if (subtitleView != null) {
            subtitleView.setTextColor(colors.getContentColor());
        }
        if (captionView != null) {
            captionView.setTextColor(colors.getCaptionColor());
        }
        if (valueView != null) {
            // useActiveText picks the highlighted action color instead of the regular one.
            valueView.setTextColor(useActiveText ? colors.getHighlightedActionColor() : colors.getActionColor());
        }
        if (dividerView != null) {
            dividerView.setBackgroundColor(colors.getDividerColor());
        }
        if (footerView != null) {
            footerView.setTextColor(colors.getHintColor());
        }
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public static void applyThemeColorsDefaults(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView, View dividerView, TextView footerView, boolean useActiveText, int defaultsMask, Object defaultsMarker) {
        // Bit map: 4 titleView, 8 subtitleView, 16 captionView, 32 valueView, 64 dividerView, 128
        // footerView, 256 useActiveText. For 384 = 256 + 128, the footer is dropped and
        // useActiveText becomes false, while the other views pass through.
        applyThemeColors(context, root, (defaultsMask & 4) != 0 ? null : titleView, (defaultsMask & 8) != 0 ? null : subtitleView, (defaultsMask & 16) != 0 ? null : captionView, (defaultsMask & 32) != 0 ? null : valueView, (defaultsMask & 64) != 0 ? null : dividerView, (defaultsMask & 128) != 0 ? null : footerView, (defaultsMask & 256) != 0 ? false : useActiveText);
    }

    /**
     * valueView is passed in the caption slot, so it gets the caption color, and mask 384 drops
     * the footer and forces useActiveText false. captionView itself is then given the content
     * color.
     */
    public static final void applySeekBarTheme(Context context, View root, TextView titleView, TextView subtitleView, TextView captionView, TextView valueView, View dividerView, SeekBar seekBar) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        if (colors != null) {
            applyThemeColorsDefaults(context, root, titleView, subtitleView, valueView, null, dividerView, null, false, 384, null);
            if (captionView != null) {
                captionView.setTextColor(colors.getContentColor());
            }
        }
    }

    /**
     * The background is chosen from the checked state at call time. A resource id of 0 falls back
     * to the bundled popup_checkbox_bg drawable.
     */
    public static final void applyCheckboxTheme(Context context, CompoundButton checkbox) {
        int backgroundRes;
        boolean checked = checkbox.isChecked();
        backgroundRes = DialogThemeColors.getCheckboxBackground(context, checked);
        if (backgroundRes == 0) {
            checkbox.setBackgroundResource(R.drawable.popup_checkbox_bg);
            return;
        }
        Drawable baseDrawable = AppCompatResources.getDrawable(context, backgroundRes);
        if (baseDrawable != null) {
            // mutate() gives this checkbox its own drawable state, so changes to it do not reach
            // other drawables loaded from the same resource.
            Drawable mutableDrawable = baseDrawable.mutate();
            if (mutableDrawable != null) {
                checkbox.setBackground(mutableDrawable);
            }
        }
    }

    public static final void applyInputTheme(Context context, View root) {
        // Input masks use bits 4 titleView, 8 inputBox, 16 inputField, 32 captionView, 64
        // valueView, 128 dividerView, 256 iconView. Mask 508 drops them all, so only the root is
        // themed, and each following overload clears one more bit.
        applyInputColorsDefaults(context, root, null, null, null, null, null, null, null, 508, null);
    }

    public static final void applyInputThemeWithHint(Context context, View root, TextView titleView) {
        applyInputColorsDefaults(context, root, titleView, null, null, null, null, null, null, 504, null);
    }

    public static final void applyInputThemeWithTwoViews(Context context, View root, TextView titleView, View inputBox) {
        applyInputColorsDefaults(context, root, titleView, inputBox, null, null, null, null, null, 496, null);
    }

    public static final void applyInputThemeWithEditText(Context context, View root, TextView titleView, View inputBox, EditText inputField) {
        applyInputColorsDefaults(context, root, titleView, inputBox, inputField, null, null, null, null, 480, null);
    }

    public static final void applyInputThemeWithEditTextAndHint(Context context, View root, TextView titleView, View inputBox, EditText inputField, TextView captionView) {
        applyInputColorsDefaults(context, root, titleView, inputBox, inputField, captionView, null, null, null, 448, null);
    }

    public static final void applyInputThemeWithExtras3(Context context, View root, TextView titleView, View inputBox, EditText inputField, TextView captionView, TextView valueView) {
        applyInputColorsDefaults(context, root, titleView, inputBox, inputField, captionView, valueView, null, null, 384, null);
    }

    public static final void applyInputThemeWithExtras4(Context context, View root, TextView titleView, View inputBox, EditText inputField, TextView captionView, TextView valueView, View dividerView) {
        applyInputColorsDefaults(context, root, titleView, inputBox, inputField, captionView, valueView, dividerView, null, 256, null);
    }

    public static final void applyInputColors(Context context, View root, TextView titleView, View inputBox, EditText inputField, TextView captionView, TextView valueView, View dividerView, ImageView iconView) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        if (colors == null) {
            return;
        }
        // Shared views are themed as a dialog with no subtitle or footer and with useActiveText
        // false; the input-specific parts follow.
        applyThemeColorsDefaults(context, root, titleView, null, captionView, valueView, dividerView, null, false, 384, null);
        // An input text color of 0 counts as unset, so the title color is used instead. The same
        // zero check guards the input background below; without a color, the box keeps its
        // existing drawable.
        int textColor = colors.getInputTextColor() != 0 ? colors.getInputTextColor() : colors.getTitleColor();
        if (inputField != null) {
            inputField.setTextColor(textColor);
        }
        if (inputField != null) {
            inputField.setHintTextColor(colors.getHintColor());
        }
        if (colors.getInputBackgroundColor() != 0 && inputBox != null) {
            // Input box corners use 8dp, smaller than the 16dp root corners.
            inputBox.setBackground(instance.createRoundedBackground(context, colors.getInputBackgroundColor(), 8.0f));
        }
        if (iconView != null) {
            // The icon is tinted with the hint color, the same color as the input hint text.
            iconView.setColorFilter(colors.getHintColor());
        }
    }

    // Each set bit in defaultsMask replaces the matching argument with its default value.
    public static void applyInputColorsDefaults(Context context, View root, TextView titleView, View inputBox, EditText inputField, TextView captionView, TextView valueView, View dividerView, ImageView iconView, int defaultsMask, Object defaultsMarker) {
        applyInputColors(context, root, (defaultsMask & 4) != 0 ? null : titleView, (defaultsMask & 8) != 0 ? null : inputBox, (defaultsMask & 16) != 0 ? null : inputField, (defaultsMask & 32) != 0 ? null : captionView, (defaultsMask & 64) != 0 ? null : valueView, (defaultsMask & 128) != 0 ? null : dividerView, (defaultsMask & 256) != 0 ? null : iconView);
    }

    public static final void applyProgressTheme(Context context, View panel, TextView titleView, TextView subtitleView, CircleProgressView progressView) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        if (colors != null) {
            // Progress panels use 12dp corners, and the title gets the content color.
            panel.setBackground(instance.createRoundedBackground(context, colors.getBackgroundColor(), smallCornerRadius));
            if (titleView != null) {
                titleView.setTextColor(colors.getContentColor());
            }
        }
        if (progressView != null) {
            // The progress color is set even without theme colors; the track color below is set
            // only when they exist.
            progressView.setProgColor(R.color.merge_progress_color);
        }
        if (colors != null && progressView != null) {
            progressView.setBackColor(R.color.merge_progress_circle_track_dark);
        }
    }

    /**
     * Builds a horizontal bar from a track layer and a clipped fill layer, each 100 pixels wide
     * intrinsically and 1dp tall.
     */
    public static final LayerDrawable createProgressDrawable(Context context) {
        // 1dp in pixels. Truncating to int gives 0 on densities below 1.0, so the value is
        // clamped to at least 1.
        int height = MathUtils4.atLeast((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1.0f, context.getResources().getDisplayMetrics()), 1);
        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setColor(trackColor);
        backgroundDrawable.setSize(100, height);
        GradientDrawable progressFill = new GradientDrawable();
        progressFill.setColor(progressColor);
        progressFill.setSize(100, height);
        // Horizontal clipping from the start edge, so the drawable level sets how much of the fill
        // shows.
        ClipDrawable progressDrawable = new ClipDrawable(progressFill, Gravity.START, ClipDrawable.HORIZONTAL);
        LayerDrawable layerDrawable = new LayerDrawable(new Drawable[]{backgroundDrawable, progressDrawable});
        // The standard background and progress ids let a ProgressBar or SeekBar find the layers;
        // the progress layer's level drives the clip.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        int i = 0;
        int numberOfLayers = layerDrawable.getNumberOfLayers();
        while (i < numberOfLayers) {
            layerDrawable.setLayerHeight(i, height);
            // Each fixed-height layer is centred vertically, so the thin line stays in the middle
            // of a taller widget.
            layerDrawable.setLayerGravity(i, Gravity.CENTER_VERTICAL);
            i++;
        }
        return layerDrawable;
    }

    public static final Integer getPrimaryTextColorOrNull(Context context) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        // Returns the hint color, or null without theme colors so the caller can keep its own
        // color.
        return colors != null ? Integer.valueOf(colors.getHintColor()) : null;
    }

    public static final Integer getSecondaryTextColorOrNull(Context context) {
        DialogThemeColors.ThemeColors colors = DialogThemeColors.getColors(context);
        // Returns the action color, or null without theme colors.
        return colors != null ? Integer.valueOf(colors.getActionColor()) : null;
    }

    /**
     * The radius is given in dp and converted with the display density; at density 2.0, 16dp
     * becomes 32 pixels.
     */
    private final GradientDrawable createRoundedBackground(Context context, int color, float cornerRadius) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, context.getResources().getDisplayMetrics()));
        return background;
    }
}
