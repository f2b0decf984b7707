/*
 * Binds the item_jingxuan_tag layout, a ConstraintLayout with a single required TextView under the
 * ID content, to a holder that exposes that TextView. inflate creates the tree and calls bind.
 * bind either builds the holder or throws a NullPointerException carrying the resource name of the
 * absent ID.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ItemJingxuanTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView content;

  private ItemJingxuanTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemJingxuanTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemJingxuanTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned rather than the parent, because attaching is left to the
    // explicit addView below.
    View root = inflater.inflate(R.layout.item_jingxuan_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemJingxuanTagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after the lookup. A layout lacking content
      // therefore fails with the missing-view message before any cast is tried.
      return new ItemJingxuanTagBinding((ConstraintLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
