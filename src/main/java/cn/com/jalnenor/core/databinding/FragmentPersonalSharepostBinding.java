/*
 * Holds typed references to the share-post layout's RecyclerView, SmartRefreshLayout, LinearLayout
 * and TextView, with a ConstraintLayout as root. The inflate overloads build the view tree and
 * pass its root to bind, which finds the four children in a fixed order. A missing child raises
 * NullPointerException naming its id, so a returned instance has all fields set.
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

public final class FragmentPersonalSharepostBinding implements ViewBinding {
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

  private FragmentPersonalSharepostBinding(@NonNull ConstraintLayout root,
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
  public static FragmentPersonalSharepostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPersonalSharepostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the optional addView below attaches it and requires parent to be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_personal_sharepost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPersonalSharepostBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // Order matters for the message. If the RecyclerView and the SmartRefreshLayout were both
    // absent, only share_post_recyclerview is reported, since the first break ends the search.
    missingId: {
      id = R.id.share_post_recyclerview;
      RecyclerView sharePostRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (sharePostRecyclerview == null) {
        break missingId;
      }

      id = R.id.share_post_smart;
      // The generic lookup returns a SmartRefreshLayout, so a view with this id but of another
      // class throws ClassCastException instead of reaching the null check.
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

      return new FragmentPersonalSharepostBinding((ConstraintLayout) rootView,
          sharePostRecyclerview, sharePostSmart, shareVideoNull, tvEmptyTips);
    }
    // getResourceName expands the saved id into its full resource name for the message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
