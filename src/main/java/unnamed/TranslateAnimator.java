/*
 * Slides a popup view in from the edge named by its PopupAnimation and back out again.
 * captureInitialState must run first: it moves the view just past its parent's edge and records
 * that translation and the view's measured size. animateShow then animates the translation to
 * zero, and animateDismiss animates it back to the recorded position.
 */
package unnamed;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import cn.com.jalnenor.ui.xpopup.XPopup;
import cn.com.jalnenor.ui.xpopup.enums.PopupAnimation;

public class TranslateAnimator extends PopupAnimator {

    private int startHeight;
    private int startWidth;
    private float startX;
    private float startY;

    public TranslateAnimator(View target, PopupAnimation animation) {
        super(target, animation);
    }

    @Override
    public void animateShow() {
        switch (animation) {
            case TranslateFromLeft:
                // Only the stored dismiss target changes here. If the view grew from 300 to 500
                // wide since capture, startX moves 200 further left so that the wider view still
                // ends fully out of sight.
                startX -= (target.getMeasuredWidth() - startWidth);
                break;
            case TranslateFromTop:
                startY -= (target.getMeasuredHeight() - startHeight);
                break;
            case TranslateFromRight:
                startX += (target.getMeasuredWidth() - startWidth);
                break;
            case TranslateFromBottom:
                startY += (target.getMeasuredHeight() - startHeight);
                break;
            default:
                break;
        }
        // Show always ends at zero translation, which is the laid-out position.
        target.animate().translationX(0f).translationY(0f)
                .setInterpolator(new FastOutSlowInInterpolator()).setDuration(XPopup.a()).start();
    }

    @Override
    public void animateDismiss() {
        // Slides back to the off-screen position recorded by captureInitialState.
        target.animate().translationX(startX).translationY(startY)
                .setInterpolator(new FastOutSlowInInterpolator()).setDuration(XPopup.a()).start();
    }

    @Override
    public void captureInitialState() {
        // Runs before the reads below, so startX and startY hold the off-edge translation rather
        // than the previous one.
        applyInitialTranslation();
        startX = target.getTranslationX();
        startY = target.getTranslationY();
        startWidth = target.getMeasuredWidth();
        startHeight = target.getMeasuredHeight();
    }

    private void applyInitialTranslation() {
        switch (animation) {
            case TranslateFromLeft:
                // E.g. right = 400 gives translationX -400, which puts the view's right edge at
                // the parent's left edge.
                target.setTranslationX(-target.getRight());
                break;
            case TranslateFromTop:
                target.setTranslationY(-target.getBottom());
                break;
            case TranslateFromRight:
                // E.g. a parent width of 1080 and left = 100 give 980, which puts the view's left
                // edge on the parent's right edge; the parent must be a View for the cast to
                // succeed.
                target.setTranslationX(((View) target.getParent()).getMeasuredWidth() - target.getLeft());
                break;
            case TranslateFromBottom:
                target.setTranslationY(((View) target.getParent()).getMeasuredHeight() - target.getTop());
                break;
            default:
                break;
        }
    }
}
