/*
 * Binds DomesticHiSSIDActivity's eleven layout views into its fields and clears them again,
 * following the ButterKnife binding pattern. It attaches no click listeners; the activity sets its
 * own in initView. Every lookup is optional, so a view absent from the layout leaves its field
 * null instead of failing the bind.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class DomesticHiSSIDActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value marks that the bindings were already cleared.
     */
    private DomesticHiSSIDActivity target;

    @UiThread
    public DomesticHiSSIDActivity_ViewBinding(DomesticHiSSIDActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DomesticHiSSIDActivity_ViewBinding(DomesticHiSSIDActivity target, View source) {
        this.target = target;

        // Each lookup checks the found view against the given class, and the quoted field name
        // identifies the field in the error if the type differs.
        target.ssid_relat = Utils.findOptionalViewAsType(source, R.id.ssid_relat, "field 'ssid_relat'", RelativeLayout.class);
        target.ssid_pass_relat = Utils.findOptionalViewAsType(source, R.id.ssid_pass_relat, "field 'ssid_pass_relat'", RelativeLayout.class);
        target.ssid_edit = Utils.findOptionalViewAsType(source, R.id.ssid_edit, "field 'ssid_edit'", EditText.class);
        target.ssid_edit_text = Utils.findOptionalViewAsType(source, R.id.ssid_edit_text, "field 'ssid_edit_text'", TextView.class);
        target.ssid_edit_pass = Utils.findOptionalViewAsType(source, R.id.ssid_edit_pass, "field 'ssid_edit_pass'", EditText.class);
        target.ssid_text_pass = Utils.findOptionalViewAsType(source, R.id.ssid_text_pass, "field 'ssid_text_pass'", TextView.class);
        target.ssid_back = Utils.findOptionalViewAsType(source, R.id.ssid_back, "field 'ssid_back'", RelativeLayout.class);
        target.ssid_settings = Utils.findOptionalViewAsType(source, R.id.ssid_settings, "field 'ssid_settings'", RelativeLayout.class);
        target.ssid_edit_renew = Utils.findOptionalViewAsType(source, R.id.ssid_edit_renew, "field 'ssid_edit_renew'", EditText.class);
        target.ssid_text_renew = Utils.findOptionalViewAsType(source, R.id.ssid_text_renew, "field 'ssid_text_renew'", TextView.class);
        target.ssid_default = Utils.findOptionalViewAsType(source, R.id.ssid_default, "field 'ssid_default'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DomesticHiSSIDActivity target = this.target;
        if (target == null) {
            // A second unbind throws instead of clearing again silently.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this every view field is null, so no activity code that touches these fields may
        // run after unbind.
        target.ssid_relat = null;
        target.ssid_pass_relat = null;
        target.ssid_edit = null;
        target.ssid_edit_text = null;
        target.ssid_edit_pass = null;
        target.ssid_text_pass = null;
        target.ssid_back = null;
        target.ssid_settings = null;
        target.ssid_edit_renew = null;
        target.ssid_text_renew = null;
        target.ssid_default = null;
    }
}
