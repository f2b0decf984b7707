/*
 * Writes diagnostic log lines, under the tag DashcamStatusBar, about how an activity's status bar
 * is colored. logStatusBar gathers the theme preset, the window's status bar color and flags, two
 * theme attribute colors and, by reflection, the page header's background and visibility.
 * logContentRoot lists the content root's children with their background colors. logDelayedChecks
 * schedules later re-reads of the status bar color and compares each with an expected value. Each
 * logging method returns at once while the static enabled flag is false, every color is rendered
 * by formatColor, and INSTANCE exists to call the private helpers.
 */
package unnamed;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

import com.ld.wifi.dashcam.R;
import com.ld.wifi.dashcam.theme.DashcamThemeManager;

import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

public final class DashcamStatusBarDebug {
   @NotNull
   private static final String TAG = "DashcamStatusBar";
   @NotNull
   public static final DashcamStatusBarDebug INSTANCE = new DashcamStatusBarDebug();
   /**
    * Public mutable static, so any caller can switch all output on or off at runtime.
    */
   public static boolean enabled = true;

   private DashcamStatusBarDebug() {
   }

   public static final void logStatusBar(@NotNull Activity activity, @NotNull String event, @NotNull String source, @NotNull String extra) {
      if (enabled) {
         StringBuilder builder = new StringBuilder();
         builder.append("event=").append(event).append(" source=").append(source).append(" activity=").append(activity.getClass().getSimpleName()).append(" preset=").append(DashcamThemeManager.getCurrentPreset().name()).append(" shouldApplyTheme=").append(DashcamThemeManager.shouldApplyTheme(activity)).append(" window.statusBarColor=").append(formatColor(activity.getWindow().getStatusBarColor())).append(" drawsSystemBar=").append(INSTANCE.hasDrawsSystemBars(activity)).append(" translucentStatus=").append(INSTANCE.hasTranslucentStatusFlag(activity));
         Throwable error = null;
         // The attribute lookups share one catch, so a failure only adds attr.err with the
         // exception class name; if the second lookup fails, the toolbar value already appended
         // stays in the line.
         try {
            builder.append(" attr.toolbar=").append(formatColor(DashcamThemeUiHelper.getThemeColor(activity, R.attr.dashcamColorToolbarBackground)));
            builder.append(" attr.statusBar=").append(formatColor(DashcamThemeUiHelper.getThemeColor(activity, R.attr.dashcamColorStatusBar)));
         } catch (Throwable e) {
            error = e;
         }

         if (error != null) {
            builder.append(" attr.err=").append(error.getClass().getSimpleName());
         }

         // Page header details go in before extra, so non-empty extra text always ends the line.
         INSTANCE.appendPageHeadInfo(activity, builder);
         if (extra.length() > 0) {
            builder.append(" | ").append(extra);
         }

         Log.i("DashcamStatusBar", builder.toString());
      }
   }

   public static final void logStatusBar(@NotNull Activity activity, @NotNull String event, @NotNull String source) {
      logStatusBar(activity, event, source, "");
   }

   // Overload used when the optional extra text is left out (bit 8 of the mask).
   public static void logStatusBar$default(Activity activity, String event, String source, String extra, int mask, Object unused) {
      // Only the extra bit is checked; other mask bits and the final argument are ignored, so
      // event and source pass through as given.
      if ((mask & 8) != 0) {
         extra = "";
      }

      logStatusBar(activity, event, source, extra);
   }

   public static final void logContentRoot(@NotNull Activity activity) {
      if (enabled) {
         // If the content frame is not found, nothing is logged at all.
         ViewGroup content = (ViewGroup)activity.findViewById(android.R.id.content);
         if (content != null) {
            StringBuilder builder = (new StringBuilder("CONTENT_ROOT children=")).append(content.getChildCount());
            int i = 0;

            for(int count = content.getChildCount(); i < count; ++i) {
               View child = content.getChildAt(i);
               // A child whose background is not a ColorDrawable shows as #00000000, through
               // getViewBackgroundColor.
               builder.append(" [").append(i).append("]=").append(child.getClass().getSimpleName()).append("@").append(formatColor(INSTANCE.getViewBackgroundColor(child)));
            }

            Log.d("DashcamStatusBar", builder.toString());
         }
      }
   }

