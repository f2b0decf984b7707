/*
 * Binds the views of the dkplayer_layout_ar_controller layout, whose root is a FrameLayout, to
 * typed final fields. inflate creates the layout and hands its root to bind. bind looks up all 27
 * child views by ID in field order and only constructs the binding once every one is found. If any
 * is absent, it throws a NullPointerException that names the first missing ID, so a caller either
 * gets a complete binding or none. The private constructor only copies references, so the fields
 * point at live views inside the inflated tree and stay fixed for the binding's lifetime.
 */
package cn.com.jalnenor.common_sr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.common_sr.R;

import com.jalnenor.indexplayer.videocontroller.MarqueeTextView;
import com.dalterex.libs.ui.TplDataGroupView;

public final class DkplayerLayoutArControllerBinding implements ViewBinding {
  /**
   * Unlike the children, the root is not found by ID: it is the view handed to bind, cast to
   * FrameLayout, and getRoot returns it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final ProgressBar bottomProgress;

  @NonNull
  public final LinearLayout completeContainer;

  @NonNull
  public final TextView currTime;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout editLine;

  @NonNull
  public final TextView editTime;

  @NonNull
  public final ImageView fullscreen;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final ImageView ivIjkDownload;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final ImageView ivReplay;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ImageView lock;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final ImageView startPlay;

  @NonNull
  public final TextView sysTime;

  @NonNull
  public final ImageView thumb;

  /**
   * Typed as MarqueeTextView, so bind fails with ClassCastException if R.id.title resolves to a
   * view of another class, such as a plain TextView.
   */
  @NonNull
  public final MarqueeTextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView totalTime;

  @NonNull
  public final TplDataGroupView tplDataView2;

  @NonNull
  public final TextView tvMultiRate;

  /**
   * view20 and view50 are typed as plain View, so bind accepts any view class under those IDs;
   * callers need a cast to use anything beyond the View API.
   */
  @NonNull
  public final View view20;

  @NonNull
  public final View view50;

