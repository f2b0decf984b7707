/*
 * Animates a popup view by scaling it from 0 to 1 while fading it in, and back out on dismiss,
 * around a pivot chosen from its PopupAnimation value. initAnimation must run first: it sets the
 * view to scale 0 and alpha 0 and defers pivot setup until after layout. animateShow and
 * animateDismiss then animate only scale and alpha through the view's property animator.
 */
package unnamed;

import android.view.View;
import android.view.animation.OvershootInterpolator;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.jalnenor.ui.xpopup.enums.PopupAnimation;

/**
 * Description: 弹窗从中心点缩放+透明度动画
 */
public class ScaleAlphaAnimator extends BasePopupAnimator {
    public ScaleAlphaAnimator(View targetView, PopupAnimation popupAnimation) {
        super(targetView, popupAnimation);
    }

    @Override
    public void initAnimation() {
        view.setScaleX(0f);
        view.setScaleY(0f);
        view.setAlpha(0f);
        // Posted so the pivot is computed after the view is measured; before layout, the measured
        // width and height can still be 0.
        view.post(new Runnable() {
            @Override
            public void run() {
                applyPivot();
            }
        });
    }


    /**
     * Maps the animation value to the center or a corner. For example, a 300x200 view gets pivot
     * (150, 100) in the center case, and integer division drops a half pixel on odd sizes. Values
     * not listed leave the pivot unchanged.
     */
    private void applyPivot() {
        switch (animation) {
            case ScaleAlphaFromCenter:
                view.setPivotX(view.getMeasuredWidth()/2);
                view.setPivotY(view.getMeasuredHeight()/2);
               break;
            case ScaleAlphaFromLeftTop:
                view.setPivotX(0);
                view.setPivotY(0);
                break;
            case ScaleAlphaFromRightTop:
                view.setPivotX(view.getMeasuredWidth());
                view.setPivotY(0);
                 break;
            case ScaleAlphaFromLeftBottom:
                view.setPivotX(0);
                view.setPivotY(view.getMeasuredHeight());
                   break;
            case ScaleAlphaFromRightBottom:
                view.setPivotX(view.getMeasuredWidth());
                view.setPivotY(view.getMeasuredHeight());
                   break;
        }
    }
    @Override
    public void animateShow() {
        // OvershootInterpolator with tension 1 goes slightly past full size before settling at
        // scale 1.
        view.animate().scaleX(1f).scaleY(1f).alpha(1f)
                .setDuration(XPopup.a())
                .setInterpolator(new OvershootInterpolator(1f))
                .start();
    }

    @Override
    public void animateDismiss() {
        // Reverses to scale 0 and full transparency; the view is left in that state afterwards.
        view.animate().scaleX(0f).scaleY(0f).alpha(0f)
                .setDuration(XPopup.a())
                .setInterpolator(new FastOutSlowInInterpolator())
                .start();
    }
}
