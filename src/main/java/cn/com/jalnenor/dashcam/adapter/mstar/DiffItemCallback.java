/*
 * Lets DiffUtil compare MstarCameraDevice lists: two entries count as the same item, and as
 * unchanged, exactly when their name paths are equal, so changes to any other field are not
 * reported.
 */
package cn.com.jalnenor.dashcam.adapter.mstar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;

import cn.com.jalnenor.dashcam.model.bean.mstar.MstarCameraDevice;

public class DiffItemCallback extends DiffUtil.ItemCallback<MstarCameraDevice>{
        @Override
        public boolean areContentsTheSame(@NonNull MstarCameraDevice oldItem, @NonNull MstarCameraDevice newItem) {
            return oldItem.getStrNamePath().equals(newItem.getStrNamePath());
        }

        @Override
        public boolean areItemsTheSame(@NonNull MstarCameraDevice oldItem, @NonNull MstarCameraDevice newItem) {
            return oldItem.getStrNamePath().equals(newItem.getStrNamePath());
        }
    }
