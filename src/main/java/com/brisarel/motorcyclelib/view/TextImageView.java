/*
 * Text view that gives its compound drawables fixed pixel sizes and can show a tinted arrow on the
 * right whose drawable level is animated. When built from XML, readAttributes loads per-side
 * sizes, the arrow tint and the arrow drawable, then resizes whatever compound drawables the
 * superclass already attached. scaleDrawable is the shared sizing step: it fills in a missing
 * width or height from the intrinsic aspect ratio. animateArrow and the two setDrawable methods
 * replace a target view's compound drawables with sizes from dimension resources, and the last
 * arrow animator is kept for cancelAnimation.
 */
package com.brisarel.motorcyclelib.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.brisarel.motorcyclelib.R;

public class TextImageView extends AppCompatTextView {

    /**
     * Drawable levels run from 0 to this value; animateArrow animates across the full range.
     */
    private static final int MAX_LEVEL = 10000;

    /**
     * Per-side sizes in pixels from the layout attributes; 0 means unset, so scaleDrawable derives
     * that side from the other.
     */
    private int leftWidth;
    private int leftHeight;
    private int topWidth;
    private int topHeight;
    private int rightWidth;
    private int rightHeight;
    private int bottomWidth;
    private int bottomHeight;

    /**
     * 0 means no arrow, because createArrowDrawable then returns null.
     */
    private int arrowDrawableId;
    /**
     * Both 0 and Integer.MAX_VALUE mean the arrow is left untinted.
     */
    private int arrowTint;
    /**
     * Holds only the animator most recently started by animateArrow.
     */
    private ObjectAnimator arrowAnimator = null;

    public TextImageView(Context context) {
        // Does not call readAttributes, so all sizes and arrowDrawableId stay 0 and
        // createArrowDrawable returns null.
        super(context);
    }

    /**
     * Loads the arrow resource and tints it; returns null when no arrow id is set or loading gives
     * null.
     */
    private Drawable createArrowDrawable(Context context, int arrowTint) {
        if (arrowDrawableId == 0) {
            return null;
        }
        Drawable drawable = ContextCompat.getDrawable(context, arrowDrawableId);
        if (drawable != null) {
            // wrap lets DrawableCompat apply tint on all API levels, and mutate gives this
            // instance its own state so tint and level changes don't reach other drawables loaded
            // from the same resource.
            drawable = DrawableCompat.wrap(drawable).mutate();
            if (arrowTint != Integer.MAX_VALUE && arrowTint != 0) {
                DrawableCompat.setTint(drawable, arrowTint);
            }
        }
        return drawable;
    }

    // A zero width or height is derived from the other one using the intrinsic aspect ratio
    private void scaleDrawable(Drawable drawable, int maxWidth, int maxHeight) {

        if (drawable != null) {
            // Height over width, e.g. an intrinsic 48 by 24 drawable gives 0.5.
            double ratio = (double) drawable.getIntrinsicHeight() / (double) drawable.getIntrinsicWidth();
            drawable.setBounds(0, 0, maxWidth, maxHeight);
            Rect rect = drawable.getBounds();
            // When both sizes are 0, the drawable falls back to its intrinsic size.
            if (rect.right == 0 && rect.bottom == 0) {
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                return;
            }
            // Width unset: derived from height, e.g. height 30 with ratio 0.5 gives width 60.
            if (rect.right == 0) {
                rect.right = (int) (rect.bottom / ratio);
                drawable.setBounds(rect);
            }
            // Height unset: derived from width, e.g. width 40 with ratio 0.5 gives height 20.
            if (rect.bottom == 0) {
                rect.bottom = (int) (rect.right * ratio);
                drawable.setBounds(rect);
            }
        }
    }

