/*
 * Exposes the fifteen identified children of the personal_userpost_item layout as typed fields,
 * alongside the RelativeLayout root returned by getRoot. The layout mixes text counters, cover and
 * badge images, two LinearLayout rows, a CardView and a nested RelativeLayout. Every path to an
 * instance goes through bind: each inflate overload creates the views and then calls it. bind
 * checks the ids in a fixed sequence and either returns a fully populated binding or throws a
 * NullPointerException naming the first id it could not resolve. Because the fields are final and
 * set once, a binding never reflects later changes to the view tree.
 */
package cn.com.jalnenor.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.core.R;

public final class PersonalUserpostItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autidTv;

  /**
   * Found by the content id like the other children; it is a separate field from rootView, which
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final CardView cvNextConHelp;

  @NonNull
  public final ImageView ivPicNum;

  @NonNull
  public final ImageView ivVideoNum;

  @NonNull
  public final TextView personalBrowseCount;

  @NonNull
  public final TextView personalCollectCount;

  @NonNull
  public final TextView personalCommentCount;

  @NonNull
  public final ImageView personalCoverImg;

  @NonNull
  public final TextView personalLikedCount;

  @NonNull
  public final LinearLayout personalLineNumber;

  @NonNull
  public final LinearLayout personalLineTime;

  @NonNull
  public final TextView personalText;

  @NonNull
  public final ImageView personalVideoTag;

  @NonNull
  public final TextView personalVideoTime;

  /**
   * Private and called only from bind, so each instance carries sixteen references that were all
   * checked non-null beforehand; the parameter order must match the argument order in bind.
   */
  private PersonalUserpostItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView autidTv,
      @NonNull RelativeLayout content, @NonNull CardView cvNextConHelp,
      @NonNull ImageView ivPicNum, @NonNull ImageView ivVideoNum,
      @NonNull TextView personalBrowseCount, @NonNull TextView personalCollectCount,
      @NonNull TextView personalCommentCount, @NonNull ImageView personalCoverImg,
      @NonNull TextView personalLikedCount, @NonNull LinearLayout personalLineNumber,
      @NonNull LinearLayout personalLineTime, @NonNull TextView personalText,
      @NonNull ImageView personalVideoTag, @NonNull TextView personalVideoTime) {
    this.rootView = rootView;
    this.autidTv = autidTv;
    this.content = content;
    this.cvNextConHelp = cvNextConHelp;
    this.ivPicNum = ivPicNum;
    this.ivVideoNum = ivVideoNum;
    this.personalBrowseCount = personalBrowseCount;
    this.personalCollectCount = personalCollectCount;
    this.personalCommentCount = personalCommentCount;
    this.personalCoverImg = personalCoverImg;
    this.personalLikedCount = personalLikedCount;
    this.personalLineNumber = personalLineNumber;
    this.personalLineTime = personalLineTime;
    this.personalText = personalText;
    this.personalVideoTag = personalVideoTag;
    this.personalVideoTime = personalVideoTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalUserpostItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalUserpostItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true the root is added afterwards,
    // and a null parent then fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.personal_userpost_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalUserpostItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the alphabetical order of their id names. The first null breaks out,
    // leaving that id in id. For example, if iv_pic_num and personal_text are both absent, the
    // exception reports iv_pic_num, because personal_text is never reached.
    missingId: {
      id = R.id.autid_tv;
      // findChildViewById is generic, so the assignment to TextView carries an implicit cast; a
      // view of an unrelated class with this id throws a ClassCastException rather than breaking
      // to the missing-id path.
      TextView autidTv = ViewBindings.findChildViewById(rootView, id);
      if (autidTv == null) {
        break missingId;
      }

      id = R.id.content;
      // This child is declared as a RelativeLayout, the same type as the root, so a view of
      // another class with this id fails the implicit cast at this assignment.
      RelativeLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.cv_next_con_help;
      CardView cvNextConHelp = ViewBindings.findChildViewById(rootView, id);
      if (cvNextConHelp == null) {
        break missingId;
      }

      id = R.id.iv_pic_num;
      ImageView ivPicNum = ViewBindings.findChildViewById(rootView, id);
      if (ivPicNum == null) {
        break missingId;
      }

      id = R.id.iv_video_num;
      ImageView ivVideoNum = ViewBindings.findChildViewById(rootView, id);
      if (ivVideoNum == null) {
        break missingId;
      }

      id = R.id.personal_browseCount;
      TextView personalBrowseCount = ViewBindings.findChildViewById(rootView, id);
      if (personalBrowseCount == null) {
        break missingId;
      }

      id = R.id.personal_collectCount;
      TextView personalCollectCount = ViewBindings.findChildViewById(rootView, id);
      if (personalCollectCount == null) {
        break missingId;
      }

      id = R.id.personal_commentCount;
      TextView personalCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (personalCommentCount == null) {
        break missingId;
      }

      id = R.id.personal_cover_img;
      ImageView personalCoverImg = ViewBindings.findChildViewById(rootView, id);
      if (personalCoverImg == null) {
        break missingId;
      }

      id = R.id.personal_likedCount;
      TextView personalLikedCount = ViewBindings.findChildViewById(rootView, id);
      if (personalLikedCount == null) {
        break missingId;
      }

      id = R.id.personal_line_number;
      LinearLayout personalLineNumber = ViewBindings.findChildViewById(rootView, id);
      if (personalLineNumber == null) {
        break missingId;
      }

      id = R.id.personal_line_time;
      LinearLayout personalLineTime = ViewBindings.findChildViewById(rootView, id);
      if (personalLineTime == null) {
        break missingId;
      }

      id = R.id.personal_text;
      TextView personalText = ViewBindings.findChildViewById(rootView, id);
      if (personalText == null) {
        break missingId;
      }

      id = R.id.personal_video_tag;
      ImageView personalVideoTag = ViewBindings.findChildViewById(rootView, id);
      if (personalVideoTag == null) {
        break missingId;
      }

      id = R.id.personal_video_time;
      TextView personalVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (personalVideoTime == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all fifteen lookups pass, so a missing child
      // is reported before a wrong root type.
      return new PersonalUserpostItemBinding((RelativeLayout) rootView, autidTv, content,
          cvNextConHelp, ivPicNum, ivVideoNum, personalBrowseCount, personalCollectCount,
          personalCommentCount, personalCoverImg, personalLikedCount, personalLineNumber,
          personalLineTime, personalText, personalVideoTag, personalVideoTime);
    }
    // Only reached by a break; the resource name gives the readable form of whichever id failed
    // last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
