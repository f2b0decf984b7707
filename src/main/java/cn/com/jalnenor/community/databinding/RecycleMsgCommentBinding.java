/*
 * Gives typed access to the views of the recycle_msg_comment layout so callers need not look each
 * one up by id. Both inflate overloads create the layout and pass its root to bind. bind searches
 * for all eight child views in a fixed order and builds the holder only when every one is found.
 * If any is absent it throws, naming the first missing id. The resulting object keeps the root,
 * which getRoot returns, and exposes each child as a final field fixed at construction.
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

public final class RecycleMsgCommentBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout. getRoot hands back this same object, so it
     * must be the layout's top-level view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Every public field below is a view found by id beneath the root. bind never passes null for
     * any of them, so callers can use them without null checks.
     */
    @NonNull
    public final ConstraintLayout clReplyMsgComment;

    @NonNull
    public final ImageView ivHeadMsgComment;

    @NonNull
    public final ImageView ivUserMsgComment;

    @NonNull
    public final LinearLayout llMsgMsgComment;

    @NonNull
    public final TextView tvMsgMsgComment;

    @NonNull
    public final TextView tvNameMsgComment;

    @NonNull
    public final TextView tvReplyMsgComment;

    @NonNull
    public final TextView tvTimeMsgComment;

    /**
     * Private, so instances come only from bind, which has already confirmed that every argument
     * exists.
     */
    private RecycleMsgCommentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clReplyMsgComment, @NonNull ImageView ivHeadMsgComment,
            @NonNull ImageView ivUserMsgComment, @NonNull LinearLayout llMsgMsgComment,
            @NonNull TextView tvMsgMsgComment, @NonNull TextView tvNameMsgComment,
            @NonNull TextView tvReplyMsgComment, @NonNull TextView tvTimeMsgComment) {
        this.rootView = rootView;
        this.clReplyMsgComment = clReplyMsgComment;
        this.ivHeadMsgComment = ivHeadMsgComment;
        this.ivUserMsgComment = ivUserMsgComment;
        this.llMsgMsgComment = llMsgMsgComment;
        this.tvMsgMsgComment = tvMsgMsgComment;
        this.tvNameMsgComment = tvNameMsgComment;
        this.tvReplyMsgComment = tvReplyMsgComment;
        this.tvTimeMsgComment = tvTimeMsgComment;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent. The root's layout_* attributes then have no container to resolve
     * against, and the view is not attached anywhere.
     */
    @NonNull
    public static RecycleMsgCommentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecycleMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent. A
        // non-null parent still supplies matching layout params. Attaching is then done separately
        // by addView, which requires a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.recycle_msg_comment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be this layout's top view: its descendants are searched by id, and it is cast
     * to ConstraintLayout once all are found.
     */
    @NonNull
    public static RecycleMsgCommentBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it holds the id that failed.
            // For example, if the reply container is found but iv_head_msg_comment is not, the
            // exception names iv_head_msg_comment.
            id = R.id.cl_reply_msg_comment;
            ConstraintLayout clReplyMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (clReplyMsgComment == null) {
                break missingId;
            }

            id = R.id.iv_head_msg_comment;
            ImageView ivHeadMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (ivHeadMsgComment == null) {
                break missingId;
            }

            id = R.id.iv_user_msg_comment;
            ImageView ivUserMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (ivUserMsgComment == null) {
                break missingId;
            }

            id = R.id.ll_msg_msg_comment;
            LinearLayout llMsgMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (llMsgMsgComment == null) {
                break missingId;
            }

            id = R.id.tv_msg_msg_comment;
            TextView tvMsgMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (tvMsgMsgComment == null) {
                break missingId;
            }

            id = R.id.tv_name_msg_comment;
            TextView tvNameMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (tvNameMsgComment == null) {
                break missingId;
            }

            id = R.id.tv_reply_msg_comment;
            TextView tvReplyMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (tvReplyMsgComment == null) {
                break missingId;
            }

            id = R.id.tv_time_msg_comment;
            TextView tvTimeMsgComment = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeMsgComment == null) {
                break missingId;
            }

            return new RecycleMsgCommentBinding((ConstraintLayout) rootView, clReplyMsgComment,
                    ivHeadMsgComment, ivUserMsgComment, llMsgMsgComment, tvMsgMsgComment,
                    tvNameMsgComment, tvReplyMsgComment, tvTimeMsgComment);
        }
        // Reached only through a break. getResourceName turns the numeric id into its resource
        // name so the message identifies which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
