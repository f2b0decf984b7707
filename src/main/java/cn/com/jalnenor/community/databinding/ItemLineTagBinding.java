/*
 * Holds typed references to the four required children of the item_line_tag layout: three
 * TextViews and a nested RelativeLayout under a ConstraintLayout root. Callers either inflate the
 * layout or pass an existing tree to bind. bind looks up center, line_lift, line_right and p_ly in
 * that order, stops at the first one not found, and puts its ID into the error message. The holder
 * does not change after construction.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ItemLineTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView center;

  @NonNull
  public final TextView lineLift;

  @NonNull
  public final TextView lineRight;

  @NonNull
  public final RelativeLayout pLy;

  private ItemLineTagBinding(@NonNull ConstraintLayout rootView, @NonNull TextView center,
      @NonNull TextView lineLift, @NonNull TextView lineRight, @NonNull RelativeLayout pLy) {
    this.rootView = rootView;
    this.center = center;
    this.lineLift = lineLift;
    this.lineRight = lineRight;
    this.pLy = pLy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLineTagBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form never attaches the view, so the caller must add getRoot() to a parent
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLineTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_line_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLineTagBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its ID for the error below.
    int id;
    missingId: {
      id = R.id.center;
      TextView center = ViewBindings.findChildViewById(rootView, id);
      if (center == null) {
        break missingId;
      }

      id = R.id.line_lift;
      TextView lineLift = ViewBindings.findChildViewById(rootView, id);
      if (lineLift == null) {
        break missingId;
      }

      id = R.id.line_right;
      TextView lineRight = ViewBindings.findChildViewById(rootView, id);
      if (lineRight == null) {
        break missingId;
      }

      // p_ly is checked last. A layout missing only this container still passes the three TextView
      // lookups before it fails.
      id = R.id.p_ly;
      RelativeLayout pLy = ViewBindings.findChildViewById(rootView, id);
      if (pLy == null) {
        break missingId;
      }

      // The constructor arguments must stay in parameter order. center, lineLift and lineRight
      // share the TextView type, so a swap would still compile.
      return new ItemLineTagBinding((ConstraintLayout) rootView, center, lineLift, lineRight, pLy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
