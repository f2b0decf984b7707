package unnamed;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.luck.picture.lib.R;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.utils.ActivityCompatHelper;

public class GlideImageEngine implements ImageEngine {


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialization
     * guarantees a single instance across threads.
     */
    private static final class Holder {
        static final GlideImageEngine INSTANCE = new GlideImageEngine();
    }

    public static GlideImageEngine getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The constructor is private, so getInstance is the only way to obtain the engine.
     */
    private GlideImageEngine() {
    }

    /**
     * Load image
     *
     * @param context   Any context
     * @param url       Resource address
     * @param imageView Imageview
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // The load is skipped when ActivityCompatHelper rejects the context, and every method here
        // starts with the same guard.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Load image
     *
     * @param context   Any context
     * @param imageView Imageview
     * @param url       Resource address
     * @param maxWidth  The maximum width
     * @param maxHeight The maximum height
     */
    @Override
    public void loadImage(Context context, ImageView imageView, String url, int maxWidth, int maxHeight) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(maxWidth, maxHeight)
                .into(imageView);
    }

    /**
     * Load album cover
     *
     * @param context   Any context
     * @param url       Resource address
     * @param imageView Imageview
     */
    @Override
    public void loadAlbumCover(Context context, String url, ImageView imageView) {
        // Album covers use fixed 180x180 dimensions, a center crop followed by rounded corners of
        // radius 8, and the shared placeholder drawable.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .asBitmap()
                .load(url)
                .override(180, 180)
                .sizeMultiplier(0.5F)
                .transform(new CenterCrop(), new RoundedCorners(8))
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Load grid image
     *
     * @param context   Any context
     * @param url       Resource address
     * @param imageView Imageview
     */
    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        // Grid cells use fixed 200x200 dimensions and the same placeholder drawable as album
        // covers.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context)
                .load(url)
                .override(200, 200)
                .centerCrop()
                .placeholder(R.drawable.ps_image_placeholder)
                .into(imageView);
    }

    /**
     * Pause Request
     *
     * @param context Any context
     */
    @Override
    public void pauseRequests(Context context) {
        // Pause and resume are skipped under the same context guard, so a rejected context leaves
        // requests as they were.
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).pauseRequests();
    }

    /**
     * resume request
     *
     * @param context Any context
     */
    @Override
    public void resumeRequests(Context context) {
        if (!ActivityCompatHelper.assertValidRequest(context)) {
            return;
        }
        Glide.with(context).resumeRequests();
    }
}
