/*
 * Shows each HiCameraDevice picture as one full-screen page of a ViewPager. instantiateItem
 * inflates a page, starts a Glide load of the item's URL path into a ScaleImageView, and wires the
 * image tap and the Save and Delete buttons to that page's overlay layout. Save and Delete pass
 * the device's paths to the PictureActionListener given to setListener, so it must be set before
 * any button is tapped. The page view itself is the key object handed to the pager, which is why
 * isViewFromObject compares by identity and destroyItem removes that same view.
 */
package cn.com.jalnenor.dashcam.adapter.hi;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import cn.com.jalnenor.dashcam.R;
import cn.com.jalnenor.dashcam.model.bean.hi.HiCameraDevice;
import cn.com.jalnenor.dashcam.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import unnamed.GlideOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class HiCameraPictureAdapter extends PagerAdapter {

    /**
     * Used to inflate pages and start Glide loads, and cast to Activity when a tap closes the
     * screen, so it must be an Activity.
     */
    private Context context;
    /**
     * Read by position only; getCount follows its size, so changes to it need notifyDataSetChanged
     * on the pager.
     */
    private List<HiCameraDevice> pictures;
    private PictureActionListener listener;

    public HiCameraPictureAdapter(Context context, List<HiCameraDevice> pictures) {
        super();
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * A tap while the overlay is shown only hides it; only a tap while it is hidden finishes the
     * activity. The transition is applied right after finish() so the closing uses the given
     * animations.
     */
    private void onPictureTap(RelativeLayout liner, View view) {
        if (liner.getVisibility() == View.VISIBLE) {
            liner.setVisibility(View.GONE);
        } else {
            Activity activity = (Activity) context;
            activity.finish();
            activity.overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
        }
    }

    /**
     * The overlay is hidden before the listener runs, so the callback sees the page without its
     * buttons.
     */
    private void onSaveClick(RelativeLayout liner, int position, View view) {
        liner.setVisibility(View.GONE);
        listener.onSave(pictures.get(position).getStrUrlPath(), pictures.get(position).getStrFileName());
    }

    private void onDeleteClick(int position, RelativeLayout liner, View view) {
        // Delete passes the name path, a different field from the URL path and file name that Save
        // passes.
        listener.onDelete(pictures.get(position).getStrNamePath());
        liner.setVisibility(View.GONE);
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView img = view.findViewById(R.id.pv_pic);
        ProgressBar progressBar = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linear = view.findViewById(R.id.linear_browse);
        Button save = view.findViewById(R.id.save_browse);
        Button delete = view.findViewById(R.id.dele_browse);
        // Center-crops, keeps the memory cache on, caches all variants on disk and loads at high
        // priority.
        GlideOptions options = new GlideOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        Glide.with(context).load(pictures.get(position).getStrUrlPath()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The spinner is hidden once the load ends, on success or on failure.
                progressBar.setVisibility(View.GONE);
                // Returning false lets Glide carry on and set the drawable into img itself.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        }).into(img);

        // Each page is built for one position, so capturing position in these handlers keeps them
        // tied to that page's picture.
        img.setOnMyClickListener(view1 -> onPictureTap(linear, view1));
        save.setOnClickListener(view12 -> onSaveClick(linear, position, view12));
        delete.setOnClickListener(view13 -> onDeleteClick(position, linear, view13));
        container.addView(view);
        // The view goes into the container before it is returned, because the pager expects
        // instantiateItem to add the page itself.
        return view;
    }

    public interface PictureActionListener {
        void onSave(String urlPath, String name);

        void onDelete(String namePath);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
