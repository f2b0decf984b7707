/*
 * Bitmap helpers: scaling, conversion between Drawable, Bitmap, Base64, files and JPEG streams,
 * rounded-corner rendering, and sampled decoding with size reduction by JPEG quality. Most methods
 * are instance methods reached through a lazily created singleton, while two are static. The
 * static context field, read when the class loads, backs the dp and px conversion.
 * decodeSampledFile hands its result to compressToSize, and compressFileToStream picks its sample
 * size through computePowerOfTwoSampleSize, which uses calculateSampleRatio.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.Base64;

import cn.com.privemex.global.GlobalApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtils {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ImageUtils instance = null;
    /**
     * Read once when the class is initialised, so it holds whatever GlobalApplication.getContext
     * returned at that moment.
     */
    private static Context context = GlobalApplication.getContext();

    private ImageUtils() {
    }

    public static int getAllocatedBytes(final Bitmap bitmap) {
        return bitmap.getAllocationByteCount();
    }

    /**
     * 按横向和纵向比例缩放图片
     *
     * @param img     原图
     * @param scaleX  横向比例
     * @param scaleY  纵向比例
     * @return Bitmap
     */
    public static Bitmap scaleBitmap(Bitmap img, float scaleX, float scaleY) {
        if (img != null) {
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY);
            // filter true applies bilinear filtering. The result is width*scaleX by height*scaleY:
            // 200x100 with 0.5 and 2 gives 100x200. A null img returns null.
            return Bitmap.createBitmap(img, 0, 0, img.getWidth(), img.getHeight(), matrix, true);
        }
        return null;
    }


    public static ImageUtils getInstance() {
        if (instance == null) {
            instance = new ImageUtils();
        }
        return instance;
    }

    private Bitmap decodeFileSafely(final String imgPath) {
        try {
            // decodeFile returns null for a file it cannot decode, and the catch also turns
            // exceptions into null.
            return BitmapFactory.decodeFile(imgPath);
        } catch (final Exception e) {
            return null;
        }
    }
    private String encodeBitmapToBase64(final Bitmap bitmap, String imgType) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Only "png", in any case, selects PNG, which ignores the quality value; every other
            // type, such as "jpg", is encoded as JPEG at 85. A null imgType throws inside the try
            // and ends in the null return.
            if (imgType.equalsIgnoreCase("png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 85, byteArrayOutputStream);
            } else {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 85, byteArrayOutputStream);
            }
            byteArrayOutputStream.flush();
            byteArrayOutputStream.close();
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // Base64.DEFAULT inserts line breaks into the encoded text.
            return Base64.encodeToString(byteArray, Base64.DEFAULT);
        } catch (final Exception e) {
            e.printStackTrace();
        } finally {
            try {
                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
    @SuppressLint("NewApi")
    public String encodeFileToBase64(final String imgPath, String imgType) {
        Bitmap bit = null;
        // A null or empty path leaves bit null, so encodeBitmapToBase64 returns null.
        if (imgPath != null && imgPath.length() > 0) {
            bit = decodeFileSafely(imgPath);
        }
        return encodeBitmapToBase64(bit, imgType);
    }

    /**
     * 计算采样大小
     * @param imgOptions 已解码出宽高的图片参数
     * @return 采样比例
     */
    private int calculateSampleRatio(BitmapFactory.Options imgOptions){
        // 目标像素数
        final double TARGET_SIZE = 800.0 * 1024;
        // Gives the linear shrink factor that brings the pixel count down to about TARGET_SIZE
        // (819,200): 4000x3000 is 12,000,000 pixels, 12,000,000 / 819,200 ≈ 14.65, the square root
        // is ≈ 3.83, and the ceiling is 4.
        double sqrtRatio = Math.sqrt((double) imgOptions.outWidth * imgOptions.outHeight / TARGET_SIZE);
        return (int) (Math.ceil(sqrtRatio));
    }

    /**
     * 根据采样大小写分段值
     * @param imgOptions 已解码出宽高的图片参数
     * @return 不超过8时取2的幂，否则取8的倍数
     */
    private int computePowerOfTwoSampleSize(BitmapFactory.Options imgOptions) {
        int ratio = calculateSampleRatio(imgOptions);
        int powerOfTwoSize = 1;
        // Ratio 0 or 1 gives 1, 3 gives 4, 5 gives 8. Above 8 the value rounds up to a multiple of
        // 8: 9 gives 8*(16/8) = 16, and 17 gives 24.
        if (ratio <= 8){
            while (powerOfTwoSize < ratio) {
                powerOfTwoSize <<= 1;
            }
        } else {
            powerOfTwoSize = 8 * ((ratio + 7) / 8);
        }
        return powerOfTwoSize;
    }

    /**
     * drawable --> bitmap
     * @param drawable
     * @return
     */
    public Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap = null;
        // A BitmapDrawable hands back its own bitmap. Types other than the two checked here return
        // null.
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
            return bitmap;
        } else if (drawable instanceof NinePatchDrawable){
            //转换为bitmap
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
            return bitmap;
        } else {
            return null;
        }
    }

    /**
     * bitmap --> drawable
     * @param bitmap
     * @return
     */
    public Drawable toDrawable(Bitmap bitmap){
        return new BitmapDrawable(bitmap);
    }

    /**
     * 保存bitmap
     * @param bitmap
     * @param param 保存路径
     * @return
     */
    public boolean saveBitmap(final Bitmap bitmap, final String param) {
        final File jpgFile = new File(param);
        final File dirFile = new File(jpgFile.getParent());
        // Missing parent folders are created first so the file can be created inside them; the
        // result of mkdirs is not checked.
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        FileOutputStream outputStream = null;
        try {
            jpgFile.createNewFile();
            outputStream = new FileOutputStream(jpgFile);
            // The output is JPEG at quality 80, whatever extension param has.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, outputStream);
            outputStream.flush();
            outputStream.close();
            return true;
        } catch (final IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.flush();
                    outputStream.close();
                }
            } catch (final IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 质量压缩
     * @param bitmap 源图片
     * @param maxSize 最大值 单位 KB
     */
    public Bitmap compressToSize(Bitmap bitmap, int maxSize){
        int quality = 100;// 最开始是100%, 就是不压缩
        ByteArrayOutputStream baos =  new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // The integer division happens before widening, so sizeKb is whole kilobytes rounded down:
        // 150,500 bytes gives 146.
        double sizeKb = baos.toByteArray().length / 1024;
        // 文件最大值 KB字节
        while (sizeKb > maxSize && quality > 0) { // 循环判断如果压缩后文件大小是否大于maxSize,大于继续压缩
            quality -= 10;// 每次递减10
            baos.reset(); // 重置baos即清空baos
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            sizeKb = baos.toByteArray().length / 1024;
        }
        // 重新生成Bitmap
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        return bitmap;
    }

    /**
     * 打开流
     * @param imgUrl
     * @return
     */
    public InputStream openUrlStream(final String imgUrl) {
        InputStream imgStream = null;
        HttpURLConnection conn = null;
        try {
            final URL myFileUrl = new URL(imgUrl);
            conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            // Only the connect timeout is set; reads use the connection's default.
            conn.setConnectTimeout(30 * 1000);
            conn.setRequestMethod("GET");
            conn.connect();
            final int resCode = conn.getResponseCode();
            //则连接成功
            if (resCode == HttpURLConnection.HTTP_OK) {
                imgStream = conn.getInputStream();
            } else {
                conn.disconnect();
            }
        } catch (final IOException e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
        }
        return imgStream;
    }

    /**
     * 将图片转换为圆角
     *
     * @param bitmap 原图
     * @param pixels 圆角半径
     * @return 圆角图片
     */
    public Bitmap toRoundedCorners(Bitmap bitmap, int pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        Drawable drawable = new BitmapDrawable(bitmap);

        // ARGB_8888 lets the corners outside the rounded rectangle stay transparent.
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        // 设置矩形区域
        RectF rectF = new RectF(0, 0, width, height);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The colour only forms the mask; SRC_IN below replaces it with bitmap pixels wherever the
        // rectangle was painted.
        paint.setColor(Color.RED);
        // 绘制圆角矩形
        canvas.drawRoundRect(rectF, pixels, pixels, paint);
        // 源图像和目标图像交集部分显示目标图像，否则透明(显示圆角矩形)
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        drawable.setBounds(0, 0, width, height);
        // 保存图层
        canvas.saveLayer(rectF, paint, Canvas.ALL_SAVE_FLAG);
        drawable.draw(canvas);
        // 恢复图层
        canvas.restore();
        // 返回圆角图像
        return output;
    }

    /**
     * 将图片裁剪为正方形并绘制圆角
     *
     * @param bitmap 原图
     * @param pixels 边长与圆角半径的比值，横图的左右裁剪量也按此比值计算
     * @return 裁剪后的图片
     */
    public Bitmap toCircle(Bitmap bitmap, int pixels) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // pixels is used as an integer divisor, so 0 throws ArithmeticException.
        int clipRatio = pixels;
        float roundPx = 1.0f;
        float left = 0;
        float top = 0;
        float right = 0;
        float dst_left = 0;
        float dst_top = 0;
        float bottom = 0;
        float dst_right = 0;
        float dst_bottom = 0;

        if (width <= height) {
            // Integer division: width 300 with ratio 4 gives a radius of 75.0. A tall image keeps
            // its top width x width square.
            roundPx = width / clipRatio;
            top = 0;
            bottom = width;
            left = 0;
            right = width;
            dst_left = 0;
            dst_top = 0;
            dst_right = width;
            dst_bottom = width;
            height = width;
        } else {
            roundPx = height / clipRatio;
            // The crop on each side is (width - height)/ratio: 400x300 with ratio 4 gives a clip
            // of 25, so the source runs from 25 to 375 (350 wide) and is drawn into a 300x300
            // target.
            float clip = (width - height) / clipRatio;
            left = clip;
            right = width - clip;
            top = 0;
            bottom = height;
            width = height;
            dst_left = 0;
            dst_top = 0;
            dst_right = height;
            dst_bottom = height;
        }
        Bitmap output = Bitmap.createBitmap(width,
                height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect src = new Rect((int) left, (int) top, (int) right, (int) bottom);
        final Rect dst = new Rect((int) dst_left, (int) dst_top, (int) dst_right, (int) dst_bottom);
        final RectF rectF = new RectF(dst);
        paint.setAntiAlias(true);
        // Clears the canvas to fully transparent before the mask is drawn.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);// 画圆角矩形，第一个参数为图形显示区域，第二个参数和第三个参数分别是水平圆角半径和垂直圆角半径。
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With SRC_IN, the bitmap appears only where the rounded rectangle was painted.
        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 将dp转换为px
     *
     * @param dp dp值
     * @return 转换后的像素值
     */
    public int dpToPx(final float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 rounds positive results to the nearest pixel: 10 dp at density 2.75 is 27.5 +
        // 0.5, which gives 28.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 将px转换为dp
     *
     * @param px 像素值
     * @return 转换后dp值
     */
    public int pxToDp(final float px) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // 100 px at density 3 is 33.33 + 0.5, which truncates to 33.
        return (int) (px / scale + 0.5f);
    }

    /**
     * 缩放图片到指定宽高
     *
     * @param origin    原图
     * @param newWidth  目标宽度
     * @param newHeight 目标高度
     * @return 新的bitmap
     */
    public Bitmap resizeBitmap(final Bitmap origin, final int newWidth, final int newHeight) {
        Bitmap newBM = null;
        if (origin != null) {
            final int width = origin.getWidth();
            final int height = origin.getHeight();
            // Each axis gets its own ratio, so the aspect ratio is not kept: 400x200 resized to
            // 100x100 uses 0.25 and 0.5.
            final float wRatio = (float) newWidth / (float) width;
            final float hRatio = (float) newHeight / (float) height;
            final Matrix matrix = new Matrix();
            matrix.postScale(wRatio, hRatio);
            newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
        }
        return newBM;
    }

    public Bitmap decodeSampledFile(final String imgPath, final int width, final int height) {
        Bitmap bitmap = null;
        int sampleSize = 1;
        final BitmapFactory.Options imgOptions = new BitmapFactory.Options();

        imgOptions.inJustDecodeBounds = true;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled; no pixels are
        // decoded.
        BitmapFactory.decodeFile(imgPath, imgOptions);
        imgOptions.inJustDecodeBounds = false;
        int imgWidth = imgOptions.outWidth;
        int imgHeight = imgOptions.outHeight;

        // Only the longer side drives sampling, and square images are never sampled down:
        // 4000x3000 with width 1000 gives 4. The decoder rounds inSampleSize down to a power of
        // two, so a result of 3 acts as 2.
        if (imgWidth > imgHeight && imgWidth > width) {
            sampleSize = imgWidth / width;
        } else if (imgWidth < imgHeight && imgHeight > height) {
            sampleSize = imgHeight / height;
        }

        // Guards against a quotient of zero or below, such as one produced by a negative target
        // size.
        if (sampleSize <= 0) {
            sampleSize = 1;
        }

        imgOptions.inSampleSize = sampleSize;
        bitmap = BitmapFactory.decodeFile(imgPath, imgOptions);
        if (bitmap == null) {
            return null;
        }
        // The sampled bitmap is then re-encoded until its JPEG form is at most 100 KB or quality
        // reaches 0.
        bitmap = compressToSize(bitmap, 100);

        return bitmap;
    }

    public ByteArrayOutputStream compressFileToStream(String path, int size) {
        ByteArrayOutputStream os = null;
        BitmapFactory.Options op = new BitmapFactory.Options();
        // inJustDecodeBounds如果设置为true,仅仅返回图片实际的宽和高,宽和高是赋值给opts.outWidth,opts.outHeight
        op.inJustDecodeBounds = true;
        // This bounds-only pass returns no bitmap; it only fills op's outWidth and outHeight for
        // the sample size computed next.
        Bitmap bmp = BitmapFactory.decodeFile(path, op);
        op.inSampleSize = computePowerOfTwoSampleSize(op);//压缩比例
        op.inJustDecodeBounds = false;
        op.inPurgeable = true;
        op.inInputShareable = true;
        op.inDither = false;//是否抖动
        // RGB_565 drops alpha and uses 2 bytes per pixel; inTempStorage gives the decoder a 100 KB
        // scratch buffer.
        op.inPreferredConfig = Bitmap.Config.RGB_565; //色彩模式
        op.inTempStorage = new byte[100 * 1024];
        FileInputStream fs = null;
        try {
            fs = new FileInputStream(path);
            bmp = BitmapFactory.decodeFileDescriptor(fs.getFD(), null, op);//压缩位图
            os = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);//压缩位图到输出流
            //循环判断如果压缩后图片是否大于size(KB),如果大于降低图片质量并压缩
            int quality = 100;
            // The first pass encodes again at 100, and quality then drops by 2 per pass, so the
            // lowest quality tried is 6 before the value reaches 4 and the loop stops.
            while (os.toByteArray().length / 1024 > size && quality > 4) {
                os.reset();
                //降低图片质量并压缩。第一个参数 format：压缩的格式，第二个参数：quality 压缩的质量，第三个参数：stream 填充压缩后数据的输出
                bmp.compress(Bitmap.CompressFormat.JPEG, quality, os);
                quality -= 2;
            }
            //回收位图
            bmp.recycle();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            os = null;
        } catch (Exception e) {
            e.printStackTrace();
            os = null;
        } finally {
            try {
                if (fs != null) {
                    fs.close();
                }
                if (os != null) {
                    // Closing a ByteArrayOutputStream has no effect, so the returned bytes stay
                    // readable. After an exception the result is null.
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Requests a garbage collection after every call, whether it succeeded or failed.
            System.gc();
        }
        return os;
    }
}
