/*
 * Binds the settings fragment's views from its inflated layout and wires six clickable rows to the
 * fragment's onViewClicked handler. The constructor looks up each view by id and casts it into the
 * matching fragment field. For each clickable row it also keeps the view in a field of its own.
 * unbind undoes this: it clears the fragment's fields and removes the click listeners from the
 * kept views, and it may run only once per binding.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.jl;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JlSettingsFragment_ViewBinding implements Unbinder {
    /**
     * Cleared at the start of unbind, so a null target marks the bindings as released and a second
     * unbind throws.
     */
    private JlSettingsFragment target;

    /**
     * Kept only so unbind can remove the click listeners set in the constructor; the switches and
     * text views need no such field.
     */
    private View videoSetView;
    private View photoSetView;
    private View resetSetView;
    private View ssidSetView;
    private View passwordSetView;
    private View formatSetView;

    @UiThread
    public JlSettingsFragment_ViewBinding(final JlSettingsFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description if the id is missing from the layout, so
        // the error names both the field and the handler the view was bound for.
        view = Utils.findRequiredView(source, R.id.jl_video_set, "field 'hi_video_set' and method 'onViewClicked'");
        target.hi_video_set = Utils.castView(view, R.id.jl_video_set, "field 'hi_video_set'", RelativeLayout.class);
        videoSetView = view;
        // DebouncingOnClickListener ignores a click that arrives before the re-enable it posts
        // after the previous click, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jl_photo_set, "field 'hi_photo_set' and method 'onViewClicked'");
        target.hi_photo_set = Utils.castView(view, R.id.jl_photo_set, "field 'hi_photo_set'", RelativeLayout.class);
        photoSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The four switches get no click listener here; the fragment registers its own
        // checked-change listener on them in initView.
        target.jl_sentry_set = Utils.findRequiredViewAsType(source, R.id.jl_sentry_set, "field 'jl_sentry_set'", SwitchCompat.class);
        target.jl_time_set = Utils.findRequiredViewAsType(source, R.id.jl_time_set, "field 'jl_time_set'", SwitchCompat.class);
        target.jl_power_set = Utils.findRequiredViewAsType(source, R.id.jl_power_set, "field 'jl_power_set'", SwitchCompat.class);
        target.jl_voice_set = Utils.findRequiredViewAsType(source, R.id.jl_voice_set, "field 'jl_voice_set'", SwitchCompat.class);
        view = Utils.findRequiredView(source, R.id.jl_reset_set, "field 'jl_reset_set' and method 'onViewClicked'");
        target.jl_reset_set = Utils.castView(view, R.id.jl_reset_set, "field 'jl_reset_set'", RelativeLayout.class);
        resetSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hi_ssid_set, "field 'hi_ssid_set' and method 'onViewClicked'");
        target.hi_ssid_set = Utils.castView(view, R.id.hi_ssid_set, "field 'hi_ssid_set'", RelativeLayout.class);
        ssidSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This display-only text view is bound by type and gets no listener.
        target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
        view = Utils.findRequiredView(source, R.id.hi_password_set, "field 'hi_password_set' and method 'onViewClicked'");
        target.hi_password_set = Utils.castView(view, R.id.hi_password_set, "field 'hi_password_set'", RelativeLayout.class);
        passwordSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.jl_format_set, "field 'jl_format_set' and method 'onViewClicked'");
        target.jl_format_set = Utils.castView(view, R.id.jl_format_set, "field 'jl_format_set'", RelativeLayout.class);
        formatSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.jl_sd_get = Utils.findRequiredViewAsType(source, R.id.jl_sd_get, "field 'jl_sd_get'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target into a local lets the fragment's fields still be cleared after
        // this.target is nulled.
        JlSettingsFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.hi_video_set = null;
        target.hi_photo_set = null;
        target.jl_sentry_set = null;
        target.jl_time_set = null;
        target.jl_power_set = null;
        target.jl_voice_set = null;
        target.jl_reset_set = null;
        target.hi_ssid_set = null;
        target.hi_ssid_get = null;
        target.hi_password_set = null;
        target.jl_format_set = null;
        target.jl_sd_get = null;

        // Listeners are removed before the view references are dropped, so the views no longer
        // hold the anonymous listeners that point back at the fragment.
        this.videoSetView.setOnClickListener(null);
        this.videoSetView = null;
        this.photoSetView.setOnClickListener(null);
        this.photoSetView = null;
        this.resetSetView.setOnClickListener(null);
        this.resetSetView = null;
        this.ssidSetView.setOnClickListener(null);
        this.ssidSetView = null;
        this.passwordSetView.setOnClickListener(null);
        this.passwordSetView = null;
        this.formatSetView.setOnClickListener(null);
        this.formatSetView = null;
    }
}
