/*
 * Attaches DomesticMainActivity to its layout. The constructor looks up four views into the
 * activity's fields and hooks five clickable views so that each tap goes to the activity's
 * onViewClicked. unbind reverses both steps, and a second call to it throws.
 */
package cn.com.jalnenor.dashcam.ui.activity.domestic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DomesticMainActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private DomesticMainActivity target;

  /**
   * The five click targets are kept only so that unbind can remove their listeners, because those
   * listeners capture the activity.
   */
  private View wifiView;

  private View devicePicView;

  private View updateView;

  private View localAlbumView;

  private View aboutView;

  /**
   * Looks views up from the window's decor view, so the activity's content view must already be
   * set or the required lookups fail.
   */
  @UiThread
  public DomesticMainActivity_ViewBinding(DomesticMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required, so a missing id or a wrong view type throws IllegalStateException
   * instead of leaving a field null. For example, without R.id.cv_domestic_wifi the message names
   * "method 'onViewClicked'".
   */
  @UiThread
  public DomesticMainActivity_ViewBinding(final DomesticMainActivity target, View source) {
    this.target = target;

    View view;
    target.unConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_disconnect, "field 'unConnection'", ConstraintLayout.class);
    target.onConnection = Utils.findRequiredViewAsType(source, R.id.cv_domestic_connect, "field 'onConnection'", ConstraintLayout.class);
    target.mDashCamWiFi = Utils.findRequiredViewAsType(source, R.id.tv_domestic_device, "field 'mDashCamWiFi'", TextView.class);
    target.ivDevice = Utils.findRequiredViewAsType(source, R.id.iv_domestic_device, "field 'ivDevice'", ImageView.class);
    // All five listeners ignore rapid repeat taps and pass the tapped view to the same
    // onViewClicked, so that view is the only thing that tells the buttons apart.
    view = Utils.findRequiredView(source, R.id.cv_domestic_wifi, "method 'onViewClicked'");
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_device_pic, "method 'onViewClicked'");
    devicePicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_update, "method 'onViewClicked'");
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_local_album, "method 'onViewClicked'");
    localAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cv_domestic_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomesticMainActivity target = this.target;
    // Clearing target first makes a second unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.unConnection = null;
    target.onConnection = null;
    target.mDashCamWiFi = null;
    target.ivDevice = null;

    // Detaching the listeners stops a view that outlives the activity from calling onViewClicked
    // on it after unbind.
    wifiView.setOnClickListener(null);
    wifiView = null;
    devicePicView.setOnClickListener(null);
    devicePicView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    localAlbumView.setOnClickListener(null);
    localAlbumView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
  }
}
