/*
 * Gives typed access to the eleven views of the recommend block, which FragmentNewFindBinding.bind
 * binds from its layout_recommend include. Only bind is offered, so this binding is built from a
 * root that already exists rather than inflated on its own. bind walks the ids in the order help,
 * device, live, store, with the image before the text inside each entry, and stops at the first id
 * it cannot find.
 */
package cn.com.jalnenor.community.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

/**
 * Binding of the four recommend entries included in R.layout.fragment_new_find (include id
 * layout_recommend, layout layout_new_find_recommend): for each entry its image, its text and
 * the view that takes the click (the first entry's image takes its own click).
 */
public final class LayoutNewFindRecommendBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to LinearLayout, so the included layout's top
   * view must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an ImageView although its id begins with cl_.
   */
  @NonNull
  public final ImageView clDevicesHelp;

  @NonNull
  public final TextView tvDevicesHelp;

  /**
   * A LinearLayout bound to the id cl_devices_recommend; the field prefix and the id prefix
   * differ.
   */
  @NonNull
  public final LinearLayout llDeviceRecommend;

  @NonNull
  public final ImageView ivDeviceRecommend;

  @NonNull
  public final TextView tvDeviceRecommend;

  /**
   * A LinearLayout bound to the id cl_live_recommend.
   */
  @NonNull
  public final LinearLayout llLiveRecommend;

  @NonNull
  public final ImageView ivLiveRecommend;

  @NonNull
  public final TextView tvLiveRecommend;

  /**
   * A LinearLayout bound to the id cl_store_recommend.
   */
  @NonNull
  public final LinearLayout llStoreRecommend;

  @NonNull
  public final ImageView ivStoreRecommend;

  @NonNull
  public final TextView tvStoreRecommend;

  private LayoutNewFindRecommendBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clDevicesHelp, @NonNull TextView tvDevicesHelp,
      @NonNull LinearLayout llDeviceRecommend, @NonNull ImageView ivDeviceRecommend,
      @NonNull TextView tvDeviceRecommend, @NonNull LinearLayout llLiveRecommend,
      @NonNull ImageView ivLiveRecommend, @NonNull TextView tvLiveRecommend,
      @NonNull LinearLayout llStoreRecommend, @NonNull ImageView ivStoreRecommend,
      @NonNull TextView tvStoreRecommend) {
    this.rootView = rootView;
    this.clDevicesHelp = clDevicesHelp;
    this.tvDevicesHelp = tvDevicesHelp;
    this.llDeviceRecommend = llDeviceRecommend;
    this.ivDeviceRecommend = ivDeviceRecommend;
    this.tvDeviceRecommend = tvDeviceRecommend;
    this.llLiveRecommend = llLiveRecommend;
    this.ivLiveRecommend = ivLiveRecommend;
    this.tvLiveRecommend = tvLiveRecommend;
    this.llStoreRecommend = llStoreRecommend;
    this.ivStoreRecommend = ivStoreRecommend;
    this.tvStoreRecommend = tvStoreRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup searches the whole subtree under rootView; if an id occurs twice, the first match
   * found is the one bound. The first miss leaves id on that view and jumps to the throw; for
   * example, a missing tv_store_recommend is reported only after the other ten views were found.
   */
  @NonNull
  public static LayoutNewFindRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_devices_help;
      ImageView clDevicesHelp = ViewBindings.findChildViewById(rootView, id);
      if (clDevicesHelp == null) {
        break missingId;
      }
      id = R.id.tv_devices_help;
      TextView tvDevicesHelp = ViewBindings.findChildViewById(rootView, id);
      if (tvDevicesHelp == null) {
        break missingId;
      }
      id = R.id.cl_devices_recommend;
      LinearLayout llDeviceRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceRecommend == null) {
        break missingId;
      }
      id = R.id.iv_device_recommend;
      ImageView ivDeviceRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceRecommend == null) {
        break missingId;
      }
      id = R.id.tv_device_recommend;
      TextView tvDeviceRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceRecommend == null) {
        break missingId;
      }
      id = R.id.cl_live_recommend;
      LinearLayout llLiveRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llLiveRecommend == null) {
        break missingId;
      }
      id = R.id.iv_live_recommend;
      ImageView ivLiveRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivLiveRecommend == null) {
        break missingId;
      }
      id = R.id.tv_live_recommend;
      TextView tvLiveRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveRecommend == null) {
        break missingId;
      }
      id = R.id.cl_store_recommend;
      LinearLayout llStoreRecommend = ViewBindings.findChildViewById(rootView, id);
      if (llStoreRecommend == null) {
        break missingId;
      }
      id = R.id.iv_store_recommend;
      ImageView ivStoreRecommend = ViewBindings.findChildViewById(rootView, id);
      if (ivStoreRecommend == null) {
        break missingId;
      }
      id = R.id.tv_store_recommend;
      TextView tvStoreRecommend = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreRecommend == null) {
        break missingId;
      }
      // All eleven views are non-null here, since every null lookup broke out of the block before
      // this point.
      return new LayoutNewFindRecommendBinding((LinearLayout) rootView, clDevicesHelp,
          tvDevicesHelp, llDeviceRecommend, ivDeviceRecommend, tvDeviceRecommend, llLiveRecommend,
          ivLiveRecommend, tvLiveRecommend, llStoreRecommend, ivStoreRecommend, tvStoreRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
