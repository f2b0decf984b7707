/*
 * Binds the fragment_mine layout to typed fields for its views, among them SettingBar rows,
 * CardView containers, nested ConstraintLayout and LinearLayout groups, ImageViews and count
 * TextViews. inflate builds the tree and hands its root to bind. bind looks up each required id in
 * declared order and stores the views in a binding whose fields are all non-null. One field is the
 * root itself rather than a looked-up child. A missing id, or a root that is not a
 * ConstraintLayout, stops binding with an exception before any binding exists.
 */
package cn.com.jalnenor.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.widgets.SettingBar;

import com.google.android.material.imageview.ShapeableImageView;

public final class FragmentMineBinding implements ViewBinding {
  /**
   * Same object as the public field mineRoot; both are the view that was passed to bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field refers to the view with the matching id in fragment_mine. bind guarantees
   * all are non-null, since any absent id throws before the constructor runs.
   */
  @NonNull
  public final SettingBar aboutItem;

  @NonNull
  public final SettingBar albumItem;

  @NonNull
  public final TextView commentRedRot;

  @NonNull
  public final SettingBar helpItem;

  @NonNull
  public final ImageView imgTvComment;

  @NonNull
  public final ImageView imgTvNotify;

  @NonNull
  public final ImageView imgZanAndFollow;

  @NonNull
  public final ShapeableImageView ivUserIcon;

  @NonNull
  public final LinearLayout meRelativeSub;

  @NonNull
  public final LinearLayout meRelativeTop;

  @NonNull
  public final CardView messageCard;

  /**
   * Not found by id. bind fills it with the root passed in, so mineRoot and getRoot() return the
   * same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout mineRoot;

  @NonNull
  public final TextView notifyRedRot;

  @NonNull
  public final SettingBar reportItem;

  @NonNull
  public final CardView settingCard;

  @NonNull
  public final SettingBar settingItem;

  @NonNull
  public final View statusBarView;

  @NonNull
  public final SettingBar suggestionItem;

  @NonNull
  public final LinearLayout tvCollect;

  @NonNull
  public final TextView tvCollectCount;

  @NonNull
  public final ConstraintLayout tvComment;

  @NonNull
  public final LinearLayout tvFans;

  @NonNull
  public final TextView tvFansCount;

  @NonNull
  public final LinearLayout tvFollow;

  @NonNull
  public final TextView tvFollowCount;

  @NonNull
  public final ConstraintLayout tvNotify;

  @NonNull
  public final LinearLayout tvRelease;

  @NonNull
  public final TextView tvReleaseCount;

  @NonNull
  public final ImageView userGender;

  @NonNull
  public final ImageView userMore;

  @NonNull
  public final TextView userName;

  @NonNull
  public final ConstraintLayout userProfile;

  @NonNull
  public final ConstraintLayout zanAndFollow;

  @NonNull
  public final TextView zanAndFollowRedRot;

  /**
   * Private, so instances come only from bind. Argument order must match the call in bind exactly:
   * many neighbouring parameters share a type, for example the nine TextViews, so a swap would
   * still compile and wire the wrong views.
   */
  private FragmentMineBinding(@NonNull ConstraintLayout rootView, @NonNull SettingBar aboutItem,
      @NonNull SettingBar albumItem, @NonNull TextView commentRedRot, @NonNull SettingBar helpItem,
      @NonNull ImageView imgTvComment, @NonNull ImageView imgTvNotify,
      @NonNull ImageView imgZanAndFollow, @NonNull ShapeableImageView ivUserIcon,
      @NonNull LinearLayout meRelativeSub, @NonNull LinearLayout meRelativeTop,
      @NonNull CardView messageCard, @NonNull ConstraintLayout mineRoot,
      @NonNull TextView notifyRedRot, @NonNull SettingBar reportItem, @NonNull CardView settingCard,
      @NonNull SettingBar settingItem, @NonNull View statusBarView,
      @NonNull SettingBar suggestionItem, @NonNull LinearLayout tvCollect,
      @NonNull TextView tvCollectCount, @NonNull ConstraintLayout tvComment,
      @NonNull LinearLayout tvFans, @NonNull TextView tvFansCount, @NonNull LinearLayout tvFollow,
      @NonNull TextView tvFollowCount, @NonNull ConstraintLayout tvNotify,
      @NonNull LinearLayout tvRelease, @NonNull TextView tvReleaseCount,
      @NonNull ImageView userGender, @NonNull ImageView userMore, @NonNull TextView userName,
      @NonNull ConstraintLayout userProfile, @NonNull ConstraintLayout zanAndFollow,
      @NonNull TextView zanAndFollowRedRot) {
    this.rootView = rootView;
    this.aboutItem = aboutItem;
    this.albumItem = albumItem;
    this.commentRedRot = commentRedRot;
    this.helpItem = helpItem;
    this.imgTvComment = imgTvComment;
    this.imgTvNotify = imgTvNotify;
    this.imgZanAndFollow = imgZanAndFollow;
    this.ivUserIcon = ivUserIcon;
    this.meRelativeSub = meRelativeSub;
    this.meRelativeTop = meRelativeTop;
    this.messageCard = messageCard;
    this.mineRoot = mineRoot;
    this.notifyRedRot = notifyRedRot;
    this.reportItem = reportItem;
    this.settingCard = settingCard;
    this.settingItem = settingItem;
    this.statusBarView = statusBarView;
    this.suggestionItem = suggestionItem;
    this.tvCollect = tvCollect;
    this.tvCollectCount = tvCollectCount;
    this.tvComment = tvComment;
    this.tvFans = tvFans;
    this.tvFansCount = tvFansCount;
    this.tvFollow = tvFollow;
    this.tvFollowCount = tvFollowCount;
    this.tvNotify = tvNotify;
    this.tvRelease = tvRelease;
    this.tvReleaseCount = tvReleaseCount;
    this.userGender = userGender;
    this.userMore = userMore;
    this.userName = userName;
    this.userProfile = userProfile;
    this.zanAndFollow = zanAndFollow;
    this.zanAndFollowRedRot = zanAndFollowRedRot;
  }

