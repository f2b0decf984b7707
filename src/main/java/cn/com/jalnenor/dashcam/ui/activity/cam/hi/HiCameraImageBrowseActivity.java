/*
 * Shows a pager over the picture list held in HiDashCameraMainPresenter.Pathlist and lets the user
 * delete or download the picture in view. The intent supplies the starting index, and position
 * follows the selected page, so the label and both button handlers always read the list entry at
 * position. A delete first asks for confirmation, then calls the camera's delete endpoint with
 * that entry's name path; on success it hands the index back to the caller and finishes. A
 * one-time file check in initView decides whether the download button shows.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.hi;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.hi.HiCameraPictureAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.AppConstants;
import unnamed.CameraApi;
import cn.com.jalnenor.dashcam.persenter.cam.child.hitabs.HiDashCameraMainPresenter;
import unnamed.Logger4;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ToolUtil;
import unnamed.ToastUtils2;

/**
 * <p>
 * 相机 Activity类
 * <p>
 */
public class HiCameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;

    @BindView(R.id.image_hint)
    TextView mHint;

    @BindView(R.id.image_down)
    TextView mDown;

    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Index into HiDashCameraMainPresenter.Pathlist of the picture on screen. Delete, download
     * and the file check all read that list at this index, so it must stay within the list's
     * range.
     */
    private int position;

    private HiCameraPictureAdapter pictureAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;

    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();

    }

    @Override
    protected void initView(final Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is missing; with a null intent position keeps its
            // default of 0.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        mViewPager.setNoScroll(true);
        // Reads the entry at position before anything else, so the shared list must already hold
        // at least position + 1 entries when this screen opens.
        Logger4.log("photo", HiDashCameraMainPresenter.Pathlist.get(position).getStrUrlPath());
        setupViewPager();
        // The local path is the storage base plus "Photo/" plus the file name, the same folder
        // name the download passes at the download step, so a picture saved earlier hides the
        // button. This check runs only here and is not repeated after a download or a page change.
        if (ToolUtil.fileExists(AppConstants.StoragePaths.pathLingdu + "Photo/" + HiDashCameraMainPresenter.Pathlist.get(position).getStrFileName()))
            mDown.setVisibility(View.GONE);
        else mDown.setVisibility(View.VISIBLE);

    }

    /**
     * 捕获返回按键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
            // Returning false after finishing keeps the back key from reaching super.onKeyDown, so
            // only this exit animation is applied.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_del, R.id.image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog, which) -> {
                    // Runs only after the user confirms; the entry is read when the request is
                    // built, so it is the picture at position at the moment of the tap.
                    RetrofitHelper.createScalarsService("http://192.168.0.1/cgi-bin/hisnet/", CameraApi.class)
                            .setDel(HiDashCameraMainPresenter.Pathlist.get(position).getStrNamePath())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(s -> {            //Observer
                                        // Success path: the lambda reads position when it runs, so
                                        // the caller gets the index current at that time under
                                        // result code -8 in the "index" extra, then the screen
                                        // closes.
                                        ToastUtils2.show(getResources().getString(R.string.album_del_done));
                                        Intent intent = new Intent();
                                        intent.putExtra("index", position);
                                        setResult(-8, intent);
                                        finish();
                                    },
                                    e -> {               //error
                                        // On failure the error is logged, a toast is shown, and
                                        // the activity stays open on the same picture.
                                        Logger4.log("nq", String.valueOf(e));
                                        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
                                    }
                            );
                });
                // A null listener means the cancel button only dismisses the dialog.
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            case R.id.image_down:
                //尝试下载
                Windialog_Downloading downloading = new Windialog_Downloading();
                // Passes the entry's URL path, its file name, and the "Photo" folder that the
                // initView check looks in.
                downloading.setDownloadInfo(HiDashCameraMainPresenter.Pathlist.get(position).getStrUrlPath(), HiDashCameraMainPresenter.Pathlist.get(position).getStrFileName(),"Photo");
                downloading.setOnDownloadListener(new Windialog_Downloading.OnDownloadListener() {
                    @Override
                    public void onFailed() {
                        // Both outcomes only show a toast; mDown is not hidden here even after a
                        // successful save.
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.success_saved));
                    }
                });
                // The download dialog is a fragment shown through the support fragment manager
                // under the tag "android".
                downloading.show(getSupportFragmentManager(), "android");
                break;
        }

    }

    private void setupViewPager() {
        pictureAdapter = new HiCameraPictureAdapter(this, HiDashCameraMainPresenter.Pathlist);
        mViewPager.setAdapter(pictureAdapter);
        // Jumps straight to the starting picture without a scroll animation.
        mViewPager.setCurrentItem(position, false);
        // The label is 1-based: position 2 in a list of 10 shows "3 / 10".
        mHint.setText(String.valueOf((position + 1) + " / " + HiDashCameraMainPresenter.Pathlist.size()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Keeps position in step with the page in view, since delete and download read the
                // list at this index.
                position = i;
                mHint.setText(String.valueOf((position + 1) + " / " + HiDashCameraMainPresenter.Pathlist.size()));

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

}
