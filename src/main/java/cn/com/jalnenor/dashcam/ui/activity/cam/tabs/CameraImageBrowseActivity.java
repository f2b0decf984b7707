/*
 * Shows the camera's photos one at a time, starting at the index passed in the launching intent,
 * and lets the user download or delete the image on screen. The pager, the page hint and both
 * actions all read the shared DashCamApplication.mDashFilePhoto list through the position field.
 * initView seeds that field and the page-change listener keeps it current. A delete goes through a
 * confirmation dialog and then an Rx request to the camera; on success the activity finishes with
 * a result for its caller. A download is handed to a Windialog_Downloading dialog, which reports
 * back through its listener.
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.tabs;

import android.content.DialogInterface;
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
import cn.com.jalnenor.dashcam.adapter.nova.CameraPictureAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import com.ld.wifi.dashcam.data.bean.nova.CamListCmdBean;
import cn.com.jalnenor.dashcam.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.CameraApi;
import unnamed.Logger4;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;

/**
 * @Package cn.com.jalnenor.dashcam.ui.activity.cam.tabs
 * @Description: 文件浏览,图片浏览
 */
public class CameraImageBrowseActivity extends BaseCompatActivity {

    @BindView(R.id.viewPager)
    BanViewPager mViewPager;
    @BindView(R.id.image_hint)
    TextView mHint;
    @BindView(R.id.image_down)
    TextView mDown;
    @BindView(R.id.image_del)
    TextView mDel;

    /**
     * Built in setupViewPager over DashCamApplication.mDashFilePhoto, the same list the hint and
     * the actions index into.
     */
    private CameraPictureAdapter adapter;
    /**
     * Index into DashCamApplication.mDashFilePhoto of the image on screen. Delete and download
     * both read it, so it has to stay within the list's bounds.
     */
    private int position;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(false).fitsSystemWindows(true).statusBarColor(R.color.ic_bg_ijk_video).init();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (null != intent) {
            // Falls back to 0 when the extra is absent, so the first photo is shown.
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }
        // position must already be set before setupViewPager runs, because it drives both
        // setCurrentItem and the first hint text.
        mViewPager.setNoScroll(true);
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes with the library's exit animation pair; overridePendingTransition is
        // called right after finish() so that the pair applies to this close.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            this.overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void setupViewPager() {
        adapter = new CameraPictureAdapter(this, DashCamApplication.mDashFilePhoto);
        mViewPager.setAdapter(adapter);
        // Passing false jumps straight to the start photo instead of animating past the earlier
        // pages.
        mViewPager.setCurrentItem(position, false);
        // The hint is 1-based: position 0 of 5 photos reads "1 / 5".
        mHint.setText((position + 1) + " / " + DashCamApplication.mDashFilePhoto.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, so the field is written explicitly; delete and
                // download then act on the page now shown.
                CameraImageBrowseActivity.this.position = position;
                mHint.setText((CameraImageBrowseActivity.this.position + 1) + " / " + DashCamApplication.mDashFilePhoto.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) { }
            @Override
            public void onPageScrollStateChanged(int arg0) { }
        });
    }

    /**
     * This activity never removes the entry from mDashFilePhoto. It returns result code -8 with
     * the deleted "index", and the caller must act on that.
     */
    private void onDeleteSuccess(CamListCmdBean camListCmdBean) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));

        Intent intent = new Intent();
        intent.putExtra("index", position);
        setResult(-8, intent);
        finish();
    }

    private void onDeleteError(Throwable throwable) throws Exception {
        // The failure is logged and toasted, and the activity stays open, so the user can try the
        // delete again.
        Logger4.error("nq", String.valueOf(throwable));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    private void deleteImage(DialogInterface dialog, int which) {
        // Sends command 4003 for the current entry's remote dir to the camera's fixed address. The
        // response goes to onDeleteSuccess or onDeleteError on the schedulers set by
        // RxSchedulers.applySchedulers.
        RetrofitHelper.createXmlService("http://192.168.1.254", CameraApi.class)
                .getDel(1, 4003, DashCamApplication.mDashFilePhoto.get(position).getRemoteDir())
                .compose(RxSchedulers.applySchedulers())
                .subscribe(camListCmdBean -> onDeleteSuccess(camListCmdBean)
                        , throwable -> onDeleteError(throwable));
    }

    @OnClick({R.id.image_del, R.id.image_down})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                Windialog_Downloading windialog_downloading = new Windialog_Downloading();
                // Download uses the current entry's raw URL and file name with the "Photo" label;
                // the listener only shows a toast for each outcome.
                windialog_downloading.setDownloadInfo(DashCamApplication.mDashFilePhoto.get(position).getRemoteRawUrl()
                        , DashCamApplication.mDashFilePhoto.get(position).getFileName(), "Photo");
                windialog_downloading.setOnDownloadListener(new Windialog_Downloading.OnDownloadListener() {
                    @Override
                    public void onFailed() {
                        ToastUtils2.show(DashCamApplication.getInstance().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils2.show(DashCamApplication.getInstance().getResources().getString(R.string.success_saved));
                    }
                });
                // Shown as a fragment dialog through the support FragmentManager under the tag
                // "android".
                windialog_downloading.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                // Delete needs confirming first. Only the positive button calls deleteImage; the
                // negative button has no listener, so it just dismisses the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm),
                        (dialog, which) -> deleteImage(dialog, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                AlertDialog alertDialog = builder.create();
                alertDialog.show();
                break;
            default:
                break;
        }
    }

}
