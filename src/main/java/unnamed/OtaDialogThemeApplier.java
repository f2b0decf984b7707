/*
 * Recolors the OTA tool's dialogs and popups for dark theme. The dialog apply methods start with
 * resolveDialogColors, which returns null unless OtaThemeHelper reports a dark theme, and in that
 * case they leave the views untouched. Otherwise six color attributes are read from a wrapped
 * context into a DialogColors value. The methods then set a background, either a rounded
 * GradientDrawable from createRoundedBackground or the root's setBgColor, and set text colors for
 * the title, the content and the cancel and confirm buttons. applyScrimTheme checks dark theme on
 * its own and reads one scrim color. No state is kept between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.jalnenor.baselib.view.RoundConstraintLayout;
import cn.com.jalnenor.ota_tool.R;
import cn.com.jalnenor.ota_tool.databinding.LayoutCommPopBinding;
import cn.com.jalnenor.ota_tool.databinding.LayoutTitlePopBinding;
import cn.com.jalnenor.ota_tool.databinding.LayoutUpdateDialogBinding;
import cn.com.jalnenor.ota_tool.databinding.LayoutWifiDialogBinding;

import kotlin.collections.ArraysKt;

/**
 * The static methods reach the private helpers through the INSTANCE singleton; the class holds no
 * other fields.
 */
public final class OtaDialogThemeApplier {
    @NonNull
    public static final OtaDialogThemeApplier INSTANCE = new OtaDialogThemeApplier();
    
    private OtaDialogThemeApplier() {
    }
    
