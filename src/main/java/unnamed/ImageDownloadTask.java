/*
 * Downloads one image on a background thread and shows it in an ImageView on the main thread.
 * execute takes a URL and a file name. doInBackground fetches the URL through OkHttp with a fixed
 * query string appended, decodes the data and writes it as a JPEG under that name in
 * ToolUtil.cacheDir. onPostExecute then loads that file into the view through Glide, or shows the
 * placeholder if no file exists, and passes the file name to the listener. The fileName field
 * carries the name from one thread to the other, and the Bitmap result is always null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.global.DashCamApplication;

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
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ImageDownloadTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * The view is held weakly, so a pending download does not keep it reachable; if it has been
     * collected, only the listener is notified.
     */
    private final WeakReference<ImageView> imageViewRef;
    private final OnDownloadListener listener;
    private String fileName = null;

    public ImageDownloadTask(ImageView imageView, OnDownloadListener listener) {
        this.imageViewRef = new WeakReference<>(imageView);
        this.listener = listener;
    }

    /**
     * 方法描述：下载图片并保存到缓存目录
     *
     * @param mURL,fileName
     * @return 始终返回 null，图片写入缓存文件
     * @see ImageDownloadTask
     */
    @Nullable
    private Bitmap downloadBitmap(final String mURL, String fileName) {
        // Stored before any network work, so onPostExecute knows which file to look for even when
        // the download fails.
        this.fileName = fileName;
        final File file = new File(ToolUtil.cacheDir, fileName);
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(mURL + "?custom=1&cmd=4001").build();
        com.blankj.utilcode.util.LogUtils.d("开始下载:" + mURL + "?custom=1&cmd=4001");
        try {
            Response response = okHttpClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (null == responseBody) {
                return null;
            }
            InputStream inputStream = null;
            Bitmap bitmap = null;
            FileOutputStream fileOutputStream = null;
            try {
                // 获得图片的数据流
                inputStream = responseBody.byteStream();
                if (inputStream == null) {
                    return null;/*The stream is not valid*/
                }

                // A response that does not decode as an image returns here, and no file is
                // created.
                bitmap = BitmapFactory.decodeStream(inputStream);
                if (bitmap == null) {
                    return null;
                }
                fileOutputStream = new FileOutputStream(file);
                // Re-encoded at JPEG quality 100 whatever the source format. The bitmap is
                // recycled in the finally block, so only the file carries the image out of this
                // method.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                fileOutputStream.flush();
                fileOutputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (inputStream != null)
                        inputStream.close();
                    if (fileOutputStream != null)
                        fileOutputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            return null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 正在执行...
    @Override
    protected Bitmap doInBackground(String... params) {
        ToolUtil.createAppDirs();
        // Needs at least two parameters, the URL and then the file name; with fewer, this line
        // throws ArrayIndexOutOfBoundsException.
        return downloadBitmap(params[0], params[1]);
    }


    /**
     * 方法描述：onPostExecute方法
     *
     * @param bitmap 来自doInBackground的返回结果
     * @see ImageDownloadTask
     */
    @Override
    protected void onPostExecute(Bitmap bitmap) {

        super.onPostExecute(bitmap);
        if (isCancelled()) {
            bitmap = null;
        }
        ImageView view = imageViewRef.get();
        if (null != view) {
            File file = new File(ToolUtil.cacheDir + "/" + fileName);
            // Only the file's presence is checked, so a file left by an earlier task with the same
            // name is shown even if this download failed.
            if (file.exists()) {
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.mipmap.ic_placeholder)
                        .error(R.mipmap.ic_placeholder)

                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH);
                // The 0.2 thumbnail request shows a fifth-size version while the full image loads.
                Glide.with(DashCamApplication.getContext())
                        .load(ToolUtil.cacheDir + "/" + fileName)
                        .apply(requestOptions)
                        .thumbnail(0.2f)
                        .into(view);
            } else {
                view.setImageDrawable(view.getContext().getResources().getDrawable(R.mipmap.ic_placeholder));
            }
        }
        // Called whether or not the download succeeded and whether or not the view still exists.
        if (listener != null) {
            listener.onDownloaded(fileName);
        }
    }

    public interface OnDownloadListener {
        public void onDownloaded(String fileName);
    }
}
