/*
 * Binds the single child view of the aty_scan layout, ll_scan_frag, to a typed field. The inflate
 * overloads inflate the layout and pass its root to bind. bind throws a NullPointerException
 * naming that id if it is absent; otherwise it casts the root to ConstraintLayout and builds the
 * binding.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class AtyScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llScanFrag;

  /**
   * Called only from bind, after llScanFrag was found non-null.
   */
  private AtyScanBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout llScanFrag) {
    this.rootView = rootView;
    this.llScanFrag = llScanFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AtyScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AtyScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.aty_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AtyScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ll_scan_frag;
      LinearLayout llScanFrag = ViewBindings.findChildViewById(rootView, id);
      if (llScanFrag == null) {
        break missingId;
      }

      return new AtyScanBinding((ConstraintLayout) rootView, llScanFrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
