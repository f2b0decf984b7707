/*
 * Shows one full-size camera picture per pager page. Each page is inflated from a layout with an
 * image view, a loading spinner, and a panel holding save and delete buttons. instantiateItem
 * loads the file's raw remote URL into the image with Glide and hides the spinner when that load
 * ends. A tap on the image dismisses the panel if it is showing and otherwise closes the hosting
 * Activity. The buttons hide the panel and pass the file's data to the PictureActionListener, so
 * the context must be an Activity and setListener must run before a button is pressed.
 */
package cn.com.jalnenor.dashcam.adapter.nova;

import com.bumptech.glide.Glide;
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
import cn.com.jalnenor.dashcam.constant.DashCamFile;
import cn.com.jalnenor.dashcam.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;

public class CameraPictureAdapter extends PagerAdapter {
    private Context context;
    private List<DashCamFile> files;
    private PictureActionListener listener;

    public CameraPictureAdapter(Context context, List<DashCamFile> files) {
        this.context = context;
        this.files = files;
    }

    /**
     * A tap first closes an open action panel. Only a tap while the panel is hidden finishes the
     * Activity, with the activity_finish transition pair so the exit is animated.
     */
    private void onPictureClick(RelativeLayout linearLayout, View view) {
        if (linearLayout.getVisibility() == View.VISIBLE) {
            linearLayout.setVisibility(View.GONE);
        } else {
            ((Activity) context).finish();
            ((Activity)context).overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in,
                    cn.com.privemex.R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout linearLayout, int position, View view) {
        linearLayout.setVisibility(View.GONE);
        // Save gets the raw remote URL as the path, plus the file name, both read at the index
        // captured when the page was built.
        listener.onSave(files.get(position).getRemoteRawUrl(), files.get(position).getFileName());
    }

    private void onDeleteClick(int position, RelativeLayout linearLayout, View view) {
        // Delete reports the file's remote directory rather than its raw URL.
        listener.onDelete(files.get(position).getRemoteDir());
        linearLayout.setVisibility(View.GONE);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object passed here is the View that instantiateItem returned, so it can be removed
        // from the container directly.
        container.removeView((View) object);
    }

    public void setListener(PictureActionListener listener) {
        this.listener = listener;
    }

    public interface PictureActionListener {
        void onSave(String path, String name);

        void onDelete(String path);
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView pictureView = view.findViewById(R.id.pv_pic);
        ProgressBar progressBar = view.findViewById(R.id.pb_pic_browse);
        RelativeLayout linearLayout = view.findViewById(R.id.linear_browse);
        Button tv_save = view.findViewById(R.id.save_browse);
        Button tv_dele = view.findViewById(R.id.dele_browse);
        // Center-crops the picture, keeps it in the memory cache, caches every variant on disk and
        // loads at high priority.
        GlideOptions options =new GlideOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        Glide.with(context)
                .load(files.get(position).getRemoteRawUrl())
                .apply(options)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The spinner is hidden once the load ends, on success or on failure.
                        progressBar.setVisibility(View.GONE);
                        // Returning false lets Glide go on and set the drawable into pictureView
                        // itself.
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        progressBar.setVisibility(View.GONE);
                        // Returning false keeps Glide's normal failure handling in place.
                        return false;
                    }
                }).into(pictureView);
        // The lambdas capture this page's position, so each page's buttons act on
        // files.get(position) for the index the page was built with.
        pictureView.setOnMyClickListener(view1 -> onPictureClick(linearLayout, view1));
        tv_save.setOnClickListener(view1 -> onSaveClick(linearLayout, position, view1));
        tv_dele.setOnClickListener(view1 -> onDeleteClick(position, linearLayout, view1));
        // The page must be added to the container here; destroyItem removes it again.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page key is the page view itself, as returned by instantiateItem.
        return view == object;
    }
}
