/*
 * Shows one local picture named in the intent extras, with its file name in the toolbar, and
 * deletes it after the user confirms. initView loads the path with Glide into a plain ImageView.
 * The delete row asks first through an AlertDialog. Confirming removes the file and its media
 * entry, posts the same EventBus2 event as the pager screen, and closes the activity.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import com.bumptech.glide.Glide;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Priority;
import com.gyf.immersionbar.ImmersionBar;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.EventBus2;
import unnamed.GlideOptions;
import unnamed.ToolUtil;

public class NewLocalImageBrowseActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_camera)
    ImageView imageView;
    @BindView(R.id.lien_del)
    LinearLayout lien_del;
    /**
     * Null when the extras carry no path; the title is then null and Glide is given a null model.
     */
    private String filePath;

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar
                .with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.ic_local_linear)
                .init();
    }

    @Override
    protected void initView(Bundle bundle) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            filePath = extras.getString("arg_key_file_browse_local");
        }
        // The title is the file name after the last '/' of the path, and with no path the title is null.
        initTitleBar(toolbar, filePath != null ? filePath.substring(filePath.lastIndexOf('/') + 1) : null);
        toolbar.setNavigationIcon(cn.com.privemex.R.mipmap.normal_back_white);
        // Same cache, priority and animation settings as the edit screen, but without the size
        // override.
        GlideOptions options = new GlideOptions()
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);
        Glide.with(this)
                .load(filePath)
                .apply(options)
                .into(imageView);
    }

    @OnClick(R.id.lien_del)
    public void onViewClicked(View view) {
        // Only lien_del is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.lien_del:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage(getResources().getString(R.string.album_del_undone));
                builder.setPositiveButton(getResources().getString(R.string.cam_album_confirm), this::deleteImage);
                // A null listener still closes the dialog, as AlertDialog does for any button.
                builder.setNegativeButton(getResources().getString(R.string.album_cancel), null);
                builder.create().show();
                break;
        }
    }

    /**
     * Runs from the positive button. AlertDialog dismisses itself after the click, so unlike the
     * LDDialog callbacks this method has no dismiss call.
     */
    private void deleteImage(DialogInterface dialogInterface, int i) {
        // The path goes through ToolUtil.rebaseToDefaultSubDir before the file and its media row
        // are deleted.
        ToolUtil.deleteFileAndMediaRow(this, ToolUtil.rebaseToDefaultSubDir(filePath));
        EventBus2.getInstance().post(10008, 6);
        finish();
        overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_image;
    }
}
