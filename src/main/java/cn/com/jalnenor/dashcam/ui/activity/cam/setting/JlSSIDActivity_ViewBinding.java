/*
 * Binds the JlSSIDActivity view fields for ButterKnife and releases them again. The one-argument
 * constructor searches the window's decor view. The two-argument constructor looks up each of the
 * ten ids in source with findOptionalViewAsType, which leaves a field null instead of throwing
 * when the id is missing. unbind nulls the same ten fields and drops the target, so a second call
 * throws IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.Utils;

public class JlSSIDActivity_ViewBinding implements Unbinder {
    private JlSSIDActivity target;

    @UiThread
    public JlSSIDActivity_ViewBinding(JlSSIDActivity target) {
        // Uses the whole window as the search root, so the content view must already be set when
        // this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JlSSIDActivity_ViewBinding(JlSSIDActivity target, View source) {
        this.target = target;

        // The description string names the field. ButterKnife puts it in the exception message
        // when the found view cannot be cast to the requested class.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        JlSSIDActivity target = this.target;
        // target doubles as a bound flag: it is non-null from construction until the first unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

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
    }
}
