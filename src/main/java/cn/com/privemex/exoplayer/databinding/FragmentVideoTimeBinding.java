/*
 * Wraps the fragment_video_time layout, a larger screen than the list layout, as 35 typed final
 * fields plus the root. The root holds two kinds of player widget (an IjkVideoView with its own
 * controls, and a media3 PlayerView with a DefaultTimeBar), together with lists, date and switch
 * controls and a download panel. Either inflate method builds the tree and hands its root to bind.
 * bind looks each child up by id in a fixed order and feeds the results to the private
 * constructor. A missing child aborts with a NullPointerException naming its id, so an instance
 * never exists with a view absent.
 */
package cn.com.privemex.exoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.com.privemex.exoplayer.R;
import cn.com.privemex.exoplayer.view.RoundConstraintLayout;

import com.jalnenor.indexplayer.videoplayer.player.IjkVideoView;

public final class FragmentVideoTimeBinding implements ViewBinding {
    /**
     * Exposed only through getRoot. The constructor receives the same object bind was given, cast
     * to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    /**
     * The seven ids the list binding requires (color_recycler_view, layout_select_date,
     * recycler_view, select_recycler_view, tv_time, v_line_pointer, video_view) are required here
     * too, with the same view types.
     */
    @NonNull
    public final RecyclerView colorRecyclerView;

    /**
     * A ConstraintLayout nested below the root, like timelinePlayerContainer. It is a different
     * object from the root even though all three share a class.
     */
    @NonNull
    public final ConstraintLayout ijkControls;

    @NonNull
    public final TextView ijkDuration;

    @NonNull
    public final ImageView ijkFullscreen;

    @NonNull
    public final ImageButton ijkPlayPause;

    @NonNull
    public final TextView ijkPosition;

    /**
     * A media3 DefaultTimeBar, from the same library as videoView's PlayerView, while ijkVideoView
     * comes from a separate player package. The layout must contain both.
     */
    @NonNull
    public final DefaultTimeBar ijkProgress;

    @NonNull
    public final IjkVideoView ijkVideoView;

    @NonNull
    public final ImageView ivTimelineArSwitch;

    @NonNull
    public final ImageView ivVideoDate;

    @NonNull
    public final LinearLayout layoutArSwitch;

    /**
     * Declared as RoundConstraintLayout from this app's view package. The lookup casts to that
     * exact class, so a plain ConstraintLayout under layout_down would make bind throw
     * ClassCastException.
     */
    @NonNull
    public final RoundConstraintLayout layoutDown;

    @NonNull
    public final LinearLayout layoutDownInfo;

    @NonNull
    public final LinearLayout layoutDownloadVideo;

    @NonNull
    public final LinearLayout layoutSelectDate;

    @NonNull
    public final LinearLayout layoutVideoSize;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final RecyclerView selectRecyclerView;

    @NonNull
    public final LinearLayout timelineActions;

    @NonNull
    public final FrameLayout timelineArOverlay;

    @NonNull
    public final ConstraintLayout timelinePlayerContainer;

    @NonNull
    public final TextView tvDownTitle;

    @NonNull
    public final TextView tvTime;

    @NonNull
    public final TextView tvTimelineArSwitch;

    @NonNull
    public final TextView tvVideoCancel;

    /**
     * Filled from the id tv_video_downlaod, whose spelling differs from this field's name. A text
     * search for one name will not find the other.
     */
    @NonNull
    public final TextView tvVideoDownload;

    @NonNull
    public final TextView tvVideoDurationTime;

    @NonNull
    public final TextView tvVideoSize;

    @NonNull
    public final TextView tvVideoStartTime;

    @NonNull
    public final TextView tvVideoText;

    /**
     * Typed as plain View, so any view class under v_line_pointer, view_date_divider or
     * view_dialog_divider satisfies its lookup.
     */
    @NonNull
    public final View vLinePointer;

    @NonNull
    public final PlayerView videoView;

    @NonNull
    public final View viewDateDivider;

    @NonNull
    public final View viewDialogDivider;

