/*
 * Picks a dialog style resource by checking whether the theme's primary text color is dark and
 * passing the opposite to the DialogBehavior.
 */
package unnamed;

import androidx.annotation.NonNull;
import android.content.Context;

import androidx.annotation.CheckResult;
import androidx.annotation.StyleRes;

public final class DialogThemeUtils {

  /**
   * Resolves the dialog style from the lightness of the theme's primary text color.
   */
  @CheckResult
  @StyleRes
  public static final int resolveDialogStyle(
      @NonNull Context context,
      @NonNull DialogBehavior dialogBehavior
  ) {
    NullChecks.checkParameterNotNull(context, "context");
    NullChecks.checkParameterNotNull(dialogBehavior, "dialogBehavior");
    // getThemeRes gets true exactly when the resolved primary text color is not dark.
    return dialogBehavior.getThemeRes(!isDarkTheme(context));
  }

  /**
   * Returns whether the context theme's textColorPrimary, resolved through ThemeColorUtil, counts
   * as a dark color.
   */
  @CheckResult
  public static final boolean isDarkTheme(@NonNull Context context) {
    NullChecks.checkParameterNotNull(context, "context");
    int textColorPrimary = ThemeColorUtil.resolveColor(ThemeColorUtil.INSTANCE, context, null,
        android.R.attr.textColorPrimary, null, 10, null);
    return ThemeColorUtil.isColorDark(ThemeColorUtil.INSTANCE, textColorPrimary, 0D, 1, null);
  }
}
