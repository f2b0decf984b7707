/*
 * Backs a ViewPager of pictures. Each page is inflated on demand, its image is loaded by file path
 * into a zoomable PhotoView through Glide, and the page is removed again when the pager drops it.
 * The page view itself is the key object the pager tracks, which is why isViewFromObject compares
 * by identity.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.constant.DashCamFilePreview;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;

public class LocalPictureAdapter extends PagerAdapter {

    private List<DashCamFilePreview> pictures;
    private Context context;

    public LocalPictureAdapter(Context context, List<DashCamFilePreview> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // object is the page view returned by instantiateItem, so removing it undoes the addView
        // done there.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; it is attached to the container below, after the load has
        // been started.
        View picturePage = View.inflate(context, R.layout.item_local_picture, null);
        PhotoView photoView = picturePage.findViewById(R.id.pv_pic);
        ProgressBar progressBar = picturePage.findViewById(R.id.pb_pic_browse);

        // With a null path no load runs, and the page keeps its progress bar showing.
        if (pictures.get(position).getFilePath() != null) {
            // Integer.MIN_VALUE is Glide's Target.SIZE_ORIGINAL, so the picture is decoded at full
            // size rather than fitted to the view.
            final GlideOptions options = new GlideOptions()
                    .centerCrop()
                    .override(Integer.MIN_VALUE)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH);

            Glide.with(context)
                    .load(pictures.get(position).getFilePath())
                    .apply(options)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            // Returning false lets Glide go on to set the drawable on the
                            // PhotoView.
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // The progress bar stays visible on failure, and no error image is
                            // set.
                            return false;
                        }
                    })
                    .into(photoView);
        }
        container.addView(picturePage);
        return picturePage;
    }

}
