/*
 * Connects HiPersonalAboutActivity's annotated view fields to views in its layout and clears them
 * again through the butterknife Unbinder contract. The constructor looks up each id under the
 * given root and casts it to the field's type. unbind nulls the same fields so the activity stops
 * holding those views.
 */
package cn.com.jalnenor.dashcam.ui.activity.personal;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class HiPersonalAboutActivity_ViewBinding implements Unbinder {
    private HiPersonalAboutActivity target;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HiPersonalAboutActivity_ViewBinding(HiPersonalAboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the field if an id is absent or holds
        // a different view type. The layout and these field types must stay in step.
        target.re_select = Utils.findRequiredViewAsType(source, R.id.re_select, "field 're_select'", RelativeLayout.class);
        target.base_text = Utils.findRequiredViewAsType(source, R.id.base_text, "field 'base_text'", TextView.class);
        target.img_back = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'img_back'", RelativeLayout.class);
        target.hi_about_model = Utils.findRequiredViewAsType(source, R.id.hi_about_model, "field 'hi_about_model'", TextView.class);
        target.hi_about_softversion = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion, "field 'hi_about_softversion'", TextView.class);
        target.hi_about_softversion_ = Utils.findRequiredViewAsType(source, R.id.hi_about_softversion_, "field 'hi_about_softversion_'", TextView.class);
        target.hi_about_edg = Utils.findRequiredViewAsType(source, R.id.hi_about_edg, "field 'hi_about_edg'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HiPersonalAboutActivity target = this.target;
        // Nulling target before clearing the fields makes the binding single-use: a second unbind
        // finds target null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.re_select = null;
        target.base_text = null;
        target.img_back = null;
        target.hi_about_model = null;
        target.hi_about_softversion = null;
        target.hi_about_softversion_ = null;
        target.hi_about_edg = null;
    }
}
