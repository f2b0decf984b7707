/*
 * Gives typed, non-null references to the views of the recycle_view_recent layout. Both inflate
 * overloads inflate that layout and hand the result to bind, and bind can also wrap a view
 * inflated elsewhere. bind treats the root itself as a ConstraintLayout and then looks up 25 child
 * ids in a fixed order. It calls the private constructor only when every lookup succeeds, and
 * otherwise throws an exception naming the first id not found. An instance holds nothing but these
 * references into one inflated hierarchy.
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
import cn.com.jalnenor.community.widgets.ShowAllTextView;
import cn.com.jalnenor.dashcam.ui.widgets.TextImageView;
import com.jalnenor.storemodule.widgets.CornerImageView;
import cn.com.jalnenor.community.widgets.grid.NineGridImageView;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Every public field is final and set once. The constructor is private and is called only from
 * bind after all its null checks pass, so a returned binding never holds a null view.
 */
public final class RecycleViewRecentBinding implements ViewBinding {

    /**
     * This is the same object as clRecentRoot, because bind passes one variable for both.
     * getRoot() and clRecentRoot are therefore interchangeable.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout clRecentRoot;

    @NonNull
    public final ConstraintLayout clVideoRecent;

    @NonNull
    public final CardView cvRecent;

    @NonNull
    public final ImageView ivContentRecent;

    @NonNull
    public final ImageView ivLogoRecent;

    /**
     * The field's type is a widget class from another module. The layout must use exactly that
     * class for this id, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final CornerImageView ivOneImgRecent;

    @NonNull
    public final ImageView ivPlayRecent;

    @NonNull
    public final ImageView ivStickyRecent;

    @NonNull
    public final ImageView ivUserVipRecent;

    @NonNull
    public final LinearLayout llPicRecent;

    @NonNull
    public final LinearLayout llStatusRecent;

    @NonNull
    public final LinearLayout llUserRecent;

    @NonNull
    public final NineGridImageView ngNineRecent;

    /**
     * Six fields share the TextImageView type. Swapping two of them in the constructor call would
     * still compile and would silently wire the wrong view.
     */
    @NonNull
    public final TextImageView tvCommentRecent;

    @NonNull
    public final TextImageView tvCountRecent;

    @NonNull
    public final TextView tvFollowRecent;

    @NonNull
    public final TextImageView tvLikedRecent;

    @NonNull
    public final TextView tvLocationRecent;

    @NonNull
    public final TextView tvLogoRecent;

    @NonNull
    public final TextImageView tvMoreRecent;

    @NonNull
    public final TextImageView tvShareRecent;

    @NonNull
    public final TextView tvTimeRecent;

    @NonNull
    public final ShowAllTextView tvTitleRecent;

    @NonNull
    public final TextView tvUnFollowRecent;

    @NonNull
    public final TextImageView tvVideoTimeRecent;

    @NonNull
    public final IjkVideoView videoMoreRecent;

