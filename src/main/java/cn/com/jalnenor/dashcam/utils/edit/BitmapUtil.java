/*
 * Static helpers that shrink bitmaps and write them as JPEG files, and that save a bitmap to
 * shared external storage and register it with the system media store. No state is shared, and
 * each method stands alone, taking either a decoded Bitmap or a file path. The compress methods
 * encode into an in-memory buffer and then write that buffer to the target File in one go. The
 * save methods stream the JPEG straight into a timestamp-named file before handing it to
 * MediaStore. I/O errors are caught and printed or shown as a toast rather than thrown.
 */
package cn.com.jalnenor.dashcam.utils.edit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import cn.com.privemex.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapUtil {

    /**
     * Picks an integer downscale factor from the longer side, with 1080 as the landscape-width
     * trigger, 1920 as the portrait-height trigger and 1920 as the divisor in both branches.
     * Integer division truncates, so 4000x3000 gives 4000/1920 = 2, and 1500x1000 gives 0, which
     * is raised to 1 below. Square images, and images within the limits, take neither branch and
     * return 1.
     */
    public static int getRatioSize(int bitWidth, int bitHeight) {
        //图片允许最大宽/高度
        final int imageWith = 1080;
        final int imageHeight = 1920;
        int ratio = 1;
        if (bitWidth > bitHeight && bitWidth > imageWith) {
            //如果图片宽度比高度大,以宽度为基准
            ratio = bitWidth / imageHeight;
        } else if (bitWidth < bitHeight && bitHeight > imageHeight) {
            //如果图片高度比宽度大，以高度为基准
            ratio = bitHeight / imageHeight;
        }
        //最小比率为1
        if (ratio <= 0) ratio = 1;
        return ratio;
    }

    /**
     * 以50的质量压缩bitmap并写入文件
     */
    public static void compressImageToFile(Bitmap bitmap, File file) {
        // Encoding goes into memory first, so the file is only opened and truncated once the whole
        // JPEG exists.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
        try {
            // FileOutputStream creates the file or truncates an existing one; a missing parent
            // directory makes it throw, and the catch below only prints the error.
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(os.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 缩小为原尺寸的1/8后压缩写入文件
     */
    public static void compressBitmapToFile(Bitmap bitmap, File file) {

        // Integer division drops the remainder, so a 1920x1080 source becomes 240x135; a side
        // under 8 pixels gives 0, which createBitmap rejects with an IllegalArgumentException.
        Bitmap scaled = Bitmap.createBitmap(bitmap.getWidth() / 8, bitmap.getHeight() / 8 , Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(scaled);
        // A null source rect means the whole bitmap, and drawing it into the smaller destination
        // rect does the actual scaling.
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, bitmap.getWidth() / 8, bitmap.getHeight() / 8), null);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // Encoded at quality 100, so the size reduction comes only from the 1/8 scale.
        scaled.compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(os.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Decodes the image at path subsampled 8x, so a 4000x3000 photo is read as about 500x375
     * without loading it at full size, then writes it to file as a quality-100 JPEG.
     */
    public static void compressBitmap(String path, File file) {
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        // With inJustDecodeBounds false, decodeFile returns real pixels rather than only filling
        // in the dimensions.
        newOpts.inJustDecodeBounds = false;
        // 设置缩放比例
        newOpts.inSampleSize = 8;
        // 按缩放比例读入图片
        Bitmap bitmap = BitmapFactory.decodeFile(path, newOpts);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
        try {
            // An existing file is deleted and a missing one is created; either way the
            // FileOutputStream below recreates and truncates it, so the output holds only the new
            // JPEG.
            if (file.exists()) {
                file.delete();
            } else {
                file.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(os.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存图片到图库
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "lingdu");
        // mkdir creates only this one level; if it fails, opening the file below throws
        // FileNotFoundException, which shows the failure toast and returns.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Millisecond timestamp names keep repeated saves apart unless two calls land in the same
        // millisecond.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // compress writes straight into the file stream here, without the in-memory buffer the
            // compress methods use.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
            return;
        } catch (IOException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
            return;
        }
        // 其次把文件插入到系统图库
        try {
            // insertImage adds the file to the media store with fileName as its title. A
            // FileNotFoundException here still falls through to the scanner broadcast below, so
            // the file on disk is announced either way.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            ToastUtils.showToast("保存至："+appDir);
        } catch (FileNotFoundException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
    }


    /**
     * 保存图片到DCIM目录并插入系统图库
     */
    public static void saveImageToDCIM(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // Follows the same steps as saveImageToGallery, but into the DCIM folder at the storage
        // root and without the scanner broadcast, so the media store insert is its only
        // registration.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
            return;
        } catch (IOException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
            return;
        }
        // 其次把文件插入到系统图库
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
            ToastUtils.showToast("保存至："+appDir);
        } catch (FileNotFoundException e) {
            ToastUtils.showToast("保存失败");
            e.printStackTrace();
        }
    }

}
