/*
 * Binds emoji_item, a LinearLayout root with an icon ImageView and a name TextView. bind looks up
 * the icon and the name as children, but takes itemLayout from the root itself, so itemLayout and
 * getRoot() return the same object.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;

public final class EmojiItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView emojiIcon;

  /**
   * Same object as rootView; it is set from the root, not found by id among the children.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final TextView emojiName;

  private EmojiItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView emojiIcon,
      @NonNull LinearLayout itemLayout, @NonNull TextView emojiName) {
    this.rootView = rootView;
    this.emojiIcon = emojiIcon;
    this.itemLayout = itemLayout;
    this.emojiName = emojiName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then adds the root only if attachToParent is
    // true; with a null parent that case throws NullPointerException.
    View root = inflater.inflate(R.layout.emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      id = R.id.emoji_icon;
      ImageView emojiIcon = ViewBindings.findChildViewById(rootView, id);
      if (emojiIcon == null) {
        break missingId;
      }

      // The root is used as itemLayout without a lookup, because a child search covers only the
      // views below the root; this cast requires the root to be a LinearLayout.
      LinearLayout itemLayout = (LinearLayout) rootView;

      id = R.id.emoji_name;
      TextView emojiName = ViewBindings.findChildViewById(rootView, id);
      if (emojiName == null) {
        break missingId;
      }

      return new EmojiItemBinding((LinearLayout) rootView, emojiIcon, itemLayout, emojiName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
