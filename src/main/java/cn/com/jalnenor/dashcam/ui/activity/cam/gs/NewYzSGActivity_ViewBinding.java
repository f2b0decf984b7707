/*
 * Looks up each of the activity's thirteen bound views by id under a root view, assigns them to
 * its fields, and clears those fields again in unbind. The single-argument constructor uses the
 * window's decor view as the root, so the content view must already be set.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.gs;

import butterknife.internal.Utils;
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


public class NewYzSGActivity_ViewBinding implements Unbinder {
  private NewYzSGActivity target;

  @UiThread
  public NewYzSGActivity_ViewBinding(NewYzSGActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewYzSGActivity_ViewBinding(NewYzSGActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing under source or the view has another type,
    // so the layout must keep all thirteen ids and types.
    target.mBack = Utils.findRequiredViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    target.mHiText = Utils.findRequiredViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
    target.mGPS_Line = Utils.findRequiredViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
    target.mNumber = Utils.findRequiredViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
    target.mLong = Utils.findRequiredViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
    target.mLatitude = Utils.findRequiredViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
    target.mSpeed = Utils.findRequiredViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
    target.mSD_Line = Utils.findRequiredViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
    target.mUsed = Utils.findRequiredViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
    target.mAvailable = Utils.findRequiredViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewYzSGActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even while the activity object
    // lives on.
    target.mBack = null;
    target.mHiText = null;
    target.mGPS_Line = null;
    target.mNumber = null;
    target.mLong = null;
    target.mLatitude = null;
    target.mSpeed = null;
    target.mSD_Line = null;
    target.mSpace = null;
    target.mUsed = null;
    target.mAvailable = null;
    target.mBarChart = null;
    target.mPieChart = null;
  }
}
