/*
 * Binds the photo screen's views to fields of JLNewCameraImageActivity and sends clicks on the
 * download, delete and back views to its onViewClicked. The constructor finds each view by id
 * under a root view, checks its type, and attaches a debouncing listener to each of the three
 * clickable views. unbind sets every field to null and detaches those listeners. It must run on
 * the UI thread after the content view is set, and unbind may be called only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.jl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class JLNewCameraImageActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind sets it to null first, so a repeated call throws.
   */
  private JLNewCameraImageActivity target;

  /**
   * The clickable views are held separately so their listeners can still be removed after the
   * activity's fields are cleared.
   */
  private View imageDownView;

  private View imageDelView;

  private View ijkBackView;

  @UiThread
  public JLNewCameraImageActivity_ViewBinding(JLNewCameraImageActivity target) {
    // The root is the window's decor view, so the content view must already be set, or the
    // required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JLNewCameraImageActivity_ViewBinding(final JLNewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view is of another class, and
    // the message names the field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
    imageDownView = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap on download or
    // delete reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Download, delete and back all share the same onViewClicked handler, which tells them apart
    // by view id.
    view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
    imageDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.tivDown = Utils.findRequiredViewAsType(source, R.id.tiv_down_img, "field 'tivDown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    ijkBackView = view;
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
    JLNewCameraImageActivity target = this.target;
    // A second call to unbind throws here, because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.imageView = null;
    target.image_down = null;
    target.image_del = null;
    target.pbPicBrowse = null;
    target.imageViewdown = null;
    target.tivDown = null;
    target.ijk_path_name = null;
    target.ijk_back = null;

    // Removing the listeners drops their captured reference to the activity, so the views no
    // longer keep it reachable.
    imageDownView.setOnClickListener(null);
    imageDownView = null;
    imageDelView.setOnClickListener(null);
    imageDelView = null;
    ijkBackView.setOnClickListener(null);
    ijkBackView = null;
  }
}
