/*
 * Applies colors from ThemeProvider to the views of a video timeline screen and to time-selection
 * list items. Each public entry point fetches the theme colors for the context and does nothing if
 * none come back. applyTheme styles the root, texts, dividers, loading spinner and date icon, then
 * runs the three private helpers for the fullscreen border, the download info panel and the player
 * bottom bar. refreshDownInfoTheme and refreshBottomBarTheme each rerun one helper, and
 * applyTimeItemSelection switches an item between its selected and unselected looks. The object
 * holds no state and works only on views passed in, so, as with any Android view work, calls
 * belong on the UI thread.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.NonNull;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.media3.ui.DefaultTimeBar;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.databinding.FragmentVideoTimeBinding;
import cn.com.privemex.exoplayer.databinding.ItemSelectTimeBinding;
import cn.com.privemex.exoplayer.view.RoundConstraintLayout;
import cn.com.privemex.exoplayer.view.RoundTextView;

import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.Intrinsics;

public final class TimelineThemeUiHelper {

    /**
     * Stateless singleton; the static entry points call the private helpers through it.
     */
    @NonNull
    public static final TimelineThemeUiHelper INSTANCE = new TimelineThemeUiHelper();

    private TimelineThemeUiHelper() {
    }

    /**
     * Draws a 2-pixel oval outline in the fullscreen border color behind the first child of the
     * download-video layout, and clears any tint from that child's first child if it is an image.
     */
    private final void applyFullscreenBorder(FragmentVideoTimeBinding fragmentVideoTimeBinding, ThemeProvider.ThemeColors themeColors) {
        View firstChild = fragmentVideoTimeBinding.layoutDownloadVideo.getChildAt(0);
        // The instanceof test only rules out null; getChildAt returns null when the layout has no
        // children, which ends the method.
        if (!(firstChild instanceof View)) {
            firstChild = null;
        }
        if (firstChild == null) {
            return;
        }
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setStroke(2, themeColors.getFullscreenBorderColor());
        // Replaces any background the child had before.
        firstChild.setBackground(gradientDrawable);
        ViewGroup viewGroup = null;
        if (firstChild instanceof ViewGroup) {
            viewGroup = (ViewGroup) firstChild;
        }
        if (viewGroup != null) {
            View icon = viewGroup.getChildAt(0);
            // Clearing the filter lets the icon show its own colors inside the new outline.
            if (icon != null && (icon instanceof ImageView)) {
                ((ImageView) icon).clearColorFilter();
            }
        }
    }

    /**
     * Colors the download info panel: its background, title, start time, duration and size labels,
     * each TextView one level down inside layoutDownInfo's ViewGroup children, the cancel and
     * download labels, and the divider.
     */
    private final void applyDownInfoTheme(FragmentVideoTimeBinding binding, ThemeProvider.ThemeColors colors) {
        RoundConstraintLayout layoutDown = binding.layoutDown;
        if (!(layoutDown instanceof RoundConstraintLayout)) {
            layoutDown = null;
        }
        // A null layout exits before any color is set, so nothing in the panel changes.
        if (layoutDown == null) {
            return;
        }
        layoutDown.setBgColor(colors.getDownInfoBackground());
        binding.tvDownTitle.setTextColor(colors.getDownTitleText());
        binding.tvVideoStartTime.setTextColor(colors.getSecondaryText());
        binding.tvVideoDurationTime.setTextColor(colors.getSecondaryText());
        binding.tvVideoSize.setTextColor(colors.getSecondaryText());
        ViewGroup viewGroup = binding.layoutDownInfo;
        Intrinsics.checkNotNullExpressionValue(viewGroup, "layoutDownInfo");
        int childCount = viewGroup.getChildCount();
        // Reaches only direct grandchildren; TextViews sitting directly under layoutDownInfo or
        // nested deeper keep their colors.
        for (int i = 0; i < childCount; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                int grandchildCount = ((ViewGroup) child).getChildCount();
                for (int j = 0; j < grandchildCount; j++) {
                    View grandchild = ((ViewGroup) child).getChildAt(j);
                    TextView textView = grandchild instanceof TextView ? (TextView) grandchild : null;
                    if (textView != null) {
                        textView.setTextColor(colors.getSecondaryText());
                    }
                }
            }
        }
        binding.tvVideoCancel.setTextColor(colors.getCancelText());
        binding.tvVideoDownload.setTextColor(colors.getDownloadText());
        binding.viewDialogDivider.setBackgroundColor(colors.getDialogDividerColor());
    }

    /**
     * Looks up the player's bottom bar by id inside the video view and themes each control only if
     * it is found, so a layout missing one control still gets the rest. The position and duration
     * text, the scrubber and the fullscreen icon take the accent color; the played, unplayed and
     * buffered parts of the progress bar get their own colors.
     */
    private final void applyBottomBarTheme(FragmentVideoTimeBinding binding, Context context, ThemeProvider.ThemeColors colors) {
        View bottomBar = binding.videoView.findViewById(R.id.cl_video_bottom);
        // If the bar is absent, nothing here is themed; refreshBottomBarTheme reruns just this
        // step.
        if (bottomBar == null) {
            return;
        }
        TextView positionText = bottomBar.findViewById(androidx.media3.ui.R.id.exo_position);
        if (positionText != null) {
            positionText.setTextColor(colors.getAccentColor());
        }
        TextView durationText = bottomBar.findViewById(androidx.media3.ui.R.id.exo_duration);
        if (durationText != null) {
            durationText.setTextColor(colors.getAccentColor());
        }
        DefaultTimeBar defaultTimeBar = bottomBar.findViewById(androidx.media3.ui.R.id.exo_progress);
        if (defaultTimeBar != null) {
            defaultTimeBar.setPlayedColor(colors.getPlayedColor());
            defaultTimeBar.setUnplayedColor(colors.getUnplayedColor());
            defaultTimeBar.setBufferedColor(colors.getBufferedColor());
            defaultTimeBar.setScrubberColor(colors.getAccentColor());
        }
        ImageView fullscreenButton = bottomBar.findViewById(R.id.btn_fullscreen);
        if (fullscreenButton != null) {
            // Tints this button's icon, whereas applyFullscreenBorder clears the tint on its icon.
            fullscreenButton.setColorFilter(colors.getAccentColor());
        }
    }

    @JvmStatic
    public static final void applyTimeItemSelection(@NonNull ItemSelectTimeBinding itemSelectTimeBinding, boolean isSelected, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(itemSelectTimeBinding, "itemBinding");
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeProvider.ThemeColors colors = ThemeProvider.getColors(context);
        // Without theme colors the item keeps its current look, visibility included.
        if (colors == null) {
            return;
        }
        if (isSelected) {
            itemSelectTimeBinding.tvTimeSelect1.setTextColor(colors.getSelectedTextColor());
            itemSelectTimeBinding.tvTimeSelect2.setTextColor(colors.getSelectedTextColor());
            TextView textView = itemSelectTimeBinding.tvTimeSelect1;
            // Passing the current typeface with a style keeps the font family and changes only the
            // weight.
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            RoundTextView roundTextView = itemSelectTimeBinding.tvTimeSelect2;
            roundTextView.setTypeface(roundTextView.getTypeface(), Typeface.BOLD);
            TextView tvTimeSelect2 = itemSelectTimeBinding.tvTimeSelect2;
            Intrinsics.checkNotNullExpressionValue(tvTimeSelect2, "tvTimeSelect2");
            // Only one of the two labels takes up space.
            tvTimeSelect2.setVisibility(View.VISIBLE);
            TextView tvTimeSelect1 = itemSelectTimeBinding.tvTimeSelect1;
            Intrinsics.checkNotNullExpressionValue(tvTimeSelect1, "tvTimeSelect1");
            tvTimeSelect1.setVisibility(View.GONE);
            RoundTextView selectedLabel = itemSelectTimeBinding.tvTimeSelect2;
            if (!(selectedLabel instanceof RoundTextView)) {
                selectedLabel = null;
            }
            if (selectedLabel != null) {
                // The background color is set only in the selected branch; in the unselected
                // branch this label is hidden, so its background is left as it was.
                selectedLabel.setBgColor(colors.getSelectedBackground());
            }
        } else {
            itemSelectTimeBinding.tvTimeSelect1.setTextColor(colors.getUnselectedTextColor());
            itemSelectTimeBinding.tvTimeSelect2.setTextColor(colors.getUnselectedTextColor());
            TextView textView = itemSelectTimeBinding.tvTimeSelect1;
            textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
            RoundTextView roundTextView = itemSelectTimeBinding.tvTimeSelect2;
            roundTextView.setTypeface(roundTextView.getTypeface(), Typeface.NORMAL);
            TextView tvTimeSelect2 = itemSelectTimeBinding.tvTimeSelect2;
            Intrinsics.checkNotNullExpressionValue(tvTimeSelect2, "tvTimeSelect2");
            tvTimeSelect2.setVisibility(View.GONE);
            TextView tvTimeSelect1 = itemSelectTimeBinding.tvTimeSelect1;
            Intrinsics.checkNotNullExpressionValue(tvTimeSelect1, "tvTimeSelect1");
            tvTimeSelect1.setVisibility(View.VISIBLE);
        }
    }

    @JvmStatic
    @Nullable
    public static final ThemeProvider.ThemeColors getTheme(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ThemeProvider.getColors(context);
    }

    @JvmStatic
    public static final int getBlackColor(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextCompat.getColor(context, R.color.black);
    }

    @JvmStatic
    public static final int getGrayColor(@NonNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return ContextCompat.getColor(context, R.color.color_D9D9D9);
    }

    @JvmStatic
    public static final void refreshDownInfoTheme(@NonNull FragmentVideoTimeBinding binding, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeProvider.ThemeColors colors = ThemeProvider.getColors(context);
        if (colors == null) {
            return;
        }
        INSTANCE.applyDownInfoTheme(binding, colors);
    }

    @JvmStatic
    public static final void refreshBottomBarTheme(@NonNull FragmentVideoTimeBinding binding, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeProvider.ThemeColors colors = ThemeProvider.getColors(context);
        if (colors == null) {
            return;
        }
        INSTANCE.applyBottomBarTheme(binding, context, colors);
    }

    @JvmStatic
    public static final void applyTheme(@NonNull FragmentVideoTimeBinding binding, @NonNull Context context) {
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(context, "context");
        ThemeProvider.ThemeColors colors = ThemeProvider.getColors(context);
        if (colors == null) {
            return;
        }
        binding.getRoot().setBackgroundColor(colors.getRootBackground());
        binding.tvTime.setTextColor(colors.getPrimaryText());
        binding.tvVideoText.setTextColor(colors.getPrimaryText());
        binding.viewDateDivider.setBackgroundColor(colors.getDividerColor());
        binding.vLinePointer.setBackgroundColor(colors.getPointerColor());
        // Tints the loading spinner with a single-color list, so every state shows the accent
        // color.
        binding.progressBar.setIndeterminateTintList(ColorStateList.valueOf(colors.getAccentColor()));
        ImageView imageView = binding.ivVideoDate;
        int iconResource = ThemeProvider.getIconResource(context);
        // A resource id of 0 means ThemeProvider gave no icon, so the current image stays.
        if (iconResource != 0) {
            imageView.setImageResource(iconResource);
        }
        // The tint is cleared whether or not the image was replaced, so the icon shows its own
        // colors.
        imageView.clearColorFilter();
        TimelineThemeUiHelper timelineThemeUiHelper = INSTANCE;
        timelineThemeUiHelper.applyFullscreenBorder(binding, colors);
        timelineThemeUiHelper.applyDownInfoTheme(binding, colors);
        timelineThemeUiHelper.applyBottomBarTheme(binding, context, colors);
    }
}
