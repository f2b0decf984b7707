/*
 * Gives typed access to the eleven child views of the recycle_msg_follows layout, two of them
 * CornerImageView widgets from the store module. Either inflate overload creates the layout and
 * passes its root to bind. bind looks up each child by id in turn and constructs the holder only
 * if all are found. Otherwise it throws with the first missing id. After construction the root,
 * returned by getRoot, and every child field stay fixed.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.jalnenor.community.R;
import com.jalnenor.storemodule.widgets.CornerImageView;

public final class RecycleMsgFollowsBinding implements ViewBinding {
    /**
     * Same object bind was given, cast to ConstraintLayout. getRoot returns it, so callers get the
     * item's top-level view to add to a list or parent.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This and the other public fields hold views found under the root by bind. None can be null,
     * because construction happens only after every lookup succeeds.
     */
    @NonNull
    public final CornerImageView ivContentMsgFollows;

    @NonNull
    public final ImageView ivHeadMsgFollows;

    /**
     * A second CornerImageView distinct from ivContentMsgFollows. Each is looked up by its own id,
     * so both must exist in the layout.
     */
    @NonNull
    public final CornerImageView ivImgContentMsgFollows;

    @NonNull
    public final ImageView ivPlayMsgFollows;

    @NonNull
    public final ImageView ivUserMsgFollows;

    @NonNull
    public final LinearLayout llContentMsgFollows;

    @NonNull
    public final TextView tvContentMsgFollows;

    @NonNull
    public final TextView tvFollowMsgFollows;

    @NonNull
    public final TextView tvNameMsgFollows;

    @NonNull
    public final TextView tvTimeMsgFollows;

    @NonNull
    public final TextView tvTypeMsgFollows;

    /**
     * Private: the only caller is bind, which supplies the root and all eleven children already
     * checked for presence.
     */
    private RecycleMsgFollowsBinding(@NonNull ConstraintLayout rootView,
            @NonNull CornerImageView ivContentMsgFollows, @NonNull ImageView ivHeadMsgFollows,
            @NonNull CornerImageView ivImgContentMsgFollows,
            @NonNull ImageView ivPlayMsgFollows, @NonNull ImageView ivUserMsgFollows,
            @NonNull LinearLayout llContentMsgFollows, @NonNull TextView tvContentMsgFollows,
            @NonNull TextView tvFollowMsgFollows, @NonNull TextView tvNameMsgFollows,
            @NonNull TextView tvTimeMsgFollows, @NonNull TextView tvTypeMsgFollows) {
        this.rootView = rootView;
        this.ivContentMsgFollows = ivContentMsgFollows;
        this.ivHeadMsgFollows = ivHeadMsgFollows;
        this.ivImgContentMsgFollows = ivImgContentMsgFollows;
        this.ivPlayMsgFollows = ivPlayMsgFollows;
        this.ivUserMsgFollows = ivUserMsgFollows;
        this.llContentMsgFollows = llContentMsgFollows;
        this.tvContentMsgFollows = tvContentMsgFollows;
        this.tvFollowMsgFollows = tvFollowMsgFollows;
        this.tvNameMsgFollows = tvNameMsgFollows;
        this.tvTimeMsgFollows = tvTimeMsgFollows;
        this.tvTypeMsgFollows = tvTypeMsgFollows;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attachment. The root's layout_* attributes are
     * then not applied against any container.
     */
    @NonNull
    public static RecycleMsgFollowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleMsgFollowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the inflated root itself; with true it would
        // return the parent, and bind would search the wrong view. The parent, when given, still
        // shapes the root's layout params. Attaching happens afterwards via addView, which needs a
        // non-null parent if attachToParent is true.
        View root = inflater.inflate(R.layout.recycle_msg_follows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a view that is already inflated, such as a recycled item view. It must be this
     * layout's ConstraintLayout root, or the final cast fails.
     */
    @NonNull
    public static RecycleMsgFollowsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // Lookups run in a fixed order, with id overwritten before each one. If, say, the
            // first four are found but iv_user_msg_follows is not, the break leaves id holding
            // that id and the later lookups never run.
            id = R.id.iv_content_msg_follows;
            CornerImageView ivContentMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (ivContentMsgFollows == null) {
                break missingId;
            }

            id = R.id.iv_head_msg_follows;
            ImageView ivHeadMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadMsgFollows == null) {
                break missingId;
            }

            id = R.id.iv_img_content_msg_follows;
            // Declared as CornerImageView, so the view with this id must be that widget type for
            // the assignment to hold.
            CornerImageView ivImgContentMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (ivImgContentMsgFollows == null) {
                break missingId;
            }

            id = R.id.iv_play_msg_follows;
            ImageView ivPlayMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayMsgFollows == null) {
                break missingId;
            }

            id = R.id.iv_user_msg_follows;
            ImageView ivUserMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (ivUserMsgFollows == null) {
                break missingId;
            }

            id = R.id.ll_content_msg_follows;
            LinearLayout llContentMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (llContentMsgFollows == null) {
                break missingId;
            }

            id = R.id.tv_content_msg_follows;
            TextView tvContentMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (tvContentMsgFollows == null) {
                break missingId;
            }

            id = R.id.tv_follow_msg_follows;
            TextView tvFollowMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowMsgFollows == null) {
                break missingId;
            }

            id = R.id.tv_name_msg_follows;
            TextView tvNameMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (tvNameMsgFollows == null) {
                break missingId;
            }

            id = R.id.tv_time_msg_follows;
            TextView tvTimeMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeMsgFollows == null) {
                break missingId;
            }

            id = R.id.tv_type_msg_follows;
            TextView tvTypeMsgFollows = ViewBindings.findChildViewById(rootView, id);
            if (tvTypeMsgFollows == null) {
                break missingId;
            }

            // The cast runs only after all eleven children are found, so a missing child is
            // reported before any type mismatch of the root.
            return new RecycleMsgFollowsBinding((ConstraintLayout) rootView, ivContentMsgFollows,
                    ivHeadMsgFollows, ivImgContentMsgFollows, ivPlayMsgFollows, ivUserMsgFollows,
                    llContentMsgFollows, tvContentMsgFollows, tvFollowMsgFollows, tvNameMsgFollows,
                    tvTimeMsgFollows, tvTypeMsgFollows);
        }
        // Only a break reaches here. The numeric id is turned into its resource name so the
        // NullPointerException message tells which required view the inflated hierarchy lacked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
