package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.EditText;

/**
 * View helpers of the popups of the XPopup copy (com.jalnenor.common_xpopup).
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /** dp to whole pixels with the context's display density. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Whether the system shows a navigation bar (config_showNavigationBar). */
    public static boolean hasNavigationBar(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return id != 0 && res.getBoolean(id);
    }

    /** Height of the system navigation bar in px; 0 when the system names none. */
    public static int getNavigationBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id != 0 ? res.getDimensionPixelSize(id) : 0;
    }

    /** Tints the input's cursor handles and highlight with color. */
    public static void tintEditText(EditText editText, int color) {
        editText.setHighlightColor(color & 0x55FFFFFF);
        editText.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    /** A width x 2px-high bitmap with a line of color along its bottom. */
    public static BitmapDrawable createBottomLineDrawable(Resources resources, int width, int color) {
        int height = 2;
        Bitmap bitmap = Bitmap.createBitmap(Math.max(width, 1), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(color);
        canvas.drawRect(0, 0, bitmap.getWidth(), height, paint);
        return new BitmapDrawable(resources, bitmap);
    }

    /** focused while the view has focus, normal otherwise. */
    public static StateListDrawable createStateDrawable(Drawable normal, Drawable focused) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_focused}, focused);
        drawable.addState(new int[]{}, normal);
        return drawable;
    }
}
