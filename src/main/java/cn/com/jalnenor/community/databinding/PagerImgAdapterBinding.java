/*
 * Binds the pager image page, a FrameLayout holding a progress bar and a PhotoView, and exposes
 * both as final fields. inflate creates the tree and hands it to bind, which looks the two
 * children up once and throws if either is absent.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

import com.github.chrisbanes.photoview.PhotoView;

/**
 * View binding for R.layout.pager_img_adapter
 */
public final class PagerImgAdapterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar pbPagerImg;

  @NonNull
  public final PhotoView pvPagerImg;

  private PagerImgAdapterBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar pbPagerImg,
      @NonNull PhotoView pvPagerImg) {
    this.rootView = rootView;
    this.pbPagerImg = pbPagerImg;
    this.pvPagerImg = pvPagerImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerImgAdapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerImgAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens in the next step, and a
    // null parent with attachToParent true throws a NullPointerException there.
    View root = inflater.inflate(R.layout.pager_img_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerImgAdapterBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The progress bar is checked first, so when both views are missing the exception names
      // pb_pager_img.
      id = R.id.pb_pager_img;
      ProgressBar pbPagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pbPagerImg == null) {
        break missingId;
      }

      id = R.id.pv_pager_img;
      PhotoView pvPagerImg = ViewBindings.findChildViewById(rootView, id);
      if (pvPagerImg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new PagerImgAdapterBinding((FrameLayout) rootView, pbPagerImg, pvPagerImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
