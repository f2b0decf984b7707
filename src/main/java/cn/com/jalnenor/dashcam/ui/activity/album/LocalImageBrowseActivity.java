/*
 * Full-screen pager over the shared DashCamApplication.previewFiles list, opened at the picture
 * chosen in localFiles. initView reads the chosen index and path from the extras and finds the
 * same path in previewFiles to get currentIndex. setupViewPager then opens the pager at that
 * position, with the file name as the title. Swiping keeps currentIndex, filePath and the title in
 * step with the page shown. currentIndex then decides which picture the share button sends to
 * EditImageActivity and which one the delete button removes.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.nova.LocalPictureAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.EventBus2;
import unnamed.Logger4;
import unnamed.ToolUtil;

/**
 * 本地图片全屏查看
 */
public class LocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.local_file_name)
    TextView mLocalName;
    @BindView(R.id.ijk_back)
    RelativeLayout ijk_back;
    /**
     * Index into localFiles, not previewFiles.
     */
    private int selectedIndex;
    private String filePath;
    /**
     * Position in previewFiles; share and delete both act on this entry.
     */
    private int currentIndex;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            selectedIndex = bundle.getInt("arg_key_file_browse_sele");
            filePath = bundle.getString("arg_key_file_browse_local");
        }
        Logger4.log("ltnq 图片地址", filePath);
        // Matching is by path, so the two lists may differ in order or length. The last match
        // wins, and with no match currentIndex stays 0. selectedIndex must be a valid index into
        // localFiles, or get throws.
        for (int i = 0; i < DashCamApplication.previewFiles.size(); i++) {
            if (DashCamApplication.previewFiles.get(i).getFilePath().equals(DashCamApplication.localFiles.get(selectedIndex).getFilePath())) {
                currentIndex = i;
            }
        }
        setupViewPager();
    }

    //初始化ViewPager
    private void setupViewPager() {
        //列表预览视图适配器
        LocalPictureAdapter manageAdapter = new LocalPictureAdapter(this, DashCamApplication.previewFiles);
        mViewPager.setAdapter(manageAdapter);
        // false jumps straight to the page without a scroll animation.
        mViewPager.setCurrentItem(currentIndex, false);
        try {
            // The title is the text after the last '/', so a/b/c.jpg shows c.jpg. A null filePath
            // throws inside the try and leaves the title as the layout set it.
            if (filePath.contains("/")) {
                String[] strings = filePath.split("/");
                mLocalName.setText(strings[strings.length - 1]);
            } else {
                mLocalName.setText(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //滑动可点
        mViewPager.setNoScroll(false);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    //记录当前滑动位置(选中)
                    currentIndex = position;
                    filePath = DashCamApplication.previewFiles.get(position).getFilePath();
                    // After a swipe the title comes from getFileName, while the first title is cut
                    // from the path.
                    mLocalName.setText(DashCamApplication.previewFiles.get(position).getFileName());
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @OnClick({R.id.ijk_back, R.id.local_file_share, R.id.local_file_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ijk_back:
                finish();
                break;
            case R.id.local_file_share:
                Bundle bundle = new Bundle();
                // Passes the page's path under the key that EditImageActivity reads, so the edit
                // screen opens on the current picture.
                bundle.putString("arg_key_image_browse_url", DashCamApplication.previewFiles.get(currentIndex).getFilePath());
                startActivity(EditImageActivity.class, bundle);
                break;
            case R.id.local_file_del:
                new LDDialog.Builder(this)
                        .setContent(getResources().getString(R.string.album_del_confirm))
                        .setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::deleteAndFinish)
                        .setNegativeButton(getResources().getString(R.string.album_cancel), DialogHost::dismiss)
                        .show();
                break;
        }
    }

    private void deleteAndFinish(DialogHost dialog) {
        // The current page's path goes through ToolUtil.rebaseToDefaultSubDir before the file and
        // its media row are deleted. The code then posts 10008 with 6 on EventBus2 and closes with
        // the finish transition; previewFiles is not changed here.
        ToolUtil.deleteFileAndMediaRow(this, ToolUtil.rebaseToDefaultSubDir(DashCamApplication.previewFiles.get(currentIndex).getFilePath()));
        EventBus2.getInstance().post(10008, 6);
        finish();
        overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
        dialog.dismiss();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imagebrowse;
    }
}