  /**
   * Returns the stored root, typed as ConstraintLayout because bind cast it to that type.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and false, so the root is neither attached
   * nor given container layout parameters.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from returning the parent, so bind always receives the layout's own
    // root. A non-null parent still shapes the root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of any inflated copy of fragment_mine. Ids are searched among the root's
   * descendants with ViewBindings.findChildViewById, one at a time in declared order, and the
   * first miss stops the search. For example, if about_item and album_item are found but
   * comment_red_rot is not, id holds R.id.comment_red_rot when the block is left, and the
   * exception names it.
   */
  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Only the final return leaves this block normally; every break skips construction and reaches
    // the exception below.
    missingId: {
      id = R.id.about_item;
      SettingBar aboutItem = ViewBindings.findChildViewById(rootView, id);
      if (aboutItem == null) {
        break missingId;
      }

      id = R.id.album_item;
      SettingBar albumItem = ViewBindings.findChildViewById(rootView, id);
      if (albumItem == null) {
        break missingId;
      }

      id = R.id.comment_red_rot;
      TextView commentRedRot = ViewBindings.findChildViewById(rootView, id);
      if (commentRedRot == null) {
        break missingId;
      }

      id = R.id.help_item;
      SettingBar helpItem = ViewBindings.findChildViewById(rootView, id);
      if (helpItem == null) {
        break missingId;
      }

      id = R.id.img_tv_comment;
      ImageView imgTvComment = ViewBindings.findChildViewById(rootView, id);
      if (imgTvComment == null) {
        break missingId;
      }

      id = R.id.img_tv_notify;
      ImageView imgTvNotify = ViewBindings.findChildViewById(rootView, id);
      if (imgTvNotify == null) {
        break missingId;
      }

      id = R.id.img_zan_and_follow;
      ImageView imgZanAndFollow = ViewBindings.findChildViewById(rootView, id);
      if (imgZanAndFollow == null) {
        break missingId;
      }

      id = R.id.iv_user_icon;
      ShapeableImageView ivUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivUserIcon == null) {
        break missingId;
      }

      // The id me_relative_ feeds the field meRelativeSub; the resource name and field name
      // differ.
      id = R.id.me_relative_;
      LinearLayout meRelativeSub = ViewBindings.findChildViewById(rootView, id);
      if (meRelativeSub == null) {
        break missingId;
      }

      id = R.id.me_relative_top;
      LinearLayout meRelativeTop = ViewBindings.findChildViewById(rootView, id);
      if (meRelativeTop == null) {
        break missingId;
      }

      id = R.id.message_card;
      CardView messageCard = ViewBindings.findChildViewById(rootView, id);
      if (messageCard == null) {
        break missingId;
      }

      // No lookup and no null check here, because the root is used directly and findChildViewById
      // searches only below it. The cast runs at this point in the sequence. If the root is not a
      // ConstraintLayout but message_card and the ids before it exist, a ClassCastException is
      // thrown here, even when later ids are missing.
      ConstraintLayout mineRoot = (ConstraintLayout) rootView;

