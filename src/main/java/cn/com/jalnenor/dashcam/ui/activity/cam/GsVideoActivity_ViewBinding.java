/*
 * Extends the base video-screen binding with click wiring for ten views of a GsVideoActivity. Each
 * view forwards its clicks to the activity's single onViewClicked, which tells them apart by view
 * id. The constructor lets the base binding run first on the same root, then looks up each view,
 * keeps it in a field and attaches a debouncing listener. unbind detaches the ten listeners, nulls
 * the fields and then hands over to the base unbind. It may be called only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;

import androidx.annotation.UiThread;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class GsVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Holds the activity until unbind, and null afterwards marks this binding as released.
     */
    private GsVideoActivity target2;

    /**
     * There is one field per bound view, kept only so unbind can remove the listener it installed.
     */
    private View settingsButton;
    private View snapShotButton;
    private View galleryButton;
    private View modeButton;
    private View horizontalButton;
    private View backButton;
    private View captureButton;
    private View recordButton;
    private View imgModeButton;
    private View captureHButton;

    @UiThread
    public GsVideoActivity_ViewBinding(GsVideoActivity target2) {
        // Defaults the search root to the window's decor view, which contains the whole content
        // layout.
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public GsVideoActivity_ViewBinding(final GsVideoActivity target2, View source) {
        // Base bindings on the same root are made before this class adds its listeners.
        super(target2, source);
        this.target2 = target2;

        View view;
        // findRequiredView throws if the layout lacks the id, so all ten ids must be present in
        // source.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsButton = view;
        // This ButterKnife listener filters rapid repeat taps. All ten listeners call the same
        // handler and pass along the clicked view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        captureButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        recordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        imgModeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        captureHButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Checked before anything is released, so a repeated call throws instead of reaching the
        // already-null view fields below.
        if (target2 == null) throw new IllegalStateException("Bindings already cleared.");
        target2 = null;

        settingsButton.setOnClickListener(null);
        settingsButton = null;
        snapShotButton.setOnClickListener(null);
        snapShotButton = null;
        galleryButton.setOnClickListener(null);
        galleryButton = null;
        modeButton.setOnClickListener(null);
        modeButton = null;
        horizontalButton.setOnClickListener(null);
        horizontalButton = null;
        backButton.setOnClickListener(null);
        backButton = null;
        captureButton.setOnClickListener(null);
        captureButton = null;
        recordButton.setOnClickListener(null);
        recordButton = null;
        imgModeButton.setOnClickListener(null);
        imgModeButton = null;
        captureHButton.setOnClickListener(null);
        captureHButton = null;

        // Runs last, after this class's listeners are gone, so the base binding can release its
        // own views.
        super.unbind();
    }
}
