package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

/**
 * 设置图片为 webp 模式
 */
public final class ImageViewExtensionsKt {
  public static final void loadWebp(@androidx.annotation.NonNull ImageView $this$loadWebp, int gifRes) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter($this$loadWebp, "<this>");
    // The same FitCenter instance is applied to the request and, wrapped in
    // WebpDrawableTransformation, registered for WebpDrawable.
    FitCenter requestOptions = new FitCenter();
    Glide
        .with($this$loadWebp)
        .load(gifRes)
        .optionalTransform(requestOptions)
        .optionalTransform(WebpDrawable.class, new WebpDrawableTransformation(requestOptions))
        .into($this$loadWebp);
  }
}