      id = R.id.notify_red_rot;
      TextView notifyRedRot = ViewBindings.findChildViewById(rootView, id);
      if (notifyRedRot == null) {
        break missingId;
      }

      id = R.id.report_item;
      SettingBar reportItem = ViewBindings.findChildViewById(rootView, id);
      if (reportItem == null) {
        break missingId;
      }

      id = R.id.setting_card;
      CardView settingCard = ViewBindings.findChildViewById(rootView, id);
      if (settingCard == null) {
        break missingId;
      }

      id = R.id.setting_item;
      SettingBar settingItem = ViewBindings.findChildViewById(rootView, id);
      if (settingItem == null) {
        break missingId;
      }

      id = R.id.status_bar_view;
      View statusBarView = ViewBindings.findChildViewById(rootView, id);
      if (statusBarView == null) {
        break missingId;
      }

      id = R.id.suggestion_item;
      SettingBar suggestionItem = ViewBindings.findChildViewById(rootView, id);
      if (suggestionItem == null) {
        break missingId;
      }

      id = R.id.tv_collect;
      LinearLayout tvCollect = ViewBindings.findChildViewById(rootView, id);
      if (tvCollect == null) {
        break missingId;
      }

      id = R.id.tv_collect_count;
      TextView tvCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCollectCount == null) {
        break missingId;
      }

      // Field types follow the view classes in the layout, not the id prefixes: tv_comment and
      // tv_notify are ConstraintLayouts, and tv_collect, tv_fans, tv_follow and tv_release are
      // LinearLayouts. A class change in the layout must be matched here, or the assignment fails
      // with ClassCastException.
      id = R.id.tv_comment;
      ConstraintLayout tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_fans;
      LinearLayout tvFans = ViewBindings.findChildViewById(rootView, id);
      if (tvFans == null) {
        break missingId;
      }

      id = R.id.tv_fans_count;
      TextView tvFansCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFansCount == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      LinearLayout tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_follow_count;
      TextView tvFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowCount == null) {
        break missingId;
      }

      id = R.id.tv_notify;
      ConstraintLayout tvNotify = ViewBindings.findChildViewById(rootView, id);
      if (tvNotify == null) {
        break missingId;
      }

      id = R.id.tv_release;
      LinearLayout tvRelease = ViewBindings.findChildViewById(rootView, id);
      if (tvRelease == null) {
        break missingId;
      }

      id = R.id.tv_release_count;
      TextView tvReleaseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvReleaseCount == null) {
        break missingId;
      }

      id = R.id.user_gender;
      ImageView userGender = ViewBindings.findChildViewById(rootView, id);
      if (userGender == null) {
        break missingId;
      }

      id = R.id.user_more;
      ImageView userMore = ViewBindings.findChildViewById(rootView, id);
      if (userMore == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.user_profile;
      ConstraintLayout userProfile = ViewBindings.findChildViewById(rootView, id);
      if (userProfile == null) {
        break missingId;
      }

      id = R.id.zan_and_follow;
      ConstraintLayout zanAndFollow = ViewBindings.findChildViewById(rootView, id);
      if (zanAndFollow == null) {
        break missingId;
      }

      id = R.id.zan_and_follow_red_rot;
      TextView zanAndFollowRedRot = ViewBindings.findChildViewById(rootView, id);
      if (zanAndFollowRedRot == null) {
        break missingId;
      }

      // All lookups succeeded. This second cast of rootView yields the same object already held in
      // mineRoot, so the constructor receives the root twice.
      return new FragmentMineBinding((ConstraintLayout) rootView, aboutItem, albumItem,
          commentRedRot, helpItem, imgTvComment, imgTvNotify, imgZanAndFollow, ivUserIcon,
          meRelativeSub, meRelativeTop, messageCard, mineRoot, notifyRedRot, reportItem, settingCard,
          settingItem, statusBarView, suggestionItem, tvCollect, tvCollectCount, tvComment, tvFans,
          tvFansCount, tvFollow, tvFollowCount, tvNotify, tvRelease, tvReleaseCount, userGender,
          userMore, userName, userProfile, zanAndFollow, zanAndFollowRedRot);
    }
    // getResourceName turns the id that stopped the block into its full resource name. It throws
    // Resources.NotFoundException instead if the id has no name in the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends in this same NullPointerException, so only the resource name in the
    // message tells which of the thirty-four looked-up views was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
