/*
 * Grabs one frame from a video in the background, shrinks it to an 80x80 thumbnail, saves it as a
 * PNG in the local thumbnail folder, and then shows it in an ImageView on the UI thread.
 * doInBackground expects two parameters, the video source and the thumbnail file name.
 * downloadBitmap stores the file name in path_name, and onPostExecute later uses that name to load
 * the saved file through Glide; the returned bitmap only decides between that load and the
 * placeholder. A cancelled task or a null frame shows the placeholder.
 */
package cn.com.jalnenor.dashcam.jieli.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import unnamed.LogHelper;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import io.microshow.rxffmpeg.FFmpegMediaMetadataRetriever;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class JlImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Held weakly, so this task does not keep the view reachable; if the view is gone by
     * onPostExecute, nothing is bound.
     */
    private final WeakReference<ImageView> imageViewReference;
    private final String videoThumbnail;
    private Context mContext;
    /**
     * Written by downloadBitmap on the worker thread and read by onPostExecute, which AsyncTask
     * runs after doInBackground returns.
     */
    private String path_name = null;
    private int counter = 0;

    public JlImageDownloaderTask(Context mContext, ImageView imageView) {
        this.videoThumbnail = "ffmpeg -i %s -y -f image2 -t 0.001 -s 352x240 %s";
        this.mContext = mContext;
        this.imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        //检查本地文件夹
        ToolUtil.checkLocalFolder();
        // params[0] goes to setDataSource and params[1] names the saved PNG; fewer than two
        // arguments throws ArrayIndexOutOfBoundsException here.
        return downloadBitmap(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // 判断任务是否已经被取消， 如果被取消了， 就不进行图片的绑定
        if (isCancelled()) {
            // Nulling the result sends a cancelled task into the placeholder branch below, even if
            // a thumbnail was saved.
            bitmap = null;
        }

        ImageView imageView = imageViewReference.get();
        if (imageView != null) {
            if (bitmap != null) {
                RequestOptions options = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The image is reloaded from the saved file, so the view shows what savePhoto
                // wrote, center-cropped, with the placeholder shown on a load error.
                Glide.with(DashCamApplication.getContext())
                        .load(ToolUtil.local_thumbnail_path + "/" + path_name)
                        .apply(options)
                        .thumbnail(0.2f)
                        .into(imageView);
            } else {
                Drawable placeholder = imageView.getContext().getResources().getDrawable(R.mipmap.ic_placeholder);
                imageView.setImageDrawable(placeholder);
            }
        }
    }

    /**
     * 从视频中取帧生成缩略图并保存
     *
     * @param url       视频路径
     * @param path_name 缩略图文件名
     */
    private Bitmap downloadBitmap(String url, String path_name) {
        this.path_name = path_name;
        Bitmap bitmap = null;
        FFmpegMediaMetadataRetriever retriever = new FFmpegMediaMetadataRetriever();
        try {
            retriever.setDataSource(url);//视频路径
            bitmap = retriever.getFrameAtTime(10000);
            // ThumbnailUtils returns null for a null frame, and OPTIONS_RECYCLE_INPUT recycles the
            // full-size frame after scaling.
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, 80, 80, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);//80,80缩略图宽高
        } catch (java.lang.IllegalArgumentException e) {
            // Only IllegalArgumentException is caught; bitmap stays null, so the caller gets the
            // placeholder.
            Log.d("ltnq", "参数异常，地址错误");
        } finally {
            // Released in finally so the retriever is freed on the failure path too.
            retriever.release();
        }

        // Called even when bitmap is null.
        savePhoto(bitmap, path_name);

        return bitmap;
    }

    private void savePhoto(Bitmap bitmap, String path_name) {
        Log.d("ltnq", ToolUtil.local_thumbnail_path + "/" + path_name);
        File file = new File(ToolUtil.local_thumbnail_path, path_name);
        if (file.exists()){
            file.mkdirs();
        }
        FileOutputStream fos = null;
        try {
            // Opening the stream creates or truncates the file, so a null bitmap still leaves an
            // empty file behind.
            fos = new FileOutputStream(file);
            if (null != bitmap) {
                // PNG is lossless, so the quality value 100 has no effect; the stream is flushed
                // only when compression succeeds.
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                    file.getPath();
                    fos.flush();
                }
            } else {
                LogHelper.logDebugTagged("ltnq", "bitmap 为空");
            }
        } catch (FileNotFoundException e) {
            // Removes the file so a failed write leaves no partial thumbnail.
            file.delete();
            e.printStackTrace();
            LogHelper.logErrorTagged("saveerror", "FileNotFound");
        } catch (IOException e) {
            file.delete();
            LogHelper.logErrorTagged("saveerror", e.getMessage());
            e.printStackTrace();
        } finally {
            // 关闭文件流
            try {
                if (null != fos) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
