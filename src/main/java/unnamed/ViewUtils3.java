package unnamed;

import android.widget.TextView;

import com.jalnenor.map.R;

/**
 * The cancel/confirm button pair of the offline map download panel, drawn with the theme's
 * button backgrounds.
 */
public final class ViewUtils3 {

    private ViewUtils3() {
    }

    public static void applyButtonStyle(TextView cancelButton, TextView confirmButton) {
        cancelButton.setBackgroundResource(
                ThemeResUtils.getAttrResId(cancelButton.getContext(), R.attr.mapDrawableOfflineCancelButton));
        confirmButton.setBackgroundResource(
                ThemeResUtils.getAttrResId(confirmButton.getContext(), R.attr.mapDrawableOfflineConfirmButton));
    }
}
