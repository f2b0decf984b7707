/*
 * Connects ten clickable views of the live-view layout to MstarVideoActivity.onViewClicked and
 * removes that link again in unbind. The two-argument constructor first lets
 * BaseIjkVideoActivity_ViewBinding bind its own views. It then looks up each id under the source
 * view, keeps the view in one of the viewN fields and sets a listener that forwards the click.
 * unbind clears this class's listeners and references before calling the base unbind, so teardown
 * runs in the reverse layer order of setup.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;

import androidx.annotation.UiThread;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MstarVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
  /**
   * Non-null only between construction and unbind; unbind uses it as the sign that the bindings
   * are still live.
   */
  private MstarVideoActivity target;

  /**
   * view4 to view13 each keep the view found for one id, in the order the constructor binds them,
   * so unbind can detach that view's listener.
   */
  private View view4;

  private View view5;

  private View view6;

  private View view7;

  private View view8;

  private View view9;

  private View view10;

  private View view11;

  private View view12;

  private View view13;

  /**
   * Uses the window's decor view as the root, so the ids are searched across the whole activity
   * window.
   */
  @UiThread
  public MstarVideoActivity_ViewBinding(MstarVideoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @Override
  public void unbind() {
    // A second unbind throws here instead of reaching the view fields, which the first call
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view4.setOnClickListener(null);
    view4 = null;
    view5.setOnClickListener(null);
    view5 = null;
    view6.setOnClickListener(null);
    view6 = null;
    view7.setOnClickListener(null);
    view7 = null;
    view8.setOnClickListener(null);
    view8 = null;
    view9.setOnClickListener(null);
    view9 = null;
    view10.setOnClickListener(null);
    view10 = null;
    view11.setOnClickListener(null);
    view11 = null;
    view12.setOnClickListener(null);
    view12 = null;
    view13.setOnClickListener(null);
    view13 = null;

    super.unbind();
  }

  /**
   * Every id is required: findRequiredView throws if an id is not found under source, so the
   * layout must contain all ten views or binding fails.
   */
  @UiThread
  public MstarVideoActivity_ViewBinding(final MstarVideoActivity target, View source) {
    super(target, source);

    this.target = target;

    // One local is reused for every lookup; only the viewN fields outlive the constructor.
    View view;
    view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
    view4 = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its re-enable
    // task runs on the main thread, so a burst of taps reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten views call the same method; the activity tells them apart by the id of v.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
    view5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
    view6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
    view7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
    view8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
    view9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
    view10 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
    view11 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
    view12 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
    view13 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
