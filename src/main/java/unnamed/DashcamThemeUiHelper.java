/*
 * Applies the dashcam light or dark theme to views, dialogs, buttons, switches, progress bars and
 * the system bars. The public static entry points resolve colors and resources from theme
 * attributes through ThemeUtils3, and the private helpers are reached through the INSTANCE
 * singleton. Most entry points first ask DashcamThemeManager whether the theme applies to the
 * activity; the dialog entry points resolve the activity from a Context first. applyThemeUi colors
 * the status and navigation bars, then themes whichever top bar is present. Status and navigation
 * bar colors are written twice: once right after ImmersionBar init and again in a runnable posted
 * to the decor view.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.core.view.WindowCompat;

import com.jalnenor.common_constant.CommonController;
import com.jalnenor.indexplayer.videocontroller.WifiOnlineVideoController;
import com.caldremch.widget.round.RoundButton;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.theme.DashcamThemeManager;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.SourceDebugExtension;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SourceDebugExtension({"SMAP\nDashcamThemeUiHelper.kt\nKotlin\n*S Kotlin\n*F\n+ 1 DashcamThemeUiHelper.kt\ncom/ld/wifi/dashcam/theme/DashcamThemeUiHelper\n+ 2 _Arrays.kt\nkotlin/collections/ArraysKt___ArraysKt\n+ 3 fake.kt\nkotlin/jvm/internal/FakeKt\n+ 4 ArraysJVM.kt\nkotlin/collections/ArraysKt__ArraysJVMKt\n*L\n1#1,621:1\n13309#2,2:622\n1#3:624\n37#4,2:625\n*S KotlinDebug\n*F\n+ 1 DashcamThemeUiHelper.kt\ncom/ld/wifi/dashcam/theme/DashcamThemeUiHelper\n*L\n113#1:622,2\n537#1:625,2\n*E\n"})
public final class DashcamThemeUiHelper {

   private static final float CORNER_RADIUS_DP = 44.0F;
   private static final int GRADIENT_START_COLOR = -29083;
   private static final int GRADIENT_END_COLOR = -176048;
   // Alpha for a disabled button while the gradient background is on; applyButtonStyle writes the
   // same 0.4 value as a literal.
   private static final float DISABLED_ALPHA = 0.4F;
   // Video progress background color in dark mode; createVideoProgressDrawable passes it boxed as
   // the background override.
   private static final int PROGRESS_COLOR = -7566196;
   // Lets the static entry points reach the private instance helpers; the class has no instance
   // state.
   @NotNull
   public static final DashcamThemeUiHelper INSTANCE = new DashcamThemeUiHelper();
   // Resolved once in the static initializer and read by findGalleryTitle on every lookup.
   private static final int GALLERY_TITLE_ID;

   static {
      GALLERY_TITLE_ID = R.id.cl_gallery_title;
   }

   private DashcamThemeUiHelper() {
   }

   // Passes 0 as the confirm color, which applyDialogColors reads as "keep the confirm color that
   // ThemeApplier set".
   @JvmStatic
   @JvmOverloads
   public static final void applyDialogColorsWithTextColors(@NotNull Context context, @NotNull View root, @NotNull TextView title, @NotNull TextView content, @NotNull TextView cancel, @NotNull TextView confirm, @NotNull View horizontalDivider, @Nullable View verticalDivider, @ColorInt int titleTextColor, @ColorInt int cancelTextColor) {
      applyDialogColors(context, root, title, content, cancel, confirm, horizontalDivider, verticalDivider, titleTextColor, cancelTextColor, 0);
   }

   // Resets the color arguments flagged in mask to their defaults.
   public static void applyDialogColors$default(Context context, View root, TextView title, TextView content, TextView cancel, TextView confirm, View horizontalDivider, View verticalDivider, int titleTextColor, int cancelTextColor, int confirmTextColor, int mask, Object marker) {
      // Bit 256 drops the title override; 0 is the "no override" value that applyDialogColors
      // skips.
      if ((mask & 256) != 0) {
         titleTextColor = 0;
      }

      // Bit 512 does the same for the cancel text color.
      if ((mask & 512) != 0) {
         cancelTextColor = 0;
      }

      // Bit 1024 does the same for the confirm text color.
      if ((mask & 1024) != 0) {
         confirmTextColor = 0;
      }

      applyDialogColors(context, root, title, content, cancel, confirm, horizontalDivider, verticalDivider, titleTextColor, cancelTextColor, confirmTextColor);
   }

   // Themes a dialog in two passes: ThemeApplier sets the base colors, then any nonzero color
   // argument replaces the text color of its view. Because 0 means "no override", a fully
   // transparent black can't be requested as an override.
   @JvmStatic
   @JvmOverloads
   public static final void applyDialogColors(@NotNull Context context, @NotNull View root, @NotNull TextView title, @NotNull TextView content, @NotNull TextView cancel, @NotNull TextView confirm, @NotNull View horizontalDivider, @Nullable View verticalDivider, @ColorInt int titleTextColor, @ColorInt int cancelTextColor, @ColorInt int confirmTextColor) {
      // Does nothing unless the context unwraps to an Activity that DashcamThemeManager accepts,
      // so a dialog built on the application context stays unthemed.
      if (!shouldApplyTheme(context)) {
         return;
      }

      // verticalDivider is not among the views handed to ThemeApplier, so it is colored separately
      // just below.
      ThemeApplier.applyThemeColorsDefaults(context, root, title, content, cancel, confirm, horizontalDivider, null, false, 384, null);
      if (verticalDivider != null) {
         verticalDivider.setBackgroundColor(getThemeColor(context, R.attr.dashcamColorDialogDivider));
      }

      // Overrides run after ThemeApplier, so they win over the theme colors it wrote.
      if (titleTextColor != 0) {
         title.setTextColor(titleTextColor);
      }

      if (cancelTextColor != 0) {
         cancel.setTextColor(cancelTextColor);
      }

      if (confirmTextColor != 0) {
         confirm.setTextColor(confirmTextColor);
      }
   }

   // Returns "SimpleClass.method:line" of the frame that called the caller of this method.
   private final String callerTag() {
      // Frame 0 is callerTag itself and frame 1 is the method that called it, so frame 2 is that
      // method's caller. For this to hold, callerTag must be called directly from the public
      // method whose caller should be logged.
      StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
      StackTraceElement element = (stackTrace.length > 2 ? stackTrace[2] : null);
      if (element == null) {
         return "unknown";
      } else {
         String className = element.getClassName();
         // Drops the package part, so "a.b.Foo" becomes "Foo". With no dot, lastIndexOf gives -1
         // and substring(0) keeps the whole name.
         String shortName = className.substring(className.lastIndexOf('.') + 1);
         return shortName + "." + element.getMethodName() + ":" + element.getLineNumber();
      }
   }

   // Picks one of four backgrounds, tested in this order: the fixed gradient when
   // isGradientEnabled holds (used for both enabled and disabled buttons), the disabled color, the
   // dark confirm gradient, or the flat accent color.
   private final GradientDrawable createButtonBackground(Context context, boolean enabled) {
      float cornerRadius = this.getCornerRadiusPx(context);
      if (this.isGradientEnabled()) {
         GradientDrawable drawable = new GradientDrawable();
         // The same two colors as GRADIENT_START_COLOR and GRADIENT_END_COLOR, running from the
         // top-left corner to the bottom-right corner.
         drawable.setColors(new int[]{-29083, -176048});
         // Gradient type 0 is GradientDrawable.LINEAR_GRADIENT.
         drawable.setGradientType(0);
         drawable.setOrientation(GradientDrawable.Orientation.TL_BR);
         drawable.setCornerRadius(cornerRadius);
         return drawable;
      } else if (!enabled) {
         GradientDrawable drawable = new GradientDrawable();
         drawable.setColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorButtonDisabled));
         drawable.setCornerRadius(cornerRadius);
         return drawable;
      } else if (ThemeUtils3.isDark()) {
         GradientDrawable drawable = new GradientDrawable();
         drawable.setColors(new int[]{ThemeUtils3.resolveColor(context, R.attr.dashcamColorConfirmGradientStart), ThemeUtils3.resolveColor(context, R.attr.dashcamColorConfirmGradientEnd)});
         drawable.setGradientType(0);
         drawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
         drawable.setCornerRadius(cornerRadius);
         return drawable;
      } else {
         GradientDrawable drawable = new GradientDrawable();
         drawable.setColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorAccent));
         drawable.setCornerRadius(cornerRadius);
         return drawable;
      }
   }

   // Always 44dp, the same value as CORNER_RADIUS_DP, converted with the current display density.
   private final float getCornerRadiusPx(Context context) {
      // 44dp at density 2.0 gives 88px.
      return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 44.0F, context.getResources().getDisplayMetrics());
   }

   // Resets the gravity and background arguments flagged in mask to their defaults.
   static Drawable createProgressDrawable$default(DashcamThemeUiHelper helper, Context context, float heightDp, float cornerRadiusDp, boolean withSecondary, int progressGravity, Integer background, int mask, Object marker) {
      // Bit 16 resets the fill gravity to START.
      if ((mask & 16) != 0) {
         progressGravity = Gravity.START;
      }

      // Bit 32 drops the background override, so createProgressDrawable resolves the background
      // from the theme.
      if ((mask & 32) != 0) {
         background = null;
      }

      return helper.createProgressDrawable(context, heightDp, cornerRadiusDp, withSecondary, progressGravity, background);
   }

   // Builds a LayerDrawable for a ProgressBar: a rounded background, an optional secondary
   // ClipDrawable, then the primary ClipDrawable. Every layer has the same pixel height.
   private final Drawable createProgressDrawable(Context context, float heightDp, float cornerRadiusDp, boolean withSecondary, int progressGravity, @ColorInt Integer background) {
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      // Converts dp to px. The cast truncates: 3dp at density 1.5
      // gives 4.5, stored as 4.
      int heightPx = MathUtils4.atLeast((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, displayMetrics), 1);
      // The corner radius is not truncated, so a 1.5dp radius at density 1.5 stays 2.25px.
      float cornerPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadiusDp, context.getResources().getDisplayMetrics());
      // A null background means the theme's download-progress background color. For example,
      // getProgressDrawable passes null and so gets the themed color.
      List layers = new java.util.ArrayList(java.util.Arrays.asList(new Drawable[]{createRoundedRect(cornerPx, heightPx, background != null ? background.intValue() : this.getThemeColor(context, R.attr.dashcamColorDownloadProgressBackground))}));
      if (withSecondary) {
         // The secondary layer is added before the primary one so the primary fill draws on top of
         // it.
         layers.add(createClipProgress(progressGravity, cornerPx, heightPx, -855638017));
      }

      layers.add(createClipProgress(progressGravity, cornerPx, heightPx, this.getThemeColor(context, R.attr.dashcamColorDownloadProgress)));
      LayerDrawable layerDrawable = new LayerDrawable((Drawable[])((Collection)layers).toArray(new Drawable[0]));
      // ProgressBar finds its layers by these ids. The layer indexes must match the order the
      // layers were added: without a secondary layer the layers are [background, progress]; with
      // one they are [background, secondaryProgress, progress].
      layerDrawable.setId(0, android.R.id.background);
      int progressLayer = 1;
      if (withSecondary) {
         layerDrawable.setId(1, android.R.id.secondaryProgress);
         progressLayer = 2;
      }

      layerDrawable.setId(progressLayer, android.R.id.progress);
      // Runs after the ids are set; it touches only layer size and gravity.
      this.applyLayerHeights(layerDrawable, heightPx);
      return layerDrawable;
   }

   private static final GradientDrawable createRoundedRect(float radius, int height, @ColorInt int color) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setShape(GradientDrawable.RECTANGLE);
      drawable.setCornerRadius(radius);
      drawable.setColor(color);
      // Sets an intrinsic size of 100 by height pixels; the height matches the layer height
      // applied later.
      drawable.setSize(100, height);
      return drawable;
   }

   private static final ClipDrawable createClipProgress(int gravity, float radius, int height, @ColorInt int color) {
      // ClipDrawable clips the canvas, so a partly filled bar has rounded corners only on the
      // gravity side; its leading edge is straight.
      Drawable roundedRect = createRoundedRect(radius, height, color);
      // Horizontal orientation: the level (0 to 10000) reveals the rect from the gravity
      // side. START follows layout direction, while LEFT stays left in RTL.
      return new ClipDrawable(roundedRect, gravity, ClipDrawable.HORIZONTAL);
   }

   // Default ProgressBar drawable: 6dp tall, 2dp corners, no secondary layer, fill from the start
   // side and a themed background. The mask 32 resets the background to the theme color; gravity
   // is passed as START directly.
   @JvmStatic
   @NotNull
   public static final Drawable getProgressDrawable(@NotNull Context context) {
      return createProgressDrawable$default(INSTANCE, context, 6.0F, 2.0F, false, Gravity.START, null, 32, null);
   }

   private final Activity findActivity(Context context) {
      Context current = context;

      // Activity is itself a ContextWrapper, so it is checked inside the loop before unwrapping. A
      // base context that is not a ContextWrapper ends the loop with null, as happens for an
      // application context.
      while(current instanceof ContextWrapper) {
         if (current instanceof Activity) {
            return (Activity)current;
         }

         current = ((ContextWrapper)current).getBaseContext();
      }

      return null;
   }

   @JvmStatic
   @Nullable
   public static final View findGalleryTitle(@NotNull Activity activity) {
      View view = activity.findViewById(GALLERY_TITLE_ID);
      if (view == null) {
         return null;
      } else {
         // A gone title counts as absent; an invisible one does not.
         return view.getVisibility() == View.GONE ? null : view;
      }
   }

   // Returns the view even when it is GONE; every caller here checks its visibility itself.
   @JvmStatic
   @Nullable
   public static final View findTitleBarLayout(@NotNull Activity activity) {
      return activity.findViewById(com.jalnenor.common_base.R.id.layoutTitleBarx);
   }

   // Both conditions are needed: the CommonController flag and dark mode.
   private final boolean isGradientEnabled() {
      return CommonController.INSTANCE.getMIsLNDU() && ThemeUtils3.isDark();
   }

   private final boolean isBackIcon(ImageView imageView) {
      String entryName;
      try {
         // getResourceEntryName throws for NO_ID or for an id not found in the resources; such
         // views are treated as not being back icons.
         entryName = imageView.getResources().getResourceEntryName(imageView.getId());
      } catch (Throwable e) {
         entryName = null;
      }

      // Matches only these four exact entry names.
      return entryName == null ? false : ("iv_back".equals(entryName) || "iv_play_back".equals(entryName) || "iv_gallery_back".equals(entryName) || "iv_img_back".equals(entryName));
   }

   @JvmStatic
   @ColorInt
   public static final int getThemeColor(@NotNull Context context, @AttrRes int attrResId) {
      return ThemeUtils3.resolveColor(context, attrResId);
   }

   // Returns null unless dark mode is on and the theme is enabled; callers get no colors in light
   // mode.
   @JvmStatic
   @Nullable
   public static final DialogThemeColors.ThemeColors getDialogThemeColors(@NotNull Context context) {
      if (ThemeUtils3.isDark() && DashcamThemeManager.isThemeEnabled()) {
         // Colors are resolved against a context that ThemeUtils3 builds from the application
         // context and the two dashcam styles, not against the caller's context, so the caller's
         // own theme has no effect on them.
         Context applicationContext = context.getApplicationContext();
         Context themedContext = ThemeUtils3.resolveThemeContext(applicationContext, R.style.DashcamThemeLight, R.style.DashcamThemeDark);
         // Ten colors are passed in constructor order; the dialog title attribute fills both the
         // second and the last slot.
         return new DialogThemeColors.ThemeColors(getThemeColor(themedContext, R.attr.dashcamColorDialogBackground),
               getThemeColor(themedContext, R.attr.dashcamColorDialogTitle),
               getThemeColor(themedContext, R.attr.dashcamColorDialogContent),
               getThemeColor(themedContext, R.attr.dashcamColorDialogButtonConfirm),
               getThemeColor(themedContext, R.attr.dashcamColorDialogButtonConfirmDestructive),
               getThemeColor(themedContext, R.attr.dashcamColorDialogButtonCancel),
               getThemeColor(themedContext, R.attr.dashcamColorDialogDivider),
               getThemeColor(themedContext, R.attr.dashcamColorDialogHint),
               getThemeColor(themedContext, R.attr.dashcamColorSurfaceSecondary),
               getThemeColor(themedContext, R.attr.dashcamColorDialogTitle));
      }

      return null;
   }

   @DrawableRes
   private final int resolveResourceId(Context context, @AttrRes int attrResId) {
      Resources.Theme theme = context.getTheme();
      TypedValue typedValue = new TypedValue();
      // resolveRefs=true follows references down to a resource. A missing attribute, or one
      // holding an inline value, gives 0, and every caller reads 0 as "leave the view unchanged".
      return theme.resolveAttribute(attrResId, typedValue, true) ? typedValue.resourceId : 0;
   }

   @JvmStatic
   @Nullable
   public static final View findTopBar(@NotNull Activity activity) {
      // A visible title bar wins. Otherwise the gallery title is used, and findGalleryTitle also
      // returns null when that view is GONE.
      View titleBar = findTitleBarLayout(activity);
      if (titleBar != null && titleBar.getVisibility() != View.GONE) {
         return titleBar;
      } else {
         return findGalleryTitle(activity);
      }
   }

   @JvmStatic
   public static final boolean shouldApplyTheme(@NotNull Context context) {
      Activity activity = INSTANCE.findActivity(context);
      if (activity == null) {
         return false;
      } else {
         // DashcamThemeManager decides for the Activity that findActivity unwrapped from the
         // context.
         return DashcamThemeManager.shouldApplyTheme(activity);
      }
   }

   // Resets the argument flagged in mask to its default.
   public static Drawable createVideoProgressDrawable$default(Context context, boolean drawLeftProgress, int mask, Object marker) {
      // Bit 2 resets drawLeftProgress to false, giving a start-side fill.
      if ((mask & 2) != 0) {
         drawLeftProgress = false;
      }

      return createVideoProgressDrawable(context, drawLeftProgress);
   }

   // Video progress bar: 3dp tall, 1.5dp corners and a secondary layer, which
   // createProgressDrawable colors with a fixed color. In dark mode the background is
   // PROGRESS_COLOR; otherwise it is the themed background.
   @JvmStatic
   @NotNull
   public static final Drawable createVideoProgressDrawable(@NotNull Context context, boolean drawLeftProgress) {
      // The value is only logged and does not affect the drawable.
      boolean isRtl = context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
      LogHelper.INSTANCE.logDebug("DashcamTheme videoProgress rtl=" + isRtl + " nativeMirror=" + drawLeftProgress);
      // With drawLeftProgress the fill grows from
      // the physical left even in RTL; otherwise it follows layout direction.
      int progressGravity = drawLeftProgress ? Gravity.LEFT : Gravity.START;
      return INSTANCE.createProgressDrawable(context, 3.0F, 1.5F, true, progressGravity, ThemeUtils3.isDark() ? PROGRESS_COLOR : null);
   }

   // Recursively recolors a toolbar subtree. Each TextView, including Buttons, gets the text
   // color, except "tv_complete", which gets a fixed resource color that depends on the mode. Back
   // icons get the themed back image, and other ImageViews are tinted. Views that are none of
   // these and not ViewGroups are left as they are.
   private final void tintViewTree(View view, Activity activity, @ColorInt int color) {
      if (view instanceof TextView) {
         String entryName;
         try {
            entryName = ((TextView)view).getResources().getResourceEntryName(((TextView)view).getId());
         } catch (Throwable e) {
            entryName = null;
         }

         // A null entry name, from a view whose id can't be looked up, goes to the plain
         // text-color branch.
         if ("tv_complete".equals(entryName)) {
            int completeColor;
            if (ThemeUtils3.isDark()) {
               completeColor = ContextCompat.getColor(((TextView)view).getContext(), cn.com.jalnenor.common_sr.R.color.share_tv_complete_text);
            } else {
               completeColor = ContextCompat.getColor(((TextView)view).getContext(), cn.com.jalnenor.common_sr.R.color.default_black);
            }

            ((TextView)view).setTextColor(completeColor);
         } else {
            ((TextView)view).setTextColor(color);
         }
      } else if (view instanceof ImageView) {
         // The filter is cleared on back icons so the themed back image shows its own colors. When
         // the attribute does not resolve, the old image stays but is left untinted.
         if (this.isBackIcon((ImageView)view)) {
            Context context = ((ImageView)view).getContext();
            int backRes = this.resolveResourceId(context, R.attr.dashcamImgBack);
            if (backRes != 0) {
               ((ImageView)view).setImageResource(backRes);
            }

            ((ImageView)view).clearColorFilter();
         } else {
            ((ImageView)view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
         }
      } else if (view instanceof ViewGroup) {
         // The child count is read once before the loop, so the loop assumes children are not
         // added or removed during tinting.
         int i = 0;
         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            View child = ((ViewGroup)view).getChildAt(i);
            this.tintViewTree(child, activity, color);
         }
      }

   }

   // Always uses the enabled background and resets alpha to 1, which undoes dimming from an
   // earlier applyButtonStyle(view, false).
   @JvmStatic
   public static final void applyPrimaryButtonStyle(@NotNull RoundButton button) {
      Context context = button.getContext();
      button.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorTextOnAccent));
      button.setBackground(INSTANCE.createButtonBackground(context, true));
      button.setAlpha(1.0F);
   }

   @JvmStatic
   @JvmOverloads
   public static final void applyButtonStyle(@NotNull TextView textView) {
      // Mask 2 makes the button enabled.
      applyButtonStyle$default(textView, false, 2, null);
   }

   @JvmStatic
   @JvmOverloads
   public static final void applyButtonStyle(@NotNull TextView textView, boolean enabled) {
      Context context = textView.getContext();
      textView.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorTextOnAccent));
      DashcamThemeUiHelper helper = INSTANCE;
      textView.setBackground(helper.createButtonBackground(context, enabled));
      // Dims to 0.4 only when the gradient is on, because the gradient background looks the same
      // for disabled buttons. In the other cases the disabled color background already marks the
      // state. Example: gradient on and enabled false gives alpha 0.4; gradient off gives 1.
      textView.setAlpha(helper.isGradientEnabled() && !enabled ? 0.4F : 1.0F);
   }

   // Resets the argument flagged in mask to its default.
   public static void applyButtonStyle$default(TextView textView, boolean enabled, int mask, Object marker) {
      // Bit 2 resets enabled to true.
      if ((mask & 2) != 0) {
         enabled = true;
      }

      applyButtonStyle(textView, enabled);
   }

   @JvmStatic
   public static final void applyActionBarTheme(@NotNull Activity activity, @NotNull View actionBar) {
      if (DashcamThemeManager.shouldApplyTheme(activity)) {
         int toolbarBg = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorToolbarBackground);
         int textColor = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorTextPrimary);
         actionBar.setBackgroundColor(toolbarBg);
         // Tints the whole subtree, so back icons and "tv_complete" get their special handling
         // here.
         INSTANCE.tintViewTree(actionBar, activity, textColor);
      }
   }

   @JvmStatic
   public static final void applyDialogButtonColors(@NotNull TextView cancel, @NotNull TextView confirm) {
      // The cancel view's context resolves the colors for both buttons.
      Context context = cancel.getContext();
      cancel.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorDialogButtonCancel));
      confirm.setTextColor(ThemeUtils3.resolveColor(context, R.attr.dashcamColorDialogButtonConfirm));
      // Only actual Buttons get a transparent background; other TextViews keep theirs.
      Button button = cancel instanceof Button ? (Button)cancel : null;
      if (button != null) {
         button.setBackgroundColor(0);
      }

      button = confirm instanceof Button ? (Button)confirm : null;
      if (button != null) {
         button.setBackgroundColor(0);
      }

   }

   @JvmStatic
   public static final void tintButtons(@NotNull Button... buttons) {
      // Needs at least one button: an empty array throws ArrayIndexOutOfBoundsException before any
      // button is tinted. The first button's context resolves the color for all of them.
      Context context = buttons[0].getContext();
      int color = ThemeUtils3.resolveColor(context, R.attr.dashcamColorDialogButtonConfirm);

      for (Button button : buttons) {
         button.setTextColor(color);
      }

   }

   @JvmStatic
   public static final void applyNonAccentButtonStyle(@NotNull TextView textView) {
      // Same as a disabled button: the disabled background, or the dimmed gradient when the
      // gradient is on.
      applyButtonStyle(textView, false);
   }

   @JvmStatic
   public static final void applyImmersionBar(@NotNull Activity activity) {
      if (DashcamThemeManager.shouldApplyTheme(activity)) {
         boolean isDark = ThemeUtils3.isDark();
         // Uses a transparent status bar and dark status bar text in light mode, and hides the
         // navigation bar.
         ImmersionBar.with(activity).fitsSystemWindows(false).transparentStatusBar().statusBarDarkFont(!isDark).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).init();
      }
   }

   @JvmStatic
   public static final void applyVideoControllerTheme(@NotNull Activity activity, @Nullable WifiOnlineVideoController videoController) {
      if (DashcamThemeManager.shouldApplyTheme(activity)) {
         if (videoController != null) {
            // drawLeftProgress=true fills from the physical left even in right-to-left layouts.
            videoController.applyProgressDrawable(createVideoProgressDrawable(activity, true));
         }

      }
   }

   @JvmStatic
   public static final void applyOutlineButtonStyle(@NotNull TextView textView) {
      Context context = textView.getContext();
      int textColorAttr;
      // The text color attribute depends on the mode; the outline background comes from one
      // attribute in both modes.
      if (ThemeUtils3.isDark()) {
         textColorAttr = R.attr.dashcamColorSdCircleEnd;
      } else {
         textColorAttr = R.attr.dashcamColorDialogButtonText;
      }

      textView.setTextColor(ThemeUtils3.resolveColor(context, textColorAttr));
      int drawableId = INSTANCE.resolveResourceId(context, R.attr.dashcamDrawableOutlineConfirmButton);
      // When the outline drawable attribute does not resolve, the current background stays.
      if (drawableId != 0) {
         textView.setBackground(AppCompatResources.getDrawable(context, drawableId));
      }

      textView.setAlpha(1.0F);
   }

   // Simpler than tintViewTree: no special case for "tv_complete" or back icons, so every TextView
   // and every ImageView in the subtree gets the same color.
   private final void tintViewColor(View view, @ColorInt int color) {
      if (view instanceof TextView) {
         ((TextView)view).setTextColor(color);
      } else if (view instanceof ImageView) {
         ((ImageView)view).setColorFilter(color, PorterDuff.Mode.SRC_IN);
      } else if (view instanceof ViewGroup) {
         int i = 0;

         for(int childCount = ((ViewGroup)view).getChildCount(); i < childCount; ++i) {
            View child = ((ViewGroup)view).getChildAt(i);
            this.tintViewColor(child, color);
         }
      }

   }

   @JvmStatic
   public static final void applyToolbarTheme(@NotNull Activity activity) {
      if (DashcamThemeManager.shouldApplyTheme(activity)) {
         View titleBar = findTitleBarLayout(activity);
         // A GONE title bar is skipped, just as in findTopBar.
         if (titleBar != null && titleBar.getVisibility() != View.GONE) {
            int toolbarBg = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorToolbarBackground);
            int textColor = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorTextPrimary);
            titleBar.setBackgroundColor(toolbarBg);
            ViewParent viewParent = titleBar.getParent();
            // The parent is painted the same color. A title bar at the root has a ViewParent that
            // is not a View, and then only the bar itself is painted.
            View parent = viewParent instanceof View ? (View)viewParent : null;
            if (parent != null) {
               parent.setBackgroundColor(toolbarBg);
            }

            INSTANCE.tintViewColor(titleBar, textColor);
         }
      }
   }

   private final void applyLayerHeights(LayerDrawable drawable, int height) {
      int i = 0;

      for(int layerCount = drawable.getNumberOfLayers(); i < layerCount; ++i) {
         // Heights come from the caller in pixels, computed before any layer is added.
         drawable.setLayerHeight(i, height);
         // Every layer gets the same fixed height, centered vertically. A
         // ProgressBar taller than heightPx still draws a thin bar in its middle.
         drawable.setLayerGravity(i, Gravity.CENTER_VERTICAL);
      }

   }

   @JvmStatic
   public static final void applySwitchStyle(@NotNull CompoundButton checkbox) {
      Context context = checkbox.getContext();
      DashcamThemeUiHelper helper = INSTANCE;
      // When the attribute does not resolve, the switch keeps its current look.
      int drawableId = helper.resolveResourceId(context, R.attr.dashcamSwitchButton);
      if (drawableId != 0) {
         Drawable switchDrawable = AppCompatResources.getDrawable(context, drawableId);
         if (switchDrawable != null) {
            // mutate() gives this switch its own drawable state, so state changes don't leak to
            // other views that share the same loaded drawable.
            Drawable drawable = switchDrawable.mutate();
            if (drawable != null) {
               checkbox.setButtonDrawable(drawable);
               // Clears the tint, background and state-list animator so only the themed drawable
               // decides how the switch looks.
               checkbox.setButtonTintList(null);
               checkbox.setBackground(null);
               checkbox.setStateListAnimator(null);
               Resources resources = checkbox.getResources();
               // Sets a minimum size from the dashcam switch dimensions so the drawable is not
               // squeezed.
               checkbox.setMinWidth(resources.getDimensionPixelSize(R.dimen.dashcam_switch_width));
               checkbox.setMinHeight(resources.getDimensionPixelSize(R.dimen.dashcam_switch_height));
               // Shows the current checked state at once, without running a transition animation.
               checkbox.jumpDrawablesToCurrentState();
            }

         }
      }
   }

   // Resets the argument flagged in mask to its default.
   public static void applyImmersiveStatusBar$default(Activity activity, int targetViewId, int mask, Object marker) {
      // Bit 2 resets the target to 0, meaning findTopBar picks the bar.
      if ((mask & 2) != 0) {
         targetViewId = 0;
      }

      applyImmersiveStatusBar(activity, targetViewId);
   }

   @JvmStatic
   public static final void applyImmersiveStatusBar(@NotNull Activity activity, @IdRes int targetViewId) {
      // Must run first and directly in this method, so the tag names this method's caller.
      String source = INSTANCE.callerTag();
      if (!DashcamThemeManager.shouldApplyTheme(activity)) {
         DashcamStatusBarDebug.logStatusBar(activity, "SKIP", source, "shouldApplyTheme=false");
         return;
      }

      int toolbarBg = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorToolbarBackground);
      int statusBarColor = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorStatusBar);
      int pageBg = ThemeUtils3.resolveColor(activity, R.attr.dashcamColorPageBackground);
      boolean isDark = ThemeUtils3.isDark();
      DashcamStatusBarDebug.logStatusBar(activity, "BEFORE_IMMERSION", source, "target.toolbar=" + DashcamStatusBarDebug.formatColor(toolbarBg) + " target.statusAttr=" + DashcamStatusBarDebug.formatColor(statusBarColor) + " isDark=" + isDark);
      View titleBar;
      // A nonzero id is used even when that view is missing; then findViewById gives null and the
      // title-bar mode is off.
      if (targetViewId != 0) {
         titleBar = activity.findViewById(targetViewId);
      } else {
         titleBar = findTopBar(activity);
      }

      boolean useTitleBarMode = titleBar != null;
      // false ^ useTitleBarMode equals useTitleBarMode, so fitsSystemWindows is true exactly when
      // a top bar was found, and that bar is then passed to titleBar.
      ImmersionBar immersionBar = ImmersionBar.with(activity).statusBarColorInt(toolbarBg).statusBarDarkFont(!isDark).navigationBarColorInt(pageBg).navigationBarDarkIcon(!isDark).fitsSystemWindows(false ^ useTitleBarMode);
      if (useTitleBarMode) {
         immersionBar.titleBar(titleBar);
      }

      immersionBar.init();
      // Writes the colors straight to the window after ImmersionBar init, so these values replace
      // whatever init set. Light bar appearance is used when not in dark mode.
      applyStatusBarColor(activity, toolbarBg, !isDark);
      applyNavigationBarColor(activity, pageBg, !isDark);
      int readBack = activity.getWindow().getStatusBarColor();
      DashcamStatusBarDebug.logStatusBar(activity, "AFTER_IMMERSION", source, "immersion.fitsSystemWindows=" + (false ^ useTitleBarMode) + " titleBar=" + useTitleBarMode + " anchor=" + (titleBar != null ? titleBar.getClass().getSimpleName() : null) + " readBack=" + DashcamStatusBarDebug.formatColor(readBack));
      DashcamStatusBarDebug.logContentRoot(activity);
      DashcamStatusBarDebug.logDelayedChecks(activity, source, readBack);
      // The runnable runs after the current main-thread message, so it writes the colors again
      // over any later writes made during the same setup. The captured values come from this call.
      activity.getWindow().getDecorView().post(() -> {
         applyWindowColorsPosted(activity, toolbarBg, isDark, pageBg, source);
      });
   }

   // Repeats the window color writes and logs the status bar color read back afterwards.
   private static final void applyWindowColorsPosted(Activity activity, int toolbarBg, boolean isDark, int pageBg, String source) {
      applyStatusBarColor(activity, toolbarBg, !isDark);
      applyNavigationBarColor(activity, pageBg, !isDark);
      DashcamStatusBarDebug.logStatusBar(activity, "AFTER_WINDOW_POST", source, "readBack=" + DashcamStatusBarDebug.formatColor(activity.getWindow().getStatusBarColor()));
   }

   public static final void applyThemeUi(@NotNull Activity activity) {
      // Target 0 lets findTopBar choose the bar.
      applyThemeUi(activity, 0);
   }

   // Resets the argument flagged in mask to its default.
   public static void applyThemeUi$default(Activity activity, int targetViewId, int mask, Object marker) {
      // Bit 2 resets the target to 0.
      if ((mask & 2) != 0) {
         targetViewId = 0;
      }

      applyThemeUi(activity, targetViewId);
   }

   @JvmStatic
   public static final void applyThemeUi(@NotNull Activity activity, @IdRes int targetViewId) {
      // The two trailing arguments are passed as null and a mask, so this log has no detail text.
      DashcamStatusBarDebug.logStatusBar$default(activity, "APPLY_THEME_UI_START", INSTANCE.callerTag(), null, 8, null);
      applyImmersiveStatusBar(activity, targetViewId);
      View titleBar = findTitleBarLayout(activity);
      // A visible title bar wins even when targetViewId is given. The target view is only used
      // without one, and the gallery title only when neither is available.
      if (titleBar != null && titleBar.getVisibility() != View.GONE) {
         applyToolbarTheme(activity);
      } else if (targetViewId != 0) {
         View actionBar = activity.findViewById(targetViewId);
         if (actionBar != null) {
            // applyActionBarTheme repeats the shouldApplyTheme check itself.
            applyActionBarTheme(activity, actionBar);
         }
      } else {
         View galleryTitle = findGalleryTitle(activity);
         if (galleryTitle != null) {
            applyActionBarTheme(activity, galleryTitle);
         }
      }
   }

   @JvmStatic
   public static final void applyNavigationBarColor(@NotNull Activity activity, @ColorInt int color, boolean lightNavigationBars) {
      Window window = activity.getWindow();
      // The color is set on every API level, but the light-icon appearance is only set from API
      // 26, the first level with light navigation bars.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      int sdkInt = Build.VERSION.SDK_INT;
      window.setNavigationBarColor(color);
      if (sdkInt >= 26) {
         WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightNavigationBars(lightNavigationBars);
      }
   }

   @JvmStatic
   public static final void applyStatusBarColor(@NotNull Activity activity, @ColorInt int color, boolean lightStatusBars) {
      Window window = activity.getWindow();
      // This runs after ImmersionBar init in applyImmersiveStatusBar, so the window fits system
      // windows whatever init chose.
      WindowCompat.setDecorFitsSystemWindows(window, true);
      // setStatusBarColor has no visible effect unless FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set
      // and FLAG_TRANSLUCENT_STATUS cleared.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.setStatusBarColor(color);
      // lightStatusBars=true gives dark status bar icons for light backgrounds.
      WindowCompat.getInsetsController(window, window.getDecorView()).setAppearanceLightStatusBars(lightStatusBars);
      int readBack = window.getStatusBarColor();
      // A mismatch is only logged; the color is not written again here.
      if (readBack != color) {
         DashcamStatusBarDebug.logStatusBar(activity, "STATUS_BAR_WRITE_MISMATCH", "applyWindowStatusBarColor", "wanted=" + DashcamStatusBarDebug.formatColor(color) + " readBack=" + DashcamStatusBarDebug.formatColor(readBack));
      }

   }

   @JvmStatic
   @JvmOverloads
   public static final void applyDialogColorsDefault(@NotNull Context context, @NotNull View root, @NotNull TextView title, @NotNull TextView content, @NotNull TextView cancel, @NotNull TextView confirm, @NotNull View horizontalDivider, @Nullable View verticalDivider) {
      // All overrides are 0, so only ThemeApplier's colors and the vertical divider color apply.
      applyDialogColors(context, root, title, content, cancel, confirm, horizontalDivider, verticalDivider, 0, 0, 0);
   }

   @JvmStatic
   @JvmOverloads
   public static final void applyDialogColorsWithTextColor(@NotNull Context context, @NotNull View root, @NotNull TextView title, @NotNull TextView content, @NotNull TextView cancel, @NotNull TextView confirm, @NotNull View horizontalDivider, @Nullable View verticalDivider, @ColorInt int titleTextColor) {
      // Only the title gets an override; cancel and confirm keep the theme colors.
      applyDialogColors(context, root, title, content, cancel, confirm, horizontalDivider, verticalDivider, titleTextColor, 0, 0);
   }
}
