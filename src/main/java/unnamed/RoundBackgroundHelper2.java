package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import cn.com.jalnenor.baselib.R;

/**
 * Rounded background of the baselib Round* views: a GradientDrawable filled with
 * rl_backgroundColor, corners of rl_radius and an optional rl_stroke_width / rl_stroke_color
 * outline, read from the view's attributes.
 */
public class RoundBackgroundHelper2 {
    // Sorted by attribute id, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {
            R.attr.rl_backgroundColor,
            R.attr.rl_radius,
            R.attr.rl_stroke_color,
            R.attr.rl_stroke_width
    };

    private final View view;
    private final GradientDrawable background = new GradientDrawable();

    public RoundBackgroundHelper2(View view, Context context, AttributeSet attrs) {
        this.view = view;
        int color = 0;
        float radius = 0f;
        int strokeColor = 0;
        int strokeWidth = 0;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            color = a.getColor(0, 0);
            radius = a.getDimension(1, 0f);
            strokeColor = a.getColor(2, 0);
            strokeWidth = a.getDimensionPixelSize(3, 0);
            a.recycle();
        }
        if (color == 0 && radius == 0f && strokeWidth == 0) {
            // Nothing set: the view keeps the background from its layout.
            return;
        }
        background.setColor(color);
        background.setCornerRadius(radius);
        if (strokeWidth > 0) background.setStroke(strokeWidth, strokeColor);
        view.setBackground(background);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        view.setBackground(background);
    }

    /** A left-to-right gradient from colorBegin to colorEnd. */
    public void setBgColors(int colorBegin, int colorEnd) {
        background.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        background.setColors(new int[]{colorBegin, colorEnd});
        view.setBackground(background);
    }

    /** The fill colour from a colour resource id. */
    public void setBgColorForId(int colorId) {
        setBgColor(androidx.core.content.ContextCompat.getColor(view.getContext(), colorId));
    }
}
