/*
 * Binds the vertical_progress_layout layout and looks up its two required children, the text view
 * tv_progress and the VerticalProgressView vp_volume, exposing them as final fields. Inflation
 * goes through bind, which fails at once if either child is absent rather than returning a partly
 * filled binding.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.view.VerticalProgressView;

/**
 * ViewBinding for root layout: R.layout.vertical_progress_layout
 */
public final class VerticalProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final VerticalProgressView vpVolume;

  private VerticalProgressLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull TextView tvProgress, @NonNull VerticalProgressView vpVolume) {
    this.root = root;
    this.tvProgress = tvProgress;
    this.vpVolume = vpVolume;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VerticalProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerticalProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.vertical_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in order, tv_progress then vp_volume, and id holds the last ID looked up. When
   * a lookup returns null, the exception therefore names the child that is missing; a layout
   * without vp_volume, for example, reports vp_volume.
   */
  @NonNull
  public static VerticalProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tv_progress;
    TextView tvProgress = (TextView) ViewBindings.findChildViewById(rootView, id);
    if (tvProgress != null) {
      id = R.id.vp_volume;
      VerticalProgressView vpVolume = (VerticalProgressView) ViewBindings.findChildViewById(rootView, id);
      if (vpVolume != null) {
        return new VerticalProgressLayoutBinding((ConstraintLayout) rootView, tvProgress, vpVolume);
      }
    }

    // Missing resource IDs
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
