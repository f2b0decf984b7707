/*
 * Connects EditImageActivity's view fields and its onViewClicked handler to the views under a
 * layout root, and undoes that in unbind. The one-argument constructor uses the activity's window
 * decor view as the root. The two-argument one looks up each id, which must be present, casts the
 * view to the field's type and stores it on the activity. Seven clickable views get a debouncing
 * listener that forwards to onViewClicked, and each is also kept here so unbind can detach it.
 * unbind clears the activity's view fields and these listeners, and it may run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.github.chrisbanes.photoview.PhotoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class EditImageActivity_ViewBinding implements Unbinder {
  private EditImageActivity target;

  /**
   * These seven views are held only so unbind can remove their click listeners; title, filter and
   * crop have no matching field in the activity.
   */
  private View cancelView;

  private View titleView;

  private View completeView;

  private View saveView;

  private View closeView;

  private View filterView;

  private View cropView;

  @UiThread
  public EditImageActivity_ViewBinding(EditImageActivity target) {
    // Searches the whole window, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditImageActivity_ViewBinding(final EditImageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time, naming the quoted field, if the id is missing or
    // the view has a different type.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.pv_pic, "field 'imageView'", PhotoView.class);
    target.pbPicBrowse = Utils.findRequiredViewAsType(source, R.id.pb_pic_browse, "field 'pbPicBrowse'", ProgressBar.class);
    target.mFilterListView = Utils.findRequiredViewAsType(source, R.id.filter_listView, "field 'mFilterListView'", RecyclerView.class);
    target.mEditTool = Utils.findRequiredViewAsType(source, R.id.edit_tool, "field 'mEditTool'", LinearLayout.class);
    View view;
    // A view that is both a field and a click target is found once, cast for the field and kept
    // for unbind.
    view = Utils.findRequiredView(source, R.id.edit_cancel, "field 'mEditCancel' and method 'onViewClicked'");
    target.mEditCancel = Utils.castView(view, R.id.edit_cancel, "field 'mEditCancel'", RelativeLayout.class);
    cancelView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_save, "field 'mEditSave' and method 'onViewClicked'");
    target.mEditSave = Utils.castView(view, R.id.edit_save, "field 'mEditSave'", RelativeLayout.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_close, "field 'mEditClose' and method 'onViewClicked'");
    target.mEditClose = Utils.castView(view, R.id.edit_close, "field 'mEditClose'", RelativeLayout.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_complete, "field 'mEditComplete' and method 'onViewClicked'");
    target.mEditComplete = Utils.castView(view, R.id.edit_complete, "field 'mEditComplete'", RelativeLayout.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Title, filter and crop only need the click handler, so they are found without a cast.
    view = Utils.findRequiredView(source, R.id.edit_title, "method 'onViewClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_filter, "method 'onViewClicked'");
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_crop, "method 'onViewClicked'");
    cropView = view;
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
    EditImageActivity target = this.target;
    // target is cleared on the first call, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.pbPicBrowse = null;
    target.mFilterListView = null;
    target.mEditTool = null;
    target.mEditCancel = null;
    target.mEditSave = null;
    target.mEditClose = null;
    target.mEditComplete = null;

    // Removing the listeners drops the references from these views back to the activity through
    // the anonymous listener objects.
    cancelView.setOnClickListener(null);
    cancelView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    titleView.setOnClickListener(null);
    titleView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    cropView.setOnClickListener(null);
    cropView = null;
  }
}
