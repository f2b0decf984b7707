/*
 * Binds the views of NewHiSGActivity by looking up each id under a source view, by default the
 * window's decor view, and storing it in the activity's matching field; unbind sets those fields
 * back to null. Every lookup uses the optional finder, so an id absent from the layout leaves its
 * field null instead of throwing.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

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

public class NewHiSGActivity_ViewBinding implements Unbinder {
  private NewHiSGActivity target;

  @UiThread
  public NewHiSGActivity_ViewBinding(NewHiSGActivity target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHiSGActivity_ViewBinding(NewHiSGActivity target, View source) {
    this.target = target;

    target.mBack = Utils.findOptionalViewAsType(source, R.id.ijk_back, "field 'mBack'", RelativeLayout.class);
    target.mHiText = Utils.findOptionalViewAsType(source, R.id.hi_setting_text, "field 'mHiText'", TextView.class);
    target.mGPS_Line = Utils.findOptionalViewAsType(source, R.id.gps_line, "field 'mGPS_Line'", LinearLayout.class);
    target.mNumber = Utils.findOptionalViewAsType(source, R.id.gps_number, "field 'mNumber'", TextView.class);
    target.mLong = Utils.findOptionalViewAsType(source, R.id.gps_long, "field 'mLong'", TextView.class);
    target.mLatitude = Utils.findOptionalViewAsType(source, R.id.gps_latitude, "field 'mLatitude'", TextView.class);
    target.mSpeed = Utils.findOptionalViewAsType(source, R.id.gps_speed, "field 'mSpeed'", TextView.class);
    target.mSD_Line = Utils.findOptionalViewAsType(source, R.id.sd_line, "field 'mSD_Line'", LinearLayout.class);
    target.mSpace = Utils.findOptionalViewAsType(source, R.id.sd_space, "field 'mSpace'", TextView.class);
    target.mUsed = Utils.findOptionalViewAsType(source, R.id.sd_used, "field 'mUsed'", TextView.class);
    target.mAvailable = Utils.findOptionalViewAsType(source, R.id.sd_available, "field 'mAvailable'", TextView.class);
    target.mBarChart = Utils.findOptionalViewAsType(source, R.id.sg_chart, "field 'mBarChart'", BarChart.class);
    target.mPieChart = Utils.findOptionalViewAsType(source, R.id.sd_chart, "field 'mPieChart'", PieChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHiSGActivity target = this.target;
    // Because target is cleared on the first unbind, a second call throws instead of clearing the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point every bound view field is null, so code that runs later must not touch the
    // views.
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