    /**
     * Takes rootView and then the 26 public views in field order, and only stores them. It does no
     * null checks itself and relies on bind having checked each argument first.
     */
    private RecycleViewRecentBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout clRecentRoot,
            @NonNull ConstraintLayout clVideoRecent, @NonNull CardView cvRecent,
            @NonNull ImageView ivContentRecent, @NonNull ImageView ivLogoRecent,
            @NonNull CornerImageView ivOneImgRecent, @NonNull ImageView ivPlayRecent,
            @NonNull ImageView ivStickyRecent, @NonNull ImageView ivUserVipRecent,
            @NonNull LinearLayout llPicRecent, @NonNull LinearLayout llStatusRecent,
            @NonNull LinearLayout llUserRecent, @NonNull NineGridImageView ngNineRecent,
            @NonNull TextImageView tvCommentRecent, @NonNull TextImageView tvCountRecent,
            @NonNull TextView tvFollowRecent, @NonNull TextImageView tvLikedRecent,
            @NonNull TextView tvLocationRecent, @NonNull TextView tvLogoRecent,
            @NonNull TextImageView tvMoreRecent, @NonNull TextImageView tvShareRecent,
            @NonNull TextView tvTimeRecent, @NonNull ShowAllTextView tvTitleRecent,
            @NonNull TextView tvUnFollowRecent, @NonNull TextImageView tvVideoTimeRecent,
            @NonNull IjkVideoView videoMoreRecent) {
        this.rootView = rootView;
        this.clRecentRoot = clRecentRoot;
        this.clVideoRecent = clVideoRecent;
        this.cvRecent = cvRecent;
        this.ivContentRecent = ivContentRecent;
        this.ivLogoRecent = ivLogoRecent;
        this.ivOneImgRecent = ivOneImgRecent;
        this.ivPlayRecent = ivPlayRecent;
        this.ivStickyRecent = ivStickyRecent;
        this.ivUserVipRecent = ivUserVipRecent;
        this.llPicRecent = llPicRecent;
        this.llStatusRecent = llStatusRecent;
        this.llUserRecent = llUserRecent;
        this.ngNineRecent = ngNineRecent;
        this.tvCommentRecent = tvCommentRecent;
        this.tvCountRecent = tvCountRecent;
        this.tvFollowRecent = tvFollowRecent;
        this.tvLikedRecent = tvLikedRecent;
        this.tvLocationRecent = tvLocationRecent;
        this.tvLogoRecent = tvLogoRecent;
        this.tvMoreRecent = tvMoreRecent;
        this.tvShareRecent = tvShareRecent;
        this.tvTimeRecent = tvTimeRecent;
        this.tvTitleRecent = tvTitleRecent;
        this.tvUnFollowRecent = tvUnFollowRecent;
        this.tvVideoTimeRecent = tvVideoTimeRecent;
        this.videoMoreRecent = videoMoreRecent;
    }

    /**
     * Satisfies ViewBinding with a return type narrowed to ConstraintLayout. This is the view a
     * caller places into its container.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, LayoutInflater has nothing to build LayoutParams from, so the XML root's
     * layout_* attributes are not applied. Whoever later adds getRoot() to a container decides its
     * size.
     */
    @NonNull
    public static RecycleViewRecentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static RecycleViewRecentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the real parent with attachToRoot false lets LayoutInflater create LayoutParams
        // that fit that parent while leaving the view detached. The explicit addView below then
        // attaches it only when asked.
        View root = inflater.inflate(R.layout.recycle_view_recent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup first stores its id in id and then searches. When a search returns null, the
     * labelled block is left with id still holding the failing id.
     */
    @NonNull
    public static RecycleViewRecentBinding bind(@NonNull View rootView) {
        // This local is overwritten before every lookup, so after a break it names exactly the
        // view that was not found.
        int id;
        // A break skips the constructor call and falls through to the throw below, so the only
        // exit without an exception is the return at the end of the block. The unchecked cast of
        // rootView inside it throws ClassCastException if the root is not a ConstraintLayout.
        missingId: {
            // The root layout is also exposed as its own field
            ConstraintLayout clRecentRoot = (ConstraintLayout) rootView;

            // findChildViewById searches the descendants of rootView but not rootView itself,
            // which is why the root was taken by a cast instead of a lookup.
            id = R.id.cl_video_recent;
            // The generic result is cast at this assignment. A view with this id but of a
            // different class therefore throws ClassCastException here instead of yielding null.
            ConstraintLayout clVideoRecent = ViewBindings.findChildViewById(rootView, id);
            if (clVideoRecent == null) {
                break missingId;
            }

            id = R.id.cv_recent;
            CardView cvRecent = ViewBindings.findChildViewById(rootView, id);
            if (cvRecent == null) {
                break missingId;
            }

            id = R.id.iv_content_recent;
            ImageView ivContentRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivContentRecent == null) {
                break missingId;
            }

            id = R.id.iv_logo_recent;
            ImageView ivLogoRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivLogoRecent == null) {
                break missingId;
            }

            id = R.id.iv_one_img_recent;
            CornerImageView ivOneImgRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivOneImgRecent == null) {
                break missingId;
            }

            id = R.id.iv_play_recent;
            ImageView ivPlayRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayRecent == null) {
                break missingId;
            }

            id = R.id.iv_sticky_recent;
            ImageView ivStickyRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivStickyRecent == null) {
                break missingId;
            }

            id = R.id.iv_user_vip_recent;
            ImageView ivUserVipRecent = ViewBindings.findChildViewById(rootView, id);
            if (ivUserVipRecent == null) {
                break missingId;
            }

            id = R.id.ll_pic_recent;
            LinearLayout llPicRecent = ViewBindings.findChildViewById(rootView, id);
            if (llPicRecent == null) {
                break missingId;
            }

            id = R.id.ll_status_recent;
            LinearLayout llStatusRecent = ViewBindings.findChildViewById(rootView, id);
            if (llStatusRecent == null) {
                break missingId;
            }

            id = R.id.ll_user_recent;
            LinearLayout llUserRecent = ViewBindings.findChildViewById(rootView, id);
            if (llUserRecent == null) {
                break missingId;
            }

            id = R.id.ng_nine_recent;
            NineGridImageView ngNineRecent = ViewBindings.findChildViewById(rootView, id);
            if (ngNineRecent == null) {
                break missingId;
            }

            id = R.id.tv_comment_recent;
            TextImageView tvCommentRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentRecent == null) {
                break missingId;
            }

            id = R.id.tv_count_recent;
            TextImageView tvCountRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvCountRecent == null) {
                break missingId;
            }

            id = R.id.tv_follow_recent;
            TextView tvFollowRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvFollowRecent == null) {
                break missingId;
            }

            id = R.id.tv_liked_recent;
            TextImageView tvLikedRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvLikedRecent == null) {
                break missingId;
            }

            id = R.id.tv_location_recent;
            TextView tvLocationRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationRecent == null) {
                break missingId;
            }

            id = R.id.tv_logo_recent;
            TextView tvLogoRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvLogoRecent == null) {
                break missingId;
            }

            id = R.id.tv_more_recent;
            TextImageView tvMoreRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvMoreRecent == null) {
                break missingId;
            }

            id = R.id.tv_share_recent;
            TextImageView tvShareRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvShareRecent == null) {
                break missingId;
            }

            id = R.id.tv_time_recent;
            TextView tvTimeRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvTimeRecent == null) {
                break missingId;
            }

            id = R.id.tv_title_recent;
            ShowAllTextView tvTitleRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvTitleRecent == null) {
                break missingId;
            }

            id = R.id.tv_un_follow_recent;
            TextView tvUnFollowRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvUnFollowRecent == null) {
                break missingId;
            }

            id = R.id.tv_video_time_recent;
            TextImageView tvVideoTimeRecent = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoTimeRecent == null) {
                break missingId;
            }

            id = R.id.video_more_recent;
            IjkVideoView videoMoreRecent = ViewBindings.findChildViewById(rootView, id);
            if (videoMoreRecent == null) {
                break missingId;
            }

            // clRecentRoot is passed twice, once for the private rootView and once for the public
            // field. The argument order must match the constructor's parameter list, which the
            // types cannot enforce among views of the same class.
            return new RecycleViewRecentBinding(clRecentRoot, clRecentRoot, clVideoRecent, cvRecent,
                    ivContentRecent, ivLogoRecent, ivOneImgRecent, ivPlayRecent, ivStickyRecent,
                    ivUserVipRecent, llPicRecent, llStatusRecent, llUserRecent, ngNineRecent,
                    tvCommentRecent, tvCountRecent, tvFollowRecent, tvLikedRecent, tvLocationRecent,
                    tvLogoRecent, tvMoreRecent, tvShareRecent, tvTimeRecent, tvTitleRecent,
                    tvUnFollowRecent, tvVideoTimeRecent, videoMoreRecent);
        }
        // Suppose tv_count_recent and tv_time_recent are both absent. The checks stop at
        // tv_count_recent while id still holds its value, and getResourceName turns it into a
        // package:type/entry name ending in id/tv_count_recent. Later missing views are not
        // reported.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps the @NonNull contract of bind and of both
        // inflate methods.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
