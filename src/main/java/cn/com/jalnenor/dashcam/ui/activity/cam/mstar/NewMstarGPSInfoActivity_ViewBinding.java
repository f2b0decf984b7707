/*
 * Wires NewMstarGPSInfoActivity's fields to the views of its layout and clears them later. The
 * constructor looks up every view by id and casts it to its field's type, failing at once if one
 * is missing or of another type. No listeners are set here; the activity sets its back button's
 * listener itself in initView. unbind nulls each field and may run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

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

public class NewMstarGPSInfoActivity_ViewBinding implements Unbinder {
  private NewMstarGPSInfoActivity target;

  @UiThread
  public NewMstarGPSInfoActivity_ViewBinding(NewMstarGPSInfoActivity target) {
    // Uses the decor view, so setContentView must already have run when this binding is
    // constructed.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewMstarGPSInfoActivity_ViewBinding(NewMstarGPSInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if source holds no view with this id, naming the quoted field in the
    // message.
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

  @CallSuper
  @Override
  public void unbind() {
    NewMstarGPSInfoActivity target = this.target;
    // A second unbind throws here, because target is cleared on the line below during the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so any later view access from it, such as
    // in messageHandler, finds null fields.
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
