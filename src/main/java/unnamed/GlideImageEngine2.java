/*
 * Implements the photo picker's ImageEngine with Glide, exposed as a lazily created singleton.
 * Photos, GIFs and URL strings are loaded straight into an ImageView with the shared default
 * transition, and a GIF can also be shown as a still bitmap. getCacheBitmap fetches a bitmap
 * synchronously at a requested size.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * 将图片加载的具体实现独立出来 方便替换图片加载框架
 * 当前页面的具体实现换成了Glide
 *
 */
public class GlideImageEngine2 implements ImageEngine {
    private GlideImageEngine2() {}

    private static GlideImageEngine2 instance = null;

    /**
     * Double-checked creation: the lock is taken only while instance is still null, and the inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static GlideImageEngine2 getInstance() {
        if (null == instance) {
            synchronized (GlideImageEngine2.class) {
                if (null == instance) {
                    instance = new GlideImageEngine2();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri photoUri, @NonNull ImageView imageView) {
        Glide.with(context).load(photoUri).transition(ImageTransitions.defaultTransition()).into(imageView);
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri gifUri, @NonNull ImageView imageView) {
        Glide.with(context).asGif().load(gifUri).transition(ImageTransitions.defaultTransition()).into(imageView);
    }

    // GIF显示相关
    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri gifUri, @NonNull ImageView imageView) {
        // asBitmap decodes a single frame, so the GIF appears still, and no transition is applied
        // here.
        Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView);
    }

    public void loadImage(@NonNull Context context, @NonNull String imageUrl, @NonNull ImageView imageView) {
        Glide.with(context).load(imageUrl).transition(ImageTransitions.defaultTransition()).into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int width, int height) throws Exception {
        // submit(width, height).get() blocks the calling thread until Glide finishes, so this must
        // be called off the main thread; load failures surface as the thrown exception.
        Bitmap bitmap = (Bitmap) Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(width, height)
                .get();
        return bitmap;
    }
}
