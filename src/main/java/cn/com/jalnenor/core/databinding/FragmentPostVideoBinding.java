/*
 * Wraps the post-video layout's ConstraintLayout root together with a LinearLayout and a
 * RecyclerView found by id. Inflation feeds the root to bind, which searches the two ids in order
 * and constructs the binding only when both exist. Otherwise bind throws a NullPointerException
 * naming the missing view.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class FragmentPostVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout layoutFileEmpty1;

  @NonNull
  public final RecyclerView postRecyclerview;

  private FragmentPostVideoBinding(@NonNull ConstraintLayout root,
      @NonNull LinearLayout layoutFileEmpty1, @NonNull RecyclerView postRecyclerview) {
    this.root = root;
    this.layoutFileEmpty1 = layoutFileEmpty1;
    this.postRecyclerview = postRecyclerview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentPostVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_post_video, parent, false);
    if (attachToParent) {
      // parent is dereferenced here, so attachToParent set to true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostVideoBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // id is written before each lookup. For example, if only post_recyclerview is missing, the
    // first lookup passes and the break leaves R.id.post_recyclerview in id.
    missingId: {
      id = R.id.layout_file_empty1;
      LinearLayout layoutFileEmpty1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileEmpty1 == null) {
        break missingId;
      }

      id = R.id.post_recyclerview;
      RecyclerView postRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (postRecyclerview == null) {
        break missingId;
      }

      return new FragmentPostVideoBinding((ConstraintLayout) rootView, layoutFileEmpty1,
          postRecyclerview);
    }
    // getResourceName maps the stored id to its full name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