    /**
     * Argument order must match the call in bind exactly. There are eleven TextView and six
     * LinearLayout parameters, so swapping two of the same type would still compile and quietly
     * bind the wrong views.
     */
    private FragmentVideoTimeBinding(@NonNull ConstraintLayout root,
            @NonNull RecyclerView colorRecyclerView, @NonNull ConstraintLayout ijkControls,
            @NonNull TextView ijkDuration, @NonNull ImageView ijkFullscreen,
            @NonNull ImageButton ijkPlayPause, @NonNull TextView ijkPosition,
            @NonNull DefaultTimeBar ijkProgress, @NonNull IjkVideoView ijkVideoView,
            @NonNull ImageView ivTimelineArSwitch, @NonNull ImageView ivVideoDate,
            @NonNull LinearLayout layoutArSwitch, @NonNull RoundConstraintLayout layoutDown,
            @NonNull LinearLayout layoutDownInfo, @NonNull LinearLayout layoutDownloadVideo,
            @NonNull LinearLayout layoutSelectDate, @NonNull LinearLayout layoutVideoSize,
            @NonNull ProgressBar progressBar, @NonNull RecyclerView recyclerView,
            @NonNull RecyclerView selectRecyclerView, @NonNull LinearLayout timelineActions,
            @NonNull FrameLayout timelineArOverlay, @NonNull ConstraintLayout timelinePlayerContainer,
            @NonNull TextView tvDownTitle, @NonNull TextView tvTime,
            @NonNull TextView tvTimelineArSwitch, @NonNull TextView tvVideoCancel,
            @NonNull TextView tvVideoDownload, @NonNull TextView tvVideoDurationTime,
            @NonNull TextView tvVideoSize, @NonNull TextView tvVideoStartTime,
            @NonNull TextView tvVideoText, @NonNull View vLinePointer, @NonNull PlayerView videoView,
            @NonNull View viewDateDivider, @NonNull View viewDialogDivider) {
        this.root = root;
        this.colorRecyclerView = colorRecyclerView;
        this.ijkControls = ijkControls;
        this.ijkDuration = ijkDuration;
        this.ijkFullscreen = ijkFullscreen;
        this.ijkPlayPause = ijkPlayPause;
        this.ijkPosition = ijkPosition;
        this.ijkProgress = ijkProgress;
        this.ijkVideoView = ijkVideoView;
        this.ivTimelineArSwitch = ivTimelineArSwitch;
        this.ivVideoDate = ivVideoDate;
        this.layoutArSwitch = layoutArSwitch;
        this.layoutDown = layoutDown;
        this.layoutDownInfo = layoutDownInfo;
        this.layoutDownloadVideo = layoutDownloadVideo;
        this.layoutSelectDate = layoutSelectDate;
        this.layoutVideoSize = layoutVideoSize;
        this.progressBar = progressBar;
        this.recyclerView = recyclerView;
        this.selectRecyclerView = selectRecyclerView;
        this.timelineActions = timelineActions;
        this.timelineArOverlay = timelineArOverlay;
        this.timelinePlayerContainer = timelinePlayerContainer;
        this.tvDownTitle = tvDownTitle;
        this.tvTime = tvTime;
        this.tvTimelineArSwitch = tvTimelineArSwitch;
        this.tvVideoCancel = tvVideoCancel;
        this.tvVideoDownload = tvVideoDownload;
        this.tvVideoDurationTime = tvVideoDurationTime;
        this.tvVideoSize = tvVideoSize;
        this.tvVideoStartTime = tvVideoStartTime;
        this.tvVideoText = tvVideoText;
        this.vLinePointer = vLinePointer;
        this.videoView = videoView;
        this.viewDateDivider = viewDateDivider;
        this.viewDialogDivider = viewDialogDivider;
    }

    /**
     * Narrows the return type to ConstraintLayout, so callers get the root without a cast.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * A null parent means the root's layout_ attributes are not converted to LayoutParams until
     * the view is added to some container.
     */
    @NonNull
    public static FragmentVideoTimeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoTimeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when given, only supplies LayoutParams here because attachToRoot is false.
        // The addView below does the attaching, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_video_time, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoTimeBinding bind(@NonNull View rootView) {
        // Looks up each required view in turn; the first missing id is reported.
        int id;
        // Every failed lookup leaves this block through break with id set to the failing id. Only
        // a full pass of all 35 lookups reaches the return.
        missingId: {
            id = R.id.color_recycler_view;
            RecyclerView colorRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (colorRecyclerView == null) {
                break missingId;
            }

            // Assigning id before each lookup is what lets the single throw after the block report
            // the right name. A new lookup added without this assignment would report the previous
            // id instead.
            id = R.id.ijk_controls;
            ConstraintLayout ijkControls = ViewBindings.findChildViewById(rootView, id);
            if (ijkControls == null) {
                break missingId;
            }

            id = R.id.ijk_duration;
            TextView ijkDuration = ViewBindings.findChildViewById(rootView, id);
            if (ijkDuration == null) {
                break missingId;
            }

            id = R.id.ijk_fullscreen;
            ImageView ijkFullscreen = ViewBindings.findChildViewById(rootView, id);
            if (ijkFullscreen == null) {
                break missingId;
            }

            id = R.id.ijk_play_pause;
            ImageButton ijkPlayPause = ViewBindings.findChildViewById(rootView, id);
            if (ijkPlayPause == null) {
                break missingId;
            }

            id = R.id.ijk_position;
            TextView ijkPosition = ViewBindings.findChildViewById(rootView, id);
            if (ijkPosition == null) {
                break missingId;
            }

            id = R.id.ijk_progress;
            DefaultTimeBar ijkProgress = ViewBindings.findChildViewById(rootView, id);
            if (ijkProgress == null) {
                break missingId;
            }

            // The generic lookup result is cast to IjkVideoView on assignment. A different view
            // class under ijk_video_view throws ClassCastException here rather than the
            // missing-view error.
            id = R.id.ijk_video_view;
            IjkVideoView ijkVideoView = ViewBindings.findChildViewById(rootView, id);
            if (ijkVideoView == null) {
                break missingId;
            }

            id = R.id.iv_timeline_ar_switch;
            ImageView ivTimelineArSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivTimelineArSwitch == null) {
                break missingId;
            }

