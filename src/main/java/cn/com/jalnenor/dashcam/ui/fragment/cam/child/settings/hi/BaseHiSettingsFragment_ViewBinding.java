/*
 * Connects BaseHiSettingsFragment's view fields and its click handler to a layout. The constructor
 * looks up each id in source and stores the view in the fragment's field. For the fourteen
 * clickable rows, it also installs a listener that forwards to onViewClicked and keeps the view in
 * its own field. unbind reverses this: it clears the fragment's view fields, removes every
 * listener it installed and drops its reference to the fragment.
 */
package cn.com.jalnenor.dashcam.ui.fragment.cam.child.settings.hi;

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

public class BaseHiSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the bindings as already
   * released.
   */
  private BaseHiSettingsFragment target;

  /**
   * This field and the ones below hold each clickable row only so that unbind can remove the
   * listener set on it.
   */
  private View viewTimeSet;

  private View viewMonitorSet;

  private View viewReductionSet;

  private View viewResolutionSet;

  private View viewSsidSet;

  private View viewSensSet;

  private View viewPasswordSet;

  private View viewVideoSet;

  private View viewSleepSet;

  private View viewFormatSet;

  private View viewResetSet;

  private View viewAbout;

  private View viewDurationSet;

  private View viewSdSet;

  /**
   * Must run on the UI thread. Every lookup is required: a missing id or a view of the wrong type
   * throws, and the quoted field or method text is used in the message.
   */
  @UiThread
  public BaseHiSettingsFragment_ViewBinding(final BaseHiSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.hi_resolution_get = Utils.findRequiredViewAsType(source, R.id.hi_resolution_get, "field 'hi_resolution_get'", TextView.class);
    target.hi_video_get = Utils.findRequiredViewAsType(source, R.id.hi_video_get, "field 'hi_video_get'", TextView.class);
    target.hi_ldc_set = Utils.findRequiredViewAsType(source, R.id.hi_ldc_set, "field 'hi_ldc_set'", SwitchCompat.class);
    target.hi_record_set = Utils.findRequiredViewAsType(source, R.id.hi_record_set, "field 'hi_record_set'", SwitchCompat.class);
    target.hi_osd_set = Utils.findRequiredViewAsType(source, R.id.hi_osd_set, "field 'hi_osd_set'", SwitchCompat.class);
    target.hi_sleep_get = Utils.findRequiredViewAsType(source, R.id.hi_sleep_get, "field 'hi_sleep_get'", TextView.class);
    target.hi_sens_get = Utils.findRequiredViewAsType(source, R.id.hi_sens_get, "field 'hi_sens_get'", TextView.class);
    target.hi_ssid_get = Utils.findRequiredViewAsType(source, R.id.hi_ssid_get, "field 'hi_ssid_get'", TextView.class);
    // Rows that are both a field and a click target are found once, then cast to RelativeLayout
    // for the field and given the listener.
    view = Utils.findRequiredView(source, R.id.hi_time_set, "field 'hi_time_set' and method 'onViewClicked'");
    target.hi_time_set = Utils.castView(view, R.id.hi_time_set, "field 'hi_time_set'", RelativeLayout.class);
    viewTimeSet = view;
    // DebouncingOnClickListener drops clicks that arrive before its re-enable runnable has run on
    // the main thread, across all such listeners. Fast double taps therefore reach onViewClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_dashcam_set = Utils.findRequiredViewAsType(source, R.id.hi_dashcam_set, "field 'hi_dashcam_set'", SwitchCompat.class);
    view = Utils.findRequiredView(source, R.id.hi_monitor_set, "field 'hi_monitor_set' and method 'onViewClicked'");
    target.hi_monitor_set = Utils.castView(view, R.id.hi_monitor_set, "field 'hi_monitor_set'", RelativeLayout.class);
    viewMonitorSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_monitor_get = Utils.findRequiredViewAsType(source, R.id.hi_monitor_get, "field 'hi_monitor_get'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hi_reduction_set, "field 'hi_reduction_set' and method 'onViewClicked'");
    target.hi_reduction_set = Utils.castView(view, R.id.hi_reduction_set, "field 'hi_reduction_set'", RelativeLayout.class);
    viewReductionSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.hi_reduction_get = Utils.findRequiredViewAsType(source, R.id.hi_reduction_get, "field 'hi_reduction_get'", TextView.class);
    target.hi_duration_get = Utils.findRequiredViewAsType(source, R.id.hi_duration_get, "field 'hi_duration_get'", TextView.class);
    target.mLdc = Utils.findRequiredViewAsType(source, R.id.hi_ldc, "field 'mLdc'", RelativeLayout.class);
    target.mOsd = Utils.findRequiredViewAsType(source, R.id.hi_osd_e, "field 'mOsd'", RelativeLayout.class);
    target.hi_pass_get = Utils.findRequiredViewAsType(source, R.id.hi_pass_get, "field 'hi_pass_get'", TextView.class);
    // From here on the rows are only click targets, so the view is kept just for unbind and no
    // fragment field is set.
    view = Utils.findRequiredView(source, R.id.hi_resolution_set, "method 'onViewClicked'");
    viewResolutionSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_ssid_set, "method 'onViewClicked'");
    viewSsidSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sens_set, "method 'onViewClicked'");
    viewSensSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_password_set, "method 'onViewClicked'");
    viewPasswordSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_video_set, "method 'onViewClicked'");
    viewVideoSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sleep_set, "method 'onViewClicked'");
    viewSleepSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_format_set, "method 'onViewClicked'");
    viewFormatSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_reset_set, "method 'onViewClicked'");
    viewResetSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_about, "method 'onViewClicked'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_duration_set, "method 'onViewClicked'");
    viewDurationSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hi_sd_set, "method 'onViewClicked'");
    viewSdSet = view;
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
    BaseHiSettingsFragment target = this.target;
    // A second unbind throws here instead of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining work, so the guard above still holds if the rest of unbind
    // throws.
    this.target = null;

    // Nulling the fragment's view fields lets the detached layout be released while the fragment
    // object lives on.
    target.hi_resolution_get = null;
    target.hi_video_get = null;
    target.hi_ldc_set = null;
    target.hi_record_set = null;
    target.hi_osd_set = null;
    target.hi_sleep_get = null;
    target.hi_sens_get = null;
    target.hi_ssid_get = null;
    target.hi_time_set = null;
    target.hi_dashcam_set = null;
    target.hi_monitor_set = null;
    target.hi_monitor_get = null;
    target.hi_reduction_set = null;
    target.hi_reduction_get = null;
    target.hi_duration_get = null;
    target.mLdc = null;
    target.mOsd = null;
    target.hi_pass_get = null;

    // Each listener captures the fragment, so removing the listeners breaks the link from the
    // views back to the fragment. The stored views are then dropped as well.
    viewTimeSet.setOnClickListener(null);
    viewTimeSet = null;
    viewMonitorSet.setOnClickListener(null);
    viewMonitorSet = null;
    viewReductionSet.setOnClickListener(null);
    viewReductionSet = null;
    viewResolutionSet.setOnClickListener(null);
    viewResolutionSet = null;
    viewSsidSet.setOnClickListener(null);
    viewSsidSet = null;
    viewSensSet.setOnClickListener(null);
    viewSensSet = null;
    viewPasswordSet.setOnClickListener(null);
    viewPasswordSet = null;
    viewVideoSet.setOnClickListener(null);
    viewVideoSet = null;
    viewSleepSet.setOnClickListener(null);
    viewSleepSet = null;
    viewFormatSet.setOnClickListener(null);
    viewFormatSet = null;
    viewResetSet.setOnClickListener(null);
    viewResetSet = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewDurationSet.setOnClickListener(null);
    viewDurationSet = null;
    viewSdSet.setOnClickListener(null);
    viewSdSet = null;
  }
}
