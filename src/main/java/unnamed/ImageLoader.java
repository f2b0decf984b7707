package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * Image loading of the store pages: an image by url drawn with rounded corners; the radius is in
 * pixels, truncated to whole pixels (as ImageLoadKt.loadRounded does).
 */
public final class ImageLoader {

    private ImageLoader() {
    }

    public static void loadRounded(ImageView imageView, Context context, String url, float radius) {
        Glide.with(context).load(url).transform(new RoundedCorners(Math.max(1, (int) radius))).into(imageView);
    }
}
