/*
 * Binds the im_badge layout, whose root is a ConstraintLayout, to a holder that exposes its one
 * required TextView. Either inflate overload builds the view tree and hands it to bind. bind looks
 * up the child by ID and returns the holder, or throws with the name of the missing ID.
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

public final class ImBadgeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textCycle;

  private ImBadgeBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textCycle) {
    this.rootView = rootView;
    this.textCycle = textCycle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImBadgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with the parent but without attaching lets the parent's LayoutParams type apply to
    // the root. The returned view is still the layout root, not the parent.
    View root = inflater.inflate(R.layout.im_badge, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so a caller passing true must also pass a
      // non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImBadgeBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.text_cycle;
      TextView textCycle = ViewBindings.findChildViewById(rootView, id);
      if (textCycle == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, and it runs only after the child
      // lookup has succeeded.
      return new ImBadgeBinding((ConstraintLayout) rootView, textCycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
