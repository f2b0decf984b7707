/*
 * Tells whether a dialog's action button layout shows anything.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.afollestad.materialdialogs.internal.button.DialogActionButtonLayout;

public final class DialogButtonUtils {
    @RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
    public static final boolean hasVisibleContent(@Nullable DialogActionButtonLayout layout) {
        if (layout == null) {
            return false;
        }
        boolean noVisibleButtons = layout.getVisibleButtons().length == 0;
        // True when at least one button is visible or, failing that, when the checkbox prompt is
        // visible. A null layout counts as empty.
        return !noVisibleButtons || ViewVisibility.isVisible(layout.getCheckBoxPrompt());
    }
}
