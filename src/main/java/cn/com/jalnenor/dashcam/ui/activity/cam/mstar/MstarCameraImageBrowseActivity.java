/*
 * Shows the camera's photos one per page in a pager, downloads the current photo through a
 * download dialog, and deletes it on the camera after a confirm dialog. initView reads the start
 * index from the intent, then setupViewPager binds the adapter to the presenter's static path list
 * and keeps position and the "n / total" hint in step with page changes. The download and delete
 * handlers both read the shared list at position, so the list must still hold an entry there when
 * they run. A successful delete finishes with result code -8 and the deleted index under "index".
 */
package cn.com.jalnenor.dashcam.ui.activity.cam.mstar;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.mstar.MstarCameraPictureAdapter;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.jalnenor.dashcam.ui.widgets.Windialog_Downloading;
import cn.com.jalnenor.community.widgets.BanViewPager;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.gyf.immersionbar.ImmersionBar;

import unnamed.CameraApi;
import unnamed.Logger4;
import cn.com.jalnenor.dashcam.persenter.cam.child.mstartabs.MstarDashCameraMainPresenter;
import unnamed.RetrofitHelper;
import unnamed.RxSchedulers;
import unnamed.ToastUtils2;

/**
 * Full-screen viewer over the shared MstarDashCameraMainPresenter.pathList list. The position field is
 * the one index that the hint, download and delete all read.
 */
public class MstarCameraImageBrowseActivity extends BaseCompatActivity {

    /**
     * Index of the shown photo in the shared path list. It starts from the intent extra, or 0 when
     * there is no intent, and onPageSelected updates it.
     */
    private int position;

    // 图片控件
    @BindView(R.id.viewPager)
    BanViewPager mViewPager;

    /**
     * Shows position+1 over the list size, e.g. index 2 of ten entries gives "3 / 10".
     */
    @BindView(R.id.image_hint)
    TextView mHint;

    @BindView(R.id.image_down)
    TextView mDown;

    @BindView(R.id.image_del)
    TextView mDel;

    // 适配器
    private MstarCameraPictureAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_pic;
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.ic_bg_ijk_video)
                .init();
    }

    @Override
    protected void initView(Bundle b) {
        Intent intent = getIntent();
        if (intent != null) {
            position = intent.getIntExtra("arg_key_file_browse_file_pos", 0);
        }

        mViewPager.setNoScroll(true);
        // 获取图片地址
        Log.e("photo", MstarDashCameraMainPresenter.pathList.get(position).getStrUrlPath());
        setupViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in,
                        cn.com.privemex.R.anim.activity_finish_trans_out);
                return false;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.image_down, R.id.image_del})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image_down:
                // 下载
                Windialog_Downloading dialog = new Windialog_Downloading();

                // 下载链接
                dialog.setDownloadInfo(MstarDashCameraMainPresenter.pathList.get(position).getStrUrlPath(), MstarDashCameraMainPresenter.pathList.get(position).getStrFileName(), "Photo");

                // 下载回调
                dialog.setOnDownloadListener(new Windialog_Downloading.OnDownloadListener() {
                    @Override
                    public void onFailed() {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.dash_download_error));
                    }

                    @Override
                    public void onSuccess() {
                        ToastUtils2.show(DashCamApplication.getContext().getResources().getString(R.string.success_saved));
                    }
                });
                dialog.show(getSupportFragmentManager(), "android");
                break;
            case R.id.image_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), (dialog1, which)
                        -> deleteCurrent(dialog1, which));
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the "del" property request with the current entry's name path through a scalars
     * Retrofit service. ioToMain delivers the reply on the main thread, where onDeleteSuccess or
     * onDeleteError runs. The dialog and which arguments are not used.
     */
    private void deleteCurrent(DialogInterface dialog, int which) {
        RetrofitHelper.createScalarsService("http://203.0.113.1/cgi-bin/", CameraApi.class)
                .getProperty("del", MstarDashCameraMainPresenter.pathList.get(position).getStrNamePath())
                .compose(RxSchedulers.ioToMain())
                .subscribe(this::onDeleteSuccess, this::onDeleteError);
    }

    /**
     * Hands the deleted index back under "index" with result code -8 and closes the screen. The
     * entry is not removed from pathList here.
     */
    private void onDeleteSuccess(String string) throws Exception {
        ToastUtils2.show(getResources().getString(R.string.album_del_done));
        Intent intent = new Intent();
        intent.putExtra("index", position);
        setResult(-8, intent);
        finish();
    }

    /**
     * Failure only logs and shows a toast, and the screen stays on the same photo.
     */
    private void onDeleteError(Throwable e) throws Exception {
        Logger4.e("nq", String.valueOf(e));
        ToastUtils2.show(getResources().getString(R.string.album_del_failed));
    }

    /**
     * The adapter gets the shared list itself. setCurrentItem with false jumps straight to the
     * start index without animating.
     */
    private void setupViewPager() {
        adapter = new MstarCameraPictureAdapter(this, MstarDashCameraMainPresenter.pathList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position, false);
        mHint.setText(String.valueOf((position + 1) + " / " + MstarDashCameraMainPresenter.pathList.size()));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int index) {
                position = index;
                mHint.setText(String.valueOf((position + 1) + " / " + MstarDashCameraMainPresenter.pathList.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
