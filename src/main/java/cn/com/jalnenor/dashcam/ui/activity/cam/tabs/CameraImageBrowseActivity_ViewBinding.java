/*
 * Connects CameraImageBrowseActivity's fields and click handlers to its inflated layout, following
 * the ButterKnife binding pattern, and undoes that in unbind. The constructor fills the fields
 * from a root view and attaches debouncing listeners to both action buttons. unbind clears the
 * fields and detaches those listeners, and it works only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.tabs;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.community.widgets.BanViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraImageBrowseActivity_ViewBinding implements Unbinder {
    private CameraImageBrowseActivity target;

    /**
     * Holds the two clickable views so unbind can detach their listeners after the target's fields
     * have been set to null.
     */
    private View imageDownView;
    private View imageDelView;

    @UiThread
    public CameraImageBrowseActivity_ViewBinding(CameraImageBrowseActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CameraImageBrowseActivity_ViewBinding(final CameraImageBrowseActivity target, View source) {
        this.target = target;

        View view;
        // The pager and the hint are optional lookups and stay null if absent; the two buttons are
        // looked up directly because listeners are attached to them.
        target.mViewPager = Utils.findOptionalViewAsType(source, R.id.viewPager, "field 'mViewPager'", BanViewPager.class);
        target.mHint = Utils.findOptionalViewAsType(source, R.id.image_hint, "field 'mHint'", TextView.class);
        view = source.findViewById(R.id.image_down);
        target.mDown = Utils.castView(view, R.id.image_down, "field 'mDown'", TextView.class);
        imageDownView = view;
        // Both buttons call the same onViewClicked, which tells them apart by view id. The
        // debouncing listener drops repeat taps that arrive before it re-enables clicks.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = source.findViewById(R.id.image_del);
        target.mDel = Utils.castView(view, R.id.image_del, "field 'mDel'", TextView.class);
        imageDelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CameraImageBrowseActivity target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.mViewPager = null;
        target.mHint = null;
        target.mDown = null;
        target.mDel = null;

        imageDownView.setOnClickListener(null);
        imageDownView = null;
        imageDelView.setOnClickListener(null);
        imageDelView = null;
    }
}
