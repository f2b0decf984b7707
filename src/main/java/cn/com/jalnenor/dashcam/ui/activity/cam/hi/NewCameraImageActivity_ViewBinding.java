/*
 * Butter Knife view binding for the photo screen. The constructor finds nine views in the given
 * root and stores them in the activity's fields. It wires the download, delete and back views to
 * onViewClicked, and unbind clears the fields and detaches those three listeners. The one-argument
 * form binds against the window's decor view, so the content view must already be set. Every
 * lookup is required and throws, naming the field in its message, when the id is absent.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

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

public class NewCameraImageActivity_ViewBinding implements Unbinder {
  private NewCameraImageActivity target;

  /**
   * The three clickable views are kept here so that unbind can detach their listeners after it
   * clears the activity fields.
   */
  private View viewImageDown;

  private View viewImageDel;

  private View viewBack;

  @UiThread
  public NewCameraImageActivity_ViewBinding(NewCameraImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewCameraImageActivity_ViewBinding(final NewCameraImageActivity target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.image_down, "field 'image_down' and method 'onViewClicked'");
    target.image_down = Utils.castView(view, R.id.image_down, "field 'image_down'", LinearLayout.class);
    viewImageDown = view;
    // All three listeners forward to the same onViewClicked, which tells the buttons apart by view
    // id. The debouncing base ignores repeat clicks until the main thread has run the re-enable
    // posted by the first click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.image_del, "field 'image_del' and method 'onViewClicked'");
    target.image_del = Utils.castView(view, R.id.image_del, "field 'image_del'", LinearLayout.class);
    viewImageDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four views are bound without listeners. The lookup throws if the found view is not of
    // the stated class.
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.imageViewdown = Utils.findRequiredViewAsType(source, R.id.image_down_textimage, "field 'imageViewdown'", TextImageView.class);
    target.tivDown = Utils.findRequiredViewAsType(source, R.id.tiv_down_img, "field 'tivDown'", TextImageView.class);
    target.ijk_path_name = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'ijk_path_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
    target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
    viewBack = view;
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
    NewCameraImageActivity target = this.target;
    // Calling unbind a second time ends here, since the first call sets target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Removing the listeners drops their references to the activity, which the anonymous click
    // listeners captured as target.
    viewImageDown.setOnClickListener(null);
    viewImageDown = null;
    viewImageDel.setOnClickListener(null);
    viewImageDel = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
