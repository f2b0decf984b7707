/*
 * Lays out an attached popup as a strip filling the screen above or below the view returned by
 * a_4.a(). x() reads that view's position on screen, picks a side by comparing its vertical center
 * with half the measured height, sizes the content view to that strip and pins its first child to
 * the edge nearest the view. The chosen side is stored in r, which getPopupAnimator() reads to
 * pick the slide direction, and o, set in initPopup(), shifts the strip vertically. Touches, long
 * clicks and outside clicks close the popup only when a_4.c holds.
 */
package com.jalnenor.common_xpopup.impl;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jalnenor.common_xpopup.core.AttachPopupView;
import com.jalnenor.common_xpopup.enums.PopupAnimation;

import unnamed.OutsideClickListener;
import unnamed.PopupContentAnimator;
import unnamed.TranslateAnimator2;
import unnamed.ViewUtils;

/**
 * Base class for popups that only cover part of the screen,
 * positioned as a dropdown above or below an anchor view.
 */
public abstract class PartShadowPopupView extends AttachPopupView {

    public PartShadowPopupView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected PopupContentAnimator getPopupAnimator() {
        // r is set by x(): true when the content sits above the anchor, which gives
        // TranslateFromBottom, and false otherwise, which gives TranslateFromTop.
        return new TranslateAnimator2(getPopupImplView(),
                r ? PopupAnimation.TranslateFromBottom : PopupAnimation.TranslateFromTop);
    }

    @Override
    protected void initPopup() {
        super.initPopup();
        // A zero in a_4.u or a_4.t falls back to ViewUtils.dpToPx(getContext(), 0); any other
        // value is used as it is.
        o = a_4.u == 0 ? ViewUtils.dpToPx(getContext(), 0) : a_4.u;
        p = a_4.t == 0 ? ViewUtils.dpToPx(getContext(), 0) : a_4.t;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When a_4.c holds, the touch calls close() and returns false, so it is not consumed.
        // Otherwise it is consumed.
        if (a_4.c) close();
        return !a_4.c;
    }

    @Override
    protected void x() {
        if (a_4.a() == null)
            throw new IllegalArgumentException("atView must not be null for PartShadowPopupView！");

        c.a_4 = getPopupContentView();
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int orient = wm.getDefaultDisplay().getRotation();

        ViewGroup.LayoutParams popupLp = getPopupContentView().getLayoutParams();
        // In ROTATION_0 the strip takes the full measured width; at 90 or 270 the navigation bar
        // height is subtracted when one is present; ROTATION_180 leaves the width as laid out.
        if (orient == Surface.ROTATION_0) {
            popupLp.width = getMeasuredWidth();
        } else if (orient == Surface.ROTATION_90 || orient == Surface.ROTATION_270) {
            int extraColor = ViewUtils.hasNavigationBar(getContext()) ? ViewUtils.getNavigationBarHeight() : 0;
            popupLp.width = getMeasuredWidth() - extraColor;
        }

        int[] anchorPos = new int[2];
        a_4.a().getLocationOnScreen(anchorPos);
        Rect anchorRect = new Rect(anchorPos[0], anchorPos[1],
                anchorPos[0] + a_4.a().getMeasuredWidth(),
                anchorPos[1] + a_4.a().getMeasuredHeight());

        // Anchor in the lower half: show the popup above it, otherwise below it
        if (anchorRect.top + anchorRect.height() / 2 > getMeasuredHeight() / 2) {
            // Example: measured height 2000 and an anchor with top 1500 and height 100 give a
            // center of 1550 > 1000, so the strip is 1500 tall, ends at the anchor top and its
            // child sits at the bottom.
            popupLp.height = anchorRect.top;
            r = true;
            getPopupContentView().setTranslationY(-o);
            View contentChild = ((ViewGroup) getPopupContentView()).getChildAt(0);
            FrameLayout.LayoutParams innerLp = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
            innerLp.gravity = Gravity.BOTTOM;
            // A non-zero getMaxHeight() caps the child, e.g. measured 800 with a maximum of 500
            // gives 500; zero leaves the height alone.
            if (getMaxHeight() != 0) innerLp.height = Math.min(contentChild.getMeasuredHeight(), getMaxHeight());
            contentChild.setLayoutParams(innerLp);
        } else {
            // Example: an anchor from 200 to 300 on a height of 2000 has center 250, not above
            // 1000, so the strip starts at 300 plus o and is 1700 tall, less the navigation bar
            // height if present.
            popupLp.height = getMeasuredHeight() - anchorRect.bottom;
            if (ViewUtils.hasNavigationBar(getContext())) popupLp.height -= ViewUtils.getNavigationBarHeight();
            r = false;
            getPopupContentView().setTranslationY(anchorRect.bottom + o);
            View contentChild = ((ViewGroup) getPopupContentView()).getChildAt(0);
            FrameLayout.LayoutParams innerLp = (FrameLayout.LayoutParams) contentChild.getLayoutParams();
            innerLp.gravity = Gravity.TOP;
            if (getMaxHeight() != 0) innerLp.height = Math.min(contentChild.getMeasuredHeight(), getMaxHeight());
            contentChild.setLayoutParams(innerLp);
        }
        getPopupContentView().setLayoutParams(popupLp);

        // A long click only calls close() when a_4.c holds. It returns false so other handlers still
        // see it.
        q.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (a_4.c) close();
                return false;
            }
        });
        // Outside taps follow the same a_4.c rule as touches and long clicks.
        q.setOnClickOutsideListener(new OutsideClickListener() {
            @Override
            public void onClickOutside() {
                if (a_4.c) close();
            }
        });
    }
}