    // Applies the color to every TextView in the tree that uses the R.id.text_tttttt id.
    private final void applyTextColorRecursive(final View view, final int color) {
        // A matching TextView is recolored and the walk stops there; any other view is searched
        // only if it is a ViewGroup, depth first in child order.
        if (view instanceof TextView && ((TextView)view).getId() == R.id.text_tttttt) {
            ((TextView)view).setTextColor(color);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int childCount = ((ViewGroup)view).getChildCount(), i = 0; i < childCount; ++i) {
                final View child = ((ViewGroup)view).getChildAt(i);
                this.applyTextColorRecursive(child, color);
            }
        }
    }
    
    /**
     * Colors a generic popup: the root gets a rounded background, a null title or content view is
     * skipped, and each button in the varargs gets a button color.
     */
    public static final void applyPopupTheme(@NonNull final View view, @Nullable final TextView titleView, @Nullable final TextView contentView, @NonNull final TextView... buttons) {
        final Context context = view.getContext();
        final DialogColors dialogColors = resolveDialogColors(context);
        if (dialogColors == null) {
            return;
        }
        // 24 dp radius; createRoundedBackground converts it to px.
        view.setBackground(OtaDialogThemeApplier.INSTANCE.createRoundedBackground(view.getContext(), dialogColors.getBackgroundColor(), 24.0f));
        if (titleView != null) {
            titleView.setTextColor(dialogColors.getTitleColor());
        }
        if (contentView != null) {
            contentView.setTextColor(dialogColors.getContentColor());
        }
        // The last button gets the confirm color, all others the cancel color.
        int index = 0;
        final int length = buttons.length;
        int i = 0;
        while (i < length) {
            final TextView button = buttons[i];
            final int nextIndex = index + 1;
            int textColor;
            // getLastIndex is buttons.length - 1, so with three buttons indices 0 and 1 get the
            // cancel color and index 2 the confirm color. A single button is treated as confirm,
            // and an empty array skips the loop.
            if (index == ArraysKt.getLastIndex(buttons)) {
                textColor = dialogColors.getButtonConfirmColor();
            }
            else {
                textColor = dialogColors.getButtonCancelColor();
            }
            button.setTextColor(textColor);
            ++i;
            index = nextIndex;
        }
    }
    
    /**
     * Same scheme as applyPopupTheme on a fixed layout: 16 dp corners, title and message, one
     * cancel button and one confirm button.
     */
    public static final void applyCommPopTheme(@NonNull final LayoutCommPopBinding layoutCommPopBinding) {
        final Context context = layoutCommPopBinding.getRoot().getContext();
        final DialogColors dialogColors = resolveDialogColors(context);
        if (dialogColors == null) {
            return;
        }
        layoutCommPopBinding.getRoot().setBackground(OtaDialogThemeApplier.INSTANCE.createRoundedBackground(layoutCommPopBinding.getRoot().getContext(), dialogColors.getBackgroundColor(), 16.0f));
        layoutCommPopBinding.tvCommTitle.setTextColor(dialogColors.getTitleColor());
        layoutCommPopBinding.tvCommMessage.setTextColor(dialogColors.getContentColor());
        layoutCommPopBinding.tvCommCancel.setTextColor(dialogColors.getButtonCancelColor());
        layoutCommPopBinding.tvCommConfirm.setTextColor(dialogColors.getButtonConfirmColor());
    }
    
    /**
     * Does not go through resolveDialogColors; the scrim color comes from the view's own context,
     * not the wrapped one, and in light theme the existing background is kept.
     */
    public static final void applyScrimTheme(@NonNull final View view) {
        if (!OtaThemeHelper.isDarkTheme()) {
            return;
        }
        final Context context = view.getContext();
        view.setBackgroundColor(OtaThemeHelper.resolveColor(context, R.attr.otaColorScrim));
    }
    
    public static final void applyTitlePopTheme(@NonNull final LayoutTitlePopBinding layoutTitlePopBinding) {
        final Context context = layoutTitlePopBinding.getRoot().getContext();
        final DialogColors dialogColors = resolveDialogColors(context);
        if (dialogColors == null) {
            return;
        }
        // The root takes the color through setBgColor instead of a drawable from
        // createRoundedBackground; no content color is applied in this layout.
        layoutTitlePopBinding.getRoot().setBgColor(dialogColors.getBackgroundColor());
        layoutTitlePopBinding.tvShowTitle.setTextColor(dialogColors.getTitleColor());
        layoutTitlePopBinding.tvShowDeny.setTextColor(dialogColors.getButtonCancelColor());
        layoutTitlePopBinding.tvShowAllow.setTextColor(dialogColors.getButtonConfirmColor());
    }
    
    public static final void applyUpdateDialogTheme(@NonNull final LayoutUpdateDialogBinding layoutUpdateDialogBinding) {
        final Context context = layoutUpdateDialogBinding.getRoot().getContext();
        final DialogColors dialogColors = resolveDialogColors(context);
        if (dialogColors == null) {
            return;
        }
        // 20 dp corners for this dialog.
        layoutUpdateDialogBinding.getRoot().setBackground(OtaDialogThemeApplier.INSTANCE.createRoundedBackground(context, dialogColors.getBackgroundColor(), 20.0f));
        layoutUpdateDialogBinding.tvUpdateVersion1.setTextColor(dialogColors.getContentColor());
        layoutUpdateDialogBinding.tvUpdateVersion2.setTextColor(dialogColors.getContentColor());
        layoutUpdateDialogBinding.knowTvUpdateCancel.setTextColor(dialogColors.getButtonCancelColor());
        layoutUpdateDialogBinding.knowTvUpdate.setTextColor(dialogColors.getButtonConfirmColor());
        // The recursive pass runs after the explicit settings above. Any of those TextViews that
        // carries the R.id.text_tttttt id therefore ends up with the content color, buttons
        // included.
        final RoundConstraintLayout root = layoutUpdateDialogBinding.getRoot();
        OtaDialogThemeApplier.INSTANCE.applyTextColorRecursive(root, dialogColors.getContentColor());
    }
    
    public static final void applyWifiDialogTheme(@NonNull final LayoutWifiDialogBinding layoutWifiDialogBinding) {
        final Context context = layoutWifiDialogBinding.getRoot().getContext();
        final DialogColors dialogColors = resolveDialogColors(context);
        if (dialogColors == null) {
            return;
        }
        // Mirrors applyTitlePopTheme for the wifi layout: background through setBgColor, the
        // title, deny as cancel and allow as confirm.
        layoutWifiDialogBinding.getRoot().setBgColor(dialogColors.getBackgroundColor());
        layoutWifiDialogBinding.tvShowTitle.setTextColor(dialogColors.getTitleColor());
        layoutWifiDialogBinding.tvShowDeny.setTextColor(dialogColors.getButtonCancelColor());
        layoutWifiDialogBinding.tvShowAllow.setTextColor(dialogColors.getButtonConfirmColor());
    }
    
    @Nullable
    public static final DialogColors resolveDialogColors(@NonNull final Context context) {
        if (!OtaThemeHelper.isDarkTheme()) {
            return null;
        }
        final Context wrapContext = OtaThemeHelper.wrapContext(context);
        return new DialogColors(OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogBackground), OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogTitle), OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogContent), OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogButtonConfirm), OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogButtonCancel), OtaThemeHelper.resolveColor(wrapContext, R.attr.otaColorDialogDivider));
    }
    
    /**
     * radiusDp is in dp (COMPLEX_UNIT_DIP). For example, 24 dp at density 2.0
     * gives a 48 px radius.
     */
    private final GradientDrawable createRoundedBackground(final Context context, final int color, final float radiusDp) {
        final GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(color);
        gradientDrawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, radiusDp, context.getResources().getDisplayMetrics()));
        return gradientDrawable;
    }
    
    /**
     * Immutable set of six resolved color ints, with Kotlin data-class style componentN, copy,
     * equals, hashCode and toString.
     */
    public static final class DialogColors
    {
        private final int backgroundColor;
        private final int buttonCancelColor;
        private final int buttonConfirmColor;
        private final int contentColor;
        private final int dividerColor;
        private final int titleColor;
        
        public DialogColors(final int backgroundColor, final int titleColor, final int contentColor, final int buttonConfirmColor, final int buttonCancelColor, final int dividerColor) {
            this.backgroundColor = backgroundColor;
            this.titleColor = titleColor;
            this.contentColor = contentColor;
            this.buttonConfirmColor = buttonConfirmColor;
            this.buttonCancelColor = buttonCancelColor;
            this.dividerColor = dividerColor;
        }
        
        /**
         * component1 to component6 follow the constructor order, so destructuring yields
         * background, title, content, confirm, cancel and divider.
         */
        public final int component1() {
            return this.backgroundColor;
        }
        
        public final int component2() {
            return this.titleColor;
        }
        
        public final int component3() {
            return this.contentColor;
        }
        
        public final int component4() {
            return this.buttonConfirmColor;
        }
        
        public final int component5() {
            return this.buttonCancelColor;
        }
        
        public final int component6() {
            return this.dividerColor;
        }
        
        @NonNull
        public final DialogColors copy(final int backgroundColor, final int titleColor, final int contentColor, final int buttonConfirmColor, final int buttonCancelColor, final int dividerColor) {
            return new DialogColors(backgroundColor, titleColor, contentColor, buttonConfirmColor, buttonCancelColor, dividerColor);
        }
        
        @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof DialogColors)) {
            return false;
        }
        final DialogColors dialogColors = (DialogColors)o;
        return this.backgroundColor == dialogColors.backgroundColor && this.titleColor == dialogColors.titleColor && this.contentColor == dialogColors.contentColor && this.buttonConfirmColor == dialogColors.buttonConfirmColor && this.buttonCancelColor == dialogColors.buttonCancelColor && this.dividerColor == dialogColors.dividerColor;
    }
        
        public final int getBackgroundColor() {
            return this.backgroundColor;
        }
        
        public final int getButtonCancelColor() {
            return this.buttonCancelColor;
        }
        
        public final int getButtonConfirmColor() {
            return this.buttonConfirmColor;
        }
        
        public final int getContentColor() {
            return this.contentColor;
        }
        
        public final int getDividerColor() {
            return this.dividerColor;
        }
        
        public final int getTitleColor() {
            return this.titleColor;
        }
        
        @Override
    public int hashCode() {
        // Folds the six colors in constructor order with multiplier 31, wrapping on int overflow.
        // Integer.hashCode returns the value itself, so a background of 1 with all other colors 0
        // gives 31^5 = 28629151.
        return ((((Integer.hashCode(this.backgroundColor) * 31 + Integer.hashCode(this.titleColor)) * 31 + Integer.hashCode(this.contentColor)) * 31 + Integer.hashCode(this.buttonConfirmColor)) * 31 + Integer.hashCode(this.buttonCancelColor)) * 31 + Integer.hashCode(this.dividerColor);
    }
        
        @NonNull
        @Override
    public String toString() {
        // Colors print as signed decimal ints, so opaque ARGB values show up as negative numbers.
        return "DialogColors(background=" + this.backgroundColor + ", title=" + this.titleColor + ", content=" + this.contentColor + ", buttonConfirm=" + this.buttonConfirmColor + ", buttonCancel=" + this.buttonCancelColor + ", divider=" + this.dividerColor + ")";
    }
    }
}
