/*
 * Feeds a ViewPager one page per image URL. Each page is inflated from pager_img_adapter, and its
 * image is loaded with Glide, showing the default grid image while loading and on failure.
 * instantiateItem adds the page to the container and destroyItem removes it. The page view itself
 * is the key object, which is why isViewFromObject compares by identity. The URL list is the one
 * passed in, read afresh for every count and page.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.community.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One page per image URL; each page shows the image full size.
 */
public class ImgDetailAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> imageUrls;

    public ImgDetailAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent, because this method attaches the page to the container itself
        // further down.
        View page = View.inflate(context, R.layout.pager_img_adapter, null);
        ImageView imageView = page.findViewById(R.id.pv_pager_img);
        Glide.with(context).load(imageUrls.get(position))
                .placeholder(R.mipmap.grid_default_image)
                .error(R.mipmap.grid_default_image)
                .into(imageView);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