  /**
   * Argument order must match the field list; only bind calls this, after every lookup has
   * succeeded.
   */
  private DkplayerLayoutArControllerBinding(@NonNull FrameLayout rootView, @NonNull ImageView back,
      @NonNull LinearLayout bottomContainer, @NonNull ProgressBar bottomProgress,
      @NonNull LinearLayout completeContainer, @NonNull TextView currTime, @NonNull ImageView edit,
      @NonNull LinearLayout editLine, @NonNull TextView editTime, @NonNull ImageView fullscreen,
      @NonNull ImageView ivBattery, @NonNull ImageView ivIjkDownload, @NonNull ImageView ivPlay,
      @NonNull ImageView ivRefresh, @NonNull ImageView ivReplay, @NonNull ProgressBar loading,
      @NonNull ImageView lock, @NonNull SeekBar seekBar, @NonNull ImageView startPlay,
      @NonNull TextView sysTime, @NonNull ImageView thumb, @NonNull MarqueeTextView title,
      @NonNull LinearLayout topContainer, @NonNull TextView totalTime,
      @NonNull TplDataGroupView tplDataView2, @NonNull TextView tvMultiRate,
      @NonNull View view20, @NonNull View view50) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.bottomProgress = bottomProgress;
    this.completeContainer = completeContainer;
    this.currTime = currTime;
    this.edit = edit;
    this.editLine = editLine;
    this.editTime = editTime;
    this.fullscreen = fullscreen;
    this.ivBattery = ivBattery;
    this.ivIjkDownload = ivIjkDownload;
    this.ivPlay = ivPlay;
    this.ivRefresh = ivRefresh;
    this.ivReplay = ivReplay;
    this.loading = loading;
    this.lock = lock;
    this.seekBar = seekBar;
    this.startPlay = startPlay;
    this.sysTime = sysTime;
    this.thumb = thumb;
    this.title = title;
    this.topContainer = topContainer;
    this.totalTime = totalTime;
    this.tplDataView2 = tplDataView2;
    this.tvMultiRate = tvMultiRate;
    this.view20 = view20;
    this.view50 = view50;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no container layout params and the caller must attach it.
   */
  @NonNull
  public static DkplayerLayoutArControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: attachToParent true requires a non-null parent, otherwise parent.addView throws
   * after inflation.
   */
  @NonNull
  public static DkplayerLayoutArControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed with attachToRoot false so the inflater can create layout params matching
    // the parent, while attaching is done separately on the next line.
    View root = inflater.inflate(R.layout.dkplayer_layout_ar_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Can be called on any already-inflated root of this layout; a root that is not a FrameLayout
   * fails only at construction.
   */
  @NonNull
  public static DkplayerLayoutArControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so a break leaves it naming the first missing view; for
    // example, if iv_battery is missing, the nine lookups from back to fullscreen succeed, id
    // becomes R.id.iv_battery, and nothing after it is checked, so a missing tv_multi_rate would
    // go unreported.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when rootView is not a ViewGroup, in which case this first lookup fails
      // and the error names back.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.bottom_progress;
      ProgressBar bottomProgress = ViewBindings.findChildViewById(rootView, id);
      if (bottomProgress == null) {
        break missingId;
      }

      id = R.id.complete_container;
      LinearLayout completeContainer = ViewBindings.findChildViewById(rootView, id);
      if (completeContainer == null) {
        break missingId;
      }

      id = R.id.curr_time;
      TextView currTime = ViewBindings.findChildViewById(rootView, id);
      if (currTime == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.edit_line;
      LinearLayout editLine = ViewBindings.findChildViewById(rootView, id);
      if (editLine == null) {
        break missingId;
      }

      id = R.id.edit_time;
      TextView editTime = ViewBindings.findChildViewById(rootView, id);
      if (editTime == null) {
        break missingId;
      }

      id = R.id.fullscreen;
      ImageView fullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fullscreen == null) {
        break missingId;
      }

      id = R.id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = R.id.iv_ijk_download;
      ImageView ivIjkDownload = ViewBindings.findChildViewById(rootView, id);
      if (ivIjkDownload == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.iv_replay;
      ImageView ivReplay = ViewBindings.findChildViewById(rootView, id);
      if (ivReplay == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.lock;
      ImageView lock = ViewBindings.findChildViewById(rootView, id);
      if (lock == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.start_play;
      ImageView startPlay = ViewBindings.findChildViewById(rootView, id);
      if (startPlay == null) {
        break missingId;
      }

      id = R.id.sys_time;
      TextView sysTime = ViewBindings.findChildViewById(rootView, id);
      if (sysTime == null) {
        break missingId;
      }

      id = R.id.thumb;
      ImageView thumb = ViewBindings.findChildViewById(rootView, id);
      if (thumb == null) {
        break missingId;
      }

      id = R.id.title;
      MarqueeTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_container;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.total_time;
      TextView totalTime = ViewBindings.findChildViewById(rootView, id);
      if (totalTime == null) {
        break missingId;
      }

      id = R.id.tpl_data_view2;
      TplDataGroupView tplDataView2 = ViewBindings.findChildViewById(rootView, id);
      if (tplDataView2 == null) {
        break missingId;
      }

      id = R.id.tv_multi_rate;
      TextView tvMultiRate = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiRate == null) {
        break missingId;
      }

      id = R.id.view_20;
      View view20 = ViewBindings.findChildViewById(rootView, id);
      if (view20 == null) {
        break missingId;
      }

      id = R.id.view_50;
      View view50 = ViewBindings.findChildViewById(rootView, id);
      if (view50 == null) {
        break missingId;
      }

      // The FrameLayout cast happens only here, so a root of another class passes all 27 lookups
      // and then fails with ClassCastException.
      return new DkplayerLayoutArControllerBinding((FrameLayout) rootView, back, bottomContainer,
          bottomProgress, completeContainer, currTime, edit, editLine, editTime, fullscreen,
          ivBattery, ivIjkDownload, ivPlay, ivRefresh, ivReplay, loading, lock, seekBar, startPlay,
          sysTime, thumb, title, topContainer, totalTime, tplDataView2, tvMultiRate, view20, view50);
    }
    // The numeric ID is converted to its resource name so the exception identifies the missing
    // view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
