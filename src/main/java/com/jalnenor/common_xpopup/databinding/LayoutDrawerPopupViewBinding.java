/*
 * Wraps one inflated drawer popup layout. It exposes the drawer root as drawerRoot and the content
 * FrameLayout inside it as drawerContentContainer. inflate builds the view tree and passes the
 * root to bind. bind resolves the single child by id and casts the root, or throws naming the
 * missing id. Only bind creates instances, since the constructor is private.
 */
package com.jalnenor.common_xpopup.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalnenor.common_xpopup.R;
import com.jalnenor.common_xpopup.widget.PopupDrawerLayout;

public final class LayoutDrawerPopupViewBinding implements ViewBinding {
  /**
   * The same object as drawerRoot, kept as its own field for getRoot.
   */
  @NonNull
  private final PopupDrawerLayout rootView;

  @NonNull
  public final FrameLayout drawerContentContainer;

  @NonNull
  public final PopupDrawerLayout drawerRoot;

  private LayoutDrawerPopupViewBinding(@NonNull PopupDrawerLayout rootView,
      @NonNull FrameLayout drawerContentContainer, @NonNull PopupDrawerLayout drawerRoot) {
    this.rootView = rootView;
    this.drawerContentContainer = drawerContentContainer;
    this.drawerRoot = drawerRoot;
  }

  @Override
  @NonNull
  public PopupDrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDrawerPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root comes back detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDrawerPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the drawer root itself. A non-null parent
    // is required when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.layout_drawer_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDrawerPopupViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, so a failed lookup can be reported by name.
    int id;
    // The single lookup's failure breaks out of this block to the throw at the end.
    missingId: {
      id = R.id.drawerContentContainer;
      FrameLayout drawerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (drawerContentContainer == null) {
        break missingId;
      }

      // The root doubles as drawerRoot, so it needs no lookup. A root of another type fails here
      // with a ClassCastException.
      PopupDrawerLayout drawerRoot = (PopupDrawerLayout) rootView;

      return new LayoutDrawerPopupViewBinding((PopupDrawerLayout) rootView, drawerContentContainer,
          drawerRoot);
    }
    // getResourceName expands the failed id to its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
