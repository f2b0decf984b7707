/*
 * Reads theme attributes for Material components. resolveTypedValue is the base lookup, and
 * resolveOrThrow turns a missing attribute into an error that names the caller. The typed getters
 * check the resolved value's type before using its data, and fall back to a default or a dimension
 * resource otherwise.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.annotation.RestrictTo;

import com.google.android.material.R;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class ThemeUtils {
  @Nullable
  public static TypedValue resolveTypedValue(@NonNull Context context, @AttrRes int attr) {
    TypedValue value = new TypedValue();
    // Passing true follows references, so an attribute that points at another resource yields the
    // final value. Null means the theme does not set the attribute.
    return context.getTheme().resolveAttribute(attr, value, true) ? value : null;
  }
  
  @NonNull
  public static TypedValue resolveOrThrow(@NonNull Context context, @AttrRes int attributeResId, @NonNull String errorMessageComponent) {
    TypedValue value = resolveTypedValue(context, attributeResId);
    if (value != null) {
      return value;
    } else {
      throw new IllegalArgumentException(
          String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in"
                  + " your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).",
              errorMessageComponent, context.getResources().getResourceName(attributeResId)));
    }
  }
  
  @NonNull
  public static TypedValue resolveOrThrow(
      @NonNull View given, @AttrRes int attributeResId) {
    // The view's canonical class name becomes the component named in the error message.
    return resolveOrThrow(given.getContext(), attributeResId, given.getClass().getCanonicalName());
  }
  
  public static int getIntAttribute(@NonNull Context context, @AttrRes int attributeResId, int defaultValue) {
    TypedValue typedValue = resolveTypedValue(context, attributeResId);
    // A value of any other type, such as a dimension, is ignored and defaultValue is returned.
    return typedValue != null && typedValue.type == TypedValue.TYPE_INT_DEC ? typedValue.data
        : defaultValue;
  }
  
  public static boolean getBooleanAttribute(@NonNull Context context, @AttrRes int attributeResId, boolean defaultValue) {
    TypedValue typedValue = resolveTypedValue(context, attributeResId);
    // Any nonzero data counts as true.
    return typedValue != null && typedValue.type == TypedValue.TYPE_INT_BOOLEAN
        ? typedValue.data != 0
        : defaultValue;
  }
  
  public static int getAttributeData(
      @NonNull Context context, @AttrRes int attributeResId, @NonNull String errorMessageComponent) {
    return resolveOrThrow(context, attributeResId, errorMessageComponent).data;
  }
  
  public static int getViewAttributeData(@NonNull View view, @AttrRes int attributeResId) {
    return resolveOrThrow(view, attributeResId).data;
  }
  
  public static boolean hasAttribute(
      @NonNull Context context, @AttrRes int attributeResId, @NonNull String errorMessageComponent) {
    // Throws when the attribute is unset. When it is set, an attribute whose data is 0 still
    // yields false.
    return getAttributeData(context, attributeResId, errorMessageComponent) != 0;
  }
  
  @Px
  public static int getDimensionPixelSize(
      @NonNull Context context, @AttrRes int attrResId, @DimenRes int fallbackDimenResId) {
    TypedValue value = resolveTypedValue(context, attrResId);
    float size =
        value != null && value.type == TypedValue.TYPE_DIMENSION
            ? value.getDimension(context.getResources().getDisplayMetrics())
            : context.getResources().getDimension(fallbackDimenResId);
    // The cast truncates, so 47.9 px becomes 47.
    return (int) size;
  }
  
  @Px
  public static int getMinTouchTargetSize(@NonNull Context context) {
    // Uses the library's mtrl_min_touch_target_size dimension when the theme's minTouchTargetSize
    // is missing or is not a dimension.
    return getDimensionPixelSize(context, R.attr.minTouchTargetSize, R.dimen.mtrl_min_touch_target_size);
  }
}
