package unnamed;

import android.widget.ImageView;

import com.bumptech.glide.g;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;

/**
 * 设置图片为 webp 模式
 */
public final class ImageViewExtensionsKt {
  public static final void loadWebp(@r17 ImageView $this$loadWebp, int gifRes) {
    vv4.p($this$loadWebp, "<this>");
    // The same iv0 instance is applied to the request and, wrapped in gva, registered for
    // WebpDrawable.
    iv0 requestOptions = new iv0();
    ((g) ((g)
        com.bumptech.glide.a
            .G($this$loadWebp)
            .q(gifRes)
            .y0(requestOptions))
        .A0(WebpDrawable.class, new gva(requestOptions)))
        .y1($this$loadWebp);
  }
}
