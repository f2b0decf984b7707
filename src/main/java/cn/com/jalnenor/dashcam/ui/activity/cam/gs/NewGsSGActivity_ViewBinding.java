/*
 * Connects NewGsSGActivity's view fields to their views by resource id, and clears them again. The
 * constructor looks up each id under the given root and casts the view to the field's type; the
 * one-argument form uses the activity window's decor view as that root. unbind nulls every field
 * and may be called only once per binding.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;

import butterknife.internal.Utils;

public class NewGsSGActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which marks the bindings as cleared.
   */
  private NewGsSGActivity activity;

  @UiThread
  public NewGsSGActivity_ViewBinding(NewGsSGActivity activity) {
    // Looks up ids under the decor view, so the layout must already be set for the lookups to find
    // anything.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NewGsSGActivity_ViewBinding(NewGsSGActivity activity, View source) {
    this.activity = activity;

    // Each lookup fails with an error naming the field when the id is absent or the view has a
    // different class; the quoted text is used only in that message.
    activity.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    activity.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
    activity.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
    activity.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
    activity.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
    activity.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
    activity.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
    activity.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
    activity.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
    activity.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
    activity.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
    activity.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
    activity.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewGsSGActivity activity = this.activity;
    // A second unbind fails here, because the reference was cleared by the first.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clears the reference first, then nulls each field so that the activity no longer holds its
    // views.
    this.activity = null;

    activity.mBack = null;
    activity.mHiText = null;
    activity.mGPS_Line = null;
    activity.mNumber = null;
    activity.mLong = null;
    activity.mLatitude = null;
    activity.mSpeed = null;
    activity.mSD_Line = null;
    activity.mSpace = null;
    activity.mUsed = null;
    activity.mAvailable = null;
    activity.mBarChart = null;
    activity.mPieChart = null;
  }
}