   public static final void logDelayedChecks(@NotNull Activity activity, @NotNull String source, int expectedColor) {
      if (enabled) {
         View decorView = activity.getWindow().getDecorView();
         // All four callbacks are posted now, so the delays count from this call and do not add
         // up: the last check runs about 1000 ms later, not 1750.
         long[] delays = new long[]{50L, 200L, 500L, 1000L};
         int i = 0;

         for(int count = delays.length; i < count; ++i) {
            long delayMs = delays[i];
            // delayMs is a fresh local on each iteration, so each posted lambda reports its own
            // delay.
            decorView.postDelayed(() -> {
               logDelayedCheck(activity, expectedColor, delayMs, source);
            }, delayMs);
         }

      }
   }

   // Logs at WARN when the status bar color was changed after it had been applied, else at DEBUG.
   private static final void logDelayedCheck(Activity activity, int expectedColor, long delayMs, String source) {
      // A check that fires after the activity started finishing or was destroyed logs nothing.
      if (!activity.isFinishing() && !activity.isDestroyed()) {
         int currentColor = activity.getWindow().getStatusBarColor();
         boolean overwritten = currentColor != expectedColor;
         // 5 and 3 are Log.WARN and Log.DEBUG; for example, expected #FF000000 with a current
         // value of #FFFFFFFF sets overwritten and logs at 5.
         int priority = overwritten ? 5 : 3;
         Log.println(priority, "DashcamStatusBar", "DELAY_CHECK +" + delayMs + "ms source=" + source + " activity=" + activity.getClass().getSimpleName() + " afterApply=" + formatColor(expectedColor) + " now=" + formatColor(currentColor) + " " + (overwritten ? "OVERWRITTEN=true" : "OVERWRITTEN=false"));
      }

   }

   private final int getViewBackgroundColor(View view) {
      Drawable bg = view.getBackground();
      // instanceof is false for null, image and shape backgrounds alike, so all of them report 0.
      ColorDrawable colorDrawable = bg instanceof ColorDrawable ? (ColorDrawable)bg : null;
      return colorDrawable != null ? colorDrawable.getColor() : 0;
   }

   private final boolean hasDrawsSystemBars(Activity activity) {
      // Each flag test masks the window's layout-params flags; the translucent-status check below
      // works the same way.
      return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0;
   }

   private final boolean hasTranslucentStatusFlag(Activity activity) {
      return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
   }

   // Looks up getPageHead().getLayoutTitle() by reflection and appends its background and visibility.
   private final void appendPageHeadInfo(Activity activity, StringBuilder builder) {
      try {
         // getMethods lists public methods, including inherited ones, so a public getPageHead
         // declared on a base activity class is found; activities without one add nothing.
         Method[] methods = activity.getClass().getMethods();
         Method pageHeadGetter = null;
         for (Method method : methods) {
            if (method.getName().equals("getPageHead") && method.getParameterTypes().length == 0) {
               pageHeadGetter = method;
               break;
            }
         }

         if (pageHeadGetter == null) {
            return;
         }

         // A null header, a missing getLayoutTitle, a null title or a title that is not a View
         // each end the method without appending anything.
         Object pageHead = pageHeadGetter.invoke(activity);
         if (pageHead == null) {
            return;
         }

         Method[] pageHeadMethods = pageHead.getClass().getMethods();
         Method layoutTitleGetter = null;
         for (Method method : pageHeadMethods) {
            if (method.getName().equals("getLayoutTitle") && method.getParameterTypes().length == 0) {
               layoutTitleGetter = method;
               break;
            }
         }

         if (layoutTitleGetter == null) {
            return;
         }

         Object layoutTitle = layoutTitleGetter.invoke(pageHead);
         View titleView = layoutTitle instanceof View ? (View)layoutTitle : null;
         if (titleView == null) {
            return;
         }

         Drawable background = titleView.getBackground();
         ColorDrawable colorDrawable = background instanceof ColorDrawable ? (ColorDrawable)background : null;
         int bgColor = colorDrawable != null ? colorDrawable.getColor() : 0;
         builder.append(" pageHead.bg=").append(formatColor(bgColor)).append(" pageHead.vis=").append(this.visibilityName(titleView.getVisibility()));
      } catch (Exception e) {
         builder.append(" pageHead.err=").append(e.getClass().getSimpleName());
      }
   }

   @NotNull
   public static final String formatColor(@ColorInt int color) {
      // Prints all 32 bits as eight upper-case hex digits, alpha first; a negative int prints as
      // two's complement, so 0xFF00FF00 gives #FF00FF00 and 0 gives #00000000.
      return String.format("#%08X", color);
   }

   private final String visibilityName(int vis) {
      // 0, 4 and 8 match View.VISIBLE, INVISIBLE and GONE; any other value, such as 12, prints as
      // its decimal number.
      return vis != 0 ? (vis != 4 ? (vis != 8 ? String.valueOf(vis) : "GONE") : "INVISIBLE") : "VISIBLE";
   }
}
