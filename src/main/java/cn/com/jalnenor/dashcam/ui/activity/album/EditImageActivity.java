/*
 * Shows one local picture, lets the user preview colour filters on it, and then saves or shares
 * the result. The path comes from the intent extras. It is decoded into the bitmap field, which
 * every filter preview and save starts from, and it is also loaded by Glide into the PhotoView,
 * with the progress bar hidden once the image is ready. Picking a filter records its type and sets
 * saveRequested. The save button runs saveImage on a new thread, which writes the filtered picture
 * only when saveRequested is set and then posts back to the main thread to share either the new
 * file or the untouched original. The crop button instead hands a snapshot of the PhotoView to
 * BitmapUtil.saveImageToDCIM.
 */
package cn.com.jalnenor.dashcam.ui.activity.album;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.adapter.img.FilterAdapter;
import cn.com.jalnenor.dashcam.constant.retouch.MagicFilterType;
import cn.com.jalnenor.lddialog.DialogHost;
import cn.com.jalnenor.lddialog.LDDialog;
import cn.com.privemex.base.activity.BaseCompatActivity;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;
import com.gyf.immersionbar.ImmersionBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import jp.co.cyberagent.android.gpuimage.GPUImage;

import unnamed.AppConstants;
import unnamed.FileProviderUtils;
import cn.com.jalnenor.dashcam.utils.edit.GPUImageUtil;
import unnamed.GlideOptions;
import cn.com.jalnenor.dashcam.utils.edit.BitmapUtil;
import unnamed.ShareChooser;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.ToastUtils2;

/**
 * The screen has two modes toggled by switchMode: the tool bar with close and save, and the filter
 * list with cancel and complete.
 */
public class EditImageActivity extends BaseCompatActivity {

    @BindView(R.id.pv_pic)
    PhotoView imageView;
    @BindView(R.id.pb_pic_browse)
    ProgressBar pbPicBrowse;
    /**
     * Passed to each GPUImageUtil call together with the source bitmap and the chosen filter type.
     */
    private GPUImage gpuImage;
    @BindView(R.id.filter_listView)
    RecyclerView mFilterListView;
    private FilterAdapter filterAdapter;
    @BindView(R.id.edit_tool)
    LinearLayout mEditTool;
    @BindView(R.id.edit_cancel)
    RelativeLayout mEditCancel;
    @BindView(R.id.edit_save)
    RelativeLayout mEditSave;
    @BindView(R.id.edit_close)
    RelativeLayout mEditClose;
    @BindView(R.id.edit_complete)
    RelativeLayout mEditComplete;
    /**
     * Set when any filter, NONE included, is picked, and never cleared in this class; it decides
     * whether saveImage writes a file and which file onImageSaved shares.
     */
    private Boolean saveRequested = false;
    //文件路径
    private String imagePath;
    //原始图片
    private Bitmap bitmap;
    //选择滤镜
    private MagicFilterType filterType;
    /**
     * Bound to the main looper so the worker thread in saveImage can hand the share step back to
     * the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    //文件名
    public static String generateFileName() {
        // SimpleDateFormat uses the device's default locale and time zone, so the date part
        // follows local time.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String time = dateFormat.format(new Date());
        Random random = new Random();
        // random.nextDouble() lies in [0,1), so i runs from 10000 (for 0.0) up to 99999 (just
        // under 1.0); 0.5 gives 45000 + 10000 = 55000, and the name is those five digits followed
        // by the eight date digits, thirteen characters in all.
        int i = (int) (random.nextDouble() * 90000) + 10000;
        return i + time;
    }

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
        // loadImageFromIntent fills imagePath and bitmap before the filter list and its listener
        // exist, so no filter callback can run before they are set.
        loadImageFromIntent();
        initFilterList();
    }

    private void loadImageFromIntent() {
        // Without extras, imagePath and bitmap stay null and loadImage is still called with the
        // null path.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String path = bundle.getString("arg_key_image_browse_url");
            imagePath = path;
            // decodeFile returns null for an unreadable file; this full-size bitmap is the source
            // of every filter preview and of the saved file.
            bitmap = BitmapFactory.decodeFile(path);
        }
        loadImage();
    }

    private void loadImage() {
        // Uses disk and memory caching, high priority and no fade animation; override is given
        // Integer.MIN_VALUE as its size.
        GlideOptions options = new GlideOptions()
                .dontAnimate()
                .override(Integer.MIN_VALUE)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH);

        Glide.with(mContext)
                .load(imagePath)
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    // Returning false lets Glide run its normal failure handling; the progress bar
                    // stays visible in that case.
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean firstResource) {
                        return false;
                    }

                    // Returning false still lets Glide put the drawable into imageView after the
                    // progress bar is hidden.
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        pbPicBrowse.setVisibility(View.GONE);
                        return false;
                    }
                })
                .into(imageView);
    }

    private void initFilterList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFilterListView.setLayoutManager(layoutManager);
        // filterTypes is an instance field initialised at construction, so it is already filled
        // here even though it is declared further down.
        filterAdapter = new FilterAdapter(this, filterTypes);
        mFilterListView.setAdapter(filterAdapter);

        filterAdapter.setFilterListener(filterListener);
    }

    //支持滤镜集合
    private final MagicFilterType[] filterTypes = {
            MagicFilterType.NONE,
            MagicFilterType.FAIRYTALE,
            MagicFilterType.SUNRISE,
            MagicFilterType.SUNSET,
            MagicFilterType.HEALTHY,
            MagicFilterType.SWEETS,
            MagicFilterType.ROMANCE,
            MagicFilterType.SAKURA,
            MagicFilterType.WARM,
            MagicFilterType.ANTIQUE,
    };

    /**
     * 点击滤镜
     */
    private FilterAdapter.OnFilterSelectListener filterListener = new FilterAdapter.OnFilterSelectListener() {
        @Override
        public void onFilterSelected(MagicFilterType type) {
            saveRequested = true;
            filterType = type;
            // Each tap filters the original bitmap, not the previous preview, so filters never
            // stack.
            imageView.setImageBitmap(GPUImageUtil.getGPUImageFromFile(EditImageActivity.this, gpuImage, bitmap, filterType));
        }
    };

