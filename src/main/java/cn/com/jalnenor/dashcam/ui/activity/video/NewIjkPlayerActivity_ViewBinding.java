/*
 * Connects NewIjkPlayerActivity to its layout. The constructor fills fifteen of the activity's
 * view fields from the given root. Seven of those views also get a debouncing click listener that
 * calls the same onViewClicked, so that method can tell them apart only by view id. Each clickable
 * view is also kept in a private field here so unbind can later detach its listener. unbind nulls
 * the activity reference, every bound field and every listener, and a second call throws
 * IllegalStateException.
 */
package cn.com.jalnenor.dashcam.ui.activity.video;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import cn.com.jalnenor.dashcam.R;

import com.amap.api.maps.MapView;
import com.dueeeke.videoplayer.player.IjkVideoView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NewIjkPlayerActivity_ViewBinding implements Unbinder {
    private NewIjkPlayerActivity target;

    /**
     * These fields hold the seven clickable views independently of the activity's fields, which
     * unbind clears first.
     */
    private View videoDelView;

    private View backView;

    private View videoDownView;

    private View shareView;

    private View mergeBtnView;

    private View previewBtnView;

    private View changePlayerView;

    @UiThread
    public NewIjkPlayerActivity_ViewBinding(NewIjkPlayerActivity target) {
        // Using the decor view as the root lets lookups reach any id in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewIjkPlayerActivity_ViewBinding(final NewIjkPlayerActivity target, View source) {
        this.target = target;

        View view;
        // Views without clicks use findRequiredViewAsType, which checks the type as it finds the
        // view. A missing id or a wrong type throws, naming the field from the description.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.videoView = Utils.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
        target.tvPathName = Utils.findRequiredViewAsType(source, R.id.ijk_path_name, "field 'tvPathName'", TextView.class);
        // Clickable views are found first as a plain View and then cast to the field type, because
        // the listener is set on that same object.
        view = Utils.findRequiredView(source, R.id.video_del, "field 'mVideoDel' and method 'onViewClicked'");
        target.mVideoDel = Utils.castView(view, R.id.video_del, "field 'mVideoDel'", ConstraintLayout.class);
        videoDelView = view;
        // Every listener here passes the tapped view to onViewClicked, so the handler learns which
        // control was tapped only through its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "field 'ijk_back' and method 'onViewClicked'");
        target.ijk_back = Utils.castView(view, R.id.ijk_back, "field 'ijk_back'", RelativeLayout.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.video_down, "field 'video_down' and method 'onViewClicked'");
        target.video_down = Utils.castView(view, R.id.video_down, "field 'video_down'", ConstraintLayout.class);
        videoDownView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tivDownload = Utils.findRequiredViewAsType(source, R.id.tiv_down_img, "field 'tivDownload'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ijk_share, "field 'ijk_share' and method 'onViewClicked'");
        target.ijk_share = Utils.castView(view, R.id.ijk_share, "field 'ijk_share'", ConstraintLayout.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.bdmap_view, "field 'mMapView'", MapView.class);
        // Each lookup reads a different id from the same root, so their order does not matter, but
        // every one of these ids must exist in the layout.
        view = Utils.findRequiredView(source, R.id.sr_merge_btn, "field 'srMergeBtn' and method 'onViewClicked'");
        target.srMergeBtn = Utils.castView(view, R.id.sr_merge_btn, "field 'srMergeBtn'", ConstraintLayout.class);
        mergeBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sr_preview_btn, "field 'srPreViewBtn' and method 'onViewClicked'");
        target.srPreViewBtn = Utils.castView(view, R.id.sr_preview_btn, "field 'srPreViewBtn'", ConstraintLayout.class);
        previewBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.sr_switch_img = Utils.findRequiredViewAsType(source, R.id.sr_switch_img, "field 'sr_switch_img'", ImageView.class);
        // tvChangePlayer is cast to TextView, so the view with id ijk_change_player must be a
        // TextView or a subclass, or the cast throws.
        view = Utils.findRequiredView(source, R.id.ijk_change_player, "field 'tvChangePlayer' and method 'onViewClicked'");
        target.tvChangePlayer = Utils.castView(view, R.id.ijk_change_player, "field 'tvChangePlayer'", TextView.class);
        changePlayerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The last two fields are display-only and have no listener to remove in unbind.
        target.mTvPreViewState = Utils.findRequiredViewAsType(source, R.id.tv_preview_state, "field 'mTvPreViewState'", TextView.class);
        target.mIvVideoDelBg = Utils.findRequiredViewAsType(source, R.id.iv_video_del_bg, "field 'mIvVideoDelBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewIjkPlayerActivity target = this.target;
        // The local copy lets unbind clear this.target first and still reach the activity's fields
        // below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the views even while the activity
        // object lives on.
        target.toolbar = null;
        target.videoView = null;
        target.tvPathName = null;
        target.mVideoDel = null;
        target.ijk_back = null;
        target.video_down = null;
        target.tivDownload = null;
        target.ijk_share = null;
        target.mMapView = null;
        target.srMergeBtn = null;
        target.srPreViewBtn = null;
        target.sr_switch_img = null;
        target.tvChangePlayer = null;
        target.mTvPreViewState = null;
        target.mIvVideoDelBg = null;

        // Listeners are removed after the fields are cleared, using the copies kept in this class,
        // because each anonymous listener holds the activity.
        videoDelView.setOnClickListener(null);
        videoDelView = null;
        backView.setOnClickListener(null);
        backView = null;
        videoDownView.setOnClickListener(null);
        videoDownView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        mergeBtnView.setOnClickListener(null);
        mergeBtnView = null;
        previewBtnView.setOnClickListener(null);
        previewBtnView = null;
        changePlayerView.setOnClickListener(null);
        changePlayerView = null;
    }
}