            id = R.id.iv_video_date;
            ImageView ivVideoDate = ViewBindings.findChildViewById(rootView, id);
            if (ivVideoDate == null) {
                break missingId;
            }

            id = R.id.layout_ar_switch;
            LinearLayout layoutArSwitch = ViewBindings.findChildViewById(rootView, id);
            if (layoutArSwitch == null) {
                break missingId;
            }

            id = R.id.layout_down;
            // Lookups of custom view classes such as RoundConstraintLayout depend on the layout
            // declaring exactly that class or a subclass.
            RoundConstraintLayout layoutDown = ViewBindings.findChildViewById(rootView, id);
            if (layoutDown == null) {
                break missingId;
            }

            id = R.id.layout_down_info;
            LinearLayout layoutDownInfo = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownInfo == null) {
                break missingId;
            }

            id = R.id.layout_download_video;
            LinearLayout layoutDownloadVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutDownloadVideo == null) {
                break missingId;
            }

            id = R.id.layout_select_date;
            LinearLayout layoutSelectDate = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectDate == null) {
                break missingId;
            }

            id = R.id.layout_video_size;
            LinearLayout layoutVideoSize = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideoSize == null) {
                break missingId;
            }

            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.select_recycler_view;
            RecyclerView selectRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (selectRecyclerView == null) {
                break missingId;
            }

            id = R.id.timeline_actions;
            LinearLayout timelineActions = ViewBindings.findChildViewById(rootView, id);
            if (timelineActions == null) {
                break missingId;
            }

            id = R.id.timeline_ar_overlay;
            FrameLayout timelineArOverlay = ViewBindings.findChildViewById(rootView, id);
            if (timelineArOverlay == null) {
                break missingId;
            }

            id = R.id.timeline_player_container;
            ConstraintLayout timelinePlayerContainer = ViewBindings.findChildViewById(rootView, id);
            if (timelinePlayerContainer == null) {
                break missingId;
            }

            id = R.id.tv_down_title;
            TextView tvDownTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDownTitle == null) {
                break missingId;
            }

            id = R.id.tv_time;
            TextView tvTime = ViewBindings.findChildViewById(rootView, id);
            if (tvTime == null) {
                break missingId;
            }

            id = R.id.tv_timeline_ar_switch;
            TextView tvTimelineArSwitch = ViewBindings.findChildViewById(rootView, id);
            if (tvTimelineArSwitch == null) {
                break missingId;
            }

            id = R.id.tv_video_cancel;
            TextView tvVideoCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoCancel == null) {
                break missingId;
            }

            // The id keeps the spelling tv_video_downlaod while the local and the field are named
            // tvVideoDownload. Renaming either side requires the other to follow only if the
            // lookup should keep working.
            id = R.id.tv_video_downlaod;
            TextView tvVideoDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDownload == null) {
                break missingId;
            }

            id = R.id.tv_video_duration_time;
            TextView tvVideoDurationTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoDurationTime == null) {
                break missingId;
            }

            id = R.id.tv_video_size;
            TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoSize == null) {
                break missingId;
            }

            id = R.id.tv_video_start_time;
            TextView tvVideoStartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoStartTime == null) {
                break missingId;
            }

            id = R.id.tv_video_text;
            TextView tvVideoText = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoText == null) {
                break missingId;
            }

            id = R.id.v_line_pointer;
            View vLinePointer = ViewBindings.findChildViewById(rootView, id);
            if (vLinePointer == null) {
                break missingId;
            }

            id = R.id.video_view;
            // Both videoView and ijkVideoView must be present; neither lookup is optional.
            PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.view_date_divider;
            View viewDateDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDateDivider == null) {
                break missingId;
            }

            id = R.id.view_dialog_divider;
            View viewDialogDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDialogDivider == null) {
                break missingId;
            }

            // rootView must be a ConstraintLayout, or this cast throws ClassCastException even
            // though every child was found.
            return new FragmentVideoTimeBinding((ConstraintLayout) rootView, colorRecyclerView,
                    ijkControls, ijkDuration, ijkFullscreen, ijkPlayPause, ijkPosition, ijkProgress,
                    ijkVideoView, ivTimelineArSwitch, ivVideoDate, layoutArSwitch, layoutDown,
                    layoutDownInfo, layoutDownloadVideo, layoutSelectDate, layoutVideoSize,
                    progressBar, recyclerView, selectRecyclerView, timelineActions,
                    timelineArOverlay, timelinePlayerContainer, tvDownTitle, tvTime,
                    tvTimelineArSwitch, tvVideoCancel, tvVideoDownload, tvVideoDurationTime,
                    tvVideoSize, tvVideoStartTime, tvVideoText, vLinePointer, videoView,
                    viewDateDivider, viewDialogDivider);
        }
        // The message carries the full package:type/entry name. For example, a missing
        // progress_bar ends in the app package followed by :id/progress_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
