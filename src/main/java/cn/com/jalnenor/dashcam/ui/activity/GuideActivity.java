/*
 * Shows a three-page image guide and writes the integer preference "Guide" as 1 while the view is
 * set up, before the user does anything. The pager gets its data, indicator and start button
 * through one PageConfig, and a bind callback puts each page's image into image_layout. The start
 * button, the skip layout and the back key all end the same way: they open MainActivity with a
 * zoom transition and finish this activity. The status bar is hidden for the whole screen.
 */
package cn.com.jalnenor.dashcam.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;
import cn.com.privemex.utils.PreferencesUtil;
import cn.com.privemex.widgets.viewpager.indicator.NormalIndicator;
import cn.com.privemex.widgets.viewpager.view.GlideViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageConfig;
import unnamed.PageItemListener;

/**
 * guide activity
 */
public class GuideActivity extends BaseCompatActivity {
    private PreferencesUtil preferences;
    /**
     * Drawable ids, one per guide page; the number of pages follows the length of this array.
     */
    private static final int[] guideImages = new int[]{
            R.mipmap.guide_image1,
            R.mipmap.guide_image2,
            R.mipmap.guide_image3,};
    @BindView(R.id.splase_viewpager)
    GlideViewPager viewPager;
    @BindView(R.id.splase_bottom_layout)
    NormalIndicator linearLayout;
    @BindView(R.id.splase_start_btn)
    Button button;

    @BindView(R.id.ll_skip)
    LinearLayout ll_skip;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // Hides only the status bar, so the guide images fill the top of the screen.
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        preferences = new PreferencesUtil(this, true);
        // Written during initView, so the flag is stored even when the user leaves through skip or
        // back rather than the start button.
        preferences.putInt("Guide", 1);
        // Copies the ids into a boxed list because the builder is typed on Integer data.
        List<Integer> images = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            images.add(guideImages[i]);
        }
        PageConfig config = new PageConfig.Builder<Integer>()
                .setData(images)
                .setIndicator(linearLayout)
                .setStartView(button)
                .build();
        // set view pager
        viewPager.setPageListener(config, R.layout.image_layout, new PageItemListener() {
            @Override
            public void onBindItem(View view, Object data) {
                ImageView imageView = view.findViewById(R.id.icon);
                // Each data item is one of the Integer ids from images, so the cast matches and
                // the id is used directly as the image resource.
                imageView.setImageResource((Integer) data);
            }
        });
        //  click button
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after starting MainActivity takes the guide out of the back stack.
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                overridePendingTransition(cn.com.privemex.R.anim.activity_start_zoom_in, cn.com.privemex.R.anim.activity_start_zoom_out);
                finish();
            }
        });

        // Skip goes through the same open-and-finish steps as the start button.
        ll_skip.setOnClickListener(view -> openMainAndFinish(view));
    }

    private void openMainAndFinish(View view){
        startActivity(new Intent(GuideActivity.this, MainActivity.class));
        overridePendingTransition(cn.com.privemex.R.anim.activity_start_zoom_in, cn.com.privemex.R.anim.activity_start_zoom_out);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainActivity and finishes instead of simply closing, and super.onKeyDown is
        // not called for this key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // 点击返回键
            startActivity(MainActivity.class);
            overridePendingTransition(cn.com.privemex.R.anim.activity_start_zoom_in, cn.com.privemex.R.anim.activity_start_zoom_out);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }




}
