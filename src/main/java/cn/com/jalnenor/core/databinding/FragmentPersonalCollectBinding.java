/*
 * Binds the four required child views of the personal-collect layout under a ConstraintLayout
 * root: a RecyclerView, a SmartRefreshLayout, a LinearLayout and a TextView. Either inflate
 * overload hands the inflated root to bind, which resolves the ids in order and throws on the
 * first one absent. The private constructor only receives views that were all found.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPersonalCollectBinding implements ViewBinding {
  /**
   * getRoot returns this; it is the passed root view itself, not a looked-up child.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final RecyclerView sharePostRecyclerview;

  @NonNull
  public final SmartRefreshLayout sharePostSmart;

  @NonNull
  public final LinearLayout shareVideoNull;

  @NonNull
  public final TextView tvEmptyTips;

  private FragmentPersonalCollectBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView sharePostRecyclerview, @NonNull SmartRefreshLayout sharePostSmart,
      @NonNull LinearLayout shareVideoNull, @NonNull TextView tvEmptyTips) {
    this.root = root;
    this.sharePostRecyclerview = sharePostRecyclerview;
    this.sharePostSmart = sharePostSmart;
    this.shareVideoNull = shareVideoNull;
    this.tvEmptyTips = tvEmptyTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPersonalCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here; attaching is the explicit addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalCollectBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // Each step saves its id before the lookup, so on a break id names the view that was not
    // found. For example, a layout lacking share_video_null leaves R.id.share_video_null after the
    // first two lookups succeed.
    missingId: {
      id = R.id.share_post_recyclerview;
      RecyclerView sharePostRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sharePostRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_post_smart;
      SmartRefreshLayout sharePostSmart = ViewBindings.findChildViewById(rootView, id);
      if (sharePostSmart == null) {
        break missingId;
      }

      id = R.id.share_video_null;
      LinearLayout shareVideoNull = ViewBindings.findChildViewById(rootView, id);
      if (shareVideoNull == null) {
        break missingId;
      }

      id = R.id.tv_empty_tips;
      TextView tvEmptyTips = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyTips == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after all four views are found, so a wrong root
      // type shows as ClassCastException, not as a missing view.
      return new FragmentPersonalCollectBinding((ConstraintLayout) rootView, sharePostRecyclerview,
          sharePostSmart, shareVideoNull, tvEmptyTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
