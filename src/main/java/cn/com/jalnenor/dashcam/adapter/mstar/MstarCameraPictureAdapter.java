/*
 * Shows camera pictures as ViewPager pages, one per list entry. Each page loads its picture from
 * the entry's URL path with Glide into a ScaleImageView and wires a tap handler plus save and
 * delete buttons. A tap on the image hides the button bar if it is showing, and otherwise closes
 * the hosting activity. Save and delete hide the bar and pass the entry's paths to the
 * CameraPictureListener given to setListener, which must be set before either button is tapped.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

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
import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;
import cn.com.jalnenor.dashcam.ui.widgets.view.ScaleImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import unnamed.GlideOptions;

public class MstarCameraPictureAdapter extends PagerAdapter {
    private Context context;
    /**
     * Kept by reference, so getCount and the click handlers see the caller's current list
     * contents.
     */
    private List<MstarCameraDevice> pictures;
    private CameraPictureListener listener;

    public MstarCameraPictureAdapter(Context context, List<MstarCameraDevice> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as its key object, so an identity check is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; it is attached to the container just before it is returned.
        View contentView = View.inflate(context, R.layout.item_cam_picture, null);
        ScaleImageView image = contentView.findViewById(R.id.pv_pic);
        ProgressBar pbPict = contentView.findViewById(R.id.pb_pic_browse);
        RelativeLayout btnLay = contentView.findViewById(R.id.linear_browse);
        Button btnSave = contentView.findViewById(R.id.save_browse);
        Button btnDel = contentView.findViewById(R.id.dele_browse);
        // Center-crops, allows the memory cache and keeps both source and transformed data on
        // disk, at high load priority.
        GlideOptions options = new GlideOptions().centerCrop().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH);
        // The progress bar is hidden once the load ends, on success or on failure.
        Glide.with(context).load(pictures.get(position).getStrUrlPath()).apply(options).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                pbPict.setVisibility(View.GONE);
                // Returning false lets Glide go on with its normal failure handling on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                pbPict.setVisibility(View.GONE);
                // Returning false lets Glide put the drawable into the image as usual.
                return false;
            }
        }).into(image);
        image.setOnMyClickListener(view -> onImageClick(btnLay, view));
        // The position is fixed when the page is built, and the handler reads the entry at that
        // index when tapped.
        btnSave.setOnClickListener(v -> onSaveClick(btnLay, position, v));
        btnDel.setOnClickListener(v -> onDeleteClick(position, btnLay, v));
        container.addView(contentView);
        return contentView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    // 按钮栏可见时隐藏它，否则关闭当前页面
    private void onImageClick(RelativeLayout buttonsLay, View view) {
        if (buttonsLay.getVisibility() == View.VISIBLE) {
            buttonsLay.setVisibility(View.GONE);
        } else {
            // The context must be an Activity for this branch; any other context fails the cast.
            Activity activity = (Activity) context;
            activity.finish();
            // Called right after finish so the closing plays these animations instead of the
            // default ones.
            activity.overridePendingTransition(cn.com.privemex.R.anim.activity_finish_trans_in, cn.com.privemex.R.anim.activity_finish_trans_out);
        }
    }

    private void onSaveClick(RelativeLayout buttonsLay, int position, View view) {
        // Save hides the bar before notifying the listener; delete below does it after.
        buttonsLay.setVisibility(View.GONE);
        listener.onSaveRequested(pictures.get(position).getStrUrlPath(), pictures.get(position).getStrFileName());
    }

    private void onDeleteClick(int position, RelativeLayout buttonsLay, View view) {
        // The listener gets the entry's name path here, not the URL path used for loading and
        // saving.
        listener.onDeleteRequested(pictures.get(position).getStrNamePath());
        buttonsLay.setVisibility(View.GONE);
    }

    public void setListener(CameraPictureListener listener) {
        this.listener = listener;
    }

    /**
     * The adapter only passes paths; the saving and deleting are left to the implementation.
     */
    public interface CameraPictureListener {
        void onSaveRequested(String pictureUrl, String pictureName);

        void onDeleteRequested(String pictureUrl);
    }
}
