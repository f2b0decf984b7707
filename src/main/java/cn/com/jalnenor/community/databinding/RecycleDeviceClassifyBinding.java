/*
 * Binds the classify row layout, whose root LinearLayout doubles as the container field, plus two
 * text views found beneath it. bind resolves the text views once, and the inflate overloads only
 * create the tree and delegate to bind, so every returned binding has all three views set.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * View binding for R.layout.recycle_device_classify
 */
public final class RecycleDeviceClassifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as rootView, kept as its own field so callers can name the row container
   * directly.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView classifyText;

  @NonNull
  public final TextView classifyLineText;

  private RecycleDeviceClassifyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView classifyText,
      @NonNull TextView classifyLineText) {
    this.rootView = rootView;
    this.container = container;
    this.classifyText = classifyText;
    this.classifyLineText = classifyLineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleDeviceClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_device_classify, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleDeviceClassifyBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The container is the root itself, so it is cast rather than looked up;
      // ViewBindings.findChildViewById searches only the root's descendants and would not find the
      // root.
      LinearLayout container = (LinearLayout) rootView;

      // If tv_item_classify is missing, the block exits with this id and the line view is never
      // searched.
      id = R.id.tv_item_classify;
      TextView classifyText = ViewBindings.findChildViewById(rootView, id);
      if (classifyText == null) {
        break missingId;
      }

      id = R.id.tv_item_line_classify;
      TextView classifyLineText = ViewBindings.findChildViewById(rootView, id);
      if (classifyLineText == null) {
        break missingId;
      }

      return new RecycleDeviceClassifyBinding((LinearLayout) rootView, container, classifyText,
          classifyLineText);
    }
    // getResourceName turns the integer id into its full resource name, so the message identifies
    // which layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
