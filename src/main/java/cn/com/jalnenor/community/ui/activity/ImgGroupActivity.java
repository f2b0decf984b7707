/*
 * Shows a list of image URLs from the launching intent in a swipeable pager, with a title of the
 * form current/total. initView reads the start index from the "ImgIndex" extra, which is -1 when
 * absent, and the list from "ImgList". When the list is missing, only the back button is wired.
 * The page listener keeps currentIndex and the title in step with swiping, and both the back
 * button and the back key finish the activity.
 */
package cn.com.jalnenor.community.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.adapter.ImgDetailAdapter;
import cn.com.jalnenor.community.base.BaseActivity;
import cn.com.jalnenor.community.databinding.ActivityImgGroupBinding;
import cn.com.jalnenor.community.widgets.BanViewPager;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.util.List;

import androidx.annotation.Nullable;

public class ImgGroupActivity extends BaseActivity<ActivityImgGroupBinding> {
    private BanViewPager pager;
    private LinearLayout backButton;
    private TextView titleView;
    private List<String> imageUrls;
    private int currentIndex;

    public ImgGroupActivity() {
        super(ActivityImgGroupBinding::inflate);
    }

    private void onBackClick(View view) {
        back();
    }

    private void back(){
        finish();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_img_group;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void initImmersionBar() {
        // Uses a black status bar with light icons and hides the navigation bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black_text)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .init();
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        currentIndex = intent.getIntExtra("ImgIndex", -1);
        imageUrls = intent.getStringArrayListExtra("ImgList");
        pager = findViewById(R.id.pager_img_detail);
        backButton = findViewById(R.id.ll_back_img_detail);
        titleView = findViewById(R.id.tv_title_img_detail);
        backButton.setOnClickListener(this::onBackClick);
        // Without a list, the pager gets no adapter and the title keeps its layout text.
        if (imageUrls == null) {
            return;
        }
        // Titles are one-based: a start index of 0 with five images shows 1/5.
        String countText = (currentIndex + 1) + "/" + imageUrls.size();
        titleView.setText(countText);
        ImgDetailAdapter adapter = new ImgDetailAdapter(getApplicationContext(), imageUrls);
        pager.setAdapter(adapter);
        pager.setCurrentItem(currentIndex, false);
        pager.setNoScroll(false);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                // Keeps currentIndex in step with the shown page and rewrites the title; for
                // example, moving to position 3 of 5 shows 4/5.
                currentIndex = pos;
                String pageText = (currentIndex + 1) + "/" + imageUrls.size();
                titleView.setText(pageText);
            }

            @Override
            public void onPageScrolled(int pos, float offset, int offsetPx) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and finishes directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
