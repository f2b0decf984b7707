/*
 * Extends the base video-screen binding for a HiVideoActivity by attaching click listeners to
 * eleven views. All of them forward to the activity's onViewClicked, which receives the clicked
 * view and can tell it apart by id. Construction hands off to the base binding on the same root,
 * then looks up each view by id, stores it and installs a debouncing listener. The bound views are
 * the Gs screen's ten plus ijk_switch. unbind removes every listener, clears the fields and
 * finishes with the base unbind, and it may run only once.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam;

import android.view.View;

import androidx.annotation.UiThread;

import cn.com.jalnenor.dashcam.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class HiVideoActivity_ViewBinding extends BaseIjkVideoActivity_ViewBinding {
    /**
     * Non-null from construction until unbind, and the null check at the top of unbind relies on
     * that.
     */
    private HiVideoActivity target3;

    /**
     * Each view field exists so unbind can take back its listener, and none is read elsewhere in
     * this class.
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
    private View switchButton;

    @UiThread
    public HiVideoActivity_ViewBinding(HiVideoActivity target3) {
        // When no explicit root is given, the decor view is searched, which covers the full
        // activity layout.
        this(target3, target3.getWindow().getDecorView());
    }

    @UiThread
    public HiVideoActivity_ViewBinding(final HiVideoActivity target3, View source) {
        // Base views are bound from the same root before the listeners here are added.
        super(target3, source);
        this.target3 = target3;

        View view;
        // Throws when the id is missing from source, and the message names onViewClicked as the
        // binding.
        view = Utils.findRequiredView(source, R.id.ijk_settings, "method 'onViewClicked'");
        settingsButton = view;
        // Quick repeat taps are filtered by the ButterKnife listener before they reach the
        // activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_snap_shot, "method 'onViewClicked'");
        snapShotButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_gallery, "method 'onViewClicked'");
        galleryButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_mode, "method 'onViewClicked'");
        modeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_horizontal, "method 'onViewClicked'");
        horizontalButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_back, "method 'onViewClicked'");
        backButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture, "method 'onViewClicked'");
        captureButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_rel_record, "method 'onViewClicked'");
        recordButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_ijk_mode, "method 'onViewClicked'");
        imgModeButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ijk_img_capture_h, "method 'onViewClicked'");
        captureHButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
        // This is the one view beyond the Gs binding's set, and it is bound and released exactly
        // like the others.
        view = Utils.findRequiredView(source, R.id.ijk_switch, "method 'onViewClicked'");
        switchButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target3.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Fails fast on a second call, before any of the now-null fields below would be touched.
        if (target3 == null) throw new IllegalStateException("Bindings already cleared.");
        target3 = null;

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
        switchButton.setOnClickListener(null);
        switchButton = null;

        // Called after this class's eleven listeners are cleared, so the base binding can finish
        // the release.
        super.unbind();
    }
}
