/*
 * Methods an activity exposes for fragment support: touch dispatch, its support delegate, fragment
 * animator access, back-press handling, posting runnables and extra transactions.
 */
package unnamed;

import android.view.MotionEvent;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public interface SupportActivity2 {

    boolean dispatchTouchEvent(MotionEvent event);

    SupportDelegate getSupportDelegate();

    FragmentAnimator getFragmentAnimator();

    void setFragmentAnimator(FragmentAnimator fragmentAnimator);

    FragmentAnimator onCreateFragmentAnimator();

    void onBackPressedSupport();

    void post(Runnable runnable);

    FragmentTransaction2 extraTransaction();

    void onBackPressed();

}
