/*
 * Binds the two required children of the fragment_post_emer layout, a LinearLayout and a
 * RecyclerView, under a ConstraintLayout root. bind looks them up in that order and either builds
 * the instance or throws, naming the first id it could not find.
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

public final class FragmentPostEmerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final LinearLayout layoutFileEmpty1;

  @NonNull
  public final RecyclerView postRecyclerview;

  private FragmentPostEmerBinding(@NonNull ConstraintLayout root,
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
  public static FragmentPostEmerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPostEmerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets parent supply layout params; attaching is done by addView and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_post_emer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPostEmerBinding bind(@NonNull View rootView) {
    // The first missing view's id is left in id when the block is left early.
    int id;
    // If layout_file_empty1 is absent, the block ends at once with that id, so post_recyclerview
    // is not searched at all.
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

      // Reached only when both lookups succeed; the cast requires the root to be a
      // ConstraintLayout.
      return new FragmentPostEmerBinding((ConstraintLayout) rootView, layoutFileEmpty1,
          postRecyclerview);
    }
    // Runs only after a break; the message carries the full resource name of the saved id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
