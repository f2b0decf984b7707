/*
 * Downloads an image through Glide and returns the cached file on disk, blocking until it is done;
 * any failure is printed and gives null.
 */
package cn.com.jalnenor.community.widgets.photos;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;

public class ImageCacheUtils {

    public static File getCacheFileTo4x(Context context, String imgUrl){
        try {
            File file= Glide.with(context)
                    .downloadOnly()
                    .load(imgUrl)
                    .submit()
                    .get();
            return file;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    public static File getCacheFileTo3x(Context context, String imgUrl){
        try {
            File file = Glide.with(context)
                    .load(imgUrl)
                    .downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .get();
            return file;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
}
