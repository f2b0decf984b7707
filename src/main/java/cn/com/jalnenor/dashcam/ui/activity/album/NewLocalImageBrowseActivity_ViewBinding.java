/*
 * Binds the local image browser's views: it finds the toolbar, the image view and the delete
 * container in a source view and writes them into the activity's fields. Clicks on the delete
 * container go through a debouncing listener to the activity's onViewClicked. unbind undoes all of
 * this once; a second call throws.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewLocalImageBrowseActivity_ViewBinding implements Unbinder {
  private NewLocalImageBrowseActivity target;

  private View lienDelView;

  @UiThread
  public NewLocalImageBrowseActivity_ViewBinding(NewLocalImageBrowseActivity target) {
    // The window's decor view is used as the search root, so the activity's content view must
    // already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLocalImageBrowseActivity_ViewBinding(final NewLocalImageBrowseActivity target, View source) {
    this.target = target;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img_camera, "field 'imageView'", ImageView.class);
    // findRequiredView throws with this description in its message if the id is absent, so a
    // layout without lien_del fails here rather than later with a null field.
    View view = Utils.findRequiredView(source, R.id.lien_del, "field 'lien_del' and method 'onViewClicked'");
    target.lien_del = Utils.castView(view, R.id.lien_del, "field 'lien_del'", LinearLayout.class);
    // This reference is kept so unbind can detach the click listener.
    this.lienDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLocalImageBrowseActivity boundTarget = this.target;
    if (boundTarget != null) {
      this.target = null;
      boundTarget.toolbar = null;
      boundTarget.imageView = null;
      boundTarget.lien_del = null;
      this.lienDelView.setOnClickListener(null);
      this.lienDelView = null;
      return;
    }
    // Reached only when target was already cleared, meaning unbind was called twice.
    throw new IllegalStateException("Bindings already cleared.");
  }
}
