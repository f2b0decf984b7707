package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import cn.com.jalnenor.community.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function0;

public final class ImageLoadKt {
    @NonNull
    public static final String trimOssUrl(@NonNull String oss) {
        Intrinsics.checkNotNullParameter(oss, "oss");
        // 13 is the length of "aliyuncs.com/". Any input outside the three branches is returned
        // unchanged.
        return (kotlin.text.h.T2(oss, "user/head-img/", false, 2, null) || kotlin.text.h.T2(oss, "topic/video/", false, 2, null) || kotlin.text.h.T2(oss, "topic/image/", false, 2, null)) ? oss.substring(kotlin.text.h.p3(oss, "aliyuncs.com/", 0, false, 6, null) + 13, kotlin.text.h.p3(oss, "?", 0, false, 6, null)) : oss;
    }

    @NonNull
    public static final RequestBuilder<Drawable> loadBitmap(@NonNull ImageView imageView, @Nullable Bitmap bitmap) {
        // A null view fails here at once, before Glide is touched.
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // Glide ties the request to the lifecycle of the view's context.
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(bitmap);
        Intrinsics.checkNotNullExpressionValue(builder, "load(...)");
        return builder;
    }

    @NonNull
    public static final RequestBuilder<Drawable> loadUrl(@NonNull ImageView imageView, @Nullable String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestBuilder<Drawable> builder = Glide.with(imageView.getContext()).load(str);
        Intrinsics.checkNotNullExpressionValue(builder, "load(...)");
        return builder;
    }

    public static final void loadUrlWithRoundedPlaceholder(@NonNull ImageView imageView, @Nullable String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        RequestBuilder builder = (RequestBuilder) loadUrl(imageView, str).D0(R.drawable.shape_default_rec_bg);
        ((RequestBuilder) builder.apply(GlideOptions.transformOf(new ImageTransformation(5, 10))).A(R.drawable.shape_default_rec_bg)).into(imageView);
    }

    public static final void loadUserHead(@NonNull ImageView imageView, @Nullable String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) loadUrl(imageView, str).D0(R.mipmap.img_user_head_white)).apply(GlideOptions.fitCenterTransform()).t(CacheStrategy2.HEAD_STRATEGY)).O0(true)).into(imageView);
    }

    public static final void loadBitmapWithPlaceholder(@NonNull ImageView imageView, @Nullable Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) loadBitmap(imageView, bitmap).D0(R.drawable.ic_placeholder)).A(R.drawable.ic_placeholder)).into(imageView);
    }

    public static final void loadUrlWithPlaceholder(@NonNull ImageView imageView, @Nullable String str) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        ((RequestBuilder) ((RequestBuilder) loadUrl(imageView, str).D0(R.drawable.ic_placeholder)).A(R.drawable.ic_placeholder)).into(imageView);
    }

    public static final void loadRounded(@NonNull ImageView imageView, @Nullable String str, float f) {
        Intrinsics.checkNotNullParameter(imageView, "<this>");
        // The float radius is truncated to whole pixels, so 7.9 becomes 7.
        Glide.with(imageView.getContext()).load(str).apply(new GlideOptions().transform(new RoundedCornersTransformation((int) f))).into(imageView);
    }

    public static final void runOnUiThread(@NonNull final Function0<Unit> uiWork) {
        Intrinsics.checkNotNullParameter(uiWork, "uiWork");
        // On the main thread the work runs immediately, before this method returns. From other
        // threads it is queued and runs later.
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

    private static final void runUiWork(Function0 function0) {
        Intrinsics.checkNotNullParameter(function0, "$tmp0");
        function0.invoke();
    }
}
