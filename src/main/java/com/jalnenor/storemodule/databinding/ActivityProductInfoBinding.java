/*
 * Inflates activity_product_info and holds its root LinearLayout and eleven child views, found
 * once so the product screen can use them directly. The inflate overloads route to bind, which
 * checks the ids one after another and stops at the first absent view, reporting its resource name
 * in a NullPointerException. A binding therefore exists only when all eleven views were found.
 */
package com.jalnenor.storemodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dueeeke.videoplayer.player.IjkVideoView;
import com.flyco.tablayout.CommonTabLayout;
import com.jalnenor.storemodule.R;

/**
 * Typed handles to the views of activity_product_info: the title bar (back, title, share), the
 * content tabs, the product video card (cover, play button, duration, player) and the web page.
 */
public final class ActivityProductInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView productBack;

  @NonNull
  public final TextView titleTv;

  /**
   * Bound from the id prodouct_sher_img; search the layout by that spelling, not by the field
   * name.
   */
  @NonNull
  public final ImageView productShareImg;

  @NonNull
  public final CommonTabLayout tabLayout;

  @NonNull
  public final LinearLayout productCenter;

  /**
   * An ImageView for the cover picture, bound from product_coverUrl; it holds a view, not a URL
   * string.
   */
  @NonNull
  public final ImageView productCoverUrl;

  /**
   * An ImageView (the play button), not the player; the playing view is videoView.
   */
  @NonNull
  public final ImageView productVideoPlayer;

  @NonNull
  public final TextView productVideoTime;

  @NonNull
  public final WebView webView;

  @NonNull
  public final FrameLayout productCardView;

  /**
   * An IjkVideoView from the com.dueeeke player library; the layout can only be inflated when that
   * class is on the classpath.
   */
  @NonNull
  public final IjkVideoView videoView;

  /**
   * Private, so bind is the only way to build one, and it only gets here once every lookup
   * returned a view.
   */
  private ActivityProductInfoBinding(@NonNull LinearLayout rootView, @NonNull ImageView productBack,
      @NonNull TextView titleTv, @NonNull ImageView productShareImg,
      @NonNull CommonTabLayout tabLayout, @NonNull LinearLayout productCenter,
      @NonNull ImageView productCoverUrl, @NonNull ImageView productVideoPlayer,
      @NonNull TextView productVideoTime, @NonNull WebView webView,
      @NonNull FrameLayout productCardView, @NonNull IjkVideoView videoView) {
    this.rootView = rootView;
    this.productBack = productBack;
    this.titleTv = titleTv;
    this.productShareImg = productShareImg;
    this.tabLayout = tabLayout;
    this.productCenter = productCenter;
    this.productCoverUrl = productCoverUrl;
    this.productVideoPlayer = productVideoPlayer;
    this.productVideoTime = productVideoTime;
    this.webView = webView;
    this.productCardView = productCardView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overload path, inflation never attaches; attachToParent true requires a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.activity_product_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so on a break id still names the view that was
    // missing; if webview is absent, the message reports webview even though the eight views
    // before it were found.
    missingId: {
      id = R.id.product_back;
      ImageView productBack = ViewBindings.findChildViewById(rootView, id);
      if (productBack == null) {
        break missingId;
      }
      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }
      id = R.id.prodouct_sher_img;
      ImageView productShareImg = ViewBindings.findChildViewById(rootView, id);
      if (productShareImg == null) {
        break missingId;
      }
      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }
      id = R.id.product_center;
      LinearLayout productCenter = ViewBindings.findChildViewById(rootView, id);
      if (productCenter == null) {
        break missingId;
      }
      id = R.id.product_coverUrl;
      ImageView productCoverUrl = ViewBindings.findChildViewById(rootView, id);
      if (productCoverUrl == null) {
        break missingId;
      }
      id = R.id.product_video_player;
      ImageView productVideoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (productVideoPlayer == null) {
        break missingId;
      }
      id = R.id.product_video_time;
      TextView productVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (productVideoTime == null) {
        break missingId;
      }
      id = R.id.webview;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }
      id = R.id.product_cardView;
      FrameLayout productCardView = ViewBindings.findChildViewById(rootView, id);
      if (productCardView == null) {
        break missingId;
      }
      id = R.id.video_view;
      IjkVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a LinearLayout.
      return new ActivityProductInfoBinding((LinearLayout) rootView, productBack, titleTv,
          productShareImg, tabLayout, productCenter, productCoverUrl, productVideoPlayer,
          productVideoTime, webView, productCardView, videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
