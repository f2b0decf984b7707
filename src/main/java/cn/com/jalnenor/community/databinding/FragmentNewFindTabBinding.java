/*
 * Binds the find tab's web page and its error overlay. bind looks up error_screen, then
 * mall_webView, under the given root, casts the root to ConstraintLayout and builds the binding.
 * The inflate overloads create the tree from fragment_new_find_tab and pass its root to bind.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * Binding of R.layout.fragment_new_find_tab (the find tab): a WebView and the error screen shown
 * over it when the page fails to load.
 */
public final class FragmentNewFindTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout errorScreen;

  @NonNull
  public final WebView mallWebView;

  private FragmentNewFindTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout errorScreen, @NonNull WebView mallWebView) {
    this.rootView = rootView;
    this.errorScreen = errorScreen;
    this.mallWebView = mallWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and attachToParent false.
   */
  @NonNull
  public static FragmentNewFindTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewFindTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached and only added when attachToParent is true, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_find_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If error_screen is missing, id stays R.id.error_screen and the WebView is never looked up, so
   * the message names only the first absent view.
   */
  @NonNull
  public static FragmentNewFindTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.error_screen;
      FrameLayout errorScreen = ViewBindings.findChildViewById(rootView, id);
      if (errorScreen == null) {
        break missingId;
      }

      id = R.id.mall_webView;
      WebView mallWebView = ViewBindings.findChildViewById(rootView, id);
      if (mallWebView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, so a missing child is reported before a root of
      // the wrong type.
      return new FragmentNewFindTabBinding((ConstraintLayout) rootView, errorScreen, mallWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
