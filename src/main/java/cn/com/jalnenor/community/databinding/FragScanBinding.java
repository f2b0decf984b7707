/*
 * Binds frag_scan, a ConstraintLayout root with two LinearLayouts and a TextView. inflate creates
 * the tree and delegates to bind, which finds the three children in order. bind stops at the first
 * absent child and reports its resource name; otherwise it wraps the children with the root in a
 * binding whose fields never change.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class FragScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llBackScanFrag;

  @NonNull
  public final LinearLayout llTitleScanFrag;

  @NonNull
  public final TextView tvNextScanFrag;

  private FragScanBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llBackScanFrag, @NonNull LinearLayout llTitleScanFrag,
      @NonNull TextView tvNextScanFrag) {
    this.rootView = rootView;
    this.llBackScanFrag = llBackScanFrag;
    this.llTitleScanFrag = llTitleScanFrag;
    this.tvNextScanFrag = tvNextScanFrag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout parameters from a container; the caller sets them or attaches the
    // root later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters; attachment
    // follows when attachToParent is true, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.frag_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragScanBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.ll_back_scan_frag;
      LinearLayout llBackScanFrag = ViewBindings.findChildViewById(rootView, id);
      if (llBackScanFrag == null) {
        break missingId;
      }

      id = R.id.ll_title_scan_frag;
      LinearLayout llTitleScanFrag = ViewBindings.findChildViewById(rootView, id);
      if (llTitleScanFrag == null) {
        break missingId;
      }

      id = R.id.tv_next_scan_frag;
      TextView tvNextScanFrag = ViewBindings.findChildViewById(rootView, id);
      if (tvNextScanFrag == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; if it is another type, this throws
      // ClassCastException after all children were found.
      return new FragScanBinding((ConstraintLayout) rootView, llBackScanFrag, llTitleScanFrag,
          tvNextScanFrag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
