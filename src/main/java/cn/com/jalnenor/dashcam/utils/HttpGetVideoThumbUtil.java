/*
 * Fetches a thumbnail for a remote file on its own thread by reading only a byte range of that
 * file. It decodes the bytes to a Bitmap and caches the result as a PNG under DCIM. The caller
 * builds ImageLoaderTask with the URL, the cache file name and a listener, then starts it. run
 * calls onStart, and then either onComplete followed by the save, or onFailed, all on the task's
 * thread.
 */
package cn.com.jalnenor.dashcam.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.com.privemex.utils.ToolUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 【加载缩略图】
 */
public class HttpGetVideoThumbUtil {

    /**
     * 异步下載緩存圖片
     */
    public static class ImageLoaderTask extends Thread {
        /**
         * mUrl is the remote file address; strUrlImg is the file name used for the cached PNG.
         */
        private final String mUrl;
        private final String strUrlImg;
        private final OnImageLoaderListener listener;

        public ImageLoaderTask(String url, String strImgName, OnImageLoaderListener listener) {
            this.mUrl = url;
            this.strUrlImg = strImgName;
            this.listener = listener;
        }


        /**
         * 只读缩略图头部512字节 到 33280字节。
         *
         * @param testUrl 路径
         */
        private HttpURLConnection createConnection(String testUrl) throws IOException {
            URL url = new URL(testUrl);
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            con.setDoInput(true);
            con.setConnectTimeout(5000);
            con.setReadTimeout(20000);
            // The Range header is inclusive at both ends, so bytes=512-33280 asks for 32769 bytes
            // starting after the first 512. If no decodable image lies in that slice, decodeStream
            // returns null and run reports onFailed.
            con.addRequestProperty("Range", "bytes=" + 512 + "-" + (512 + 32768));
            return con;
        }

        @Override
        public void run() {
            // onStart fires on this worker thread, before any network access.
            listener.onStart();
            InputStream input = null;
            HttpURLConnection con = null;
            try {
                // A failure opening the connection or its stream is only printed. The null it
                // leaves behind sends run to onFailed.
                con = createConnection(mUrl);
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (con != null) {
                try {
                    input = con.getInputStream();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            if (input != null) {
                Bitmap bm = BitmapFactory.decodeStream(input);
                if (bm != null) {
                    // The listener gets the bitmap before it is written to disk, so the cached
                    // file may not exist yet when onComplete runs.
                    listener.onComplete(bm);
                    saveBitmap(bm, strUrlImg);

                } else {
                    listener.onFailed();
                }

                if (con != null) {
                    con.disconnect();
                }
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                if (con != null) {
                    con.disconnect();
                }
                listener.onFailed();
            }

        }

    }


    //保存文件
    private static void saveBitmap(Bitmap bm, String fileName) {
        //新建立一个存放照片文件的文件夹
        try {
            // The file goes in the /temp/ folder from getDCIMFile. Missing parent folders are
            // created only when the file itself is absent.
            File tempFile = ToolUtil.getDCIMFile("/temp/", fileName);
            if (!tempFile.exists()) {
                tempFile.getParentFile().mkdirs();
            }
            FileOutputStream out = new FileOutputStream(tempFile);
            // A file with the same name is overwritten. Write errors are printed and never reach
            // the listener.
            bm.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载缩略图回调
     */
    public interface OnImageLoaderListener {
        /**
         * All three callbacks run on the ImageLoaderTask thread, not the UI thread.
         */
        void onComplete(Bitmap bitmap);

        void onFailed();

        void onStart();
    }

}
