/*
 * Maps the app's filter type values to GPUImage library filters and runs them over a bitmap taken
 * from assets or from the caller. A separate method downloads a bitmap from a URL. Both filtering
 * methods call getFilter, which stores its result in a static field shared by every call and
 * thread, and they then render through a fresh GPUImage built on the given Context.
 * getGPUImageFromURL does no filtering and returns null when the fetch or decode fails.
 */
package cn.com.jalnenor.dashcam.utils.edit;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import cn.com.jalnenor.dashcam.constant.retouch.MagicFilterType;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageAddBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOverlayBlendFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;

public class GPUImageUtil {

    /**
     * Holds the filter built by the most recent getFilter call, and its value carries over between
     * calls.
     */
    private static GPUImageFilter filter;

    /**
     * Each matched type gets a newly built filter object, so no filter instance is shared between
     * images. A type with no case leaves the field as it was, so it returns the previous call's
     * filter, or null if none was ever built.
     */
    public static GPUImageFilter getFilter(MagicFilterType type) {
        switch (type) {
            case NONE:
                // NONE maps to an add-blend filter rather than a plain GPUImageFilter.
                filter =new GPUImageAddBlendFilter();
                break;
            //美白
            case FAIRYTALE:
                filter = new GPUImageExposureFilter();
                break;
            //阳光
            case SUNRISE:
                filter = new GPUImageOverlayBlendFilter();
                break;
            //模糊
            case SUNSET:
                filter = new GPUImageGaussianBlurFilter();
                break;
            //黑白
            case HEALTHY:
                filter = new GPUImageMonochromeFilter();
                break;
            //素描
            case SWEETS:
                filter = new GPUImageSketchFilter();
                break;
            case ROMANCE:
                filter = new GPUImageFalseColorFilter();
                break;
            case SAKURA:
                filter = new GPUImageColorInvertFilter();
                break;
            //浮雕
            case WARM:
                filter = new GPUImageEmbossFilter();
                break;
            case ANTIQUE:
                filter = new GPUImageCGAColorspaceFilter();
                break;
            default:
                break;
        }
        return filter;
    }

    /**
     * Opens the named file from the app's assets and decodes it. On IOException only a log line is
     * written, and bmp stays null going into setImage.
     */
    public static Bitmap getGPUImageFromAssets(Context context, GPUImage gpuImage, String assetName,MagicFilterType type) {
        AssetManager aManager = context.getAssets();
        Bitmap bmp = null;
        try {
            InputStream is = aManager.open(assetName);
            bmp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            Log.e("GPUImage", "Error");
        }

        // A new GPUImage is built on every call, and getBitmapWithFilterApplied returns the
        // rendered result as a bitmap.
        GPUImage gpuImage1 = new GPUImage(context);
        gpuImage1.setImage(bmp);
        gpuImage1.setFilter(getFilter(type));
        bmp = gpuImage1.getBitmapWithFilterApplied();
        return bmp;
    }

    /**
     * Uses the same render path as getGPUImageFromAssets, applied to a bitmap the caller already
     * holds.
     */
    public static Bitmap getGPUImageFromFile(Context context, GPUImage gpuImage, Bitmap resBmp, MagicFilterType type) {
        GPUImage gpuImage1 = new GPUImage(context);
        gpuImage1.setImage(resBmp);
        gpuImage1.setFilter(getFilter(type));
        return gpuImage1.getBitmapWithFilterApplied();
    }

    /**
     * Downloads and decodes an image. Any failure, including a non-HTTP URL whose connection
     * cannot be cast to HttpURLConnection, is printed and yields null.
     */
    public static Bitmap getGPUImageFromURL(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        try {
            myFileUrl = new URL(url);
            URLConnection conn = myFileUrl.openConnection();
            // 首先获取连接的长度
            int length = ((HttpURLConnection) conn).getContentLength();
            // getContentLength above has already opened the connection, so this connect call has
            // no further effect.
            conn.connect();
            // 然后将该链接转为InputStream
            InputStream is = conn.getInputStream();
            // 并创建BufferedInputStream（长度未知时使用默认缓冲区）
            BufferedInputStream bis = length > 0 ? new BufferedInputStream(is, length) : new BufferedInputStream(is);
            // decodeStream returns null for data it cannot parse, so a reachable URL that serves
            // no image also yields null.
            bitmap = BitmapFactory.decodeStream(bis);

            bis.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

}
