/*
 * Binds a letter row: the root LinearLayout, also exposed as container, and two text views below
 * it. The inflate overloads build the tree and pass it to bind, which resolves the text views once
 * and throws if either is absent. Callers therefore get either a full binding or an exception.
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
 * View binding for R.layout.recycle_device_letter
 */
public final class RecycleDeviceLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to rootView; bind sets it from the root rather than from a child lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView letterText;

  @NonNull
  public final TextView letterLineText;

  private RecycleDeviceLetterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView letterText,
      @NonNull TextView letterLineText) {
    this.rootView = rootView;
    this.container = container;
    this.letterText = letterText;
    this.letterLineText = letterLineText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleDeviceLetterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleDeviceLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycle_device_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleDeviceLetterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The root is cast first because it needs no lookup; a root of another type throws
      // ClassCastException before any id is checked.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tv_item_letter;
      TextView letterText = ViewBindings.findChildViewById(rootView, id);
      if (letterText == null) {
        break missingId;
      }

      // Reached only after tv_item_letter is found. If this view is absent, id still holds
      // tv_item_line_letter at the throw below.
      id = R.id.tv_item_line_letter;
      TextView letterLineText = ViewBindings.findChildViewById(rootView, id);
      if (letterLineText == null) {
        break missingId;
      }

      return new RecycleDeviceLetterBinding((LinearLayout) rootView, container, letterText,
          letterLineText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