    @OnClick({R.id.edit_title, R.id.edit_cancel, R.id.edit_complete, R.id.edit_save, R.id.edit_close, R.id.edit_filter, R.id.edit_crop})
    public void onViewClicked(View view) {
        // edit_title does nothing. Cancel and complete both return to the tool bar without
        // resetting filterType or saveRequested, so a later save still uses the last filter
        // picked. edit_filter opens the filter list.
        switch (view.getId()) {
            case R.id.edit_title:
                break;
            case R.id.edit_cancel:
                switchMode(true);
                break;
            case R.id.edit_complete:
                switchMode(true);
                break;
            case R.id.edit_save:
                startSave();
                break;
            case R.id.edit_close:
                // Confirming exits through closeActivity; declining only dismisses the dialog.
                new LDDialog.Builder(this)
                        .setContent("退出将放弃本页面，是否退出？")
                        .setPositiveButton("退出", this::closeActivity)
                        .setNegativeButton("不退出", DialogHost::dismiss)
                        .show();
                break;
            case R.id.edit_filter:
                switchMode(false);
                break;
            case R.id.edit_crop:
                captureView(imageView);
                break;
        }
    }

    private void closeActivity(DialogHost dialog) {
        finish();
        dialog.dismiss();
    }

    /**
     * Renders what the PhotoView shows, at the view's own size, into a new bitmap and saves it.
     * Any exception, including createBitmap's on a zero-sized view, is printed and the save is
     * skipped.
     */
    public void captureView(PhotoView view) {
        try {
            // 创建一个Bitmap对象来保存截图
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            // The local bitmap hides the field of the same name, so the original picture is left
            // as it was.
            Canvas canvas = new Canvas(bitmap);
            Drawable drawable = view.getDrawable();
            // The drawable is drawn first, or a white fill if there is none, and then view.draw
            // paints the whole view over it.
            if (drawable != null) {
                drawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // 将View绘制到Canvas上
            view.draw(canvas);
            // 获取字节流
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            // 压缩
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            // 将图片保存到本地
            Bitmap mBitmap = BitmapFactory.decodeByteArray(bos.toByteArray(), 0, bos.toByteArray().length);
            // What gets saved is the PNG-encoded and re-decoded copy, not the canvas bitmap
            // itself.
            BitmapUtil.saveImageToDCIM(this, mBitmap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread through handler. With a filter picked it shows the photo folder in a
     * toast and shares the new file at path; otherwise path is null and imagePath is shared, so
     * the share sheet opens either way.
     */
    private void onImageSaved(String path) {
        pbPicBrowse.setVisibility(View.GONE);
        if (saveRequested) {
            ToastUtils2.show("图片已保存到" + AppConstants.StoragePaths.pathLingduPhoto);
        }
        new ShareChooser.Builder(this)
                .setType("image/*")
                .setStream(FileProviderUtils.getFileProviderUri(mContext, new File(!saveRequested ? imagePath : path)))
                .setTitle(getResources().getString(R.string.settings_video_settings))
                .build()
                .show();
    }

    /**
     * 保存图片
     */
    private void saveImage() {
        // Runs on the worker thread started by startSave. The same fileName is used for the write
        // and for savedPath, so savedPath points at the file just written.
        String fileName = generateFileName() + ".JPG";
        String savedPath = null;
        // Without a picked filter nothing is written and savedPath stays null.
        if (saveRequested) {
            //保存滤镜图片到手机
            String photoDir = AppConstants.StoragePaths.pathLingduPhoto;
            // The filter is applied again to the original bitmap instead of reusing the preview
            // shown in imageView.
            BitmapUtil.compressImageToFile(GPUImageUtil.getGPUImageFromFile(this, gpuImage, bitmap, filterType),
                    new File(photoDir, fileName));
            File saved = new File(photoDir, fileName);
            savedPath = saved.getAbsolutePath();
        }
        String finalSavedPath = savedPath;
        // finalSavedPath gives the lambda an effectively final copy; the 500 ms delay only
        // postpones the share step and does not wait on anything.
        handler.postDelayed(() -> {
            onImageSaved(finalSavedPath);
        }, 500L);
    }

    //切换编辑或者滤镜页面
    private void switchMode(boolean show) {
        // show true is edit mode, with the tool bar, close and save visible and the filter list,
        // cancel and complete gone. false is the reverse, except that the tool bar goes INVISIBLE
        // and so keeps its space.
        mEditTool.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
        mFilterListView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEditCancel.setVisibility(show ? View.GONE : View.VISIBLE);
        mEditComplete.setVisibility(show ? View.GONE : View.VISIBLE);
        mEditClose.setVisibility(show ? View.VISIBLE : View.GONE);
        mEditSave.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void startSave() {
        // Each tap starts its own thread and, with a fresh random name, writes its own file.
        new Thread(this::saveImage).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_image;
    }
}
