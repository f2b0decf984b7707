/*
 * Binds the fragment_messages layout to five typed fields under a ConstraintLayout root: a
 * LinearLayout, a CommonTabLayout, a TextView, a plain View and a ViewPager. inflate creates the
 * tree and passes its root to bind. bind looks up each id in declared order and throws a
 * NullPointerException naming the first one that is absent.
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
import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.R;

import com.flyco.tablayout.CommonTabLayout;

public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout personalBack;

  @NonNull
  public final CommonTabLayout tabMsgFragment;

  @NonNull
  public final TextView tvTitleMsgFrag;

  @NonNull
  public final View vMsgFragment;

  @NonNull
  public final ViewPager vpMsgFragment;

  /**
   * Reached only from bind after every lookup has returned a view, so each stored field is
   * non-null.
   */
  private FragmentMessagesBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout personalBack, @NonNull CommonTabLayout tabMsgFragment,
      @NonNull TextView tvTitleMsgFrag, @NonNull View vMsgFragment,
      @NonNull ViewPager vpMsgFragment) {
    this.rootView = rootView;
    this.personalBack = personalBack;
    this.tabMsgFragment = tabMsgFragment;
    this.tvTitleMsgFrag = tvTitleMsgFrag;
    this.vMsgFragment = vMsgFragment;
    this.vpMsgFragment = vpMsgFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout's own root and not the parent,
    // which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any inflated copy of fragment_messages. If, say, tab_msg_fragment is present but
   * tv_title_msg_frag is not, id keeps R.id.tv_title_msg_frag and the message names that id.
   */
  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.personal_back;
      LinearLayout personalBack = ViewBindings.findChildViewById(rootView, id);
      if (personalBack == null) {
        break missingId;
      }

      id = R.id.tab_msg_fragment;
      CommonTabLayout tabMsgFragment = ViewBindings.findChildViewById(rootView, id);
      if (tabMsgFragment == null) {
        break missingId;
      }

      id = R.id.tv_title_msg_frag;
      TextView tvTitleMsgFrag = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMsgFrag == null) {
        break missingId;
      }

      id = R.id.v_msg_fragment;
      View vMsgFragment = ViewBindings.findChildViewById(rootView, id);
      if (vMsgFragment == null) {
        break missingId;
      }

      id = R.id.vp_msg_fragment;
      ViewPager vpMsgFragment = ViewBindings.findChildViewById(rootView, id);
      if (vpMsgFragment == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the view passed to bind is not a
      // ConstraintLayout.
      return new FragmentMessagesBinding((ConstraintLayout) rootView, personalBack, tabMsgFragment,
          tvTitleMsgFrag, vMsgFragment, vpMsgFragment);
    }
    // Resolves the id that stopped the block into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
