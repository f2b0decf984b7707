/*
 * Glide helpers for ImageView: loadUrl and loadBitmap start a request on the view's context, and
 * the other loaders chain placeholder, error image, transformation and cache settings before
 * calling into. runOnUiThread runs a Kotlin lambda directly when already on the main looper and
 * otherwise posts it through MainThreadHandler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.com.jalnenor.community.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadKt {
    @NonNull
    public static final String trimOssUrl(@NonNull String oss) {
        Intrinsics.checkNotNullParameter(oss, "oss");
        // Only strings containing one of the three path fragments are trimmed, to the text after
        // the 13-character "aliyuncs.com/" marker up to the first "?" or the end; with
        // "topic/image/a.png?t=1" right after the marker, the result is "topic/image/a.png". Other
        // strings come back unchanged.
        return (oss.contains("user/head-img/") || oss.contains("topic/video/") || oss.contains("topic/image/")) ? oss.substring(oss.indexOf("aliyuncs.com/") + 13, oss.indexOf("?") < 0 ? oss.length() : oss.indexOf("?")) : oss;
    }

    @NonNull
    public static final RequestBuilder<Drawable> loadBitmap(@NonNull ImageView imageView, @Nullable Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // The builder is returned unfinished, so callers must add options and call into
        // themselves.
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(bitmap);
        Intrinsics.checkNotNullExpressionValue(builder, "load(...)");
        return builder;
    }

    @NonNull
    public static final RequestBuilder<Drawable> loadUrl(@NonNull ImageView imageView, @Nullable String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(url);
        Intrinsics.checkNotNullExpressionValue(builder, "load(...)");
        return builder;
    }

    public static final void loadUrlWithRoundedPlaceholder(@NonNull ImageView imageView, @Nullable String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestBuilder<Drawable> builder = loadUrl(imageView, url).placeholder(R.drawable.shape_default_rec_bg);
        // Placeholder and error both use the same rectangle drawable, and corners are rounded by 5
        // through GlideOptions.transformOf.
        builder.apply(GlideOptions.transformOf(new RoundedCornersTransformation(5))).error(R.drawable.shape_default_rec_bg).into(imageView);
    }

    public static final void loadUserHead(@NonNull ImageView imageView, @Nullable String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Disk and memory caches are both bypassed, so every call loads the head image again
        // instead of reusing an earlier copy.
        loadUrl(imageView, url).placeholder(R.mipmap.img_user_head_white).apply(GlideOptions.fitCenterTransform()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView);
    }

    public static final void loadBitmapWithPlaceholder(@NonNull ImageView imageView, @Nullable Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        loadBitmap(imageView, bitmap).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imageView);
    }

    public static final void loadUrlWithPlaceholder(@NonNull ImageView imageView, @Nullable String url) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        loadUrl(imageView, url).placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder).into(imageView);
    }

    public static final void loadRounded(@NonNull ImageView imageView, @Nullable String url, float radius) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // The float radius is truncated to int, so 7.9 becomes 7; unlike the other loaders, no
        // placeholder or error image is set.
        Glide.with(imageView.getContext()).load(url).apply(new GlideOptions().transform(new RoundedCornersTransformation((int) radius))).into(imageView);
    }

    public static final void runOnUiThread(@NonNull final Function0<Unit> uiWork) {
        Intrinsics.checkNotNullParameter(uiWork, "uiWork");
        // On the main looper the work runs at once, before this method returns; elsewhere it runs
        // later, after this method has returned.
        if (Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            uiWork.invoke();
        } else {
            MainThreadHandler.INSTANCE.post(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                   runUiWork(uiWork);
                }
            });
        }
    }

    private static final void runUiWork(Function0 uiWork) {
        Intrinsics.checkNotNullParameter(uiWork, "$tmp0");
        uiWork.invoke();
    }
}
