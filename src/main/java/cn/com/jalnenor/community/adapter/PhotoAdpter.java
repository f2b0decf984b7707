/*
 * Lists captured photo records as RecyclerView rows, each with a thumbnail, the creation time as
 * title, and delete and download icons. The download icon shows whether the expected JPEG files
 * already exist in the app's Photo directory, with file names built from the creation time.
 * Delete, download and thumbnail taps go to one PhotoActionListener, with the record id or the
 * bean and the position at bind time.
 */
package cn.com.jalnenor.community.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.jalnenor.community.R;
import cn.com.jalnenor.community.bean.ContentBean;
import cn.com.jalnenor.community.bean.FilesBean;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

import unnamed.ToolUtil;

public class PhotoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ContentBean> items;
    private PhotoActionListener listener;

    public PhotoAdpter(Context context, List<ContentBean> list) {
        this.context = context;
        this.items = list;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                 int position) {


        ContentBean bean = items.get(position);
        // Every holder comes from onCreateViewHolder, which only creates PhotoViewHolder, so this
        // cast holds.
        PhotoViewHolder holder = (PhotoViewHolder) viewHolder;

        // A null bean returns before anything is cleared, leaving the recycled holder's earlier
        // image, text and click handlers.
        if (null == bean) return;
        // Only the first file with camera id 1 is shown, using its thumbnail URL or, if that is
        // null, the local thumbnail path. With no such file the image view is left empty.
        Glide.with(context).clear(holder.photoImage);
        holder.photoImage.setImageDrawable(null);
        if (!bean.getPictureFileList().isEmpty()) { //有多张图片时只显示 cameraId 为 1 的图片
            for (int m = 0; m < bean.getPictureFileList().size(); m++) {
                if (bean.getPictureFileList().get(m).getCameraId() == 1) {
                    String url = null;

                    FilesBean filesBean = bean.getPictureFileList().get(m);

                    url = filesBean.getThumbnailUrl();
                    if (url == null)
                        url = filesBean.getThumbnailPath();

                    loadThumbnail(holder.photoImage, url);

                    break;
                }
            }
        }

        holder.titleText.setText(bean.getCreateTime());

        // Spaces and colons become underscores, so a create time "A B:C" gives the files
        // A_B_C0.jpg and A_B_C1.jpg.
        String pathName = bean.getCreateTime().replace(" ", "_").replace(":", "_");
        String file1 = ToolUtil.getAppSubDir("Photo") + File.separator + pathName + "0.jpg";
        String file2 = ToolUtil.getAppSubDir("Photo") + File.separator + pathName + "1.jpg";

        // With exactly two picture files, both numbered files must exist for the row to count as
        // downloaded; any other count checks only the file ending in 0.
        if (bean.getPictureFileList().size() == 2) {
            if (ToolUtil.fileExists(file1) && ToolUtil.fileExists(file2)) {  //已下载
                holder.downloadIcon.setImageResource(R.drawable.icon_d_c);
            } else {  //未下载
                holder.downloadIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.select_picture_photo_dowload));
            }
        } else {
            if (ToolUtil.fileExists(file1)) {  //已下载
                holder.downloadIcon.setImageResource(R.drawable.icon_d_c);
            } else {  //未下载
                holder.downloadIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        R.drawable.select_picture_photo_dowload));
            }
        }
        // These handlers call listener without a null check, so setListener must run before any
        // click. position is the index at bind time.
        holder.deleteIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDelete(bean.getId(), position);
            }
        });
        holder.downloadIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDownload(bean.getId(), position);
            }
        });
        holder.photoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPhotoClick(bean, position);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_photofragment_recycview,
                viewGroup, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Returns the adapter's own list, so changes made through it need a notify call before they
     * show.
     */
    public List<ContentBean> getItems() {
        return items;
    }

    /**
     * Looks up the thumbnail, download icon, delete icon and title views once per inflated layout.
     */
    class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView photoImage, downloadIcon, deleteIcon;
        TextView titleText;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            photoImage = itemView.findViewById(R.id.img_photo);
            downloadIcon = itemView.findViewById(R.id.img_dowload);
            deleteIcon = itemView.findViewById(R.id.img_delet);
            titleText = itemView.findViewById(R.id.tv_photo_title);
        }
    }

    /**
     * A null argument is ignored, keeping any earlier listener.
     */
    public void setListener(PhotoActionListener listener) {
        if (null != listener)
            this.listener = listener;
    }

    private void loadThumbnail(ImageView imageView, String url) {
        // The scale type is set before each load; Glide takes either a remote URL or a local path
        // string.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        Glide.with(context).load(url).into(imageView);
    }

    public interface PhotoActionListener {
        void onDelete(int id, int pos);

        void onDownload(int id, int pos);

        void onPhotoClick(ContentBean bean, int pos);
    }
}
