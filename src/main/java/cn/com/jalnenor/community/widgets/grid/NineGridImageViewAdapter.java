package cn.com.jalnenor.community.widgets.grid;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * Feeds a NineGridImageView: loads each image and handles taps on them.
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Loads item into imageView. */
    protected abstract void loadImage(Context context, ImageView imageView, T item);

    /** A tap on the image at index of list. */
    protected void onImageClick(Context context, ImageView imageView, int index, List<T> list) {
    }

    /** A long press on the image at index of list; true when handled. */
    protected boolean onImageLongClick(Context context, ImageView imageView, int index, List<T> list) {
        return false;
    }

    /** The view of one grid cell. */
    protected ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
