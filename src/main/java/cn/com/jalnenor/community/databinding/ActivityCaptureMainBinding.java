/*
 * Binds the activity_capture_main layout to typed fields: inflate builds the view tree from that
 * layout and hands its root to bind, which looks up the single FrameLayout child by id and keeps
 * it with the root ConstraintLayout in final fields.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class ActivityCaptureMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout idFramlayoout;

  private ActivityCaptureMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout idFramlayoout) {
    this.rootView = rootView;
    this.idFramlayoout = idFramlayoout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters; attaching is
    // done by hand below, and a null parent with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.activity_capture_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureMainBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    missingId: {
      id = R.id.id_framlayoout;
      FrameLayout idFramlayoout = ViewBindings.findChildViewById(rootView, id);
      if (idFramlayoout == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityCaptureMainBinding((ConstraintLayout) rootView, idFramlayoout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
