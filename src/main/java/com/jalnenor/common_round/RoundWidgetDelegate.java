/*
 * Reads the rl_* attributes once into fields. apply() then rebuilds a single GradientDrawable from
 * those fields and sets it as the view's background. Each public setter changes some fields and
 * calls apply() again, so the same drawable is reused and the view shows the new state. A non-zero
 * start or end colour selects the gradient; otherwise the solid colour is used.
 */
package com.jalnenor.common_round;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gives a view a rounded background built from the rl_* attributes: a solid colour or a gradient,
 * corner radii (one for all corners or one per corner) and a stroke.
 */
public class RoundWidgetDelegate {
    private final View view;
    /**
     * Owned by this delegate and reused by every apply(), so each rebuild changes the drawable the
     * view already has as its background.
     */
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor;
    private int startColor;
    private int centerColor;
    private int endColor;
    private int gradientOrientation;
    private int gradientType;
    private float radius;
    private float radiusLeftTop;
    private float radiusRightTop;
    private float radiusRightBottom;
    private float radiusLeftBottom;
    private int strokeColor;
    private float strokeWidth;

    public RoundWidgetDelegate(View view, Context context, AttributeSet attrs) {
        this.view = view;
        // Attributes missing from the layout take the defaults given here: colours, radii and
        // stroke 0, orientation 0, and a linear gradient. The TypedArray is recycled once all
        // values are read.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RoundWidgetDelegate);
        backgroundColor = ta.getColor(R.styleable.RoundWidgetDelegate_rl_backgroundColor, 0);
        startColor = ta.getColor(R.styleable.RoundWidgetDelegate_rl_startColor, 0);
        centerColor = ta.getColor(R.styleable.RoundWidgetDelegate_rl_centerColor, 0);
        endColor = ta.getColor(R.styleable.RoundWidgetDelegate_rl_endColor, 0);
        gradientOrientation = ta.getInt(R.styleable.RoundWidgetDelegate_rl_gradient_orientation, 0);
        gradientType = ta.getInt(R.styleable.RoundWidgetDelegate_rl_gradient_type, GradientDrawable.LINEAR_GRADIENT);
        radius = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_radius, 0);
        radiusLeftTop = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_radius_left_top, 0);
        radiusRightTop = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_radius_right_top, 0);
        radiusRightBottom = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_radius_right_bottom, 0);
        radiusLeftBottom = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_radius_left_bottom, 0);
        strokeColor = ta.getColor(R.styleable.RoundWidgetDelegate_rl_stroke_color, 0);
        strokeWidth = ta.getDimension(R.styleable.RoundWidgetDelegate_rl_stroke_width, 0);
        ta.recycle();
        apply();
    }

    /** Sets a solid background colour. */
    public void setBgColor(int color) {
        backgroundColor = color;
        // Clearing start and end sends apply() to the solid-colour branch. centerColor is left
        // unchanged, since it only matters for a gradient.
        startColor = 0;
        endColor = 0;
        apply();
    }

    /** Sets the stroke; width 0 removes it. */
    public void setStroke(float width, int color) {
        strokeWidth = width;
        strokeColor = color;
        apply();
    }

    /** Sets a two-colour gradient background. */
    public void setGradientColors(int startColor, int endColor) {
        this.startColor = startColor;
        // Reset so that a centre colour from the layout does not turn this into a three-colour
        // gradient.
        this.centerColor = 0;
        this.endColor = endColor;
        apply();
    }

    private void apply() {
        // A colour value of 0 counts as unset, so a gradient whose start and end are both 0 falls
        // back to backgroundColor.
        if (startColor != 0 || endColor != 0) {
            int[] colors = centerColor != 0
                    ? new int[]{startColor, centerColor, endColor}
                    : new int[]{startColor, endColor};
            background.setColors(colors);
            background.setGradientType(gradientType);
            background.setOrientation(orientation(gradientOrientation));
        } else {
            background.setColor(backgroundColor);
        }
        // Any corner radius above 0 switches to per-corner mode, where corners left at 0 stay
        // square instead of taking radius. The array holds an x and a y radius for each corner, in
        // the order top-left, top-right, bottom-right, bottom-left.
        if (radiusLeftTop > 0 || radiusRightTop > 0 || radiusRightBottom > 0 || radiusLeftBottom > 0) {
            background.setCornerRadii(new float[]{radiusLeftTop, radiusLeftTop, radiusRightTop, radiusRightTop,
                    radiusRightBottom, radiusRightBottom, radiusLeftBottom, radiusLeftBottom});
        } else {
            background.setCornerRadius(radius);
        }
        // The width is truncated to whole pixels, so 1.5px becomes 1px.
        background.setStroke((int) strokeWidth, strokeColor);
        view.setBackground(background);
    }

    /** Orientation from the rl_gradient_orientation enum value (0 = top to bottom, then clockwise). */
    private static GradientDrawable.Orientation orientation(int value) {
        // Any value outside 1..7, including the default 0, gives TOP_BOTTOM.
        switch (value) {
            case 1: return GradientDrawable.Orientation.TR_BL;
            case 2: return GradientDrawable.Orientation.RIGHT_LEFT;
            case 3: return GradientDrawable.Orientation.BR_TL;
            case 4: return GradientDrawable.Orientation.BOTTOM_TOP;
            case 5: return GradientDrawable.Orientation.BL_TR;
            case 6: return GradientDrawable.Orientation.LEFT_RIGHT;
            case 7: return GradientDrawable.Orientation.TL_BR;
            default: return GradientDrawable.Orientation.TOP_BOTTOM;
        }
    }
}