    /**
     * getCompoundDrawables returns the left, top, right and bottom drawables in that order, which
     * the switch index follows to pick each side's sizes; empty slots are null and scaleDrawable
     * skips them.
     */
    private void applyCompoundDrawableBounds() {

        Drawable[] compoundDrawables = getCompoundDrawables();
        for (int i = 0; i < compoundDrawables.length; i++) {
            switch (i) {
                case 0:
                    scaleDrawable(compoundDrawables[0], leftWidth, leftHeight);
                    break;
                case 1:
                    scaleDrawable(compoundDrawables[1], topWidth, topHeight);
                    break;
                case 2:
                    scaleDrawable(compoundDrawables[2], rightWidth, rightHeight);
                    break;
                case 3:
                    scaleDrawable(compoundDrawables[3], bottomWidth, bottomHeight);
                    break;
            }
        }
        // setCompoundDrawables uses the bounds already set on each drawable rather than intrinsic
        // sizes, so it has to come after the scaling.
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], compoundDrawables[2], compoundDrawables[3]);
    }


    /**
     * Does nothing before the first animateArrow call.
     */
    public void cancelAnimation() {
        if (arrowAnimator != null) {
            arrowAnimator.cancel();
        }
    }

    /**
     * Unset sizes default to 0, the tint to the white color resource and the arrow to a default
     * drawable; being public, a later call rereads everything and resizes the current compound
     * drawables again.
     */
    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextImageView);
        leftWidth = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableLeftWidth, 0);
        leftHeight = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableLeftHeight, 0);
        topWidth = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableTopWidth, 0);
        topHeight = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableTopHeight, 0);
        rightWidth = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableRightWidth, 0);
        rightHeight = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableRightHeight, 0);
        bottomWidth = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableBottomWidth, 0);
        bottomHeight = a.getDimensionPixelOffset(R.styleable.TextImageView_drawableBottomHeight, 0);
        arrowTint = a.getColor(R.styleable.TextImageView_arrowTint, getResources().getColor(R.color.white));
        arrowDrawableId = a.getResourceId(R.styleable.TextImageView_arrowDrawable, R.drawable.domestic_rotate_triangle_d_to_u);
        // The TypedArray must be recycled once, after the last read.
        a.recycle();
        // Compound drawables given in XML were attached by the superclass constructor, so this
        // resizes them with the sizes just read.
        applyCompoundDrawableBounds();
    }


    // Animates the level of the arrow drawable to rotate it
    public void animateArrow(Context context, TextImageView view, boolean expand) {
        // A new drawable is built on every call, so each animation runs on its own drawable.
        Drawable drawable = createArrowDrawable(context, arrowTint);
        // Both sides use the dp_28 dimension, so rightWidth and rightHeight play no part here.
        scaleDrawable(drawable, getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_28), getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_28));
        // Acts on the passed view, which may not be this one, and clears its left, top and bottom
        // drawables.
        view.setCompoundDrawables(null, null, drawable, null);
        // The level property is driven through setLevel: expanding runs 0 to 10000, collapsing
        // 10000 to 0.
        arrowAnimator = ObjectAnimator.ofInt(drawable, "level", expand ? 0 : MAX_LEVEL, expand ? MAX_LEVEL : 0);
        arrowAnimator.setInterpolator(new LinearOutSlowInInterpolator());
        arrowAnimator.start();
    }


    /**
     * Puts the drawable on target's left, clearing the other sides, sized by a table keyed on
     * resource id; a null target or id 0 does nothing.
     */
    public void setDrawableLeft(TextImageView target, int id) {


        if (target != null && id != 0) {
            // The drawable and the sizes come from this view's resources even when target is
            // another view.
            Drawable drawable = getResources().getDrawable(id, null);
            // left is passed to scaleDrawable as the width and top as the height.
            int left = 0;
            int top = 0;
            if (id == (R.mipmap.domestic_live_start_video) || id == (R.mipmap.domestic_live_stop_video)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
            } else if (id == (R.mipmap.devices_live_mic_on) || id == (R.mipmap.devices_live_mic_off) ||
                    id == R.mipmap.devices_live_mic_off_g || id == R.mipmap.devices_live_mic_on_r) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_15);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_19);
            } else if (id == R.mipmap.devices_live_img_cap_unable || id == R.mipmap.devices_live_ime_sd || id == R.mipmap.domestic_live_no_sd) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_18);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_15);
            } else {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
            }
            scaleDrawable(drawable, left, top);
            target.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * Works like setDrawableLeft but places the drawable on top, with its own size table and no
     * catch-all branch.
     */
    public void setDrawableTop(TextImageView target, int id) {
        if (target != null && id != 0) {
            // left and top below are used as width and height, as in setDrawableLeft.
            Drawable drawable = getResources().getDrawable(id, null);
            int left = 0;
            int top = 0;
            if (id == (R.mipmap.domestic_live_start_video) || id == (R.mipmap.domestic_live_stop_video)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
            } else if (id == (R.mipmap.domestic_live_mic_on_r) || id == (R.mipmap.domestic_live_mic_off_r)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_13);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_23);
            } else if (id == (R.mipmap.domestic_live_resolution)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_36);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_24);
            } else if (id == (R.mipmap.domestic_live_switch_mode) || id == (R.mipmap.domestic_live_switch_photo)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_28);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_25);
            } else if (id == (R.mipmap.domestic_live_camera_f) || id == (R.mipmap.domestic_live_camera_r)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_26);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_21);
            } else if (id == (R.mipmap.devices_live_img_play_v) || id == (R.mipmap.devices_live_img_stop_v)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_26);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_26);
            } else if (id == (R.mipmap.devices_live_mic_on_r)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_20);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_30);
            } else if (id == (R.mipmap.devices_live_mic_off_g)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_22);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_30);
            } else if (id == (R.mipmap.devices_live_cam_f_red) ||id == (R.mipmap.devices_live_cam_f_gray) ||id == (R.mipmap.devices_live_cam_r_red) ||id == (R.mipmap.devices_live_cam_r_gray)) {
                left = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_28);
                top = getResources().getDimensionPixelOffset(cn.com.privemex.R.dimen.dp_26);
            }
            // An id not listed above leaves both sizes 0, so scaleDrawable gives the drawable its
            // intrinsic size.
            scaleDrawable(drawable, left, top);
            // Left, right and bottom drawables of target are cleared.
            target.setCompoundDrawables(null, drawable, null, null);
        }
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reading attributes after super lets readAttributes resize the compound drawables the
        // superclass set from XML.
        readAttributes(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Same attribute reading as the two-argument constructor, with a default style attribute
        // applied first.
        readAttributes(context, attrs);
    }

}
