/*
 * Downloads an image in the background, saves it as a JPEG in the local thumbnail folder, then
 * shows it in an ImageView. The task is executed with two strings, the base URL and the local file
 * name. doInBackground fetches and decodes the image, writes the file and records the name in
 * path_name; onPostExecute then has Glide load that saved file. A null result, from any failure or
 * a cancel, makes the view show the placeholder instead.
 */
package cn.com.jalnenor.dashcam.ui.widgets;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;
import cn.com.privemex.utils.ToolUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public class ImageDownloaderTask extends AsyncTask<String, Void, Bitmap> {
    private String path_name = null;
    /**
     * Held weakly so a pending download does not keep the view alive; onPostExecute skips the view
     * if it has been collected.
     */
    private final WeakReference<ImageView> imageViewReference;

    public ImageDownloaderTask(ImageView imageView) {
        imageViewReference = new WeakReference<ImageView>(imageView);
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        ToolUtil.checkLocalFolder();
        // params[0] is the URL and params[1] the file name; fewer than two arguments throw.
        return downloadBitmap(params[0], params[1]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A cancelled task is treated like a failed download, so the placeholder is shown.
        if (isCancelled()) {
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
                // The returned bitmap only signals success; Glide reads the JPEG written by
                // downloadBitmap, found through path_name, which is set on the worker thread
                // before this runs.
                Glide.with(DashCamApplication.getContext()).load(ToolUtil.local_thumbnail_path + "/" + path_name).apply(options).thumbnail(0.2f).into(imageView);
            } else {
                imageView.setImageDrawable(imageView.getContext().getResources().getDrawable(R.mipmap.ic_placeholder));
            }
        }

    }

    private Bitmap downloadBitmap(String urlString, String localPath) {
        path_name = localPath;
        File apkFile = new File(ToolUtil.local_thumbnail_path, localPath);
        OkHttpClient client = new OkHttpClient();
        // The same fixed query string is appended to every URL.
        Request request = new Request.Builder().url(urlString + "?custom=1&cmd=4001").build();
        ResponseBody responseBody = null;
        try {
            responseBody = client.newCall(request).execute().body();
            if (null == responseBody) {
                return null;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        InputStream inputStream = null;
        FileOutputStream out = null;
        try {
            inputStream = responseBody.byteStream();
            if (null == inputStream) {
                out.flush();
                return null;
            }
            // If the stream cannot be decoded, decodeStream returns null, compress then throws,
            // and the catch below turns that into a null result.
            Bitmap bitmap =BitmapFactory.decodeStream( inputStream);
            out =  new FileOutputStream(apkFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,out);
            out.flush();
            out.close();
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != inputStream) {
                    inputStream.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
