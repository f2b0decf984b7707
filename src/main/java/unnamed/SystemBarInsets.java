/*
 * Each helper reads the view's current margin or padding once, at call time, as a base. It then
 * installs an insets listener that sets base plus the bar inset on every dispatch and requests a
 * dispatch right away. Because the base is fixed, repeated dispatches such as rotation never add
 * up. Installing the listener replaces any listener the view already had. The insets are returned
 * unconsumed, so child views still receive them.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/**
 * System bar inset helpers used by the community BaseActivity: each one keeps the view clear of
 * a system bar by applying that bar's inset as margin or padding when insets arrive. The tag names
 * the calling screen in the log.
 */
public final class SystemBarInsets {
    private static final String TAG = "SystemBarInsets";

    private SystemBarInsets() {
    }

    /** Bottom margin = navigation bar height. */
    public static void applyNavigationBarBottomMargin(View view, String tag) {
        // Base margin before any inset. If the params are not MarginLayoutParams, the base is 0
        // and the listener only logs. Example: a base of 16 and a navigation bar of 48 give 64 on
        // every dispatch.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int base = lp instanceof ViewGroup.MarginLayoutParams
                ? ((ViewGroup.MarginLayoutParams) lp).bottomMargin : 0;
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            ViewGroup.LayoutParams params = v.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).bottomMargin = base + bars.bottom;
                // Setting the params again after changing the margin makes the view lay out with
                // the new value.
                v.setLayoutParams(params);
            }
            Log.d(TAG, tag + " navigation bar margin " + bars.bottom);
            return insets;
        });
        // Without this request, a view that already received its insets would not see the listener
        // run until the next dispatch.
        ViewCompat.requestApplyInsets(view);
    }

    /** Bottom padding = navigation bar height. */
    public static void applyNavigationBarBottomPadding(View view, String tag) {
        // Original padding kept for the listener, so a base of 8 and a bar of 48 always give 56,
        // never 104 on a second dispatch. A second call on the same view would read the
        // already-padded value as its base.
        final int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
            v.setPadding(l, t, r, b + bars.bottom);
            Log.d(TAG, tag + " navigation bar padding " + bars.bottom);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Top padding = status bar height. */
    public static void applyStatusBarTopPadding(View view, String tag) {
        final int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
            // Only the top side grows; the other three sides keep their original padding.
            v.setPadding(l, t + bars.top, r, b);
            Log.d(TAG, tag + " status bar padding " + bars.top);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }

    /** Padding on every side = system bars. */
    public static void applySystemBarsPadding(View view, String tag) {
        final int l = view.getPaddingLeft(), t = view.getPaddingTop(), r = view.getPaddingRight(), b = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // systemBars covers status, navigation and caption bars together, and each side gets
            // the inset of its own edge.
            v.setPadding(l + bars.left, t + bars.top, r + bars.right, b + bars.bottom);
            Log.d(TAG, tag + " system bars padding " + bars);
            return insets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
